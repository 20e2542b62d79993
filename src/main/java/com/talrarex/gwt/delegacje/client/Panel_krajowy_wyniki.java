package com.talrarex.gwt.delegacje.client;

import java.util.HashMap;

/**
 * Klasa przechowuje wyliczenia odnośnie delegacji krajowej
 *
 */
public class Panel_krajowy_wyniki {
	
	/**
	 * All values are static, so they are shared by the whole module and keep their values until
	 * they are overwritten.
	 */
	private static double ryczalt_za_dojazdy = 0.0;
	
	private static double dieta_delKraj = 0.0;
	
	private static double ryczalt_srodki_miejskie_delKraj = 0.0;
	
	private static double ryczalt_za_nocleg_delKraj = 0.0;
	
	private static double zwrot_za_wydatki = 0.0;
	
	private static double suma_do_zwrotu = 0.0;

	/** wprowadza w pole Ryczalt za dojazdy dana wartosc
	 * @param wartosc
	 */
	public static void wprowadz_ryczalt_za_dojazdy (double wartosc){
		ryczalt_za_dojazdy = wartosc;
	}
	

	/** pobiera wartosc pola
	 */
	public static double  get_ryczalt_za_dojazdy (){
		return ryczalt_za_dojazdy;
	}
	
	/** wprowadza w pole Dieta delegacja krajowa dana wartosc
	 * @param wartosc
	 */
	public static void wprowadz_dieta_delKraj (double wartosc){
		dieta_delKraj = wartosc;
	}
	

	/** pobiera wartosc pola
	 */
	public static double  get_dieta_delKraj (){
		return dieta_delKraj;
	}
	
	/** wprowadza w pole Ryczalt na srodki miejskie w delegacji krajowej dana wartosc
	 * @param wartosc
	 */
	public static void wprowadz_ryczalt_srodki_miejskie_delKraj (double wartosc){
		ryczalt_srodki_miejskie_delKraj = wartosc;
	}
	

	/** pobiera wartosc pola
	 */
	public static double  get_ryczalt_srodki_miejskie_delKraj (){
		return ryczalt_srodki_miejskie_delKraj;
	}
	
	/** wprowadza w pole Ryczalt za nocleg delegacja krajowa dana wartosc
	 * @param wartosc
	 */
	public static void wprowadz_ryczalt_za_nocleg_delKraj (double wartosc){
		ryczalt_za_nocleg_delKraj = wartosc;
	}
	

	/** pobiera wartosc pola
	 */
	public static double  get_ryczalt_za_nocleg_delKraj (){
		return ryczalt_za_nocleg_delKraj;
	}
	
	/** wprowadza w pole Zwrot za wydatki dana wartosc
	 * @param wartosc
	 */
	public static void wprowadz_zwrot_za_wydatki (double wartosc){
		zwrot_za_wydatki = wartosc;
	}
	

	/** pobiera wartosc pola
	 */
	public static double  get_zwrot_za_wydatki (){
		return zwrot_za_wydatki;
	}
	
	/** wprowadza w pole Suma do wyplaty dana wartosc
	 * @param wartosc
	 */
	public static void wprowadz_suma_do_zwrotu (double wartosc){
		// Any value set here is overwritten by the next get_suma_do_zwrotu call.
		suma_do_zwrotu = wartosc;
	}
	

	/** liczy sume do zwrotu zaokraglona do 2 miejsc po przecinku
	 */
	public static double  get_suma_do_zwrotu (){
		//sumowanie i zaokraglanie
		suma_do_zwrotu = ryczalt_za_dojazdy + dieta_delKraj + ryczalt_srodki_miejskie_delKraj + ryczalt_za_nocleg_delKraj + zwrot_za_wydatki;
		suma_do_zwrotu *= 100.0;
        suma_do_zwrotu = Math.round(suma_do_zwrotu);
        suma_do_zwrotu /= 100.0;
		return suma_do_zwrotu;
	}
	
	/** getter for all HashMapa data properties
	 * @return mapa Nazwa->string and value -> double(not converting to string )
	 */
	public static HashMap<String,Double> pobierz_mape_obliczen (){
		HashMap<String,Double>  mapa = new  HashMap<String,Double> ();
		mapa.put("Ryczalt_za_dojazdy", get_ryczalt_za_dojazdy ());				
		mapa.put("Dieta", get_dieta_delKraj ());
		mapa.put("Ryczalt_sr_miejsckie", get_ryczalt_srodki_miejskie_delKraj ());
		mapa.put("Ryczalt_nocleg", get_ryczalt_za_nocleg_delKraj ());
		mapa.put("Zwrot_za_wydatki", get_zwrot_za_wydatki ());
		mapa.put("Suma_do_zwrotu", get_suma_do_zwrotu ());

		return mapa;
	}
	
	

}
