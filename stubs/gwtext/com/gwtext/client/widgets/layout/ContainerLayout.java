// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: the kind of layout a Panel gives its items (the Panel does the work).
package com.gwtext.client.widgets.layout;

public class ContainerLayout {
}
