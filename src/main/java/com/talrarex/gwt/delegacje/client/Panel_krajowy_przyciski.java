/*
 * Builds the gwt-ext buttons for the domestic delegation screen. Each factory method returns a
 * button with a tooltip, and the click handlers call static methods on Panel_krajowy_panele,
 * polaczenie_z_serwerm and obliczenia. The add and modify buttons each build one form window when
 * the factory runs and reuse it on every click. Their accept handlers validate the fields, check
 * that arrival comes after departure, and pass eight display strings to the route table. The
 * calculate button builds a new result window on each click. Building that window computes the
 * amounts and stores them in Panel_krajowy_wyniki, and its accept handler saves and then creates
 * the document for the case.
 */
package com.talrarex.gwt.delegacje.client;

import com.gwtext.client.core.EventObject;
import com.gwtext.client.core.RegionPosition;
import com.gwtext.client.data.SimpleStore;
import com.gwtext.client.data.Store;
import com.gwtext.client.widgets.Button;
import com.gwtext.client.widgets.HTMLPanel;
import com.gwtext.client.widgets.MessageBox;
import com.gwtext.client.widgets.ToolTip;
import com.gwtext.client.widgets.Window;
import com.gwtext.client.widgets.event.ButtonListenerAdapter;
import com.gwtext.client.widgets.form.ComboBox;
import com.gwtext.client.widgets.form.DateField;
import com.gwtext.client.widgets.form.FormPanel;
import com.gwtext.client.widgets.form.NumberField;
import com.gwtext.client.widgets.form.TextField;
import com.gwtext.client.widgets.form.TimeField;
import com.gwtext.client.widgets.grid.ColumnConfig;
import com.gwtext.client.widgets.grid.ColumnModel;
import com.gwtext.client.widgets.grid.GridPanel;
import com.gwtext.client.widgets.layout.BorderLayout;
import com.gwtext.client.widgets.layout.BorderLayoutData;

public class Panel_krajowy_przyciski {
	
