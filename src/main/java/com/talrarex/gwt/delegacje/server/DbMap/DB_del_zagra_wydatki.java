package com.talrarex.gwt.delegacje.server.DbMap;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * Expense of a foreign delegation, one row per expense, found by the delegation number in
 * Nr_del. The fields are mapped directly (the @Id is on a field), so the property names are the
 * field names, as the HQL "u.Nr_del" needs.
 */
@Entity
public class DB_del_zagra_wydatki {

	@Id
	@GeneratedValue
	private Long id;
	/**
	 * There is only a setter: the number links the expense to its delegation. Field access lets
	 * Hibernate read it without a getter.
	 */
	private String Nr_del;
	private String Wydatek;
	private String Koszt;
	/**
	 * Koszt, Waluta and Data are separate texts, stored as given, with no format or presence check
	 * here.
	 */
	private String Waluta;
	private String Data;

	public void setNr_del(String nr_del) {
		Nr_del = nr_del;
	}

	public String getWydatek() {
		return Wydatek;
	}

	public void setWydatek(String wydatek) {
		Wydatek = wydatek;
	}

	public String getKoszt() {
		return Koszt;
	}

	public void setKoszt(String koszt) {
		Koszt = koszt;
	}

	public String getWaluta() {
		return Waluta;
	}

	public void setWaluta(String waluta) {
		Waluta = waluta;
	}

	public String getData() {
		return Data;
	}

	public void setData(String data) {
		Data = data;
	}
}
