// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: the sort direction
// given to SortState (only ascending is used).
package com.gwtext.client.core;

public class SortDir {

    public static final SortDir ASC = new SortDir();

    private SortDir() {
    }
}
