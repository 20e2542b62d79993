/*
 * Carries the basic data of one domestic delegation to and from the database as plain text. JPA
 * maps each private field to a column, and each getter/setter pair only reads or assigns its
 * field, with no conversion or check. Unlike the route and expense rows, which get generated ids,
 * this row is keyed by the delegation number itself.
 */
package com.talrarex.gwt.delegacje.server.DbMap;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Basic data of a domestic delegation, one row per delegation number. The fields are mapped
 * directly (the @Id is on a field), so the property names are the field names, e.g. Nr_del.
 */
@Entity
public class DB_del_kraj_dane_podst {

	/**
	 * Assigned, not generated, so it must be set before the entity is saved. The route and expense
	 * rows repeat this same string in their own Nr_del to belong to this delegation.
	 */
	@Id
	private String Nr_del;
	/**
	 * Dates and counts are kept as String, so any text is stored as given, including empty or
	 * null. Turning it into dates or numbers is left to the code that reads it.
	 */
	private String Cel;
	private String Data_odjazdu;
	private String Data_powrotu;
	private String Miasto_docelowe;
	private String Doby_sr_miejskie;
	private String Sr_lokomocji;
	private String Marka_pojazdu;
	private String Nr_rej;
	private String Rachunki_paliwo;
	private String Ilosc_niezap_nocleg;
	private String Ilosc_sniadan;
	private String Ilosc_obiadow;
	private String Ilosc_kolacji;

	public String getNr_del() {
		return Nr_del;
	}

	/**
	 * Changing this number does not carry the route and expense rows along, because they only hold
	 * a copy of the old string and no relation links them.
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

	public String getMiasto_docelowe() {
		return Miasto_docelowe;
	}

	public void setMiasto_docelowe(String miasto_docelowe) {
		Miasto_docelowe = miasto_docelowe;
	}

	public String getDoby_sr_miejskie() {
		return Doby_sr_miejskie;
	}

	public void setDoby_sr_miejskie(String doby_sr_miejskie) {
		Doby_sr_miejskie = doby_sr_miejskie;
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

	public String getIlosc_niezap_nocleg() {
		return Ilosc_niezap_nocleg;
	}

	public void setIlosc_niezap_nocleg(String ilosc_niezap_nocleg) {
		Ilosc_niezap_nocleg = ilosc_niezap_nocleg;
	}

	public String getIlosc_sniadan() {
		return Ilosc_sniadan;
	}

	public void setIlosc_sniadan(String ilosc_sniadan) {
		Ilosc_sniadan = ilosc_sniadan;
	}

	public String getIlosc_obiadow() {
		return Ilosc_obiadow;
	}

	public void setIlosc_obiadow(String ilosc_obiadow) {
		Ilosc_obiadow = ilosc_obiadow;
	}

	public String getIlosc_kolacji() {
		return Ilosc_kolacji;
	}

	public void setIlosc_kolacji(String ilosc_kolacji) {
		Ilosc_kolacji = ilosc_kolacji;
	}
}
