/*
 * Drives the foreign-delegation form in the browser under GWTTestCase. Each test opens the form
 * through start, which loads the module only once per run and then waits until the route grid and
 * the country list exist before it runs the test's steps. Steps are Runnables that Ui runs 100 ms
 * apart, so each one sees the page after the previous one has acted. A step that must wait for a
 * server answer nests another Ui.waitFor. Every test ends by calling finishTest, and the form
 * stays loaded for the tests that follow.
 */
package com.talrarex.gwt.delegacje.client;

import static com.talrarex.gwt.ui.Ui.clickButton;
import static com.talrarex.gwt.ui.Ui.row;
import static com.talrarex.gwt.ui.Ui.text;
import static com.talrarex.gwt.ui.Ui.type;

import com.google.gwt.dom.client.Document;
import com.google.gwt.junit.client.GWTTestCase;
import com.talrarex.gwt.ui.Ui;

import java.util.HashMap;

/** The foreign form (destination Niemcy), rate date a Saturday, rates from the NBP stand-in. */
public class DelegacjaZagranicznaGwtTest extends GWTTestCase {

	/**
	 * Static, so only the first test builds the host page and loads the module; later tests in the
	 * same run reuse the loaded form and must find it still usable.
	 */
	private static boolean started;

	/**
	 * Id of the route grid: start waits for it to exist, and row and rows read segments from it.
	 */
	private static final String TRASA = "trasaDelZagra";

	/**
	 * Names the GWT module that the test harness compiles and loads for these tests.
	 */
	public String getModuleName() {
		return "com.talrarex.gwt.delegacje.DelegacjaZagranicznaTest";
	}

	/** Opens the form once, then runs the steps. */
	private void start(final Runnable... steps) {
		// Makes the test asynchronous: it passes only if finishTest is called within 90 s,
		// otherwise it times out, so every chain of steps must end in finishTest.
		delayTestFinish(90000);
		if (!started) {
			started = true;
			// The hidden divs are added before onModuleLoad, so they are already in the page when
			// the module starts; numerDelegacji takes the current time, so each run has a new
			// number.
			Ui.hostPage("imieNazwisko", "Jan Kowalski", "celWyjazdu", "Targi",
					"numerDelegacji", "TZ/" + System.currentTimeMillis(), "dataOdjazdu", "2026-01-05",
					"dataPowrotu", "2026-01-07", "miastoDocelowe", "Berlin", "krajDocelowy", "Niemcy",
					"spolka", "01", "dataKursu", "10-01-2026", "ActivityID", "1", "DocIDs", "2", "ProcessID", "3");
			new Delegacje().onModuleLoad();
		}
		// Polls every 100 ms until the grid is rendered and the country state has arrived, then
		// runs the steps in order; if that never happens, the 90 s limit fails the test.
		Ui.waitFor(new Ui.Condition() {
			public boolean holds() {
				return Document.get().getElementById(TRASA) != null && zmienne.get_panstwa_state() != null;
			}
		}, steps);
	}

	/**
	 * Builds a step that adds one route segment through the segment window. skad and dokad are
	 * "country/city" and the times are "date time", so "Polska/Warszawa" gives Polska and
	 * Warszawa; an argument without its separator throws ArrayIndexOutOfBoundsException inside the
	 * step.
	 */
	private static Runnable odcinek(final String skad, final String wyjazd, final String dokad, final String przyjazd,
			final String granica) {
		return new Runnable() {
			public void run() {
				// Opens the segment window whose fields the following lines fill; type finds each
				// field by its exact label.
				clickButton("Dodaj nowy odcinek");
				type("Wyjazd-Kraj", skad.split("/")[0]);
				type("Wyjazd-Miejscowość", skad.split("/")[1]);
				type("Wyjazd-Data", wyjazd.split(" ")[0]);
				type("Wyjazd-Godzine", wyjazd.split(" ")[1]);
				type("Przyjazd-Kraj", dokad.split("/")[0]);
				type("Przyjazd-Miejscowość", dokad.split("/")[1]);
				type("Przyjazd-Data", przyjazd.split(" ")[0]);
				type("Przyjazd-Godzina", przyjazd.split(" ")[1]);
				type("Środek transportu", "Pojazd służbowy");
				// Every segment gets 570 km, which shows as the twelfth cell of its grid row.
				type("Km", "570");
				type("Data przekroczenia granicy", granica.split(" ")[0]);
				type("Godzina przekroczenia granicy", granica.split(" ")[1]);
				// Accepting adds the row to the grid; the next step runs only after Ui's 100 ms
				// delay.
				clickButton("Akceptuj");
			}
		};
	}

