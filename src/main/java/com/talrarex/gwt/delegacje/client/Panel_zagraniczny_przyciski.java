/*
 * Builds the GWT-Ext buttons of the business-trip settlement screen and the dialogs behind them.
 * The add and modify buttons each create one route-segment form window. Its fields are captured as
 * final locals by the listeners. The add button clears the form on every opening. The modify
 * button fills it from the selected row of the trasa table in Panel_zagraniczny_panele. Akceptuj
 * validates the form, checks the border-crossing pair and the chronology, and then hands twelve
 * values to that class. Pokaz_okno_obliczen builds a summary window whose grids compute amounts
 * through obliczenia and store them in Panel_zagraniczny_wyniki before the total is read.
 */
package com.talrarex.gwt.delegacje.client;

import com.gwtext.client.core.EventObject;
import com.gwtext.client.core.RegionPosition;
import com.gwtext.client.data.Record;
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
import com.gwtext.client.widgets.form.event.ComboBoxListenerAdapter;
import com.gwtext.client.widgets.grid.ColumnConfig;
import com.gwtext.client.widgets.grid.ColumnModel;
import com.gwtext.client.widgets.grid.GridPanel;
import com.gwtext.client.widgets.layout.BorderLayout;
import com.gwtext.client.widgets.layout.BorderLayoutData;

import java.util.HashMap;

/**
 * @desc Klasa ta zawiera metody ktore tworza przyciski ktore zawiera glowne okno delegacji.
 * Zebrane razem aby zwiekszyc czytelnosc i ulatwic przegladanie
 */
