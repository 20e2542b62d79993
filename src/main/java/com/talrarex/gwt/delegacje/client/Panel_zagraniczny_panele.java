/*
 * Builds and holds the GWT-Ext widgets of a trip form: a basic-data form, a vehicle card form, a
 * form of counts split into a foreign and a domestic tab, and a route grid. It also reads, checks
 * and refills them. Every widget and panel is a static field, so the whole page shares one set.
 * Each panel is built by its getter on the first call. The route methods that read trasaGrid,
 * except dodaj_pozycje_trasa, expect getPanelTrasa to have run first. From the 12-field route rows
 * the class derives own-vehicle kilometres, hours of the domestic and foreign stretches split at
 * "Polska", border crossing dates and a vehicle expense table. Lookups search the country and
 * vehicle tables from zmienne by name in column 0. Form data leaves and enters as String maps.
 */
package com.talrarex.gwt.delegacje.client;

import com.google.gwt.i18n.client.DateTimeFormat;
import com.gwtext.client.data.FieldDef;
import com.gwtext.client.data.Record;
import com.gwtext.client.data.RecordDef;
import com.gwtext.client.data.SimpleStore;
import com.gwtext.client.data.Store;
import com.gwtext.client.data.StringFieldDef;
import com.gwtext.client.widgets.Panel;
import com.gwtext.client.widgets.TabPanel;
import com.gwtext.client.widgets.form.ComboBox;
import com.gwtext.client.widgets.form.DateField;
import com.gwtext.client.widgets.form.FormPanel;
import com.gwtext.client.widgets.form.NumberField;
import com.gwtext.client.widgets.form.TextField;
import com.gwtext.client.widgets.grid.ColumnConfig;
import com.gwtext.client.widgets.grid.ColumnModel;
import com.gwtext.client.widgets.grid.GridPanel;
import com.gwtext.client.widgets.layout.FormLayout;

import java.util.Date;
import java.util.HashMap;

/**
 * Only static members, so all callers share one set of widgets and no instance is ever created.
 */
public class Panel_zagraniczny_panele {

	//panele:
	private static FormPanel danePodstawowePanel = null;
	/**
	 * Each panel stays null until its getPanel getter calls the matching builder. The null check
	 * in each getter keeps a builder from running twice and adding the same static widgets to a
	 * second panel.
	 */
	private static FormPanel ewidencjaPojazduPanel = null;
	private static FormPanel innePanel = null;
	/**
	 * Only dodaj_pozycje_trasa builds the grid on its own. Every other route method dereferences
	 * trasaGrid directly, so it needs getPanelTrasa or dodaj_pozycje_trasa to have run first.
	 */
	private static GridPanel trasaGrid = null;
	
	//stale:
	//Szerokosc pol do wypelniania po prawej stronie
	private static int szerokosc_pol_wypelniania_prawa_strona = 160;
	//Szerokosc labeli po prawej stronie
	private static int szerokosc_Labeli_prawa_strona = 200;
	//Szerokosc pol do wypelniania po lewej stronie
	private static int szerokosc_pol_wypelniania_lewa_strona = 180;
	//Szerokosc labeli po lewej stronie
	private static int szerokosc_Labeli_lewa_strona = 100;
	
	//pola niezbedne:
	private static ComboBox dane_podstawowePanstwoList = new ComboBox();
	
	/**
	 * Built without a width argument. stworz_panel_podstawowy_zagra gives it the left-side field
	 * width, while danePodstawowePowrot gets its width through its constructor.
	 */
	private static DateField danePodstawoweOdjazd = new DateField("Data odjazdu","odjazd");
	/**
	 * These initializers read the width constants declared above. Static fields initialize in
	 * textual order, so the constants must stay declared before any widget that uses them, or the
	 * widget would get width 0.
	 */
	private static TextField danePodstawoweMiasto = new TextField("Miasto docelowe", "miasto", szerokosc_pol_wypelniania_lewa_strona);
	/**
	 * Read-only in the form. Its value comes in through wprowadz_numer_delegacji or
	 * setDanePodstawowe, and the check method still requires it to be non-empty.
	 */
	private static TextField danePodstawoweNrDel = new TextField("Nr delegacji","nr_del",szerokosc_pol_wypelniania_lewa_strona);
	/**
	 * Read-only like the delegation number. It is filled by wprowadz_imie_nazwisko or by the
	 * Imie_nazwisko key of setDanePodstawowe.
	 */
	private static TextField danePodstawoweImieNazw = new TextField("Imie i nazwisko","imie",szerokosc_pol_wypelniania_lewa_strona);
	private static TextField danePodstawoweCelWyjazdu = new TextField("Cel wyjazdu","cel_wyjazdu",szerokosc_pol_wypelniania_lewa_strona);
	/**
	 * The Date value of this field feeds pobierz_date_przeddnia_powrotu, while
	 * pobierz_date_powrotu returns its raw text.
	 */
	private static DateField danePodstawowePowrot = new DateField("Data powrotu","powrot",szerokosc_pol_wypelniania_lewa_strona);
	
	
	/**
	 * Read by pobierz_odp_pokryty_koszt_paliwa. The check method requires its value to be
	 * non-null.
	 */
	private static ComboBox innePaliwoList = new ComboBox();
	//Czesc krajowa
	private static NumberField inneTransportMiejskiKraj = new NumberField("Ilość rozpoczętych dób w których nie zapewniono przajazów środkami komunikacji miejscowej","komunikacja_miejska",szerokosc_pol_wypelniania_prawa_strona);
	/**
	 * These are the domestic-tab counts. Each is read through a getter that returns -1 for an
	 * empty field, and -1 is what the check method and setDanePodstawowe treat as missing.
	 */
	private static NumberField inneNoclegKraj = new NumberField("Ilość niezapewnionych noclegów","nocleg",szerokosc_pol_wypelniania_prawa_strona);
	/**
	 * The domestic meal counts are read together by pobierz_ilosc_zapewnionych_posilkow_kraj into
	 * slots 0, 1 and 2 (breakfast, lunch, dinner).
	 */
	private static NumberField inne_Sniadanie_zagranica_kraj = new NumberField("Ilość zapewnionych śniadań","sniadanie",szerokosc_pol_wypelniania_prawa_strona);
	private static NumberField inne_Obiad_zagranica_kraj = new NumberField("Ilość zapewnionych obiadów","obiad",szerokosc_pol_wypelniania_prawa_strona);
	private static NumberField inne_Kolacje_zagranica_kraj = new NumberField("Ilość zapewnionych kolacji","kolacja",szerokosc_pol_wypelniania_prawa_strona);
	//Czesc zagraniczna
	private static NumberField inneNoclegZagranica = new NumberField("Ilość niezapewnionych noclegów","nocleg",szerokosc_pol_wypelniania_prawa_strona);
	/**
	 * The foreign tab reuses the field names nocleg, komunikacja_miejska, sniadanie, obiad and
	 * kolacja of the domestic tab. This class reads every value through the Java reference, never
	 * by field name. The station count exists only on this tab.
	 */
	private static NumberField inneDworzecZagranica = new NumberField("Ilość miast w których nie zapewniono przejazdów z dworca i do dworca","dworzec",szerokosc_pol_wypelniania_prawa_strona);
	private static NumberField inneTransportMiejskiZagranica = new NumberField("Ilość rozpoczętych dób w których nie zapewniono przajazów środkami komunikacji miejscowej","komunikacja_miejska",szerokosc_pol_wypelniania_prawa_strona);
	/**
	 * The foreign meal counts are read together by pobierz_ilosc_zapewnionych_posilkow, in the
	 * same slot order as the domestic ones.
	 */
	private static NumberField inneSniadanieZagranica = new NumberField("Ilość zapewnionych śniadań","sniadanie",szerokosc_pol_wypelniania_prawa_strona);
	private static NumberField inneObiadZagranica = new NumberField("Ilość zapewnionych obiadów","obiad",szerokosc_pol_wypelniania_prawa_strona);
	private static NumberField inneKolacjeZagranica = new NumberField("Ilość zapewnionych kolacji","kolacja",szerokosc_pol_wypelniania_prawa_strona);
	
	/**
	 * Its value picks the per-km rate in pobierz_stawke_za_KM_auta_prywatnego. Together with make
	 * and registration it is required only when the route holds own-vehicle kilometres.
	 */
	private static ComboBox ewidencjaPojazduRodzajPojazduList = new ComboBox();
	private static TextField ewidencjaPojazduMarka = new TextField("Marka pojazdu","marka",szerokosc_pol_wypelniania_lewa_strona);
	private static TextField ewidencjaPojazduRejestracja = new TextField("Nr rejestracyjny","rejestracja",szerokosc_pol_wypelniania_lewa_strona);
	
