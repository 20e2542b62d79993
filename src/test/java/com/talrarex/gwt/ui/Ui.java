package com.talrarex.gwt.ui;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.ButtonElement;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.InputElement;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.dom.client.SelectElement;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.user.client.DOM;

import java.util.ArrayList;
import java.util.List;

/**
 * Works a page through its DOM as a user would: finds what is shown by its text or label, types,
 * chooses and clicks.
 */
public class Ui {

	public interface Condition {
		boolean holds();
	}

	/** Runs the steps (as {@link #steps}) once the condition holds, checking every 100 ms. */
	public static void waitFor(final Condition condition, final Runnable... then) {
		// Returning true repeats after 100 ms. A condition that never holds keeps polling until
		// delayTestFinish ends the test.
		Scheduler.get().scheduleFixedDelay(new Scheduler.RepeatingCommand() {
			public boolean execute() {
				if (!condition.holds())
					return true;
				steps(then);
				return false;
			}
		}, 100);
	}

	/** Runs the steps one after another, each once the page has taken the previous one (100 ms). */
	public static void steps(final Runnable... steps) {
		// Each step gets its own tick, so events raised by the previous step are handled first. An
		// empty array throws on the first tick.
		Scheduler.get().scheduleFixedDelay(new Scheduler.RepeatingCommand() {
			int next = 0;

			public boolean execute() {
				steps[next++].run();
				return next < steps.length;
			}
		}, 100);
	}

	/** Adds hidden host-page elements: ids and values given in pairs. */
	public static void hostPage(String... idsAndValues) {
		// Values come in pairs; an odd count throws on the last id.
		for (int i = 0; i < idsAndValues.length; i += 2) {
			Element div = Document.get().createDivElement();
			div.setId(idsAndValues[i]);
			div.setInnerText(idsAndValues[i + 1]);
			// Hidden so that text() and the other shown() lookups skip these values.
			div.getStyle().setProperty("display", "none");
			Document.get().getBody().appendChild(div);
		}
	}

	/**
	 * False if the element or any ancestor is hidden, or if the walk never reaches body
	 * (detached). Only inline styles are looked at.
	 */
	static boolean shown(Element e) {
		for (Element p = e; p != null; p = p.getParentElement()) {
			if ("none".equals(p.getStyle().getDisplay()) || "hidden".equals(p.getStyle().getVisibility()))
				return false;
			if (p == Document.get().getBody())
				return true;
		}
		return false;
	}

	static List<Element> shown(String tag) {
		List<Element> list = new ArrayList<Element>();
		NodeList<Element> all = Document.get().getElementsByTagName(tag);
		for (int i = 0; i < all.getLength(); i++)
			if (shown(all.getItem(i)))
				list.add(all.getItem(i));
		return list;
	}

	/** The text that is shown: each div's text on a line, then each table cell's text followed by "|". */
	public static String text() {
		// All divs come first, then all cells. A div's text includes its children, so nested text
		// appears more than once; callers only use contains.
		StringBuilder sb = new StringBuilder();
		for (Element e : shown("div"))
			sb.append(e.getInnerText()).append('\n');
		for (Element e : shown("td"))
			sb.append(e.getInnerText().replace('\u00a0', ' ').trim()).append('|');
		return sb.toString();
	}

	public static void click(Element e) {
		e.dispatchEvent(Document.get().createClickEvent(1, 0, 0, 0, 0, false, false, false, false));
	}

	public static void doubleClick(Element e) {
		// The click is sent first, then the double-click, matching the order a browser sends them.
		click(e);
		e.dispatchEvent(Document.get().createDblClickEvent(1, 0, 0, 0, 0, false, false, false, false));
	}

	/** Clicks the last shown button with this text (the one of the newest window). */
	public static void clickButton(String text) {
		clickButton(null, text);
	}

	/** Clicks the last shown button with this text inside the element with this id (anywhere when null). */
	public static void clickButton(String id, String text) {
		Element within = id == null ? null : Document.get().getElementById(id);
		Element found = null;
		for (Element b : shown("button"))
			if (b.getInnerText().trim().equals(text) && (within == null || within.isOrHasChild(b)))
				found = b;
		if (found == null)
			throw new AssertionError("no button " + text);
		// A disabled button fails loudly, not with a click that does nothing.
		if (ButtonElement.as(found).isDisabled())
			throw new AssertionError("button " + text + " is disabled");
		click(found);
	}

