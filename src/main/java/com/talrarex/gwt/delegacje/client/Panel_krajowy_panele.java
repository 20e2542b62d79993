/*
 * Builds and holds the form panels and route grid for a domestic trip claim, and reads, checks and
 * refills their values. Every member is static: the widgets are created when the class loads,
 * while the three form panels and the route grid are built lazily by their getters. Each getter
 * must run before any method that uses that panel or trasaGrid. Route rows enter through
 * dodaj_pozycje_trasa, which setTrasa and modyfikuj_pozycje_trasa also call. Kilometre totals, the
 * hour count and the vehicle table come from scanning the grid store row by row, and form values
 * leave and return as string maps in which -1 marks a missing count.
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
import com.gwtext.client.widgets.form.ComboBox;
import com.gwtext.client.widgets.form.DateField;
import com.gwtext.client.widgets.form.FormPanel;
import com.gwtext.client.widgets.form.NumberField;
import com.gwtext.client.widgets.form.TextField;
import com.gwtext.client.widgets.grid.ColumnConfig;
import com.gwtext.client.widgets.grid.ColumnModel;
import com.gwtext.client.widgets.grid.GridPanel;

import java.util.Date;
import java.util.HashMap;

/**
 * All state lives in static fields, so there is one shared set of these widgets, and every caller
 * reads and writes the same form.
 */
public class Panel_krajowy_panele {

	/**
	 * Stays null until the matching getter builds the panel; the set_height_* methods and all
	 * trasaGrid readers dereference these without a null check.
	 */
	private static FormPanel danePodstawowePanel = null;
	private static FormPanel ewidencjaPojazduPanel = null;
	private static FormPanel innePanel = null;
	private static GridPanel trasaGrid = null;
	/**
	 * The prawa widths size the Inne panel, and the lewa widths size the basic data and vehicle
	 * panels.
	 */
	private static int szerokosc_pol_wypelniania_prawa_strona = 180;
	private static int szerokosc_Labeli_prawa_strona = 200;
	private static int szerokosc_pol_wypelniania_lewa_strona = 180;
	private static int szerokosc_Labeli_lewa_strona = 100;

	/**
	 * Fields are created at class load rather than in the builders, so the pobierz_* and
	 * wprowadz_* methods can read or fill them even before their panel has been built; the second
	 * constructor argument is the field name.
	 */
	private static TextField danePodstawoweNrDel = new TextField("Nr delegacji", "nr_del", szerokosc_pol_wypelniania_lewa_strona);
	private static DateField danePodstawoweOdjazd = new DateField("Data odjazdu", "odjazd", szerokosc_pol_wypelniania_lewa_strona);
	private static TextField danePodstawoweImieNazw = new TextField("Imie i nazwisko", "imie", szerokosc_pol_wypelniania_lewa_strona);
	private static TextField danePodstawoweMiasto = new TextField("Miasto docelowe", "miasto", szerokosc_pol_wypelniania_lewa_strona);
	private static TextField danePodstawoweCelWyjazdu = new TextField("Cel wyjazdu", "cel_wyjazdu", szerokosc_pol_wypelniania_lewa_strona);
	private static DateField danePodstawowePowrot= new DateField("Data powrotu", "powrot", szerokosc_pol_wypelniania_lewa_strona);

	
	/**
	 * Configured later in stworz_panel_inne; getValue stays null until an option is chosen, which
	 * pobierz_odp_pokryty_koszt_paliwa and the validity check rely on.
	 */
	private static ComboBox innePaliwoList = new ComboBox();
	/**
	 * The five count fields are read back through Integer.valueOf on their text, so they must hold
	 * whole numbers.
	 */
	private static NumberField inneTransportMiejski = new NumberField("Ilość rozpoczętych dób w których nie zapewniono przejazdów środkami komunikacji miejscowej", "komunikacja_miejska", szerokosc_pol_wypelniania_prawa_strona);
	private static NumberField inneNocleg = new NumberField("Ilość niezapewnionych noclegów", "nocleg", szerokosc_pol_wypelniania_prawa_strona);
	private static NumberField inne_Sniadanie = new NumberField("Ilość zapewnionych śniadań", "sniadanie", szerokosc_pol_wypelniania_prawa_strona);
	private static NumberField inne_Obiad = new NumberField("Ilość zapewnionych obiadów", "obiad", szerokosc_pol_wypelniania_prawa_strona);
	private static NumberField inne_Kolacje = new NumberField("Ilość zapewnionych kolacji", "kolacja", szerokosc_pol_wypelniania_prawa_strona);

	
	private static ComboBox ewidencjaPojazduRodzajPojazduList = new ComboBox();
	private static TextField ewidencjaPojazduMarkaPojazdu=new TextField("Marka pojazdu", "marka", szerokosc_pol_wypelniania_lewa_strona);
	private static TextField ewidencjaPojazduNrRejestracyjny= new TextField("Nr rejestracyjny", "rejestracja", szerokosc_pol_wypelniania_lewa_strona);
	
