// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: the base of every widget,
// a GWT Composite (each direct subclass calls initWidget with its own root widget).
package com.gwtext.client.widgets;

import com.google.gwt.dom.client.StyleInjector;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.ui.Composite;

/**
 * Unlike GWT-Ext, which wraps widgets rendered by the Ext JS library and styled by its style
 * sheet, this stub builds each widget from plain GWT widgets and injects its own small gx- style
 * sheet below, once, when the first component is constructed.
 */
public class Component extends Composite {

    private static boolean cssInjected;

    private static final String CSS = ""
            + ".gx-panel{box-sizing:border-box;background:#fff;font:12px tahoma,arial,helvetica,sans-serif}"
            + ".gx-border{border:1px solid #99bbe8}"
            + ".gx-header{background:#dfe8f6;border-bottom:1px solid #99bbe8;padding:4px 6px;"
            + "font-weight:bold;color:#15428b;overflow:hidden;white-space:nowrap}"
            + ".gx-tools{float:right}"
            + ".gx-tool{cursor:pointer;margin-left:8px;font-weight:bold}"
            + ".gx-body{box-sizing:border-box;overflow:hidden}"
            + ".gx-frame,.gx-frame>.gx-body{background:#dfe8f6}"
            + ".gx-footer{padding:4px;text-align:right}"
            + ".gx-footer .gx-button{margin-left:4px}"
            + ".x-plain,.x-plain>.gx-body{border:none;background:transparent}"
            + ".gx-button{font:12px tahoma,arial,helvetica,sans-serif;padding:2px 10px;cursor:pointer}"
            + ".gx-toolbar{background:#e8eef8;border-top:1px solid #99bbe8;border-bottom:1px solid #99bbe8;"
            + "padding:2px;overflow:hidden;white-space:nowrap}"
            + ".gx-tb-left{float:left}"
            + ".gx-tb-right{float:right}"
            + ".gx-tb-item{display:inline-block;vertical-align:middle}"
            + ".gx-tb-spacer{display:inline-block;width:2px;height:1px}"
            + ".gx-tb-sep{width:1px;height:16px;background:#99bbe8;margin:0 4px}"
            + ".gx-field{margin:3px 0;white-space:nowrap}"
            + ".gx-toolbar .gx-field{margin:0}"
            + ".gx-field-label{display:inline-block;vertical-align:middle;white-space:normal;"
            + "padding-right:5px;box-sizing:border-box}"
            + ".gx-field-label:after{content:':'}"
            + ".gx-field-input{vertical-align:middle;box-sizing:border-box}"
            + ".gx-invalid{border:1px solid #c30 !important;background:#fee}"
            + ".gx-field-error{color:#c30;font-size:11px;white-space:normal}"
            + ".gx-trigger{vertical-align:middle;padding:0 4px;cursor:pointer}"
            + ".gx-window{box-shadow:2px 2px 8px rgba(0,0,0,.4)}"
            + ".gx-glass{position:fixed;left:0;top:0;right:0;bottom:0;background:#000;opacity:.25}"
            + ".gx-tabstrip{border-bottom:1px solid #99bbe8;background:#dfe8f6;padding:2px 2px 0}"
            + ".gx-tab{display:inline-block;padding:3px 10px;margin-right:2px;border:1px solid #99bbe8;"
            + "border-bottom:none;cursor:pointer;background:#eef3fb}"
            + ".gx-tab-active{background:#fff;font-weight:bold}"
            + ".gx-popup{background:#fff;border:1px solid #99bbe8;font:12px tahoma,arial,helvetica,sans-serif}"
            + ".gx-tooltip{background:#ffffe8;border:1px solid #999;padding:4px;"
            + "font:12px tahoma,arial,helvetica,sans-serif}"
            + ".datePickerMonthSelector td,.datePickerDays td{text-align:center;padding:1px 3px}"
            + ".datePickerDay,.datePickerPreviousButton,.datePickerNextButton{cursor:pointer}"
            + ".datePickerDayIsValue{background:#99bbe8}"
            + ".datePickerDayIsFiller{color:#aaa}";

    private int width = -1;
    private int height = -1;

    public Component() {
        ensureCss();
    }

    /** Injects the stand-in's style sheet once. */
    static void ensureCss() {
        if (!cssInjected) {
            cssInjected = true;
            StyleInjector.inject(CSS, true);
        }
    }

    public void setId(String id) {
        getElement().setId(id);
    }

    /** The DOM id of the root element; one is generated if none was set. */
    public String getId() {
        String id = getElement().getId();
        if (id == null || id.isEmpty()) {
            id = DOM.createUniqueId();
            getElement().setId(id);
        }
        return id;
    }

    public void setWidth(int width) {
        this.width = Math.max(0, width);
        setWidth(this.width + "px");
    }

    public void setHeight(int height) {
        this.height = Math.max(0, height);
        setHeight(this.height + "px");
    }

    /** The rendered width, or the width set before rendering. */
    public int getWidth() {
        int w = isAttached() ? getOffsetWidth() : 0;
        return w > 0 ? w : Math.max(width, 0);
    }

    public void hide() {
        setVisible(false);
    }

    public void show() {
        setVisible(true);
    }

    /** {x, y}: page coordinates, or the offset in the positioned parent when local is true. */
    public int[] getPosition(boolean local) {
        if (local) {
            return new int[] {getElement().getOffsetLeft(), getElement().getOffsetTop()};
        }
        return new int[] {getAbsoluteLeft(), getAbsoluteTop()};
    }

    /** Moves the component to page coordinates (x, y) by offsetting it from where it is. */
    public void setPagePosition(int x, int y) {
        Style style = getElement().getStyle();
        if (style.getPosition().isEmpty()) {
            style.setPosition(Style.Position.RELATIVE);
        }
        style.setLeft(cssPx(style.getLeft()) + x - getAbsoluteLeft(), Style.Unit.PX);
        style.setTop(cssPx(style.getTop()) + y - getAbsoluteTop(), Style.Unit.PX);
    }

    /** The whole pixels at the start of a CSS length such as "12px"; 0 when there are none. */
    static int cssPx(String css) {
        if (css == null) {
            return 0;
        }
        int end = 0;
        while (end < css.length() && (Character.isDigit(css.charAt(end)) || (end == 0 && css.charAt(0) == '-'))) {
            end++;
        }
        try {
            return end == 0 ? 0 : Integer.parseInt(css.substring(0, end));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
