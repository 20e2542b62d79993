// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: margins around a BorderLayout region, in CSS order (top, right, bottom, left).
// The getters are read by the stand-in's Panel when it lays out the regions.
package com.gwtext.client.core;

public class Margins {

    private final int top, right, bottom, left;

    public Margins(int top, int right, int bottom, int left) {
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    public int getLeft() {
        return left;
    }
}
