// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: a regular expression
// passed to Store.query (e.g. new RegExp("^" + value + "$")), built on GWT's shared RegExp.
package com.gwtext.client.core;

public class RegExp {

    private final com.google.gwt.regexp.shared.RegExp regExp;

    public RegExp(String pattern) {
        regExp = com.google.gwt.regexp.shared.RegExp.compile(pattern);
    }

    /** True when the pattern is found anywhere in s (unanchored unless the pattern anchors it). */
    public boolean test(String s) {
        return s != null && regExp.test(s);
    }
}
