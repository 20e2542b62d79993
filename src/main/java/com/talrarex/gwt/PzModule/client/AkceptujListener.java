/*
 * Checks the pairing before accepting it, then closes the page with a save. The table's summed new
 * value is first compared with the original quantity times price, both rounded to hundredths.
 * Below the invoice-value limit they must be equal; at or above it they may differ by less than
 * the tolerance. If that passes, each unit's quantity and value are compared with the original
 * totals. A confirmation callback saves only on "yes".
 */
package com.talrarex.gwt.PzModule.client;

import com.gwtext.client.core.EventObject;
import com.gwtext.client.widgets.Button;
import com.gwtext.client.widgets.MessageBox;
import com.gwtext.client.widgets.event.ButtonListenerAdapter;

class AkceptujListener extends ButtonListenerAdapter {
	public void onClick(Button button, EventObject e) {

		// Stays true when the total check fails; the tolerance confirmation is then already open,
		// and the per-unit check below is skipped.
		boolean alert = true;

		// kontrola tolerancji
		if (PzModule.wartoscZFaktury < PzModule.limitDlaTolerancji) {
			// ponizej limitu wartosci musza byc rowne
			float nowaIlosc_x_NowaCena = tabela_dodanych.getSumWartosc();
			float staraIlosc_x_StaraCena = tabela_dodanych.getStaraIloscXStaraCena();
			// Amounts are compared as whole hundredths after rounding, so float noise under half a
			// hundredth is ignored; for example, 12.344999 and 12.34 both give 1234.
			int nowaIlosc_x_NowaCenaInt = Math.round(nowaIlosc_x_NowaCena * 100);
			int staraIlosc_x_StaraCenaInt = Math.round(staraIlosc_x_StaraCena * 100);

			// Both values come from the same table, and below the limit only exact equality in
			// hundredths counts as a match.
			if (nowaIlosc_x_NowaCenaInt == staraIlosc_x_StaraCenaInt) {
				alert = false;
			} else {
				MessageBox.confirm("UWAGA", "Róznica pomiędzy nową a oryginalną wartością nie mieści sie w granicach przyjętych tolerancji. Na pewno chcesz zaakceptować parowanie?",
						new PrzekroczonaTolerancjaConfirm(this));
			}
		}

		if (PzModule.wartoscZFaktury >= PzModule.limitDlaTolerancji) {
			// od limitu dopuszczalna roznica o tolerancje
			float nowaIlosc_x_NowaCena = tabela_dodanych.getSumWartosc();
			float staraIlosc_x_StaraCena = tabela_dodanych.getStaraIloscXStaraCena();
			int nowaIlosc_x_NowaCenaInt = Math.round(nowaIlosc_x_NowaCena * 100);
			// The tolerance is added to the hundredths value, so it is in hundredths too. For
			// example, an old total of 1234.56 with tolerance 50 gives a maximum of 123506 and a
			// minimum of 123406.
			int staraIlosc_x_StaraCenaIntMax = Math.round((staraIlosc_x_StaraCena * 100) + PzModule.tolerancja);
			int staraIlosc_x_StaraCenaIntMin = Math.round((staraIlosc_x_StaraCena * 100) - PzModule.tolerancja);

			// Both bounds are strict, so with the numbers above only 123407 to 123505 passes.
			if ((nowaIlosc_x_NowaCenaInt < staraIlosc_x_StaraCenaIntMax) && (nowaIlosc_x_NowaCenaInt > staraIlosc_x_StaraCenaIntMin)) {
				alert = false;
			} else {
				MessageBox.confirm("UWAGA", "Róznica pomiędzy nową a oryginalną wartością nie mieści sie w granicach przyjętych tolerancji. Na pewno chcesz zaakceptować parowanie?",
						new PrzekroczonaTolerancjaConfirm(this));
			}
		}

		if (alert == false) {
			// kontrola, dla których jednostek nie zgadza sie ilosc i wartosc
			Object keys[] = PzModule.jednostkaIloscWartosc.keySet().toArray();
			String porownaniePoJdInfo = "";

			for (int i = 0; i < keys.length; i++) {
				float iloscJd = tabela_dodanych.getIloscPoJd(keys[i].toString());
				float wartoscJd = tabela_dodanych.getWartoscPoJd(keys[i].toString());
				String[] org = PzModule.jednostkaIloscWartosc.get(keys[i]);
				// Each map entry holds the original quantity at index 0 and the original value at
				// index 1, as strings.
				float iloscJdOrg = Float.valueOf(org[0]);
				float wartoscJdOrg = Float.valueOf(org[1]);

				int iloscJdInt = Math.round((iloscJd * 100));
				int wartoscJdInt = Math.round((wartoscJd * 100));
				int iloscJdOrgInt = Math.round((iloscJdOrg * 100));
				int wartoscJdOrgInt = Math.round((wartoscJdOrg * 100));

				// Every mismatching unit adds a comma-separated fragment naming the unit and
				// whichever of quantity or value differs.
				if (iloscJdInt != iloscJdOrgInt || wartoscJdInt != wartoscJdOrgInt) {
					if (!porownaniePoJdInfo.equals("")) {
						porownaniePoJdInfo += ", ";
					}
					porownaniePoJdInfo = porownaniePoJdInfo.concat("Dla jednostki o sumbolu [").concat(keys[i].toString()).concat("] ");

					if (iloscJdInt != iloscJdOrgInt) {
						porownaniePoJdInfo = porownaniePoJdInfo.concat("Łączna ilość powinna wynosić: ").concat(String.valueOf(iloscJdOrg));
						porownaniePoJdInfo = porownaniePoJdInfo.concat(", a wynosi: ").concat(String.valueOf(iloscJd));
					}
					if (wartoscJdInt != wartoscJdOrgInt) {
						porownaniePoJdInfo = porownaniePoJdInfo.concat(", a wartość : ").concat(String.valueOf(wartoscJdOrg));
						porownaniePoJdInfo = porownaniePoJdInfo.concat(", a wynosi: ").concat(String.valueOf(wartoscJd));
					}
				}

			}
			if (!porownaniePoJdInfo.equals("")) {
				porownaniePoJdInfo = "Występują różnice w wartościach i ilościach. ".concat(porownaniePoJdInfo).concat(" Na pewno chcesz zaakceptować parowanie?");
				MessageBox.confirm("UWAGA", porownaniePoJdInfo, new RozniceJednostekConfirm(this));
			} else {
				// No unit differs, so the page closes with a save and no exceeded-tolerance flag.
				funkcje_serwerowe.zamknij_strone(true, false);
			}

		}
	}

