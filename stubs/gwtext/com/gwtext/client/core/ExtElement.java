// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: a DOM element (found by
// id) that can be covered with a "loading" mask and centered in the browser window.
package com.gwtext.client.core;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.Window;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Ext JS, whose Element wraps a DOM node it already holds, this stub keeps only the id and
 * finds the node again on every call, so mask, unmask and center silently do nothing when no
 * element has that id.
 */
public class ExtElement {

    private static final String MASK_CLASS = "gx-mask";

    private final String id;

    ExtElement(String id) {
        this.id = id;
    }

    private Element element() {
        return id == null ? null : Document.get().getElementById(id);
    }

    public void mask(String message) {
        mask(message, false);
    }

    /** Covers the element with a semi-transparent layer showing the message. */
    public void mask(String message, boolean styled) {
        Element e = element();
        if (e == null) {
            return;
        }
        unmask();
        if (e.getStyle().getPosition().isEmpty()) {
            e.getStyle().setPosition(Style.Position.RELATIVE);
        }
        Element layer = Document.get().createDivElement();
        layer.setClassName(MASK_CLASS);
        Style s = layer.getStyle();
        s.setPosition(Style.Position.ABSOLUTE);
        s.setLeft(0, Style.Unit.PX);
        s.setTop(0, Style.Unit.PX);
        s.setWidth(100, Style.Unit.PCT);
        s.setHeight(100, Style.Unit.PCT);
        s.setZIndex(20000);
        s.setProperty("background", "rgba(170,170,170,0.5)");
        Element box = Document.get().createDivElement();
        box.setInnerText(message == null ? "" : message);
        Style b = box.getStyle();
        b.setPosition(Style.Position.ABSOLUTE);
        b.setLeft(50, Style.Unit.PCT);
        b.setTop(50, Style.Unit.PCT);
        b.setProperty("transform", "translate(-50%,-50%)");
        b.setProperty("background", "#fff");
        b.setProperty("border", "1px solid #6593cf");
        b.setProperty("padding", "6px 12px");
        b.setProperty("font", "12px tahoma,arial,helvetica,sans-serif");
        b.setProperty("whiteSpace", "nowrap");
        layer.appendChild(box);
        e.appendChild(layer);
    }

    public void unmask() {
        Element e = element();
        if (e == null) {
            return;
        }
        List<Element> masks = new ArrayList<Element>();
        for (Element c = e.getFirstChildElement(); c != null; c = c.getNextSiblingElement()) {
            if (MASK_CLASS.equals(c.getClassName())) {
                masks.add(c);
            }
        }
        for (Element m : masks) {
            m.removeFromParent();
        }
    }

    /** Places the element in the middle of the browser window. */
    public void center() {
        Element e = element();
        if (e == null) {
            return;
        }
        Style s = e.getStyle();
        s.setPosition(Style.Position.ABSOLUTE);
        int left = (Window.getClientWidth() - e.getOffsetWidth()) / 2 + Window.getScrollLeft();
        int top = (Window.getClientHeight() - e.getOffsetHeight()) / 2 + Window.getScrollTop();
        s.setLeft(Math.max(0, left), Style.Unit.PX);
        s.setTop(Math.max(0, top), Style.Unit.PX);
    }
}
