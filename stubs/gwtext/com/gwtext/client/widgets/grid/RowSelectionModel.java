// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: the selected rows of a
// grid, remembered as records so they survive re-rendering. Every listener's doBeforeRowSelect
// may veto a row; onSelectionChange fires after each change.
package com.gwtext.client.widgets.grid;

import com.gwtext.client.data.Record;
import com.gwtext.client.data.Store;
import com.gwtext.client.widgets.grid.event.RowSelectionListenerAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RowSelectionModel {

    /** The grid this model selects in (set by GridPanel). */
    GridPanel grid;
    private final Set<Record> selected = new HashSet<Record>();
    private final List<RowSelectionListenerAdapter> listeners = new ArrayList<RowSelectionListenerAdapter>();

    public RowSelectionModel() {
    }

    /** The selected records, in row order. */
    public Record[] getSelections() {
        List<Record> result = new ArrayList<Record>();
        Store store = store();
        if (store != null && !selected.isEmpty()) {
            int n = store.getCount();
            for (int i = 0; i < n; i++) {
                Record r = store.getAt(i);
                if (selected.contains(r)) {
                    result.add(r);
                }
            }
        }
        return result.toArray(new Record[result.size()]);
    }

    public boolean isSelected(int rowIndex) {
        Store store = store();
        Record r = store == null ? null : store.getAt(rowIndex);
        return r != null && selected.contains(r);
    }

    public void selectRows(int[] rowIndexes, boolean keepExisting) {
        if (rowIndexes == null) {
            return;
        }
        boolean changed = false;
        for (int k = 0; k < rowIndexes.length; k++) {
            // The old selection is cleared only by selecting the first row, so it stays if that
            // row is vetoed or missing; Ext clears it first.
            changed |= select(rowIndexes[k], keepExisting || k > 0);
        }
        if (changed) {
            fireChange();
        }
    }

    /** Deselects rows startRow..endRow, both included. */
    public void deselectRange(int startRow, int endRow) {
        Store store = store();
        if (store == null) {
            return;
        }
        int from = Math.max(0, Math.min(startRow, endRow));
        int to = Math.min(store.getCount() - 1, Math.max(startRow, endRow));
        boolean changed = false;
        for (int i = from; i <= to; i++) {
            changed |= selected.remove(store.getAt(i));
        }
        if (changed) {
            fireChange();
        }
    }

    public void selectAll() {
        Store store = store();
        if (store == null) {
            return;
        }
        boolean changed = false;
        int n = store.getCount();
        for (int i = 0; i < n; i++) {
            changed |= select(i, true);
        }
        if (changed) {
            fireChange();
        }
    }

    public void clearSelections() {
        if (!selected.isEmpty()) {
            selected.clear();
            fireChange();
        }
    }

    public void addListener(RowSelectionListenerAdapter listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /** A plain click on a row: selects only that row (keepExisting false). */
    void rowClicked(int rowIndex) {
        // Shift and Ctrl are ignored here: a click always selects just this row, where Ext extends
        // or toggles the selection.
        if (select(rowIndex, false)) {
            fireChange();
        }
    }

    /** A click on a row's checkbox: toggles that row, keeping the others (keepExisting true). */
    void checkboxClicked(int rowIndex) {
        Store store = store();
        Record r = store == null ? null : store.getAt(rowIndex);
        if (r == null) {
            return;
        }
        if (selected.contains(r)) {
            selected.remove(r);
            fireChange();
        } else if (select(rowIndex, true)) {
            fireChange();
        }
    }

    /** Forgets selected records that are no longer rows of the store. */
    void prune() {
        if (selected.isEmpty()) {
            return;
        }
        Store store = store();
        Set<Record> rows = new HashSet<Record>();
        if (store != null) {
            int n = store.getCount();
            for (int i = 0; i < n; i++) {
                rows.add(store.getAt(i));
            }
        }
        if (selected.retainAll(rows)) {
            fireChange();
        }
    }

    boolean isRecordSelected(Record r) {
        return r != null && selected.contains(r);
    }

    /** Selects one row unless vetoed; returns whether the selection changed. */
    private boolean select(int rowIndex, boolean keepExisting) {
        Store store = store();
        Record r = store == null ? null : store.getAt(rowIndex);
        if (r == null) {
            return false;
        }
        for (int i = 0; i < listeners.size(); i++) {
            if (!listeners.get(i).doBeforeRowSelect(this, rowIndex, keepExisting, r)) {
                return false;
            }
        }
        if (keepExisting) {
            return selected.add(r);
        }
        if (selected.size() == 1 && selected.contains(r)) {
            return false;
        }
        selected.clear();
        selected.add(r);
        return true;
    }

    private Store store() {
        return grid == null ? null : grid.getStore();
    }

    private void fireChange() {
        if (grid != null) {
            grid.selectionChanged();
        }
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onSelectionChange(this);
        }
    }
}
