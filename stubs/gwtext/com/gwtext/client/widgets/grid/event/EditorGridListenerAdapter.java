// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: fired after a cell edit
// of an EditorGridPanel was written into the record (values are Strings).
package com.gwtext.client.widgets.grid.event;

import com.gwtext.client.data.Record;
import com.gwtext.client.widgets.grid.GridPanel;

public class EditorGridListenerAdapter {

    public void onAfterEdit(GridPanel grid, Record record, String field, Object newValue, Object oldValue,
            int rowIndex, int colIndex) {
    }
}