	/**
	 * Configures the shared basic-data widgets and adds them to a new collapsible form, in the
	 * order shown on screen. It runs only from getPanelPodstawowy while danePodstawowePanel is
	 * null.
	 */
	private static void stworz_panel_podstawowy_zagra(){
		
		danePodstawowePanel = new FormPanel();
		danePodstawowePanel.setBorder(false);
		danePodstawowePanel.setTitle("Dane podstawowe");
		danePodstawowePanel.setFrame(true);
		danePodstawowePanel.setLabelWidth(szerokosc_Labeli_lewa_strona);
		danePodstawowePanel.setWidth(300);
		danePodstawowePanel.setCollapsible(true);

		//nr delegacji
		danePodstawoweNrDel.setAllowBlank(false);
		// Read-only but not allowed blank: the user cannot type it, so code must fill it before
		// validation passes.
		danePodstawoweNrDel.setReadOnly(true);
	    danePodstawowePanel.add(danePodstawoweNrDel);
	    
	    //imie i nazwisko
	    danePodstawoweImieNazw.setAllowBlank(false);
	    danePodstawoweImieNazw.setReadOnly(true);
	    danePodstawowePanel.add(danePodstawoweImieNazw);
	    
	    //cel wyjazdu
	    danePodstawoweCelWyjazdu.setAllowBlank(false);
	    danePodstawowePanel.add(danePodstawoweCelWyjazdu);
	    
	    //data odjazdu
	    danePodstawoweOdjazd.setWidth(szerokosc_pol_wypelniania_lewa_strona);
		danePodstawoweOdjazd.setAllowBlank(false);
	    danePodstawowePanel.add(danePodstawoweOdjazd);
		// Both date fields use Delegacje.dateFormat, so the raw text returned by
		// pobierz_Date_odjazdu and pobierz_date_powrotu is in that format.
		danePodstawoweOdjazd.setFormat(Delegacje.dateFormat);
	    
	    //data powrotu
		danePodstawowePowrot.setAllowBlank(false);
		danePodstawowePowrot.setFormat(Delegacje.dateFormat);
	    danePodstawowePanel.add(danePodstawowePowrot);
	    
	    
	  //panstwa's combo
		Store panstwa_store = new SimpleStore(new String[]{"kraj", "waluta", "dieta", "limit na nocleg"}, zmienne.get_panstwa_state());
		// Each country row has four columns: name, currency, per diem and lodging limit. The
		// lookup methods index these as 0 to 3. load() fills the store from the array before the
		// combo is used.
		panstwa_store.load();

		dane_podstawowePanstwoList.setHiddenName("state");
		dane_podstawowePanstwoList.setId("id-dane_podstawowe_panstwo");
		dane_podstawowePanstwoList.setStore(panstwa_store);
		dane_podstawowePanstwoList.setDisplayField("kraj");
		dane_podstawowePanstwoList.setTypeAhead(true);
		// Local mode with trigger action ALL lists every store row when the combo opens. Because
		// the combo is not editable, its value can only be one of the names in column 0, which is
		// the column the lookup methods compare against.
		dane_podstawowePanstwoList.setMode(ComboBox.LOCAL);
		dane_podstawowePanstwoList.setFieldLabel("Kraj docelowy");
		dane_podstawowePanstwoList.setTriggerAction(ComboBox.ALL);
		dane_podstawowePanstwoList.setEmptyText("wybierz państwo...");
		dane_podstawowePanstwoList.setSelectOnFocus(true);
		dane_podstawowePanstwoList.setEditable(false);
		dane_podstawowePanstwoList.setWidth(szerokosc_pol_wypelniania_lewa_strona);
		dane_podstawowePanstwoList.setAllowBlank(false);
		danePodstawowePanel.add(dane_podstawowePanstwoList);
		
		//miasto docelowe
		danePodstawoweMiasto.setAllowBlank(false);
		danePodstawowePanel.add(danePodstawoweMiasto);
	}
	
	/**
	 * Builds the vehicle card form from the shared vehicle widgets. The type combo is backed by
	 * two-column rows of vehicle name and rate; column 1 is what
	 * pobierz_stawke_za_KM_auta_prywatnego returns for the selected name.
	 */
	private static void stworz_panel_ewidencji_pojazdow(){
		
		ewidencjaPojazduPanel = new FormPanel();
		ewidencjaPojazduPanel.setBorder(false);
		ewidencjaPojazduPanel.setTitle("Karta ewidencji pojazdu");
		ewidencjaPojazduPanel.setFrame(true);
		ewidencjaPojazduPanel.setLabelWidth(szerokosc_Labeli_lewa_strona);
		ewidencjaPojazduPanel.setWidth(300);
		ewidencjaPojazduPanel.setCollapsible(true);
		//pojazd's combo
		Store rodzaj_pojazdu_store = new SimpleStore(new String[]{"pojazd", "stawka"}, zmienne.get_rodzaj_pojazdu());
		rodzaj_pojazdu_store.load();

		ewidencjaPojazduRodzajPojazduList.setHiddenName("state");
		ewidencjaPojazduRodzajPojazduList.setStore(rodzaj_pojazdu_store);
		ewidencjaPojazduRodzajPojazduList.setDisplayField("pojazd");
		ewidencjaPojazduRodzajPojazduList.setTypeAhead(true);
		ewidencjaPojazduRodzajPojazduList.setMode(ComboBox.LOCAL);
		ewidencjaPojazduRodzajPojazduList.setFieldLabel("Środek lokomocji");
		ewidencjaPojazduRodzajPojazduList.setTriggerAction(ComboBox.ALL);
		ewidencjaPojazduRodzajPojazduList.setEmptyText("wybierz środek lokomocji...");
		ewidencjaPojazduRodzajPojazduList.setSelectOnFocus(true);
		ewidencjaPojazduRodzajPojazduList.setEditable(false);
		ewidencjaPojazduRodzajPojazduList.setWidth(szerokosc_pol_wypelniania_lewa_strona);
		// Marked not blank so that validate() flags it. The check method only calls validate on it
		// when own-vehicle kilometres are non-zero.
		ewidencjaPojazduRodzajPojazduList.setAllowBlank(false);
		ewidencjaPojazduPanel.add(ewidencjaPojazduRodzajPojazduList);
		
		//Marka pojazdu
		ewidencjaPojazduMarka.setAllowBlank(false);
		ewidencjaPojazduPanel.add(ewidencjaPojazduMarka);
		
		ewidencjaPojazduRejestracja.setAllowBlank(false);
		ewidencjaPojazduPanel.add(ewidencjaPojazduRejestracja);
	}
	
	
	/**
	 * Builds the Inne form: the fuel-receipt combo on top, then a tab panel with the foreign
	 * counts in the first tab and the domestic counts in the second. It uses the wider right-side
	 * label width and a 400 pixel panel for the long count labels.
	 */
	private static void stworz_panel_inne(){
		
		innePanel = new FormPanel();
		innePanel.setBorder(false);
		innePanel.setTitle("Inne");
		innePanel.setFrame(true);
		innePanel.setLabelWidth(szerokosc_Labeli_prawa_strona);
		innePanel.setWidth(400);
		
		//część zbiorcza
		Store Inne_paliwo_store = new SimpleStore(new String[]{"dojazd"}, zmienne.get_Przedstawiono_nieprzedstawiono());
		Inne_paliwo_store.load();

		innePaliwoList.setAllowBlank(false);
		innePaliwoList.setHiddenName("state");
		innePaliwoList.setId("id-inne_paliwo");
		innePaliwoList.setStore(Inne_paliwo_store);
		innePaliwoList.setDisplayField("dojazd");
		innePaliwoList.setTypeAhead(true);
		innePaliwoList.setMode(ComboBox.LOCAL);
		innePaliwoList.setFieldLabel("Czy koszty paliwa przedstawiono w rachunkach");
		innePaliwoList.setTriggerAction(ComboBox.ALL);
		innePaliwoList.setEmptyText("Przedstawiono/Nieprzedstawiono");
		innePaliwoList.setSelectOnFocus(true);
		innePaliwoList.setEditable(false);
		innePaliwoList.setWidth(180);
		innePanel.add(innePaliwoList);
		
		//część krajowa:
		Panel Czesc_krajowa = new Panel();
		Czesc_krajowa.setTitle("Część krajowa");
		Czesc_krajowa.setLayout( new FormLayout() );
	    Czesc_krajowa.setBaseCls("x-plain");
	    
	    //ilosc dób przejazdów miejskich
		inneTransportMiejskiKraj.setAllowBlank(false);
		// Every count field takes whole numbers from 0 upward. The getters still parse the text
		// with Integer.valueOf and test for >= 0, returning -1 when the field is empty.
		inneTransportMiejskiKraj.setDecimalPrecision(0);
		inneTransportMiejskiKraj.setMinValue(0);
	    Czesc_krajowa.add(inneTransportMiejskiKraj);
	    
	    //ilosc noclegow
	    inneNoclegKraj.setAllowBlank(false);
	    inneNoclegKraj.setDecimalPrecision(0);
		inneNoclegKraj.setMinValue(0);
	    Czesc_krajowa.add(inneNoclegKraj);
	    
	    //ilosc sniadan
	    inne_Sniadanie_zagranica_kraj.setAllowBlank(false);
	    inne_Sniadanie_zagranica_kraj.setDecimalPrecision(0);
	    inne_Sniadanie_zagranica_kraj.setMinValue(0);
	    Czesc_krajowa.add(inne_Sniadanie_zagranica_kraj);
	    
	    //ilosc obiadów
	    inne_Obiad_zagranica_kraj.setAllowBlank(false);
	    inne_Obiad_zagranica_kraj.setDecimalPrecision(0);
	    inne_Obiad_zagranica_kraj.setMinValue(0);
	    Czesc_krajowa.add(inne_Obiad_zagranica_kraj);
	    
	    //ilosc kolacji
	    inne_Kolacje_zagranica_kraj.setAllowBlank(false);
	    inne_Kolacje_zagranica_kraj.setDecimalPrecision(0);
	    inne_Kolacje_zagranica_kraj.setMinValue(0);
	    Czesc_krajowa.add(inne_Kolacje_zagranica_kraj);
	    
	    /*
	     * Część zagraniczna, obie części wyświetlane w tabach
	     */
	    Panel Czesc_zagraniczna = new Panel();
	    Czesc_zagraniczna.setTitle("Część zagraniczna");
	    Czesc_zagraniczna.setLayout( new FormLayout() );
	    Czesc_zagraniczna.setBaseCls("x-plain");
	    
	    //ilosc noclegow
	    inneNoclegZagranica.setAllowBlank(false);
	    inneNoclegZagranica.setDecimalPrecision(0);
		inneNoclegZagranica.setMinValue(0);
	    Czesc_zagraniczna.add(inneNoclegZagranica);
	    
	    //ilosc miast z przejazdem z dworca
	    inneDworzecZagranica.setAllowBlank(false);
	    inneDworzecZagranica.setDecimalPrecision(0);
	    inneDworzecZagranica.setMinValue(0);
	    Czesc_zagraniczna.add(inneDworzecZagranica);
	    
	    //ilosc dób za transport miejski
	    inneTransportMiejskiZagranica.setAllowBlank(false);
	    inneTransportMiejskiZagranica.setDecimalPrecision(0);
	    inneTransportMiejskiZagranica.setMinValue(0);
	    Czesc_zagraniczna.add(inneTransportMiejskiZagranica);
	    
	    //ilosc sniadan
	    inneSniadanieZagranica.setAllowBlank(false);
	    inneSniadanieZagranica.setDecimalPrecision(0);
	    inneSniadanieZagranica.setMinValue(0);
	    Czesc_zagraniczna.add(inneSniadanieZagranica);
	    
	    //ilosc obiadów
	    inneObiadZagranica.setAllowBlank(false);
	    inneObiadZagranica.setDecimalPrecision(0);
	    inneObiadZagranica.setMinValue(0);
	    Czesc_zagraniczna.add(inneObiadZagranica);
	    
	    //ilosc kolacji
	    inneKolacjeZagranica.setAllowBlank(false);
	    inneKolacjeZagranica.setDecimalPrecision(0);
	    inneKolacjeZagranica.setMinValue(0);
	    Czesc_zagraniczna.add(inneKolacjeZagranica);
	    
	    
	    TabPanel inne_tab = new TabPanel();
	    inne_tab.add(Czesc_zagraniczna);
	    inne_tab.add(Czesc_krajowa);
	    inne_tab.setBaseCls("x-plain");
	    // The foreign tab was added first, so index 0 opens the panel on the foreign counts.
	    inne_tab.setActiveTab(0);
	    inne_tab.setBorder(false);
	    
	    
        
        innePanel.add(inne_tab);
        
	}