	/**
	 * Fills danePodstawowePanel in display order; only the delegation number and name are
	 * read-only, so they are filled from code through wprowadz_* or setDanePodstawowe.
	 */
	private static void stworz_panel_podstawowy() {
		danePodstawowePanel=new FormPanel();
		danePodstawowePanel.setBorder(false);
		danePodstawowePanel.setTitle("Dane podstawowe");
		danePodstawowePanel.setFrame(true);
		danePodstawowePanel.setLabelWidth(szerokosc_Labeli_lewa_strona);
		danePodstawowePanel.setWidth(300);
		danePodstawowePanel.setCollapsible(true);
		//--------------------------------
		danePodstawoweNrDel.setAllowBlank(false);
		danePodstawoweNrDel.setReadOnly(true);
		danePodstawowePanel.add(danePodstawoweNrDel);
		//--------------------------------
		danePodstawoweImieNazw.setAllowBlank(false);
		danePodstawoweImieNazw.setReadOnly(true);
		danePodstawowePanel.add(danePodstawoweImieNazw);
		//--------------------------------
		danePodstawoweCelWyjazdu.setAllowBlank(false);
		danePodstawowePanel.add(danePodstawoweCelWyjazdu);
		//--------------------------------
		danePodstawoweOdjazd.setAllowBlank(false);
		danePodstawowePanel.add(danePodstawoweOdjazd);
		// Both date fields use Delegacje.dateFormat, so getRawValue later returns dates as text in
		// that same format.
		danePodstawoweOdjazd.setFormat(Delegacje.dateFormat);
		//--------------------------------
		danePodstawowePowrot.setAllowBlank(false);
		danePodstawowePowrot.setFormat(Delegacje.dateFormat);
		danePodstawowePanel.add(danePodstawowePowrot);
		//--------------------------------
		danePodstawoweMiasto.setAllowBlank(false);
		danePodstawowePanel.add(danePodstawoweMiasto);	
	}
	
	/**
	 * The vehicle-type combo is backed by rows from zmienne.get_rodzaj_pojazdu with a name column
	 * and a rate column; only the name is shown, and pobierz_stawke_za_KM_auta_prywatnego later
	 * maps the chosen name back to its rate.
	 */
	private static void stworz_panel_ewidencji_pojazdow() {
		ewidencjaPojazduPanel= new FormPanel();
		ewidencjaPojazduPanel.setBorder(false);		
		ewidencjaPojazduPanel.setTitle("Karta ewidencji pojazdu");
		ewidencjaPojazduPanel.setFrame(true);
		ewidencjaPojazduPanel.setLabelWidth(szerokosc_Labeli_lewa_strona);
		ewidencjaPojazduPanel.setWidth(300);
		ewidencjaPojazduPanel.setCollapsible(true);	
		//-------------------------------------------------------------
		Store rodzaj_pojazdu_store = new SimpleStore(
			new String[] { "pojazd", "stawka" }, zmienne.get_rodzaj_pojazdu());
		rodzaj_pojazdu_store.load();	
		ewidencjaPojazduRodzajPojazduList.setHiddenName("state");
		ewidencjaPojazduRodzajPojazduList.setStore(rodzaj_pojazdu_store);
		ewidencjaPojazduRodzajPojazduList.setDisplayField("pojazd");
		ewidencjaPojazduRodzajPojazduList.setTypeAhead(true);
		// LOCAL mode filters the already loaded store without a server request, and ALL shows the
		// full list when the trigger is clicked.
		ewidencjaPojazduRodzajPojazduList.setMode(ComboBox.LOCAL);
		ewidencjaPojazduRodzajPojazduList.setFieldLabel("Środek lokomocji");
		ewidencjaPojazduRodzajPojazduList.setTriggerAction(ComboBox.ALL);
		ewidencjaPojazduRodzajPojazduList.setEmptyText("wybierz środek lokomocji...");
		ewidencjaPojazduRodzajPojazduList.setSelectOnFocus(true);
		// Not editable, so the value can only be one of the listed names, which is what the rate
		// lookup compares against.
		ewidencjaPojazduRodzajPojazduList.setEditable(false);
		ewidencjaPojazduRodzajPojazduList.setWidth(szerokosc_pol_wypelniania_lewa_strona);
		ewidencjaPojazduRodzajPojazduList.setAllowBlank(false);
		ewidencjaPojazduPanel.add(ewidencjaPojazduRodzajPojazduList);
		//-------------------------------------------------------------
		ewidencjaPojazduMarkaPojazdu.setAllowBlank(false);
		ewidencjaPojazduPanel.add(ewidencjaPojazduMarkaPojazdu);
		//-------------------------------------------------------------
		ewidencjaPojazduNrRejestracyjny.setAllowBlank(false);
		ewidencjaPojazduPanel.add(ewidencjaPojazduNrRejestracyjny);
	}
	
