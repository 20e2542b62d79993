// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: Ext.get(id) gives the DOM
// element with that id (set with Component.setId) as an ExtElement.
package com.gwtext.client.core;

public class Ext {

    private Ext() {
    }

    /** The element is looked up again by each ExtElement call; a missing element makes them do nothing. */
    public static ExtElement get(String id) {
        // Never null here, unlike Ext, which gives null for an unknown id.
        return new ExtElement(id);
    }
}
