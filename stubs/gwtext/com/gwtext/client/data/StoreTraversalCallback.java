// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: the predicate given to
// Store.filterBy (false hides the record).
package com.gwtext.client.data;

public interface StoreTraversalCallback {

    boolean execute(Record record);
}
