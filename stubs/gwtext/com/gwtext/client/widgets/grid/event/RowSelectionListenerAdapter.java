// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: selection events of a
// RowSelectionModel; doBeforeRowSelect returning false vetoes selecting that row.
package com.gwtext.client.widgets.grid.event;

import com.gwtext.client.data.Record;
import com.gwtext.client.widgets.grid.RowSelectionModel;

public class RowSelectionListenerAdapter {

    public void onSelectionChange(RowSelectionModel sm) {
    }

    public boolean doBeforeRowSelect(RowSelectionModel sm, int rowIndex, boolean keepExisting, Record record) {
        return true;
    }
}