	public void testPodrozZPolskiDoNiemiecRozliczenie() {
		start(odcinek("Polska/Warszawa", "2026-01-05 6:00", "Niemcy/Berlin", "2026-01-05 22:00", "2026-01-05 19:00"),
				odcinek("Niemcy/Berlin", "2026-01-07 8:00", "Polska/Warszawa", "2026-01-07 20:00", "2026-01-07 11:00"),
				new Runnable() {
					public void run() {
						// The cells are departure country, city, date and time, then the same four
						// for arrival, then border-crossing date and time, transport and km, each
						// followed by "|".
						assertEquals("Polska|Warszawa|2026-01-05|6:00|Niemcy|Berlin|2026-01-05|22:00|2026-01-05|19:00|Pojazd służbowy|570|",
								row(TRASA, 0));
						assertEquals("Niemcy|Berlin|2026-01-07|8:00|Polska|Warszawa|2026-01-07|20:00|2026-01-07|11:00|Pojazd służbowy|570|",
								row(TRASA, 1));
						type("Czy koszty paliwa przedstawiono w rachunkach", "Przedstawiono");
						// Oblicz needs the exchange rate, so the next step polls for its text
						// before it checks the result.
						clickButton("Oblicz");
					}
				}, new Runnable() {
					public void run() {
						// the rate of Friday's table (a Saturday has none), 4.2181
						Ui.waitFor(new Ui.Condition() {
							public boolean holds() {
								// Waits for the exact shown text, with cell texts joined by "|"; a
								// different rate or date format keeps it polling until the 90 s
								// limit.
								return text().contains("Kurs EUR z dnia 09-01-2026|4.2181 Zł|");
							}
						}, new Runnable() {
							public void run() {
								// okno is also passed as the assertion message, so a failure shows
								// the whole shown text.
								String okno = text();
								// the domestic part: stretches of 13 h and 9 h, 30 + 15
								assertTrue(okno, okno.contains("Ryczałt za dojazdy|0 Zł|Dieta|45 Zł|"));
								// the foreign part, after the domestic one: 40 h abroad, two rates of 49 EUR
								assertTrue(okno, okno.contains("Ryczałt za nocleg|0 Zł|Dieta|413.37 Zł|"));
								// Collapsing whitespace lets the total match across line breaks;
								// 458.37 is the domestic 45 plus the foreign 98 EUR × 4.2181 =
								// 413.3738, rounded to 413.37.
								assertTrue(okno, okno.replaceAll("\\s+", " ").contains("Wartość rozliczenia delegacji: 458.37 ZŁ"));
								// The border-crossing times of the outbound and return segments
								// become the departure from and return to the country, 19:00 on
								// the 5th to 11:00 on the 7th, which is the 40 h abroad.
								HashMap<String, String> dane = Panel_zagraniczny_panele.pobierz_mape_danych_podstawowych();
								assertEquals("2026-01-05 19:00", dane.get("Data_wyjazd_z_kraju"));
								assertEquals("2026-01-07 11:00", dane.get("Data_powrot_do_kraju"));
								// Cancels the window before finishing, since the form stays loaded
								// for the other tests.
								clickButton("Anuluj");
								finishTest();
							}
						});
					}
				});
	}

	/**
	 * Label of the foreign part's local transport field, compared character for character by
	 * Ui.field.
	 */
	private static final String DOBY_ZAGRANICA = "Ilość rozpoczętych dób w których nie zapewniono przajazów środkami komunikacji miejscowej";

	/** What is left empty is not taken: the destination country, a count, a segment's country. */
	public void testPustePola() {
		// A one-element array lets the first step store the row count for the second step to read,
		// since the anonymous classes can only capture final locals.
		final int[] wiersze = new int[1];
		start(new Runnable() {
			public void run() {
				type("Czy koszty paliwa przedstawiono w rachunkach", "Przedstawiono");
				// The form is valid once fuel receipts are answered, so each later false comes
				// from the one field just changed.
				assertTrue(Panel_zagraniczny_panele.sprawdz_czy_dane_delegacji_zagranicznej_sa_ok());
				// Choosing the placeholder entry leaves no country, which validation rejects.
				type("Kraj docelowy", "wybierz państwo...");
				assertFalse(Panel_zagraniczny_panele.sprawdz_czy_dane_delegacji_zagranicznej_sa_ok());
				type("Kraj docelowy", "Niemcy");
				// the foreign part's local transport days (its tab is the one shown)
				type(DOBY_ZAGRANICA, "");
				// An empty count fails validation, while 0 passes on the next lines.
				assertFalse(Panel_zagraniczny_panele.sprawdz_czy_dane_delegacji_zagranicznej_sa_ok());
				type(DOBY_ZAGRANICA, "0");
				assertTrue(Panel_zagraniczny_panele.sprawdz_czy_dane_delegacji_zagranicznej_sa_ok());
				// Counts the rows before the segment is attempted, so the next step can show that
				// nothing was added.
				wiersze[0] = Ui.rows(TRASA).size();
				// a segment with no departure country
				clickButton("Dodaj nowy odcinek");
				// Wyjazd-Kraj is left unset, as are km and the border crossing.
				type("Wyjazd-Miejscowość", "Warszawa");
				type("Wyjazd-Data", "2026-01-05");
				type("Wyjazd-Godzine", "6:00");
				type("Przyjazd-Kraj", "Niemcy");
				type("Przyjazd-Miejscowość", "Berlin");
				type("Przyjazd-Data", "2026-01-05");
				type("Przyjazd-Godzina", "22:00");
				type("Środek transportu", "Pojazd służbowy");
				clickButton("Akceptuj");
			}
		}, new Runnable() {
			public void run() {
				// the segment window stays open with nothing added
				assertEquals(wiersze[0], Ui.rows(TRASA).size());
				clickButton("Anuluj");
				finishTest();
			}
		});
	}

