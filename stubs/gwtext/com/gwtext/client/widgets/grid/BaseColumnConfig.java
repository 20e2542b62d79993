// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: one column of a
// ColumnModel (a data column or the checkbox column).
package com.gwtext.client.widgets.grid;

public abstract class BaseColumnConfig {

    String header = "";
    String dataIndex;
    int width;
    GridEditor editor;
    boolean editable;

    BaseColumnConfig() {
    }

    boolean isCheckbox() {
        return false;
    }
}
