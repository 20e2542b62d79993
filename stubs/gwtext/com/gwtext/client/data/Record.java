// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: one row of a Store,
// its values kept as strings by field name.
package com.gwtext.client.data;

import com.google.gwt.core.client.JavaScriptObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Record {

    private final RecordDef recordDef;
    private final Map<String, String> values = new HashMap<String, String>();
    private JavaScriptObject jsObj;
    /** Stores currently holding this record, told when a value changes. */
    final List<Store> stores = new ArrayList<Store>(1);

    Record(RecordDef recordDef) {
        this.recordDef = recordDef;
    }

    /** The value of the field, or null when it was never set (or the record has no such field). */
    public String getAsString(String field) {
        return values.get(field);
    }

    /** The value parsed as a number; 0 when unset or not a number. */
    public float getAsFloat(String field) {
        return (float) parse(values.get(field));
    }

    /** The value parsed as a number; 0 when unset or not a number. */
    public double getAsDouble(String field) {
        return parse(values.get(field));
    }

    public void set(String field, String value) {
        values.put(field, value);
        for (int i = 0; i < stores.size(); i++) {
            stores.get(i).fireChanged();
        }
    }

    /** An object made once per record, so == tells whether two references are the same record. */
    public JavaScriptObject getJsObj() {
        if (jsObj == null) {
            // An empty object here; GWT-Ext returns the native Ext record holding the data.
            jsObj = JavaScriptObject.createObject();
        }
        return jsObj;
    }

    void put(String field, String value) {
        values.put(field, value);
    }

    RecordDef getRecordDef() {
        return recordDef;
    }

    static double parse(String s) {
        if (s == null) {
            return 0;
        }
        String t = s.trim();
        if (t.length() == 0) {
            return 0;
        }
        try {
            return Double.parseDouble(t);
        } catch (NumberFormatException e) {
            try {
                return Double.parseDouble(t.replace(',', '.').replace(" ", ""));
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }
}
