// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: where an item goes in a BorderLayout, its margins and minimum size.
// The getters are read by the stand-in's Panel when it lays out the regions.
package com.gwtext.client.widgets.layout;

import com.gwtext.client.core.Margins;
import com.gwtext.client.core.RegionPosition;

public class BorderLayoutData {

    private final RegionPosition region;
    private Margins margins = new Margins(0, 0, 0, 0);
    private int minSize, minWidth, minHeight;

    public BorderLayoutData(RegionPosition region) {
        this.region = region;
    }

    /** Regions are not resizable by dragging in the stand-in; min sizes still apply. */
    public void setSplit(boolean split) {
    }

    public void setMinSize(int minSize) {
        this.minSize = minSize;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public void setMargins(Margins margins) {
        this.margins = margins;
    }

    public void setMargins(int top, int right, int bottom, int left) {
        this.margins = new Margins(top, right, bottom, left);
    }

    public RegionPosition getRegion() {
        return region;
    }

    public Margins getMargins() {
        return margins;
    }

    public int getMinWidth() {
        // minSize bounds both axes here, whereas in Ext it bounds only the split axis.
        return Math.max(minSize, minWidth);
    }

    public int getMinHeight() {
        return Math.max(minSize, minHeight);
    }
}