	/**
	 * Builds the route grid with twelve columns. The column data indexes are the field names of
	 * the records that dodaj_pozycje_trasa creates, so the names, not the column order, tie a
	 * column to its value.
	 */
	private static void stworz_panel_trasa(){
		
		trasaGrid = new GridPanel();
		
		ColumnModel trasa_columnModel = new ColumnModel(new ColumnConfig[] {
			    new ColumnConfig("Wyjazd-kraj", "gwkraj", 70),
			    new ColumnConfig("Wyjazd-miejscowość","gwmiejscowosc",120),
			    new ColumnConfig("Wyjazd-data","gwdata",70),
			    new ColumnConfig("Wyjazd-godzina","gwgodzina",90),
			    new ColumnConfig("Przyjazd-kraj", "gpkraj", 73),
			    new ColumnConfig("Przyjazd-miejscowość","gpmiejscowosc",120),
			    new ColumnConfig("Przyjazd-data","gpdata",80),
			    new ColumnConfig("Przyjazd-godzina","gpgodzina",95),
			    new ColumnConfig("Data przekroczenia granicy", "gdatapg", 150),
			    new ColumnConfig("Godzina przekroczenia granicy", "ggodzinapg", 160),
			    new ColumnConfig("Środek transportu","gstransportu",100),
			    new ColumnConfig("Km", "gkm", 35)
			});
		
		trasaGrid.setEnableHdMenu(false);
		trasaGrid.setColumnModel(trasa_columnModel);
		trasaGrid.setFrame(true);
		trasaGrid.stripeRows(true);
		trasaGrid.setIconCls("grid-icon");
		trasaGrid.setId("tabela_trasa");
		trasaGrid.setWidth(1200);
		trasaGrid.setHeight(100);
		Object[][] pozycje_trasa = new Object[][]{};
		// The store starts with no data and a single field name. Rows added later carry their own
		// 12-field RecordDef, whose names must match the column data indexes above to be shown.
		Store trasa_store = new SimpleStore(new String[]{"trasa"}, pozycje_trasa);
		trasa_store.load();
		trasaGrid.setStore(trasa_store);
	}
	
	/* getters i setters*/
	public static FormPanel getPanelPodstawowy(){
		// Builds the panel on the first call and returns the same object on every later call.
		if(danePodstawowePanel == null)
			stworz_panel_podstawowy_zagra();
		
		return danePodstawowePanel;
	}
	
	public static FormPanel getPanelEwidencjiPojazdu(){
		if(ewidencjaPojazduPanel == null)
			stworz_panel_ewidencji_pojazdow();
		
		return ewidencjaPojazduPanel;
	}
	
	public static FormPanel getPanelInne(){
		if(innePanel == null)
			stworz_panel_inne();
		
		return innePanel;
	}
	
	/**
	 * The route grid is built either here or by dodaj_pozycje_trasa, whichever runs first.
	 */
	public static GridPanel getPanelTrasa(){
		if(trasaGrid == null)
			stworz_panel_trasa();
		
		return trasaGrid;
	}
	
	public static void set_height_panel_podstawowy(int height){
		// Requires getPanelPodstawowy to have run. Before that the field is null and the call
		// throws NullPointerException.
		danePodstawowePanel.setHeight(height);
	}
	
	public static void set_height_panel_ewidencji_pojazdu(int height){
		// Same precondition, with getPanelEwidencjiPojazdu.
		ewidencjaPojazduPanel.setHeight(height);
	}
	
	public static void set_height_panel_inne(int height){
		// Same precondition, with getPanelInne.
		innePanel.setHeight(height);
	}
	
	/**
	 * Dodaje pozycje do tabeli trasa
	 * @param wkraj
	 * @param wmiejscowsc
	 * @param wdata
	 * @param wgodzina
	 * @param pkraj
	 * @param pmiejscowsc
	 * @param pdata
	 * @param pgodzina
	 * @param pgdata
	 * @param pggodzina
	 * @param srodek_trans_cb
	 * @param km_trasa
	 */
	public static void dodaj_pozycje_trasa(String wkraj,String wmiejscowsc,String wdata,String wgodzina, String pkraj,String pmiejscowsc,String pdata,String pgodzina, String pgdata, String pggodzina, String srodek_trans_cb, String km_trasa){
		// A new RecordDef is made on each call. Its twelve field names match the grid's column
		// data indexes, and the values below bind to them by position, so the argument order must
		// follow this list.
		RecordDef trasa_record = new RecordDef(
                new FieldDef[]{
                        new StringFieldDef("gwkraj"),
                        new StringFieldDef("gwmiejscowosc"),
                        new StringFieldDef("gwdata"),
                        new StringFieldDef("gwgodzina"),
                        new StringFieldDef("gpkraj"),
                        new StringFieldDef("gpmiejscowosc"),
                        new StringFieldDef("gpdata"),
                        new StringFieldDef("gpgodzina"),
                        new StringFieldDef("gdatapg"),
                        new StringFieldDef("ggodzinapg"),
                        new StringFieldDef("gstransportu"),
                        new StringFieldDef("gkm")
                }
        );
		
		Record rekord = trasa_record.createRecord(new Object[]{wkraj,wmiejscowsc,wdata,wgodzina,pkraj,pmiejscowsc,pdata,pgodzina,pgdata,pggodzina,srodek_trans_cb,km_trasa});
		// Builds the grid on demand, so wprowadz_trase can load rows before getPanelTrasa is ever
		// called.
		if(trasaGrid == null){
			stworz_panel_trasa();
		}
		
		// Appends at the end of the store. The hour and border-date methods read rows in store
		// order, so a row's place in the store is its place in the trip.
		trasaGrid.getStore().add(rekord);
	}
	
	/**
	 * Usun pozycje z tabeli
	 */
	public static void usun_pozycje_trasa(){
		// Removes every selected row. With no selection the array is empty and nothing changes.
		Record [] rekord =  trasaGrid.getSelectionModel().getSelections();
		for(int i=0; i<rekord.length;i++){
			trasaGrid.getStore().remove(rekord[i]);
		}
	}
	
	/**
	 * Modyfikuj pozycje w tabeli
	 * @param wkraj
	 * @param wmiejscowsc
	 * @param wdata
	 * @param wgodzina
	 * @param pkraj
	 * @param pmiejscowsc
	 * @param pdata
	 * @param pgodzina
	 * @param pgdata
	 * @param pggodzina
	 * @param srodek_trans_cb
	 * @param km_trasa
	 */
	public static void modyfikuj_pozycje_trasa(String wkraj,String wmiejscowsc,String wdata,String wgodzina, String pkraj,String pmiejscowsc,String pdata,String pgodzina, String pgdata, String pggodzina, String srodek_trans_cb, String km_trasa){
		// Replaces the first selected row in place. It removes that row and every row after it,
		// appends the new values, then appends the later rows again. For rows A, B, C, D with C
		// selected, the store goes A, B, then A, B, N, then A, B, N, D.
		Record [] wszystkie_rekordy = trasaGrid.getStore().getRecords();
		Record [] zaznaczony_rekord = trasaGrid.getSelectionModel().getSelections();
		if(zaznaczony_rekord.length != 0){
			for(int i=0;i<wszystkie_rekordy.length;i++){
				// The rows from getRecords and getSelections come from separate calls, so they are
				// matched by the wrapped JavaScript object, not by the Java reference.
				if(wszystkie_rekordy[i].getJsObj() == zaznaczony_rekord[0].getJsObj()){
					for(int b=i;b<wszystkie_rekordy.length;b++){
						trasaGrid.getStore().remove(wszystkie_rekordy[b]);
					}
					dodaj_pozycje_trasa(wkraj,wmiejscowsc,wdata,wgodzina,pkraj,pmiejscowsc,pdata,pgodzina,pgdata,pggodzina, srodek_trans_cb, km_trasa);
					for(int c=i+1;c<wszystkie_rekordy.length;c++){
						trasaGrid.getStore().add(wszystkie_rekordy[c]);
					}
				}
			}
		}
	}
	
	/**
	 * Sprawdz czy jakas pozycja tabeli jest zaznaczona
	 * @return
	 */
	public  static boolean sprawdz_czy_jest_zaznaczenie_w_tab_trasa(){
		// True when at least one row is selected. Check this before
		// pobierz_wartosci_zaznaczonego_wiersza_tabeli_trasa, which reads element 0 of the
		// selection.
		if(trasaGrid.getSelectionModel().getSelections().length != 0)
			return true;
		else
			return false;
	}
	
