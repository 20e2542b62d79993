// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: column events. The
// stand-in has no user column resizing, so onColumnResize is never fired.
package com.gwtext.client.widgets.grid.event;

import com.gwtext.client.widgets.grid.GridPanel;

public class GridColumnListenerAdapter {

    public void onColumnResize(GridPanel grid, int colIndex, int newSize) {
    }
}