	/**
	 * The form, its fields and the window are created once per call and are captured by the
	 * listeners below. Every click on the returned button reuses the same window and fields rather
	 * than building new ones, so state carries over unless the click handler clears it.
	 */
	public static Button get_button_dodaj_trase(){
		
		//Tworzenie okna "Dodaj odcinek trasy"
        final FormPanel formPanel = new FormPanel();
        formPanel.setBorder(false);
        formPanel.setFrame(true);
        formPanel.setLabelWidth(180);
        formPanel.setWidth(200);
        
        //Miejscowość wyjazdu - pole tesktowe
        final TextField wmiejscowsc = new TextField("Wyjazd-Miejscowość", "wmiejscowsc", 190);
        // With blank disallowed, validate() returns false for an empty field and marks it with the
        // blank text. The accept handler relies on this for every required field.
        wmiejscowsc.setAllowBlank(false);
        wmiejscowsc.setBlankText("Pole musi zostać uzupełnione");
        formPanel.add(wmiejscowsc);
        
        //Data wyjazdu - wybór daty z kalendarza
        final DateField wdata = new DateField("Wyjazd-Data", "wdata", 190);
        wdata.setAllowBlank(false);
        wdata.setFormat(Delegacje.dateFormat);
        wdata.setBlankText("Pole musi zostać uzupełnione");
        formPanel.add(wdata);
        
        //Godzina wyjazdu  - wybór z rozwijalnej listy
        final TimeField wgodzina = new TimeField("Wyjazd-Godzine");
        wgodzina.setWidth(190);
        wgodzina.setFormat(Delegacje.timeFormat);
        wgodzina.setEmptyText("Wprowadź godzine");
        formPanel.add(wgodzina);
        
        //Miejsowość przyjazdu - pole tekstowe
        final TextField pmiejscowsc = new TextField("Przyjazd-Miejscowość", "pmiejscowsc", 190);
        pmiejscowsc.setAllowBlank(false);
        pmiejscowsc.setBlankText("Pole musi zostać uzupełnione");
        formPanel.add(pmiejscowsc);
        
        //Data przyjazdu - wybör z kalendarza
        final DateField pdata = new DateField("Przyjazd-Data", "pdata", 190);
        pdata.setAllowBlank(false);
        pdata.setFormat(Delegacje.dateFormat);
        pdata.setBlankText("Pole musi zostać uzupełnione");
        formPanel.add(pdata);
        
        //Godzina przyjazdu - wybór z rozwijalnej listy
        final TimeField pgodzina = new TimeField("Przyjazd-Godzina");
        pgodzina.setWidth(190);
        pgodzina.setFormat(Delegacje.timeFormat);
        pgodzina.setEmptyText("Wprowadź godzine");
        formPanel.add(pgodzina);
        
        //Środek transportu - wybór z rozwijalnej listy
        final Store srodek_trans_dodaj_trase = new SimpleStore(new String[] { "srodek" }, zmienne.get_srodek_transportu());
        srodek_trans_dodaj_trase.load();
        final ComboBox srodek_trans_cb = new ComboBox();
        srodek_trans_cb.setAllowBlank(false);
        srodek_trans_cb.setBlankText("Pole musi zostać uzupełnione");
        srodek_trans_cb.setHiddenName("state");
        srodek_trans_cb.setStore(srodek_trans_dodaj_trase);
        srodek_trans_cb.setFieldLabel("Środek transportu");
        srodek_trans_cb.setDisplayField("srodek");
        srodek_trans_cb.setTypeAhead(true);
        srodek_trans_cb.setMode(ComboBox.LOCAL);
        srodek_trans_cb.setTriggerAction(ComboBox.ALL);
        srodek_trans_cb.setEmptyText("Wybierz środek");
        srodek_trans_cb.setSelectOnFocus(true);
        srodek_trans_cb.setEditable(false);
        srodek_trans_cb.setWidth(190);
        formPanel.add(srodek_trans_cb);
        
        //Km - odleglość (ilosc KM na tej trasie)
        final NumberField km_trasa = new NumberField("Km", "km", 190);
        km_trasa.setAllowBlank(false);
        km_trasa.setBlankText("Pole musi zostać uzupełnione");
        km_trasa.setValue("0");
        formPanel.add(km_trasa);
        
        //Button akceptuj i anuluj - dodaje przyciski
        final Button akceptuj = new Button("Akceptuj");
        formPanel.addButton(akceptuj);
        final Button anuluj = new Button("Anuluj");
        formPanel.addButton(anuluj);
        
        //Tworzenie okna "Dodaj wiersz"
        BorderLayoutData centerData = new BorderLayoutData(RegionPosition.CENTER);
        centerData.setMargins(3, 0, 3, 3);
        //Tworzenie okna z tytułem,szerokosiłą i wysokościa
		final Window window = new Window();
		window.setTitle("Dodaj nowy odcinek");
		window.setClosable(true);
		window.setWidth(450);
		window.setHeight(320);
		window.setPlain(true);
		window.setLayout(new BorderLayout());
		window.add(formPanel, centerData);
		// HIDE keeps the window and its fields alive after the close button is pressed, so the
		// same instance can be shown again by the next click on the add button.
		window.setCloseAction(Window.HIDE);
        //obsluga anuluj - ukrywa okno window
		anuluj.addListener(new ButtonListenerAdapter() {    			
			// Hiding discards nothing; the next open of the window clears the values.
			public void onClick(Button button, EventObject e) {
				window.hide();
			}    			
		});
		//obsluga akceptuj - dodaje wiersz do tabeli Trasa i ukrywa okno dialogowe
		akceptuj.addListener(new ButtonListenerAdapter() {    			
			public void onClick(Button button, EventObject e) {
				// Single & is used instead of && so that every validate() runs and every invalid
				// field is marked at once. With && the check would stop at the first failing field
				// and leave later ones unmarked.
				if(wmiejscowsc.validate()
						&wdata.validate()
						&wgodzina.validate()
						&pmiejscowsc.validate()
						&pdata.validate()
						&pgodzina.validate()
						&srodek_trans_cb.validate()
						&km_trasa.validate()
					){
					// Defaults to false, but both paths below assign it before it is read.
					boolean datyPrawidlowe = false;
					try{
						//by sprawdzić poprawność dat, zamieniam wszystko na milisekundy (by łatwo zrobić porównanie)
						String [] godzinaWyjazdu = wgodzina.getValue().split(":");
						String [] godzinaPrzyjazu = pgodzina.getValue().split(":");
						long msWyjazd = Integer.valueOf(godzinaWyjazdu[0])*60*60*1000+Integer.valueOf(godzinaWyjazdu[1])*1000;
						long msPrzyjazd = Integer.valueOf(godzinaPrzyjazu[0])*60*60*1000+Integer.valueOf(godzinaPrzyjazu[1])*1000;
						// The time offset is added to the date's millisecond value, so departure
						// and arrival become comparable single numbers.
						msWyjazd += wdata.getValue().getTime();
						msPrzyjazd += pdata.getValue().getTime();
						// The comparison is strict, so a departure and an arrival at the same
						// instant count as invalid and trigger the alert.
						datyPrawidlowe = msWyjazd < msPrzyjazd;
					}catch (Exception e2){
						//gdy nie da się porównać dat, wpis jest przyjmowany
						datyPrawidlowe = true;
					}
					if(datyPrawidlowe){
					// The arguments go in the order departure town, date, time, arrival town,
					// date, time, transport, km. The modify button reads a row back by the same
					// positions 0 to 7, so both must keep this order. Dates are passed as raw text
					// in the field's display format.
					Panel_krajowy_panele.dodaj_pozycje_trasa(	wmiejscowsc.getText(),
																wdata.getRawValue(),
																wgodzina.getText(),
																pmiejscowsc.getText(),
																pdata.getRawValue(),
																pgodzina.getText(),
																srodek_trans_cb.getText(),
																km_trasa.getText());
					// The window is hidden only after a row is added. On a date error it stays
					// open with the entered values so they can be corrected.
					window.hide();
					}else{
						// The window stays open here and nothing is added to the table.
						MessageBox.alert("Błąd", "Data przyjazdu jest wcześniejsza niż data wyjazdu");
					}
				}    				  
			}    			
		});
        //Przycisk "Dodaj nowy odcinek", który uruchamia okno "dodaj odcinek"
        Button butt = new Button("Dodaj nowy odcinek");
		butt.addListener(new ButtonListenerAdapter() {    			
			public void onClick(Button button, EventObject e) {
				// The window is shown first and the fields are cleared afterwards, so values left
				// from the previous add are removed. reset() is used on text, date and number
				// fields, and clearValue() on the time fields and the combo.
				window.show(button.getId());
				wmiejscowsc.reset();
				wdata.reset();
				wgodzina.clearValue();
				pmiejscowsc.reset();
				pdata.reset();
				pgodzina.clearValue();
				srodek_trans_cb.clearValue();
				// This restores the km field rather than blanking it.
				km_trasa.reset();
			}    			
		});
		//podpowiedz do przycisku
        ToolTip podpowiedz = new ToolTip();
		podpowiedz.setHtml("Dodaj nowy odcinek do tabeli \"Trasa przejazdu\"");
		podpowiedz.setWidth(200);
		// The tooltip stays up for 15 seconds; the same delay is used for every button here.
		podpowiedz.setDismissDelay(15000);
		podpowiedz.applyTo(butt);
		//przycisk gotowy
		return butt;
	}
	/**
	 * wywołuje metodę z panelu z tabelą trasa, która usuwa zaznaczony wiersz
	 */
	public static Button get_button_usun_trasa(){
		Button butt = new Button("Usuń odcinek");
		butt.addListener(new ButtonListenerAdapter() {    			
			public void onClick(Button button, EventObject e) {
				
				// Nothing here checks for a selection before delegating the removal to the route
				// table panel.
				Panel_krajowy_panele.usun_pozycje_trasa();
			}    			
		});
		//podpowiedx do przycisku
		ToolTip podpowiedz = new ToolTip();
		podpowiedz.setHtml("Usuń zaznaczony wiersz z tabeli \"trasa\"");
		podpowiedz.setWidth(200);
		podpowiedz.setDismissDelay(15000);
		podpowiedz.applyTo(butt);
		//przycisk gotowy
		return butt;
	}
	/**
	 * otwiera okno modyfikacji zaznaczonego wiersza tabeli trasa
	 */
	public static Button get_button_modyfikuj_trasa(){
		//tworzenie okna 'modyfiukuj trase'
		//panel formularzowy
        final FormPanel formPanel = new FormPanel();
        formPanel.setBorder(false);
        formPanel.setFrame(true);
        formPanel.setLabelWidth(180);
        formPanel.setWidth(200);
        //miejscowosc wyjazdu
        final TextField wmiejscowsc = new TextField("Wyjazd-Miejscowość", "wmiejscowsc", 190);
        wmiejscowsc.setAllowBlank(false);
        wmiejscowsc.setBlankText("Pole musi zostać uzupełnione");
        formPanel.add(wmiejscowsc);
        //data wyjazdu
        final DateField wdata = new DateField("Wyjazd-Data", "wdata", 190);
        wdata.setAllowBlank(false);
        wdata.setFormat(Delegacje.dateFormat);
        wdata.setBlankText("Pole musi zostać uzupełnione");
        formPanel.add(wdata);
        //godzina wyjazdu
        final TimeField wgodzina = new TimeField("Wyjazd-Godzine");
        wgodzina.setWidth(190);
        wgodzina.setFormat(Delegacje.timeFormat);
        wgodzina.setEmptyText("Wprowadź godzine");
        formPanel.add(wgodzina);
        //miejscowsc przyjazdu
        final TextField pmiejscowsc = new TextField("Przyjazd-Miejscowość", "pmiejscowsc", 190);
        pmiejscowsc.setAllowBlank(false);
        pmiejscowsc.setBlankText("Pole musi zostać uzupełnione");
        formPanel.add(pmiejscowsc);
        //data przyjazdu
        final DateField pdata = new DateField("Przyjazd-Data", "pdata", 190);
        pdata.setAllowBlank(false);
        pdata.setFormat(Delegacje.dateFormat);
        pdata.setBlankText("Pole musi zostać uzupełnione");
        formPanel.add(pdata);
        //godzina przyjazdu
        final TimeField pgodzina = new TimeField("Przyjazd-Godzina");
        pgodzina.setWidth(190);
        pgodzina.setFormat(Delegacje.timeFormat);
        pgodzina.setEmptyText("Wprowadź godzine");
        formPanel.add(pgodzina);
        //srodek transportu
        final Store srodek_trans_dodaj_trase = new SimpleStore(new String[] { "srodek" }, zmienne.get_srodek_transportu());
        srodek_trans_dodaj_trase.load();
        final ComboBox srodek_trans_cb = new ComboBox();
        srodek_trans_cb.setAllowBlank(false);
        srodek_trans_cb.setBlankText("Pole musi zostać uzupełnione");
        srodek_trans_cb.setHiddenName("state");
        srodek_trans_cb.setStore(srodek_trans_dodaj_trase);
        srodek_trans_cb.setFieldLabel("Środek transportu");
        srodek_trans_cb.setDisplayField("srodek");
        srodek_trans_cb.setTypeAhead(true);
        srodek_trans_cb.setMode(ComboBox.LOCAL);
        srodek_trans_cb.setTriggerAction(ComboBox.ALL);
        srodek_trans_cb.setEmptyText("Wybierz środek");
        srodek_trans_cb.setSelectOnFocus(true);
        srodek_trans_cb.setEditable(false);
        srodek_trans_cb.setWidth(190);
        formPanel.add(srodek_trans_cb);
        //km trasy
        final NumberField km_trasa = new NumberField("Km", "km", 190);
        km_trasa.setAllowBlank(false);
        km_trasa.setBlankText("Pole musi zostać uzupełnione");
        formPanel.add(km_trasa);
        //button akceptuj i anuluj
        final Button akceptuj = new Button("Akceptuj");
        formPanel.addButton(akceptuj);
        final Button anuluj = new Button("Anuluj");
        formPanel.addButton(anuluj);
        //tworzenie okna
        BorderLayoutData centerData = new BorderLayoutData(RegionPosition.CENTER);
        centerData.setMargins(3, 0, 3, 3);
		// As in the add dialog, this window is created once and hidden rather than destroyed, so
		// it is reused for each row that is modified.
		final Window window = new Window();
		window.setTitle("Dodaj nowy odcinek");
		window.setClosable(true);
		window.setWidth(450);
		window.setHeight(320);
		window.setPlain(true);
		window.setLayout(new BorderLayout());
		window.add(formPanel, centerData);
		window.setCloseAction(Window.HIDE);
		//obsługa przycisków okna
		anuluj.addListener(new ButtonListenerAdapter() {
			public void onClick(Button button, EventObject e) {
				window.hide();
			}    			
		});
		akceptuj.addListener(new ButtonListenerAdapter() {    			
			public void onClick(Button button, EventObject e) {
				// Single & again runs every validate() so that all invalid fields are marked
				// together.
				if(wmiejscowsc.validate()
						&wdata.validate()
						&wgodzina.validate()
						&pmiejscowsc.validate()
						&pdata.validate()
						&pgodzina.validate()
						&srodek_trans_cb.validate()
						&km_trasa.validate()
					){

					// The date check is the same as in the add dialog: a strict "before" test,
					// with any parse failure accepting the entry.
					boolean datyPrawidlowe = false;
					try{
						//by sprawdzić poprawność dat, zamieniam wszystko na milisekundy (by łatwo zrobić porównanie)
						String [] godzinaWyjazdu = wgodzina.getValue().split(":");
						String [] godzinaPrzyjazu = pgodzina.getValue().split(":");
						long msWyjazd = Integer.valueOf(godzinaWyjazdu[0])*60*60*1000+Integer.valueOf(godzinaWyjazdu[1])*1000;
						long msPrzyjazd = Integer.valueOf(godzinaPrzyjazu[0])*60*60*1000+Integer.valueOf(godzinaPrzyjazu[1])*1000;
						msWyjazd += wdata.getValue().getTime();
						msPrzyjazd += pdata.getValue().getTime();
						datyPrawidlowe = msWyjazd < msPrzyjazd;
					}catch (Exception e2){
						//gdy nie da się porównać dat, wpis jest przyjmowany
						datyPrawidlowe = true;
					}
					if(datyPrawidlowe){
						// The same eight values go in the same order as when adding a row. The
						// window is hidden only after a successful write.
						Panel_krajowy_panele.modyfikuj_pozycje_trasa(wmiejscowsc.getText(),
											wdata.getRawValue(),
											wgodzina.getText(),
											pmiejscowsc.getText(),
											pdata.getRawValue(),
											pgodzina.getText(),
											srodek_trans_cb.getText(),
											km_trasa.getText());
						window.hide();
					}else{
						MessageBox.alert("Błąd", "Data przyjazdu jest wcześniejsza niż data wyjazdu");
					}
				}    				  
			}    			
		});
        //przycisk wywołujący okno
		Button butt = new Button("Modyfikuj odcinek");
		butt.addListener(new ButtonListenerAdapter() {    			
			public void onClick(Button button, EventObject e) {
				//sprawdza czy jest zaznaczenie
				if(Panel_krajowy_panele.sprawdz_czy_jest_zaznaczenie_w_tab_trasa()){
					//jeśli jest to można otworzyć okno i przepisać tam dotychczasowe wartosci
					window.show(button.getId());
					// The array is read by position: 0 departure town, 1 date, 2 time, 3 arrival
					// town, 4 date, 5 time, 6 transport, 7 km. This mirrors the argument order
					// used when rows are added.
					String [] wartosc = Panel_krajowy_panele.pobierz_wartosci_zaznaczonego_wiersza_tabeli_trasa();
					wmiejscowsc.setValue(wartosc[0]);
					wdata.setValue(wartosc[1]);
					wgodzina.setValue(wartosc[2]);
					pmiejscowsc.setValue(wartosc[3]);
					pdata.setValue(wartosc[4]);
					pgodzina.setValue(wartosc[5]);
					srodek_trans_cb.setValue(wartosc[6]);
					km_trasa.setValue(wartosc[7]);
				}
			}    			
		});
		//podpowiedz do przycisku
		ToolTip podpowiedz = new ToolTip();
		podpowiedz.setHtml("Modyfikuj zaznaczony wiersz w tabeli \"trasa\"");
		podpowiedz.setWidth(200);
		podpowiedz.setDismissDelay(15000);
		podpowiedz.applyTo(butt);
		//przycisk gotowy
		return butt;
		
	}

