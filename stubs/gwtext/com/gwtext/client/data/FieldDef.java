// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: a named field of a
// RecordDef. Values are kept as strings; the subclass only decides how the field sorts.
package com.gwtext.client.data;

public abstract class FieldDef {

    private final String name;

    FieldDef(String name) {
        this.name = name;
    }

    String getName() {
        return name;
    }

    /** True when the store sorts this field numerically. */
    abstract boolean isNumeric();
}
