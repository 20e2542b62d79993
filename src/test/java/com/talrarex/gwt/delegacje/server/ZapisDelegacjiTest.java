/*
 * Round-trips domestic and foreign delegations through DelegacjeServerImp and the database. Each
 * test saves with a Zapis_do_bazy method, reads the data back with Pobierz_z_bazy_dane_del, and
 * compares the basic-data map and the route with what was sent. In the returned array, indexes 0
 * and 2 hold the domestic basic data and route, and 3 and 5 the foreign ones. Saving the same
 * number again must replace its data, and a failed save must leave the earlier data untouched, for
 * both the basic data and the expenses.
 */
package com.talrarex.gwt.delegacje.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

/**
 * Saves delegations through DelegacjeServerImp into the PostgreSQL database set in
 * hibernate.cfg.xml (or the delegacje.db.* system properties) and reads them back. Every run uses
 * new delegation numbers, so earlier runs do not disturb it.
 */
public class ZapisDelegacjiTest {

	/**
	 * One value per JVM run, so every test's numbers share this suffix; the prefixes K/, Z/, KB/
	 * and brak/ keep the tests' numbers apart.
	 */
	private static final String PRZEBIEG = String.valueOf(System.currentTimeMillis());

	/**
	 * Column names of a domestic route row, in the order of trasa's columns; each value is read
	 * back under its name plus the row index, so "km1" is the second row's km.
	 */
	private static final String[] KLUCZE_TRASY_KRAJ = { "wyjazd_miejscowosc", "wyjazd_data",
			"wyjazd_godzina", "przyjazd_miejscowosc", "przyjazd_data", "przyjazd_godzina",
			"sr_trans", "km" };

	/**
	 * The same for foreign rows, which add the two countries and the border-crossing date and
	 * time.
	 */
	private static final String[] KLUCZE_TRASY_ZAGRA = { "wyjazd_kraj", "wyjazd_miejscowosc",
			"wyjazd_data", "wyjazd_godzina", "przyjazd_kraj", "przyjazd_miejscowosc",
			"przyjazd_data", "przyjazd_godzina", "sr_trans", "km", "data_pg", "godzina_pg" };

	private final DelegacjeServerImp serwer = new DelegacjeServerImp();

	@Test
	public void delegacjaKrajowaJestZapisywanaIOdczytywana() {
		String nr_del = "K/" + PRZEBIEG;
		HashMap<String, String> dane = daneKrajowe(nr_del, "Szkolenie");
		String[][] trasa = {
				{ "Poznan", "04-03-2024", "07:00", "Warszawa", "04-03-2024", "10:30", "Pojazd prywatny", "310" },
				{ "Warszawa", "06-03-2024", "15:00", "Poznan", "06-03-2024", "18:45", "Inny", "0" } };

		// null is passed as the second argument here and in every save below.
		serwer.Zapis_do_bazy_del_kraj(dane, null, trasa);
		HashMap<String, String>[] odczyt = serwer.Pobierz_z_bazy_dane_del(nr_del);
		// Imie_nazwisko and PM_pracownika are left out of the comparison.
		sprawdzDanePodstawowe(dane, odczyt[0], "Imie_nazwisko", "PM_pracownika");
		sprawdzTrase(trasa, odczyt[2], KLUCZE_TRASY_KRAJ);

		// a second save of the same number replaces the basic data and the route
		dane = daneKrajowe(nr_del, "Audyt");
		// Different dates, city and km, so a route that mixed old and new rows would fail the row
		// count or the row set.
		String[][] nowa_trasa = {
				{ "Poznan", "11-03-2024", "06:00", "Gdansk", "11-03-2024", "11:00", "Pojazd prywatny", "300" },
				{ "Gdansk", "12-03-2024", "16:00", "Poznan", "12-03-2024", "21:00", "Pojazd prywatny", "300" } };
		serwer.Zapis_do_bazy_del_kraj(dane, null, nowa_trasa);
		odczyt = serwer.Pobierz_z_bazy_dane_del(nr_del);
		sprawdzDanePodstawowe(dane, odczyt[0], "Imie_nazwisko", "PM_pracownika");
		sprawdzTrase(nowa_trasa, odczyt[2], KLUCZE_TRASY_KRAJ);
	}

