package com.talrarex.gwt.PzModule.server;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.talrarex.gwt.PzModule.client.Service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * GWT RPC servlet for the Service interface. Every method here returns generated or fixed sample
 * rows and reads none of its arguments.
 */
public class PzModuleServerImp extends RemoteServiceServlet implements
		Service {

	public PzModuleServerImp() {
		super();
	}

	/**
	 * Returns two tables keyed "podlaczone" and "niepodlaczone". Callers must not assume the two
	 * tables have the same row width: the first has 13 columns, the second 11.
	 */
	@Override
	public HashMap<String, String[][]> PobierzPZzBazy(String NumerDostawcy,
			String spolka, String processId) {
		HashMap<String, String[][]> ListaPz = new HashMap<String, String[][]>();

		String podlaczone[][] = new String[10][13];
		int i;

		/* losowe dane */
		Random generator = new Random();
		
		// Ten random rows. With i below 10, i % 10 equals i, so the order numbers run from
		// "nrZam10" to "nrZam19".
		for (i = 0; i < 10; i++) {
			int dod = i % 10;
			podlaczone[i][0]  = "nrZam1" + dod;
			podlaczone[i][1]  = "nrPoz1";
			podlaczone[i][2]  = "nrWagonu/dokumentu";
			podlaczone[i][3]  = "nazwaPoz";
			podlaczone[i][4]  = "kg";
			podlaczone[i][5]  = "id awiza";
			
			
			float cena = generator.nextFloat();
			// nextInt(100) already returns a value from 0 to 99, so the sign check below never
			// changes it.
			int ilosc = generator.nextInt(100); 
			if (ilosc < 0)
				ilosc = -ilosc;
			podlaczone[i][6] = String.valueOf(ilosc);// ilosc
			// Columns 7 and 9 start as copies of quantity and price, so both pairs hold equal
			// values on load.
			podlaczone[i][7] = podlaczone[i][6];
			podlaczone[i][8] = String.valueOf(Round(cena,2));// cena
			podlaczone[i][9] = podlaczone[i][8];
			// Net value is computed from the unrounded price and then rounded. With a price of
			// 0.456 and a quantity of 3, it gives 1.37, while column 8 shows 0.46.
			podlaczone[i][10] = String.valueOf(Round(cena * ilosc,2));// wartosc netto
			
			podlaczone[i][11] = "LINE NO";//linia 
			podlaczone[i][12] = "A";//lp 
		}

		/* stale dane */

		String niepodlaczone[][] = { 
				{ 
					"nrZam1", 
					"nrPoz1", 
					"",
					"jmiary", 
					"idAwiza", 
					"", 
					"100", 
					"10",
					"1000",
					"A",
					"B"
				},
				{ 
					"nrZam2", 
					"nrPoz1", 
					"nr wag",
					"nazwaPoz", 
					"jmiary", 
					"idAwiza", 
					"90", 
					"10",
					"900",
					"A",
					"B"
				},
				{ 
					"nrZam3", 
					"nrPoz2",
					"nr wag",
					"nazwaPoz", 
					"jmiary", 
					"idAwiza", 
					"10", 
					"50",
					"500",
					"A",
					"B"
				},
				{ 
					"nrZam4", 
					"nrPoz1", 
					"nr wag",
					"nazwaPoz", 
					"jmiary", 
					"idAwiza", 
					"1", 
					"100",
					"100",
					"A",
					"B"
				}};

		ListaPz.put("podlaczone", podlaczone);
		ListaPz.put("niepodlaczone", niepodlaczone);

		return ListaPz;
	}

	/**
	 * metoda dokonuje zamykania podgladu PZ w ewidencji pojazdu.
	 * 
	 * pztki_podlaczone to arrayList hashMap z wartosciami podlaczonych PZ,
	 * mapa_zm_procesu to mapa wartosci zmiennych procesu, ContextPath -
	 * sciezka kontekstu, zapisz - czy zapisac,
	 * przekroczonaTolerancja - czy przekroczono tolerancje
	 * 
	 * zwraca adres url lub null, gdy zapis sie nie powiodl
	 */
	public String ZamknijPodgladPZ(
			ArrayList<HashMap<String, String>> pztki_podlaczone,
			HashMap<String, String> mapa_zm_procesu, String ContextPath,
			boolean zapisz, boolean przekroczonaTolerancja) {

		if (zapisz) {
			// The single & evaluates both StworzPDF and ZapiszDoBazy even when the first returns
			// false, so neither step is skipped.
			if (StworzPDF() & ZapiszDoBazy())
				return System.getProperty("pz.url.zapisz", "http://www.google.pl/");
			else
				return null;

		} else
			return System.getProperty("pz.url.anuluj", "http://www.wp.pl/");

	}

	/** metoda tworzy PDF */
	private boolean StworzPDF() {

		// :TODO: niedokonczony
		return true;
	}

	/** metoda zapisuje awizo do bazy */
	private boolean ZapiszDoBazy() {

		// :TODO: niedokonczony
		return true;
	}

	/**
	 * przeladowuje listy podlaczonych i niepodlaczonych PZ
	 */
	public HashMap<String, String[][]> PrzeladujPz(
			HashMap<String, String> mapa_zm_procesu,
			HashMap<String, String> arg) {

		HashMap<String, String[][]> ListaPz = new HashMap<String, String[][]>();
		int i;
		// --- testowa generacja danych
		Random generator = new Random();

		/* losowe dane */
		// Rows have the layout of PobierzPZzBazy: 13 columns for "podlaczone", 11 for
		// "niepodlaczone". The order number repeats every 10 rows, from 0 to 9.
		String podlaczone[][] = new String[100][13];
		for (i = 0; i < 100; i++) {
			int dod = i % 10;

			podlaczone[i][0] = "indeks " + dod;
			podlaczone[i][1] = "linia";
			podlaczone[i][2] = "nr pz";
			podlaczone[i][3] = "nazwa tow ";
			podlaczone[i][4] = "kg";
			podlaczone[i][5] = "zamowienie";

			float cena = generator.nextFloat();
			int ilosc = generator.nextInt(100);
			podlaczone[i][6] = String.valueOf(ilosc);
			podlaczone[i][7] = podlaczone[i][6];
			podlaczone[i][8] = String.valueOf(Round(cena, 2));
			podlaczone[i][9] = podlaczone[i][8];
			podlaczone[i][10] = String.valueOf(Round(cena * ilosc, 2));
			podlaczone[i][11] = "LINE NO";
			podlaczone[i][12] = "A";
		}

		String niepodlaczone[][] = new String[200][11];
		// 200 rows. Here the "nr pz" field carries the i % 10 suffix, not the order number.
		for (i = 0; i < 200; i++) {
			int dod = i % 10;

			niepodlaczone[i][0] = "indeks ";

			niepodlaczone[i][1] = "linia";

			niepodlaczone[i][2] = "nr pz" + dod;

			niepodlaczone[i][3] = "nazwa tow ";

			niepodlaczone[i][4] = "kg";

			niepodlaczone[i][5] = "zamowienie";

			float cena = generator.nextFloat();
			int ilosc = generator.nextInt(100);

			niepodlaczone[i][6] = String.valueOf(ilosc);
			niepodlaczone[i][7] = String.valueOf(Round(cena, 2));
			niepodlaczone[i][8] = String.valueOf(Round(cena * ilosc, 2));
			niepodlaczone[i][9] = "A";
			niepodlaczone[i][10] = "B";
		}

		ListaPz.put("podlaczone", podlaczone);
		ListaPz.put("niepodlaczone", niepodlaczone);

		return ListaPz;
	}
	/**
	 * Rounds to pl decimal places in float. For example, Round(2.345f, 2) scales to about 234.5
	 * and rounds to 234 or 235 depending on the float representation. The result is not exact
	 * decimal, and large values can overflow the int produced by Math.round.
	 */
	public static float Round(float val, int pl) {
        float p = (float)Math.pow(10,pl);
        val = val * p;
        return Math.round(val)/p;
    }
}
