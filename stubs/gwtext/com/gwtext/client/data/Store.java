// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: an ordered list of
// records loaded from a MemoryProxy through an ArrayReader, with sorting, grouping order,
// filtering and regex queries. Index i (getAt/getRecordAt) is row i of a grid showing the store.
package com.gwtext.client.data;

import com.gwtext.client.core.RegExp;
import com.gwtext.client.core.SortDir;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Store {

    private ArrayReader reader;
    private MemoryProxy proxy;
    /** Every record, in store order. */
    private final List<Record> all = new ArrayList<Record>();
    /** The records passing the filter, in store order: what indexes refer to. */
    private List<Record> visible = new ArrayList<Record>();
    private StoreTraversalCallback filter;
    private SortState sortInfo;
    private SortState sortState;
    private String groupField;
    private final List<Runnable> changeListeners = new ArrayList<Runnable>();

    Store() {
    }

    /** (Re)loads the rows from the data proxy, replacing the current ones. */
    public void load() {
        for (int i = 0; i < all.size(); i++) {
            all.get(i).stores.remove(this);
        }
        all.clear();
        if (reader != null && proxy != null && proxy.getData() != null) {
            Object[][] data = proxy.getData();
            RecordDef def = reader.getRecordDef();
            for (int i = 0; i < data.length; i++) {
                Record r = def.createRecord(data[i]);
                r.stores.add(this);
                all.add(r);
            }
        }
        if (sortInfo != null && sortInfo.getField() != null) {
            sortAll(sortInfo.getField(), true);
            sortState = sortInfo;
        }
        orderByGroup();
        changed();
    }

    public int getCount() {
        return visible.size();
    }

    public Record getAt(int index) {
        return index >= 0 && index < visible.size() ? visible.get(index) : null;
    }

    public Record getRecordAt(int index) {
        return getAt(index);
    }

    public Record[] getRecords() {
        return visible.toArray(new Record[visible.size()]);
    }

    public int indexOf(Record record) {
        return visible.indexOf(record);
    }

    public void add(Record record) {
        if (record == null) {
            return;
        }
        add(new Record[] { record });
    }

    /** Appends the records at the end, whatever the sort or grouping (load and sort reorder). */
    public void add(Record[] records) {
        if (records == null) {
            return;
        }
        for (int i = 0; i < records.length; i++) {
            Record r = records[i];
            if (r != null && !r.stores.contains(this)) {
                r.stores.add(this);
                all.add(r);
            }
        }
        changed();
    }

    public void remove(Record record) {
        if (record != null && all.remove(record)) {
            record.stores.remove(this);
            changed();
        }
    }

    public void removeAll() {
        for (int i = 0; i < all.size(); i++) {
            all.get(i).stores.remove(this);
        }
        all.clear();
        changed();
    }

    /** Changes are applied at once, so there is nothing pending to commit. */
    public void commitChanges() {
    }

    /** Visible records whose field value contains a match of the (unanchored) pattern. */
    public Record[] query(String field, RegExp regExp) {
        List<Record> found = new ArrayList<Record>();
        for (int i = 0; i < visible.size(); i++) {
            Record r = visible.get(i);
            if (regExp.test(r.getAsString(field))) {
                found.add(r);
            }
        }
        return found.toArray(new Record[found.size()]);
    }

    /** Shows only the records the callback accepts; replaces any previous filter (null clears). */
    public void filterBy(StoreTraversalCallback callback) {
        filter = callback;
        changed();
    }

    /** The field names of the store's RecordDef, in order. */
    public String[] getFields() {
        if (reader == null || reader.getRecordDef() == null) {
            return new String[0];
        }
        FieldDef[] defs = reader.getRecordDef().getFieldDefs();
        String[] names = new String[defs.length];
        for (int i = 0; i < defs.length; i++) {
            names[i] = defs[i] == null ? null : defs[i].getName();
        }
        return names;
    }

    public SortState getSortState() {
        return sortState;
    }

    /** Sorts ascending by the field (numerically for FloatFieldDef fields). */
    public void sort(String field) {
        if (field == null) {
            return;
        }
        // Always ascending here; Ext's sort(field) toggles to descending when the store is already
        // sorted by that field.
        sortAll(field, true);
        sortState = new SortState(field, SortDir.ASC);
        orderByGroup();
        changed();
    }

    /** The sort applied on every load. */
    public void setSortInfo(SortState sortState) {
        this.sortInfo = sortState;
        this.sortState = sortState;
    }

    public void setReader(ArrayReader reader) {
        this.reader = reader;
    }

    public void setDataProxy(MemoryProxy proxy) {
        this.proxy = proxy;
    }

    /**
     * Stand-in plumbing for the grid package (not called by project code): the runnable is run
     * after every change of the store's rows or of a value in one of its records.
     */
    public void addChangeListener(Runnable listener) {
        if (listener != null && !changeListeners.contains(listener)) {
            changeListeners.add(listener);
        }
    }

    void setGroupFieldInternal(String field) {
        groupField = field == null || field.length() == 0 ? null : field;
        orderByGroup();
        changed();
    }

    String getGroupFieldInternal() {
        return groupField;
    }

    void fireChanged() {
        for (int i = 0; i < changeListeners.size(); i++) {
            changeListeners.get(i).run();
        }
    }

    private void changed() {
        List<Record> v = new ArrayList<Record>(all.size());
        for (int i = 0; i < all.size(); i++) {
            Record r = all.get(i);
            boolean show = true;
            if (filter != null) {
                try {
                    show = filter.execute(r);
                } catch (RuntimeException e) {
                    show = true;
                }
            }
            if (show) {
                v.add(r);
            }
        }
        visible = v;
        fireChanged();
    }

    /** Keeps records of one group together (stable, groups in ascending order). */
    private void orderByGroup() {
        if (groupField != null) {
            sortAll(groupField, true);
        }
    }

    private void sortAll(final String field, final boolean ascending) {
        final boolean numeric = isNumeric(field);
        Collections.sort(all, new Comparator<Record>() {
            public int compare(Record a, Record b) {
                int c = compareValues(a.getAsString(field), b.getAsString(field), numeric);
                return ascending ? c : -c;
            }
        });
    }

    private boolean isNumeric(String field) {
        if (reader != null && reader.getRecordDef() != null) {
            FieldDef def = reader.getRecordDef().getFieldDef(field);
            if (def != null) {
                return def.isNumeric();
            }
        }
        for (int i = 0; i < all.size(); i++) {
            RecordDef rd = all.get(i).getRecordDef();
            FieldDef def = rd == null ? null : rd.getFieldDef(field);
            if (def != null) {
                return def.isNumeric();
            }
        }
        return false;
    }

    private static int compareValues(String a, String b, boolean numeric) {
        if (a == null) {
            return b == null ? 0 : -1;
        }
        if (b == null) {
            return 1;
        }
        if (numeric) {
            Double da = toNumber(a);
            Double db = toNumber(b);
            if (da != null && db != null) {
                return Double.compare(da.doubleValue(), db.doubleValue());
            }
            if (da != null) {
                return -1;
            }
            if (db != null) {
                return 1;
            }
        }
        return a.compareTo(b);
    }

    private static Double toNumber(String s) {
        String t = s.trim();
        if (t.length() == 0) {
            return null;
        }
        try {
            return Double.valueOf(Double.parseDouble(t));
        } catch (NumberFormatException e) {
            try {
                return Double.valueOf(Double.parseDouble(t.replace(',', '.')));
            } catch (NumberFormatException e2) {
                return null;
            }
        }
    }
}
