package com.talrarex.gwt.PzModule.client;

import static com.talrarex.gwt.ui.Ui.clickButton;
import static com.talrarex.gwt.ui.Ui.rows;
import static com.talrarex.gwt.ui.Ui.text;
import static com.talrarex.gwt.ui.Ui.type;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.InputElement;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.Window;
import com.talrarex.gwt.ui.Ui;

import java.util.ArrayList;
import java.util.List;

/**
 * The pairing of goods-received notes with an invoice, opened from its host page and worked as a user
 * does. The tests share the page in any order: each reads what the grids show when it starts, and only
 * testAkceptuj closes the page (the other tests do not need its Akceptuj/Anuluj buttons). Closing
 * disables both buttons for good, so the page can be closed once: Anuluj is not clicked here.
 */
public class PzModuleGwtTest extends GWTTestCase {

	/**
	 * This is static, so only the first test to run opens the page. The rest reuse it with
	 * whatever state earlier tests left.
	 */
	private static boolean started;
	/** Ids of the upper grid (positions to choose from) and the lower one (chosen positions). */
	private static String wybor, dodane;

	// columns of both grids: 0 checkbox, 1 Nr ZZ ... 7 Ilość; then upper: 8 Cena jedn., 9 Wartość;
	// lower: 8 Nowa ilość, 9 Cena jedn., 10 Nowa cena jedn., 11 Wartość
	private static final int NR_ZZ = 1, ILOSC = 7, W_WARTOSC = 9, NOWA_ILOSC = 8, CENA = 9, NOWA_CENA = 10,
			WARTOSC = 11;

	/** The host page's values. */
	static final String[] STRONA = { "ActivityID", "1", "PzIDs", "10", "ProcessID", "3", "PM_pracownika", "PM1",
			"NumerDostawcy", "D1", "ZmiennaDodatkowa", "", "DocIds", "2", "Spolka", "01",
			"jednostkaIloscWartosc", "kg=100,500", "wartoscZFaktury", "500", "tolerancja", "50",
			"limitDlaTolerancji", "1000", "IframeURL", "about:blank" };

	public String getModuleName() {
		return "com.talrarex.gwt.PzModule.PzModuleTest";
	}

	/** Opens the page once, then runs the steps once both grids show their rows. */
	private void start(final Runnable... steps) {
		// Each test fails unless finishTest is reached within 90 s, so every chain of steps ends
		// in finishTest.
		delayTestFinish(90000);
		if (!started) {
			started = true;
			Ui.hostPage(STRONA);
			new PzModule().onModuleLoad();
		}
		Ui.waitFor(new Ui.Condition() {
			public boolean holds() {
				wybor = Ui.panel("Tabela wyboru pozycji");
				dodane = Ui.panel("Podgląd wybranych pozycji");
				// Both grids must have rows: testDodajUsun takes row 0 of each, and testNowaIlosc
				// searches the lower one.
				return wybor != null && dodane != null && rows(wybor).size() > 0 && rows(dodane).size() > 0;
			}
		}, steps);
	}

	private static double liczba(Element cell) {
		return Double.parseDouble(cell.getInnerText().replace('\u00a0', ' ').trim());
	}

	private static double suma(String grid, int col) {
		double s = 0;
		for (Element[] r : rows(grid))
			s += liczba(r[col]);
		return s;
	}

	/** The totals in the grid's toolbars (its read-only fields). */
	private static double[] sumy(String grid) {
		List<Double> list = new ArrayList<Double>();
		// Only read-only inputs count, in document order, so s[0] and s[1] follow the toolbar's
		// field order. An empty value throws on parsing.
		NodeList<Element> inputs = Document.get().getElementById(grid).getElementsByTagName("input");
		for (int i = 0; i < inputs.getLength(); i++)
			if (InputElement.as(inputs.getItem(i)).isReadOnly())
				list.add(Double.parseDouble(InputElement.as(inputs.getItem(i)).getValue()));
		double[] s = new double[list.size()];
		for (int i = 0; i < s.length; i++)
			s[i] = list.get(i);
		return s;
	}