public class Panel_zagraniczny_przyciski 
{
	//-------------------------------------------------------------------------
	public static Button get_button_dodaj_trase_zagra()
	{		
		// Each call builds a new form and window. The listeners below capture its fields, so every
		// click on the returned button reuses these same instances instead of building new ones.
		FormPanel formPanel = new FormPanel();   //tworzenie okna okna
   		formPanel.setBorder(false);
   		formPanel.setFrame(true);
   		formPanel.setLabelWidth(180);
   		formPanel.setWidth(200);
   		
		// The rows have four columns, but the combos display only kraj. wkraj and pkraj share this
		// one store, so both list the same countries in the same order, and the listeners compare
		// their values with the name Polska.
		Store panstwa_store = new SimpleStore(new String[] { "kraj", "waluta", "dieta", "limit na nocleg" }, zmienne.get_panstwa_state()); //pobieranie listy wszystkich panstw
		panstwa_store.load();		
        
        //------------------------------------------------------------------------------------------------------------
        //tworzenie listy kraj skad sie wyrusza
        final ComboBox wkraj = new ComboBox();
        wkraj.setHiddenName("state");
        // The fixed id identifies this combo. The modify dialog uses ids with an id-modyfikuj
        // prefix, so the two dialogs can exist at the same time without clashing.
        wkraj.setId("id-trasa_panstwo_odjazdu");
        wkraj.setStore(panstwa_store);
        wkraj.setDisplayField("kraj");
        wkraj.setTypeAhead(true);
        wkraj.setMode(ComboBox.LOCAL);        
        wkraj.setFieldLabel("Wyjazd-Kraj");
        wkraj.setTriggerAction(ComboBox.ALL);
        wkraj.setEmptyText("wybierz państwo...");
        wkraj.setSelectOnFocus(true);
        // Because the combo is not editable, its value can only be an entry from the store. That
        // keeps the exact string comparisons with Polska meaningful.
        wkraj.setEditable(false);
        wkraj.setAllowBlank(false);
        wkraj.setBlankText("Pole musi zostać uzupełnione");
        wkraj.setWidth(190);
        formPanel.add(wkraj);
        //pole tekstowe wpisz miejscowosc ktora przejezdza
        final TextField wmiejscowsc = new TextField("Wyjazd-Miejscowość", "wmiejscowsc", 190);
		wmiejscowsc.setAllowBlank(false);
		wmiejscowsc.setBlankText("Pole musi zostać uzupełnione");
        formPanel.add(wmiejscowsc);
        //pole do wpisania daty wyjazdu
        final DateField wdata = new DateField("Wyjazd-Data", "wdata", 190);
        wdata.setAllowBlank(false);
        // The field is formatted with Delegacje.dateFormat. Akceptuj passes its raw text in that
        // format onward and uses the Date object only for the chronology check.
        wdata.setFormat(Delegacje.dateFormat);
        wdata.setBlankText("Pole musi zostać uzupełnione");
        formPanel.add(wdata);
        //pole to wpisywana godziny wyjazdu
        final TimeField wgodzina = new TimeField("Wyjazd-Godzine");
        wgodzina.setWidth(190);
        wgodzina.setFormat(Delegacje.timeFormat);
        wgodzina.setEmptyText("Wprowadź godzine");
        formPanel.add(wgodzina);
        
        //------------------------------------------------------------------------------------------------------------
        //tworzenie listy panstwo powrotu
        final ComboBox pkraj = new ComboBox();
        pkraj.setId("id-trasa_panstwo_powrotu");
        pkraj.setStore(panstwa_store);
        pkraj.setDisplayField("kraj");
        pkraj.setTypeAhead(true);
        pkraj.setMode(ComboBox.LOCAL);        
        pkraj.setFieldLabel("Przyjazd-Kraj");
        pkraj.setTriggerAction(ComboBox.ALL);
        pkraj.setEmptyText("wybierz państwo...");
        pkraj.setSelectOnFocus(true);
        pkraj.setEditable(false);
        pkraj.setAllowBlank(false);
        pkraj.setBlankText("Pole musi zostać uzupełnione");
        pkraj.setWidth(190);
        formPanel.add(pkraj);
        
        final TextField pmiejscowsc = new TextField("Przyjazd-Miejscowość", "pmiejscowsc", 190);
		pmiejscowsc.setAllowBlank(false);
		pmiejscowsc.setBlankText("Pole musi zostać uzupełnione");
        formPanel.add(pmiejscowsc);
        
        
        final DateField pdata = new DateField("Przyjazd-Data", "pdata", 190);
        pdata.setAllowBlank(false);
        pdata.setFormat(Delegacje.dateFormat);
        pdata.setBlankText("Pole musi zostać uzupełnione");
        formPanel.add(pdata);
        
        final TimeField pgodzina = new TimeField("Przyjazd-Godzina");
        pgodzina.setWidth(190);
        pgodzina.setFormat(Delegacje.timeFormat);
        pgodzina.setEmptyText("Wprowadź godzine");
        formPanel.add(pgodzina);
        
        //------------------------------------------------------------------------------------------------------------
        //tworzenie okna wybor_srodka_transportu
        
        final Store srodek_trans_dodaj_trase = new SimpleStore(new String[] { "srodek" }, zmienne.get_srodek_transportu()); //pobieranie listy srodkow komunikacji
    	srodek_trans_dodaj_trase.load();
        //combo z wyborem srodka transportu
        final ComboBox srodek_trans_cb = new ComboBox();
        srodek_trans_cb.setAllowBlank(false);
        srodek_trans_cb.setBlankText("Pole musi zostać uzupełnione");
        srodek_trans_cb.setHiddenName("state");
        srodek_trans_cb.setId("id-srodek_transportu_dodaj_trase");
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
        
        //------------------------------------------------------------------------------------------------------------
        
		final NumberField km_trasa = new NumberField("Km", "km", 190);
		km_trasa.setAllowBlank(false);
		km_trasa.setBlankText("Pole musi zostać uzupełnione");
		// The field starts at 0, so a segment without a distance passes the non-blank check
		// without typing. The opener calls reset() on this field on every showing.
		km_trasa.setValue("0");
		formPanel.add(km_trasa);
        
		
		// The border-crossing date is required once it applies. The onSelect listeners show it
		// only when exactly one end of the segment is Polska and hide it otherwise.
		final DateField pgdata = new DateField("Data przekroczenia granicy", "pdata");
        pgdata.setAllowBlank(false);
        pgdata.setWidth(190);
        pgdata.setFormat(Delegacje.dateFormat);
        pgdata.setBlankText("Pole musi zostać uzupełnione");
        formPanel.add(pgdata);
        
        // The border-crossing time. Akceptuj treats it as missing when its raw text is empty.
        final TimeField pggodzina = new TimeField("Godzina przekroczenia granicy");
        pggodzina.setWidth(190);
        pggodzina.setFormat(Delegacje.timeFormat);
        pggodzina.setEmptyText("Wprowadź godzine");
        formPanel.add(pggodzina);
        
        //------------------------------------------------------------------------------------------------------------
        Button akceptuj = new Button("Akceptuj");		//tworz przycisk Akceptuj
        
    	formPanel.addButton(akceptuj);
        Button anuluj = new Button("Anuluj");		//tworz przycisk Anuluj
        
    	formPanel.addButton(anuluj);
    	
    	BorderLayoutData centerData = new BorderLayoutData(RegionPosition.CENTER);
	    centerData.setMargins(3, 0, 3, 3);
	    
	    // Closing only hides the window because of the HIDE close action. The fields therefore
	    // keep their contents between openings, which is why the opener clears them.
	    final Window window = new Window();
	    window.setTitle("Dodaj nowy odcinek");
	    window.setClosable(true);
	    window.setWidth(450);
	    window.setHeight(425);
	    window.setPlain(true);
	    window.setLayout(new BorderLayout());
	    window.add(formPanel, centerData);
	    window.setCloseAction(Window.HIDE);
		
        //------------------------------------------------------------------------------------------------------------
		//listenery
        anuluj.addListener(new ButtonListenerAdapter() 
        {
			public void onClick(Button button, EventObject e) 
			{
				// Cancel hides the window without clearing it. The stale values are wiped at the
				// next opening by the main button's listener.
				window.hide();
			}});
        
	    akceptuj.addListener(new ButtonListenerAdapter() 
		    {
				public void onClick(Button button, EventObject e) 
		        {
					// The single & calls every validate() instead of stopping at the first
					// failure, so each invalid field gets its error marker in one click. The empty
					// statement then leaves the window open showing those markers.
					if(!(wkraj.validate() & wmiejscowsc.validate() & wdata.validate() & wgodzina.validate() & pkraj.validate() & pmiejscowsc.validate() & pdata.validate() & pgodzina.validate() & srodek_trans_cb.validate() & km_trasa.validate()))
						; //blad	
					else
					{
						// The raw text is read because the crossing fields may have been hidden
						// and never filled. An empty string means the user gave no value.
						boolean brakDatyGranicy = "".equals(pgdata.getRawValue());
						boolean brakGodzinyGranicy = "".equals(pggodzina.getRawValue());
						
						// compareTo returns 0 only for an exact, case-sensitive match with Polska,
						// so these flags tell which end of the segment lies in that country.
						boolean przyjazdDoPolski = (pkraj.getValue().compareTo("Polska") == 0);
						boolean wyjazdZPolski = (wkraj.getValue().compareTo("Polska") == 0);
						
						//jezeli bedzie koniecznosc przeprowadzenia walidacji recznej
				        if((przyjazdDoPolski && (brakDatyGranicy || brakGodzinyGranicy) || (wyjazdZPolski && (brakDatyGranicy || brakGodzinyGranicy))) && !(przyjazdDoPolski && wyjazdZPolski))
				        {
				        	//bedzie wymagane wypelnienie tego pola
							pgdata.validate();
							// This branch is reached when exactly one end is Polska and the
							// crossing date or time is blank; Polska to Polska is excluded.
							// Example: departure Polska, arrival another country, crossing date
							// empty. The validate() calls only mark the fields, and nothing is
							// saved, so the user fills them in and presses Akceptuj again.
							pggodzina.validate();
				        }	
				        else
				        {
				        	// When both ends are Polska or neither is, the crossing pair does not
				        	// apply. It is emptied, so dodaj_pozycje_trasa receives empty strings
				        	// for it. With exactly one Polska and both crossing values filled, the
				        	// entered values are kept.
				        	if ((przyjazdDoPolski && wyjazdZPolski) || (!przyjazdDoPolski && !wyjazdZPolski))
				        	{
				        		pgdata.setValue("");
				        		pggodzina.setValue("");
				        	}
				        	
				        	
				        	
				        	//teraz sprawdzam czy aby na pewno delegacja ma sens, mozna zaczac przed skonczyc
				        	//jezeli data/godzina powrotu jest wczesniej niz data wyjazdu to delegacja sie nie zgadza
							boolean datyPrawidlowe = false;
							
				        	try
				        	{
				        		// The times are split on ':' and read as hours at index 0 and the
				        		// rest at index 1, so the timeFormat text must contain a colon.
				        		String[] godzinaWyjazdu = wgodzina.getValue().split(":");
					        	String[] godzinaPrzyjazu = pgodzina.getValue().split(":");
					        	
					        	// The hour part becomes milliseconds and is added to the date's
					        	// epoch milliseconds below. Example: 08 gives 8·3,600,000 =
					        	// 28,800,000, so a later hour on the same date yields a larger
					        	// sum.
					        	long msWyjazd = Integer.valueOf(godzinaWyjazdu[0])*60*60*1000 + Integer.valueOf(godzinaWyjazdu[1])*1000; //zamiana godziny na liczbe do porownania
				        		long msPrzyjazd = Integer.valueOf(godzinaPrzyjazu[0])*60*60*1000 + Integer.valueOf(godzinaPrzyjazu[1])*1000; 
			        			
				        		msWyjazd += wdata.getValue().getTime();
				        		msPrzyjazd += pdata.getValue().getTime();
				        		
				        		// The comparison is strict. Equal departure and arrival, such as
				        		// 08:00 on the same date at both ends, gives equal sums and leads
				        		// to the error alert.
				        		datyPrawidlowe = (msWyjazd < msPrzyjazd);
			        		}
			        		catch(Exception ex)
			        		{
			        			//wyjatek jak polapie to ustawia jako true, do zwalidowania 
			        			datyPrawidlowe = true;
			        		}
							
			        		// The flag is true either when the arrival is later or when any step
			        		// above threw. Examples are a null date, or a time text without a
			        		// colon, where index 1 is missing. In the throwing case the segment is
			        		// saved without the chronology check.
			        		if(datyPrawidlowe) //sprawdza czy aby daty chronologicze sa w porzadku
			        		{
			        			// The argument order is fixed: departure country, place, date,
			        			// time; arrival country, place, date, time; crossing date,
			        			// crossing time; transport; km. Dates go as raw text in
			        			// dateFormat, and the other fields as their displayed text.
			        			Panel_zagraniczny_panele.dodaj_pozycje_trasa(wkraj.getText(),
					        			wmiejscowsc.getText(),
					        			wdata.getRawValue(),
					        			wgodzina.getText(),
					        			pkraj.getText(),
					        			pmiejscowsc.getText(),
					        			pdata.getRawValue(),
					        			pgodzina.getText(),
					        			pgdata.getRawValue(),
					        			pggodzina.getText(),
					        			srodek_trans_cb.getText(),
					        			km_trasa.getText());
				        			
				            		// The window is hidden only after a successful hand-off. Every
				            		// failure path above leaves it open with the entered values.
				            		window.hide();
			        		}
			        		else
			        		{
			        			MessageBox.alert("Błąd", "Data przyjazdu jest wcześniejsza niż data wyjazdu");
			        		}
				        	

						}
					} 
				}});	
	    // This handler runs when the user picks from the list. It shows the crossing pair only
	    // when exactly one of the two countries is Polska. It hides the pair when both are Polska,
	    // when neither is, or when either combo is still empty. Hiding does not clear the values;
	    // Akceptuj empties them in the both-or-neither case.
	    wkraj.addListener(new ComboBoxListenerAdapter()
	    		{
	    			public void onSelect(ComboBox comboBox, Record record,
	   					int index) 
	   				{
	    				if (wkraj.getValue() != null && pkraj.getValue() != null) //tylko jezeli obie sa niepuste
	    				{
	    					// This is an exclusive or on Polska. Departure Polska with arrival
	    					// elsewhere, or the reverse, shows the pair. Polska to Polska, or two
	    					// other countries, hides it.
	    					if ((wkraj.getValue().compareTo("Polska") == 0 && pkraj.getValue().compareTo("Polska") != 0) || (wkraj.getValue().compareTo("Polska") != 0 && pkraj.getValue().compareTo("Polska") == 0))
	    					{
	    						pggodzina.setVisible(true);
	    						pgdata.setVisible(true);    						
	    					}
	    					else
	    					{
	    						pggodzina.setVisible(false);
	    						pgdata.setVisible(false);
	    					}
	    				}
	    				else
	    				{
	    					pggodzina.setVisible(false);
	    					pgdata.setVisible(false);
	    				}
	   				}
	    });
	    
	    pkraj.addListener(new ComboBoxListenerAdapter() //taki sam mechanizm co dla listy wkraj, sprawdza czy wybrano panstwo i pokazuje pole do wpisania daty przekroczenia granicy
		{
	    	public void onSelect(ComboBox comboBox, Record record,
					int index) 
				{
					if (wkraj.getValue() != null && pkraj.getValue() != null)
					{
						if ((wkraj.getValue().compareTo("Polska") == 0 && pkraj.getValue().compareTo("Polska") != 0) || (wkraj.getValue().compareTo("Polska") != 0 && pkraj.getValue().compareTo("Polska") == 0))
						{
							pggodzina.show();
							pgdata.setVisible(true);
						}
						else
						{
							pggodzina.setVisible(false);
							pgdata.setVisible(false);
						}
					}
					else
					{
						pggodzina.setVisible(false);
						pgdata.setVisible(false);
					}
				}
		});
	    
	    //------------------------------------------------------------------------------------------------------------
        //Glowna czesc metody
	    Button butt = new Button("Dodaj nowy odcinek");
		
		// The button id is passed as the show target, and then every field is cleared. A previous
		// entry, saved or cancelled, therefore never carries into the next one.
		butt.addListener(new ButtonListenerAdapter() 
	    {
	    	public void onClick(Button button, EventObject e) 
	    	{
	    		window.show(button.getId());
	    		
	    		wkraj.clearValue(); //resetowanie wartosci w oknie
				wmiejscowsc.reset();
				wdata.reset();
				wgodzina.clearValue();
				pkraj.clearValue();
				pmiejscowsc.reset();
				pdata.reset();
				pgodzina.clearValue();
				pgdata.reset();
				pggodzina.clearValue();
				srodek_trans_cb.clearValue();
				km_trasa.reset();
	    	}});
	    
	    ToolTip podpowiedz = new ToolTip();  //komunikat pokazujacy sie kiedy najedziemy na przycisk myszka
		podpowiedz.setHtml("Dodaj nowy odcinek do tabeli \"Trasa przejazdu\"");
		podpowiedz.setWidth(200);
		podpowiedz.setDismissDelay(15000);
		// The tooltip stays up to 15000 ms, which is 15 seconds, before it dismisses itself.
		podpowiedz.applyTo(butt);
	    
	    return butt;
	}
	
