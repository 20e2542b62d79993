/*
 * Carries the basic data of one foreign delegation to and from the database as plain text for JPA.
 * It has the domestic record's shape plus Kraj_docelowy, and its day and meal counts are split
 * into a set ending _kraj and a set ending _zagra. Each getter/setter pair only reads or assigns
 * its field, with no conversion or check. The row is keyed by the delegation number, which the
 * foreign route and expense rows repeat in their Nr_del to belong to it.
 */
package com.talrarex.gwt.delegacje.server.DbMap;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Basic data of a foreign delegation, one row per delegation number. The fields are mapped
 * directly (the @Id is on a field), so the property names are the field names, e.g. Nr_del.
 */
@Entity
public class DB_del_zagra_dane_podst {

	/**
	 * Assigned, not generated, so it must be set before the entity is saved. Because it is the
	 * key, two foreign delegations cannot share a number.
	 */
	@Id
	private String Nr_del;
	private String Cel;
	private String Data_odjazdu;
	private String Data_powrotu;
	/**
	 * Only the foreign record has this column; the domestic record stops at Miasto_docelowe.
	 */
	private String Kraj_docelowy;
	private String Miasto_docelowe;
	private String Sr_lokomocji;
	private String Marka_pojazdu;
	private String Nr_rej;
	private String Rachunki_paliwo;
	/**
	 * The _kraj fields and the _zagra fields below are separate columns, stored and read
	 * independently, so filling one set never fills the other. They are text, so nothing here
	 * checks that a count is numeric, and null or empty is stored as given.
	 */
	private String Doby_sr_miejskie_kraj;
	private String Ilosc_niezap_nocleg_kraj;
	private String Ilosc_sniadan_kraj;
	private String Ilosc_obiadow_kraj;
	private String Ilosc_kolacji_kraj;
	private String Doby_sr_miejskie_zagra;
	private String Ilosc_niezap_nocleg_zagra;
	/**
	 * This field has no _kraj counterpart; only the _zagra set carries it.
	 */
	private String Ilosc_niezap_dworzec_zagra;
	private String Ilosc_sniadan_zagra;
	private String Ilosc_obiadow_zagra;
	private String Ilosc_kolacji_zagra;

	public String getNr_del() {
		return Nr_del;
	}

	/**
	 * Changing the number does not carry the foreign route and expense rows along, because they
	 * hold a copy of the old string rather than a relation.
	 */
	public void setNr_del(String nr_del) {
		Nr_del = nr_del;
	}

	public String getCel() {
		return Cel;
	}

	public void setCel(String cel) {
		Cel = cel;
	}

	public String getData_odjazdu() {
		return Data_odjazdu;
	}

	public void setData_odjazdu(String data_odjazdu) {
		Data_odjazdu = data_odjazdu;
	}

	public String getData_powrotu() {
		return Data_powrotu;
	}

	public void setData_powrotu(String data_powrotu) {
		Data_powrotu = data_powrotu;
	}

	public String getKraj_docelowy() {
		return Kraj_docelowy;
	}

	public void setKraj_docelowy(String kraj_docelowy) {
		Kraj_docelowy = kraj_docelowy;
	}

	public String getMiasto_docelowe() {
		return Miasto_docelowe;
	}

	public void setMiasto_docelowe(String miasto_docelowe) {
		Miasto_docelowe = miasto_docelowe;
	}

	public String getSr_lokomocji() {
		return Sr_lokomocji;
	}

	public void setSr_lokomocji(String sr_lokomocji) {
		Sr_lokomocji = sr_lokomocji;
	}

	public String getMarka_pojazdu() {
		return Marka_pojazdu;
	}

	public void setMarka_pojazdu(String marka_pojazdu) {
		Marka_pojazdu = marka_pojazdu;
	}

	public String getNr_rej() {
		return Nr_rej;
	}

	public void setNr_rej(String nr_rej) {
		Nr_rej = nr_rej;
	}

