/*
 * Stores and loads trip records through Hibernate, in a kraj and a zagra variant, where the zagra
 * variant adds fields for countries, currency and the border crossing. Each variant has one
 * basic-data row keyed by the trip number, plus lists of expense rows and route rows tagged with
 * that number. Every save replaces what is stored: in one transaction it deletes the old rows for
 * the number, flushes, inserts the new ones and commits. Every read returns a HashMap of strings,
 * either a flat copy of one row or an indexed list with a row count. Each call opens and closes
 * its own session, so calls share nothing but the static logger.
 */
package com.talrarex.gwt.delegacje.server;

import com.talrarex.gwt.delegacje.server.DbMap.DB_del_kraj_dane_podst;
import com.talrarex.gwt.delegacje.server.DbMap.DB_del_kraj_trasa;
import com.talrarex.gwt.delegacje.server.DbMap.DB_del_kraj_wydatki;
import com.talrarex.gwt.delegacje.server.DbMap.DB_del_zagra_dane_podst;
import com.talrarex.gwt.delegacje.server.DbMap.DB_del_zagra_trasa;
import com.talrarex.gwt.delegacje.server.DbMap.DB_del_zagra_wydatki;

import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;

/**
 * All members are static, and none of the methods calls another, so each can be called on its own
 * in any order.
 */
public class Polacznie_z_baza {

	/**
	 * A single named logger is shared by all methods. Database errors are logged here and then
	 * passed on to the caller.
	 */
	public static Logger log = Logger.getLogger("MojLog");

	// zapis danych podstawowych delegacji krajowej do bazy
	@SuppressWarnings("unchecked")
	public static void zapis_do_bazy_dane_podstawowe_del_kraj(
			HashMap<String, String> dane_podstawowe) {
		// Replaces the stored kraj basic-data row for the number in
		// dane_podstawowe["Numer_delegacji"] with a new row built from the map. A missing map key
		// gives a null field, because HashMap.get returns null for it. The session and transaction
		// are declared outside the try so that the catch and finally blocks can reach what was
		// opened.
		SessionFactory sessionFactory = null;
		Session session = null;
		Transaction tx = null;
		DB_del_kraj_dane_podst dane_podst = new DB_del_kraj_dane_podst();
		try {
			sessionFactory = HibernateUtil.getSessionFactory();
			session = sessionFactory.openSession();
			// Turning a null or closed session into a HibernateException sends it down the same
			// log-and-rethrow path as a database error. tx is still null at this point, so no
			// rollback is tried.
			if (session == null || !session.isOpen())
				throw new HibernateException("Sesja jest null lub zamknieta!");

			tx = session.beginTransaction();

			// This inner catch takes any exception from the delete phase, rolls back and rethrows
			// it unchanged. That includes a NullPointerException when the map itself is null.
			// Non-Hibernate exceptions then skip the outer handler and reach the caller after
			// finally has closed the session.
			try {
				String nr_del = dane_podstawowe.get("Numer_delegacji");
				// The trip number is the identifier of the basic-data entity, so get returns at
				// most one row. A null result means nothing is stored yet, and the delete is
				// skipped.
				DB_del_kraj_dane_podst row = session
						.get(DB_del_kraj_dane_podst.class, nr_del);
				if (row != null)
					session.delete(row);

				// The flush sends the DELETE now. Hibernate's flush otherwise runs inserts before
				// deletes, so saving a new row with the same key could collide with the old one
				// still in the table.
				session.flush();
			} catch (Exception e) {
				try {
					if (tx != null && session.isOpen())
						tx.rollback();
				} catch (HibernateException he) {
					log.error(he.getMessage(), he);
				}
				// Rethrowing a variable typed Exception compiles without a throws clause, because
				// the try body can only throw unchecked exceptions.
				throw e;
			}

			// The old row is removed in the same transaction as the save below, so if either one
			// fails the rollback keeps the old row.
			dane_podst.setCel(dane_podstawowe.get("Cel_wyjazdu"));
			dane_podst.setData_odjazdu(dane_podstawowe.get("Data_odjazdu"));
			dane_podst.setData_powrotu(dane_podstawowe.get("Data_powrotu"));
			dane_podst.setMiasto_docelowe(dane_podstawowe
					.get("Miasto_docelowe"));
			dane_podst.setNr_del(dane_podstawowe.get("Numer_delegacji"));
			dane_podst.setDoby_sr_miejskie(dane_podstawowe
					.get("Doby_sr_miejskie"));
			dane_podst.setSr_lokomocji(dane_podstawowe.get("Sr_lokomocji"));
			dane_podst.setMarka_pojazdu(dane_podstawowe.get("Marka_pojazdu"));
			dane_podst.setNr_rej(dane_podstawowe.get("Nr_rej"));
			dane_podst.setRachunki_paliwo(dane_podstawowe
					.get("Rachunki_paliwo"));
			dane_podst.setIlosc_niezap_nocleg(dane_podstawowe
					.get("Ilosc_niezap_nocleg"));
			dane_podst.setIlosc_sniadan(dane_podstawowe.get("Ilosc_sniadan"));
			// The map key is Ilosc_obiad, without the "ow" of the setter name; the read method
			// puts the value back under the same key.
			dane_podst.setIlosc_obiadow(dane_podstawowe.get("Ilosc_obiad"));
			dane_podst.setIlosc_kolacji(dane_podstawowe.get("Ilosc_kolacji"));

			session.save(dane_podst);
			// Commit makes the delete and the insert permanent together.
			tx.commit();
		} catch (HibernateException he) {
			// The same rule holds in every method here: the transaction is rolled back, the error
			// logged and passed on, so the caller learns that the save failed.
			try {
				// The throw inside this try is caught by the handler just below, so the log line
				// runs both after a clean rollback and when rollback itself fails. The message
				// always comes from the original error. The logged throwable is he2, which is the
				// original he in the first case and the rollback failure in the second. The caller
				// always receives the original he.
				if (tx != null && session.isOpen())
					tx.rollback();
				throw he;
			} catch (HibernateException he2) {
				log.error(he.getMessage(), he2);
				throw he;
			}
		} finally {
			// Runs on success and on every failure. After HibernateUtil.closeSession, the session
			// opened by this method is closed if it is still open. An error while closing is only
			// logged, so it never replaces the return value or an exception already on its way
			// out.
			try {
				HibernateUtil.closeSession();
				if ((session != null) && (session.isOpen()))
					session.close();
			} catch (HibernateException he) {
				log.error(he.getMessage(), he);
			}
		}
	}