	/** The lower grid's totals (Nowa ilość, Wartość) are the sums of its rows. */
	private static void assertSumyDodanych() {
		double[] s = sumy(dodane);
		assertEquals(suma(dodane, NOWA_ILOSC), s[0], 0.005);
		assertEquals(suma(dodane, WARTOSC), s[1], 0.005);
	}

	/** Each group header names its group, counts its rows and shows the sums of the two columns over them. */
	private static void assertGrupy(String grid, String nazwa1, int col1, String nazwa2, int col2) {
		NodeList<Element> trs = Document.get().getElementById(grid).getElementsByTagName("tr");
		String header = null, group = null;
		int n = 0, headers = 0;
		double s1 = 0, s2 = 0;
		// The loop runs one step past the last tr, with tr null, so the last group's header is
		// also checked against its rows.
		for (int i = 0; i <= trs.getLength(); i++) {
			Element tr = i < trs.getLength() ? trs.getItem(i) : null;
			// Data rows carry data-gxrow. The last one's Nr ZZ names the group, and its two
			// columns are added to the group's sums.
			if (tr != null && tr.getAttribute("data-gxrow").length() > 0) {
				NodeList<Element> tds = tr.getElementsByTagName("td");
				group = tds.getItem(NR_ZZ).getInnerText().replace('\u00a0', ' ').trim();
				s1 += liczba(tds.getItem(col1));
				s2 += liczba(tds.getItem(col2));
				n++;
				continue;
			}
			// A tr with exactly one td is a group header. Any other row is a column header and is
			// skipped without closing the group.
			if (tr != null && tr.getElementsByTagName("td").getLength() != 1)
				continue; // the column headers
			// A header is checked only when the next header or the end arrives, since its rows
			// follow it. Rows before the first header are counted but then reset, never checked.
			if (header != null) {
				String h = header.replaceAll("\\s+", " ").trim();
				// For example, two ZZ/1 rows with ilość 3 and 4 and wartość 30 and 40 must give
				// "ZZ/1 (2 Elementy ) Suma ilość: 7, Suma wartość: 70". With n of 1 or 0 the word
				// is "Element".
				String start = group + " (" + n + " " + (n > 1 ? "Elementy" : "Element") + " ) Suma " + nazwa1 + ": ";
				String middle = ", Suma " + nazwa2 + ": ";
				assertTrue(h + " / " + start, h.startsWith(start) && h.contains(middle));
				assertEquals(h, s1, Double.parseDouble(h.substring(start.length(), h.indexOf(middle))), 0.005);
				assertEquals(h, s2, Double.parseDouble(h.substring(h.indexOf(middle) + middle.length())), 0.005);
			}
			if (tr != null) {
				header = tr.getInnerText();
				headers++;
			}
			n = 0;
			s1 = s2 = 0;
		}
		// A grid with no group header fails here.
		assertTrue(headers > 0);
	}

	private static void assertGrupy() {
		assertGrupy(wybor, "ilość", ILOSC, "wartość", W_WARTOSC);
		assertGrupy(dodane, "Nowa ilość", NOWA_ILOSC, "Wartość", WARTOSC);
	}

	/** The cells Nr ZZ .. Ilość of a row, the same in both grids. */
	private static String klucz(Element[] cells) {
		StringBuilder sb = new StringBuilder();
		// Only columns 1..7 are used, which both grids share, so a row can be found again after it
		// moves between grids. Identical rows give equal keys.
		for (int c = NR_ZZ; c <= ILOSC; c++)
			sb.append(cells[c].getInnerText().trim()).append('|');
		return sb.toString();
	}

