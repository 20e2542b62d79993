// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: the form field an
// EditorGridPanel puts into a cell while it is edited.
package com.gwtext.client.widgets.grid;

import com.gwtext.client.widgets.form.Field;

public class GridEditor {

    private final Field field;

    public GridEditor(Field field) {
        this.field = field;
    }

    Field getField() {
        return field;
    }
}