	// zapis wydatkow delegacji krajowej do bazy
	@SuppressWarnings("unchecked")
	public static void zapis_do_bazy_wydatki_del_kraj(String[][] wydatki,
			String nr_del) {
		// Replaces every kraj expense row tagged with nr_del by the rows in wydatki, in one
		// transaction. Each stored row takes nr_del from the parameter, not from the array. An
		// empty array deletes the old rows and saves none, so the stored list ends up empty.
		SessionFactory sessionFactory = null;
		Session session = null;
		Transaction tx = null;
		try {
			sessionFactory = HibernateUtil.getSessionFactory();
			session = sessionFactory.openSession();
			if (session == null || !session.isOpen())
				throw new HibernateException("Sesja jest null lub zamknieta!");
			tx = session.beginTransaction();
			try {
				// nr_del is bound as a named parameter value, not spliced into the HQL text. A
				// null nr_del binds SQL NULL, and "= NULL" matches no row, so nothing is deleted.
				Query query = session.createQuery(
						" from DB_del_kraj_wydatki as u where u.Nr_del =:nr_del ");
				query.setParameter("nr_del", nr_del);
				// query.list() returns a raw List; assigning it to a typed list is the unchecked
				// conversion that the annotation silences.
				List<DB_del_kraj_wydatki> result = query.list();

				// Each matched entity is deleted through the session, and the flush below sends
				// these DELETEs before any new row is inserted.
				for (int a = 0; a < result.size(); a++) {
					session.delete(result.get(a));
				}

				session.flush();
			} catch (Exception e) {
				try {
					if (tx != null && session.isOpen())
						tx.rollback();
				} catch (HibernateException he) {
					log.error(he.getMessage(), he);
				}
				throw e;
			}

			// Each wydatki[i] must hold at least two entries: [0] is the expense name and [1] the
			// cost. A shorter row throws ArrayIndexOutOfBoundsException, which the
			// HibernateException handler does not catch, so the transaction is left uncommitted.
			for (int i = 0; i < (wydatki.length); i++) {
				DB_del_kraj_wydatki DBwydatki = new DB_del_kraj_wydatki();
				DBwydatki.setWydatek(wydatki[i][0]);
				DBwydatki.setKoszt(wydatki[i][1]);
				DBwydatki.setNr_del(nr_del);
				session.save(DBwydatki);
			}
			tx.commit();
		} catch (HibernateException he) {
			try {
				if (tx != null && session.isOpen())
					tx.rollback();
				throw he;
			} catch (HibernateException he2) {
				log.error(he.getMessage(), he2);
				throw he;
			}
		} finally {
			try {
				HibernateUtil.closeSession();
				if ((session != null) && (session.isOpen()))
					session.close();
			} catch (HibernateException he) {
				log.error(he.getMessage(), he);
			}
		}
	}