	/** The id of the shown panel whose title contains this text (one is given to it if it has none), or null. */
	public static String panel(String title) {
		for (Element d : shown("div"))
			if (d.getClassName().contains("gx-header") && d.getInnerText().contains(title)) {
				Element p = d.getParentElement();
				// The new id stays on the element, so later calls return the same one.
				if (p.getId().length() == 0)
					p.setId(DOM.createUniqueId());
				return p.getId();
			}
		return null;
	}

	/** Double-clicks a grid cell, types the value into the editor it opens and presses Enter. */
	public static void edit(Element cell, String value) {
		doubleClick(cell);
		// The editor opened by the double-click is found as the element that has focus.
		Element e = focused();
		if (e == null || !InputElement.is(e))
			throw new AssertionError("no editor in " + cell.getInnerText());
		InputElement.as(e).setValue(value);
		// The key-up lets the editor see the new value before Enter commits it.
		e.dispatchEvent(Document.get().createKeyUpEvent(false, false, false, false, 0));
		e.dispatchEvent(Document.get().createKeyDownEvent(false, false, false, false, KeyCodes.KEY_ENTER));
	}

	private static native Element focused() /*-{
		return $doc.activeElement;
	}-*/;

	/** The input or list of the last shown field with this label. */
	public static Element field(String label) {
		Element found = null;
		for (Element d : shown("div"))
			if (d.getClassName().contains("gx-field-label") && d.getInnerText().trim().equals(label))
				found = d.getParentElement();
		if (found == null)
			throw new AssertionError("no field " + label);
		// A list is preferred over an input in the same field.
		NodeList<Element> inputs = found.getElementsByTagName("select");
		if (inputs.getLength() == 0)
			inputs = found.getElementsByTagName("input");
		return inputs.getItem(0);
	}

	public static String value(String label) {
		Element e = field(label);
		return SelectElement.is(e) ? SelectElement.as(e).getValue() : InputElement.as(e).getValue();
	}

	/** Types the value into the field, or chooses it in a list. */
	public static void type(String label, String value) {
		Element e = field(label);
		if (SelectElement.is(e)) {
			SelectElement s = SelectElement.as(e);
			// Options are matched by their text; if several match, the last wins. With no match
			// the selection stays unchanged, yet change and blur are still sent.
			for (int i = 0; i < s.getOptions().getLength(); i++)
				if (s.getOptions().getItem(i).getText().equals(value))
					s.setSelectedIndex(i);
		} else {
			InputElement.as(e).setValue(value);
			// Key-up first, for widgets that react to keys; change and blur then follow for both
			// kinds of field.
			e.dispatchEvent(Document.get().createKeyUpEvent(false, false, false, false, 0));
		}
		e.dispatchEvent(Document.get().createChangeEvent());
		e.dispatchEvent(Document.get().createBlurEvent());
	}

	/** The cells of the grid rows inside the element with this id, row by row. */
	public static List<Element[]> rows(String id) {
		List<Element[]> rows = new ArrayList<Element[]>();
		// Throws if no element has this id. Only rows with a data-gxrow attribute count, so header
		// rows are skipped.
		NodeList<Element> trs = Document.get().getElementById(id).getElementsByTagName("tr");
		for (int i = 0; i < trs.getLength(); i++) {
			if (trs.getItem(i).getAttribute("data-gxrow").length() == 0)
				continue;
			NodeList<Element> tds = trs.getItem(i).getElementsByTagName("td");
			Element[] cells = new Element[tds.getLength()];
			for (int c = 0; c < cells.length; c++)
				cells[c] = tds.getItem(c);
			rows.add(cells);
		}
		return rows;
	}

	/** The texts of one grid row's cells, joined with "|". */
	public static String row(String id, int row) {
		StringBuilder sb = new StringBuilder();
		// A row index past the last row throws.
		for (Element c : rows(id).get(row))
			sb.append(c.getInnerText().replace('\u00a0', ' ').trim()).append('|');
		return sb.toString();
	}
}
