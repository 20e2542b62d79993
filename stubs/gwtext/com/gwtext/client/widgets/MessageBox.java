// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: modal message windows.
// alert shows the (HTML) text with an "OK" button; confirm has "Yes" / "No" buttons and then calls
// the callback with "yes" or "no".
package com.gwtext.client.widgets;

import com.gwtext.client.core.EventObject;
import com.gwtext.client.widgets.event.ButtonListenerAdapter;

public class MessageBox {

    public interface ConfirmCallback {
        void execute(String btnID);
    }

    private MessageBox() {
    }

    public static void alert(String message) {
        alert("", message);
    }

    public static void alert(String title, String message) {
        open(title, message, null, "OK");
    }

    public static void confirm(String title, String message, ConfirmCallback callback) {
        open(title, message, callback, "Yes", "No");
    }

    /** A modal window with the message and one button per label; a button closes it, then calls back. */
    private static void open(String title, String html, final ConfirmCallback callback, String... buttons) {
        final Window window = new Window();
        window.setTitle(title);
        window.setClosable(false);
        window.setModal(true);
        window.setWidth(360);
        window.add(new HTMLPanel(html == null ? "" : html, 10, 10, 10, 10));
        for (final String label : buttons) {
            window.addButton(new Button(label, new ButtonListenerAdapter() {
                @Override
                public void onClick(Button button, EventObject e) {
                    window.hide();
                    if (callback != null) {
                        callback.execute(label.toLowerCase());
                    }
                }
            }));
        }
        window.show();
    }
}