	/**
	 * The result window is built only after the domestic delegation data passes the check in
	 * Panel_krajowy_panele. When the data fails, nothing is shown here.
	 */
	public static Button get_button_oblicz(){
		Button butt = new Button("Oblicz");
		butt.addListener(new ButtonListenerAdapter() {    			
			public void onClick(Button button, EventObject e) {
				//wywoluje metodę z Panel_krajowy_panele która sprawdza czy dane są ok
				if(Panel_krajowy_panele.sprawdz_czy_dane_delegacji_krajowej_sa_ok()){
					//jesli tak stworz okno, które wyświetli wyniki obliczeń
					Window window = OBLICZENIA_STWORZ_OKNO();			
					window.show();
				}
			}    			
		});
		//podpowiedz do przycisku
		ToolTip podpowiedz = new ToolTip();
		podpowiedz.setHtml("Rozlicz delegację na podstawie wprowadzonych danych.");
		podpowiedz.setWidth(200);
		podpowiedz.setDismissDelay(15000);
		podpowiedz.applyTo(butt);
		//przycisk gotowy
		return butt;
	}
	
	public static Button get_button_zapisz(){
		Button butt = new Button("Zapisz");
		butt.addListener(new ButtonListenerAdapter() {    			
			public void onClick(Button button, EventObject e) {
				// This saves directly and skips both calculation and document generation.
				polaczenie_z_serwerm.Zapisz_do_bazy(0);
			}    			
		});
		//podpowiedx do przycisku
		ToolTip podpowiedz = new ToolTip();
		podpowiedz.setHtml("Zapisz dotychczasowe zmiany.");
		podpowiedz.setWidth(200);
		podpowiedz.setDismissDelay(15000);
		podpowiedz.applyTo(butt);
		//przycisk gotowy
		return butt;
	}
	public static Button get_button_powrot(){
		Button butt = new Button("Powrót");
		butt.addListener(new ButtonListenerAdapter() {    			
			public void onClick(Button button, EventObject e) {
				// This is delegated to the server connection class and no confirmation is asked
				// first.
				polaczenie_z_serwerm.zamknij_strone();
			}    			
		});
		//podpowiedx do przycisku
		ToolTip podpowiedz = new ToolTip();
		podpowiedz.setHtml("Powrót do zadania.");
		podpowiedz.setWidth(100);
		podpowiedz.setDismissDelay(15000);
		podpowiedz.applyTo(butt);
		//przycisk gotowy
		return butt;
	}

	
	
