// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: a drop-down list (a GWT
// ListBox) of the display-field values of a local Store; the first, empty entry shows the empty text.
// Its value is the chosen text (null when none); a value set that the store lacks is still kept.
package com.gwtext.client.widgets.form;

import com.google.gwt.user.client.ui.FocusWidget;
import com.google.gwt.user.client.ui.ListBox;
import com.gwtext.client.data.Record;
import com.gwtext.client.data.Store;
import com.gwtext.client.widgets.form.event.ComboBoxListenerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ComboBox extends TextField {

    public static final String LOCAL = "local";
    public static final String ALL = "all";

    /** The list shown; null for a TimeField, which is typed into. */
    private final ListBox list;
    private final List<ComboBoxListenerAdapter> listeners = new ArrayList<ComboBoxListenerAdapter>();
    private Store store;
    private String displayField;
    private String value;

    public ComboBox() {
        this(new ListBox(), null);
    }

    ComboBox(FocusWidget input, String fieldLabel) {
        super(input, fieldLabel);
        list = input instanceof ListBox ? (ListBox) input : null;
        if (list != null) {
            fillList();
        }
    }

    public void setStore(Store store) {
        this.store = store;
        fillList();
    }

    public void setDisplayField(String displayField) {
        this.displayField = displayField;
        fillList();
    }

    // The list always works like a local, non-editable combo showing all entries, so these
    // settings change nothing.

    public void setHiddenName(String hiddenName) {
    }

    public void setMode(String mode) {
    }

    public void setTriggerAction(String triggerAction) {
    }

    public void setTypeAhead(boolean typeAhead) {
    }

    public void setSelectOnFocus(boolean selectOnFocus) {
    }

    public void setEditable(boolean editable) {
    }

    public void clearValue() {
        putText("");
        clearInvalid();
    }

    /** The chosen text, or null when nothing is chosen. */
    public String getValue() {
        String text = rawText();
        return text.isEmpty() ? null : text;
    }

    public void addListener(ComboBoxListenerAdapter listener) {
        listeners.add(listener);
    }

    @Override
    protected void onLoad() {
        fillList();
        super.onLoad();
    }

    @Override
    String rawText() {
        if (list == null) {
            return super.rawText();
        }
        return value == null ? "" : value;
    }

    @Override
    void putText(String text) {
        if (list == null) {
            super.putText(text);
            return;
        }
        value = text.isEmpty() ? null : text;
        fillList();
    }

    @Override
    void showEmptyText(String text) {
        if (list == null) {
            super.showEmptyText(text);
        } else {
            fillList();
        }
    }

    /** The user picked an entry: the value changes, then the onSelect listeners run. */
    @Override
    void userChanged() {
        if (list != null) {
            int i = list.getSelectedIndex();
            String picked = i <= 0 ? null : list.getValue(i);
            // onSelect fires only when the picked text differs from the value; Ext fires select on
            // every pick, even of the same entry.
            if (picked == null ? value != null : !picked.equals(value)) {
                value = picked;
                int index = storeIndexOf(picked);
                if (index >= 0) {
                    Record record = store.getRecordAt(index);
                    for (ComboBoxListenerAdapter l : new ArrayList<ComboBoxListenerAdapter>(listeners)) {
                        l.onSelect(this, record, index);
                    }
                }
            }
        }
        super.userChanged();
    }

    private String displayText(int index) {
        String text = store.getRecordAt(index).getAsString(displayField);
        return text == null ? "" : text;
    }

    private int storeIndexOf(String text) {
        if (text == null || store == null || displayField == null) {
            return -1;
        }
        for (int i = 0; i < store.getCount(); i++) {
            if (text.equals(displayText(i))) {
                return i;
            }
        }
        return -1;
    }

    /** Rebuilds the list: the empty entry, the store's values, and the value if the store lacks it. */
    private void fillList() {
        if (list == null) {
            return;
        }
        list.clear();
        String emptyText = getEmptyText();
        list.addItem(emptyText == null ? "" : emptyText, "");
        int selected = 0;
        if (store != null && displayField != null) {
            for (int i = 0; i < store.getCount(); i++) {
                String text = displayText(i);
                list.addItem(text, text);
                if (selected == 0 && text.equals(value)) {
                    selected = i + 1;
                }
            }
        }
        if (value != null && selected == 0) {
            list.addItem(value, value);
            selected = list.getItemCount() - 1;
        }
        list.setSelectedIndex(selected);
    }
}