	private static void stworz_panel_inne() {
		innePanel= new FormPanel();
		innePanel.setBorder(false);
		innePanel.setTitle("Inne");
		innePanel.setFrame(true);
		innePanel.setLabelWidth(szerokosc_Labeli_prawa_strona);
		innePanel.setWidth(400);
		//-------------------------------------------------------
		Store Inne_paliwo_store = new SimpleStore(
				new String[] { "dojazd"}, zmienne.get_Przedstawiono_nieprzedstawiono());
		Inne_paliwo_store.load();	
		innePaliwoList.setAllowBlank(false);
		innePaliwoList.setHiddenName("state");
		innePaliwoList.setStore(Inne_paliwo_store);
		innePaliwoList.setDisplayField("dojazd");
		innePaliwoList.setTypeAhead(true);
		innePaliwoList.setMode(ComboBox.LOCAL);
		innePaliwoList.setFieldLabel("Czy koszty paliwa przedstawiono w rachunkach");
		innePaliwoList.setTriggerAction(ComboBox.ALL);
		innePaliwoList.setEmptyText("Przedstawiono/Nieprzedstawiono");
		innePaliwoList.setSelectOnFocus(true);
		innePaliwoList.setEditable(false);
		innePaliwoList.setWidth(szerokosc_pol_wypelniania_prawa_strona);
		
		innePanel.add(innePaliwoList);
		//----------------------------------------------------------------
		inneTransportMiejski.setAllowBlank(false);
		// Zero decimals and a minimum of 0 keep the entry a whole number of at least 0, yet the
		// readers still check for values below 0 themselves.
		inneTransportMiejski.setDecimalPrecision(0);
		inneTransportMiejski.setMinValue(0);
		innePanel.add(inneTransportMiejski);
		//----------------------------------------------------------------
		inneNocleg.setAllowBlank(false);
		inneNocleg.setDecimalPrecision(0);
		inneNocleg.setMinValue(0);
		innePanel.add(inneNocleg);
		//----------------------------------------------------------------
		inne_Sniadanie.setAllowBlank(false);
		inne_Sniadanie.setDecimalPrecision(0);
		inne_Sniadanie.setMinValue(0);
		innePanel.add(inne_Sniadanie);
		//----------------------------------------------------------------
		inne_Obiad.setAllowBlank(false);
		inne_Obiad.setDecimalPrecision(0);
		inne_Obiad.setMinValue(0);
		innePanel.add(inne_Obiad);
		//----------------------------------------------------------------
		inne_Kolacje.setAllowBlank(false);
		inne_Kolacje.setDecimalPrecision(0);
		inne_Kolacje.setMinValue(0);
		innePanel.add(inne_Kolacje);
		
	}
	
	/**
	 * The column data indexes must match the field names of the RecordDef in dodaj_pozycje_trasa
	 * and every getAsString call in this class; renaming one side alone leaves its column blank or
	 * its reads empty.
	 */
	private static void stworz_panel_trasa() {
		
		trasaGrid= new GridPanel();
		ColumnModel trasa_columnModel = new ColumnModel(new ColumnConfig[]{
				new ColumnConfig("Wyjazd-miejscowość", "gwmiejscowosc", 164),
				new ColumnConfig("Wyjazd-data", "gwdata", 114),
				new ColumnConfig("Wyjazd-godzina", "gwgodzina",140),
				new ColumnConfig("Przyjazd-miejscowość", "gpmiejscowosc",170),
				new ColumnConfig("Przyjazd-data", "gpdata",130),
				new ColumnConfig("Przyjazd-godzina", "gpgodzina",145),
				new ColumnConfig("Środek transportu", "gstransportu",150),
				new ColumnConfig("Km", "gkm",70)
		});
		trasaGrid.setEnableHdMenu(false);
		
		trasaGrid.setColumnModel(trasa_columnModel);
		// draw alternate style for odd/even rows
		trasaGrid.setFrame(true);
		trasaGrid.stripeRows(true);
	
		// using default styles
		trasaGrid.setIconCls("grid-icon");
		
		// empty initial data; rows are added later
		Object[][] pozycje_trasa = new Object[][] {
		};
	
		// create store from data
		// The store is declared with a single field. Rows added later carry their own eight-field
		// RecordDef, whose names match the column data indexes.
		Store trasa_store = new SimpleStore(new String[]{"trasa"}, pozycje_trasa);
		trasa_store.load();
		trasaGrid.setStore(trasa_store);
		

		
	}
	