	//-------------------------------------------------------------------------
	public static Button get_button_usun_trasa_zagra()
	{
		Button butt = new Button("Usuń odcinek");
	    
	    butt.addListener(new ButtonListenerAdapter() 
	    {
	    	public void onClick(Button button, EventObject e) 
	    	{
	    		// Removal is delegated entirely to Panel_zagraniczny_panele, with no confirmation
	    		// here. That class decides which row goes and what happens when none is selected.
	    		Panel_zagraniczny_panele.usun_pozycje_trasa();
	    	}});
	    
	    ToolTip podpowiedz = new ToolTip();
		podpowiedz.setHtml("Usuń zaznaczony wiersz z tabeli \"trasa\"");
		podpowiedz.setWidth(200);
		podpowiedz.setDismissDelay(15000);
		podpowiedz.applyTo(butt);
	    
	    return butt;
	}
	//-------------------------------------------------------------------------
	public static Button get_button_modyfikuj_trasa_zagra()
	{
		// This builds the same form as the add dialog. The differences are the component ids, the
		// lack of an initial km value, the opener filling the form from the selected row, and the
		// accept path calling modyfikuj_pozycje_trasa.
		FormPanel formPanel = new FormPanel();   //tworzenie okna okna
   		formPanel.setBorder(false);
   		formPanel.setFrame(true);
   		formPanel.setLabelWidth(180);
   		formPanel.setWidth(200);
   		
		Store panstwa_store = new SimpleStore(new String[] { "kraj", "waluta", "dieta", "limit na nocleg" }, zmienne.get_panstwa_state()); //pobieranie listy wszystkich panstw
		panstwa_store.load();		
        
        //------------------------------------------------------------------------------------------------------------
        //tworzenie listy kraj skad sie wyrusza
        final ComboBox wkraj = new ComboBox();
        wkraj.setHiddenName("state");
        // The ids carry an id-modyfikuj prefix so they differ from those of the add dialog, which
        // exists alongside this one.
        wkraj.setId("id-modyfikuj-trasa_panstwo_odjazdu");
        wkraj.setStore(panstwa_store);
        wkraj.setDisplayField("kraj");
        wkraj.setTypeAhead(true);
        wkraj.setMode(ComboBox.LOCAL);        
        wkraj.setFieldLabel("Wyjazd-Kraj");
        wkraj.setTriggerAction(ComboBox.ALL);
        wkraj.setEmptyText("wybierz państwo...");
        wkraj.setSelectOnFocus(true);
        wkraj.setEditable(false);
        wkraj.setAllowBlank(false);
        wkraj.setBlankText("Pole musi zostać uzupełnione");
        wkraj.setWidth(190);
        formPanel.add(wkraj);
        //pole tekstowe wpisz miejscowosc ktora przejezdza
        final TextField wmiejscowsc = new TextField("Wyjazd-Miejscowość", "wmiejscowsc", 190);
		wmiejscowsc.setAllowBlank(false);
		wmiejscowsc.setBlankText("Pole musi zostać uzupełnione");
        formPanel.add(wmiejscowsc);
        //pole do wpisania daty wyjazdu
        final DateField wdata = new DateField("Wyjazd-Data", "wdata", 190);
        wdata.setAllowBlank(false);
        wdata.setFormat(Delegacje.dateFormat);
        wdata.setBlankText("Pole musi zostać uzupełnione");
        formPanel.add(wdata);
        //pole to wpisywana godziny wyjazdu
        final TimeField wgodzina = new TimeField("Wyjazd-Godzine");
        wgodzina.setWidth(190);
        wgodzina.setFormat(Delegacje.timeFormat);
        wgodzina.setEmptyText("Wprowadź godzine");
        formPanel.add(wgodzina);
        
        //------------------------------------------------------------------------------------------------------------
        //tworzenie listy panstwo powrotu
        final ComboBox pkraj = new ComboBox();
        pkraj.setId("id-modyfikuj-trasa_panstwo_powrotu");
        pkraj.setStore(panstwa_store);
        pkraj.setDisplayField("kraj");
        pkraj.setTypeAhead(true);
        pkraj.setMode(ComboBox.LOCAL);        
        pkraj.setFieldLabel("Przyjazd-Kraj");
        pkraj.setTriggerAction(ComboBox.ALL);
        pkraj.setEmptyText("wybierz państwo...");
        pkraj.setSelectOnFocus(true);
        pkraj.setEditable(false);
        pkraj.setAllowBlank(false);
        pkraj.setBlankText("Pole musi zostać uzupełnione");
        pkraj.setWidth(190);
        formPanel.add(pkraj);
        
        final TextField pmiejscowsc = new TextField("Przyjazd-Miejscowość", "pmiejscowsc", 190);
		pmiejscowsc.setAllowBlank(false);
		pmiejscowsc.setBlankText("Pole musi zostać uzupełnione");
        formPanel.add(pmiejscowsc);
        
        
        final DateField pdata = new DateField("Przyjazd-Data", "pdata", 190);
        pdata.setAllowBlank(false);
        pdata.setFormat(Delegacje.dateFormat);
        pdata.setBlankText("Pole musi zostać uzupełnione");
        formPanel.add(pdata);
        
        
        final TimeField pgodzina = new TimeField("Przyjazd-Godzina");
        pgodzina.setWidth(190);
        pgodzina.setFormat(Delegacje.timeFormat);
        pgodzina.setEmptyText("Wprowadź godzine");
        formPanel.add(pgodzina);
        
        //------------------------------------------------------------------------------------------------------------
        //tworzenie okna wybor_srodka_transportu
        
        final Store srodek_trans_dodaj_trase = new SimpleStore(new String[] { "srodek" }, zmienne.get_srodek_transportu()); //pobieranie listy srodkow komunikacji
    	srodek_trans_dodaj_trase.load();
        //combo z wyborem srodka transportu
        final ComboBox srodek_trans_cb = new ComboBox();
        srodek_trans_cb.setAllowBlank(false);
        srodek_trans_cb.setBlankText("Pole musi zostać uzupełnione");
        srodek_trans_cb.setHiddenName("state");
        srodek_trans_cb.setId("id-modyfikuj-srodek_transportu_dodaj_trase");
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
        
        //------------------------------------------------------------------------------------------------------------
        
		final NumberField km_trasa = new NumberField("Km", "km", 190);
		km_trasa.setAllowBlank(false);
		km_trasa.setBlankText("Pole musi zostać uzupełnione");
		// This field gets no initial 0, because the opener always sets km from the selected row at
		// index 11.
		formPanel.add(km_trasa);
        
		
		final DateField pgdata = new DateField("Data przekroczenia granicy", "pdata");
        pgdata.setAllowBlank(false);
        pgdata.setWidth(190);
        pgdata.setFormat(Delegacje.dateFormat);
        pgdata.setBlankText("Pole musi zostać uzupełnione");
        formPanel.add(pgdata);
        
        final TimeField pggodzina = new TimeField("Godzina przekroczenia granicy");
        pggodzina.setWidth(190);
        pggodzina.setFormat(Delegacje.timeFormat);
        pggodzina.setEmptyText("Wprowadź godzine");
        formPanel.add(pggodzina);
        
        //------------------------------------------------------------------------------------------------------------
        Button akceptuj = new Button("Akceptuj");		//tworz przycisk Akceptuj
        
    	formPanel.addButton(akceptuj);
        Button anuluj = new Button("Anuluj");		//tworz przycisk Anuluj
        
    	formPanel.addButton(anuluj);
    	
    	BorderLayoutData centerData = new BorderLayoutData(RegionPosition.CENTER);
	    centerData.setMargins(3, 0, 3, 3);
	    
	    final Window window = new Window();
	    window.setTitle("Dodaj nowy odcinek");
	    window.setClosable(true);
	    window.setWidth(450);
	    window.setHeight(425);
	    window.setPlain(true);
	    window.setLayout(new BorderLayout());
	    window.add(formPanel, centerData);
	    window.setCloseAction(Window.HIDE);
		
        //------------------------------------------------------------------------------------------------------------
		//listenery
        anuluj.addListener(new ButtonListenerAdapter() 
        {
			public void onClick(Button button, EventObject e) 
			{
				window.hide();
			}});
        
	    akceptuj.addListener(new ButtonListenerAdapter() 
		    {
				public void onClick(Button button, EventObject e) 
		        {					
					// This is the same all-fields check as in the add dialog. The single & marks
					// every invalid field at once, and on failure the window stays open.
					if(!(wkraj.validate() & wmiejscowsc.validate() & wdata.validate() & wgodzina.validate() & pkraj.validate() & pmiejscowsc.validate() & pdata.validate() & pgodzina.validate() & srodek_trans_cb.validate() & km_trasa.validate()))
						; //blad	
					else
					{
						boolean brakDatyGranicy = "".equals(pgdata.getRawValue());
						boolean brakGodzinyGranicy = "".equals(pggodzina.getRawValue());
						
						boolean przyjazdDoPolski = (pkraj.getValue().compareTo("Polska") == 0);
						boolean wyjazdZPolski = (wkraj.getValue().compareTo("Polska") == 0);
						
						//jezeli bedzie koniecznosc przeprowadzenia walidacji recznej
				        if((przyjazdDoPolski && (brakDatyGranicy || brakGodzinyGranicy) || (wyjazdZPolski && (brakDatyGranicy || brakGodzinyGranicy))) && !(przyjazdDoPolski && wyjazdZPolski))
				        {
				        	//bedzie wymagane wypelnienie tego pola
							pgdata.validate();
							// As in the add dialog, the crossing pair is validated only when
							// exactly one end is Polska and a crossing value is blank. Nothing is
							// changed in the table on this path.
							pggodzina.validate();
				        }	
				        else
				        {
				        	// When both ends or neither end is Polska, the crossing values are
				        	// emptied, so the modified row carries no crossing date or time.
				        	if ((przyjazdDoPolski && wyjazdZPolski) || (!przyjazdDoPolski && !wyjazdZPolski))
				        	{
				        		pgdata.setValue("");
				        		pggodzina.setValue("");
				        	}
				        	
				        	
				        	
				        	//teraz sprawdzam czy aby na pewno delegacja ma sens, mozna zaczac przed skonczyc
				        	//jezeli data/godzina powrotu jest wczesniej niz data wyjazdu to delegacja sie nie zgadza
							boolean datyPrawidlowe = false;
							
				        	try
				        	{
				        		String[] godzinaWyjazdu = wgodzina.getValue().split(":");
					        	String[] godzinaPrzyjazu = pgodzina.getValue().split(":");
					        	
					        	long msWyjazd = Integer.valueOf(godzinaWyjazdu[0])*60*60*1000 + Integer.valueOf(godzinaWyjazdu[1])*1000; //zamiana godziny na liczbe do porownania
				        		long msPrzyjazd = Integer.valueOf(godzinaPrzyjazu[0])*60*60*1000 + Integer.valueOf(godzinaPrzyjazu[1])*1000; 
			        			
				        		msWyjazd += wdata.getValue().getTime();
				        		msPrzyjazd += pdata.getValue().getTime();
				        		
				        		// The strict comparison rejects equal instants. A parse failure
				        		// falls into the catch, which lets the modification through
				        		// without the check.
				        		datyPrawidlowe = (msWyjazd < msPrzyjazd);
			        		}
			        		catch(Exception ex)
			        		{
			        			//wyjatek jak polapie to ustawia jako true, do zwalidowania 
			        			datyPrawidlowe = true;
			        		}							
			        		
			        		
			        		if(datyPrawidlowe) //sprawdza czy aby daty chronologicze sa w porzadku
			        		{
			        			// The argument order matches the add dialog. It is also the order
			        			// in which the opener reads indices 0 to 11 of the selected row.
			        			Panel_zagraniczny_panele.modyfikuj_pozycje_trasa(wkraj.getText(),
			        			wmiejscowsc.getText(),
			        			wdata.getRawValue(),
			        			wgodzina.getText(),
			        			pkraj.getText(),
			        			pmiejscowsc.getText(),
			        			pdata.getRawValue(),
			        			pgodzina.getText(),
			        			pgdata.getRawValue(),
			        			pggodzina.getText(),
			        			srodek_trans_cb.getText(),
			        			km_trasa.getText());
			        			
			            		// The window is hidden only after the modification has been handed
			            		// over. The error alert below leaves it open for correction.
			            		window.hide();
			        		}
			        		else
			        		{
			        			MessageBox.alert("Błąd", "Data przyjazdu jest wcześniejsza niż data wyjazdu");
			        		}

			        		
						}
					}					
				}});	
	    // This has the same visibility rule as in the add dialog. It fires on user selection, not
	    // on the setValue calls made by the opener.
	    wkraj.addListener(new ComboBoxListenerAdapter()
	    		{
	    			public void onSelect(ComboBox comboBox, Record record,
	   					int index) 
	   				{
	    				if (wkraj.getValue() != null && pkraj.getValue() != null) //tylko jezeli obie sa niepuste
	    				{
	    					if ((wkraj.getValue().compareTo("Polska") == 0 && pkraj.getValue().compareTo("Polska") != 0) || (wkraj.getValue().compareTo("Polska") != 0 && pkraj.getValue().compareTo("Polska") == 0))
	    					{
	    						pggodzina.setVisible(true);
	    						pgdata.setVisible(true);    						
	    					}
	    					else
	    					{
	    						pggodzina.setVisible(false);
	    						pgdata.setVisible(false);
	    					}
	    				}
	    				else
	    				{
	    					pggodzina.setVisible(false);
	    					pgdata.setVisible(false);
	    				}
	   				}
	    });
	    
	    pkraj.addListener(new ComboBoxListenerAdapter() //taki sam mechanizm co dla listy wkraj, sprawdza czy wybrano panstwo i pokazuje pole do wpisania daty przekroczenia granicy
		{
	    	public void onSelect(ComboBox comboBox, Record record,
					int index) 
				{
					if (wkraj.getValue() != null && pkraj.getValue() != null)
					{
						if ((wkraj.getValue().compareTo("Polska") == 0 && pkraj.getValue().compareTo("Polska") != 0) || (wkraj.getValue().compareTo("Polska") != 0 && pkraj.getValue().compareTo("Polska") == 0))
						{
							pggodzina.show();
							pgdata.setVisible(true);
						}
						else
						{
							pggodzina.setVisible(false);
							pgdata.setVisible(false);
						}
					}
					else
					{
						pggodzina.setVisible(false);
						pgdata.setVisible(false);
					}
				}
		});
	    
	    //------------------------------------------------------------------------------------------------------------
        //Glowna czesc metody
	    Button butt = new Button("Modyfikuj odcinek");
		
		butt.addListener(new ButtonListenerAdapter() 
	    {
	    	public void onClick(Button button, EventObject e) 
	    	{	
	    		if(Panel_zagraniczny_panele.sprawdz_czy_jest_zaznaczenie_w_tab_trasa()) //sprawdza czy jakies pole zostalo zaznaczone, gdyz inaczej nic nie ma sensu
	    		{
	    			// The window opens only when a row is selected; otherwise the click does
	    			// nothing. Nothing is reset here because the opener overwrites the fields from
	    			// the row.
	    			window.show(button.getId());

					// The array is laid out in the same order as the twelve arguments of
					// modyfikuj_pozycje_trasa. Indices 8 and 9 hold the crossing date and time.
					String[] wartosc = Panel_zagraniczny_panele.pobierz_wartosci_zaznaczonego_wiersza_tabeli_trasa();
					
					wkraj.setValue(wartosc[0]);
					wmiejscowsc.setValue(wartosc[1]);
					wdata.setValue(wartosc[2]);
					wgodzina.setValue(wartosc[3]);
					pkraj.setValue(wartosc[4]);
					pmiejscowsc.setValue(wartosc[5]);
					pdata.setValue(wartosc[6]);
					pgodzina.setValue(wartosc[7]);
					// Indices 8 and 9 are skipped here. They are handled below together with the
					// visibility of the crossing fields.
					srodek_trans_cb.setValue(wartosc[10]);
					km_trasa.setValue(wartosc[11]);
					
					// A missing crossing date hides both crossing fields. Otherwise the values are
					// filled in and the fields shown, because setValue does not fire onSelect.
					if(wartosc[8] == null || wartosc[8].equals(""))
					{
						pggodzina.setVisible(false);
						pgdata.setVisible(false);
					}
					else
					{
						pgdata.setValue(wartosc[8]);
						pggodzina.setValue(wartosc[9]);
						pggodzina.setVisible(true);
						pgdata.setVisible(true);
					}
				}				
	    	}});
	    
	    
	    ToolTip podpowiedz = new ToolTip();  //komunikat pokazujacy sie kiedy najedziemy na przycisk myszka
		podpowiedz.setHtml("Modyfikuj zaznaczony wiersz w tabeli \"trasa\"");
		podpowiedz.setWidth(200);
		podpowiedz.setDismissDelay(15000);
		podpowiedz.applyTo(butt);
	    	    
	    return butt;
	}

