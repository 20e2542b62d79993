/*
 * Computes the trip allowances and lump sums from hour counts, meal counts, nights and kilometres,
 * using rates read from zmienne and, for foreign trips, the destination country's rate from
 * Panel_zagraniczny_panele. All methods are static and keep no state. Every method except the
 * domestic per-diem rounds to two decimals by multiplying by 100, applying Math.round and dividing
 * by 100. Each foreign variant also multiplies by zmienne.get_stawka_przeddnia_delegacji() before
 * rounding.
 */
package com.talrarex.gwt.delegacje.client;

public class obliczenia {
	/**
	 * Returns -1 for a null receipt flag. It returns 0 when the flag differs from entry [1][0] of
	 * zmienne.get_Przedstawiono_nieprzedstawiono(), and otherwise returns kilometres times rate
	 * per kilometre.
	 */
	static public double oblicz_ryczalt_za_dojazdy_delegacji_krajowej(String rachunki_za_paliwo, double ilosc_km_wlasnym_pojazdem, double koszt_przejazdu_za_km){
		
		
		
		if(rachunki_za_paliwo != null){

			if(rachunki_za_paliwo.compareTo(zmienne.get_Przedstawiono_nieprzedstawiono()[1][0].toString()) == 0 ){
				
				double ryczalt = ilosc_km_wlasnym_pojazdem*koszt_przejazdu_za_km;

				// This rounds to cents. For example, 123 km × 0.8358 gives 102.8034, which becomes
				// 10280.34, rounds to 10280 and ends as 102.80.
				ryczalt *= 100;
				ryczalt = Math.round(ryczalt);
				ryczalt /= 100;
		
				return ryczalt;
			}
			return 0;
		}
		return -1;
	}
	
	/**
	 * Sums an allowance for each element of the hour array, then subtracts meal deductions and
	 * clamps the total at zero. The result is not rounded. posilki must hold at least three
	 * counts.
	 */
	static public double oblicz_diete_delegacji_krajowej(int[] posilki, int[] liczba_godzin_w_delegacji_kraj){
		double stawka = zmienne.Get_dieta_krajowa();
		
		double cala_dieta = 0;
		
		for (int i = 0; i < liczba_godzin_w_delegacji_kraj.length; i++) {
			double dieta = 0;
			
			// Integer division keeps only full days, so 47 h gives 1.
			int liczba_dob = ((liczba_godzin_w_delegacji_kraj[i]) / 24);
						
			if(liczba_dob > 0){ // jesli liczba godzin wieksza lub rowna dobie
				
				dieta = liczba_dob*stawka; // dieta za pelne doby
				
				int pozostale_godziny = (liczba_godzin_w_delegacji_kraj[i]-(liczba_dob*24)); //wyznaczam liczbe godzin ktore nie sa obliczone
				
				// A whole day plus 1 to 8 extra hours adds half a rate, more than 8 adds a full
				// rate; e.g. 24 h gives 1 rate, 30 h gives 1.5 rates and 34 h gives 2 rates.
				if ( pozostale_godziny > 0 && pozostale_godziny <= 8){//jesli pozostalo nie wiecej niz osiem godzin
					// Because stawka is a double, "stawka * 1/2" is an exact half and is not
					// truncated to zero.
					dieta += (stawka * 1/2);
				}
				if (pozostale_godziny > 8){//jesli pozostalo wiecej niz osiem godzin
					dieta +=  stawka;
				}
				
			}
			
			else {
				// Under 24 h, up to 8 h earns nothing, 9–12 h earns half a rate and more than 12 h
				// earns a full rate. For example, 10 h gives half.
				if (liczba_godzin_w_delegacji_kraj[i] > 8 && liczba_godzin_w_delegacji_kraj[i] <= 12){
					dieta =  (stawka * 1/2);
				}
				if (liczba_godzin_w_delegacji_kraj[i] > 12){
					dieta = stawka;
				}	
			}
			cala_dieta += dieta;
		}
		
		// Each counted meal removes a share of the rate: 25%, 50% and 25% for slots 0, 1 and 2.
		// For example, at a rate of 30, 48 h gives 60, and one slot‑0 meal brings it to 52.5.
		cala_dieta -= (posilki[0]*0.25*stawka);
		cala_dieta -= (posilki[1]*0.5*stawka);
		cala_dieta -= (posilki[2]*0.25*stawka);
		
		// Heavy meal deductions can push the total below zero, so it is floored at 0.
		cala_dieta = ((cala_dieta < 0)?0:cala_dieta);
		
		return cala_dieta;
	}
	
	static public double oblicz_ryczalt_srodkami_miejsckimi_delegacji_krajowej(int liczba_dob_bez_zapewnionego_przejazdu_srodkami_miejskimi){
		
		// Each day adds 20% of the domestic rate. For example, 3 days at a rate of 30 gives 18.00.
		double ryczalt = liczba_dob_bez_zapewnionego_przejazdu_srodkami_miejskimi * 0.20 * zmienne.Get_dieta_krajowa();
		
		ryczalt *= 100;
		ryczalt = Math.round(ryczalt);
		ryczalt /= 100;
		
		return ryczalt;
	}
	
