// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: a Store whose records
// are ordered by a group field when loaded or sorted, so each group's rows are contiguous (shown
// by GroupingView); records added later are appended until the next sort.
package com.gwtext.client.data;

public class GroupingStore extends Store {

    public GroupingStore() {
    }

    public void setGroupField(String field) {
        setGroupFieldInternal(field);
    }

    /** Stand-in plumbing for GroupingView (not called by project code): the group field or null. */
    public String getGroupField() {
        return getGroupFieldInternal();
    }
}
