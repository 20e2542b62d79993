// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: a one-line text field.
package com.gwtext.client.widgets.form;

import com.google.gwt.user.client.ui.FocusWidget;
import com.google.gwt.user.client.ui.TextBox;

public class TextField extends Field {

    private String emptyText;

    public TextField() {
        this(new TextBox(), null);
    }

    public TextField(String fieldLabel, String name, int width) {
        this(new TextBox(), fieldLabel);
        ((TextBox) input).setName(name);
        setWidth(width);
    }

    TextField(FocusWidget input, String fieldLabel) {
        super(input, fieldLabel);
    }

    public void setAllowBlank(boolean allowBlank) {
        this.allowBlank = allowBlank;
    }

    public void setBlankText(String blankText) {
        this.blankText = blankText;
    }

    /** The grey hint shown while the field is empty. */
    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
        showEmptyText(emptyText);
    }

    String getEmptyText() {
        return emptyText;
    }

    void showEmptyText(String text) {
        input.getElement().setAttribute("placeholder", text == null ? "" : text);
    }
}