	/**
	 * Pobiera dane z zaznaczonego wiersza z tabeli trasa
	 * 0 wkraj,
	 * 1 wmiejscowosc
	 * 2 wdata
	 * 3 wgodzina
	 * 4 pkraj
	 * 5 pmiejscowosc
	 * 6 pdata
	 * 7 pgodzina
	 * 8 data pg
	 * 9 godzina pg
	 * 10 srodek transportu
	 * 11 km
	 * @return
	 */
	public static String[] pobierz_wartosci_zaznaczonego_wiersza_tabeli_trasa(){
		// Reads only the first selected row; with no selection, getSelections()[0] throws
		// ArrayIndexOutOfBoundsException. Here indexes 8 and 9 are the border date and time,
		// unlike pobierz_tabele_trasa, where they are transport and km.
		String[] wartosci = new String[12];
		wartosci[0] = trasaGrid.getSelectionModel().getSelections()[0].getAsString("gwkraj");
		wartosci[1] = trasaGrid.getSelectionModel().getSelections()[0].getAsString("gwmiejscowosc");
		wartosci[2] = trasaGrid.getSelectionModel().getSelections()[0].getAsString("gwdata");
		wartosci[3] = trasaGrid.getSelectionModel().getSelections()[0].getAsString("gwgodzina");
		
		wartosci[4] = trasaGrid.getSelectionModel().getSelections()[0].getAsString("gpkraj");
		wartosci[5] = trasaGrid.getSelectionModel().getSelections()[0].getAsString("gpmiejscowosc");
		wartosci[6] = trasaGrid.getSelectionModel().getSelections()[0].getAsString("gpdata");
		wartosci[7] = trasaGrid.getSelectionModel().getSelections()[0].getAsString("gpgodzina");
		
		wartosci[8] = trasaGrid.getSelectionModel().getSelections()[0].getAsString("gdatapg");
		wartosci[9] = trasaGrid.getSelectionModel().getSelections()[0].getAsString("ggodzinapg");
		
		wartosci[10] = trasaGrid.getSelectionModel().getSelections()[0].getAsString("gstransportu");
		wartosci[11] = trasaGrid.getSelectionModel().getSelections()[0].getAsString("gkm");
		return wartosci;
	}
	
	/**
	 * Pobiera kraj docelowy
	 * @return
	 */
	public static String pobierz_kraj_docelowy(){
		// Returns the combo value. The lookup methods compare it with column 0 of the country
		// table, and they treat null as no country.
		return dane_podstawowePanstwoList.getValue();
	}
	
	/**
	 * Pobiera miasto docelowe
	 * @return
	 */
	public static String pobierz_miasto_docelowe(){
		return danePodstawoweMiasto.getText();
	}
	
	
	/**
	 * Pobiera Numer delegacji
	 * @return
	 */
	public static String pobierz_Numer_delegacji(){
		return danePodstawoweNrDel.getText();
	}
	

	/**
	 * Pobiera Date odjazdu
	 * @return
	 */
	public static String pobierz_Date_odjazdu(){
		// Raw field text in Delegacje.dateFormat. The check method compares it with "" to detect
		// an empty date.
		return danePodstawoweOdjazd.getRawValue();
	}
	
	/**
	 * Pobiera imie i nazwisko
	 * @return
	 */
	public static String pobierz_imie_nazawisko(){
		return danePodstawoweImieNazw.getText();
	}
	

	/**
	 * Pobiera cel wyjazdu
	 * @return
	 */
	public static String pobierz_cel_wyjazdu(){
		return danePodstawoweCelWyjazdu.getText();
	}
	
	/**
	 * Pobiera datę powrotu
	 * @return
	 */
	public static String pobierz_date_powrotu(){
		return danePodstawowePowrot.getRawValue();
	}
	
	/**
	 * Wprowadź imię i nazwisko
	 * @param wartosc
	 */
	public static void wprowadz_imie_nazwisko(String wartosc){
		// Sets the read-only name field, which the user cannot edit.
		danePodstawoweImieNazw.setValue(wartosc);
	}
	
	/**
	 * Wprowadź numer delegacji
	 * @param wartosc
	 */
	public static void wprowadz_numer_delegacji(String wartosc){
		danePodstawoweNrDel.setValue(wartosc);
	}				
					
	/** 
	 * Pobiera walutę danego kraju
	 * @param panstwo
	 * @return
	 */
	public static String pobierz_walute_danego_kraju(String panstwo){
		// Linear search of column 0 for an exact, case-sensitive match. The loop breaks with i at
		// the match, so i equal to the row count means not found, and null is returned. If the
		// country is in the second row, i stops at 1 and column 1 of that row is returned.
		if(panstwo != null){
			int i = 0;
			for(i=0;i < zmienne.get_panstwa_state().length;i++){
				if(zmienne.get_panstwa_state()[i][0].toString().compareTo(panstwo) == 0){
					break;
				}
			}

			if(i < zmienne.get_panstwa_state().length)
				return zmienne.get_panstwa_state()[i][1].toString();
			else {
				return null;
			}
		}
		else {
			return null;
		}
	}
	
	/**
	 * Pobiera wysokość diety
	 * @param panstwo
	 * @return
	 */
	public static double pobierz_wysokosc_diety_danego_kraju(String panstwo){
		if(panstwo != null){
			int i = 0;
			// Column 2 of the country table is the per diem; an unknown name gives 0, as an
			// empty country does.
			for(i=0;i < zmienne.get_panstwa_state().length;i++){
				if(zmienne.get_panstwa_state()[i][0].toString().compareTo(panstwo) == 0){
					break;
				}
			}

			// Double.valueOf needs column 2 to parse as a number, otherwise it throws
			// NumberFormatException.
			return i < zmienne.get_panstwa_state().length ? Double.valueOf(zmienne.get_panstwa_state()[i][2].toString()) : 0;
		}
		else {
			return 0;
		}
	}
	
	
	/**
	 * Pobiera date przeddnia wyjazu
	 * @return
	 */
	public static String pobierz_date_przeddnia_wyjazdu(){
		// Takes the departure date and steps back one day with setDate(day - 1). java.util.Date
		// rolls that over, so the 1st becomes the last day of the previous month, and of the
		// previous year in January.
		if(danePodstawoweOdjazd.getValue() != null){
			Date date = danePodstawoweOdjazd.getValue();
			int dzien = date.getDate();
			date.setDate(dzien-1);
			
			// getMonth is zero-based and getYear counts from 1900, hence the +1 and +1900. The
			// result has no zero padding: the day before the 10th of month 3 of year Y gives
			// "9-3-Y".
			int miesiac = date.getMonth()+1;
			int rok = date.getYear()+1900;
			return (date.getDate())+"-"+miesiac+"-"+rok;
		}
		else {
			return null;
		}
	}

	/**
	 * Pobiera datę z formularza zewnętrznego
	 * @return
	 */
	public static String pobierz_zewnetrzna_date(){
		// Takes the value that zmienne returns for dataKursu and replaces every "/" with "-". A
		// null value stays null.
		String odp = null;
		/* Pobierz datę */
		String data = zmienne.getValueFromMapaZmProcesow("dataKursu");
		/* Zamiana separatora daty z "/" na "-" */
		if(data != null)
			odp = data.replace("/", "-");
		
		/* Zwróc date */
		return odp;
	}
	
	/**
	 * Pobiera date przeddnia powrotu
	 * @return
	 */
	public static String pobierz_date_przeddnia_powrotu(){
		// Formats the return date itself, with no day shift. It uses only the part of
		// Delegacje.dateTimeFormat before its first ", ", the same separator the hour methods
		// place between date and time. It returns null when the field is empty.
		String data = null;
		if(danePodstawowePowrot.getValue() != null){
			String format = (Delegacje.dateTimeFormat.split(", "))[0];
			DateTimeFormat fmt = DateTimeFormat.getFormat(format);
			data = fmt.format(danePodstawowePowrot.getValue());
		}
		return data;
	}
	
	
	/**
	 * Czy koszty paliwa zostaly pokryte
	 * @return
	 */
	public static String pobierz_odp_pokryty_koszt_paliwa(){
		// The check method requires this value to be non-null.
		return innePaliwoList.getValue();
	}
	
	/**
	 * Pobiera ilość dób za które nie pokryto przejazdów transportem miejscowym
	 * @return
	 */
	public static int pobierz_ilosc_dob_niepokrytych_przejazdow_miejscowych_kraj(){
		// Returns the count, or -1 when the field has no value. The >= 0 test also maps a typed
		// negative number to -1.
		if(inneTransportMiejskiKraj.getValue() != null && Integer.valueOf(inneTransportMiejskiKraj.getText()) >= 0)
			return Integer.valueOf(inneTransportMiejskiKraj.getText());
		else
			return -1;
	}
	
	/**
	 * Pobiera ilość nocy bez noclegu
	 * @return
	 */
	public static int pobierz_ilosc_nocek_niezapewnionych_przez_pracodawace_kraj(){
		if(inneNoclegKraj.getValue() != null  && Integer.valueOf(inneNoclegKraj.getText()) >= 0)
			return Integer.valueOf(inneNoclegKraj.getText());
		else
			return -1;
	}
	
	/**
	 * Pobiera ilość nocy bez noclegu
	 * @return
	 */
	public static int pobierz_ilosc_nocek_niezapewnionych_przez_pracodawace_za_granica(){
		if(inneNoclegZagranica.getValue() != null  && Integer.valueOf(inneNoclegZagranica.getText()) >= 0)
			return Integer.valueOf(inneNoclegZagranica.getText());
		else
			return -1;
	}
	
	
	/**
	 * Pobiera ilość miast bez dojazdów na dworzec
	 * @return
	 */
	public static int pobierz_ilosc_miast_bez_dojazdow_na_dworzec_za_granica(){
		// Same -1 rule. The station count exists only for the foreign part.
		if(inneDworzecZagranica.getValue() != null  && Integer.valueOf(inneDworzecZagranica.getText()) >= 0)
			return Integer.valueOf(inneDworzecZagranica.getText());
		else
			return -1;
	}
	
