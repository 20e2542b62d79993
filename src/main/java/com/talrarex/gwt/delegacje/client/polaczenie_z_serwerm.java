/*
 * Wraps the RPC proxy for the panel classes. Each static method points the shared serwer_dane
 * proxy at the module base URL plus "serwerDelegacje", gathers data from the panel classes and
 * zmienne, and sends one request. Most methods mask the "TabPanel" element while waiting and
 * remove the mask in their callback. The brak_bledow flag is shared across calls: the record-card,
 * PDF and save failures clear it, only a successful save sets it again, and the PDF callbacks
 * check it before leaving the page. Saving a vehicle record card chains into creating the PDF,
 * which then chains into zamknij_strone and a browser redirect.
 */
package com.talrarex.gwt.delegacje.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.ServiceDefTarget;
import com.gwtext.client.core.Ext;
import com.gwtext.client.core.ExtElement;
import com.gwtext.client.widgets.MessageBox;

import java.util.HashMap;

public class polaczenie_z_serwerm {

	/**
	 * The proxy is built once and reused by every method. Only its entry point is reset per call.
	 */
	private static ServiceAsync serwer_dane = GWT.create(Service.class);
	
	/**
	 * Once a failure clears this flag, later PDF successes do not redirect until a save succeeds.
	 */
	private static boolean brak_bledow = true;
	
	public static void pobierz_kurs_walut(HashMap<String, String> data_waluta){
		
		// The entry point is set before each request, so no method depends on another having run
		// first.
		ServiceDefTarget endpoint = (ServiceDefTarget) serwer_dane;
		String moduleRelativeURL = GWT.getModuleBaseURL() + "serwerDelegacje";
		endpoint.setServiceEntryPoint(moduleRelativeURL);
		
		final ExtElement element = Ext.get("TabPanel");
		
		AsyncCallback<HashMap<String,String>> callback_kurs = new AsyncCallback<HashMap<String,String>>() {
			public void onSuccess(HashMap<String,String> result) {
				// An empty rate map counts as an error. Both branches remove the mask.
				if(!result.isEmpty()){
					zmienne.wprowadz_mape_kursow(result);
					Panel_zagraniczny_przyciski.Pokaz_okno_obliczen();
					element.unmask();
					
				}
				else{
					element.unmask();
					MessageBox.alert("Wystąpił błąd podczas pobierania kursu walut.");
				}
				
			}
			public void onFailure(Throwable caught) {
				element.unmask();
				MessageBox.alert("Wystąpił błąd podczas połączenia z sewerem.");
				caught.printStackTrace();
			}
		};
		// The mask is applied before the request is sent. Every callback branch, including
		// onFailure, removes it.
		element.mask("Trwa pobieranie kursu walut");
		// The company value is taken from the process-variable map under the key "spolka" and sent
		// along with the dates and currencies.
		String spolka = zmienne.pobierz_mape_zm_procesu().get("spolka");
		serwer_dane.pobierz_kurs_waluty(data_waluta, spolka,callback_kurs);
	}
	
	/**
	 * Same as pobierz_kurs_walut, but it stores the result through
	 * wprowadz_mape_kursow_z_zewnetrzna_data.
	 */
	public static void pobierz_kurs_walut_z_zewnetrzna_data(HashMap<String, String> data_waluta){
		ServiceDefTarget endpoint = (ServiceDefTarget) serwer_dane;
		String moduleRelativeURL = GWT.getModuleBaseURL() + "serwerDelegacje";
		endpoint.setServiceEntryPoint(moduleRelativeURL);
		
		final ExtElement element = Ext.get("TabPanel");
		
		AsyncCallback<HashMap<String,String>> callback_kurs = new AsyncCallback<HashMap<String,String>>() {
			public void onSuccess(HashMap<String,String> result) {
				if(!result.isEmpty()){
					zmienne.wprowadz_mape_kursow_z_zewnetrzna_data(result);
					Panel_zagraniczny_przyciski.Pokaz_okno_obliczen();
					element.unmask();
					
				}
				else{
					element.unmask();
					MessageBox.alert("Wystąpił błąd podczas pobierania kursu walut.");
				}
				
			}
			public void onFailure(Throwable caught) {
				element.unmask();
				MessageBox.alert("Wystąpił błąd podczas połączenia z sewerem.");
				caught.printStackTrace();
			}
		};
		element.mask("Trwa pobieranie kursu walut");
		String spolka = zmienne.pobierz_mape_zm_procesu().get("spolka");
		serwer_dane.pobierz_kurs_waluty(data_waluta, spolka,callback_kurs);
	}
	