	//--------------------------------------------------------------------------
	public static Button get_button_oblicz_zagra()
	{
		Button butt = new Button("Oblicz");
	    
	    butt.addListener(new ButtonListenerAdapter() {
			public void onClick(Button button, EventObject e) 
	    	{
	    		// Nothing is requested unless the check in Panel_zagraniczny_panele passes, so a
	    		// click with incomplete tables has no effect.
	    		if(Panel_zagraniczny_panele.sprawdz_czy_dane_delegacji_zagranicznej_sa_ok()) //sprawdza czy w tabelach podane dane nie sa puste
	    		{
	    			// The keys have the form currency;date, and each value starts as the string 0.
	    			// The map carries at most one entry here.
	    			HashMap<String, String> waluta_data = new HashMap<String, String>();

	    			String dataZPrzeddniaPowrotu = Panel_zagraniczny_panele.pobierz_zewnetrzna_date();
	    			
	    			// The currency is that of the destination country, looked up by name through
	    			// Panel_zagraniczny_panele.
	    			String waluta = Panel_zagraniczny_panele.pobierz_walute_danego_kraju(Panel_zagraniczny_panele.pobierz_kraj_docelowy());
					// No rate is asked for PLN.
					if(!"PLN".equals(waluta))
					{
	    				waluta_data.put(waluta+";"+dataZPrzeddniaPowrotu, "0");	    			
					}
	    			
	    			// The map is sent even when it stayed empty because the currency is PLN.
	    			polaczenie_z_serwerm.pobierz_kurs_walut_z_zewnetrzna_data(waluta_data);
    			}
	    	}});
	    
	    ToolTip podpowiedz = new ToolTip();  //komunikat pokazujacy sie kiedy najedziemy na przycisk myszka
		podpowiedz.setHtml("Rozlicz delegację na podstawie wprowadzonych danych.");
		podpowiedz.setWidth(200);
		podpowiedz.setDismissDelay(15000);
		podpowiedz.applyTo(butt);
	    
	    return butt;
	}

