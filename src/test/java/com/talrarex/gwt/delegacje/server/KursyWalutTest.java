/*
 * Serves a fixed index and three rate tables from an in-process HTTP server and checks which rate
 * pobierz_kurs_waluty returns for a given currency and date. start binds the server to a free
 * local port and points the nbp.url property at it before any test runs; stop clears the property
 * and shuts the server down. The tables give rates for 07, 09 and 12 January 2026. The tests cover
 * an exact table date, a date between tables that falls back to the previous one, and a date
 * before all of them.
 */
package com.talrarex.gwt.delegacje.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * pobierz_kurs_waluty against tables served on localhost (nbp.url)
 */
public class KursyWalutTest {

    private static HttpServer serwer;

    @BeforeClass
    public static void start() throws Exception {
        HashMap<String, String> pliki = new HashMap<String, String>();
        // The index lists table names one per line; only the a entries have files here, so a
        // request for a c or h table gets a 404.
        pliki.put("/Kursy/xml/dir.txt", "c001z260107\na001z260107\nh001z260107\na002z260109\na003z260112\n");
        // Rates are written with a decimal comma, and the results below show them with a point, so
        // 4,2101 becomes 4.2101.
        pliki.put("/Kursy/xml/a001z260107.xml", tabela("4,2101", "3,6001"));
        pliki.put("/Kursy/xml/a002z260109.xml", tabela("4,2202", "3,6102"));
        pliki.put("/Kursy/xml/a003z260112.xml", tabela("4,2303", "3,6203"));
        // Port 0 lets the system pick a free port, which is read back below for the property.
        serwer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serwer.createContext("/", ex -> {
            String tresc = pliki.get(ex.getRequestURI().getPath());
            byte[] b = tresc == null ? new byte[0] : tresc.getBytes(StandardCharsets.UTF_8);
            // A length of -1 sends the 404 with no body; known paths get their UTF-8 bytes with
            // the exact length.
            ex.sendResponseHeaders(tresc == null ? 404 : 200, tresc == null ? -1 : b.length);
            if (tresc != null)
                ex.getResponseBody().write(b);
            // Closing the exchange completes each response.
            ex.close();
        });
        serwer.start();
        // Set after start, so the property names a server that is already listening.
        System.setProperty("nbp.url", "http://localhost:" + serwer.getAddress().getPort());
    }

    @AfterClass
    public static void stop() {
        System.clearProperty("nbp.url");
        serwer.stop(0);
    }

    private static String tabela(String eur, String usd) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tabela_kursow typ=\"A\">\n"
            + "<pozycja>\n<kod_waluty>EUR</kod_waluty>\n<kurs_sredni>" + eur + "</kurs_sredni>\n</pozycja>\n"
            + "<pozycja>\n<kod_waluty>USD</kod_waluty>\n<kurs_sredni>" + usd + "</kurs_sredni>\n</pozycja>\n"
            + "</tabela_kursow>\n";
    }

    /**
     * Asks for one currency and date, with a request key such as "EUR;09-01-2026" and an empty
     * value; the answer is keyed "EUR09-01-2026" and holds "rate;table date".
     */
    private static HashMap<String, String> kurs(String waluta, String data) {
        HashMap<String, String> data_waluta = new HashMap<String, String>();
        data_waluta.put(waluta + ";" + data, "");
        return new DelegacjeServerImp().pobierz_kurs_waluty(data_waluta, "");
    }

    @Test
    public void dzienZTabelaDajeJejKurs() {
        assertEquals("4.2202;09-01-2026", kurs("EUR", "09-01-2026").get("EUR09-01-2026"));
        assertEquals("3.6203;12-01-2026", kurs("USD", "12-01-2026").get("USD12-01-2026"));
    }

    @Test
    public void dzienBezTabeliDajeOstatniaWczesniejsza() {
        // 11-01-2026 has no table, so USD comes from 09-01-2026 at 3.6102; 08-01-2026 likewise
        // falls back to 07-01-2026.
        assertEquals("3.6102;09-01-2026", kurs("USD", "11-01-2026").get("USD11-01-2026"));
        assertEquals("4.2101;07-01-2026", kurs("EUR", "08-01-2026").get("EUR08-01-2026"));
    }

    @Test
    public void dzienPrzedPierwszaTabelaDajePustaMape() {
        // 06-01-2026 comes before the first table, dated 07-01-2026, so the result map has no
        // entry at all.
        assertTrue(kurs("EUR", "06-01-2026").isEmpty());
    }
}
