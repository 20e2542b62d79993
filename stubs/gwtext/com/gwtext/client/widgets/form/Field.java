// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: a form field, i.e. an
// input widget with its label (shown when a label was given), validation (red border and the
// message under the input) and reset to the initial value.
package com.gwtext.client.widgets.form;

import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.FocusEvent;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.FocusWidget;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TextBoxBase;
import com.google.gwt.user.client.ui.Widget;
import com.gwtext.client.widgets.Component;
import com.gwtext.client.widgets.form.event.FieldListenerAdapter;

import java.util.ArrayList;
import java.util.List;

public class Field extends Component {

    private final FlowPanel root = new FlowPanel();
    private final Label label = new Label();
    private final Label error = new Label();
    final FocusWidget input;
    private final List<FieldListenerAdapter> listeners = new ArrayList<FieldListenerAdapter>();
    private String fieldLabel;
    private int labelWidth = 100;
    private int width = -1;
    boolean allowBlank = true;
    String blankText = "This field is required";
    private String originalValue;
    /** The text when the user last changed it (or focused the field). */
    private String lastText;

    Field(FocusWidget input, String fieldLabel) {
        this.input = input;
        initWidget(root);
        root.setStyleName("gx-field");
        label.setStyleName("gx-field-label");
        input.addStyleName("gx-field-input");
        error.setStyleName("gx-field-error");
        error.setVisible(false);
        root.add(label);
        root.add(input);
        root.add(error);
        setFieldLabel(fieldLabel);
        input.addDomHandler((KeyUpHandler) e -> userChanged(), KeyUpEvent.getType());
        input.addDomHandler((ChangeHandler) e -> userChanged(), ChangeEvent.getType());
        input.addDomHandler((FocusHandler) e -> lastText = rawText(), FocusEvent.getType());
    }

    /** The GWT widget the user types into. */
    public FocusWidget getFocusWidget() {
        return input;
    }

    /** Puts a widget (a picker button) just after the input. */
    void addTrigger(Widget trigger) {
        root.insert(trigger, root.getWidgetIndex(input) + 1);
    }

    public void setFieldLabel(String fieldLabel) {
        this.fieldLabel = fieldLabel;
        label.setText(fieldLabel == null ? "" : fieldLabel);
        label.setVisible(fieldLabel != null);
        updateLabelWidth();
    }

    private void updateLabelWidth() {
        label.getElement().getStyle().setWidth(labelWidth, Style.Unit.PX);
        error.getElement().getStyle().setMarginLeft(fieldLabel != null ? labelWidth : 0, Style.Unit.PX);
    }

    public void setReadOnly(boolean readOnly) {
        if (input instanceof TextBoxBase) {
            ((TextBoxBase) input).setReadOnly(readOnly);
        } else {
            input.setEnabled(!readOnly);
        }
    }

    /** The input is given this width; the label keeps the form's label width. */
    @Override
    public void setWidth(int width) {
        this.width = Math.max(0, width);
        input.setWidth(this.width + "px");
    }

    @Override
    public int getWidth() {
        int w = input.isAttached() ? input.getOffsetWidth() : 0;
        return w > 0 ? w : Math.max(width, 0);
    }

    public void setValue(String value) {
        putText(value == null ? "" : value);
        if (originalValue == null) {
            originalValue = rawText();
        }
        if (error.isVisible()) {
            validate();
        }
    }

    public String getText() {
        return rawText();
    }

    public String getRawValue() {
        return rawText();
    }

    public String getValueAsString() {
        return rawText();
    }

    /** Checks the text; an invalid field gets a red border and its message below. */
    public boolean validate() {
        String message = invalidMessage(rawText());
        if (message == null) {
            // No onValid here, unlike Ext, whose clearInvalid fires the valid event after every
            // successful validation, including one run by setValue.
            clearInvalid();
            return true;
        }
        input.addStyleName("gx-invalid");
        error.setText(message);
        error.setVisible(true);
        return false;
    }

    void clearInvalid() {
        input.removeStyleName("gx-invalid");
        error.setVisible(false);
    }

    /** Back to the value the field had when first set or first shown; clears the invalid mark. */
    public void reset() {
        putText(originalValue == null ? "" : originalValue);
        clearInvalid();
    }

    public void addListener(FieldListenerAdapter listener) {
        listeners.add(listener);
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        if (originalValue == null) {
            originalValue = rawText();
        }
        for (Widget w = getParent(); w != null; w = w.getParent()) {
            if (w instanceof FormPanel) {
                labelWidth = ((FormPanel) w).labelWidth;
                updateLabelWidth();
                break;
            }
        }
    }

    // ---- hooks for the subclasses ----

    /** The field's text ("" when empty). */
    String rawText() {
        return input instanceof TextBoxBase ? ((TextBoxBase) input).getText() : "";
    }

    void putText(String text) {
        if (input instanceof TextBoxBase) {
            ((TextBoxBase) input).setText(text);
        }
    }

    /** The message shown when the text is not valid, or null when it is. */
    String invalidMessage(String text) {
        if (!allowBlank && text.trim().isEmpty()) {
            return blankText;
        }
        return null;
    }

    /** The user changed the text: validate it and tell the listeners when it is valid. */
    void userChanged() {
        String text = rawText();
        if (text.equals(lastText)) {
            return;
        }
        lastText = text;
        if (validate()) {
            for (FieldListenerAdapter l : new ArrayList<FieldListenerAdapter>(listeners)) {
                l.onValid(this);
            }
        }
    }
}