	// zapis tras delegacji krajowej do bazy
	@SuppressWarnings("unchecked")
	public static void zapis_do_bazy_trase_del_kraj(String[][] trasa,
			String nr_del) {
		// Replaces the kraj route rows for nr_del, using the same delete, flush, insert and commit
		// order as the expense save. Each trasa[i] needs at least eight entries: 0 to 2 go to the
		// Wyjazd place, date and time, 3 to 5 to the Przyjazd fields in the same order, 6 to
		// Sr_trans and 7 to Km. Entries past index 7 are ignored. For example,
		// {"A","d1","08:00","B","d1","10:00","car","120"} becomes one route whose Km is "120".
		SessionFactory sessionFactory = null;
		Session session = null;
		Transaction tx = null;
		try {
			sessionFactory = HibernateUtil.getSessionFactory();
			session = sessionFactory.openSession();
			if (session == null || !session.isOpen())
				throw new HibernateException("Sesja jest null lub zamknieta!");
			tx = session.beginTransaction();
			try {
				Query query = session.createQuery(
						" from DB_del_kraj_trasa as u where u.Nr_del =:nr_del ");
				query.setParameter("nr_del", nr_del);
				List<DB_del_kraj_trasa> result = query.list();

				for (int a = 0; a < result.size(); a++) {
					session.delete(result.get(a));
				}

				session.flush();
			} catch (Exception e) {
				try {
					if (tx != null && session.isOpen())
						tx.rollback();
				} catch (HibernateException he) {
					log.error(he.getMessage(), he);
				}
				throw e;
			}

			for (int i = 0; i < (trasa.length); i++) {
				DB_del_kraj_trasa DBtrasa = new DB_del_kraj_trasa();
				DBtrasa.setWyjazd_miejscowowsc(trasa[i][0]);
				DBtrasa.setWyjazd_data(trasa[i][1]);
				DBtrasa.setWyjazd_godzina(trasa[i][2]);
				DBtrasa.setPrzyjazd_miejscowowsc(trasa[i][3]);
				DBtrasa.setPrzyjazd_data(trasa[i][4]);
				DBtrasa.setPrzyjazd_godzina(trasa[i][5]);
				DBtrasa.setSr_trans(trasa[i][6]);
				DBtrasa.setKm(trasa[i][7]);
				DBtrasa.setNr_del(nr_del);
				session.save(DBtrasa);
			}
			tx.commit();
		} catch (HibernateException he) {
			try {
				if (tx != null && session.isOpen())
					tx.rollback();
				throw he;
			} catch (HibernateException he2) {
				log.error(he.getMessage(), he2);
				throw he;
			}
		} finally {
			try {
				HibernateUtil.closeSession();
				if ((session != null) && (session.isOpen()))
					session.close();
			} catch (HibernateException he) {
				log.error(he.getMessage(), he);
			}
		}
	}

	@SuppressWarnings("unchecked")
	public static HashMap<String, String> odczyt_z_bazy_dane_podstawowe_del_kraj(
			String Nr_del) {
		// Loads the kraj basic-data row for Nr_del into a new map, under exactly the fourteen keys
		// the kraj save reads. A returned map can therefore be passed back to
		// zapis_do_bazy_dane_podstawowe_del_kraj unchanged.
		SessionFactory sessionFactory = null;
		Session session = null;
		Transaction tx = null;
		HashMap<String, String> dane_podst = new HashMap<String, String>();
		try {
			sessionFactory = HibernateUtil.getSessionFactory();
			session = sessionFactory.openSession();

			if (session == null || !session.isOpen())
				throw new HibernateException("Sesja jest null lub zamknieta!");

			// The read still runs inside a transaction, and the commit below ends it before the
			// map is returned.
			tx = session.beginTransaction();

			DB_del_kraj_dane_podst row = session.get(DB_del_kraj_dane_podst.class, Nr_del);

			// An unknown number gives an empty map, not null. A failed read throws.
			if (row != null) {
				// A null column value is stored as a null map value, so containsKey is true for
				// that key while get returns null.
				dane_podst.put("Cel_wyjazdu", row.getCel());
				dane_podst.put("Data_odjazdu", row.getData_odjazdu());
				dane_podst.put("Data_powrotu", row.getData_powrotu());
				dane_podst.put("Miasto_docelowe", row.getMiasto_docelowe());
				dane_podst.put("Numer_delegacji", row.getNr_del());
				dane_podst.put("Doby_sr_miejskie", row.getDoby_sr_miejskie());
				dane_podst.put("Sr_lokomocji", row.getSr_lokomocji());
				dane_podst.put("Marka_pojazdu", row.getMarka_pojazdu());
				dane_podst.put("Nr_rej", row.getNr_rej());
				dane_podst.put("Rachunki_paliwo", row.getRachunki_paliwo());
				dane_podst.put("Ilosc_niezap_nocleg",
						row.getIlosc_niezap_nocleg());
				dane_podst.put("Ilosc_sniadan", row.getIlosc_sniadan());
				dane_podst.put("Ilosc_obiad", row.getIlosc_obiadow());
				dane_podst.put("Ilosc_kolacji", row.getIlosc_kolacji());
			}
			tx.commit();
			// Returning from inside the try still runs finally, so the session is closed after the
			// map has been built.
			return dane_podst;

		} catch (HibernateException he) {
			try {
				if (tx != null && session.isOpen())
					tx.rollback();
				throw he;
			} catch (HibernateException he2) {
				log.error(he.getMessage(), he2);
				throw he;
			}
		} finally {
			try {
				HibernateUtil.closeSession();
				if ((session != null) && (session.isOpen()))
					session.close();
			} catch (HibernateException he) {
				log.error(he.getMessage(), he);
			}
		}
	}