	/**
	 * Pobiera ilość dób za które nie pokryto przejazdów transportem miejscowym
	 * @return
	 */
	public static int pobierz_ilosc_dob_niepokrytych_przejazdow_miejscowych_za_granica(){
		if(inneTransportMiejskiZagranica.getValue() != null && Integer.valueOf(inneTransportMiejskiZagranica.getText()) >= 0)
			return Integer.valueOf(inneTransportMiejskiZagranica.getText());
		else
			return -1;
	}
	
	/**
	 * Dla czesci krajowej
	 * Pobiera ilość zapewnionych posiłków
	 * @return 0 sniadanie
	 * 		   1 obiad
	 *  	   2 kolacja 
	 */
	public static int[] pobierz_ilosc_zapewnionych_posilkow_kraj(){
		// Any empty field resets all three slots to -1, but a later filled field writes its own
		// slot again. So only slot 0 is sure to be -1 when any field is missing. Breakfast 3,
		// lunch empty, dinner 1 gives [3,0,0], then [-1,-1,-1], then [-1,-1,1].
		int[] posilki = new int[3];
		if(inne_Sniadanie_zagranica_kraj.getValue() != null && Integer.valueOf(inne_Sniadanie_zagranica_kraj.getText()) >= 0)
			posilki[0] = Integer.valueOf(inne_Sniadanie_zagranica_kraj.getText());
		else{
			posilki[0] = -1;
			posilki[1] = -1;
			posilki[2] = -1;
		}
		if(inne_Obiad_zagranica_kraj.getValue() != null && Integer.valueOf(inne_Obiad_zagranica_kraj.getText()) >= 0)
			posilki[1] = Integer.valueOf(inne_Obiad_zagranica_kraj.getText());
		else{
			posilki[0] = -1;
			posilki[1] = -1;
			posilki[2] = -1;
		}
		if(inne_Kolacje_zagranica_kraj.getValue() != null && Integer.valueOf(inne_Kolacje_zagranica_kraj.getText()) >= 0)
			posilki[2] = Integer.valueOf(inne_Kolacje_zagranica_kraj.getText());
		else{
			posilki[0] = -1;
			posilki[1] = -1;
			posilki[2] = -1;
		}
		return posilki;
	}
	
	/**
	 * Dla czesci zagranicznej
	 * Pobiera ilość zapewnionych posiłków
	 * @return 0 sniadanie
	 * 		   1 obiad
	 *  	   2 kolacja 
	 */
	public static int[] pobierz_ilosc_zapewnionych_posilkow(){
		// Same slot rules as the domestic version, reading the foreign-tab fields.
		int[] posilki = new int[3];
		if(inneSniadanieZagranica.getValue() != null && Integer.valueOf(inneSniadanieZagranica.getText()) >= 0)
			posilki[0] = Integer.valueOf(inneSniadanieZagranica.getText());
		else{
			posilki[0] = -1;
			posilki[1] = -1;
			posilki[2] = -1;
		}
		if(inneObiadZagranica.getValue() != null && Integer.valueOf(inneObiadZagranica.getText()) >= 0)
			posilki[1] = Integer.valueOf(inneObiadZagranica.getText());
		else{
			posilki[0] = -1;
			posilki[1] = -1;
			posilki[2] = -1;
		}
		if(inneKolacjeZagranica.getValue() != null && Integer.valueOf(inneKolacjeZagranica.getText()) >= 0)
			posilki[2] = Integer.valueOf(inneKolacjeZagranica.getText());
		else{
			posilki[0] = -1;
			posilki[1] = -1;
			posilki[2] = -1;
		}
		return posilki;
	}
	
	/**
	 * Oblicza ile km przejechano pojazdem wlasnym
	 * @return
	 */
	public static double pobierz_ilosc_km_przejachanych_pojazdem_wlasnym(){
		// Sums column gkm over the rows whose transport text equals the first entry in column 0 of
		// zmienne.get_srodek_transportu(); that entry is what this method counts as own vehicle.
		// Two such rows with 120 and 35.5 km give 155.5. Each matching km text must parse as a
		// double, or Double.valueOf throws.
		double km=0;
		int ilosc_wierszy = trasaGrid.getStore().getCount();
		String wzorzec = zmienne.get_srodek_transportu()[0][0].toString();
		for(int i=0;i<ilosc_wierszy;i++){
			Record rekord = trasaGrid.getStore().getRecordAt(i);
			String trans = rekord.getAsString("gstransportu");
			if(trans.compareTo(wzorzec)==0)
				km+=Double.valueOf(trasaGrid.getStore().getRecordAt(i).getAsString("gkm"));
		}
		return km;
	}
	
	/**
	 * Pobiera stawke za kilometr auta prywatnego
	 */
	public static double pobierz_stawke_za_KM_auta_prywatnego(){
		if(ewidencjaPojazduRodzajPojazduList.getValue() != null){
			int i=0;
			// Column 1 of the vehicle table is the rate per km for the selected vehicle; an
			// unselected combo or an unknown name gives 0.
			for(i=0;i < zmienne.get_rodzaj_pojazdu().length;i++){
				if(zmienne.get_rodzaj_pojazdu()[i][0].toString().compareTo(ewidencjaPojazduRodzajPojazduList.getValue()) == 0){
					break;
				}
			}
			
			return i < zmienne.get_rodzaj_pojazdu().length ? Double.valueOf(zmienne.get_rodzaj_pojazdu()[i][1].toString()) : 0;
		}
		else {
			return 0;
		}
	}
	
	/**
	 * Pobiera kwote limitu na jeden nocleg
	 * @return
	 */
	public static double pobierz_kwote_limitu_na_nocleg(){
		// Uses the country currently selected in the basic form rather than a parameter, unlike
		// the currency and per diem lookups.
		String panstwo = pobierz_kraj_docelowy();
		if(panstwo != null){
			int i = 0;
			// Column 3 of the country table is the lodging limit; an unknown name gives 0, as in
			// the per diem lookup.
			for(i=0;i < zmienne.get_panstwa_state().length;i++){
				if(zmienne.get_panstwa_state()[i][0].toString().compareTo(panstwo) == 0){
					break;
				}
			}

			return i < zmienne.get_panstwa_state().length ? Double.valueOf(zmienne.get_panstwa_state()[i][3].toString()) : 0;
		}
		else {
			return 0;
		}
	}
	
	/**
	 * Oblicza liczbę godzin w delegacji krajowej
	 * zwraca tablicę liczb godzin
	 */
	public static int[] pobierz_liczbe_godzin_w_delegacji_krajowej(){
		// Returns one entry per domestic stretch of the route, in whole hours rounded up. The
		// minutes of each stretch are first collected as text such as "125;30;" and converted at
		// the end.
		String liczba_minut  = "";
		int ilosc_wierszy = trasaGrid.getStore().getCount();
		for(int i=0;i < ilosc_wierszy ;i++){
			Record rekord = trasaGrid.getStore().getRecordAt(i);
			String wyjazd_kraj = rekord.getAsString("gwkraj");
			String powrot_kraj = rekord.getAsString("gpkraj");
			// A row that leaves from or arrives in Polska opens a stretch.
			if((wyjazd_kraj.compareTo("Polska") == 0) || (powrot_kraj.compareTo("Polska") == 0)){
				int j;
				long granica1;
				long granica2=0;
				String data1 = trasaGrid.getStore().getRecordAt(i).getAsString("gwdata");
				String godzina1 = trasaGrid.getStore().getRecordAt(i).getAsString("gwgodzina");
				// A row departing from abroad starts the stretch at its border crossing; otherwise
				// the stretch starts at the row's departure date and time.
				if(wyjazd_kraj.compareTo("Polska") != 0){
						data1 = trasaGrid.getStore().getRecordAt(i).getAsString("gdatapg");
						godzina1 = trasaGrid.getStore().getRecordAt(i).getAsString("ggodzinapg");
				}
				DateTimeFormat fmt = DateTimeFormat.getFormat(Delegacje.dateTimeFormat);
				// Date and time are joined with ", " to fit Delegacje.dateTimeFormat. Text that
				// does not fit that pattern makes parse throw.
				Date d1 = fmt.parse(data1+", "+godzina1);
				
				granica1 = d1.getTime();
				// Scans forward from the same row for the end. Rows arriving in Polska are skipped
				// unless it is the last row. The first row arriving elsewhere ends the stretch at
				// its border crossing, and a last row arriving in Polska ends it at its arrival.
				// The last row always breaks, so granica2 is always set.
				for(j=i;j<ilosc_wierszy;j++){
					Record odcinek = trasaGrid.getStore().getRecordAt(j);
					String powrot_kraj2 = odcinek.getAsString("gpkraj");
					if((powrot_kraj2.compareTo("Polska") == 0) && ((j != ilosc_wierszy - 1))){
						continue;
					}
					else {
						String data2 = "";
						String godzina2= "";
						
						if(powrot_kraj2.compareTo("Polska") != 0){
							data2 = trasaGrid.getStore().getRecordAt(j).getAsString("gdatapg");
							godzina2 = trasaGrid.getStore().getRecordAt(j).getAsString("ggodzinapg");
							Date d = fmt.parse(data2+", "+godzina2);
							granica2 = d.getTime();
						}
						if((j == ilosc_wierszy - 1) && (powrot_kraj2.compareTo("Polska") == 0)){
							data2 = trasaGrid.getStore().getRecordAt(j).getAsString("gpdata");
							godzina2= trasaGrid.getStore().getRecordAt(j).getAsString("gpgodzina");
							Date d = fmt.parse(data2+", "+godzina2);
							granica2 = d.getTime();
						}
						break;
					}
				}
				// Continues from the row that ended the stretch, and the loop's i++ moves past it.
				// For Polska→X (crossing), X→Y, Y→Polska, the stretches are row 0 departure to row
				// 0 crossing, then row 2 crossing to row 2 arrival.
				i = j;
				// Millisecond difference divided by 60000. Long division drops any part of a
				// minute before the hours are rounded.
				liczba_minut+=((granica2-granica1)/(1000*60))+";";
			}
		}
		String[] tab_minut;
		// The empty case is handled apart because "".split(";") yields one empty element, which
		// Integer.valueOf would reject. The trailing ";" adds no element because split drops
		// trailing empty strings.
		if(liczba_minut.compareTo("")!=0)
			tab_minut = liczba_minut.split(";");
		else
			tab_minut = new String[0];
		
		int[] tab_godziny = new int[tab_minut.length];

		for(int i=0; i<tab_minut.length;i++){
			int liczba_min=Integer.valueOf(tab_minut[i]);
			// Rounds up to whole hours: 125 minutes gives 2 with 5 left over, so 3, while 120
			// gives exactly 2.
			tab_godziny[i] = liczba_min/60;
			if((liczba_min-(tab_godziny[i]*60))>0)
				tab_godziny[i]+=1;
		}
			
		return tab_godziny;
	}
	
