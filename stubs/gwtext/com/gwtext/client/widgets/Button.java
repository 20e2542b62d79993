// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: a push button (a GWT
// Button) that calls every ButtonListenerAdapter.onClick when clicked.
package com.gwtext.client.widgets;

import com.google.gwt.event.dom.client.ClickEvent;
import com.gwtext.client.core.EventObject;
import com.gwtext.client.widgets.event.ButtonListenerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Only onClick reaches the listeners; the other ButtonListener events of GWT-Ext, such as menu
 * show and hide, are never fired here.
 */
public class Button extends Component {

    private final com.google.gwt.user.client.ui.Button button = new com.google.gwt.user.client.ui.Button();
    private final List<ButtonListenerAdapter> listeners = new ArrayList<ButtonListenerAdapter>();

    public Button(String text) {
        initWidget(button);
        button.setStyleName("gx-button");
        button.setText(text);
        button.addClickHandler(this::clicked);
    }

    public Button(String text, ButtonListenerAdapter listener) {
        this(text);
        addListener(listener);
    }

    public void addListener(ButtonListenerAdapter listener) {
        listeners.add(listener);
    }

    public void setDisabled(boolean disabled) {
        button.setEnabled(!disabled);
    }

    private void clicked(ClickEvent event) {
        for (ButtonListenerAdapter l : new ArrayList<ButtonListenerAdapter>(listeners)) {
            l.onClick(this, new EventObject(event.getNativeEvent()));
        }
    }
}
