/*
 * Holds the client's shared state in static fields: lookup arrays and rate tables loaded by
 * setters, default domestic per-diem and lodging amounts, process identifiers, and a map of
 * exchange-rate strings. Setters store references and getters hand the same objects back, so every
 * caller sees and can change one shared copy. Loading the rate map also derives the rate for the
 * destination currency from values read from Panel_zagraniczny_panele at that moment. The
 * destination country and dates must therefore be set there before the map is loaded.
 */
package com.talrarex.gwt.delegacje.client;

import java.util.HashMap;

public class zmienne {

	private static String ActivityID;
	private static String DocIDs;
	private static String ProcessID;
	private static String PM_pracownika;
	/**
	 * Mirrors ActivityID, DocIDs and ProcessID under those same keys, plus any key added through
	 * putValueInMapaZmProcesow. Writing one of those three keys directly updates the map but not
	 * the matching field, so the two can differ.
	 */
	private static HashMap<String,String> mapaZmProcesow = new HashMap<String, String>(); 
	
	/**
	 * These arrays stay null until their setters run, and the getters return them as stored.
	 */
	private static Object[][] ryczaltyKraje;
	private static Object[][] srTransportu;
	private static Object[][] rodzajPojazdu;
	private static Object[][] waluty;
	/**
	 * Defaults used until setStawkaDiety or setRyczaltZaNoclegDelKraj replace them.
	 */
	private static double stawkaDiety = 23.00;
	private static double ryczaltZaNoclegDelKraj = 34.50;
	/**
	 * Stays 0.0 until one of the wprowadz_mape_kursow methods parses a rate.
	 */
	private static Double StawkaWaluty_przeddnia_delegacji = 0.0;
	
	/**
	 * Keys are a currency text followed directly by a date text, with no separator. Values are
	 * ';'-separated strings whose first part is read as the rate.
	 */
	private static HashMap<String, String> Mapa_kursow = new HashMap<String, String>();

	
//	dzialaniudelegacjikrajowej

	
	public static double Get_dieta_krajowa(){
		return stawkaDiety;
		}	
	public static void setStawkaDiety(double dieta){
		stawkaDiety = dieta;
	}
	
	public static double getRyczaltZaNoclegDelKraj(){
		return ryczaltZaNoclegDelKraj;
	}
	public static void setRyczaltZaNoclegDelKraj(double stawka){
		ryczaltZaNoclegDelKraj = stawka;
	}
	
	public static void setRyczaltyKraje(Object[][] dane){
		ryczaltyKraje = dane;	
	}
	
	public static Object[][] get_panstwa_state(){
		return ryczaltyKraje;
	}
	
	public static  Object[][] get_srodek_transportu(){
		return srTransportu;
	}
	
	/**
	 * Takes String[][] but keeps it in an Object[][] field, so get_srodek_transportu hands back
	 * the same String array typed as Object[][].
	 */
	public static void setSrTransportu(String[][] dane){
		srTransportu = dane;	
	}
	
	public static  Object[][] get_rodzaj_pojazdu(){
		return rodzajPojazdu;
	}
	
	public static void setRodzajPojazdu(Object[][] dane){
		rodzajPojazdu = dane;
	}
	
	public static  Object[][] get_Przedstawiono_nieprzedstawiono(){
		// Each call builds a new array of one-column rows, so a caller may change it without
		// affecting later calls.
		return new Object[][]{
				{"Przedstawiono"},{"Nieprzedstawiono"}};}
	public static  Object[][] get_zapewniony_niezapewniony(){
		return new Object[][]{
				{"Zapewniony przez pracodawcę"},{"Niezapweniony przez pracodawcę"}};}
	public static  Object[][] get_zapewnia_niezapewnia(){
		return new Object[][]{
				{"Zapewnia"},{"Niezapwenia"}};}
	public static  Object[][] get_wyzywienie(){
		return new Object[][]{
				{"Zapewnione-pełne"},{"Zapewnione-niepełne"},{"Niezapwenione"}};}	
	


//delegacjazagraniczna
	

	public static Object[][] get_waluty(){
		return waluty;
	}
	
	public static void setWaluty(Object[][] dane){
		waluty = dane;
	}
	
	public static String get_kurs_data_ustalenia(String waluta_data){
		return Mapa_kursow.get(waluta_data);
	}
	
	public static void wprowadz_mape_kursow(HashMap<String, String> result){
		// The passed map itself is stored, replacing any earlier map rather than merging with it.
		Mapa_kursow = result;
		// Looks up the destination currency plus the day-before-departure date and parses the part
		// before the first ';', so a value "4.25;x" gives 4.25. A missing key makes get return
		// null and this line throws NullPointerException. A non-numeric part throws
		// NumberFormatException, with Mapa_kursow already replaced.
		StawkaWaluty_przeddnia_delegacji = Double.valueOf(Mapa_kursow.get(Panel_zagraniczny_panele.pobierz_walute_danego_kraju(Panel_zagraniczny_panele.pobierz_kraj_docelowy()) + 
				Panel_zagraniczny_panele.pobierz_date_przeddnia_wyjazdu()).split(";")[0]);
	}
	public static void wprowadz_mape_kursow_z_zewnetrzna_data(HashMap<String, String> result){
		Mapa_kursow = result;
		// Same as wprowadz_mape_kursow, except the date in the key comes from
		// pobierz_zewnetrzna_date instead of the day before departure.
		StawkaWaluty_przeddnia_delegacji = Double.valueOf(Mapa_kursow.get(Panel_zagraniczny_panele.pobierz_walute_danego_kraju(Panel_zagraniczny_panele.pobierz_kraj_docelowy()) + 
				Panel_zagraniczny_panele.pobierz_zewnetrzna_date()).split(";")[0]);
	}
	
	public static double get_stawka_przeddnia_delegacji(){
		return StawkaWaluty_przeddnia_delegacji;
	}
	
	public static void wprowadz_ActivityID(String activityID){
		// Sets both the map entry and the field, so get_ActivityID and the map's ActivityID entry
		// agree after this call.
		mapaZmProcesow.put("ActivityID", activityID);
		ActivityID = activityID;
	}
	
	public static String get_ActivityID(){
		return ActivityID;
	}
	
	public static void wprowadz_DocIDs(String docIDs){
		mapaZmProcesow.put("DocIDs", docIDs);
		DocIDs = docIDs;
	}
	
	public static String get_DocIDs(){
		return DocIDs;
	}

	public static void wprowadz_ProcessID(String processId){
		mapaZmProcesow.put("ProcessID", processId);
		ProcessID = processId;
	}
	
	public static String get_ProcessID(){
		return ProcessID;
	}
	
	public static HashMap<String,String> pobierz_mape_zm_procesu(){
		// Returns the live map, not a copy, so changes made by the caller alter what later
		// getValueFromMapaZmProcesow calls see.
		return mapaZmProcesow;
	}
	
	public static void wprowadz_PM_pracownika(String PM){
		PM_pracownika = PM;
	}
	
	public static String get_PM_pracownika(){
		return PM_pracownika;
	}
	
	public static void putValueInMapaZmProcesow(String key, String value) {
	
		mapaZmProcesow.put(key, value);
	}
	
	public static String getValueFromMapaZmProcesow(String key) {
		
		// Returns null for a key that was never put.
		return mapaZmProcesow.get(key);
	}
}