	@SuppressWarnings("unchecked")
	public static HashMap<String, String> odczyt_z_bazy_wydatki_del_kraj(
			String Nr_del) {
		// Returns the kraj expenses for Nr_del flattened into one map. liczba_wierszy holds the
		// row count as a string, and row a is stored under koszt<a> and wydatek<a>. Two stored
		// rows give liczba_wierszy="2" with koszt0, wydatek0, koszt1 and wydatek1. No rows give
		// only liczba_wierszy="0".
		SessionFactory sessionFactory = null;
		Session session = null;
		Transaction tx = null;
		HashMap<String, String> dane = new HashMap<String, String>();
		try {
			sessionFactory = HibernateUtil.getSessionFactory();
			session = sessionFactory.openSession();

			if (session == null || !session.isOpen())
				throw new HibernateException("Sesja jest null lub zamknieta!");

			tx = session.beginTransaction();

			Query query = session
					.createQuery(" from DB_del_kraj_wydatki as u where u.Nr_del =:nr_del ");
			query.setParameter("nr_del", Nr_del);
			// The HQL has no ORDER BY, so index a follows whatever order the database returns the
			// rows in, which need not match the order they were saved.
			List<DB_del_kraj_wydatki> result = query.list();
			// The count is put before the loop, so the map is never empty, even when no row
			// matches. It is also the upper bound for the indexed keys.
			dane.put("liczba_wierszy", String.valueOf(result.size()));
			for (int a = 0; a < result.size(); a++) {
				dane.put("koszt" + a, result.get(a).getKoszt());
				dane.put("wydatek" + a, result.get(a).getWydatek());
			}
			tx.commit();
			return dane;

		} catch (HibernateException he) {
			try {
				if (tx != null && session.isOpen())
					tx.rollback();
				throw he;
			} catch (HibernateException he2) {
				log.error(he.getMessage(), he2);
				throw he;
			}
		} finally {
			try {
				HibernateUtil.closeSession();
				if ((session != null) && (session.isOpen()))
					session.close();
			} catch (HibernateException he) {
				log.error(he.getMessage(), he);
			}
		}
	}

	@SuppressWarnings("unchecked")
	public static HashMap<String, String> odczyt_z_bazy_trasa_del_kraj(
			String Nr_del) {
		// Returns the kraj route rows for Nr_del, flattened like the expense read: liczba_wierszy
		// plus eight keys per row with suffix a. The first row, for example, fills wyjazd_data0
		// and km0. The keys are names, not array positions, so rebuilding a trasa array for the
		// save needs the index order given there.
		SessionFactory sessionFactory = null;
		Session session = null;
		Transaction tx = null;
		HashMap<String, String> dane = new HashMap<String, String>();
		try {
			sessionFactory = HibernateUtil.getSessionFactory();
			session = sessionFactory.openSession();

			if (session == null || !session.isOpen())
				throw new HibernateException("Sesja jest null lub zamknieta!");

			tx = session.beginTransaction();

			Query query = session
					.createQuery(" from DB_del_kraj_trasa as u where u.Nr_del =:nr_del ");
			query.setParameter("nr_del", Nr_del);
			List<DB_del_kraj_trasa> result = query.list();
			dane.put("liczba_wierszy", String.valueOf(result.size()));
			for (int a = 0; a < result.size(); a++) {
				dane.put("wyjazd_miejscowosc" + a,
						result.get(a).getWyjazd_miejscowowsc());
				dane.put("wyjazd_data" + a, result.get(a).getWyjazd_data());
				dane.put("wyjazd_godzina" + a, result.get(a).getWyjazd_godzina());
				dane.put("przyjazd_miejscowosc" + a,
						result.get(a).getPrzyjazd_miejscowowsc());
				dane.put("przyjazd_data" + a, result.get(a).getPrzyjazd_data());
				dane.put("przyjazd_godzina" + a,
						result.get(a).getPrzyjazd_godzina());
				dane.put("sr_trans" + a, result.get(a).getSr_trans());
				dane.put("km" + a, result.get(a).getKm());
			}
			tx.commit();
			return dane;

		} catch (HibernateException he) {
			try {
				if (tx != null && session.isOpen())
					tx.rollback();
				throw he;
			} catch (HibernateException he2) {
				log.error(he.getMessage(), he2);
				throw he;
			}
		} finally {
			try {
				HibernateUtil.closeSession();
				if ((session != null) && (session.isOpen()))
					session.close();
			} catch (HibernateException he) {
				log.error(he.getMessage(), he);
			}
		}
	}