	/**
	 * All matching indexes are returned, because equal rows give the same key.
	 */
	private static List<Integer> wiersze(String grid, String klucz) {
		List<Integer> found = new ArrayList<Integer>();
		List<Element[]> rows = rows(grid);
		for (int i = 0; i < rows.size(); i++)
			if (klucz(rows.get(i)).equals(klucz))
				found.add(i);
		return found;
	}

	public void testWczytanie() {
		start(new Runnable() {
			public void run() {
				assertGrupy();
				assertSumyDodanych();
				// "kg (I:100, W:500 )" comes from the host page's jednostkaIloscWartosc value
				// "kg=100,500".
				assertTrue(text().contains("Podgląd wybranych pozycji | Dane z faktury = kg (I:100, W:500 )"));
				finishTest();
			}
		});
	}

	public void testDodajUsun() {
		final double[] przed = new double[2];
		final int[] liczby = new int[2];
		final String[] klucz = new String[1];
		final double[] pozycja = new double[2];
		start(new Runnable() {
			public void run() {
				// Start with nothing selected in either grid, whatever earlier tests left.
				clickButton(wybor, "Odznacz wszystko");
				clickButton(dodane, "Odznacz wszystko");
			}
		}, new Runnable() {
			public void run() {
				// first a position of another group goes back up, so that the one taken down
				// below comes back among other groups
				Ui.click(rows(dodane).get(0)[0]);
			}
		}, new Runnable() {
			public void run() {
				clickButton("Usuń");
			}
		}, new Runnable() {
			public void run() {
				// Only this row is selected, so the upper totals must equal its own Ilość and
				// Wartość.
				Element[] row = rows(wybor).get(0);
				klucz[0] = klucz(row);
				pozycja[0] = liczba(row[ILOSC]);
				pozycja[1] = liczba(row[W_WARTOSC]);
				liczby[0] = rows(wybor).size();
				liczby[1] = rows(dodane).size();
				double[] s = sumy(dodane);
				przed[0] = s[0];
				przed[1] = s[1];
				Ui.click(row[0]);
			}
		}, new Runnable() {
			public void run() {
				// the upper totals are those of the selected rows: Ilość, Wartość
				double[] s = sumy(wybor);
				assertEquals(pozycja[0], s[0], 0.005);
				assertEquals(pozycja[1], s[1], 0.005);
				clickButton("Dodaj");
			}
		}, new Runnable() {
			public void run() {
				assertEquals(liczby[0] - 1, rows(wybor).size());
				assertEquals(liczby[1] + 1, rows(dodane).size());
				List<Integer> dodany = wiersze(dodane, klucz[0]);
				assertFalse(dodany.isEmpty());
				// When equal rows already exist below, the last match is taken as the one just
				// added.
				Element[] row = rows(dodane).get(dodany.get(dodany.size() - 1));
				assertEquals(pozycja[0], liczba(row[NOWA_ILOSC]), 0.00005);
				// A newly added row starts with Nowa ilość equal to Ilość and Nowa cena equal to
				// Cena.
				assertEquals(liczba(row[CENA]), liczba(row[NOWA_CENA]), 0.00005);
				double[] s = sumy(dodane);
				assertEquals(przed[0] + pozycja[0], s[0], 0.005);
				assertEquals(przed[1] + pozycja[1], s[1], 0.005);
				assertGrupy();
				Ui.click(row[0]);
			}
		}, new Runnable() {
			public void run() {
				clickButton("Usuń");
			}
		}, new Runnable() {
			public void run() {
				assertEquals(liczby[0], rows(wybor).size());
				assertEquals(liczby[1], rows(dodane).size());
				assertFalse(wiersze(wybor, klucz[0]).isEmpty());
				double[] s = sumy(dodane);
				assertEquals(przed[0], s[0], 0.005);
				assertEquals(przed[1], s[1], 0.005);
				// the upper grid is again in Nr ZZ order, each group in one piece
				List<Element[]> w = rows(wybor);
				// compareTo orders text, not numbers, so "ZZ/10" must come before "ZZ/2".
				for (int i = 1; i < w.size(); i++)
					assertTrue(w.get(i - 1)[NR_ZZ].getInnerText().trim().compareTo(w.get(i)[NR_ZZ].getInnerText().trim()) <= 0);
				assertGrupy();
				finishTest();
			}
		});
	}

