// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: the columns of a grid
// (index 0 is the checkbox column when there is one), their widths and editability.
package com.gwtext.client.widgets.grid;

public class ColumnModel {

    private final BaseColumnConfig[] columns;
    /** The grid showing this model, re-rendered when a width changes. */
    GridPanel grid;

    public ColumnModel(BaseColumnConfig[] columns) {
        this.columns = columns == null ? new BaseColumnConfig[0] : columns;
    }

    public int getColumnCount() {
        return columns.length;
    }

    public int getColumnWidth(int colIndex) {
        BaseColumnConfig c = get(colIndex);
        return c == null ? 0 : c.width;
    }

    public void setColumnWidth(int colIndex, int width) {
        BaseColumnConfig c = get(colIndex);
        if (c != null && c.width != width) {
            c.width = Math.max(0, width);
            if (grid != null) {
                grid.scheduleRender();
            }
        }
    }

    /** A column is edited only when it also has a GridEditor. */
    public void setEditable(int colIndex, boolean editable) {
        BaseColumnConfig c = get(colIndex);
        if (c != null) {
            c.editable = editable;
        }
    }

    BaseColumnConfig get(int colIndex) {
        return colIndex >= 0 && colIndex < columns.length ? columns[colIndex] : null;
    }

    boolean isCellEditable(int colIndex) {
        BaseColumnConfig c = get(colIndex);
        return c != null && !c.isCheckbox() && c.editable && c.editor != null && c.dataIndex != null;
    }
}
