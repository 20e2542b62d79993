/*
 * Holds the RPC proxy and the module's shared client state: the process variables stored at load,
 * and the matched and unmatched PZ rows from the server. Loading fetches the rows and then builds
 * the page. Filtering reloads the rows and both tables. Closing sends the variables, plus the
 * added rows when saving, and then navigates to the URL the server returns. Each call first points
 * the proxy at the module base URL plus "serwerPz".
 */
package com.talrarex.gwt.PzModule.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.ServiceDefTarget;
import com.gwtext.client.core.Ext;
import com.gwtext.client.core.ExtElement;
import com.gwtext.client.widgets.MessageBox;

import java.util.HashMap;

public class funkcje_serwerowe {
	/* serwis do pobierania danych z bazy danych */
	private static ServiceAsync serwer_dane = GWT.create(Service.class);

	/**
	 * Both arrays are null until the first successful fetch and are replaced on every successful
	 * load or reload. The getters return these same arrays.
	 */
	private static String[][] pz_podlaczone;
	private static String[][] pz_niepodlaczone;

	/* mapa przechowująca zmienne procesowe */
	private static HashMap<String, String> mapa_zm_procesu = new HashMap<String, String>();

	/**
	 * Zapisuje zmienną procesową w mapie <br>
	 * 
	 * @param key
	 *            - nazwa klucza <br>
	 * @param value
	 *            - wartość zmiennej procesowej
	 */
	public static void wstawWMape(String key, String value) {
		// A repeated key overwrites the earlier value.
		mapa_zm_procesu.put(key, value);
	}

	/**
	 * Zwraca tabelę stringów - sparowane PZ <br>
	 */

	public static Object[][] PobierzPzPodlaczone() {
		return pz_podlaczone;
	}

	/**
	 * Zwraca tabelę stringów - niesparowane PZ <br>
	 */

	public static Object[][] PobierzPzNiepodlaczone() {
		return pz_niepodlaczone;
	}

	/**
	 * Pobiera PZ z bazy i po ich pobraniu tworzy design strony <br>
	 */

	public static void pobierzPzZBazy() {
		PzModule.setLoadingText("Trwa pobieranie PZ z bazy");

		ServiceDefTarget endpoint = (ServiceDefTarget) serwer_dane;
		String moduleRelativeURL = GWT.getModuleBaseURL() + "serwerPz";
		endpoint.setServiceEntryPoint(moduleRelativeURL);

		AsyncCallback<HashMap<String, String[][]>> callback_Pz = new AsyncCallback<HashMap<String, String[][]>>() {
			public void onFailure(Throwable caught) {
				PzModule.removeLoading();
				MessageBox.alert("Wystąpił błąd podczas pobierania z bazy.<br> "+caught.getMessage());
			}

			public void onSuccess(HashMap<String, String[][]> result) {

				// A null result counts as an error: the loading panel is removed and the page
				// design is never built.
				if (result != null) {
					pz_podlaczone = result.get("podlaczone");
					pz_niepodlaczone = result.get("niepodlaczone");
					PzModule.StworzDesigne();
				} else {
					PzModule.removeLoading();
					MessageBox.alert("Wystąpił błąd podczas pobierania z bazy.");
				}
			}
		};

		serwer_dane.PobierzPZzBazy(mapa_zm_procesu.get("NumerDostawcy"), mapa_zm_procesu.get("Spolka"), mapa_zm_procesu.get("ProcessID"), callback_Pz);

	}

	/**
	 * Zamyka stronę, przy zapisie przesyłając listę podłączonych PZ <br>
	 */	
	public static void zamknij_strone(boolean zapisz, boolean przekroczonaTolerancja) {
		// Disabling both buttons blocks a second close while one is in progress. They are
		// re-enabled only on failure or a null result.
		PzModule.akceptujBt.setDisabled(true);
		PzModule.anulujBt.setDisabled(true);
		PzModule.addLoadingPanel("Trwa zamykanie okna");
		ServiceDefTarget endpoint = (ServiceDefTarget) serwer_dane;
		String moduleRelativeURL = GWT.getModuleBaseURL() + "serwerPz";
		endpoint.setServiceEntryPoint(moduleRelativeURL);

		AsyncCallback<String> callback_close = new AsyncCallback<String>() {
			public void onFailure(Throwable c) {
				MessageBox.alert("Wystąpił błąd podczas zamykania aplikacji.<br> " + c.getMessage());
				PzModule.removeLoading();
				PzModule.akceptujBt.setDisabled(false);
				PzModule.anulujBt.setDisabled(false);
			}

			public void onSuccess(String result) {
				
				// A null result means the server did not save, so the user can try again.
				if (result == null) {
					MessageBox.alert("Wystąpił błąd podczas zapisu do bazy.");
					PzModule.removeLoading();
					PzModule.akceptujBt.setDisabled(false);
					PzModule.anulujBt.setDisabled(false);
				} else {
					// A non-null result is the URL to go to; the browser leaves the page.
					Window.Location.assign(result);
				}
			}
		};

		String ContextPath = GWT.getModuleBaseURL();

		// jeśli nie zapisujemy to przesylamy -> mapa_zm_procesu,ContextPath,zapisz
		if (zapisz) {
			// Only a save sends the rows from the added table; a plain close sends null in their
			// place.
			serwer_dane.ZamknijPodgladPZ(tabela_dodanych.pobierz_liste_podlaczonych(), mapa_zm_procesu, ContextPath,zapisz, przekroczonaTolerancja, callback_close);
		} else {
			serwer_dane.ZamknijPodgladPZ(null, mapa_zm_procesu, ContextPath, zapisz, przekroczonaTolerancja, callback_close);
		}
	}

	/**
	 * Przeładowuje dane tabel według przekazanych filtrów <br>
	 */	
	public static void uaktualnij_dane(HashMap<String, String> arg) {

		ServiceDefTarget endpoint = (ServiceDefTarget) serwer_dane;
		String moduleRelativeURL = GWT.getModuleBaseURL() + "serwerPz";
		endpoint.setServiceEntryPoint(moduleRelativeURL);
		// The filter window element is masked during the reload and unmasked in both callbacks.
		final ExtElement element = Ext.get("oknoFiltrowania");

		AsyncCallback<HashMap<String, String[][]>> callback_przeladuj = new AsyncCallback<HashMap<String, String[][]>>() {
			public void onFailure(Throwable c) {
				element.unmask();
				MessageBox.alert("Wystąpił błąd podczas pobierania danych z bazy.<br> " + c.getMessage());
			}

			public void onSuccess(HashMap<String, String[][]> result) {

				// On a null result the data and tables stay as they were and the filter window
				// stays open.
				if (result == null) {
					MessageBox.alert("Wystąpił błąd podczas pobierania danych z bazy.");
				} else {

					// The arrays are replaced first, then both tables reload and the filter window
					// is hidden.
					pz_podlaczone = result.get("podlaczone");
					pz_niepodlaczone = result.get("niepodlaczone");
					tabela_dodanych.przeladuj_dane();
					tabela_wyboru.przeladuj_dane();
					oknoRecznegoPrzeszukania.hideWindow();

				}
				element.unmask();
			}
		};
		// The mask is shown before the request is sent.
		element.mask("Trwa pobieranie danych");
		serwer_dane.PrzeladujPz(mapa_zm_procesu, arg, callback_przeladuj);
	}
}
