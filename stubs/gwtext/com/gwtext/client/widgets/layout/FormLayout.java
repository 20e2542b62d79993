// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: items are stacked, fields with their labels.
package com.gwtext.client.widgets.layout;

public class FormLayout extends ContainerLayout {

    public FormLayout() {
    }
}