	/**
	 * Oblicza liczbę godzin w delegacji zagranicznej
	 * zwraca tablicę liczb godzin
	 */
	public static int[] pobierz_liczbe_godzin_w_delegacji_zagranicznej(){
		// Mirrors the domestic calculation with the roles of Polska swapped, returning one
		// rounded-up hour count per foreign stretch.
		int ilosc_wierszy = trasaGrid.getStore().getCount();
		String liczba_minut  = "";
		for(int i=0;i < ilosc_wierszy ;i++){
			Record rekord = trasaGrid.getStore().getRecordAt(i);
			String wyjazd_kraj = rekord.getAsString("gwkraj");
			String powrot_kraj = rekord.getAsString("gpkraj");
			// A row that does not lie wholly in Polska opens a stretch. If it departs from Polska,
			// the stretch starts at its border crossing.
			if(!((wyjazd_kraj.compareTo("Polska") == 0) && (powrot_kraj.compareTo("Polska") == 0))){
				int j;
				long granica1;
				long granica2=0;
				String data1 = trasaGrid.getStore().getRecordAt(i).getAsString("gwdata");
				String godzina1 = trasaGrid.getStore().getRecordAt(i).getAsString("gwgodzina");
				if(wyjazd_kraj.compareTo("Polska") == 0){
						data1 = trasaGrid.getStore().getRecordAt(i).getAsString("gdatapg");
						godzina1 = trasaGrid.getStore().getRecordAt(i).getAsString("ggodzinapg");
				}
				DateTimeFormat fmt = DateTimeFormat.getFormat(Delegacje.dateTimeFormat);
				Date d1 = fmt.parse(data1+", "+godzina1);
				
				granica1 = d1.getTime();
				// Rows not arriving in Polska are skipped unless last. The stretch ends at the
				// border crossing of the first row arriving in Polska, or at the arrival of a last
				// row still abroad. For Polska→X, X→Y, Y→Polska this gives one stretch, from the
				// row 0 crossing to the row 2 crossing.
				for(j=i;j<ilosc_wierszy;j++){
					Record odcinek = trasaGrid.getStore().getRecordAt(j);
					String powrot_kraj2 = odcinek.getAsString("gpkraj");
					if((powrot_kraj2.compareTo("Polska") != 0) && ((j != ilosc_wierszy - 1))){
						continue;
					}
					else {
						String data2 = "";
						String godzina2= "";
						
						if(powrot_kraj2.compareTo("Polska") == 0){
							data2 = trasaGrid.getStore().getRecordAt(j).getAsString("gdatapg");
							godzina2 = trasaGrid.getStore().getRecordAt(j).getAsString("ggodzinapg");
							Date d = fmt.parse(data2+", "+godzina2);
							granica2 = d.getTime();
						}
						if((j == ilosc_wierszy - 1) && (powrot_kraj2.compareTo("Polska") != 0)){
							data2 = trasaGrid.getStore().getRecordAt(j).getAsString("gpdata");
							godzina2= trasaGrid.getStore().getRecordAt(j).getAsString("gpgodzina");
							Date d = fmt.parse(data2+", "+godzina2);
							granica2 = d.getTime();
						}
						break;
					}
				}
				// As in the domestic version, the row that ended the stretch is passed over by the
				// next i++.
				i = j;
				liczba_minut+=((granica2-granica1)/(1000*60))+";";
			}
		}
		String[] tab_minut;
		if(liczba_minut.compareTo("")!=0)
			tab_minut = liczba_minut.split(";");
		else
			tab_minut = new String[0];
		
		
		int[] tab_godziny = new int[tab_minut.length];

		for(int i=0; i<tab_minut.length;i++){
			int liczba_min=Integer.valueOf(tab_minut[i]);
			// Same rounding up as the domestic version: 61 minutes give 2 hours.
			tab_godziny[i] = liczba_min/60;
			if((liczba_min-(tab_godziny[i]*60))>0)
				tab_godziny[i]+=1;
		}
			
		
		return tab_godziny;
	}
	
	/**
	 * Oblicza datę wyjazdu z kraju
	 * @return
	 */
	private static String pobierz_date_wyjazu_z_kraju(){
		// Returns the border crossing date and time, joined by a space, of a row going from Polska
		// abroad, or "Brak" when there is none. Scanning forward and overwriting keeps the last
		// such row.
		int ilosc_wierszy = trasaGrid.getStore().getCount();
		String Data = "Brak";
		for(int i=0;i < ilosc_wierszy ;i++){
			Record rekord = trasaGrid.getStore().getRecordAt(i);
			String wyjazd_kraj = rekord.getAsString("gwkraj");
			String powrot_kraj = rekord.getAsString("gpkraj");
			
			if((wyjazd_kraj.compareTo("Polska") == 0) && (powrot_kraj.compareTo("Polska") != 0)){
				Data = rekord.getAsString("gdatapg")+" "+rekord.getAsString("ggodzinapg");
			}
		}
		
		return Data;
	}
	/**
	 * Obilcza date powrotu do kraju
	 * @return
	 */
	private static String pobierz_date_powrotu_do_kraju(){
		// Scans from the last row to the first and overwrites on each match, so the kept value
		// comes from the earliest row going from abroad into Polska. Returns "Brak" when there is
		// none.
		int ilosc_wierszy = trasaGrid.getStore().getCount();
		String Data = "Brak";
		for(int i=ilosc_wierszy - 1;i >=0 ;i--){
			Record rekord = trasaGrid.getStore().getRecordAt(i);
			String wyjazd_kraj = rekord.getAsString("gwkraj");
			String powrot_kraj = rekord.getAsString("gpkraj");
			
			if((wyjazd_kraj.compareTo("Polska") != 0) && (powrot_kraj.compareTo("Polska") == 0)){
				Data = rekord.getAsString("gdatapg")+" "+rekord.getAsString("ggodzinapg");
			}
		}
		return Data;
	}
	
	/**
	 * Sprawdza czy dane delegacji zagranicznej sa ok
	 * @return
	 */
	public static boolean sprawdz_czy_dane_delegacji_zagranicznej_sa_ok(){
		// Every text must be non-empty and every count 0 or more; for the meals slot 0 is enough,
		// since any empty meal field sets it to -1.
		if( pobierz_odp_pokryty_koszt_paliwa() != null &&
			pobierz_ilosc_dob_niepokrytych_przejazdow_miejscowych_kraj() != -1 &&
			pobierz_ilosc_nocek_niezapewnionych_przez_pracodawace_kraj() != -1 &&
			pobierz_ilosc_nocek_niezapewnionych_przez_pracodawace_za_granica() != -1 &&
			pobierz_ilosc_miast_bez_dojazdow_na_dworzec_za_granica() != -1 && 
			pobierz_ilosc_dob_niepokrytych_przejazdow_miejscowych_za_granica() != -1 &&
			pobierz_ilosc_zapewnionych_posilkow_kraj()[0] != -1 &&
			pobierz_ilosc_zapewnionych_posilkow()[0] != -1 &&		
			!"".equals(pobierz_miasto_docelowe()) &&
			!"".equals(pobierz_Numer_delegacji()) &&
			!"".equals(pobierz_Date_odjazdu()) &&
			!"".equals(pobierz_imie_nazawisko()) &&
			!"".equals(pobierz_cel_wyjazdu()) &&
			!"".equals(pobierz_date_powrotu()) &&
			dane_podstawowePanstwoList.getValue() != null
			 ){
			
			// Once the other fields pass, the vehicle card is needed only when some route row uses
			// the own-vehicle transport. This call reads trasaGrid, so the grid must already
			// exist.
			if(pobierz_ilosc_km_przejachanych_pojazdem_wlasnym() == 0)
				return true;
			else{
				if(ewidencjaPojazduRodzajPojazduList.getValue() != null && !"".equals(ewidencjaPojazduMarka.getText()) && !"".equals(ewidencjaPojazduRejestracja.getText()))
					return true;
				else{
					// Only the vehicle fields are validated here, so the form marks whichever of
					// them is empty before false is returned.
					ewidencjaPojazduRodzajPojazduList.validate();
					ewidencjaPojazduMarka.validate();
					ewidencjaPojazduRejestracja.validate();
					return false;
				}
			}
			
		}
		else{
			// The && chain above stops at the first failure, so this branch validates every field
			// of the basic and Inne forms and marks all empty ones at once. The vehicle fields are
			// not touched in this branch.
			innePaliwoList.validate();
			inneTransportMiejskiKraj.validate();
			inneNoclegKraj.validate();
			inne_Sniadanie_zagranica_kraj.validate();
			inne_Obiad_zagranica_kraj.validate();
			inne_Kolacje_zagranica_kraj.validate();
			inneNoclegZagranica.validate();
			inneDworzecZagranica.validate();
			inneTransportMiejskiZagranica.validate();
			inneSniadanieZagranica.validate();
			inneObiadZagranica.validate();
			inneKolacjeZagranica.validate();
			
			danePodstawoweMiasto.validate();
			danePodstawoweOdjazd.validate();
			danePodstawoweNrDel.validate();
			danePodstawoweImieNazw.validate();
			danePodstawoweCelWyjazdu.validate();
			danePodstawowePowrot.validate();
			dane_podstawowePanstwoList.validate();
			
			return false;
		}
	}
	
