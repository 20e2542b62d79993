/*
 * Declares the synchronous GWT RPC contract for the server endpoint that the client reaches
 * through ServiceAsync. Each method here needs a twin in ServiceAsync with the same parameters
 * plus a trailing AsyncCallback, and the return type here becomes that callback's result type.
 */
package com.talrarex.gwt.delegacje.client;

import com.google.gwt.user.client.rpc.RemoteService;

import java.util.HashMap;

public interface Service extends RemoteService {
	
	/**
	 * Shares its parameter list with stworz_rozliczenia_del_kraj. The client passes null for
	 * dane_pojazdu.
	 */
	void stworz_rozliczenia_del_zagra(HashMap<String, String> dane_podstawowe, String[][] dane_pojazdu, String[][] trasa, HashMap<String, Double> wyniki, HashMap<String, String> zmienne_proceu, boolean delDoc);
	
	void stworz_rozliczenia_del_kraj(HashMap<String, String> dane_podstawowe, String[][] dane_pojazdu, String[][] trasa, HashMap<String, Double> wyniki, HashMap<String, String> zmienne_proceu, boolean delDoc);
	
	String get_link(HashMap<String, String> zmienne_proceu, String ContextPath);
	
	void Stworz_karte_ewidencji_pojazdu(HashMap<String, String> dane_podstawowe, String[][] tabela_ewidencji, HashMap<String, String> zmienne_proceu);
	
	void Zapis_do_bazy_del_kraj(HashMap<String, String> dane_podstawowe, String[][] dane_pojazdu, String[][] trasa);
	
	void Zapis_do_bazy_del_zagra(HashMap<String, String> dane_podstawowe, String[][] dane_pojazdu, String[][] trasa);
	
	/**
	 * The client reads six slots from the returned array. Slots 0 and 2 go to the domestic panel,
	 * and slots 3 and 5 go to the foreign panel.
	 */
	HashMap<String, String>[] Pobierz_z_bazy_dane_del(String nr_del);
	
	HashMap<String, String> pobierz_kurs_waluty(HashMap<String, String> data_waluta,String spolka);
	
	/**
	 * Returns lists keyed by name ("ryczaltyKraje", "srTransportu", "rodzajPojazdu", "waluty",
	 * "inne"), which odczytZmiennych unpacks into zmienne.
	 */
	public HashMap<String, String[][]> odczytZmiennych();
}