	/** Odpowiedź na pytanie o różnicę wartości poza granicami tolerancji, poniżej i od limitu. */
	static class PrzekroczonaTolerancjaConfirm implements MessageBox.ConfirmCallback {
		final AkceptujListener akceptujListener;

		PrzekroczonaTolerancjaConfirm(AkceptujListener o) {
			akceptujListener = o;
		}

		/**
		 * Only the button id "yes" saves; any other answer leaves the page open. Here the save
		 * carries the exceeded-tolerance flag set to true.
		 */
		public void execute(String btnID) {
			if (btnID.compareTo("yes") == 0) {
				funkcje_serwerowe.zamknij_strone(true, true);
			}
		}
	}

	/** Odpowiedź na pytanie o różnice ilości i wartości dla jednostek. */
	static class RozniceJednostekConfirm implements MessageBox.ConfirmCallback {
		final AkceptujListener akceptujListener;

		RozniceJednostekConfirm(AkceptujListener o) {
			akceptujListener = o;
		}

		/**
		 * On "yes" the page saves with the exceeded-tolerance flag false, because the totals were
		 * within tolerance and only per-unit figures differed.
		 */
		public void execute(String btnID) {
			if (btnID.compareTo("yes") == 0) {
				funkcje_serwerowe.zamknij_strone(true, false);
			}
		}
	}
}