	/**
	 * Pobiera mape danych podstawowych
	 * @return
	 */
	public static HashMap<String, String> pobierz_mape_danych_podstawowych(){
		// Collects the form into a map with fixed keys that setDanePodstawowe reads back. Counts
		// go through the getters, so an empty count is stored as "-1". Meal counts come from the
		// raw field values instead, so they are not turned into "-1" when empty.
		HashMap<String, String> mapa = new HashMap<String, String>();
		
		//imie i nazwisko
		mapa.put("Imie_nazwisko",pobierz_imie_nazawisko());
		//miasto docelowe
		mapa.put("Miasto_docelowe",pobierz_miasto_docelowe());
		//Kraj docelowy
		mapa.put("Kraj_docelowy",pobierz_kraj_docelowy());
		//Data odjazdu
		mapa.put("Data_odjazdu",pobierz_Date_odjazdu());
		//Data powrotu
		mapa.put("Data_powrotu",pobierz_date_powrotu());
		//Numer delegacji
		mapa.put("Numer_delegacji",pobierz_Numer_delegacji());
		//Cel wyjazdu
		mapa.put("Cel_wyjazdu",pobierz_cel_wyjazdu());
		//PM pracownika
		mapa.put("PM_pracownika", zmienne.get_PM_pracownika());
		//kurs waluty
		String krajDocelowy = pobierz_kraj_docelowy();
		// With no country the currency text is "". A country the lookup cannot find returns null,
		// which string concatenation writes as "null". The entry reads "<currency> - <rate> PLN",
		// with the rate from zmienne.get_stawka_przeddnia_delegacji().
		String waluta = "";
		if(krajDocelowy != null && !krajDocelowy.equals("")){
			waluta = pobierz_walute_danego_kraju(krajDocelowy);
		}
		mapa.put("Kurs_przed_dnia",waluta+" - "+zmienne.get_stawka_przeddnia_delegacji()+" PLN");
		//Data wyjazdu z kraju
		mapa.put("Data_wyjazd_z_kraju",pobierz_date_wyjazu_z_kraju());
		//Data powrotu do kraju
		mapa.put("Data_powrot_do_kraju",pobierz_date_powrotu_do_kraju());
		//Środki lokomocji
		mapa.put("Sr_lokomocji",ewidencjaPojazduRodzajPojazduList.getValue());
		//Nr rejestracyjny
		mapa.put("Nr_rej",ewidencjaPojazduRejestracja.getText());
		//Marka pojazdu
		mapa.put("Marka_pojazdu",ewidencjaPojazduMarka.getText());
		//Koszty paliwa w rachunkach
		mapa.put("Rachunki_paliwo",pobierz_odp_pokryty_koszt_paliwa());
		//Czesc krajowa
		//dób przejazdow miejscowych
		mapa.put("Doby_sr_miejskie_kraj",String.valueOf(pobierz_ilosc_dob_niepokrytych_przejazdow_miejscowych_kraj()));
		//Czesc zagraniczna
		//dób przejazdow miejscowych
		mapa.put("Doby_sr_miejskie_zagra",String.valueOf(pobierz_ilosc_dob_niepokrytych_przejazdow_miejscowych_za_granica()));
		//Czesc krajowa
		//Nocleg niezapewnione 
		mapa.put("Ilosc_niezap_nocleg_kraj",String.valueOf(pobierz_ilosc_nocek_niezapewnionych_przez_pracodawace_kraj()));
		//Nocleg niezapewnione 
		mapa.put("Ilosc_niezap_nocleg_zagra",String.valueOf(pobierz_ilosc_nocek_niezapewnionych_przez_pracodawace_za_granica()));
		
		//Ilosc sniadan
		mapa.put("Ilosc_sniadanKraj",String.valueOf(inne_Sniadanie_zagranica_kraj.getValue()));
		//Ilosc obiadow
		mapa.put("Ilosc_obiadKraj",String.valueOf(inne_Obiad_zagranica_kraj.getValue()));
		
		//Ilosc kolacji
		mapa.put("Ilosc_kolacjiKraj",String.valueOf(inne_Kolacje_zagranica_kraj.getValue()));
		
		//Ilosc sniadan
		mapa.put("Ilosc_sniadan",String.valueOf(inneSniadanieZagranica.getValue()));
		//Ilosc obiadow
		mapa.put("Ilosc_obiad",String.valueOf(inneObiadZagranica.getValue()));
		
		//Ilosc kolacji
		mapa.put("Ilosc_kolacji",String.valueOf(inneKolacjeZagranica.getValue()));
		
		//miasto bez dojazdow z dworca
		mapa.put("Ilosc_miast_bez_dojaz_dworzec",String.valueOf(pobierz_ilosc_miast_bez_dojazdow_na_dworzec_za_granica()));
		// Vehicle fields are included even when no own-vehicle km exist, so they may be empty text
		// or a null combo value.
		return mapa;
	}
	
	/**
	 * Ustawia dane podstawowe na formularzu
	 * @param mapa
	 */
	public static void setDanePodstawowe(HashMap<String, String> mapa){
		// Writes a map shaped like the one from pobierz_mape_danych_podstawowych back into the
		// widgets. Text fields change only for non-null, non-empty values, so missing keys leave
		// them as they are. Combos accept any non-null value. Keys such as Kurs_przed_dnia and the
		// border dates are not read.
		if(mapa.get("Imie_nazwisko") != null && !mapa.get("Imie_nazwisko").equals(""))
			danePodstawoweImieNazw.setValue(mapa.get("Imie_nazwisko"));
		if(mapa.get("Numer_delegacji") != null && !mapa.get("Numer_delegacji").equals(""))
			danePodstawoweNrDel.setValue(mapa.get("Numer_delegacji"));
		if(mapa.get("Cel_wyjazdu") != null && !mapa.get("Cel_wyjazdu").equals(""))
			danePodstawoweCelWyjazdu.setValue(mapa.get("Cel_wyjazdu"));
		if(mapa.get("Data_odjazdu") != null && !mapa.get("Data_odjazdu").equals(""))
			danePodstawoweOdjazd.setValue(mapa.get("Data_odjazdu"));
		if(mapa.get("Kraj_docelowy") != null)
			dane_podstawowePanstwoList.setValue(mapa.get("Kraj_docelowy"));
		if(mapa.get("Miasto_docelowe") != null && !mapa.get("Miasto_docelowe").equals(""))
			danePodstawoweMiasto.setValue(mapa.get("Miasto_docelowe"));
		if(mapa.get("Data_powrotu") != null && !mapa.get("Data_powrotu").equals(""))
			danePodstawowePowrot.setValue(mapa.get("Data_powrotu"));
		if(mapa.get("Rachunki_paliwo") != null)
			innePaliwoList.setValue(mapa.get("Rachunki_paliwo"));
		if(mapa.get("Sr_lokomocji") != null)
			ewidencjaPojazduRodzajPojazduList.setValue(mapa.get("Sr_lokomocji"));
		if(mapa.get("Marka_pojazdu") != null && !mapa.get("Marka_pojazdu").equals(""))
			ewidencjaPojazduMarka.setValue(mapa.get("Marka_pojazdu"));
		if(mapa.get("Nr_rej") != null && !mapa.get("Nr_rej").equals(""))
			ewidencjaPojazduRejestracja.setValue(mapa.get("Nr_rej"));
//		Czesc krajowa
		//dób przejazdow krajowych
		if(mapa.get("Doby_sr_miejskie_kraj") != null  && mapa.get("Doby_sr_miejskie_kraj").compareTo("-1") != 0)
			inneTransportMiejskiKraj.setValue(mapa.get("Doby_sr_miejskie_kraj"));
		else
			inneTransportMiejskiKraj.setValue("0");
		//nocleg
		if(mapa.get("Ilosc_niezap_nocleg_kraj") != null  && mapa.get("Ilosc_niezap_nocleg_kraj").compareTo("-1") != 0)
			inneNoclegKraj.setValue(mapa.get("Ilosc_niezap_nocleg_kraj"));
		else
			inneNoclegKraj.setValue("0");
		//posilki
		if(mapa.get("Ilosc_sniadanKraj") != null  && mapa.get("Ilosc_sniadanKraj").compareTo("-1") != 0)
			inne_Sniadanie_zagranica_kraj.setValue(mapa.get("Ilosc_sniadanKraj"));
		else	
			inne_Sniadanie_zagranica_kraj.setValue("0");

		// Every count field is always written: a missing key or "-1" sets "0". So a map taken from
		// an empty form comes back filled with zeros, which pass the count checks.
		if(mapa.get("Ilosc_obiadKraj") != null  && mapa.get("Ilosc_obiadKraj").compareTo("-1") != 0)
			inne_Obiad_zagranica_kraj.setValue(mapa.get("Ilosc_obiadKraj"));
		else
			inne_Obiad_zagranica_kraj.setValue("0");

		if(mapa.get("Ilosc_kolacjiKraj") != null  && mapa.get("Ilosc_kolacjiKraj").compareTo("-1") != 0)
			inne_Kolacje_zagranica_kraj.setValue(mapa.get("Ilosc_kolacjiKraj"));
		else
			inne_Kolacje_zagranica_kraj.setValue("0");
//		Czesc zagraniczna	
		//dób przejazdow zagra
		if(mapa.get("Doby_sr_miejskie_zagra") != null  && mapa.get("Doby_sr_miejskie_zagra").compareTo("-1") != 0)
			inneTransportMiejskiZagranica.setValue(mapa.get("Doby_sr_miejskie_zagra"));
		else{
			inneTransportMiejskiZagranica.setValue("0");
		}
		//nocleg
		if(mapa.get("Ilosc_niezap_nocleg_zagra") != null  && mapa.get("Ilosc_niezap_nocleg_zagra").compareTo("-1") != 0)
			inneNoclegZagranica.setValue(mapa.get("Ilosc_niezap_nocleg_zagra"));
		else
			inneNoclegZagranica.setValue("0");
		//miasta bez przejazdu z dworca
		if(mapa.get("Ilosc_miast_bez_dojaz_dworzec") != null  && mapa.get("Ilosc_miast_bez_dojaz_dworzec").compareTo("-1") != 0)
			inneDworzecZagranica.setValue(mapa.get("Ilosc_miast_bez_dojaz_dworzec"));
		else
			inneDworzecZagranica.setValue("0");
		//posilki
		if(mapa.get("Ilosc_sniadan") != null  && mapa.get("Ilosc_sniadan").compareTo("-1") != 0)
			inneSniadanieZagranica.setValue(mapa.get("Ilosc_sniadan"));
		else	
			inneSniadanieZagranica.setValue("0");

		if(mapa.get("Ilosc_obiad") != null  && mapa.get("Ilosc_obiad").compareTo("-1") != 0)
			inneObiadZagranica.setValue(mapa.get("Ilosc_obiad"));
		else
			inneObiadZagranica.setValue("0");

		if(mapa.get("Ilosc_kolacji") != null  && mapa.get("Ilosc_kolacji").compareTo("-1") != 0)
			inneKolacjeZagranica.setValue(mapa.get("Ilosc_kolacji"));
		else
			inneKolacjeZagranica.setValue("0");
		
        
	}
	
	
	/**
	 * Pobiera tabele trasa index danych w wierszu
	 * 0 wyjazd-kraj
	 * 1 wyjazd-miscowsoc
	 * 2 wyjazd-data
	 * 3 wyjazd-godzina
	 * 4 przyjazd-kraj
	 * 5 przyjazd-miejscowosc
	 * 6 przyjazd-data
	 * 7 przyjazd-godzina
	 * 8 srodek lokomocji
	 * 9 km
	 * 10 data pg
	 * 11 godzina pg
	 * @return
	 */
	public static String[][] pobierz_tabele_trasa(){
		// One array row per store record, in store order.
		int ilosc_wierszy 	= trasaGrid.getStore().getCount();
		//(!patrzec na tablice trasa!)
		int ilosc_kolumn	= trasaGrid.getColumnModel().getColumnCount();
		//Tablica dwuwymiarowa
		String[][] tablica = new String[ilosc_wierszy][ilosc_kolumn];
		//Odczyt danych z store
		for(int i=0; i < ilosc_wierszy; i++){
	        // Column indexes follow the list above, with transport and km at 8 and 9. The array
	        // width comes from the column model's twelve columns, so a column added to the grid
	        // must be matched here.
	        Record odcinek = trasaGrid.getStore().getRecordAt(i);
			tablica[i][0] = odcinek.getAsString("gwkraj");
			tablica[i][1] = odcinek.getAsString("gwmiejscowosc");
			tablica[i][2] = odcinek.getAsString("gwdata");
			tablica[i][3] = odcinek.getAsString("gwgodzina");
			tablica[i][4] = odcinek.getAsString("gpkraj");
			tablica[i][5] = odcinek.getAsString("gpmiejscowosc");
			tablica[i][6] = odcinek.getAsString("gpdata");
			tablica[i][7] = odcinek.getAsString("gpgodzina");
			tablica[i][8] = odcinek.getAsString("gstransportu");
			tablica[i][9] = odcinek.getAsString("gkm");
			tablica[i][10] = odcinek.getAsString("gdatapg");
			tablica[i][11] = odcinek.getAsString("ggodzinapg");
	    }
		return tablica;
	}
	