	/**
	 * The order of steps matters here. Expense reimbursement is set to 0.0 first, and then the
	 * domestic part panel computes and stores the other amounts. Only after both panels exist is
	 * get_suma_do_zwrotu() read into the summary line. Moving that line earlier would show a sum
	 * built from stale values.
	 */
	private static Window OBLICZENIA_STWORZ_OKNO(){
	
		FormPanel Panel_obliczenia = new FormPanel();
        Panel_obliczenia.setBorder(false);
        Panel_obliczenia.setFrame(true);
        Panel_obliczenia.setAutoScroll(true);
        
        // The expense part is always stored as zero before the sum is computed.
        Panel_krajowy_wyniki.wprowadz_zwrot_za_wydatki(0.0);
        
        Panel_obliczenia.add(OBLICZENIA_STWORZ_PANEL_DANE_PODSTAWOWE());
        Panel_obliczenia.add(OBLICZENIA_STWORZ_PANEL_CZESC_KRAJOWA());
        // The sum is read once, when the window is built. Later changes to the stored results do
        // not update this text.
        Panel_obliczenia.add(new HTMLPanel("Wartość rozliczenia delegacji: <b> "+Panel_krajowy_wyniki.get_suma_do_zwrotu()+" ZŁ",0,20,0,10));
        
        
        final Button akceptuj = new Button("Akceptuj");
        Panel_obliczenia.addButton(akceptuj);
        final Button anuluj = new Button("Anuluj");
        Panel_obliczenia.addButton(anuluj);
        
        BorderLayoutData centerData = new BorderLayoutData(RegionPosition.CENTER);
        centerData.setMargins(3, 0, 3, 3);
		final Window window = new Window();
		window.setTitle("Rozliczenie");
		window.setClosable(true);
		window.setWidth(640);
		window.setHeight(370);
		window.setPlain(true);
		window.setAutoScroll(true);
		window.add(Panel_obliczenia, centerData);
		window.setLayout(new BorderLayout());
		// built anew for each calculation, so closing destroys it
		window.setCloseAction(Window.CLOSE);
		
		anuluj.addListener(new ButtonListenerAdapter() {    			
			public void onClick(Button button, EventObject e) {
				window.close();
			}    			
		});
		
		akceptuj.addListener(new ButtonListenerAdapter() {    			
			public void onClick(Button button, EventObject e) {
				// The window is closed before saving and document generation start, so it cannot
				// be accepted twice while they run.
				window.close();
				// Saving is requested before either document is created, whichever branch runs
				// below.
				polaczenie_z_serwerm.Zapisz_do_bazy(0);			
				//jeśli KM != 0 to znaczy, że uczestnik korzystał z samochodu
				//prywatnego, więc należy sprawdzić czy chciał karte ewidencji
				//przebiegu pojazdu (jeśli chciał to nalezy ew. przebiegu pojazdu
				//natomiast jeśli KM!=0 i nie chciał karty ewidencji przebiegu
				//pojazdu to tworzony jest PDF
				if(	(
					Panel_krajowy_panele.pobierz_ilosc_km_przejachanych_pojazdem_wlasnym() != 0
					)
					&&
					(Panel_krajowy_panele.pobierz_odp_pokryty_koszt_paliwa().compareTo(zmienne.get_Przedstawiono_nieprzedstawiono()[1][0].toString()))==0
						)
				{
					// This branch runs only when both conditions hold. The km count driven by the
					// private vehicle must be nonzero, and the fuel answer must equal the string
					// at [1][0] exactly, since compareTo is 0 only for identical, case-sensitive
					// text. A km count of 0 always goes to the PDF branch.
					polaczenie_z_serwerm.stworz_karte_ewidencji_przebiegu_pojazdu(0);
				}else{
					// This covers every other case: zero km, or a fuel answer that differs from
					// that entry.
					polaczenie_z_serwerm.stworz_PDF_del_kraj(true);
				}
			}    			
		});
		
		return window;
		
	}
	/**
	 * The grid has one row and no header. Its width is both column widths plus 20 minus 4, which
	 * is 470 + 100 + 16 = 586 pixels.
	 */
	private static GridPanel OBLICZENIA_STWORZ_PANEL_DANE_PODSTAWOWE(){
		// ===========definicja panelu dane podstawowe=======================================
		ColumnModel tab_info_podstawowe_columnModel = new ColumnModel(new ColumnConfig[]{
			new ColumnConfig("nazwa", "nazwa", 470),
            new ColumnConfig("wartosc", "wartosc", 100)
	    });
		final GridPanel tab_info_podstawowe = new GridPanel();
		tab_info_podstawowe.hideColumnHeader();
		tab_info_podstawowe.setEnableHdMenu(false);
		tab_info_podstawowe.setColumnModel(tab_info_podstawowe_columnModel);
		tab_info_podstawowe.setFrame(true);
	    tab_info_podstawowe.stripeRows(true);
	    tab_info_podstawowe.setIconCls("grid-icon");
	    tab_info_podstawowe.setWidth(tab_info_podstawowe_columnModel.getColumnWidth(0)+tab_info_podstawowe_columnModel.getColumnWidth(1)+20-4);
	    tab_info_podstawowe.setTitle("Informacje podstawowe");
	    
		// This row shows the destination town taken from Panel_krajowy_panele when the window is
		// built.
		final Object[][] pozycje_info_podstawowe = new Object[][] {
				{ 
					"Miasto docelowe", 
					Panel_krajowy_panele.pobierz_miasto_docelowe() }
				};
	   
		Store info_podstawowe_store = new SimpleStore(new String[] { "nazwa", "wartosc" }, pozycje_info_podstawowe);
				
		// The store is loaded locally from the array before it is attached to the grid, so the
		// grid shows the row without any remote request.
		info_podstawowe_store.load();
		tab_info_podstawowe.setStore(info_podstawowe_store);
		//====karta przkazuje teraz gotowy panel================================
		return tab_info_podstawowe;
	}
	/**
	 * Building this panel has side effects. Each of the four amounts is computed by obliczenia and
	 * written to Panel_krajowy_wyniki before it is shown, and the summary sum in the window
	 * depends on those writes.
	 */
	private static GridPanel OBLICZENIA_STWORZ_PANEL_CZESC_KRAJOWA(){
		// ===========definicja panelu część krajowa=======================================
		ColumnModel tab_czesc_krajowa_columnModel = new ColumnModel(new ColumnConfig[]{
			new ColumnConfig("nazwa", "nazwa", 470),
            new ColumnConfig("wartosc", "wartosc", 100)
	    });
		final GridPanel tab_czesc_krajowa = new GridPanel();
		tab_czesc_krajowa.hideColumnHeader();
		tab_czesc_krajowa.setEnableHdMenu(false);
		tab_czesc_krajowa.setColumnModel(tab_czesc_krajowa_columnModel);
		tab_czesc_krajowa.setFrame(true);
	    tab_czesc_krajowa.stripeRows(true);
	    tab_czesc_krajowa.setIconCls("grid-icon");
	    tab_czesc_krajowa.setWidth(tab_czesc_krajowa_columnModel.getColumnWidth(0)+tab_czesc_krajowa_columnModel.getColumnWidth(1)+20-4);
	    tab_czesc_krajowa.setTitle("Część krajowa");
	    
	    //Obliczanie wartości delegacji i wpisywanie ich do pola w tabeli
		double dieta = obliczenia.oblicz_diete_delegacji_krajowej(Panel_krajowy_panele.pobierz_ilosc_zapewnionych_posilkow(),
																  Panel_krajowy_panele.pobierz_liczbe_godzin_w_delegacji_krajowej());
		Panel_krajowy_wyniki.wprowadz_dieta_delKraj(dieta);
		
		// The local transport lump sum depends only on the number of days without covered local
		// travel.
		double ryczalt_srodki_miejskie = obliczenia.oblicz_ryczalt_srodkami_miejsckimi_delegacji_krajowej(Panel_krajowy_panele.pobierz_ilosc_dob_niepokrytych_przejazdow_miejscowych());
		Panel_krajowy_wyniki.wprowadz_ryczalt_srodki_miejskie_delKraj(ryczalt_srodki_miejskie);
		
		// The accommodation lump sum uses the number of nights not provided by the employer.
		double ryczalt_za_nocleg = obliczenia.oblicz_ryczalt_za_nocleg_delegacji_krajowej(Panel_krajowy_panele.pobierz_ilosc_nocek_niezapewnionych_przez_pracodawace());
		Panel_krajowy_wyniki.wprowadz_ryczalt_za_nocleg_delKraj(ryczalt_za_nocleg);
		
		// The travel lump sum takes the fuel answer, the private vehicle km and the per-km rate.
		// The same fuel answer and km count also decide which document the accept handler creates.
		double ryczalt_za_dojazdy = obliczenia.oblicz_ryczalt_za_dojazdy_delegacji_krajowej(Panel_krajowy_panele.pobierz_odp_pokryty_koszt_paliwa(), Panel_krajowy_panele.pobierz_ilosc_km_przejachanych_pojazdem_wlasnym(), Panel_krajowy_panele.pobierz_stawke_za_KM_auta_prywatnego());
		Panel_krajowy_wyniki.wprowadz_ryczalt_za_dojazdy(ryczalt_za_dojazdy);
	    
	    //===== generowanie zawartoci ========================================== 
	    final Object[][] pozycje_czesc_krajowa = new Object[][] {
			{ 
				"Dieta", 
				dieta+" Zł" },
				{ 
				"Ryczałt na pokrycie kosztów dojazdów środkami komunikacji miejscowej", 
				ryczalt_srodki_miejskie+" Zł" },
				{ 
				"Ryczałt za nocleg", 
				ryczalt_za_nocleg+" Zł" },
				{ 
				"Ryczałt za dojazdy", 
				ryczalt_za_dojazdy+" Zł" }
				
	    };
	   
		Store czesc_krajowa_store = new SimpleStore(new String[] { "nazwa", "wartosc" }, pozycje_czesc_krajowa);
				
		czesc_krajowa_store.load();
		tab_czesc_krajowa.setStore(czesc_krajowa_store);
		//====karta przkazuje teraz gotowy panel================================
		return tab_czesc_krajowa;
	}

}
