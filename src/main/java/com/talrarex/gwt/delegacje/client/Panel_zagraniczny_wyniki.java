package com.talrarex.gwt.delegacje.client;

import java.util.HashMap;

/**
 * Klasa przechowuje wyliczenia finalne  odnośnie delegacji zagranicznej
 *
 */
public class Panel_zagraniczny_wyniki {

	/**
	 * ryczałt za dojazdy
	 */
	private static double ryczalt_za_dojazdy = 0.0;
	/**
	 * dieta delegacja krajowa
	 */
	private static double dieta_delKraj = 0.0;
	/**
	 * ryczalt srodki miejskie delKraj
	 */
	private static double ryczalt_srodki_miejskie_delKraj = 0.0;
	/**
	 * ryczalt za nocleg delKraj
	 */
	private static double ryczalt_za_nocleg_delKraj = 0.0;
	/**
	 * dieta delegacja zagraniczna
	 */
	private static double dieta_delZagra = 0.0;
	/**
	 *ryczalt srodki miejskie delZagranica
	 */
	private static double ryczalt_srodki_miejskie_delZagra = 0.0;
	/**
	 * ryczalt za nocleg delegacja Zagraniczna
	 */
	private static double ryczalt_za_nocleg_delZagra = 0.0;
	/**
	 * suma ryczalt za dworzec w delegacji zagranicznej 
	 */
	private static double ryczalt_za_dworzec_delZagra = 0.0;
	/**
	 * zwrot za wydatki
	 */
	private static double zwrot_za_wydatki = 0.0;
	
	/**
	 * Cached total. The getter recomputes it from all nine components.
	 */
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
	
	/** wprowadza w pole Dieta delegacja zagraniczna dana wartosc
	 * @param wartosc
	 */
	public static void wprowadz_dieta_delZagra (double wartosc){
		dieta_delZagra = wartosc;
	}
	
	/** pobiera wartosc pola
	 */
	public static double  get_dieta_delZagra (){
		return dieta_delZagra;
	}
	
	/** wprowadza w pole Ryczalt srodki miejskie a delegacja zagranicznej dana wartosc
	 * @param wartosc
	 */
	public static void wprowadz_ryczalt_srodki_miejskie_delZagra (double wartosc){
		ryczalt_srodki_miejskie_delZagra = wartosc;
	}
	
	
	/** pobiera wartosc pola
	 */
	public static double  get_ryczalt_srodki_miejskie_delZagra (){
		return ryczalt_srodki_miejskie_delZagra;
	}
	
	/** wprowadza w pole Ryczalt za nocleg delegacja zagraniczna dana wartosc
	 * @param wartosc
	 */
	public static void wprowadz_ryczalt_za_nocleg_delZagra (double wartosc){
		ryczalt_za_nocleg_delZagra = wartosc;
	}
	
	/** pobiera wartosc pola
	 */
	public static double  get_ryczalt_za_nocleg_delZagra (){
		return ryczalt_za_nocleg_delZagra;
	}

	/** wprowadza w pole Ryczalt za dworzec delegacja zagraniczna dana wartosc
	 * @param wartosc
	 */
	public static void wprowadz_ryczalt_za_dworzec_delZagra (double wartosc){
		ryczalt_za_dworzec_delZagra = wartosc;
	}
	
	/** pobiera wartosc pola
	 * @return dworzec
	 */
	public static double  get_ryczalt_za_dworzec_delZagra (){
		return ryczalt_za_dworzec_delZagra;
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
		suma_do_zwrotu = wartosc;
	}
	

	/** counting final result, rounded to 2 decimal places
	 */
	public static double  get_suma_do_zwrotu (){
		//sumowanie i zaokraglanie
		suma_do_zwrotu = ryczalt_za_dojazdy + dieta_delKraj + ryczalt_srodki_miejskie_delKraj + ryczalt_za_nocleg_delKraj + dieta_delZagra + ryczalt_srodki_miejskie_delZagra + ryczalt_za_nocleg_delZagra + ryczalt_za_dworzec_delZagra + zwrot_za_wydatki;
		suma_do_zwrotu *= 100.0;
        suma_do_zwrotu = Math.round(suma_do_zwrotu);
        suma_do_zwrotu /= 100.0;
		return suma_do_zwrotu;
	}
	
	/**
	 * Zbieranie danych do mapy. Dieta i nocleg sa sumowane dla czesci krajowej
	 * i zagranicznej, "Ryczalt_sr_miejsckie" zawiera tez ryczalt za dworzec.
	 */
	public static HashMap<String,Double> pobierz_mape_obliczen (){
		HashMap<String,Double>  mapa = new  HashMap<String,Double> ();
		
		double dieta = get_dieta_delKraj ()+ get_dieta_delZagra ();
		double sr_miejskie = get_ryczalt_srodki_miejskie_delKraj ()+ get_ryczalt_srodki_miejskie_delZagra ()+get_ryczalt_za_dworzec_delZagra ();
		double nocleg = get_ryczalt_za_nocleg_delKraj ()+ get_ryczalt_za_nocleg_delZagra ();

		mapa.put("Ryczalt_za_dojazdy", get_ryczalt_za_dojazdy ());		
		mapa.put("Dieta", dieta);
		// This duplicates a value already included in sr_miejskie above.
		mapa.put("Ryczalt_dworzec", get_ryczalt_za_dworzec_delZagra ());		
		mapa.put("Ryczalt_sr_miejsckie", sr_miejskie);
		mapa.put("Ryczalt_nocleg", nocleg);
		mapa.put("Zwrot_za_wydatki", get_zwrot_za_wydatki ());
		// The total uses the individual fields, not the combined values placed in this map.
		mapa.put("Suma_do_zwrotu", get_suma_do_zwrotu ());
		
		return mapa;
	}
	
}
