// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: a click on a grid row.
package com.gwtext.client.widgets.grid.event;

import com.gwtext.client.core.EventObject;
import com.gwtext.client.widgets.grid.GridPanel;

public class GridRowListenerAdapter {

    public void onRowClick(GridPanel grid, int rowIndex, EventObject e) {
    }
}
