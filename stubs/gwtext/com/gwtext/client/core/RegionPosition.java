// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: the five regions of a BorderLayout.
package com.gwtext.client.core;

public class RegionPosition {

    public static final RegionPosition NORTH = new RegionPosition();
    public static final RegionPosition SOUTH = new RegionPosition();
    public static final RegionPosition EAST = new RegionPosition();
    public static final RegionPosition WEST = new RegionPosition();
    public static final RegionPosition CENTER = new RegionPosition();

    private RegionPosition() {
    }
}
