/*
 * Drives the domestic delegation form in the browser through the Ui helpers. The first test to run
 * loads the module on a host page; every test then hands its steps to Ui.waitFor, gated on the
 * route table being present. All tests share that one page, so each one leaves the route table
 * empty when it ends. testOdcinekDodajModyfikujUsun has a date pair rejected, then adds, edits and
 * removes a segment; testOblicz adds a segment, checks the computed amounts and removes the
 * segment again.
 */
package com.talrarex.gwt.delegacje.client;

import static com.talrarex.gwt.ui.Ui.clickButton;
import static com.talrarex.gwt.ui.Ui.row;
import static com.talrarex.gwt.ui.Ui.rows;
import static com.talrarex.gwt.ui.Ui.text;
import static com.talrarex.gwt.ui.Ui.type;

import com.google.gwt.dom.client.Document;
import com.google.gwt.junit.client.GWTTestCase;
import com.talrarex.gwt.ui.Ui;

/** The domestic form, opened from its host page and worked as a user does. */
public class DelegacjaKrajowaGwtTest extends GWTTestCase {

	/**
	 * Static, so it keeps its value across test methods: only the first test loads the module, and
	 * later tests reuse its page.
	 */
	private static boolean started;

	public String getModuleName() {
		return "com.talrarex.gwt.delegacje.DelegacjaKrajowaTest";
	}

	/** Opens the form once, then runs the steps. */
	private void start(final Runnable... steps) {
		delayTestFinish(90000);
		if (!started) {
			started = true;
			// The delegation number includes the current time, so it differs on each run and never
			// repeats one from an earlier run.
			Ui.hostPage("imieNazwisko", "Jan Kowalski", "celWyjazdu", "Szkolenie",
					"numerDelegacji", "TK/" + System.currentTimeMillis(), "dataOdjazdu", "2026-01-05",
					"dataPowrotu", "2026-01-06", "miastoDocelowe", "Kraków", "krajDocelowy", "",
					"spolka", "01", "dataKursu", "05-01-2026", "ActivityID", "1", "DocIDs", "2", "ProcessID", "3");
			new Delegacje().onModuleLoad();
		}
		Ui.waitFor(new Ui.Condition() {
			public boolean holds() {
				// Checked for every test, not only the first, so no steps start before the form
				// has finished building.
				return Document.get().getElementById("trasaDelKraj") != null && zmienne.get_srodek_transportu() != null;
			}
		}, steps);
	}

	private static void odcinek(String wyjazdData, String przyjazdData, String km) {
		clickButton("Dodaj nowy odcinek");
		type("Wyjazd-Miejscowość", "Warszawa");
		type("Wyjazd-Data", wyjazdData);
		type("Wyjazd-Godzine", "8:00");
		type("Przyjazd-Miejscowość", "Kraków");
		type("Przyjazd-Data", przyjazdData);
		type("Przyjazd-Godzina", "14:00");
		type("Środek transportu", "Pojazd służbowy");
		type("Km", km);
		clickButton("Akceptuj");
	}

	private static final String TRASA = "trasaDelKraj";

	private static Runnable usunPierwszyOdcinek() {
		return new Runnable() {
			public void run() {
				Ui.click(rows(TRASA).get(0)[0]);
				clickButton("Usuń odcinek");
			}
		};
	}

	public void testOdcinekDodajModyfikujUsun() {
		start(new Runnable() {
			// Arrival one day before departure: the form must refuse it and leave the route table
			// empty.
			public void run() {
				odcinek("2026-01-05", "2026-01-04", "300");
			}
		}, new Runnable() {
			public void run() {
				assertTrue(text().contains("Data przyjazdu jest wcześniejsza niż data wyjazdu"));
				assertEquals(0, rows(TRASA).size());
				clickButton("OK");
				// After OK the segment dialog is still open with the typed values, so only the
				// arrival date is retyped before accepting again.
				type("Przyjazd-Data", "2026-01-06");
				clickButton("Akceptuj");
			}
		}, new Runnable() {
			public void run() {
				assertEquals("Warszawa|2026-01-05|8:00|Kraków|2026-01-06|14:00|Pojazd służbowy|300|", row(TRASA, 0));
				Ui.click(rows(TRASA).get(0)[0]);
				clickButton("Modyfikuj odcinek");
				// Modyfikuj opens the dialog already filled from the selected row.
				assertEquals("300", Ui.value("Km"));
				type("Km", "320");
				clickButton("Akceptuj");
			}
		}, new Runnable() {
			public void run() {
				// Modifying replaces the row in place: the count stays at 1 and only Km changes.
				assertEquals(1, rows(TRASA).size());
				assertEquals("Warszawa|2026-01-05|8:00|Kraków|2026-01-06|14:00|Pojazd służbowy|320|", row(TRASA, 0));
			}
		}, usunPierwszyOdcinek(), new Runnable() {
			public void run() {
				assertEquals(0, rows(TRASA).size());
				finishTest();
			}
		});
	}

	public void testOblicz() {
		start(new Runnable() {
			public void run() {
				type("Czy koszty paliwa przedstawiono w rachunkach", "Przedstawiono");
				type("Ilość niezapewnionych noclegów", "1");
				odcinek("2026-01-05", "2026-01-06", "300");
			}
		}, new Runnable() {
			public void run() {
				clickButton("Oblicz");
			}
		}, new Runnable() {
			public void run() {
				String okno = text();
				// 30 h: a day and 6 hours, 1.5 rates of 30; one night 45
				assertTrue(okno, okno.contains("Dieta|45 Zł|"));
				assertTrue(okno, okno.contains("Ryczałt za nocleg|45 Zł|"));
				// The total of 90 is the Dieta of 45 plus the Ryczałt za nocleg of 45.
				assertTrue(okno, okno.replaceAll("\\s+", " ").contains("Wartość rozliczenia delegacji: 90 ZŁ"));
				clickButton("Anuluj");
			}
		}, usunPierwszyOdcinek(), new Runnable() {
			public void run() {
				finishTest();
			}
		});
	}
}