	/**
	 * Wprowadź tablice trasa
	 */
	public static void wprowadz_trase(HashMap<String, String> mapa){
		// Expects "liczba_wierszy" plus per-row keys ending in the row index, such as
		// "wyjazd_kraj0" and "km0" for the first row. A missing or non-numeric count makes
		// Integer.valueOf throw NumberFormatException. Rows are appended to whatever the grid
		// already holds.
		int size = Integer.valueOf(mapa.get("liczba_wierszy"));
		for(int i=0;i<size;i++){
			// The argument order matches dodaj_pozycje_trasa, with border date and time before
			// transport and km.
			dodaj_pozycje_trasa(mapa.get("wyjazd_kraj"+i),
								mapa.get("wyjazd_miejscowosc"+i),
								mapa.get("wyjazd_data"+i),
								mapa.get("wyjazd_godzina"+i),
								mapa.get("przyjazd_kraj"+i),
								mapa.get("przyjazd_miejscowosc"+i),
								mapa.get("przyjazd_data"+i),
								mapa.get("przyjazd_godzina"+i),
								mapa.get("data_pg"+i),
								mapa.get("godzina_pg"+i),
								mapa.get("sr_trans"+i),
								mapa.get("km"+i));
		}
	}
	
	
	/**
	 * Pobiera mape danych podstawowych z karty ewidencji pojazdu
	 * @return
	 */
	public static HashMap<String, String> pobierz_mape_danych_podstawowych_ewidencji_pojazdu(){
		// The keys differ from pobierz_mape_danych_podstawowych for the same widgets:
		// Srodek_lokomocji and Numer_rejestracyjny instead of Sr_lokomocji and Nr_rej. Suma_km is
		// the own-vehicle km sum, so the grid must exist.
		HashMap<String, String> mapa = new HashMap<String, String>();
		
		//imie i nazwisko
		mapa.put("Imie_nazwisko",pobierz_imie_nazawisko());
		//PM pracownika
		mapa.put("PM_pracownika", zmienne.get_PM_pracownika());
		//Środki lokomocji
		mapa.put("Srodek_lokomocji",ewidencjaPojazduRodzajPojazduList.getValue());
		//Nr rejestracyjny
		mapa.put("Numer_rejestracyjny",ewidencjaPojazduRejestracja.getText());
		//Marka pojazdu
		mapa.put("Marka_pojazdu",ewidencjaPojazduMarka.getText());
		//suma km
		mapa.put("Suma_km",String.valueOf(pobierz_ilosc_km_przejachanych_pojazdem_wlasnym()));
		//suma km x stawka
		mapa.put("Suma_km_x_stawka",String.valueOf(Panel_zagraniczny_wyniki.get_ryczalt_za_dojazdy()));
		 return mapa;
	}
	
	

	/**
	 * Pobiera tabele karty wydatków pojazdów
	 * dane 0 Data
	 * dane 1 Relacja
	 * dane 2 Numer delegacji
	 * dane 3 Stawka za 1km
	 * dane 4 Ilość przejechanych km
	 * dane 5 Kwota
	 * @return
	 */
	public static String[][] pobierz_tabele_ewidenncji_pojazdu(){
		// Two passes over the rows: the first counts own-vehicle rows to size the array, the
		// second fills it. Both use the same transport test as
		// pobierz_ilosc_km_przejachanych_pojazdem_wlasnym.
		int ilosc_wierszy 	= trasaGrid.getStore().getCount();
		//Liczenie wierszy dla pojazdu wlasnego
		String wzorzec = zmienne.get_srodek_transportu()[0][0].toString();
		int licznik=0;
		for(int i=0; i < ilosc_wierszy; i++){
	       Record odcinek = trasaGrid.getStore().getRecordAt(i);
		   String trans = odcinek.getAsString("gstransportu");
		   if(trans.compareTo(wzorzec)==0)
			   licznik++;
	    }
		//(!patrzec na tablice trasa!)
		//Tablica dwuwymiarowa
		String[][] tablica = new String[licznik][6];
		// Reset so that licznik serves as the write index in the second pass.
		licznik=0;
		//Odczyt danych z store
		for(int i=0; i < ilosc_wierszy; i++){
	       Record odcinek = trasaGrid.getStore().getRecordAt(i);
		   String trans = odcinek.getAsString("gstransportu");
		   if(trans.compareTo(wzorzec)==0){
			   tablica[licznik][0] = odcinek.getAsString("gwdata")+" "+odcinek.getAsString("gwgodzina");
			   // The relation reads "country (town) - country (town)", from departure to arrival.
			   tablica[licznik][1] = odcinek.getAsString("gwkraj")+" ("+odcinek.getAsString("gwmiejscowosc")+") - "+odcinek.getAsString("gpkraj")+" ("+odcinek.getAsString("gpmiejscowosc")+")";
			   tablica[licznik][2] = Panel_zagraniczny_panele.pobierz_Numer_delegacji();
			   // The rate is looked up again for each row. It depends only on the vehicle combo,
			   // so every row gets the same rate.
			   tablica[licznik][3] = String.valueOf(Panel_zagraniczny_panele.pobierz_stawke_za_KM_auta_prywatnego());
			   tablica[licznik][4] = odcinek.getAsString("gkm");
			   //kwota zaokraglona do 2 miejsc po przecinku
			   double kwota = pobierz_stawke_za_KM_auta_prywatnego()*Double.valueOf(tablica[licznik][4]);
			   // Rounds the amount to cents by scaling: rate 0.5 and 12.345 km give 6.1725, then
			   // 617.25, Math.round gives 617, and dividing back gives 6.17.
			   kwota *=100;
			   kwota = Math.round(kwota);
			   kwota = kwota/100;
			   // String.valueOf of a double keeps at least one decimal and no trailing zeros
			   // beyond it, so 6.10 shows as "6.1" and 6 as "6.0".
			   tablica[licznik][5] = String.valueOf(kwota);
			   licznik++;
		   }
	    }
		return tablica;
	}
}