	//-------------------------------------------------------------------------
	public static Button get_button_zapisz()
	{
		Button butt = new Button("Zapisz");
	    
	    butt.addListener(new ButtonListenerAdapter() 
	    {
	    	public void onClick(Button button, EventObject e) 
	    	{
	    		// The save is delegated to polaczenie_z_serwerm with the argument 1. The
	    		// calculation window's Akceptuj makes the same call.
	    		polaczenie_z_serwerm.Zapisz_do_bazy(1);
	    	}});
	    
	    ToolTip podpowiedz = new ToolTip();  //komunikat pokazujacy sie kiedy najedziemy na przycisk myszka
		podpowiedz.setHtml("Zapisz dotychczasowe zmiany.");
		podpowiedz.setWidth(200);
		podpowiedz.setDismissDelay(15000);
		podpowiedz.applyTo(butt);
	    
	    return butt;
	}
	//--------------------------------------------------------------------------
	public static Button get_button_powrot()
	{
		Button butt = new Button("Powrót");
	    
	    butt.addListener(new ButtonListenerAdapter() 
	    {
	    	public void onClick(Button button, EventObject e) 
	    	{
	    		// Leaving the page is delegated to polaczenie_z_serwerm.zamknij_strone, with
	    		// nothing saved here first.
	    		polaczenie_z_serwerm.zamknij_strone();
	    	}});
	    
	    ToolTip podpowiedz = new ToolTip();  //komunikat pokazujacy sie kiedy najedziemy na przycisk myszka
		podpowiedz.setHtml("Powrót do zadania.");
		podpowiedz.setWidth(100);
		podpowiedz.setDismissDelay(15000);
		podpowiedz.applyTo(butt);
	    
	    return butt;
	}
	
	
	//-------------------------------------------------------------------------
	//Tu zaczyna sie okno z obliczeniami
	//-------------------------------------------------------------------------
	public static void Pokaz_okno_obliczen()
	{
		// Each call builds a new window, so the amounts are recomputed from the current table data
		// every time.
		Window window = OBLICZENIA_STWORZ_OKNO();		
		window.show();
	}
	