	public String getRachunki_paliwo() {
		return Rachunki_paliwo;
	}

	public void setRachunki_paliwo(String rachunki_paliwo) {
		Rachunki_paliwo = rachunki_paliwo;
	}

	public String getDoby_sr_miejskie_kraj() {
		return Doby_sr_miejskie_kraj;
	}

	public void setDoby_sr_miejskie_kraj(String doby_sr_miejskie_kraj) {
		Doby_sr_miejskie_kraj = doby_sr_miejskie_kraj;
	}

	public String getIlosc_niezap_nocleg_kraj() {
		return Ilosc_niezap_nocleg_kraj;
	}

	public void setIlosc_niezap_nocleg_kraj(String ilosc_niezap_nocleg_kraj) {
		Ilosc_niezap_nocleg_kraj = ilosc_niezap_nocleg_kraj;
	}

	public String getIlosc_sniadan_kraj() {
		return Ilosc_sniadan_kraj;
	}

	public void setIlosc_sniadan_kraj(String ilosc_sniadan_kraj) {
		Ilosc_sniadan_kraj = ilosc_sniadan_kraj;
	}

	public String getIlosc_obiadow_kraj() {
		return Ilosc_obiadow_kraj;
	}

	public void setIlosc_obiadow_kraj(String ilosc_obiadow_kraj) {
		Ilosc_obiadow_kraj = ilosc_obiadow_kraj;
	}

	public String getIlosc_kolacji_kraj() {
		return Ilosc_kolacji_kraj;
	}

	public void setIlosc_kolacji_kraj(String ilosc_kolacji_kraj) {
		Ilosc_kolacji_kraj = ilosc_kolacji_kraj;
	}

	public String getDoby_sr_miejskie_zagra() {
		return Doby_sr_miejskie_zagra;
	}

	public void setDoby_sr_miejskie_zagra(String doby_sr_miejskie_zagra) {
		Doby_sr_miejskie_zagra = doby_sr_miejskie_zagra;
	}

	public String getIlosc_niezap_nocleg_zagra() {
		return Ilosc_niezap_nocleg_zagra;
	}

	public void setIlosc_niezap_nocleg_zagra(String ilosc_niezap_nocleg_zagra) {
		Ilosc_niezap_nocleg_zagra = ilosc_niezap_nocleg_zagra;
	}

	public String getIlosc_niezap_dworzec_zagra() {
		return Ilosc_niezap_dworzec_zagra;
	}

	public void setIlosc_niezap_dworzec_zagra(String ilosc_niezap_dworzec_zagra) {
		Ilosc_niezap_dworzec_zagra = ilosc_niezap_dworzec_zagra;
	}

	public String getIlosc_sniadan_zagra() {
		return Ilosc_sniadan_zagra;
	}

	public void setIlosc_sniadan_zagra(String ilosc_sniadan_zagra) {
		Ilosc_sniadan_zagra = ilosc_sniadan_zagra;
	}

	public String getIlosc_obiadow_zagra() {
		return Ilosc_obiadow_zagra;
	}

	public void setIlosc_obiadow_zagra(String ilosc_obiadow_zagra) {
		Ilosc_obiadow_zagra = ilosc_obiadow_zagra;
	}

	public String getIlosc_kolacji_zagra() {
		return Ilosc_kolacji_zagra;
	}

	public void setIlosc_kolacji_zagra(String ilosc_kolacji_zagra) {
		Ilosc_kolacji_zagra = ilosc_kolacji_zagra;
	}

	/**
	 * Read back under the key Ilosc_zap_wyzywienie_kraj, but nothing sets or stores this value, so
	 * it is always null.
	 */
	public String getIlosc_zap_wyzywienie_kraj() {
		// With field access this getter maps no column, so neither a query nor a save can give it
		// a value. Any code reading it under that key gets null.
		return null;
	}
}