	//----------------------------------------------------------------
	public static Panel getPanelPodstawowy(){
		// Each getter builds its panel on the first call and returns that same instance on every
		// later call.
		if(danePodstawowePanel==null)
			stworz_panel_podstawowy();
		return danePodstawowePanel;
	}
	public static Panel getPanelEwidencjiPojazdu() {
		if(ewidencjaPojazduPanel==null)
			stworz_panel_ewidencji_pojazdow();
		return ewidencjaPojazduPanel;
	}
	public static Panel getPanelInne() {
		if(innePanel==null)
			stworz_panel_inne();
		return innePanel;
	}
	public static GridPanel get_panel_trasa() {
		if(trasaGrid==null)
			stworz_panel_trasa();
		return trasaGrid;
	}
	//-----------------------------------------------------------
	public static void set_height_panel_podstawowy(int height) {
		// Requires getPanelPodstawowy to have run, since danePodstawowePanel is null before that;
		// the two methods below have the same precondition for their panels.
		danePodstawowePanel.setHeight(height);
	}
	public static void set_height_panel_ewidencji_pojazdu(int height) {
		ewidencjaPojazduPanel.setHeight(height);
	}
	public static void set_height_panel_inne(int height) {
		innePanel.setHeight(height);
	}
	//----------------------------------------------------------------------------------------
	public static void dodaj_pozycje_trasa(String wmiejscowsc,
			String wdata,
			String wgodzina,
			String pmiejscowsc,
			String pdata,
			String pgodzina,
			String srodek_trans_cb,
			String km_trasa) {

		// A new eight-field RecordDef is made on each call, and its values are given in the same
		// order as the grid columns and the method parameters.
		final RecordDef trasa_record = new RecordDef(
				new FieldDef[]{
					new StringFieldDef("gwmiejscowosc"),
					new StringFieldDef("gwdata"),
					new StringFieldDef("gwgodzina"),
					new StringFieldDef("gpmiejscowosc"),
					new StringFieldDef("gpdata"),
					new StringFieldDef("gpgodzina"),
					new StringFieldDef("gstransportu"),
					new StringFieldDef("gkm")
					}
		);
		Record rekord = trasa_record.createRecord(new Object[]{
				wmiejscowsc,
				wdata,
				wgodzina,
				pmiejscowsc,
				pdata,
				pgodzina,
				srodek_trans_cb,
				km_trasa
		});
		// Builds the grid if needed, so rows can be added through setTrasa before get_panel_trasa
		// has been called.
		if(trasaGrid==null)
			stworz_panel_trasa();
		trasaGrid.getStore().add(rekord);
	}
	//----------------------------------------------------------------------------
	public static void usun_pozycje_trasa() {
		// Removes every selected row; with nothing selected the array is empty and nothing
		// changes.
		Record[] rekord=trasaGrid.getSelectionModel().getSelections();
		for(int a=0;a<rekord.length;a++)
			trasaGrid.getStore().remove(rekord[a]);
	}
	//----------------------------------------------------------------------------
	/**
	 * Funkcja odpowiedzialna za dodanie nowych danych w trasie w miejsce zaznaczonego wiersza
	 */
	public static void modyfikuj_pozycje_trasa(
			String wmiejscowsc,
			String wdata,
			String wgodzina,
			String pmiejscowsc,
			String pdata,
			String pgodzina,
			String srodek_trans_cb,
			String km_trasa) {

		// Replaces the first selected row while keeping row order: the rows from the selection to
		// the end are removed, the new row is appended, and the later rows are appended again. For
		// example, with rows A,B,C,D and B selected (a=1), B,C,D are removed, N is added, and C,D
		// are re-added, giving A,N,C,D.
		Record[] wszystkie_rekordy = trasaGrid.getStore().getRecords();
		Record[] zaznaczony_rekord = trasaGrid.getSelectionModel().getSelections();

		/**
		 * Jeżeli jakiś wiersz jest zaznaczony
		 */
		if(zaznaczony_rekord.length!=0) {
			/**
			 * Szukam zaznaczonego wiersza w tablicy wszystkich wierszy
			 */
			for(int a=0;a<wszystkie_rekordy.length;a++) {
				// Compares the underlying JavaScript objects by identity, so two rows with equal
				// values are still told apart.
				if(wszystkie_rekordy[a].getJsObj()==zaznaczony_rekord[0].getJsObj()) {
					/**
					 * Usuwam wiersze w tabeli od zaznaczonego do końca
					 */
					for(int b=a;b<wszystkie_rekordy.length;b++) {
						trasaGrid.getStore().remove(wszystkie_rekordy[b]);
					}
					/**
					 * Dodaję nowy wiersz danych z formularza
					 */
					dodaj_pozycje_trasa(wmiejscowsc,wdata,wgodzina,pmiejscowsc,pdata,pgodzina,srodek_trans_cb,km_trasa);
					
					/**
					 * Przywracam pozostałe wiersze tabeli
					 */
					for(int c=(a+1);c<wszystkie_rekordy.length;c++) {
						trasaGrid.getStore().add(wszystkie_rekordy[c]);
					}
				}
			}
		}
	}
	//--------------------------------------------------------------
	/**
	 * Funkcja sprawdzająca czy jest jakiś wiersz zaznaczony w tabeli trasa
	 */
	public static boolean sprawdz_czy_jest_zaznaczenie_w_tab_trasa() {
		// Callers use this as a guard before pobierz_wartosci_zaznaczonego_wiersza_tabeli_trasa,
		// which reads selection index 0.
		if(trasaGrid.getSelectionModel().getSelections().length!=0)
			return true;
		else
			return false;
	}
	//--------------------------------------------------------------
	/**
	 * Funkja zwraca tablice wartosci zaznaczonego wiersza. 
	 */
	public static String[] pobierz_wartosci_zaznaczonego_wiersza_tabeli_trasa() {
		// Returns the first selected row in the same order as the dodaj_pozycje_trasa parameters,
		// so the values can go into a form and come back through modyfikuj_pozycje_trasa.
		String[] wartosci = new String[8];
		wartosci[0]=trasaGrid.getSelectionModel().getSelections()[0].getAsString("gwmiejscowosc");
		wartosci[1]=trasaGrid.getSelectionModel().getSelections()[0].getAsString("gwdata");
		wartosci[2]=trasaGrid.getSelectionModel().getSelections()[0].getAsString("gwgodzina");
		wartosci[3]=trasaGrid.getSelectionModel().getSelections()[0].getAsString("gpmiejscowosc");
		wartosci[4]=trasaGrid.getSelectionModel().getSelections()[0].getAsString("gpdata");
		wartosci[5]=trasaGrid.getSelectionModel().getSelections()[0].getAsString("gpgodzina");
		wartosci[6]=trasaGrid.getSelectionModel().getSelections()[0].getAsString("gstransportu");
		wartosci[7]=trasaGrid.getSelectionModel().getSelections()[0].getAsString("gkm");
		return wartosci;
	}
	//--------------------------------------------------------------
	public static String pobierz_miasto_docelowe() {
		return danePodstawoweMiasto.getText();
	}
	public static String pobierz_Numer_delegacji() {
		return danePodstawoweNrDel.getText();
	}
	public static String pobierz_Date_odjazdu() {
		// getRawValue gives the date text as shown in the field, in Delegacje.dateFormat, and an
		// empty string when nothing is entered; the validity check tests for that empty string.
		return danePodstawoweOdjazd.getRawValue();
	}
	public static String pobierz_imie_nazawisko() {
		return danePodstawoweImieNazw.getText();
	}
	public static String pobierz_cel_wyjazdu() {
		return danePodstawoweCelWyjazdu.getText();
	}
	public static String pobierz_date_powrotu() {
		return danePodstawowePowrot.getRawValue();
	}
	public static void wprowadz_imie_nazwisko(String wartosc) {
		danePodstawoweImieNazw.setValue(wartosc);
	}
	public static void wprowadz_numer_delegacji(String wartosc) {
		danePodstawoweNrDel.setValue(wartosc);
	}
	//--------------------------------------------------------------
	public static int pobierz_ilosc_dob_niepokrytych_przejazdow_miejscowych() {
		// Returns -1 when the field is empty (getValue is null) or below 0; the validity check
		// treats -1 as missing, and the data map stores it as "-1".
		if(inneTransportMiejski.getValue()!=null&&Integer.valueOf(inneTransportMiejski.getText())>=0)
			return Integer.valueOf(inneTransportMiejski.getText());
		else
			return -1;
	}
	public static int pobierz_ilosc_nocek_niezapewnionych_przez_pracodawace() {
		if(inneNocleg.getValue()!=null&&Integer.valueOf(inneNocleg.getText())>=0)
		return Integer.valueOf(inneNocleg.getText());
		else
			return -1;
	}
	public static int[] pobierz_ilosc_zapewnionych_posilkow(){
		int[] posilki= new int[3];
		// A missing count resets all three slots to -1, but a later valid count overwrites its own
		// slot. Breakfast empty, lunch 2 and supper 1 give [-1,2,1]; breakfast 1, lunch 2 and
		// supper empty give [-1,-1,-1]. Slot 0 thus ends at -1 whenever any of the three is
		// missing, and the validity check relies on that.
		if(inne_Sniadanie.getValue()!=null&&Integer.valueOf(inne_Sniadanie.getText())>=0){
			posilki[0]=Integer.valueOf(inne_Sniadanie.getText());
		}		
		else{
			posilki[0]=-1;
			posilki[1]=-1;
			posilki[2]=-1;
		}
		if(inne_Obiad.getValue()!=null&&Integer.valueOf(inne_Obiad.getText())>=0){
			posilki[1]=Integer.valueOf(inne_Obiad.getText());
		}			
		else{
			posilki[0]=-1;
			posilki[1]=-1;
			posilki[2]=-1;
		}
		if(inne_Kolacje.getValue()!=null&&Integer.valueOf(inne_Kolacje.getText())>=0){
			posilki[2]=Integer.valueOf(inne_Kolacje.getText());
		}	
		else{
			posilki[0]=-1;
			posilki[1]=-1;
			posilki[2]=-1;
		}
		return posilki;
	}
	
