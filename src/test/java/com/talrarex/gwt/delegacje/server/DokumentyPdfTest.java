/*
 * Checks the three PDF documents that DelegacjeServerImp fills: the domestic settlement, the
 * foreign settlement and the vehicle log. Each test builds the input maps and rows and runs the
 * server call inside nowyPlik, which finds the one file that the call adds to the Wygenerowane
 * folder. pola then reads that file's form fields and deletes the file. Assertions name each field
 * by its full path under P, tying each input column to its place in the template.
 */
package com.talrarex.gwt.delegacje.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfReader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

/**
 * Wypelnienie trzech formularzy PDF przez DelegacjeServerImp i odczyt zapisanych plikow z folderu
 * Wygenerowane.
 */
public class DokumentyPdfTest {

	/**
	 * Prefix shared by every field name in the templates, so a field is P plus its path, for
	 * example P + "Nr_del[0]".
	 */
	private static final String P = "form1[0].#subform[0].";

	/**
	 * JUnit 4 creates a new instance for each test method, so each test gets its own server
	 * object.
	 */
	private final DelegacjeServerImp serwer = new DelegacjeServerImp();

	/**
	 * Amounts shared by the settlement tests; Suma_do_zwrotu equals the others added up, 125.37 +
	 * 60 + 12 + 45 + 0 = 242.37, and the tests expect that value in kwota_do_zwrotu.
	 */
	private static HashMap<String, Double> obliczenia() {
		HashMap<String, Double> mapa = new HashMap<String, Double>();
		mapa.put("Ryczalt_za_dojazdy", 125.37);
		mapa.put("Dieta", 60.0);
		mapa.put("Ryczalt_sr_miejsckie", 12.0);
		mapa.put("Ryczalt_nocleg", 45.0);
		mapa.put("Zwrot_za_wydatki", 0.0);
		mapa.put("Suma_do_zwrotu", 242.37);
		return mapa;
	}

	/** Uruchamia zapis i zwraca jedyny nowy plik w folderze Wygenerowane. */
	private static File nowyPlik(Runnable zapis) {
		// The output folder under the templates directory, listed before and after the save.
		File katalog = new File(AddDocumentFromTemplate.sPdfDir, "Wygenerowane");
		String[] przed = katalog.list();
		// list returns null when the folder does not exist yet, which counts as no earlier files.
		List<String> stare = przed == null ? new ArrayList<String>() : Arrays.asList(przed);
		// Runs between the two listings; any other writer to the folder in between would change
		// the count of new files.
		zapis.run();
		String[] po = katalog.list();
		assertTrue("brak folderu " + katalog, po != null);
		List<File> nowe = new ArrayList<File>();
		for (String nazwa : po)
			if (!stare.contains(nazwa))
				nowe.add(new File(katalog, nazwa));
		// Exactly one new file is required: none means the call wrote nothing, and more than one
		// leaves no way to pick the right one.
		assertEquals("nowe pliki w " + katalog, 1, nowe.size());
		return nowe.get(0);
	}

	/**
	 * Reads the form fields and closes the reader; the finally deletes the file even when reading
	 * fails, so generated files do not build up across runs.
	 */
	private static AcroFields pola(File plik) throws Exception {
		try {
			PdfReader reader = new PdfReader(plik.getPath());
			AcroFields pola = reader.getAcroFields();
			reader.close();
			return pola;
		} finally {
			// delete's boolean result is not checked, so a file that cannot be removed does not
			// fail the test.
			plik.delete();
		}
	}

