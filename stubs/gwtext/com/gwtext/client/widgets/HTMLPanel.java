// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: a borderless Panel showing
// HTML, with body paddings (top, right, bottom, left).
package com.gwtext.client.widgets;

import com.google.gwt.user.client.ui.HTML;

public class HTMLPanel extends Panel {

    public HTMLPanel(String html, int top, int right, int bottom, int left) {
        setBorder(false);
        setBaseCls("x-plain");
        setBodyPadding(top, right, bottom, left);
        getBody().add(new HTML(html));
    }
}
