// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: onValid fires when the user changed the field's text and it is valid.
package com.gwtext.client.widgets.form.event;

import com.gwtext.client.widgets.form.Field;

public class FieldListenerAdapter {

    public void onValid(Field field) {
    }
}
