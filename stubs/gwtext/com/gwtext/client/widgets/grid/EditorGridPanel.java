// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: a GridPanel whose
// editable cells (a ColumnConfig with a GridEditor) are edited in place after clicksToEdit
// clicks; Enter or leaving the field writes the text into the record and fires onAfterEdit,
// Escape cancels.
package com.gwtext.client.widgets.grid;

import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.BlurEvent;
import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.FocusWidget;
import com.google.gwt.user.client.ui.TextBoxBase;
import com.gwtext.client.data.Record;
import com.gwtext.client.data.Store;
import com.gwtext.client.widgets.form.Field;
import com.gwtext.client.widgets.grid.event.EditorGridListenerAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EditorGridPanel extends GridPanel {

    private int clicksToEdit = 2;
    private final List<EditorGridListenerAdapter> editListeners = new ArrayList<EditorGridListenerAdapter>();
    /** Fields whose focus widget already has this grid's blur/key handlers. */
    private final Set<Field> hookedFields = new HashSet<Field>();

    private Field editField;
    private Record editRecord;
    private String editDataIndex;
    private int editCol;

    public EditorGridPanel() {
    }

    /** 1 = a single click starts editing, otherwise a double click does. */
    public void setClicksToEdit(int clicks) {
        this.clicksToEdit = clicks;
    }

    public void addEditorGridListener(EditorGridListenerAdapter listener) {
        if (listener != null) {
            editListeners.add(listener);
        }
    }

    void cellClicked(int rowIndex, int colIndex) {
        if (clicksToEdit == 1) {
            startEdit(rowIndex, colIndex);
        }
    }

    void cellDoubleClicked(int rowIndex, int colIndex) {
        if (clicksToEdit != 1) {
            startEdit(rowIndex, colIndex);
        }
    }

    /**
     * Editing starts without asking any listener first, and completeEdit calls only onAfterEdit;
     * GWT-Ext's EditorGridPanel also lets listeners cancel an edit through doBeforeEdit and
     * doValidateEdit.
     */
    private void startEdit(int rowIndex, int colIndex) {
        if (editField != null) {
            completeEdit();
        }
        ColumnModel cm = getColumnModel();
        Store store = getStore();
        if (cm == null || store == null || !cm.isCellEditable(colIndex)) {
            return;
        }
        Record record = store.getAt(rowIndex);
        Element td = getCellElement(rowIndex, colIndex);
        final Field field = cm.get(colIndex).editor.getField();
        if (record == null || td == null || field == null) {
            return;
        }
        FocusWidget input = field.getFocusWidget();
        hook(field, input);

        FlowPanel wrap = getWrap();
        Element we = wrap.getElement();
        int left = td.getAbsoluteLeft() - we.getAbsoluteLeft() + we.getScrollLeft();
        int top = td.getAbsoluteTop() - we.getAbsoluteTop() + we.getScrollTop();
        int width = td.getOffsetWidth();
        int height = td.getOffsetHeight();

        editField = field;
        editRecord = record;
        editDataIndex = cm.get(colIndex).dataIndex;
        editCol = colIndex;

        String value = record.getAsString(editDataIndex);
        field.setValue(value == null ? "" : value);
        if (field.getParent() != wrap) {
            try {
                field.removeFromParent();
            } catch (IllegalStateException e) {
                // not in a panel: it is simply added below
            }
            wrap.add(field);
        }
        Style s = field.getElement().getStyle();
        s.setPosition(Style.Position.ABSOLUTE);
        s.setLeft(left, Style.Unit.PX);
        s.setTop(top, Style.Unit.PX);
        s.setWidth(width, Style.Unit.PX);
        s.setZIndex(5);
        if (input != null) {
            Style is = input.getElement().getStyle();
            is.setWidth(width, Style.Unit.PX);
            is.setHeight(height, Style.Unit.PX);
            is.setProperty("boxSizing", "border-box");
            is.setMargin(0, Style.Unit.PX);
            input.setFocus(true);
            if (input instanceof TextBoxBase) {
                ((TextBoxBase) input).selectAll();
            }
        }
    }

    private void hook(final Field field, FocusWidget input) {
        if (input == null || !hookedFields.add(field)) {
            return;
        }
        input.addBlurHandler(new BlurHandler() {
            public void onBlur(BlurEvent event) {
                if (editField == field) {
                    completeEdit();
                }
            }
        });
        input.addKeyDownHandler(new KeyDownHandler() {
            public void onKeyDown(KeyDownEvent event) {
                if (editField != field) {
                    return;
                }
                int key = event.getNativeKeyCode();
                if (key == KeyCodes.KEY_ENTER) {
                    event.preventDefault();
                    completeEdit();
                } else if (key == KeyCodes.KEY_ESCAPE) {
                    event.preventDefault();
                    cancelEdit();
                }
            }
        });
    }

    /** Writes the field's text into the record, then fires onAfterEdit (only if it changed). */
    private void completeEdit() {
        Field field = editField;
        Record record = editRecord;
        String dataIndex = editDataIndex;
        int col = editCol;
        if (field == null) {
            return;
        }
        editField = null;
        editRecord = null;
        String newValue = field.getText();
        if (newValue == null) {
            newValue = "";
        }
        field.removeFromParent();
        String oldValue = record.getAsString(dataIndex);
        if (!newValue.equals(oldValue == null ? "" : oldValue)) {
            // The record always receives the field's text as a String here, whatever the editor;
            // Ext stores the editor's value instead, such as a number from a number field.
            record.set(dataIndex, newValue);
            Store store = getStore();
            int row = store == null ? -1 : store.indexOf(record);
            for (int i = 0; i < editListeners.size(); i++) {
                editListeners.get(i).onAfterEdit(this, record, dataIndex, newValue, oldValue, row, col);
            }
        }
        scheduleRender();
    }

    private void cancelEdit() {
        Field field = editField;
        editField = null;
        editRecord = null;
        if (field != null) {
            field.removeFromParent();
        }
    }
}
