// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: a Panel whose fields are
// shown one per row, each label setLabelWidth pixels wide.
package com.gwtext.client.widgets.form;

import com.gwtext.client.widgets.Panel;

public class FormPanel extends Panel {

    /** Read by the fields inside when they are shown. */
    int labelWidth = 100;

    public FormPanel() {
        setPaddings(5);
    }

    public void setLabelWidth(int labelWidth) {
        this.labelWidth = labelWidth;
    }
}