	/**
	 * Sends the foreign trip data with null vehicle data. On success it redirects only if no
	 * earlier failure cleared brak_bledow.
	 */
	public static void stworz_PDF_del_zagra(boolean delDoc){
		ServiceDefTarget endpoint = (ServiceDefTarget) serwer_dane;
		String moduleRelativeURL = GWT.getModuleBaseURL() + "serwerDelegacje";
		endpoint.setServiceEntryPoint(moduleRelativeURL);
		
		final ExtElement element = Ext.get("TabPanel");
		
		AsyncCallback<String> callback_przeslij_wyniki = new AsyncCallback<String>() {
			public void onFailure(Throwable caught) {
				element.unmask();
				MessageBox.alert("Wystąpił błąd podczas tworzenia karty polecenia wyjazdu.");
				brak_bledow = false;
		
			}
			// The returned value is ignored. Only the completion of the call matters.
			public void onSuccess(String result) {
				element.unmask();
				if(brak_bledow)zamknij_strone();
			}
		};
		element.mask("Trwa tworzenie karty polecenia wyjazdu.");
		serwer_dane.stworz_rozliczenia_del_zagra(Panel_zagraniczny_panele.pobierz_mape_danych_podstawowych(), null, Panel_zagraniczny_panele.pobierz_tabele_trasa(), Panel_zagraniczny_wyniki.pobierz_mape_obliczen(), zmienne.pobierz_mape_zm_procesu(), delDoc, callback_przeslij_wyniki);
	}
	
	/**
	 * This is the domestic counterpart of stworz_PDF_del_zagra and has the same flag and redirect
	 * behaviour.
	 */
	public static void stworz_PDF_del_kraj(boolean delDoc){
		ServiceDefTarget endpoint = (ServiceDefTarget) serwer_dane;
		String moduleRelativeURL = GWT.getModuleBaseURL() + "serwerDelegacje";
		endpoint.setServiceEntryPoint(moduleRelativeURL);
		
		final ExtElement element = Ext.get("TabPanel");
		
		AsyncCallback<String> callback_przeslij_wyniki = new AsyncCallback<String>() {
			public void onFailure(Throwable caught) {
				element.unmask();
				MessageBox.alert("Wystąpił błąd podczas tworzenia karty polecenia wyjazdu.");
				brak_bledow = false;
		
			}
			public void onSuccess(String result) {
				element.unmask();
				if(brak_bledow)zamknij_strone();
			}
		};
		element.mask("Trwa tworzenie karty polecenia wyjazdu.");
		serwer_dane.stworz_rozliczenia_del_kraj(Panel_krajowy_panele.pobierz_mape_danych_podstawowych(), null, Panel_krajowy_panele.getTabeleTrasa(), Panel_krajowy_wyniki.pobierz_mape_obliczen(), zmienne.pobierz_mape_zm_procesu(), delDoc, callback_przeslij_wyniki);
	}

	/**
	 * Asks the server for a URL built from the process variables and the module base URL, then
	 * sends the browser there. A failure is silently ignored, so the page stays open.
	 */
	public static void zamknij_strone(){
		
		ServiceDefTarget endpoint = (ServiceDefTarget) serwer_dane;
		String moduleRelativeURL = GWT.getModuleBaseURL() + "serwerDelegacje";
		endpoint.setServiceEntryPoint(moduleRelativeURL);
		AsyncCallback<String> callback_url = new AsyncCallback<String>() {
			public void onFailure(Throwable caught) {
		
			}
			public void onSuccess(String result) {
				Window.Location.assign(result);
			}
		};
		String ContextPath = GWT.getModuleBaseURL();
		serwer_dane.get_link(zmienne.pobierz_mape_zm_procesu(), ContextPath, callback_url);
	}
	