	@Test
	public void delegacjaZagranicznaJestZapisywanaIOdczytywana() {
		String nr_del = "Z/" + PRZEBIEG;
		HashMap<String, String> dane = daneZagraniczne(nr_del, "Targi");
		String[][] trasa = {
				{ "Polska", "Poznan", "04-03-2024", "06:00", "Niemcy", "Berlin", "04-03-2024", "09:30", "Pojazd służbowy", "270", "04-03-2024", "07:40" },
				{ "Niemcy", "Berlin", "07-03-2024", "14:00", "Polska", "Poznan", "07-03-2024", "17:30", "Pojazd służbowy", "270", "07-03-2024", "15:50" } };

		serwer.Zapis_do_bazy_del_zagra(dane, null, trasa);
		HashMap<String, String>[] odczyt = serwer.Pobierz_z_bazy_dane_del(nr_del);
		// The foreign comparison also leaves out the exchange-rate text and the two border dates.
		sprawdzDanePodstawowe(dane, odczyt[3], "Imie_nazwisko", "PM_pracownika",
				"Kurs_przed_dnia", "Data_wyjazd_z_kraju", "Data_powrot_do_kraju");
		sprawdzTrase(trasa, odczyt[5], KLUCZE_TRASY_ZAGRA);

		// a second save of the same number replaces the basic data and the route
		dane = daneZagraniczne(nr_del, "Negocjacje");
		String[][] nowa_trasa = {
				{ "Polska", "Poznan", "18-03-2024", "05:00", "Czechy", "Praga", "18-03-2024", "12:00", "Inny", "0", "18-03-2024", "09:10" },
				{ "Czechy", "Praga", "20-03-2024", "13:00", "Polska", "Poznan", "20-03-2024", "20:00", "Inny", "0", "20-03-2024", "16:20" } };
		serwer.Zapis_do_bazy_del_zagra(dane, null, nowa_trasa);
		odczyt = serwer.Pobierz_z_bazy_dane_del(nr_del);
		sprawdzDanePodstawowe(dane, odczyt[3], "Imie_nazwisko", "PM_pracownika",
				"Kurs_przed_dnia", "Data_wyjazd_z_kraju", "Data_powrot_do_kraju");
		sprawdzTrase(nowa_trasa, odczyt[5], KLUCZE_TRASY_ZAGRA);
	}

	/** A purpose or expense longer than its column (255) fails the save, which keeps what was saved before. */
	@Test
	public void nieudanyZapisZostawiaPoprzednieDane() {
		String nr_del = "KB/" + PRZEBIEG;
		// Ten characters repeated 30 times gives 300, beyond the 255 the column holds;
		// String.repeat needs Java 11 or later.
		String dlugi = "Szkolenie ".repeat(30);
		HashMap<String, String> dane = daneKrajowe(nr_del, "Szkolenie");
		String[][] trasa = { { "Poznan", "04-03-2024", "07:00", "Warszawa", "04-03-2024", "10:30", "Inny", "0" } };
		// The first save succeeds, and its data is what the failed save must leave in place.
		serwer.Zapis_do_bazy_del_kraj(dane, null, trasa);
		// Only a RuntimeException counts as the expected failure: a normal return reaches fail,
		// and an Error passes through.
		try {
			serwer.Zapis_do_bazy_del_kraj(daneKrajowe(nr_del, dlugi), null, trasa);
			fail("zapis za dlugiego celu");
		} catch (RuntimeException e) {
		}
		// The read must give back the first save's purpose, Szkolenie, and its route, not the long
		// text.
		HashMap<String, String>[] odczyt = serwer.Pobierz_z_bazy_dane_del(nr_del);
		sprawdzDanePodstawowe(dane, odczyt[0], "Imie_nazwisko", "PM_pracownika");
		sprawdzTrase(trasa, odczyt[2], KLUCZE_TRASY_KRAJ);

		// Expenses are written directly through Polacznie_z_baza as two-column rows; the second
		// write's 300-character first column must fail without adding or removing rows.
		Polacznie_z_baza.zapis_do_bazy_wydatki_del_kraj(new String[][] { { "Bilet", "10" } }, nr_del);
		try {
			Polacznie_z_baza.zapis_do_bazy_wydatki_del_kraj(new String[][] { { dlugi, "20" } }, nr_del);
			fail("zapis za dlugiego wydatku");
		} catch (RuntimeException e) {
		}
		HashMap<String, String> wydatki = Polacznie_z_baza.odczyt_z_bazy_wydatki_del_kraj(nr_del);
		// One row with wydatek0 equal to Bilet shows that the failed write left the first row
		// alone.
		assertEquals("1", wydatki.get("liczba_wierszy"));
		assertEquals("Bilet", wydatki.get("wydatek0"));
	}

	@Test
	public void nieznanyNumerDajePusteMapy() {
		// An unsaved number still gives non-null maps: the basic-data maps are empty, and the
		// route maps hold only liczba_wierszy "0".
		HashMap<String, String>[] odczyt = serwer.Pobierz_z_bazy_dane_del("brak/" + PRZEBIEG);

		assertNotNull(odczyt[0]);
		assertTrue(odczyt[0].isEmpty());
		assertNotNull(odczyt[3]);
		assertTrue(odczyt[3].isEmpty());
		assertEquals("0", odczyt[2].get("liczba_wierszy"));
		assertEquals(1, odczyt[2].size());
		assertEquals("0", odczyt[5].get("liczba_wierszy"));
		assertEquals(1, odczyt[5].size());
	}

