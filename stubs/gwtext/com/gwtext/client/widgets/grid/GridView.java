// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: how a GridPanel shows
// its rows; the plain view (the default) shows them without group headers.
package com.gwtext.client.widgets.grid;

import com.gwtext.client.data.Record;
import com.gwtext.client.data.Store;

import java.util.List;

public class GridView {

    /** The grid using this view (set by GridPanel.setView). */
    GridPanel grid;

    public GridView() {
    }

    /** Re-renders the grid now (group headers are recomputed). */
    public void refresh() {
        if (grid != null) {
            grid.render();
        }
    }

    /**
     * Always false here, while Ext's plain GridView also takes a forceFit setting.
     */
    boolean isForceFit() {
        return false;
    }

    /** The field whose value changes start a new group header, or null for no groups. */
    String getGroupField(Store store) {
        return null;
    }

    /** HTML of the header row of one group (records in store order). */
    String groupHeaderHtml(String groupValue, List<Record> records, String[] fields) {
        return "";
    }
}
