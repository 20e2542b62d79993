/*
 * Provides the asynchronous twin of Service that GWT.create builds into the proxy used by
 * polaczenie_z_serwerm. Each call returns at once, and the outcome arrives later in the callback's
 * onSuccess or onFailure. For methods that are void in Service, onSuccess receives null, so the
 * typed callbacks the client passes here ignore their result.
 */
package com.talrarex.gwt.delegacje.client;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.HashMap;

public interface ServiceAsync {

	/**
	 * The raw AsyncCallback accepts whatever callback type the caller builds. polaczenie_z_serwerm
	 * passes an AsyncCallback<String> and never reads its value.
	 */
	void stworz_rozliczenia_del_zagra(HashMap<String, String> dane_podstawowe, String[][] dane_pojazdu, String[][] trasa, HashMap<String, Double> wyniki, HashMap<String, String> zmienne_proceu, boolean delDoc,AsyncCallback callback);
	
	void stworz_rozliczenia_del_kraj(HashMap<String, String> dane_podstawowe, String[][] dane_pojazdu, String[][] trasa, HashMap<String, Double> wyniki, HashMap<String, String> zmienne_proceu, boolean delDoc,AsyncCallback callback);
	
	void get_link(HashMap<String, String> zmienne_proceu, String ContextPath,AsyncCallback<String> callback);
	
	void Stworz_karte_ewidencji_pojazdu(HashMap<String, String> dane_podstawowe, String[][] tabela_ewidencji, HashMap<String, String> zmienne_proceu,AsyncCallback callback);

	void Zapis_do_bazy_del_kraj(HashMap<String, String> dane_podstawowe, String[][] dane_pojazdu, String[][] trasa ,AsyncCallback callback);

	void Zapis_do_bazy_del_zagra(HashMap<String, String> dane_podstawowe, String[][] dane_pojazdu, String[][] trasa ,AsyncCallback callback);

	/**
	 * The callback gets an array that odczytArchiwalnychDanych indexes up to slot 5 without
	 * checking its length.
	 */
	void Pobierz_z_bazy_dane_del(String nr_del, AsyncCallback<HashMap<String, String>[]> callback);
	
	void pobierz_kurs_waluty(HashMap<String, String> data_waluta,String spolka,AsyncCallback<HashMap<String,String>> callback);
	
	/**
	 * A missing key in the result map is reported per list on the client side and does not stop
	 * the others from loading.
	 */
	public void odczytZmiennych(AsyncCallback<HashMap<String, String[][]>> callback);
}
