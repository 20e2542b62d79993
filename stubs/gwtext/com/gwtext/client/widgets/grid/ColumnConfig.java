// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: a data column showing
// record.getAsString(dataIndex) under a header, optionally edited with a GridEditor.
package com.gwtext.client.widgets.grid;

public class ColumnConfig extends BaseColumnConfig {

    public ColumnConfig(String header, String dataIndex, int width) {
        this.header = header == null ? "" : header;
        this.dataIndex = dataIndex;
        this.width = width;
    }

    /** sortable, renderer and id are accepted and not used (callers pass false, null, dataIndex). */
    public ColumnConfig(String header, String dataIndex, int width, boolean sortable, Object renderer, String id) {
        this(header, dataIndex, width);
    }

    public void setEditor(GridEditor editor) {
        this.editor = editor;
        this.editable = editor != null;
    }
}
