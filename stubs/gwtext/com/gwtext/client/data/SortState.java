// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: a sort field and
// direction (Store.setSortInfo / getSortState).
package com.gwtext.client.data;

import com.gwtext.client.core.SortDir;

public class SortState {

    private final String field;
    private final SortDir direction;

    public SortState(String field, SortDir direction) {
        this.field = field;
        this.direction = direction;
    }

    public String getField() {
        return field;
    }
}
