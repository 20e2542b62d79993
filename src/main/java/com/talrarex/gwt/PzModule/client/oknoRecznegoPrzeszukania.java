/*
 * Shows a small modal filter window with two text fields and sends their contents to
 * `funkcje_serwerowe.uaktualnij_dane` as a map keyed "zamowienie" and "nr_producenta". The window
 * and both fields are static, so a single instance is built lazily by the first `showWindow` call
 * and reused after that. "Anuluj" only hides it, and "Akceptuj" leaves it open.
 */
package com.talrarex.gwt.PzModule.client;

import com.gwtext.client.core.EventObject;
import com.gwtext.client.widgets.Button;
import com.gwtext.client.widgets.Window;
import com.gwtext.client.widgets.event.ButtonListenerAdapter;
import com.gwtext.client.widgets.form.FormPanel;
import com.gwtext.client.widgets.form.TextField;

import java.util.HashMap;

public class oknoRecznegoPrzeszukania {
    
    /**
     * Stays null until the first `showWindow`, so `hideWindow` called before that has no window to
     * hide.
     */
    static Window window = null;
    private static TextField zamowienie = new TextField("Zamówienie", "zamowienie", 200);
    private static TextField nr_producenta = new TextField("Nr producenta", "nr_producenta", 200);
    
    private static void stworzOkno(int left, int top) {
        //Okno
        window = new Window();

        window.setTitle("Filruj");
        window.setId("oknoFiltrowania");
        window.setWidth(350);
        // Closing only hides the window, so the same instance and the text typed into it are still
        // there on the next `showWindow`.
        window.setCloseAction(Window.HIDE);
        window.setModal(true);

        FormPanel filtryPanel = new FormPanel();
        filtryPanel.setBorder(false);
        filtryPanel.setFrame(true);
        filtryPanel.setLabelWidth(100);

        filtryPanel.add(zamowienie);
        filtryPanel.add(nr_producenta);
        window.add(filtryPanel);

        ButtonListenerAdapter akceptuj_listener = new ButtonListenerAdapter() {

            public void onClick(Button button, EventObject e) {
                // Both values are read at click time, so the map holds whatever the fields contain
                // at that moment.
                HashMap<String, String> arg = new HashMap<String, String>();
                arg.put("zamowienie", zamowienie.getText());
                arg.put("nr_producenta", nr_producenta.getText());
                funkcje_serwerowe.uaktualnij_dane(arg);
            }
        };
        
        ButtonListenerAdapter anuluj_listener = new ButtonListenerAdapter() {

            public void onClick(Button button, EventObject e) {
                window.hide();
            }
        };

        window.addButton(new Button("Akceptuj", akceptuj_listener));
        window.addButton(new Button("Anuluj", anuluj_listener));
    }
    
    public static void showWindow(String ButtonId, int left, int top){
        if (window == null) {
            stworzOkno(left, top);
        }
        // Position is set on every call, 250 px left of and 100 px above the given point: (600,
        // 400) puts the window at (350, 300).
        window.setPosition(left - 250, top - 100);
        window.show(ButtonId);
    }
    
    public static void hideWindow() {
        window.hide();
    }
}