	private static Window OBLICZENIA_STWORZ_OKNO() 
	{
		// Auto scroll lets the four grids and the total scroll inside the 640 by 500 window.
		FormPanel Panel_obliczenia = new FormPanel();   //Panel zagraniczny
		Panel_obliczenia.setBorder(false);
		Panel_obliczenia.setFrame(true);
		Panel_obliczenia.setAutoScroll(true);
		
		// The expense refund is set to 0.0 first. The panel builders that follow then store their
		// own amounts in Panel_zagraniczny_wyniki.
		Panel_zagraniczny_wyniki.wprowadz_zwrot_za_wydatki(0.0);
		
		// The order matters: each builder computes and stores its amounts as it is created. Base
		// data comes first, then the common, domestic and foreign parts.
		Panel_obliczenia.add(OBLICZENIA_STWORZ_PANEL_DANE_PODSTAWOWE());
		Panel_obliczenia.add(OBLICZENIA_STWORZ_PANEL_CZESC_WSPOLNA());
		Panel_obliczenia.add(OBLICZENIA_STWORZ_PANEL_CZESC_KRAJOWA());
				
		Panel_obliczenia.add(OBLICZENIA_STWORZ_PANEL_CZESC_ZAGRANICZNA());
		
		// The total is read only after all four builders above have passed their amounts to
		// Panel_zagraniczny_wyniki, so this line must stay after them.
		Panel_obliczenia.add(new HTMLPanel("Wartość rozliczenia delegacji: <b> " +
							Panel_zagraniczny_wyniki.get_suma_do_zwrotu()
							+" ZŁ",
		0, 20, 0, 10));
		
		Button akceptuj = new Button("Akceptuj");		//tworz przycisk Akceptuj
        
		Panel_obliczenia.addButton(akceptuj);
        Button anuluj = new Button("Anuluj");		//tworz przycisk Anuluj
        
		Panel_obliczenia.addButton(anuluj);
    	
    	BorderLayoutData centerData = new BorderLayoutData(RegionPosition.CENTER);
	    centerData.setMargins(3, 0, 3, 3);
	    
	    // The window is final because both button listeners close it.
	    final Window window = new Window();
	    window.setTitle("Rozliczenie");
	    window.setClosable(true);
	    window.setWidth(640);
	    window.setHeight(500);
	    window.setPlain(true);
	    window.setAutoScroll(true);
	    window.add(Panel_obliczenia, centerData);
	    window.setLayout(new BorderLayout());
	    // built anew for each calculation, so closing destroys it
	    window.setCloseAction(Window.CLOSE);
	    
	    
	    //------------------------------------------------------------------------------------------------------------
		//listenery
	    anuluj.addListener(new ButtonListenerAdapter() 
	    {
			public void onClick(Button button, EventObject e) 
			{
				// Closing destroys the window, since the close action is CLOSE. The amounts
				// already stored in Panel_zagraniczny_wyniki are not touched.
				window.close();
			}});
	    
	    // Accepting closes the window and saves first. It then creates the PDF when no
	    // private-vehicle km exist or the fuel answer differs from entry [1][0]. Otherwise it
	    // creates the vehicle mileage card instead.
	    akceptuj.addListener(new ButtonListenerAdapter() 
	    {
			public void onClick(Button button, EventObject e) 
	        {
				// Closing comes first, and nothing later in the handler refers to the destroyed
				// window.
				window.close();
				
				polaczenie_z_serwerm.Zapisz_do_bazy(1);
				  
				// Because of the short-circuit ||, zero private-vehicle km produces the PDF
				// without calling pobierz_odp_pokryty_koszt_paliwa. With nonzero km, that answer
				// is compared with entry [1][0].
				if(Panel_zagraniczny_panele.pobierz_ilosc_km_przejachanych_pojazdem_wlasnym() == 0 || Panel_zagraniczny_panele.pobierz_odp_pokryty_koszt_paliwa().compareTo(zmienne.get_Przedstawiono_nieprzedstawiono()[1][0].toString()) != 0)  
	        	{
		        	polaczenie_z_serwerm.stworz_PDF_del_zagra(true);
		        }
		        else
		        {
		        	polaczenie_z_serwerm.stworz_karte_ewidencji_przebiegu_pojazdu(1);
		        } 
				
			}});
	    return window;
}
	
