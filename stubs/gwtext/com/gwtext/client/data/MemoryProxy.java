// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: the in-memory rows a
// Store loads from (null = no rows).
package com.gwtext.client.data;

public class MemoryProxy {

    private final Object[][] data;

    public MemoryProxy(Object[][] data) {
        this.data = data;
    }

    Object[][] getData() {
        return data;
    }
}