	@Test
	public void rozliczenieKrajowe() throws Exception {
		final HashMap<String, String> dane = new HashMap<String, String>();
		dane.put("Imie_nazwisko", "Jan Kowalski");
		dane.put("Miasto_docelowe", "Łódź");
		dane.put("Data_odjazdu", "2024-03-12");
		dane.put("Data_powrotu", "2024-03-13");
		dane.put("Numer_delegacji", "DK/7/2024");
		dane.put("Cel_wyjazdu", "Szkolenie");
		dane.put("PM_pracownika", "1234");
		dane.put("Sr_lokomocji", "Samochod pow 900 cm");
		dane.put("Rachunki_paliwo", "Nie");
		// Eight columns per row: departure city, date and time, arrival city, date and time,
		// transport and km.
		final String[][] trasa = {
				{"Warszawa", "2024-03-12", "7:30", "Łódź", "2024-03-12", "9:45", "Pojazd prywatny", "135"},
				{"Łódź", "2024-03-13", "16:00", "Warszawa", "2024-03-13", "18:10", "Pojazd prywatny", "135"}};

		AcroFields pola = pola(nowyPlik(new Runnable() {
			public void run() {
				// null, the empty map and false are passed as they are; only dane, trasa and the
				// amounts are checked in the output.
				serwer.stworz_rozliczenia_del_kraj(dane, null, trasa, obliczenia(), new HashMap<String, String>(), false);
			}
		}));

		assertEquals("DK/7/2024", pola.getField(P + "Nr_del[0]"));
		assertEquals("Jan Kowalski", pola.getField(P + "nazwisko[0]"));
		assertEquals("Łódź", pola.getField(P + "miasto_docelowe[0]"));
		assertEquals("2024-03-12", pola.getField(P + "od_data[0]"));
		// Row1[0] holds the first route row and Row1[1] the second.
		assertEquals("Warszawa", pola.getField(P + "tabela_trasa[0].Row1[0].wyjazd_miejscowosc[0]"));
		assertEquals("9:45", pola.getField(P + "tabela_trasa[0].Row1[0].przyjazd_godznia[0]"));
		assertEquals("Łódź", pola.getField(P + "tabela_trasa[0].Row1[1].wyjazd_miejscowosc[0]"));
		assertEquals("Pojazd prywatny", pola.getField(P + "tabela_trasa[0].Row1[1].srodek_transportu[0]"));
		assertEquals("135", pola.getField(P + "tabela_trasa[0].Row1[1].Km[0]"));
		// A third row, beyond the two given, stays empty, and so does the first expense row.
		assertEquals("", pola.getField(P + "tabela_trasa[0].Row1[2].Km[0]"));
		assertEquals("", pola.getField(P + "tab_wydatki[0].Row1[0].wydatki[0]"));
		// Amounts come out in their string form, so the Double 125.37 appears as "125.37".
		assertEquals("125.37", pola.getField(P + "rdojazdy[0]"));
		assertEquals("242.37", pola.getField(P + "kwota_do_zwrotu[0]"));
	}

	@Test
	public void rozliczenieZagraniczne() throws Exception {
		final HashMap<String, String> dane = new HashMap<String, String>();
		dane.put("Imie_nazwisko", "Anna Nowak");
		dane.put("Miasto_docelowe", "Berlin");
		dane.put("Kraj_docelowy", "Niemcy");
		dane.put("Data_odjazdu", "2024-05-06");
		dane.put("Data_powrotu", "2024-05-08");
		dane.put("Numer_delegacji", "DZ/3/2024");
		dane.put("Cel_wyjazdu", "Targi");
		dane.put("PM_pracownika", "5678");
		dane.put("Kurs_przed_dnia", "EUR - 4.31 PLN");
		dane.put("Data_wyjazd_z_kraju", "2024-05-06");
		dane.put("Data_powrot_do_kraju", "2024-05-08");
		// Twelve columns per row: departure country, city, date and time, arrival country, city,
		// date and time, transport, km, and the border-crossing date and time.
		final String[][] trasa = {
				{"Polska", "Poznań", "2024-05-06", "6:00", "Niemcy", "Berlin", "2024-05-06", "10:30", "Pojazd prywatny", "270", "2024-05-06", "8:15"},
				{"Niemcy", "Berlin", "2024-05-08", "14:00", "Polska", "Poznań", "2024-05-08", "18:20", "Pojazd prywatny", "270", "2024-05-08", "16:05"}};
		final HashMap<String, Double> obliczenia = obliczenia();
		// The station lump sum is added to the shared amounts only for the foreign form.
		obliczenia.put("Ryczalt_dworzec", 10.0);

		AcroFields pola = pola(nowyPlik(new Runnable() {
			public void run() {
				serwer.stworz_rozliczenia_del_zagra(dane, null, trasa, obliczenia, new HashMap<String, String>(), false);
			}
		}));

		assertEquals("DZ/3/2024", pola.getField(P + "Nr_del[0]"));
		assertEquals("Anna Nowak", pola.getField(P + "nazwisko[0]"));
		assertEquals("Niemcy", pola.getField(P + "panstwo_docelowe[0]"));
		assertEquals("EUR - 4.31 PLN", pola.getField(P + "kurs_przeddnia[0]"));
		// The separate country and city columns are written together into one field as "Polska,
		// Poznań".
		assertEquals("Polska, Poznań", pola.getField(P + "tabela_trasa[0].Row1[0].wyjazd_miejscowosc[0]"));
		assertEquals("Niemcy, Berlin", pola.getField(P + "tabela_trasa[0].Row1[0].przyjazd_miejscowosc[0]"));
		assertEquals("2024-05-08", pola.getField(P + "tabela_trasa[0].Row1[1].wyjazd_data[0]"));
		assertEquals("Pojazd prywatny", pola.getField(P + "tabela_trasa[0].Row1[1].srodek_transportu[0]"));
		assertEquals("270", pola.getField(P + "tabela_trasa[0].Row1[1].Km[0]"));
		assertEquals("", pola.getField(P + "tab_wydatki[0].Row1[0].cena[0]"));
		// The Double 10.0 appears as "10.0", with the decimal point of Java's default conversion.
		assertEquals("10.0", pola.getField(P + "rdworzec[0]"));
		assertEquals("242.37", pola.getField(P + "kwota_do_zwrotu[0]"));
	}