	// ------------------------------------------------------------------------
	private static GridPanel OBLICZENIA_STWORZ_PANEL_DANE_PODSTAWOWE()
	{
		// There are two fixed columns, 470 and 100 pixels wide. The grid width below adds 16,
		// giving 586, which fits inside the 640-wide window.
		ColumnModel tab_info_podstawowe_columnModel = new ColumnModel(
								new ColumnConfig[] {
													new ColumnConfig("nazwa", "nazwa", 470),
													new ColumnConfig("wartosc", "wartosc", 100)
													} );
				
		GridPanel tab_info_podstawowe = new GridPanel();
		
		// Both the header and the header menu are turned off, so the grid reads as a plain
		// two-column list of label and amount.
		tab_info_podstawowe.hideColumnHeader();
		tab_info_podstawowe.setEnableHdMenu(false);
		tab_info_podstawowe.setColumnModel(tab_info_podstawowe_columnModel);
		tab_info_podstawowe.setFrame(true);
		tab_info_podstawowe.stripeRows(true);
		tab_info_podstawowe.setIconCls("grid-icon");
		
		tab_info_podstawowe.setWidth(tab_info_podstawowe_columnModel.getColumnWidth(0) + 
								 tab_info_podstawowe_columnModel.getColumnWidth(1) + 16);
		
		tab_info_podstawowe.setTitle("Informacje podstawowe");
		
		// ---
		String waluta = Panel_zagraniczny_panele.pobierz_walute_danego_kraju(Panel_zagraniczny_panele.pobierz_kraj_docelowy());
		String data_przeddnia = Panel_zagraniczny_panele.pobierz_zewnetrzna_date(); 
		// The lookup key joins the currency and the date with no separator, unlike the request
		// map's currency;date key. The returned string must hold rate;date, because both dane[0]
		// and dane[1] are read.
		String[] dane = zmienne.get_kurs_data_ustalenia(waluta+data_przeddnia).split(";");
		
		String kurs = dane[0];
		String data = dane[1];
		
		// There are two rows: the destination country name, and the rate with its date, with Zł
		// appended to the rate.
		Object[][] pozycje_info_podstawowe = new Object[][]
				{
						new Object[] 
						{
							"Kraj docelowy",
							Panel_zagraniczny_panele.pobierz_kraj_docelowy()
						},
						
						new Object[] 
						{
							"Kurs "+waluta+" z dnia "+data,
							kurs+" Zł"
						}
						
				};
		
		// The store's field names nazwa and wartosc match the data indexes of the two
		// ColumnConfigs, which is how each row's cells find their values.
		Store info_podstawowe_store = new SimpleStore(new String[] { "nazwa", "wartosc" }, pozycje_info_podstawowe);
		info_podstawowe_store.load();
		
		tab_info_podstawowe.setStore(info_podstawowe_store);
		
		return tab_info_podstawowe;
	}
	// ------------------------------------------------------------------------
	private static GridPanel OBLICZENIA_STWORZ_PANEL_CZESC_WSPOLNA()
	{
		ColumnModel tab_czesc_wspolna_columnModel = new ColumnModel(
								new ColumnConfig[] {
													new ColumnConfig("nazwa", "nazwa", 470),
													new ColumnConfig("wartosc", "wartosc", 100)
													} );
				
		GridPanel tab_czesc_wspolna = new GridPanel();
		
		tab_czesc_wspolna.hideColumnHeader();
		tab_czesc_wspolna.setEnableHdMenu(false);
		tab_czesc_wspolna.setColumnModel(tab_czesc_wspolna_columnModel);
		tab_czesc_wspolna.setFrame(true);
		tab_czesc_wspolna.stripeRows(true);
		tab_czesc_wspolna.setIconCls("grid-icon");
		
		tab_czesc_wspolna.setWidth(tab_czesc_wspolna_columnModel.getColumnWidth(0) + 
								 tab_czesc_wspolna_columnModel.getColumnWidth(1) + 16);
		
		tab_czesc_wspolna.setTitle("Część wspolna");
		
		// ---
		double ryczalt_za_dojazdy = obliczenia.oblicz_ryczalt_za_dojazdy_delegacji_krajowej(Panel_zagraniczny_panele.pobierz_odp_pokryty_koszt_paliwa(), Panel_zagraniczny_panele.pobierz_ilosc_km_przejachanych_pojazdem_wlasnym(), Panel_zagraniczny_panele.pobierz_stawke_za_KM_auta_prywatnego());
		Panel_zagraniczny_wyniki.wprowadz_ryczalt_za_dojazdy(ryczalt_za_dojazdy);
		
		// Amounts are shown by concatenating the double with a string, so 12.5 appears as 12.5 Zł,
		// without fixed decimal places.
		Object[][] pozycje_czesc_wspolna = new Object[][]
				{
						new Object[] 
						{
							"Ryczałt za dojazdy",
							ryczalt_za_dojazdy+" Zł"
						}
				};
		
		Store czesc_wspolna_store = new SimpleStore(new String[] { "nazwa", "wartosc" }, pozycje_czesc_wspolna);
		czesc_wspolna_store.load();
		
		tab_czesc_wspolna.setStore(czesc_wspolna_store);
		
		return tab_czesc_wspolna;
	} 
	// ------------------------------------------------------------------------
	private static GridPanel OBLICZENIA_STWORZ_PANEL_CZESC_KRAJOWA()
	{
		ColumnModel tab_czesc_krajowa_columnModel = new ColumnModel(
								new ColumnConfig[] {
													new ColumnConfig("nazwa", "nazwa", 470),
													new ColumnConfig("wartosc", "wartosc", 100)
													} );
				
		GridPanel tab_czesc_krajowa = new GridPanel();
		
		tab_czesc_krajowa.hideColumnHeader();
		tab_czesc_krajowa.setEnableHdMenu(false);
		tab_czesc_krajowa.setColumnModel(tab_czesc_krajowa_columnModel);
		tab_czesc_krajowa.setFrame(true);
		tab_czesc_krajowa.stripeRows(true);
		tab_czesc_krajowa.setIconCls("grid-icon");
		
		tab_czesc_krajowa.setWidth(tab_czesc_krajowa_columnModel.getColumnWidth(0) + 
								 tab_czesc_krajowa_columnModel.getColumnWidth(1) + 16);
		
		tab_czesc_krajowa.setTitle("Część krajowa");
		
		// ---
		double dieta = obliczenia.oblicz_diete_delegacji_krajowej(Panel_zagraniczny_panele.pobierz_ilosc_zapewnionych_posilkow_kraj(), Panel_zagraniczny_panele.pobierz_liczbe_godzin_w_delegacji_krajowej());
		Panel_zagraniczny_wyniki.wprowadz_dieta_delKraj(dieta);
		
		// The local-transport lump sum depends only on the number of days without covered local
		// travel in the domestic part.
		double ryczalt_srodki_miejskie = obliczenia.oblicz_ryczalt_srodkami_miejsckimi_delegacji_krajowej(Panel_zagraniczny_panele.pobierz_ilosc_dob_niepokrytych_przejazdow_miejscowych_kraj());
		Panel_zagraniczny_wyniki.wprowadz_ryczalt_srodki_miejskie_delKraj(ryczalt_srodki_miejskie);
		
		// The lodging lump sum depends only on the number of nights the employer did not provide
		// in the domestic part.
		double ryczalt_za_nocleg = obliczenia.oblicz_ryczalt_za_nocleg_delegacji_krajowej(Panel_zagraniczny_panele.pobierz_ilosc_nocek_niezapewnionych_przez_pracodawace_kraj());
		Panel_zagraniczny_wyniki.wprowadz_ryczalt_za_nocleg_delKraj(ryczalt_za_nocleg);
		
		// The three rows appear in the same order as the three amounts were computed and stored
		// above.
		Object[][] pozycje_czesc_krajowa = new Object[][]
				{
						new Object[] 
						{
							"Dieta",
							dieta+" Zł"
						},
						
						new Object[] 
						{
							"Ryczałt na pokrycie kosztów dojazdów środkami komunikacji miejscowej",
							ryczalt_srodki_miejskie+" Zł"
						},
						
						new Object[] 
						{
							"Ryczałt za nocleg",
							ryczalt_za_nocleg+" Zł"
						}
						
				};
		
		Store czesc_krajowa_store = new SimpleStore(new String[] { "nazwa", "wartosc" }, pozycje_czesc_krajowa);
		czesc_krajowa_store.load();
		
		tab_czesc_krajowa.setStore(czesc_krajowa_store);
		
		return tab_czesc_krajowa;
	}
	