	/* delegacje zagraniczne */
	
	// zapis danych podstawowych delegacji zagranicznej do bazy
	@SuppressWarnings("unchecked")
	public static void zapis_do_bazy_dane_podstawowe_del_zagra(
			HashMap<String, String> dane_podstawowe) {
		// Replaces the zagra basic-data row for the map's Numer_delegacji, with the same delete,
		// flush, save and commit order as the kraj version. The zagra row holds two sets of
		// counts. Keys ending in _kraj or Kraj fill the *_kraj fields. Ilosc_sniadan, Ilosc_obiad,
		// Ilosc_kolacji and Ilosc_miast_bez_dojaz_dworzec fill the *_zagra fields.
		SessionFactory sessionFactory = null;
		Session session = null;
		Transaction tx = null;
		DB_del_zagra_dane_podst dane_podst = new DB_del_zagra_dane_podst();
		try {
			sessionFactory = HibernateUtil.getSessionFactory();
			session = sessionFactory.openSession();
			if (session == null || !session.isOpen())
				throw new HibernateException("Sesja jest null lub zamknieta!");

			tx = session.beginTransaction();

			try {
				String nr_del = dane_podstawowe.get("Numer_delegacji");
				DB_del_zagra_dane_podst row = session
						.get(DB_del_zagra_dane_podst.class, nr_del);
				if (row != null)
					session.delete(row);

				session.flush();
			} catch (Exception e) {
				try {
					if (tx != null && session.isOpen())
						tx.rollback();
				} catch (HibernateException he) {
					log.error(he.getMessage(), he);
				}
				throw e;
			}

			dane_podst.setNr_del(dane_podstawowe.get("Numer_delegacji"));
			dane_podst.setCel(dane_podstawowe.get("Cel_wyjazdu"));
			dane_podst.setData_odjazdu(dane_podstawowe.get("Data_odjazdu"));
			dane_podst.setData_powrotu(dane_podstawowe.get("Data_powrotu"));
			dane_podst.setKraj_docelowy(dane_podstawowe.get("Kraj_docelowy"));
			dane_podst.setMiasto_docelowe(dane_podstawowe
					.get("Miasto_docelowe"));
			dane_podst.setSr_lokomocji(dane_podstawowe.get("Sr_lokomocji"));
			dane_podst.setMarka_pojazdu(dane_podstawowe.get("Marka_pojazdu"));
			dane_podst.setNr_rej(dane_podstawowe.get("Nr_rej"));
			dane_podst.setRachunki_paliwo(dane_podstawowe
					.get("Rachunki_paliwo"));

			dane_podst.setDoby_sr_miejskie_kraj(dane_podstawowe
					.get("Doby_sr_miejskie_kraj"));
			dane_podst.setIlosc_niezap_nocleg_kraj(dane_podstawowe
					.get("Ilosc_niezap_nocleg_kraj"));
			dane_podst.setIlosc_sniadan_kraj(dane_podstawowe
					.get("Ilosc_sniadanKraj"));
			dane_podst.setIlosc_obiadow_kraj(dane_podstawowe
					.get("Ilosc_obiadKraj"));
			dane_podst.setIlosc_kolacji_kraj(dane_podstawowe
					.get("Ilosc_kolacjiKraj"));

			dane_podst.setDoby_sr_miejskie_zagra(dane_podstawowe
					.get("Doby_sr_miejskie_zagra"));
			dane_podst.setIlosc_niezap_nocleg_zagra(dane_podstawowe
					.get("Ilosc_niezap_nocleg_zagra"));
			// The map key Ilosc_miast_bez_dojaz_dworzec goes into the Ilosc_niezap_dworzec_zagra
			// field, and the zagra read maps it back under the same key.
			dane_podst.setIlosc_niezap_dworzec_zagra(dane_podstawowe
					.get("Ilosc_miast_bez_dojaz_dworzec"));
			// Here the unsuffixed meal keys belong to the _zagra fields, whereas in the kraj save
			// the same keys fill that row's only meal fields.
			dane_podst.setIlosc_sniadan_zagra(dane_podstawowe
					.get("Ilosc_sniadan"));
			dane_podst.setIlosc_obiadow_zagra(dane_podstawowe
					.get("Ilosc_obiad"));
			dane_podst.setIlosc_kolacji_zagra(dane_podstawowe
					.get("Ilosc_kolacji"));

			session.save(dane_podst);
			tx.commit();
		} catch (HibernateException he) {
			try {
				if (tx != null && session.isOpen())
					tx.rollback();
				throw he;
			} catch (HibernateException he2) {
				log.error(he.getMessage(), he2);
				throw he;
			}
		} finally {
			try {
				HibernateUtil.closeSession();
				if ((session != null) && (session.isOpen()))
					session.close();
			} catch (HibernateException he) {
				log.error(he.getMessage(), he);
			}
		}
	}