	/**
	 * A value of 1 sends the foreign panel's card data and 0 sends the domestic data. After
	 * success, 0 chains into the domestic PDF and 1 into the foreign PDF, both with delDoc false.
	 */
	public static void stworz_karte_ewidencji_przebiegu_pojazdu(final int rodzaj_delegacji){
		ServiceDefTarget endpoint = (ServiceDefTarget) serwer_dane;
		String moduleRelativeURL = GWT.getModuleBaseURL() + "serwerDelegacje";
		endpoint.setServiceEntryPoint(moduleRelativeURL);
		
		final ExtElement element = Ext.get("TabPanel");
		
		AsyncCallback<String> callback_stworz_karte = new AsyncCallback<String>() {
			public void onFailure(Throwable caught) {
				element.unmask();
				MessageBox.alert("Wystąpił błąd podczas tworzenia karty ewidencji pojazdu.");
				brak_bledow = false;
				
			}
			// The mask is not removed here. The chained PDF method re-masks with its own text, and
			// its callback unmasks.
			public void onSuccess(String result) {
				if(rodzaj_delegacji == 0)stworz_PDF_del_kraj(false);
					else stworz_PDF_del_zagra(false);
			}
		};
		element.mask("Trwa tworzenie karty ewidencji pojazdu.");
		if(rodzaj_delegacji == 1)
			serwer_dane.Stworz_karte_ewidencji_pojazdu(Panel_zagraniczny_panele.pobierz_mape_danych_podstawowych_ewidencji_pojazdu(), Panel_zagraniczny_panele.pobierz_tabele_ewidenncji_pojazdu(), zmienne.pobierz_mape_zm_procesu(), callback_stworz_karte);
		else
			serwer_dane.Stworz_karte_ewidencji_pojazdu(Panel_krajowy_panele.pobierz_mape_danych_podstawowych_ewidencji_pojazdu(), Panel_krajowy_panele.pobierz_tabele_ewidenncji_pojazdu(), zmienne.pobierz_mape_zm_procesu(), callback_stworz_karte);
	}
	
	/**
	 * Saves domestic data for 0 and foreign data for 1, with vehicle data passed as null. Any
	 * other value sends no request.
	 */
	public static void Zapisz_do_bazy(int rodzaj_delegacji){
		ServiceDefTarget endpoint = (ServiceDefTarget) serwer_dane;
		String moduleRelativeURL = GWT.getModuleBaseURL() + "serwerDelegacje";
		endpoint.setServiceEntryPoint(moduleRelativeURL);
		
		final ExtElement element = Ext.get("TabPanel");
		
		AsyncCallback<HashMap<String,String>> callback_zapis = new AsyncCallback<HashMap<String,String>>() {
			public void onFailure(Throwable caught) {
				element.unmask();
				MessageBox.alert("Wystąpił błąd podczas zapisu do bazy danych.");
				brak_bledow = false;
				
			}
			public void onSuccess(HashMap<String,String> result) {
				element.unmask();
				// A successful save re-enables the redirect after a PDF is created.
				brak_bledow = true;
			}
		};
		element.mask("Traw zapisywanie danych");
		
		if(rodzaj_delegacji == 0)
			serwer_dane.Zapis_do_bazy_del_kraj(Panel_krajowy_panele.pobierz_mape_danych_podstawowych(), null, Panel_krajowy_panele.getTabeleTrasa(), callback_zapis);
		
		if(rodzaj_delegacji == 1)
			serwer_dane.Zapis_do_bazy_del_zagra(Panel_zagraniczny_panele.pobierz_mape_danych_podstawowych(), null, Panel_zagraniczny_panele.pobierz_tabele_trasa(), callback_zapis);
	}
	
