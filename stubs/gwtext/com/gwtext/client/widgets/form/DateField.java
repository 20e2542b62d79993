// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: a text field for a date in
// an Ext format such as "Y-m-d", with a button opening a GWT DatePicker. getValue() is the Date at
// local midnight of the typed day.
package com.gwtext.client.widgets.form;

import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.datepicker.client.DatePicker;

import java.util.Date;

public class DateField extends TextField {

    private String format = "m/d/Y";

    public DateField(String fieldLabel, String name) {
        super(new TextBox(), fieldLabel);
        ((TextBox) input).setName(name);
        Button trigger = new Button("\u25BE", (ClickHandler) e -> openPicker());
        trigger.setStyleName("gx-trigger");
        addTrigger(trigger);
    }

    public DateField(String fieldLabel, String name, int width) {
        this(fieldLabel, name);
        setWidth(width);
    }

    /** An Ext date format, e.g. "Y-m-d" for 2026-01-05. */
    public void setFormat(String format) {
        this.format = format;
    }

    /** Midnight (local time) of the typed day; null when empty or not a date in the format. */
    public Date getValue() {
        String text = rawText().trim();
        if (text.isEmpty()) {
            return null;
        }
        try {
            // Only this one format is accepted; Ext's DateField also tries its alternate formats
            // (altFormats) before calling the text invalid.
            return DateTimeFormat.getFormat(gwtPattern(format)).parseStrict(text);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    String invalidMessage(String text) {
        String message = super.invalidMessage(text);
        if (message == null && !text.trim().isEmpty() && getValue() == null) {
            return text + " is not a valid date - it must be in the format " + format;
        }
        return message;
    }

    private void openPicker() {
        final PopupPanel popup = new PopupPanel(true);
        popup.setStyleName("gx-popup");
        popup.getElement().getStyle().setZIndex(100000);
        DatePicker picker = new DatePicker();
        Date current = getValue();
        if (current != null) {
            picker.setValue(current);
            picker.setCurrentMonth(current);
        }
        picker.addValueChangeHandler(e -> {
            popup.hide();
            putText(DateTimeFormat.getFormat(gwtPattern(format)).format(e.getValue()));
            userChanged();
        });
        popup.setWidget(picker);
        popup.setPopupPosition(input.getAbsoluteLeft(), input.getAbsoluteTop() + input.getOffsetHeight());
        popup.show();
    }

    /** The GWT DateTimeFormat pattern for the Ext format letters the project uses (Y m d G H i). */
    static String gwtPattern(String extFormat) {
        StringBuilder pattern = new StringBuilder();
        for (char c : extFormat.toCharArray()) {
            switch (c) {
                case 'Y': pattern.append("yyyy"); break;
                case 'm': pattern.append("MM"); break;
                case 'd': pattern.append("dd"); break;
                case 'G': pattern.append("H"); break;
                case 'H': pattern.append("HH"); break;
                case 'i': pattern.append("mm"); break;
                default:
                    if (Character.isLetter(c)) {
                        pattern.append('\'').append(c).append('\'');
                    } else {
                        pattern.append(c);
                    }
            }
        }
        return pattern.toString();
    }
}
