// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: the checkbox column
// (column 0) whose clicks toggle rows of the grid's selection model.
package com.gwtext.client.widgets.grid;

public class CheckboxColumnConfig extends BaseColumnConfig {

    private final CheckboxSelectionModel selectionModel;

    public CheckboxColumnConfig(CheckboxSelectionModel selectionModel) {
        this.selectionModel = selectionModel;
        this.width = 22;
    }

    boolean isCheckbox() {
        return true;
    }

    CheckboxSelectionModel getSelectionModel() {
        return selectionModel;
    }
}
