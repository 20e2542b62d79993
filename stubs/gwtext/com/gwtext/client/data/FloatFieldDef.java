// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: a number field of a
// RecordDef (value kept as a string, sorts numerically).
package com.gwtext.client.data;

public class FloatFieldDef extends FieldDef {

    public FloatFieldDef(String name) {
        super(name);
    }

    boolean isNumeric() {
        return true;
    }
}
