// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: a click on a grid cell
// (colIndex counts the checkbox column).
package com.gwtext.client.widgets.grid.event;

import com.gwtext.client.core.EventObject;
import com.gwtext.client.widgets.grid.GridPanel;

public class GridCellListenerAdapter {

    public void onCellClick(GridPanel grid, int rowIndex, int colIndex, EventObject e) {
    }
}
