// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: items are placed north/south/west/east around the center (see BorderLayoutData).
package com.gwtext.client.widgets.layout;

public class BorderLayout extends ContainerLayout {

    public BorderLayout() {
    }
}