	static public double oblicz_ryczalt_za_nocleg_delegacji_krajowej(int ilosc_nocek_niezapewnionych_przez_pracodawce){
		
		// Nights are multiplied by the per-night lump sum that odczytZmiennych loads from the
		// "inne" list.
		double ryczalt = ilosc_nocek_niezapewnionych_przez_pracodawce*zmienne.getRyczaltZaNoclegDelKraj();
		
		ryczalt *= 100;
		ryczalt = Math.round(ryczalt);
		ryczalt /= 100;
		
		return ryczalt;
	}
	
	
	
	/**
	 * Unlike the domestic version, the leftover-hour tiers apply even when there is no full day.
	 * Leftovers of 1–8 h add a third of the rate, 9–12 h add a half and more than 12 h add a full
	 * rate. For example, 30 h is 1 day plus 6 h, which gives 1⅓ rates.
	 */
	static public double oblicz_diete_delegacji_zagranicznej(int[] posilki, int[] liczba_godzin_w_delegacji_zagranicznej){
		// dieta za pelne doby i rozpoczeta dobe, pomniejszona o zapewnione posilki i pomnozona przez stawke przeddnia delegacji
	
		double wysokosc_diety = Panel_zagraniczny_panele.pobierz_wysokosc_diety_danego_kraju(Panel_zagraniczny_panele.pobierz_kraj_docelowy());
		
		double cala_dieta = 0;
		
		for (int i = 0; i < liczba_godzin_w_delegacji_zagranicznej.length; i++) {
			double dieta = 0;
			
			int liczba_dob = (liczba_godzin_w_delegacji_zagranicznej[i] / 24);
						
			int pozostale_godz = (liczba_godzin_w_delegacji_zagranicznej[i]-(liczba_dob*24)); //wyznaczam liczbe godzin ktore nie sa obliczone
				
			dieta = (liczba_dob * wysokosc_diety);
			
			//jesli to nie jest 0 i jest nie wieksze niz osiem godzin
			if ( pozostale_godz > 0 && pozostale_godz <=8){
				dieta += (wysokosc_diety *1/3);
			}
			if (pozostale_godz > 8 && pozostale_godz <= 12){
				dieta +=  (wysokosc_diety * 1/2);
			}
			if (pozostale_godz > 12){//jesli pozostalo wiecej niz 12 godzin
				dieta +=  (wysokosc_diety);
			}
			cala_dieta += dieta;
		}
		
		// The foreign meal deductions are 15%, 30% and 30% of the country rate for slots 0, 1 and
		// 2.
		cala_dieta -= (posilki[0]*0.15*wysokosc_diety);
		cala_dieta -= (posilki[1]*0.3*wysokosc_diety);
		cala_dieta -= (posilki[2]*0.3*wysokosc_diety);
		
		// The clamp happens before the multiplier, so a negative sum never gets scaled.
		cala_dieta = ((cala_dieta < 0)?0:cala_dieta);
		
		cala_dieta *= zmienne.get_stawka_przeddnia_delegacji();
		
		cala_dieta *= 100;
		
		cala_dieta = Math.round(cala_dieta);
		
		cala_dieta /= 100;
		
		return cala_dieta;
	}
	
	static public double oblicz_ryczalt_srodkami_miejsckimi_delegacji_zagranicznej(int liczba_dob_bez_zapewnionego_przejazdu_srodkami_miejskimi){
		//=Liczba_dob_bez_zapewnionego_przejazdu_miejskimi*0,2*Wysokosc_diety_danego_kraju
		double ryczalt = liczba_dob_bez_zapewnionego_przejazdu_srodkami_miejskimi * 0.20 * Panel_zagraniczny_panele.pobierz_wysokosc_diety_danego_kraju(Panel_zagraniczny_panele.pobierz_kraj_docelowy());
		
		ryczalt*=zmienne.get_stawka_przeddnia_delegacji();

		ryczalt *= 100;
		ryczalt = Math.round(ryczalt);
		ryczalt /= 100;
		
		return ryczalt;
	}
	
	static public double oblicz_ryczalt_za_nocleg_delegacji_zagranicznej(int ilosc_nocek_niezapewnionych_przez_pracodawce){
		//=Liczba_noclegow*Kwota_limitu_na_nocleg*0,25
		double ryczalt = ilosc_nocek_niezapewnionych_przez_pracodawce*Panel_zagraniczny_panele.pobierz_kwote_limitu_na_nocleg()*0.25;
		
		ryczalt *= zmienne.get_stawka_przeddnia_delegacji();

		ryczalt *= 100;
		ryczalt = Math.round(ryczalt);
		ryczalt /= 100;
		
		return ryczalt;
	}
	
	static public double oblicz_ryczalt_za_dojazdy_na_dworzec_delegacji_zagranicznej(int ilosc_miast_w_ktorych_ponoszono_koszty_dworzec){
		//=Liczba_miast_ponoszenia_kosztow_przejazdu_na_dworzec*Wysokosc_diety_danego_kraju
		double ryczalt = ilosc_miast_w_ktorych_ponoszono_koszty_dworzec*Panel_zagraniczny_panele.pobierz_wysokosc_diety_danego_kraju(Panel_zagraniczny_panele.pobierz_kraj_docelowy());
		
		ryczalt *= zmienne.get_stawka_przeddnia_delegacji();
		
		ryczalt *= 100;
		ryczalt = Math.round(ryczalt);
		ryczalt /= 100;
		
		return ryczalt;
	}
}
