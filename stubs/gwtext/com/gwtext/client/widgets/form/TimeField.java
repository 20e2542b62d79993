// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: a text field for a time in
// an Ext format such as "G:i" (8:30, 17:05); the time can be typed or picked from a list (every 15
// minutes) opened by its button. Its value is the text.
package com.gwtext.client.widgets.form;

import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.TextBox;

import java.util.Date;

public class TimeField extends ComboBox {

    /**
     * Ext's TimeField defaults to "g:i A"; this stub starts with "G:i".
     */
    private String format = "G:i";

    public TimeField(String fieldLabel) {
        super(new TextBox(), fieldLabel);
        Button trigger = new Button("\u25BE", (ClickHandler) e -> openList());
        trigger.setStyleName("gx-trigger");
        addTrigger(trigger);
    }

    /** An Ext time format, e.g. "G:i". */
    public void setFormat(String format) {
        this.format = format;
    }

    @Override
    String invalidMessage(String text) {
        String message = super.invalidMessage(text);
        if (message == null && !text.trim().isEmpty()) {
            try {
                DateTimeFormat.getFormat(DateField.gwtPattern(format)).parseStrict(text.trim());
            } catch (IllegalArgumentException e) {
                return text + " is not a valid time";
            }
        }
        return message;
    }

    @SuppressWarnings("deprecation")
    private void openList() {
        final PopupPanel popup = new PopupPanel(true);
        popup.setStyleName("gx-popup");
        popup.getElement().getStyle().setZIndex(100000);
        final ListBox times = new ListBox();
        times.setVisibleItemCount(8);
        DateTimeFormat fmt = DateTimeFormat.getFormat(DateField.gwtPattern(format));
        for (int minutes = 0; minutes < 24 * 60; minutes += 15) {
            String time = fmt.format(new Date(100, 0, 1, minutes / 60, minutes % 60));
            times.addItem(time);
            if (time.equals(rawText())) {
                times.setSelectedIndex(times.getItemCount() - 1);
            }
        }
        times.addChangeHandler(e -> {
            popup.hide();
            putText(times.getSelectedItemText());
            userChanged();
        });
        int width = input.getOffsetWidth();
        if (width > 0) {
            times.setWidth(width + "px");
        }
        popup.setWidget(times);
        popup.setPopupPosition(input.getAbsoluteLeft(), input.getAbsoluteTop() + input.getOffsetHeight());
        popup.show();
    }
}