	// ------------------------------------------------------------------------
	private static GridPanel OBLICZENIA_STWORZ_PANEL_CZESC_ZAGRANICZNA()
	{
		ColumnModel tab_czesc_zagraniczna_columnModel = new ColumnModel(
								new ColumnConfig[] {
													new ColumnConfig("nazwa", "nazwa", 470),
													new ColumnConfig("wartosc", "wartosc", 100)
													} );
				
		GridPanel tab_czesc_zagraniczna = new GridPanel();
		
		tab_czesc_zagraniczna.hideColumnHeader();
		tab_czesc_zagraniczna.setEnableHdMenu(false);
		tab_czesc_zagraniczna.setColumnModel(tab_czesc_zagraniczna_columnModel);
		tab_czesc_zagraniczna.setFrame(true);
		tab_czesc_zagraniczna.stripeRows(true);
		tab_czesc_zagraniczna.setIconCls("grid-icon");
		
		tab_czesc_zagraniczna.setWidth(tab_czesc_zagraniczna_columnModel.getColumnWidth(0) + 
								 tab_czesc_zagraniczna_columnModel.getColumnWidth(1) + 16);
		
		tab_czesc_zagraniczna.setTitle("Część zagraniczna");
		
		// ---
		double dieta = obliczenia.oblicz_diete_delegacji_zagranicznej(Panel_zagraniczny_panele.pobierz_ilosc_zapewnionych_posilkow(), Panel_zagraniczny_panele.pobierz_liczbe_godzin_w_delegacji_zagranicznej());
		Panel_zagraniczny_wyniki.wprowadz_dieta_delZagra(dieta);
		
		double ryczalt_srodki_miejskie = obliczenia.oblicz_ryczalt_srodkami_miejsckimi_delegacji_zagranicznej(Panel_zagraniczny_panele.pobierz_ilosc_dob_niepokrytych_przejazdow_miejscowych_za_granica());
		Panel_zagraniczny_wyniki.wprowadz_ryczalt_srodki_miejskie_delZagra(ryczalt_srodki_miejskie);
		
		// The station-transfer lump sum appears only in the foreign part. It is computed from the
		// number of foreign cities without station transfers.
		double ryczalt_dworzec = obliczenia.oblicz_ryczalt_za_dojazdy_na_dworzec_delegacji_zagranicznej(Panel_zagraniczny_panele.pobierz_ilosc_miast_bez_dojazdow_na_dworzec_za_granica());
		Panel_zagraniczny_wyniki.wprowadz_ryczalt_za_dworzec_delZagra(ryczalt_dworzec);
		
		// The foreign lodging lump sum uses the count of nights not provided abroad and is stored
		// separately from the domestic one.
		double ryczalt_za_nocleg = obliczenia.oblicz_ryczalt_za_nocleg_delegacji_zagranicznej(Panel_zagraniczny_panele.pobierz_ilosc_nocek_niezapewnionych_przez_pracodawace_za_granica());
		Panel_zagraniczny_wyniki.wprowadz_ryczalt_za_nocleg_delZagra(ryczalt_za_nocleg);
		
		// There are four rows, one for each amount computed above and in the same order. All four
		// are suffixed with Zł, like the domestic ones.
		Object[][] pozycje_czesc_zagraniczna = new Object[][]
				{
						new Object[] 
						{
							"Dieta",
							dieta+" Zł"
						},
						
						new Object[] 
						{
							"Ryczałt na pokrycie kosztów dojazdów środkami komunikacji miejscowej",
							ryczalt_srodki_miejskie+" Zł"
						},
						
						new Object[] 
						{
							"Ryczałt na pokrycie kosztów dojazdu z dworca i do dworca ",
							ryczalt_dworzec+" Zł"
						},
						
						new Object[] 
						{
							"Ryczałt za nocleg",
							ryczalt_za_nocleg+" Zł"
						}
						
				};
		
		Store czesc_zagraniczna_store = new SimpleStore(new String[] { "nazwa", "wartosc" }, pozycje_czesc_zagraniczna);
		czesc_zagraniczna_store.load();
		
		tab_czesc_zagraniczna.setStore(czesc_zagraniczna_store);
		
		return tab_czesc_zagraniczna;
	}
	
}