	// zapis wydatkow delegacji zagranicznej do bazy
	@SuppressWarnings("unchecked")
	public static void zapis_do_bazy_wydatki_del_zagra(String[][] wydatki,
			String nr_del) {
		// Replaces the zagra expense rows for nr_del. Each wydatki[i] needs at least four entries:
		// [0] Wydatek, [1] Koszt, [2] Waluta and [3] Data. A shorter row stops the method before
		// commit.
		SessionFactory sessionFactory = null;
		Session session = null;
		Transaction tx = null;
		try {
			sessionFactory = HibernateUtil.getSessionFactory();
			session = sessionFactory.openSession();
			if (session == null || !session.isOpen())
				throw new HibernateException("Sesja jest null lub zamknieta!");
			tx = session.beginTransaction();
			
			try {
				Query query = session.createQuery(
						" from DB_del_zagra_wydatki as u where u.Nr_del =:nr_del ");
				query.setParameter("nr_del", nr_del);
				List<DB_del_zagra_wydatki> result = query.list();

				for (int a = 0; a < result.size(); a++) {
					session.delete(result.get(a));
				}

				session.flush();
			} catch (Exception e) {
				try {
					if (tx != null && session.isOpen())
						tx.rollback();
				} catch (HibernateException he) {
					log.error(he.getMessage(), he);
				}
				throw e;
			}
			
			// A null wydatki throws NullPointerException here, after the deletes were flushed but
			// before commit, so those deletes are never committed.
			for (int i = 0; i < (wydatki.length); i++) {
				DB_del_zagra_wydatki DBwydatki = new DB_del_zagra_wydatki();
				DBwydatki.setWydatek(wydatki[i][0]);
				DBwydatki.setKoszt(wydatki[i][1]);
				DBwydatki.setWaluta(wydatki[i][2]);
				DBwydatki.setData(wydatki[i][3]);
				DBwydatki.setNr_del(nr_del);
				session.save(DBwydatki);
			}
			tx.commit();
		} catch (HibernateException he) {
			try {
				if (tx != null && session.isOpen())
					tx.rollback();
				throw he;
			} catch (HibernateException he2) {
				log.error(he.getMessage(), he2);
				throw he;
			}
		} finally {
			try {
				HibernateUtil.closeSession();
				if ((session != null) && (session.isOpen()))
					session.close();
			} catch (HibernateException he) {
				log.error(he.getMessage(), he);
			}
		}
	}

	// zapis tras delegacji zagranicznej do bazy
	@SuppressWarnings("unchecked")
	public static void zapis_do_bazy_trase_del_zagra(String[][] trasa,
			String nr_del) {
		// Replaces the zagra route rows for nr_del. Each trasa[i] needs at least twelve entries: 0
		// and 4 are the Wyjazd and Przyjazd kraj values, and 1 to 3 and 5 to 7 are the place, date
		// and time for each end. Entry 8 is Sr_trans, 9 is Km, 10 is Data_przekroczenia_granicy
		// and 11 is Godzina_przekroczenia_granicy.
		SessionFactory sessionFactory = null;
		Session session = null;
		Transaction tx = null;
		try {
			sessionFactory = HibernateUtil.getSessionFactory();
			session = sessionFactory.openSession();
			if (session == null || !session.isOpen())
				throw new HibernateException("Sesja jest null lub zamknieta!");
			tx = session.beginTransaction();

			try {
				Query query = session.createQuery(
						" from DB_del_zagra_trasa as u where u.Nr_del =:nr_del ");
				query.setParameter("nr_del", nr_del);
				List<DB_del_zagra_trasa> result = query.list();

				for (int a = 0; a < result.size(); a++) {
					session.delete(result.get(a));
				}

				session.flush();
			} catch (Exception e) {
				try {
					if (tx != null && session.isOpen())
						tx.rollback();
				} catch (HibernateException he) {
					log.error(he.getMessage(), he);
				}
				throw e;
			}
			
			// Compared with the kraj route, each end gains a kraj entry before its place, so every
			// later index shifts. Km, for example, is at 9 here rather than 7.
			for (int i = 0; i < (trasa.length); i++) {
				DB_del_zagra_trasa DBtrasa = new DB_del_zagra_trasa();
				DBtrasa.setWyjazd_kraj(trasa[i][0]);
				DBtrasa.setWyjazd_miejscowowsc(trasa[i][1]);
				DBtrasa.setWyjazd_data(trasa[i][2]);
				DBtrasa.setWyjazd_godzina(trasa[i][3]);
				DBtrasa.setPrzyjazd_kraj(trasa[i][4]);
				DBtrasa.setPrzyjazd_miejscowowsc(trasa[i][5]);
				DBtrasa.setPrzyjazd_data(trasa[i][6]);
				DBtrasa.setPrzyjazd_godzina(trasa[i][7]);
				DBtrasa.setSr_trans(trasa[i][8]);
				DBtrasa.setKm(trasa[i][9]);
				DBtrasa.setData_przekroczenia_granicy(trasa[i][10]);
				DBtrasa.setGodzina_przekroczenia_granicy(trasa[i][11]);
				DBtrasa.setNr_del(nr_del);
				session.save(DBtrasa);
			}
			tx.commit();
		} catch (HibernateException he) {
			try {
				if (tx != null && session.isOpen())
					tx.rollback();
				throw he;
			} catch (HibernateException he2) {
				log.error(he.getMessage(), he2);
				throw he;
			}
		} finally {
			try {
				HibernateUtil.closeSession();
				if ((session != null) && (session.isOpen()))
					session.close();
			} catch (HibernateException he) {
				log.error(he.getMessage(), he);
			}
		}
	}