	public static String pobierz_odp_pokryty_koszt_paliwa() {
		// Null while no option is chosen, which makes the validity check fail.
		return innePaliwoList.getValue();
	}
	public static double pobierz_ilosc_km_przejachanych_pojazdem_wlasnym() {
		/**
		 * Pobierz zawartość tabeli trasa
		 */
		double km=0;
		int ilosc_wierszy=trasaGrid.getStore().getCount();
		// Only rows whose transport text exactly equals the first entry of
		// zmienne.get_srodek_transportu are counted.
		String wzorzec=zmienne.get_srodek_transportu()[0][0].toString();
		for(int i=0;i<ilosc_wierszy;i++) {
			Record rekord = trasaGrid.getStore().getRecordAt(i);
			String trans=rekord.getAsString("gstransportu");
			if(trans.compareTo(wzorzec)==0) {
				// The km text is parsed as a double; for example, matching rows with 120 and 35.5
				// give 155.5, and with no matching rows the result stays 0.
				km+=Double.valueOf(trasaGrid.getStore().getRecordAt(i).getAsString("gkm"));
			}
		}
		return km;
	}
	public static double pobierz_stawke_za_KM_auta_prywatnego() {
		// Looks up the chosen vehicle name in zmienne.get_rodzaj_pojazdu and returns column 1 of
		// that row as a double. If the second row has the chosen name, the loop breaks with i=1
		// and that row's rate is returned. Nothing chosen, or a name not found, gives 0.
		if(ewidencjaPojazduRodzajPojazduList.getValue()!=null) {
			int i=0;
			for(i=0;i<zmienne.get_rodzaj_pojazdu().length;i++) {
				if(zmienne.get_rodzaj_pojazdu()[i][0].toString().compareTo(ewidencjaPojazduRodzajPojazduList.getValue())==0) {
					break;
				}
			}
			// The index left by the break points at the matching row; an unknown name gives 0.
			return i < zmienne.get_rodzaj_pojazdu().length ? Double.valueOf(zmienne.get_rodzaj_pojazdu()[i][1].toString()) : 0;
		}
		else
			return 0;
	}
	/**
	 * Returns a one-element array with the trip length in started hours, from the departure in the
	 * first row to the arrival in the last row, so rows must be in travel order; with no rows it
	 * returns an empty array.
	 */
	public static int[] pobierz_liczbe_godzin_w_delegacji_krajowej() {
		int ilosc_wierszy = trasaGrid.getStore().getCount();
		if(ilosc_wierszy>0) {
			//---------------------------------------------------------
			final String dataWyjazduStr = trasaGrid.getStore().getRecordAt(0).getAsString("gwdata");
			final String godzinaWyjazduStr = trasaGrid.getStore().getRecordAt(0).getAsString("gwgodzina");
			final DateTimeFormat fmt = DateTimeFormat.getFormat(Delegacje.dateTimeFormat);
			// Date and time are joined with ", " before parsing, so Delegacje.dateTimeFormat has to
			// describe that combined text.
			Date d1 = fmt.parse(dataWyjazduStr+", "+godzinaWyjazduStr);
			final long granica1 = d1.getTime();
			//---------------------------------------------------------
			final String dataPowrotuStr = trasaGrid.getStore().getRecordAt(ilosc_wierszy-1).getAsString("gpdata");
			final String godzinaPowrotuStr = trasaGrid.getStore().getRecordAt(ilosc_wierszy-1).getAsString("gpgodzina");
			Date d2 = fmt.parse(dataPowrotuStr+", "+godzinaPowrotuStr);
			final long granica2 = d2.getTime();
			//---------------------------------------------------------
			long liczba_minut = (granica2-granica1)/60000;
			int[] liczba_godzin = {0};
			liczba_godzin[0] = (int)liczba_minut/60;
			liczba_minut = liczba_minut - (liczba_godzin[0]*60);
			if(liczba_minut>0)
				liczba_godzin[0]+=1;
			return liczba_godzin;
		}
		else {
			int[] liczba_godzin = {};
			return liczba_godzin;
		}
		
	}
	
