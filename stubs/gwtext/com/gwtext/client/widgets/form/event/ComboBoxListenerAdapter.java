// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: onSelect fires after the user picked an entry (the combo's value is already the new one).
package com.gwtext.client.widgets.form.event;

import com.gwtext.client.data.Record;
import com.gwtext.client.widgets.form.ComboBox;

public class ComboBoxListenerAdapter {

    public void onSelect(ComboBox comboBox, Record record, int index) {
    }
}
