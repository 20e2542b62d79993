// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: override onClick to react to a button click.
package com.gwtext.client.widgets.event;

import com.gwtext.client.core.EventObject;
import com.gwtext.client.widgets.Button;

public class ButtonListenerAdapter {

    public void onClick(Button button, EventObject e) {
    }
}