	public void testNowaIlosc() {
		final int[] r = new int[1];
		final double[] przed = new double[5];
		start(new Runnable() {
			public void run() {
				List<Element[]> rows = rows(dodane);
				r[0] = 0;
				// A row with Ilość of at least 2 is needed so that 1 is a real change below it.
				// With no such row, get() runs past the end and throws IndexOutOfBoundsException.
				while (liczba(rows.get(r[0])[ILOSC]) < 2)
					r[0]++;
				Element[] row = rows.get(r[0]);
				przed[0] = liczba(row[NOWA_ILOSC]);
				przed[1] = liczba(row[WARTOSC]);
				przed[2] = liczba(row[NOWA_CENA]);
				double[] s = sumy(dodane);
				przed[3] = s[0];
				przed[4] = s[1];
				// Ilość + 1 exceeds the delivered quantity, so the grid must refuse it.
				Ui.edit(row[NOWA_ILOSC], String.valueOf(liczba(row[ILOSC]) + 1));
			}
		}, new Runnable() {
			public void run() {
				// above the delivered quantity: held back
				Element[] row = rows(dodane).get(r[0]);
				assertEquals(przed[0], liczba(row[NOWA_ILOSC]), 0.00005);
				assertEquals(przed[1], liczba(row[WARTOSC]), 0.00005);
				double[] s = sumy(dodane);
				assertEquals(przed[3], s[0], 0.005);
				assertEquals(przed[4], s[1], 0.005);
				Ui.edit(row[NOWA_ILOSC], "1");
			}
		}, new Runnable() {
			public void run() {
				// lower: the value is the new quantity times the new price, and the totals follow
				Element[] row = rows(dodane).get(r[0]);
				assertEquals(1, liczba(row[NOWA_ILOSC]), 0.00005);
				assertEquals(przed[2], liczba(row[WARTOSC]), 0.00005);
				double[] s = sumy(dodane);
				// The lower totals lose the row's old values and gain the new ones. For example,
				// totals of 10 and 200 with a row at 3 and 60 priced 20 become 8 and 160.
				assertEquals(przed[3] - przed[0] + 1, s[0], 0.005);
				assertEquals(przed[4] - przed[1] + przed[2], s[1], 0.005);
				assertGrupy();
				finishTest();
			}
		});
	}

	public void testFiltruj() {
		start(new Runnable() {
			public void run() {
				clickButton("Filtruj");
			}
		}, new Runnable() {
			public void run() {
				// The panel title is matched exactly as written.
				assertNotNull(Ui.panel("Filruj"));
				type("Zamówienie", "ZZ/1");
				type("Nr producenta", "P-1");
				clickButton("Akceptuj");
				Ui.waitFor(new Ui.Condition() {
					public boolean holds() {
						// The filter counts as applied once the grids hold exactly 100 and 200
						// rows. Other test data would need other counts.
						return rows(dodane).size() == 100 && rows(wybor).size() == 200;
					}
				}, new Runnable() {
					public void run() {
						assertNull(Ui.panel("Filruj"));
						assertGrupy();
						assertSumyDodanych();
						finishTest();
					}
				});
			}
		});
	}

	private static void assertPotwierdzenie(String tresc) {
		String okno = text();
		assertTrue(okno, okno.contains("UWAGA"));
		assertTrue(okno, okno.contains(tresc));
		assertTrue(okno, okno.contains("Na pewno chcesz zaakceptować parowanie"));
		// An empty hash means the page has not been closed.
		assertEquals("", Window.Location.getHash());
	}

	private static final String TOLERANCJA = "nie mieści sie w granicach przyjętych tolerancji";