	/**
	 * Calls the allowance calculations directly with meal counts and hours, so no window or server
	 * round trip is involved once the form is loaded.
	 */
	public void testDiety() {
		start(new Runnable() {
			public void run() {
				// bez means no meals were provided; posilki means one of each of the three counted
				// meals.
				int[] bez = { 0, 0, 0 };
				int[] posilki = { 1, 1, 1 };
				// domestic rate 30 from the server
				assertEquals(0.0, obliczenia.oblicz_diete_delegacji_krajowej(bez, new int[] { 8 }), 0.001);
				// With the domestic rate 30: 8 h gives nothing, 10 h half, 13 h and 24 h one rate,
				// 30 h one and a half and 34 h two; with one of each meal, 34 h gives 60 - 30 = 30
				// and 10 h gives 0.
				assertEquals(15.0, obliczenia.oblicz_diete_delegacji_krajowej(bez, new int[] { 10 }), 0.001);
				assertEquals(30.0, obliczenia.oblicz_diete_delegacji_krajowej(bez, new int[] { 13 }), 0.001);
				assertEquals(30.0, obliczenia.oblicz_diete_delegacji_krajowej(bez, new int[] { 24 }), 0.001);
				assertEquals(45.0, obliczenia.oblicz_diete_delegacji_krajowej(bez, new int[] { 30 }), 0.001);
				assertEquals(60.0, obliczenia.oblicz_diete_delegacji_krajowej(bez, new int[] { 34 }), 0.001);
				assertEquals(30.0, obliczenia.oblicz_diete_delegacji_krajowej(posilki, new int[] { 34 }), 0.001);
				assertEquals(0.0, obliczenia.oblicz_diete_delegacji_krajowej(posilki, new int[] { 10 }), 0.001);

				// Niemcy 49 EUR, at a rate of 1
				HashMap<String, String> kurs = new HashMap<String, String>();
				// The key is the currency followed by the date and the value is "rate;date", the
				// form pobierz_kurs_waluty returns; with rate 1 the results below equal the EUR
				// amounts.
				kurs.put("EUR10-01-2026", "1;10-01-2026");
				zmienne.wprowadz_mape_kursow_z_zewnetrzna_data(kurs);
				// At 49 EUR a day: 8 h gives a third (16.33), 10 h a half (24.5), 13 h and 24 h
				// the full 49, 30 h 49 + 16.33 and 34 h 49 + 24.5; one of each meal cuts a day to
				// a quarter, 12.25, and 8 h to 0.
				assertEquals(16.33, obliczenia.oblicz_diete_delegacji_zagranicznej(bez, new int[] { 8 }), 0.001);
				assertEquals(24.5, obliczenia.oblicz_diete_delegacji_zagranicznej(bez, new int[] { 10 }), 0.001);
				assertEquals(49.0, obliczenia.oblicz_diete_delegacji_zagranicznej(bez, new int[] { 13 }), 0.001);
				assertEquals(49.0, obliczenia.oblicz_diete_delegacji_zagranicznej(bez, new int[] { 24 }), 0.001);
				assertEquals(65.33, obliczenia.oblicz_diete_delegacji_zagranicznej(bez, new int[] { 30 }), 0.001);
				assertEquals(73.5, obliczenia.oblicz_diete_delegacji_zagranicznej(bez, new int[] { 34 }), 0.001);
				assertEquals(12.25, obliczenia.oblicz_diete_delegacji_zagranicznej(posilki, new int[] { 24 }), 0.001);
				assertEquals(0.0, obliczenia.oblicz_diete_delegacji_zagranicznej(posilki, new int[] { 8 }), 0.001);
				finishTest();
			}
		});
	}
}