	@SuppressWarnings("unchecked")
	public static HashMap<String, String> odczyt_z_bazy_dane_podstawowe_del_zagra(
			String Nr_del) {
		// Loads the zagra basic-data row for Nr_del into a map, which stays empty when no row has
		// that key. Its keys include every key the zagra save reads, plus
		// Ilosc_zap_wyzywienie_kraj, which the save does not read.
		SessionFactory sessionFactory = null;
		Session session = null;
		HashMap<String, String> dane_podst = new HashMap<String, String>();
		Transaction tx = null;
		try {
			sessionFactory = HibernateUtil.getSessionFactory();
			session = sessionFactory.openSession();

			if (session == null || !session.isOpen())
				throw new HibernateException("Sesja jest null lub zamknieta!");

			tx = session.beginTransaction();

			DB_del_zagra_dane_podst row = session
					.get(DB_del_zagra_dane_podst.class, Nr_del);

			if (row != null) {
				dane_podst.put("Cel_wyjazdu", row.getCel());
				dane_podst.put("Data_odjazdu", row.getData_odjazdu());
				dane_podst.put("Data_powrotu", row.getData_powrotu());
				dane_podst.put("Kraj_docelowy", row.getKraj_docelowy());
				dane_podst.put("Miasto_docelowe", row.getMiasto_docelowe());
				dane_podst.put("Numer_delegacji", row.getNr_del());
				dane_podst.put("Sr_lokomocji", row.getSr_lokomocji());
				dane_podst.put("Marka_pojazdu", row.getMarka_pojazdu());
				dane_podst.put("Nr_rej", row.getNr_rej());
				dane_podst.put("Rachunki_paliwo", row.getRachunki_paliwo());

				dane_podst.put("Doby_sr_miejskie_kraj",
						row.getDoby_sr_miejskie_kraj());
				dane_podst.put("Ilosc_niezap_nocleg_kraj",
						row.getIlosc_niezap_nocleg_kraj());
				dane_podst.put("Ilosc_zap_wyzywienie_kraj",
						row.getIlosc_zap_wyzywienie_kraj());
				
				dane_podst.put("Doby_sr_miejskie_zagra",
						row.getDoby_sr_miejskie_zagra());
				dane_podst.put("Ilosc_niezap_nocleg_zagra",
						row.getIlosc_niezap_nocleg_zagra());
				// The Ilosc_niezap_dworzec_zagra value goes back under
				// Ilosc_miast_bez_dojaz_dworzec, the key the save reads it from.
				dane_podst.put("Ilosc_miast_bez_dojaz_dworzec",
						row.getIlosc_niezap_dworzec_zagra());
				dane_podst.put("Ilosc_sniadan", row.getIlosc_sniadan_zagra());
				dane_podst.put("Ilosc_obiad", row.getIlosc_obiadow_zagra());
				dane_podst.put("Ilosc_kolacji", row.getIlosc_kolacji_zagra());
				// As in the save, the _kraj meal counts use Kraj-suffixed keys, while the _zagra
				// counts use the plain keys above.
				dane_podst.put("Ilosc_sniadanKraj", row.getIlosc_sniadan_kraj());
				dane_podst.put("Ilosc_obiadKraj", row.getIlosc_obiadow_kraj());
				dane_podst.put("Ilosc_kolacjiKraj", row.getIlosc_kolacji_kraj());
			}
			tx.commit();
			return dane_podst;

		} catch (HibernateException he) {
			try {
				if (tx != null && session.isOpen())
					tx.rollback();
				throw he;
			} catch (HibernateException he2) {
				log.error(he.getMessage(), he2);
				throw he;
			}
		} finally {
			try {
				HibernateUtil.closeSession();
				if ((session != null) && (session.isOpen()))
					session.close();
			} catch (HibernateException he) {
				log.error(he.getMessage(), he);
			}
		}
	}

