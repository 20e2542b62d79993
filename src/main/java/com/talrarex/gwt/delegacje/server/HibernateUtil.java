package com.talrarex.gwt.delegacje.server;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * Holds the single SessionFactory built from hibernate.cfg.xml. The connection URL, user and
 * password written there can be replaced with the system properties delegacje.db.url,
 * delegacje.db.user and delegacje.db.password.
 */
public class HibernateUtil {

	/**
	 * This field is read and written only inside the synchronized getSessionFactory, so the class
	 * lock guards it.
	 */
	private static SessionFactory sessionFactory;

	/**
	 * The factory is built on the first call, not when the class loads, so a database that is not
	 * reachable yet only fails that call (with a HibernateException) and a later call tries again.
	 */
	public static synchronized SessionFactory getSessionFactory() {
		if (sessionFactory == null) {
			// configure() reads hibernate.cfg.xml from the classpath. The properties below are set
			// after it, so they override the file's values.
			Configuration configuration = new Configuration().configure();

			String url = System.getProperty("delegacje.db.url");
			// An unset property leaves the file's value. An empty one is not null, so it is still
			// applied.
			if (url != null)
				configuration.setProperty("hibernate.connection.url", url);
			String user = System.getProperty("delegacje.db.user");
			if (user != null)
				configuration.setProperty("hibernate.connection.username", user);
			String password = System.getProperty("delegacje.db.password");
			if (password != null)
				configuration.setProperty("hibernate.connection.password", password);

			sessionFactory = configuration.buildSessionFactory();
		}
		return sessionFactory;
	}

	/**
	 * Polacznie_z_baza opens every session itself with openSession() and closes it itself. No
	 * session is kept here, so there is nothing to close.
	 */
	public static void closeSession() {
	}
}