	/**
	 * Returns true only when the required data is present; when it is not, validate() is called on
	 * the fields involved so the form marks the blank ones before false is returned.
	 */
	public static boolean sprawdz_czy_dane_delegacji_krajowej_sa_ok(){
		// Every basic-data text must be non-empty, fuel receipts must be chosen, and the counts
		// (with the meals) must be 0 or more before the vehicle check is reached.
		if(pobierz_odp_pokryty_koszt_paliwa()!=null&&
				pobierz_ilosc_dob_niepokrytych_przejazdow_miejscowych()!=-1&&
				pobierz_ilosc_nocek_niezapewnionych_przez_pracodawace()!=-1&&
				pobierz_ilosc_zapewnionych_posilkow()[0]!=-1&&
				!"".equals(pobierz_miasto_docelowe())&&
				!"".equals(pobierz_Numer_delegacji())&&
				!"".equals(pobierz_Date_odjazdu())&&
				!"".equals(pobierz_imie_nazawisko())&&
				!"".equals(pobierz_cel_wyjazdu())&&
				!"".equals(pobierz_date_powrotu())
				) {
			// With no kilometres in the counted transport type, the vehicle card is not required.
			if(pobierz_ilosc_km_przejachanych_pojazdem_wlasnym()==0)
				return true;
			else {
				if(ewidencjaPojazduRodzajPojazduList.getValue()!=null&&
						!"".equals(ewidencjaPojazduMarkaPojazdu.getText())&&
						!"".equals(ewidencjaPojazduNrRejestracyjny.getText())
						)
					return true;
				else {
					// Marks the empty vehicle fields in the form so the user can see what is
					// missing.
					ewidencjaPojazduRodzajPojazduList.validate();
					ewidencjaPojazduMarkaPojazdu.validate();
					ewidencjaPojazduNrRejestracyjny.validate();
					return false;
				}
			}
		}
		else {
			// Every basic and Inne field is validated, not only the one that failed, so all
			// missing entries are marked at once.
			inneTransportMiejski.validate();
			inneNocleg.validate();
			inne_Sniadanie.validate();
			inne_Obiad.validate();
			inne_Kolacje.validate();
			innePaliwoList.validate();
			danePodstawoweMiasto.validate();
			danePodstawoweOdjazd.validate();
			danePodstawoweNrDel.validate();
			danePodstawoweImieNazw.validate();
			danePodstawoweCelWyjazdu.validate();
			danePodstawowePowrot.validate();
			return false;		
		}
	}
	