	/**
	 * Loads a stored trip by number without masking the page. The callback indexes dane[0] to
	 * dane[5], so the server must return at least six slots, and any of them may be null.
	 */
	public static void odczytArchiwalnychDanych(String Nr_del){
		
		ServiceDefTarget endpoint = (ServiceDefTarget) serwer_dane;
		String moduleRelativeURL = GWT.getModuleBaseURL() + "serwerDelegacje";
		endpoint.setServiceEntryPoint(moduleRelativeURL);
		
		AsyncCallback<HashMap<String, String>[]> callback_odczyt = new AsyncCallback<HashMap<String, String>[]>() {
			public void onFailure(Throwable caught) {

				MessageBox.alert("Wystąpił błąd podczas odczytu danych z serwera.");
			}
			public void onSuccess(HashMap<String, String>[] dane) {

				if(dane[0] != null){
					Panel_krajowy_panele.setDanePodstawowe(dane[0]);
				}
				if(dane[1] != null){
				}
				if(dane[2] != null){
					Panel_krajowy_panele.setTrasa(dane[2]);
				}
				if(dane[3] != null){
					Panel_zagraniczny_panele.setDanePodstawowe(dane[3]);
				}
				if(dane[4] != null){	
				}
				if(dane[5]!= null){
					Panel_zagraniczny_panele.wprowadz_trase(dane[5]);
				}
				
				// This runs after the panels are filled, whether or not any slot held data.
				Delegacje.createDesigne();
			}
		};
		
		serwer_dane.Pobierz_z_bazy_dane_del(Nr_del,callback_odczyt);
	}
	
	/**
	 * Loads the configuration lists into zmienne. Each missing list raises its own alert while the
	 * remaining lists are still stored.
	 */
	public static void odczytZmiennych(){
		
		ServiceDefTarget endpoint = (ServiceDefTarget) serwer_dane;
		String moduleRelativeURL = GWT.getModuleBaseURL()+ "serwerDelegacje";
		endpoint.setServiceEntryPoint(moduleRelativeURL);
		
		AsyncCallback<HashMap<String, String[][]>> callback_odczyt = new AsyncCallback<HashMap<String, String[][]>>() {
			public void onFailure(Throwable caught) {
				MessageBox.alert("Wystąpił błąd podczas pobierania konfiguracji z serwera.");
			}

			public void onSuccess(HashMap<String, String[][]> mapa) {
				String[][] ryczaltyKraje = mapa.get("ryczaltyKraje");
				if(ryczaltyKraje != null){
					zmienne.setRyczaltyKraje(ryczaltyKraje);
				}else{
					MessageBox.alert("Lista kraje-stawki jest pusta (null).");
				}
				String[][] srTransportu = mapa.get("srTransportu");
				if(srTransportu != null){
					zmienne.setSrTransportu(srTransportu);
				}else{
					MessageBox.alert("Lista typów środków transportu jest pusta (null).");
				}
				String[][] rodzajPojazdu = mapa.get("rodzajPojazdu");
				if(rodzajPojazdu != null){
					zmienne.setRodzajPojazdu(rodzajPojazdu);
				}else{
					MessageBox.alert("Lista Rodzaj pojazdow jest pusta (null).");
				}
				String[][] waluty = mapa.get("waluty");
				if(waluty != null){
					zmienne.setWaluty(waluty);
				}else{
					MessageBox.alert("Lista walut jest pusta (null).");
				}
				String[][] inne = mapa.get("inne");
				if(inne != null){
					// Reads column 1 of rows 1 and 0 of "inne", so that list needs at least two
					// rows of two columns. Double.valueOf throws NumberFormatException on
					// non-numeric text, which aborts the rest of onSuccess.
					zmienne.setRyczaltZaNoclegDelKraj(Double.valueOf(inne[1][1]));
					zmienne.setStawkaDiety(Double.valueOf(inne[0][1]));
					
				}else{
					MessageBox.alert("Mapa 'inne' jest pusta (null).");
				}
			}
		};
		serwer_dane.odczytZmiennych(callback_odczyt);
	}
}
