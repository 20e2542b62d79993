package com.talrarex.gwt.PzModule.client;

import com.google.gwt.user.client.rpc.RemoteService;

import java.util.ArrayList;
import java.util.HashMap;

public interface Service extends RemoteService {
	/**
	 * The client reads the result by the keys "podlaczone" and "niepodlaczone" and treats null as
	 * an error.
	 */
	HashMap<String, String[][]> PobierzPZzBazy(String NumerDostawcy, String Spolka, String proccessID);

	HashMap<String, String[][]> PrzeladujPz(HashMap<String, String> mapa_zmiennych, HashMap<String, String> mapa_filtrow);

	
	/**
	 * Metoda służąca do zamknięcia strony.<br>
	 * 
	 * @param listaPart
	 *            - lista pozycji PZ dodanych, null jeśli nie zapisujemy<br>
	 * @param mapa
	 *            - mapa zawierająca zmienne procesowe<br>
	 * @param ContextPath
	 *            - niezbędny parametr do zamykania strony<br>
	 * @param zapisz
	 *            - true jeśli ma zostać zapisana informacja o dodaniu PZ,
	 *            false wpp <br>
	 * @param przekroczonaTolerancja
	 *            - true jeśli zaakceptowano mimo przekroczenia tolerancji<br>
	 * @return url do zamykania strony <br>
	 */
	String ZamknijPodgladPZ(ArrayList<HashMap<String, String>> listaPart, HashMap<String, String> mapa, String ContextPath,boolean zapisz, boolean przekroczonaTolerancja);
}