	public static HashMap<String, String> pobierz_mape_danych_podstawowych(){
		// Counts go in as text, with "-1" for a missing value; Sr_lokomocji and Rachunki_paliwo
		// can be null when nothing was chosen.
		HashMap<String, String> mapa = new HashMap<String, String>();
		mapa.put("Imie_nazwisko", pobierz_imie_nazawisko());
		mapa.put("Miasto_docelowe",pobierz_miasto_docelowe());
		mapa.put("Data_odjazdu",pobierz_Date_odjazdu());
		mapa.put("Data_powrotu",pobierz_date_powrotu());
		mapa.put("Numer_delegacji",pobierz_Numer_delegacji());
		mapa.put("Cel_wyjazdu",pobierz_cel_wyjazdu());
		mapa.put("PM_pracownika", zmienne.get_PM_pracownika());
		mapa.put("Doby_sr_miejskie",String.valueOf(pobierz_ilosc_dob_niepokrytych_przejazdow_miejscowych()));
		mapa.put("Sr_lokomocji",ewidencjaPojazduRodzajPojazduList.getValue());
		mapa.put("Nr_rej",ewidencjaPojazduNrRejestracyjny.getText());
		mapa.put("Marka_pojazdu",ewidencjaPojazduMarkaPojazdu.getText());
		mapa.put("Rachunki_paliwo",pobierz_odp_pokryty_koszt_paliwa());
		mapa.put("Ilosc_niezap_nocleg",String.valueOf(pobierz_ilosc_nocek_niezapewnionych_przez_pracodawace()));
		int[] posilki= pobierz_ilosc_zapewnionych_posilkow();
		mapa.put("Ilosc_sniadan",String.valueOf(posilki[0]));
		mapa.put("Ilosc_obiad",String.valueOf(posilki[1]));
		mapa.put("Ilosc_kolacji",String.valueOf(posilki[2]));
		return mapa;
	}
	//----------------------------------------------------
	/*
	 * Metoda kóra umieszcza dane podstawowe do formularza
	 */
	public static void setDanePodstawowe(HashMap<String, String> mapa) {
		// Null or empty entries leave the current field value unchanged, so a partial map only
		// fills the fields it carries.
		if(mapa.get("Imie_nazwisko")!=null&&!mapa.get("Imie_nazwisko").equals(""))
			danePodstawoweImieNazw.setValue(mapa.get("Imie_nazwisko"));
		if(mapa.get("Numer_delegacji")!=null&&!mapa.get("Numer_delegacji").equals(""))
			danePodstawoweNrDel.setValue(mapa.get("Numer_delegacji"));
		if(mapa.get("Cel_wyjazdu")!=null&&!mapa.get("Cel_wyjazdu").equals(""))
			danePodstawoweCelWyjazdu.setValue(mapa.get("Cel_wyjazdu"));
		if(mapa.get("Data_odjazdu")!=null&&!mapa.get("Data_odjazdu").equals(""))
			danePodstawoweOdjazd.setValue(mapa.get("Data_odjazdu"));
		if(mapa.get("Miasto_docelowe")!=null&&!mapa.get("Miasto_docelowe").equals(""))
			danePodstawoweMiasto.setValue(mapa.get("Miasto_docelowe"));
		if(mapa.get("Data_powrotu")!=null&&!mapa.get("Data_powrotu").equals(""))
			danePodstawowePowrot.setValue(mapa.get("Data_powrotu"));
		
		if(mapa.get("Rachunki_paliwo")!=null)
			innePaliwoList.setValue(mapa.get("Rachunki_paliwo"));
		// A missing count or "-1", which the data map writes for an empty field, is shown as "0".
		if(mapa.get("Doby_sr_miejskie")!=null&&mapa.get("Doby_sr_miejskie").compareTo("-1")!=0)
			inneTransportMiejski.setValue(mapa.get("Doby_sr_miejskie"));
		else
			inneTransportMiejski.setValue("0");
		if(mapa.get("Ilosc_niezap_nocleg")!=null&&mapa.get("Ilosc_niezap_nocleg").compareTo("-1")!=0)
			inneNocleg.setValue(mapa.get("Ilosc_niezap_nocleg"));
		else
			inneNocleg.setValue("0");
		if(mapa.get("Ilosc_sniadan")!=null&&mapa.get("Ilosc_sniadan").compareTo("-1")!=0)
			inne_Sniadanie.setValue(mapa.get("Ilosc_sniadan"));
		else
			inne_Sniadanie.setValue("0");
		if(mapa.get("Ilosc_obiad")!=null&&mapa.get("Ilosc_obiad").compareTo("-1")!=0)
			inne_Obiad.setValue(mapa.get("Ilosc_obiad"));
		else
			inne_Obiad.setValue("0");
		if(mapa.get("Ilosc_kolacji")!=null&&mapa.get("Ilosc_kolacji").compareTo("-1")!=0)
			inne_Kolacje.setValue(mapa.get("Ilosc_kolacji"));
		else
			inne_Kolacje.setValue("0");
		if(mapa.get("Sr_lokomocji")!=null)
			ewidencjaPojazduRodzajPojazduList.setValue(mapa.get("Sr_lokomocji"));
		if(mapa.get("Marka_pojazdu")!=null&&!mapa.get("Marka_pojazdu").equals(""))
			ewidencjaPojazduMarkaPojazdu.setValue(mapa.get("Marka_pojazdu"));
		if(mapa.get("Nr_rej")!=null&&!mapa.get("Nr_rej").equals(""))
			ewidencjaPojazduNrRejestracyjny.setValue(mapa.get("Nr_rej"));
	}
	public static String[][] getTabeleTrasa() {
		// The column count comes from the column model, which has eight columns, matching the
		// eight fixed indexes written below; with no rows the result is an empty array.
		int ilosc_wierszy = trasaGrid.getStore().getCount();
		int ilosc_kolumn = trasaGrid.getColumnModel().getColumnCount();
		
		String[][] tablica= new String[ilosc_wierszy][ilosc_kolumn];
		
		for(int i=0;i<ilosc_wierszy;i++) {
			Record odcinek = trasaGrid.getStore().getRecordAt(i);
			tablica[i][0]=odcinek.getAsString("gwmiejscowosc");
			tablica[i][1]=odcinek.getAsString("gwdata");
			tablica[i][2]=odcinek.getAsString("gwgodzina");
			tablica[i][3]=odcinek.getAsString("gpmiejscowosc");
			tablica[i][4]=odcinek.getAsString("gpdata");
			tablica[i][5]=odcinek.getAsString("gpgodzina");
			tablica[i][6]=odcinek.getAsString("gstransportu");
			tablica[i][7]=odcinek.getAsString("gkm");
		}
		return tablica;
	}
	public static void setTrasa(HashMap<String, String> mapa) {
		// Reads liczba_wierszy and then keys with the row index appended, e.g. km0 and km1 for
		// "2". Rows are appended after any rows already in the grid.
		int size = Integer.valueOf(mapa.get("liczba_wierszy"));
		for(int a=0;a<size;a++) {
			dodaj_pozycje_trasa(
					mapa.get("wyjazd_miejscowosc"+a),
					mapa.get("wyjazd_data"+a),
					mapa.get("wyjazd_godzina"+a),
					mapa.get("przyjazd_miejscowosc"+a),
					mapa.get("przyjazd_data"+a),
					mapa.get("przyjazd_godzina"+a),
					mapa.get("sr_trans"+a),
					mapa.get("km"+a));
		}
	}
	
