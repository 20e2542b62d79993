/*
 * Holds one route segment of a foreign delegation as text for JPA. It has the domestic segment's
 * shape, plus a _kraj field in each of the Wyjazd_ and Przyjazd_ groups and the two *_granicy
 * fields. Each accessor pair only reads or assigns its field. Rows get a generated id, so one
 * delegation can have any number of segments, tied to it only by the Nr_del string.
 */
package com.talrarex.gwt.delegacje.server.DbMap;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * Route segment of a foreign delegation, one row per route table row, found by the delegation
 * number in Nr_del. The fields are mapped directly (the @Id is on a field), so the property names
 * are the field names, as the HQL "u.Nr_del" needs.
 */
@Entity
public class DB_del_zagra_trasa {

	/**
	 * Filled in on save, so a new segment is saved without setting an id. It has no getter or
	 * setter and is reached only by JPA through the field.
	 */
	@Id
	@GeneratedValue
	private Long id;
	/**
	 * A plain string, not a relation, so nothing checks that a delegation with this number exists.
	 * It has a setter but no getter; the HQL filter still works because field access reads the
	 * field itself.
	 */
	private String Nr_del;
	private String Wyjazd_kraj;
	private String Wyjazd_miejscowowsc;
	private String Wyjazd_data;
	private String Wyjazd_godzina;
	private String Przyjazd_kraj;
	private String Przyjazd_miejscowowsc;
	private String Przyjazd_data;
	private String Przyjazd_godzina;
	private String Sr_trans;
	private String Km;
	/**
	 * The two *_granicy fields have no domestic counterpart. Like Km, they are free text, so any
	 * date, hour or distance arithmetic must parse them first.
	 */
	private String Data_przekroczenia_granicy;
	private String Godzina_przekroczenia_granicy;

	public void setNr_del(String nr_del) {
		Nr_del = nr_del;
	}

	public String getWyjazd_kraj() {
		return Wyjazd_kraj;
	}

	public void setWyjazd_kraj(String wyjazd_kraj) {
		Wyjazd_kraj = wyjazd_kraj;
	}

	public String getWyjazd_miejscowowsc() {
		return Wyjazd_miejscowowsc;
	}

	public void setWyjazd_miejscowowsc(String wyjazd_miejscowowsc) {
		Wyjazd_miejscowowsc = wyjazd_miejscowowsc;
	}

	public String getWyjazd_data() {
		return Wyjazd_data;
	}

	public void setWyjazd_data(String wyjazd_data) {
		Wyjazd_data = wyjazd_data;
	}

	public String getWyjazd_godzina() {
		return Wyjazd_godzina;
	}

	public void setWyjazd_godzina(String wyjazd_godzina) {
		Wyjazd_godzina = wyjazd_godzina;
	}

	public String getPrzyjazd_kraj() {
		return Przyjazd_kraj;
	}

	public void setPrzyjazd_kraj(String przyjazd_kraj) {
		Przyjazd_kraj = przyjazd_kraj;
	}

	public String getPrzyjazd_miejscowowsc() {
		return Przyjazd_miejscowowsc;
	}

	public void setPrzyjazd_miejscowowsc(String przyjazd_miejscowowsc) {
		Przyjazd_miejscowowsc = przyjazd_miejscowowsc;
	}

	public String getPrzyjazd_data() {
		return Przyjazd_data;
	}

	public void setPrzyjazd_data(String przyjazd_data) {
		Przyjazd_data = przyjazd_data;
	}

	public String getPrzyjazd_godzina() {
		return Przyjazd_godzina;
	}

	public void setPrzyjazd_godzina(String przyjazd_godzina) {
		Przyjazd_godzina = przyjazd_godzina;
	}

	public String getSr_trans() {
		return Sr_trans;
	}

	public void setSr_trans(String sr_trans) {
		Sr_trans = sr_trans;
	}

	public String getKm() {
		return Km;
	}

	public void setKm(String km) {
		Km = km;
	}

	public String getData_przekroczenia_granicy() {
		return Data_przekroczenia_granicy;
	}

	public void setData_przekroczenia_granicy(String data_przekroczenia_granicy) {
		Data_przekroczenia_granicy = data_przekroczenia_granicy;
	}

	public String getGodzina_przekroczenia_granicy() {
		return Godzina_przekroczenia_granicy;
	}

	public void setGodzina_przekroczenia_granicy(String godzina_przekroczenia_granicy) {
		Godzina_przekroczenia_granicy = godzina_przekroczenia_granicy;
	}
}