	/** The map as Panel_krajowy_panele.pobierz_mape_danych_podstawowych builds it. */
	private static HashMap<String, String> daneKrajowe(String nr_del, String cel) {
		HashMap<String, String> mapa = new HashMap<String, String>();
		mapa.put("Imie_nazwisko", "Jan Kowalski");
		mapa.put("Miasto_docelowe", "Warszawa");
		mapa.put("Data_odjazdu", "04-03-2024");
		mapa.put("Data_powrotu", "06-03-2024");
		mapa.put("Numer_delegacji", nr_del);
		mapa.put("Cel_wyjazdu", cel);
		mapa.put("PM_pracownika", "PM1");
		mapa.put("Doby_sr_miejskie", "2");
		mapa.put("Sr_lokomocji", "Samochod pow 900 cm");
		mapa.put("Nr_rej", "PO 12345");
		mapa.put("Marka_pojazdu", "Skoda");
		mapa.put("Rachunki_paliwo", "nie");
		mapa.put("Ilosc_niezap_nocleg", "1");
		mapa.put("Ilosc_sniadan", "2");
		mapa.put("Ilosc_obiad", "0");
		mapa.put("Ilosc_kolacji", "1");
		return mapa;
	}

	/** The map as Panel_zagraniczny_panele.pobierz_mape_danych_podstawowych builds it. */
	private static HashMap<String, String> daneZagraniczne(String nr_del, String cel) {
		HashMap<String, String> mapa = new HashMap<String, String>();
		mapa.put("Imie_nazwisko", "Anna Nowak");
		mapa.put("Miasto_docelowe", "Berlin");
		mapa.put("Kraj_docelowy", "Niemcy");
		mapa.put("Data_odjazdu", "04-03-2024");
		mapa.put("Data_powrotu", "07-03-2024");
		mapa.put("Numer_delegacji", nr_del);
		mapa.put("Cel_wyjazdu", cel);
		mapa.put("PM_pracownika", "PM2");
		mapa.put("Kurs_przed_dnia", "EUR - 4.3 PLN");
		mapa.put("Data_wyjazd_z_kraju", "04-03-2024");
		mapa.put("Data_powrot_do_kraju", "07-03-2024");
		mapa.put("Sr_lokomocji", "Samochod do 900 cm");
		mapa.put("Nr_rej", "PO 54321");
		mapa.put("Marka_pojazdu", "Fiat");
		mapa.put("Rachunki_paliwo", "tak");
		mapa.put("Doby_sr_miejskie_kraj", "1");
		mapa.put("Doby_sr_miejskie_zagra", "3");
		mapa.put("Ilosc_niezap_nocleg_kraj", "0");
		mapa.put("Ilosc_niezap_nocleg_zagra", "2");
		mapa.put("Ilosc_sniadanKraj", "1");
		mapa.put("Ilosc_obiadKraj", "0");
		mapa.put("Ilosc_kolacjiKraj", "1");
		mapa.put("Ilosc_sniadan", "3");
		mapa.put("Ilosc_obiad", "2");
		mapa.put("Ilosc_kolacji", "3");
		mapa.put("Ilosc_miast_bez_dojaz_dworzec", "1");
		return mapa;
	}

	/** Every key sent, except those the database does not keep, is read back with its value. */
	private static void sprawdzDanePodstawowe(HashMap<String, String> wyslane,
			HashMap<String, String> odczytane, String... nie_zapisywane) {
		// Works on a copy, so removing keys leaves the caller's map as it was sent.
		HashMap<String, String> oczekiwane = new HashMap<String, String>(wyslane);
		for (String klucz : nie_zapisywane)
			oczekiwane.remove(klucz);
		// The key is the assertion message, so a failure names the field; a key missing on read
		// gives null and fails.
		for (String klucz : oczekiwane.keySet())
			assertEquals(klucz, oczekiwane.get(klucz), odczytane.get(klucz));
	}

	/** The route comes back as exactly the saved rows; their order is not checked. */
	private static void sprawdzTrase(String[][] trasa, HashMap<String, String> odczytane,
			String[] klucze) {
		// The count is checked separately, because the set comparison below cannot see it:
		// repeated rows would fold into one element.
		assertEquals(String.valueOf(trasa.length), odczytane.get("liczba_wierszy"));
		Set<List<String>> wiersze = new HashSet<List<String>>();
		for (int a = 0; a < trasa.length; a++) {
			List<String> wiersz = new ArrayList<String>();
			// Read-back values are named column name plus row index, taken in the order of klucze.
			for (String klucz : klucze)
				wiersz.add(odczytane.get(klucz + a));
			wiersze.add(wiersz);
		}
		Set<List<String>> oczekiwane = new HashSet<List<String>>();
		for (String[] wiersz : trasa)
			oczekiwane.add(Arrays.asList(wiersz));
		// Lists compare element by element in order, so each row must match in every column,
		// though the rows may come back in any order.
		assertEquals(oczekiwane, wiersze);
	}
}
