// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: a text field for numbers.
// Only digits, '-' and (unless the precision is 0) '.' can be typed; on leaving the field the number
// is rounded to the decimal precision.
package com.gwtext.client.widgets.form;

import com.google.gwt.event.dom.client.BlurEvent;
import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.KeyPressEvent;
import com.google.gwt.event.dom.client.KeyPressHandler;
import com.google.gwt.user.client.ui.TextBox;

public class NumberField extends TextField {

    private int decimalPrecision = 2;
    private Integer minValue;

    public NumberField() {
        super();
        init();
    }

    public NumberField(String fieldLabel, String name, int width) {
        super(fieldLabel, name, width);
        init();
    }

    private void init() {
        input.addDomHandler((KeyPressHandler) this::filterKey, KeyPressEvent.getType());
        input.addDomHandler((BlurHandler) e -> fixPrecision(), BlurEvent.getType());
    }

    public void setDecimalPrecision(int decimalPrecision) {
        this.decimalPrecision = Math.max(0, decimalPrecision);
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    /** The number typed, or null when the field is empty (or holds no number). */
    public Number getValue() {
        Double value = parse(rawText());
        return value == null ? null : round(value);
    }

    @Override
    String invalidMessage(String text) {
        String message = super.invalidMessage(text);
        if (message != null || text.trim().isEmpty()) {
            return message;
        }
        Double value = parse(text);
        if (value == null) {
            return text + " is not a valid number";
        }
        if (minValue != null && value < minValue) {
            return "The minimum value for this field is " + minValue;
        }
        return null;
    }

    private void filterKey(KeyPressEvent e) {
        char c = e.getCharCode();
        if (c == 0 || c < ' ' || e.isControlKeyDown() || e.isMetaKeyDown()) {
            return;
        }
        // Here '.' is refused once the precision is 0. In GWT-Ext the setting allowDecimals
        // decides whether '.' can be typed, not decimalPrecision, so a precision of 0 alone does
        // not block it there.
        boolean allowed = Character.isDigit(c) || c == '-' || (c == '.' && decimalPrecision > 0);
        if (!allowed) {
            ((TextBox) input).cancelKey();
        }
    }

    private void fixPrecision() {
        Double value = parse(rawText());
        if (value != null) {
            putText(format(round(value)));
        }
    }

    private double round(double value) {
        double scale = Math.pow(10, decimalPrecision);
        return Math.round(value * scale) / scale;
    }

    private static Double parse(String text) {
        String t = text.trim();
        if (t.isEmpty()) {
            return null;
        }
        try {
            double d = Double.parseDouble(t);
            return Double.isNaN(d) || Double.isInfinite(d) ? null : d;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A whole number without ".0"; otherwise the shortest decimal form. */
    private static String format(double d) {
        if (d == Math.rint(d) && Math.abs(d) < 1e15) {
            return String.valueOf((long) d);
        }
        return String.valueOf(d);
    }
}
