// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: a text field of a
// RecordDef (sorts as a string).
package com.gwtext.client.data;

public class StringFieldDef extends FieldDef {

    public StringFieldDef(String name) {
        super(name);
    }

    boolean isNumeric() {
        return false;
    }
}
