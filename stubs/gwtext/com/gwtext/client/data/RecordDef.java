// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: the ordered field list
// of a record; createRecord maps values onto the fields by position.
package com.gwtext.client.data;

public class RecordDef {

    private final FieldDef[] fields;

    public RecordDef(FieldDef[] fields) {
        this.fields = fields == null ? new FieldDef[0] : fields;
    }

    /** Values map by position; missing values stay unset, extra values are ignored. */
    public Record createRecord(Object[] values) {
        Record record = new Record(this);
        if (values != null) {
            int n = Math.min(values.length, fields.length);
            for (int i = 0; i < n; i++) {
                if (fields[i] != null && values[i] != null) {
                    record.put(fields[i].getName(), String.valueOf(values[i]));
                }
            }
        }
        return record;
    }

    FieldDef[] getFieldDefs() {
        return fields;
    }

    FieldDef getFieldDef(String name) {
        for (int i = 0; i < fields.length; i++) {
            if (fields[i] != null && fields[i].getName().equals(name)) {
                return fields[i];
            }
        }
        return null;
    }
}
