// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: a RowSelectionModel
// used with a CheckboxColumnConfig, whose checkboxes toggle rows (keepExisting = true).
package com.gwtext.client.widgets.grid;

public class CheckboxSelectionModel extends RowSelectionModel {

    public CheckboxSelectionModel() {
    }
}