	@SuppressWarnings("unchecked")
	public static HashMap<String, String> odczyt_z_bazy_wydatki_del_zagra(
			String Nr_del) {
		// Returns the zagra expenses for Nr_del as liczba_wierszy plus koszt<a>, wydatek<a>,
		// waluta<a> and data<a> for each row. Two rows give nine entries: the count, then four
		// keys for each of index 0 and index 1.
		SessionFactory sessionFactory = null;
		Session session = null;
		Transaction tx = null;
		HashMap<String, String> dane = new HashMap<String, String>();
		try {
			sessionFactory = HibernateUtil.getSessionFactory();
			session = sessionFactory.openSession();

			if (session == null || !session.isOpen())
				throw new HibernateException("Sesja jest null lub zamknieta!");

			tx = session.beginTransaction();

			Query query = session
					.createQuery(" from DB_del_zagra_wydatki as u where u.Nr_del =:nr_del ");
			query.setParameter("nr_del", Nr_del);
			List<DB_del_zagra_wydatki> result = query.list();
			dane.put("liczba_wierszy", String.valueOf(result.size()));
			for (int a = 0; a < result.size(); a++) {
				dane.put("koszt" + a, result.get(a).getKoszt());
				dane.put("wydatek" + a, result.get(a).getWydatek());
				dane.put("waluta" + a, result.get(a).getWaluta());
				dane.put("data" + a, result.get(a).getData());
			}
			tx.commit();
			return dane;

		} catch (HibernateException he) {
			try {
				if (tx != null && session.isOpen())
					tx.rollback();
				throw he;
			} catch (HibernateException he2) {
				log.error(he.getMessage(), he2);
				throw he;
			}
		} finally {
			try {
				HibernateUtil.closeSession();
				if ((session != null) && (session.isOpen()))
					session.close();
			} catch (HibernateException he) {
				log.error(he.getMessage(), he);
			}
		}
	}

	@SuppressWarnings("unchecked")
	public static HashMap<String, String> odczyt_z_bazy_trasa_del_zagra(
			String Nr_del) {
		// Returns the zagra route rows for Nr_del as liczba_wierszy plus twelve keys per row.
		// Besides the kraj route keys it adds wyjazd_kraj<a> and przyjazd_kraj<a>, plus data_pg<a>
		// and godzina_pg<a> for the two przekroczenia_granicy fields. One stored row therefore
		// gives thirteen entries.
		SessionFactory sessionFactory = null;
		Session session = null;
		Transaction tx = null;
		HashMap<String, String> dane = new HashMap<String, String>();
		try {
			sessionFactory = HibernateUtil.getSessionFactory();
			session = sessionFactory.openSession();

			if (session == null || !session.isOpen())
				throw new HibernateException("Sesja jest null lub zamknieta!");

			tx = session.beginTransaction();

			Query query = session
					.createQuery(" from DB_del_zagra_trasa as u where u.Nr_del =:nr_del ");
			query.setParameter("nr_del", Nr_del);
			List<DB_del_zagra_trasa> result = query.list();
			dane.put("liczba_wierszy", String.valueOf(result.size()));
			for (int a = 0; a < result.size(); a++) {
				dane.put("wyjazd_kraj" + a, result.get(a).getWyjazd_kraj());
				dane.put("wyjazd_miejscowosc" + a,
						result.get(a).getWyjazd_miejscowowsc());
				dane.put("wyjazd_data" + a, result.get(a).getWyjazd_data());
				dane.put("wyjazd_godzina" + a, result.get(a).getWyjazd_godzina());
				dane.put("przyjazd_kraj" + a, result.get(a).getPrzyjazd_kraj());
				dane.put("przyjazd_miejscowosc" + a,
						result.get(a).getPrzyjazd_miejscowowsc());
				dane.put("przyjazd_data" + a, result.get(a).getPrzyjazd_data());
				dane.put("przyjazd_godzina" + a,
						result.get(a).getPrzyjazd_godzina());
				dane.put("sr_trans" + a, result.get(a).getSr_trans());
				dane.put("km" + a, result.get(a).getKm());
				dane.put("data_pg" + a, result.get(a).getData_przekroczenia_granicy());
				dane.put("godzina_pg" + a, result.get(a).getGodzina_przekroczenia_granicy());
			}
			// Committing only ends the read transaction; the return still passes through finally,
			// which closes the session.
			tx.commit();
			return dane;

		} catch (HibernateException he) {
			try {
				if (tx != null && session.isOpen())
					tx.rollback();
				throw he;
			} catch (HibernateException he2) {
				log.error(he.getMessage(), he2);
				throw he;
			}
		} finally {
			try {
				HibernateUtil.closeSession();
				if ((session != null) && (session.isOpen()))
					session.close();
			} catch (HibernateException he) {
				log.error(he.getMessage(), he);
			}
		}
	}
}
