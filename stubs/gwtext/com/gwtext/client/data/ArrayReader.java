// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: reads array rows into
// records of its RecordDef (column i -> field i).
package com.gwtext.client.data;

public class ArrayReader {

    private final RecordDef recordDef;

    public ArrayReader(RecordDef recordDef) {
        this.recordDef = recordDef;
    }

    RecordDef getRecordDef() {
        return recordDef;
    }
}
