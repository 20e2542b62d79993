// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: the panel's single item fills the panel body.
package com.gwtext.client.widgets.layout;

public class FitLayout extends ContainerLayout {

    public FitLayout() {
    }
}