	/**
	 * The total amount is taken from Panel_krajowy_wyniki.get_ryczalt_za_dojazdy, not computed
	 * here; the km total uses the same transport match as
	 * pobierz_ilosc_km_przejachanych_pojazdem_wlasnym.
	 */
	public static HashMap<String, String> pobierz_mape_danych_podstawowych_ewidencji_pojazdu(){
		HashMap<String, String> mapa = new HashMap<String, String>();
		mapa.put("Imie_nazwisko", pobierz_imie_nazawisko());
		mapa.put("PM_pracownika", zmienne.get_PM_pracownika());
		mapa.put("Srodek_lokomocji", ewidencjaPojazduRodzajPojazduList.getValue());
		mapa.put("Numer_rejestracyjny", ewidencjaPojazduNrRejestracyjny.getText());
		mapa.put("Marka_pojazdu", ewidencjaPojazduMarkaPojazdu.getText());
		mapa.put("Suma_km",String.valueOf(pobierz_ilosc_km_przejachanych_pojazdem_wlasnym()));
		mapa.put("Suma_km_x_stawka",String.valueOf(Panel_krajowy_wyniki.get_ryczalt_za_dojazdy()));
		return mapa;
	}
	/**
	 * Metoda która tworzy tablice 6 kolumnowa z wierszami ewidencji pojazdu
	 */
	public static String[][] pobierz_tabele_ewidenncji_pojazdu(){
		// The first pass counts the matching rows so the array can be sized exactly, and the
		// second pass fills it in the same order.
		int ilosc_wierszy = trasaGrid.getStore().getCount();
	
		String wzorzec=zmienne.get_srodek_transportu()[0][0].toString();
		
		int licznik=0;
		
		for(int i=0;i<ilosc_wierszy;i++) {
			Record odcinek = trasaGrid.getStore().getRecordAt(i);
			String trans = odcinek.getAsString("gstransportu"); 
			if(trans.compareTo(wzorzec)==0) {
				licznik++;
			}
		}
		
		String[][] tablica= new String[licznik][6];

		licznik=0;
		
		for(int i=0;i<ilosc_wierszy;i++) {
			Record odcinek = trasaGrid.getStore().getRecordAt(i);		
			String trans = odcinek.getAsString("gstransportu"); 
			if(trans.compareTo(wzorzec)==0) {
				tablica[licznik][0]=odcinek.getAsString("gwdata")+" "+ odcinek.getAsString("gwgodzina");
				tablica[licznik][1]=odcinek.getAsString("gwmiejscowosc")+" - "+odcinek.getAsString("gpmiejscowosc");
				tablica[licznik][2]=pobierz_Numer_delegacji();
				tablica[licznik][3]=String.valueOf(pobierz_stawke_za_KM_auta_prywatnego());
				tablica[licznik][4]=odcinek.getAsString("gkm");
				// The amount is rate times kilometres, rounded to two decimals: a rate of 0.8358
				// and 120 km give 100.296, then 10029.6, which Math.round makes 10030, giving
				// 100.3.
				double kwota= pobierz_stawke_za_KM_auta_prywatnego()*Double.valueOf(tablica[licznik][4]);
				kwota=kwota*100d;
				kwota=Math.round(kwota);
				kwota=kwota/100d;
				tablica[licznik][5]=String.valueOf(kwota);
				licznik++;
			}
		}
		return tablica;
	}
	
}
