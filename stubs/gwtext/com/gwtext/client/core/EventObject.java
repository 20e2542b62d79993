// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: the event passed to button and grid listeners.
package com.gwtext.client.core;

import com.google.gwt.dom.client.NativeEvent;

public class EventObject {

    private final NativeEvent event;

    public EventObject() {
        this(null);
    }

    public EventObject(NativeEvent e) {
        this.event = e;
    }
}
