// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: a Store of string
// fields filled from an array of rows (combo lists, route and result grids).
package com.gwtext.client.data;

public class SimpleStore extends Store {

    /** Row values go through String.valueOf (null stays null); data == null means no rows. */
    public SimpleStore(String[] fields, Object[][] data) {
        String[] names = fields == null ? new String[0] : fields;
        FieldDef[] defs = new FieldDef[names.length];
        for (int i = 0; i < names.length; i++) {
            defs[i] = new StringFieldDef(names[i]);
        }
        setReader(new ArrayReader(new RecordDef(defs)));
        setDataProxy(new MemoryProxy(data));
        load();
    }
}
