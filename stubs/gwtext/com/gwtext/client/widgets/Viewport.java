// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: puts a Panel on the page,
// filling the browser window (and following its size).
package com.gwtext.client.widgets;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.RootPanel;

public class Viewport {

    public Viewport(Panel panel) {
        Style body = Document.get().getBody().getStyle();
        body.setMargin(0, Style.Unit.PX);
        body.setOverflow(Style.Overflow.HIDDEN);
        body.setHeight(100, Style.Unit.PCT);
        Document.get().getDocumentElement().getStyle().setHeight(100, Style.Unit.PCT);
        panel.viewport = true;
        RootPanel.get().add(panel, 0, 0);
        panel.requestLayout();
    }
}
