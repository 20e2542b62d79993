// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: a GridView that puts a
// header row before each group of a GroupingStore, built from the group text template:
// "{text}" is the group value and each "{[ expr ]}" is evaluated as JavaScript with
// values = { rs: [ { data: { field: value, ... } }, ... ] } holding the group's records.
package com.gwtext.client.widgets.grid;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.gwtext.client.data.GroupingStore;
import com.gwtext.client.data.Record;
import com.gwtext.client.data.Store;

import java.util.List;

public class GroupingView extends GridView {

    private boolean forceFit;
    private String groupTextTpl = "{text}";

    public GroupingView() {
    }

    /** Stretches the columns to the grid's width. */
    public void setForceFit(boolean forceFit) {
        this.forceFit = forceFit;
        if (grid != null) {
            grid.scheduleRender();
        }
    }

    public void setGroupTextTpl(String tpl) {
        this.groupTextTpl = tpl == null ? "" : tpl;
        if (grid != null) {
            grid.scheduleRender();
        }
    }

    boolean isForceFit() {
        return forceFit;
    }

    String getGroupField(Store store) {
        if (store instanceof GroupingStore) {
            return ((GroupingStore) store).getGroupField();
        }
        return null;
    }

    String groupHeaderHtml(String groupValue, List<Record> records, String[] fields) {
        String tpl = groupTextTpl;
        StringBuilder out = new StringBuilder();
        JavaScriptObject values = null;
        int i = 0;
        while (i < tpl.length()) {
            if (tpl.startsWith("{text}", i)) {
                out.append(SafeHtmlUtils.htmlEscape(groupValue == null ? "" : groupValue));
                i += 6;
            } else if (tpl.startsWith("{[", i)) {
                int end = tpl.indexOf("]}", i + 2);
                if (end < 0) {
                    out.append(tpl.substring(i));
                    break;
                }
                if (values == null) {
                    values = buildValues(records, fields);
                }
                // The result is HTML-escaped here, whereas an Ext template inserts it as markup.
                out.append(SafeHtmlUtils.htmlEscape(evaluate(tpl.substring(i + 2, end), values)));
                i = end + 2;
            } else {
                out.append(tpl.charAt(i));
                i++;
            }
        }
        return out.toString();
    }

    private static JavaScriptObject buildValues(List<Record> records, String[] fields) {
        JavaScriptObject rs = newArray();
        for (int r = 0; r < records.size(); r++) {
            Record record = records.get(r);
            JavaScriptObject data = newObject();
            for (int f = 0; f < fields.length; f++) {
                if (fields[f] != null) {
                    put(data, fields[f], record.getAsString(fields[f]));
                }
            }
            JavaScriptObject item = newObject();
            putObject(item, "data", data);
            push(rs, item);
        }
        JavaScriptObject values = newObject();
        // Only rs is set here; Ext's group template values also hold text, group and gvalue, which
        // give an empty result in this stub.
        putObject(values, "rs", rs);
        return values;
    }

    private static native JavaScriptObject newObject() /*-{
        return {};
    }-*/;

    private static native JavaScriptObject newArray() /*-{
        return [];
    }-*/;

    private static native void push(JavaScriptObject array, JavaScriptObject item) /*-{
        array.push(item);
    }-*/;

    private static native void put(JavaScriptObject o, String key, String value) /*-{
        o[key] = value;
    }-*/;

    private static native void putObject(JavaScriptObject o, String key, JavaScriptObject value) /*-{
        o[key] = value;
    }-*/;

    /** Evaluates one template expression; errors and null/undefined give "". */
    private static native String evaluate(String expr, JavaScriptObject values) /*-{
        try {
            var f = new Function("values", "return (" + expr + ");");
            var r = f(values);
            return (r === null || r === undefined) ? "" : String(r);
        } catch (e) {
            return "";
        }
    }-*/;
}
