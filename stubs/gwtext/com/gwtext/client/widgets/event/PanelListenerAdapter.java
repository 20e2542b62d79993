// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: onBodyResize gets the new body size in whole pixels, as strings.
package com.gwtext.client.widgets.event;

import com.gwtext.client.widgets.Panel;

public class PanelListenerAdapter {

    public void onBodyResize(Panel panel, String width, String height) {
    }
}
