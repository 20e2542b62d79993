package com.talrarex.gwt.delegacje.client;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.user.client.ui.RootPanel;
import com.gwtext.client.widgets.Panel;
import com.gwtext.client.widgets.TabPanel;
import com.gwtext.client.widgets.Viewport;
import com.gwtext.client.widgets.layout.FitLayout;

import java.util.HashMap;

/**
 * Entry point classes define onModuleLoad().
 */
public class Delegacje implements EntryPoint {
	/**
	 * GWT-Ext contener do zakladek
	 */
	private static TabPanel tabPanel = new TabPanel();
	
	//globalne formatowanie wyswietlania/pobierania daty
	public static String dateTimeFormat="yyyy-MM-dd, HH:mm";
	/**
	 * These formats are in Ext JS date syntax: "Y-m-d" and "G:i" give a date like 2024-01-05 and
	 * 24-hour time without a leading zero. dateTimeFormat uses Java pattern syntax.
	 */
	public static String dateFormat="Y-m-d";
	public static String timeFormat="G:i";
	/**
	 * Kraj docelowy podrozy
	 */
	static String krajDocelowy = "";
	/**
	 * This is created in onModuleLoad and removed in createDesigne, so createDesigne must run
	 * after onModuleLoad.
	 */
	private static Panel loading_panel; 
/**
 * This is the entry point method.
 */
public void onModuleLoad() {
		// Ekstraktowanie wartosci pol
		//Danych Podstawowych
		String imie = RootPanel.get("imieNazwisko").getElement().getInnerHTML();
		// Each RootPanel.get(id) expects that element to exist in the host page. A missing id
		// makes getElement() fail on null.
		String celWyjazdu = RootPanel.get("celWyjazdu").getElement().getInnerHTML();
		String numerDelegacji = RootPanel.get("numerDelegacji").getElement().getInnerHTML();
		String dataOdjazdu = RootPanel.get("dataOdjazdu").getElement().getInnerHTML();
		String dataPowrotu = RootPanel.get("dataPowrotu").getElement().getInnerHTML();
		String miastoDocelowe = RootPanel.get("miastoDocelowe").getElement().getInnerHTML();
		// This is stored statically because createDesigne later reads it to choose which panel to
		// show.
		krajDocelowy = RootPanel.get("krajDocelowy").getElement().getInnerHTML();
		String spolka = RootPanel.get("spolka").getElement().getInnerHTML();
		String dataKursu = RootPanel.get("dataKursu").getElement().getInnerHTML();
		
		//Tworzenie mapy z Danymi Podstawowymi aby przekazac je do innych paneli
		HashMap<String,String> danePodstawowe = new HashMap<String,String>();
		danePodstawowe.put("Imie_nazwisko", imie);
		danePodstawowe.put("Cel_wyjazdu", celWyjazdu);
		danePodstawowe.put("Numer_delegacji", numerDelegacji);
		danePodstawowe.put("Data_odjazdu", dataOdjazdu);
		danePodstawowe.put("Data_powrotu", dataPowrotu);
		danePodstawowe.put("Miasto_docelowe", miastoDocelowe);
		danePodstawowe.put("Kraj_docelowy", krajDocelowy);
		
		// Przekazanie danych podstawowych do Paneli delegacji krajowej i zagranicznej
		Panel_krajowy_panele.setDanePodstawowe(danePodstawowe);
		// Both panel sets receive the same map instance before either one is built.
		Panel_zagraniczny_panele.setDanePodstawowe(danePodstawowe);
		//zapisanie id aktywnosci do zmiennej globalnej
		zmienne.wprowadz_ActivityID(RootPanel.get("ActivityID").getElement().getInnerHTML());
		
		//zapisanie id dokumentu w zmiennej globalnej
		zmienne.wprowadz_DocIDs(RootPanel.get("DocIDs").getElement().getInnerHTML());
		
		//zapisanie id procesu w zmiennej globalnej
		zmienne.wprowadz_ProcessID(RootPanel.get("ProcessID").getElement().getInnerHTML());
		
		//dodaj spolke do mapy zm procesowych
		zmienne.putValueInMapaZmProcesow("spolka",spolka);
		
		//dodaj date kursu do mapy zm procesowych
		zmienne.putValueInMapaZmProcesow("dataKursu",dataKursu);
		
		//Tworzenie okna ladowania
        loading_panel = new Panel();
		loading_panel.setId("loading_panel");
        loading_panel.setBodyStyle("background-color:transparent");
        loading_panel.setWidth(300);
        loading_panel.setHeight(150);
        RootPanel.get().add(loading_panel);
        // Centring and masking need the element to be rendered, so they come after the panel is
        // added to RootPanel.
        loading_panel.getEl().center();
        
        loading_panel.getEl().mask("Trwa ładowanie danych",true);
        
        
        // Both calls start server requests. The loading mask stays until createDesigne removes the
        // panel.
        polaczenie_z_serwerm.odczytZmiennych();
		//Odczytuje dane archiwalne delegacji
        polaczenie_z_serwerm.odczytArchiwalnychDanych(numerDelegacji);
	}

/**
 * Builds the main view once data has loaded. It is static and relies on the state set in
 * onModuleLoad.
 */
public static void createDesigne() {
	loading_panel.removeFromParent();
	// Umieszczenie Panelu krajowego lub zagranicznego w kontenerze layoutu
	tabPanel.setId("TabPanel");
	// Tab index 2 is set before any tab exists. The active tab is reset to 0 after the Viewport is
	// created.
	tabPanel.setActiveTab(2);
	tabPanel.setBorder(false);
	// delegacja zagraniczna i krajowa
	Panel_zagraniczny pzagraniczny = new Panel_zagraniczny();
	Panel_krajowy pkrajowy = new  Panel_krajowy();	
	
	// An empty country or "Polska", compared case-insensitively, selects the domestic panel. Any
	// other value selects the foreign panel. Only one of the two tabs is ever added.
	if (krajDocelowy.compareToIgnoreCase("Polska") == 0 || krajDocelowy.compareToIgnoreCase("") == 0) {
		tabPanel.add(pkrajowy.designe());
	} else {
		tabPanel.add(pzagraniczny.designe());
	}	
	// tworzenie kontenera
	Panel panel = new Panel();
	panel.setBorder(false);
	panel.setLayout(new FitLayout());
	panel.add(tabPanel);
	// The Viewport wraps tabPanel directly. The FitLayout panel built above is not the one
	// rendered.
	new  Viewport(tabPanel);
	tabPanel.setActiveTab(0);
}
}
