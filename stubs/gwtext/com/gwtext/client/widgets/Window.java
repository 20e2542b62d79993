// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: a floating Panel shown above
// the page (centered, or where setPosition put it), modal or not. Hiding takes it off the page, so the
// same window can be shown again; a closed window is not shown again and is left to be collected.
package com.gwtext.client.widgets;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.RootPanel;

public class Window extends Panel {

    public static final String HIDE = "hide";
    public static final String CLOSE = "close";

    /** Each window shown goes above the ones shown before. */
    private static int zIndex = 10000;

    private final InlineLabel closeTool = new InlineLabel("x");
    private boolean closable = true;
    private boolean modal;
    private boolean positioned;
    private int left;
    private int top;
    private Element glass;

    public Window() {
        addStyleName("gx-window");
        closeTool.setStyleName("gx-tool");
        closeTool.addClickHandler(e -> hide());
        tools.add(closeTool);
        updateHeader();
    }

    @Override
    boolean hasHeader() {
        return super.hasHeader() || closable;
    }

    /** The close tool hides the window either way: nothing else holds a hidden window. */
    public void setCloseAction(String closeAction) {
    }

    /**
     * Only hides, unlike Ext, where close() removes the window from the page and destroys it; here
     * the same window can be shown again.
     */
    public void close() {
        hide();
    }

    public void setClosable(boolean closable) {
        this.closable = closable;
        closeTool.setVisible(closable);
        updateHeader();
    }

    public void setModal(boolean modal) {
        this.modal = modal;
    }

    public void setPlain(boolean plain) {
        setStyleName("gx-plain", plain);
    }

    public void setPosition(int left, int top) {
        positioned = true;
        this.left = Math.max(0, left);
        this.top = Math.max(0, top);
        if (isAttached()) {
            moveTo(this.left, this.top);
        }
    }

    @Override
    public void show() {
        if (modal && glass == null) {
            glass = Document.get().createDivElement();
            glass.setClassName("gx-glass");
            glass.getStyle().setZIndex(++zIndex);
            Document.get().getBody().appendChild(glass);
        }
        getElement().getStyle().setZIndex(++zIndex);
        setVisible(true);
        if (!isAttached()) {
            RootPanel.get().add(this, 0, 0); // absolutely positioned; laid out when attached
        }
        if (positioned) {
            moveTo(left, top);
        } else {
            int x = (com.google.gwt.user.client.Window.getClientWidth() - getOffsetWidth()) / 2
                    + com.google.gwt.user.client.Window.getScrollLeft();
            int y = (com.google.gwt.user.client.Window.getClientHeight() - getOffsetHeight()) / 2
                    + com.google.gwt.user.client.Window.getScrollTop();
            moveTo(Math.max(0, x), Math.max(0, y));
        }
    }

    /** Shows the window (the element it would be animated from is not used). */
    public void show(String animTargetId) {
        show();
    }

    @Override
    public void hide() {
        if (glass != null) {
            glass.removeFromParent();
            glass = null;
        }
        removeFromParent();
    }

    private void moveTo(int x, int y) {
        getElement().getStyle().setLeft(x, Style.Unit.PX);
        getElement().getStyle().setTop(y, Style.Unit.PX);
    }
}