	/** Sums over the lower grid's kg rows: Nowa ilość, Wartość. */
	private static double[] kg() {
		double[] s = new double[2];
		for (Element[] r : rows(dodane))
			if (r[5].getInnerText().trim().equalsIgnoreCase("kg")) {
				s[0] += liczba(r[NOWA_ILOSC]);
				s[1] += liczba(r[WARTOSC]);
			}
		return s;
	}

	/** Confirms for each rule (answered No, the page stays), then closes when nothing is to confirm. */
	public void testAkceptuj() {
		final double[] roznica = new double[1];
		start(new Runnable() {
			public void run() {
				// a value 1000 above quantity times price in a row with a quantity
				int r = 0;
				// This takes the first row with a non-zero Nowa ilość. With none, get() throws.
				while (liczba(rows(dodane).get(r)[NOWA_ILOSC]) == 0)
					r++;
				Element[] row = rows(dodane).get(r);
				// Raising Wartość by 1000 makes the row's value disagree with quantity times
				// price.
				Ui.edit(row[WARTOSC], String.valueOf(liczba(row[WARTOSC]) + 1000));
			}
		}, new Runnable() {
			public void run() {
				// below the limit the values must be equal
				PzModule.wartoscZFaktury = 500;
				PzModule.limitDlaTolerancji = 1000;
				clickButton("Akceptuj");
			}
		}, new Runnable() {
			public void run() {
				assertPotwierdzenie(TOLERANCJA);
				// Answering No must leave the page open, so the next Akceptuj can reach the next
				// rule.
				clickButton("No");
			}
		}, new Runnable() {
			public void run() {
				assertFalse(text().contains("UWAGA"));
				// from the limit on they may differ by the tolerance (in grosze)
				double staraWartosc = 0;
				for (Element[] r : rows(dodane))
					staraWartosc += liczba(r[ILOSC]) * liczba(r[CENA]);
				// The difference is in grosze: value sums of 1234.56 and 234.56 give 123456 −
				// 23456 = 100000.
				roznica[0] = Math.abs(Math.round(suma(dodane, WARTOSC) * 100) - Math.round(staraWartosc * 100));
				PzModule.wartoscZFaktury = 1000;
				// Half the difference is still exceeded, so the tolerance rule must ask again.
				PzModule.tolerancja = (float) (roznica[0] / 2);
				clickButton("Akceptuj");
			}
		}, new Runnable() {
			public void run() {
				assertPotwierdzenie(TOLERANCJA);
				clickButton("No");
			}
		}, new Runnable() {
			public void run() {
				assertFalse(text().contains("UWAGA"));
				// within the tolerance, but the invoice's kg totals differ
				PzModule.tolerancja = (float) (roznica[0] + 100);
				double[] kg = kg();
				// The invoice's kg totals are one above the grid's, so the unit check must ask.
				PzModule.jednostkaIloscWartosc.put("kg", new String[] { String.valueOf(kg[0] + 1), String.valueOf(kg[1] + 1) });
				clickButton("Akceptuj");
			}
		}, new Runnable() {
			public void run() {
				assertPotwierdzenie("Występują różnice w wartościach i ilościach. Dla jednostki o sumbolu [kg]");
				clickButton("No");
			}
		}, new Runnable() {
			public void run() {
				assertFalse(text().contains("UWAGA"));
				double[] kg = kg();
				// With equal kg totals nothing is left to confirm, so the page closes with
				// #zapisano.
				PzModule.jednostkaIloscWartosc.put("kg", new String[] { String.valueOf(kg[0]), String.valueOf(kg[1]) });
				clickButton("Akceptuj");
				Ui.waitFor(new Ui.Condition() {
					public boolean holds() {
						return "#zapisano".equals(Window.Location.getHash());
					}
				}, new Runnable() {
					public void run() {
						assertFalse(text().contains("UWAGA"));
						finishTest();
					}
				});
			}
		});
	}
}