	@Test
	public void kartaEwidencjiPojazdu() throws Exception {
		final HashMap<String, String> dane = new HashMap<String, String>();
		dane.put("Imie_nazwisko", "Jan Kowalski");
		dane.put("PM_pracownika", "1234");
		dane.put("Srodek_lokomocji", "Samochod pow 900 cm");
		dane.put("Numer_rejestracyjny", "WA 12345");
		dane.put("Marka_pojazdu", "Škoda");
		// The sums arrive as text and are expected unchanged: 270.0 km and 225.67, which is 270 ×
		// 0.8358 = 225.666 rounded, not the 225.66 that the two rounded rows add up to.
		dane.put("Suma_km", "270.0");
		dane.put("Suma_km_x_stawka", "225.67");
		// Six columns per row: date and time, route, delegation number, rate, km, and km × rate,
		// where 135 × 0.8358 = 112.833 gives 112.83.
		final String[][] tabela = {
				{"2024-03-12 7:30", "Warszawa - Łódź", "DK/7/2024", "0.8358", "135", "112.83"},
				{"2024-03-13 16:00", "Łódź - Warszawa", "DK/7/2024", "0.8358", "135", "112.83"}};

		AcroFields pola = pola(nowyPlik(new Runnable() {
			public void run() {
				serwer.Stworz_karte_ewidencji_pojazdu(dane, tabela, new HashMap<String, String>());
			}
		}));

		assertEquals("Jan Kowalski", pola.getField(P + "imie_nazwisko[0]"));
		assertEquals("WA 12345", pola.getField(P + "nr_rejestracyjny[0]"));
		assertEquals("Škoda", pola.getField(P + "marka[0]"));
		// In this template the row number is in the name: Row1[0] is the first row, Row2[0] the
		// second, and Row3 stays empty.
		assertEquals("Warszawa - Łódź", pola.getField(P + "tab_ewidencja[0].Row1[0].opis_trasy[0]"));
		assertEquals("2024-03-13 16:00", pola.getField(P + "tab_ewidencja[0].Row2[0].data[0]"));
		assertEquals("112.83", pola.getField(P + "tab_ewidencja[0].Row2[0].km_x_stawka[0]"));
		assertEquals("", pola.getField(P + "tab_ewidencja[0].Row3[0].km[0]"));
		assertEquals("270.0", pola.getField(P + "Table1[0].Row1[0].suma_km[0]"));
		assertEquals("225.67", pola.getField(P + "Table1[0].Row1[0].suma_km_x_stawka[0]"));
	}
}
