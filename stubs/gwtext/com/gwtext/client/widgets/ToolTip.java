// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: a small popup with HTML
// shown while the mouse is over a component, hidden after the dismiss delay.
package com.gwtext.client.widgets;

import com.google.gwt.event.dom.client.MouseDownEvent;
import com.google.gwt.event.dom.client.MouseDownHandler;
import com.google.gwt.event.dom.client.MouseOutEvent;
import com.google.gwt.event.dom.client.MouseOutHandler;
import com.google.gwt.event.dom.client.MouseOverEvent;
import com.google.gwt.event.dom.client.MouseOverHandler;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.PopupPanel;

/**
 * Shows HTML near the mouse on mouse over and hides it on mouse out, on mouse down or after the
 * dismiss delay. Unlike GWT-Ext, it appears at once, with no show delay first.
 */
public class ToolTip {

    private final HTML content = new HTML();
    private final PopupPanel popup = new PopupPanel(false);
    private int dismissDelay = 5000;
    private final Timer dismiss = new Timer() {
        @Override
        public void run() {
            popup.hide();
        }
    };

    public ToolTip() {
        Component.ensureCss();
        popup.setStyleName("gx-tooltip");
        popup.getElement().getStyle().setZIndex(100000);
        popup.setWidget(content);
    }

    public void setHtml(String html) {
        content.setHTML(html);
    }

    public void setWidth(int width) {
        content.setWidth(Math.max(0, width) + "px");
    }

    /** Milliseconds the tip stays shown. */
    public void setDismissDelay(int dismissDelay) {
        this.dismissDelay = dismissDelay;
    }

    public void applyTo(Component component) {
        component.addDomHandler((MouseOverHandler) this::show, MouseOverEvent.getType());
        component.addDomHandler((MouseOutHandler) e -> hide(), MouseOutEvent.getType());
        component.addDomHandler((MouseDownHandler) e -> hide(), MouseDownEvent.getType());
    }

    private void show(MouseOverEvent e) {
        popup.setPopupPosition(e.getClientX() + com.google.gwt.user.client.Window.getScrollLeft() + 12,
                e.getClientY() + com.google.gwt.user.client.Window.getScrollTop() + 16);
        popup.show();
        dismiss.schedule(Math.max(1, dismissDelay));
    }

    private void hide() {
        dismiss.cancel();
        popup.hide();
    }
}
