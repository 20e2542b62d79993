// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: a Button placed in a Toolbar.
package com.gwtext.client.widgets;

import com.gwtext.client.widgets.event.ButtonListenerAdapter;

public class ToolbarButton extends Button {

    public ToolbarButton(String text, ButtonListenerAdapter listener) {
        super(text, listener);
    }
}
