/*
 * Serves the client's RPC calls for PDF generation, saving and loading data, looking up exchange
 * rates from the NBP public tables, and returning fixed lookup tables. The class holds no fields.
 * Each call works only on its arguments, the template directory in AddDocumentFromTemplate.sPdfDir
 * and the static methods of Polacznie_z_baza. The vehicle card is stamped into a template's
 * AcroForm fields and written under a fresh name in a Wygenerowane subdirectory. Rate lookup
 * downloads the listing of table files first. Then, for each requested currency and date, it steps
 * back to the nearest listed table and reads the average rate from that XML file.
 */
package com.talrarex.gwt.delegacje.server;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.talrarex.gwt.delegacje.client.Service;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Each public method is an independent RPC entry point. None depends on another having been called
 * first, and rate lookup does its own network reads on every call.
 */
public class DelegacjeServerImp extends RemoteServiceServlet implements
        Service {

    /**
     * wygenerowanie pliku PDF 
     */
    public void stworz_rozliczenia_del_zagra(HashMap<String, String> dane_podstawowe, String[][] wydatki, 
            String[][] trasa, HashMap<String, Double> obliczenia, HashMap<String, String> mapa_zm_procesu, boolean delDoc) {
        // Differs from the domestic variant only in the leading code, 1 here instead of 0. Basic
        // data, expenses, route and calculations are passed on.
        AddDocumentFromTemplate.AddDocumentFromTemplate(1, dane_podstawowe, wydatki, trasa, obliczenia);
    }
    
    public void stworz_rozliczenia_del_kraj(HashMap<String, String> dane_podstawowe, String[][] wydatki, 
            String[][] trasa, HashMap<String, Double> obliczenia, HashMap<String, String> mapa_zm_procesu, boolean delDoc) {
        // Code 0 is the only difference from the call made by the foreign variant.
        AddDocumentFromTemplate.AddDocumentFromTemplate(0, dane_podstawowe, wydatki, trasa, obliczenia);
    }
    
    /**
     * wygenerowanie karty ewidencji przebiegu pojazdu w PDF
     */
    public void Stworz_karte_ewidencji_pojazdu(HashMap<String, String> dane_podstawowe, String[][] tabela, HashMap<String, String> mapa_zm_procesu) 
    {
   	   // Both are declared outside the try so that the catch block can close the stream and delete
   	   // the partial file.
   	   FileOutputStream out = null;
   	   File uploadedFile = null;
   	   try {
   	   // The template is read from the directory held in AddDocumentFromTemplate.sPdfDir. A
   	   // missing or unreadable file throws and ends in the catch below.
   	   PdfReader reader = new PdfReader(AddDocumentFromTemplate.sPdfDir + File.separator + "Ewidencja_przebiegu_pojazdu.pdf");
   	   String sNewFileDir = AddDocumentFromTemplate.sPdfDir + File.separator + "Wygenerowane";
   	   File uploadedDir = new File(sNewFileDir);
   	   // mkdirs creates the output subdirectory and any missing parents, and changes nothing if it
   	   // already exists.
   	   uploadedDir.mkdirs();
   	   // createTempFile reserves a unique name: pdf, then generated characters, then .pdf. The
   	   // empty placeholder is deleted at once, and the same path is opened afterwards for writing
   	   // by the stream.
   	   uploadedFile = File.createTempFile("pdf", ".pdf", uploadedDir);
   	   uploadedFile.delete();
   	   String sNewFilePath = uploadedFile.getAbsolutePath(); 
   	   // The AcroForm dictionary is looked up from the document catalog. In a template without
   	   // one, acro is null, and the remove call then throws into the catch.
   	   PdfDictionary acro = (PdfDictionary)PdfReader.getPdfObject(reader.getCatalog().get(PdfName.ACROFORM));
   	   // Removing XFA before the stamper is built leaves the AcroForm fields as the only form
   	   // data, so the values set below are what viewers show.
   	   acro.remove(new PdfName("XFA")); // Remove XFA data - Wazne !!
   	   out = new FileOutputStream(sNewFilePath);
   	   PdfStamper stamp = new PdfStamper(reader, out);
   	   // Field names are full form paths. A path that matches no field in the template leaves
   	   // nothing written for that value.
   	   AcroFields pdfForm = stamp.getAcroFields();
   	   
   	   //Wpisanie daynch podstawowych
   	   pdfForm.setField("form1[0].#subform[0].imie_nazwisko[0]",dane_podstawowe.get("Imie_nazwisko")); 
   	   pdfForm.setField("form1[0].#subform[0].pm_pracownika[0]",dane_podstawowe.get("PM_pracownika")); 
   	   pdfForm.setField("form1[0].#subform[0].srodek_lokomocji[0]",dane_podstawowe.get("Srodek_lokomocji")); 
   	   pdfForm.setField("form1[0].#subform[0].nr_rejestracyjny[0]",dane_podstawowe.get("Numer_rejestracyjny")); 
   	   pdfForm.setField("form1[0].#subform[0].marka[0]",dane_podstawowe.get("Marka_pojazdu")); 
   	   // The two totals go into Row1 of Table1, a separate table from the register rows filled in
   	   // the loop.
   	   pdfForm.setField("form1[0].#subform[0].Table1[0].Row1[0].suma_km[0]",dane_podstawowe.get("Suma_km")); 
   	   pdfForm.setField("form1[0].#subform[0].Table1[0].Row1[0].suma_km_x_stawka[0]",dane_podstawowe.get("Suma_km_x_stawka")); 
   	   
   	   
   	   //Wpisanie daynch z tabel
   	   for (int i = 0 ; i < tabela.length ;i++)
   	   {	   
   		   // Only 14 register rows are written. With 20 input rows, rows 0 to 13 fill Row1 to
   		   // Row14 and the last six are not printed.
   		   if (i==14)
   			   break;
   		   
   		   // Row numbers in the field names are 1-based (i+1). Columns 0, 2 and 4 go through
   		   // toString, so a null there throws and aborts the whole card through the catch. Columns
   		   // 1, 3 and 5 are passed as they are.
   		   pdfForm.setField("form1[0].#subform[0].tab_ewidencja[0].Row" + (i+1) + "[0].data[0]",tabela[i][0].toString()); 
   		   pdfForm.setField("form1[0].#subform[0].tab_ewidencja[0].Row" + (i+1) + "[0].opis_trasy[0]",tabela[i][1]); 
   		   pdfForm.setField("form1[0].#subform[0].tab_ewidencja[0].Row" + (i+1) + "[0].nr_del[0]",tabela[i][2].toString()); 
   		   pdfForm.setField("form1[0].#subform[0].tab_ewidencja[0].Row" + (i+1) + "[0].stawka_za_km[0]",tabela[i][3]); 
   		   pdfForm.setField("form1[0].#subform[0].tab_ewidencja[0].Row" + (i+1) + "[0].km[0]",tabela[i][4].toString()); 
   		   pdfForm.setField("form1[0].#subform[0].tab_ewidencja[0].Row" + (i+1) + "[0].km_x_stawka[0]",tabela[i][5]); 
   		   
   	   }
   	   
	   // Closing the stamper writes the filled document to out and closes the stream. The
	   // generated path is not returned, so the file is reached only through the Wygenerowane
	   // directory.
	   stamp.close();
	   
   	   } catch (Exception e)
   	   {
   		   // the file begun is closed and removed, and the caller is told of the failure
   		   e.printStackTrace();
   		   try { if (out != null) out.close(); } catch (IOException ioe) { }
   		   if (uploadedFile != null) uploadedFile.delete();
   		   throw new RuntimeException(e);
   	   }
   	   
       }
    
    /**
     * Builds a relative link to the activity page from two process variables. For ContextPath
     * /app, ActivityID 12 and ProcessID p7, the result is
     * /app/ProcesActivity.do?activityId=12&processKey=p7. A missing key is concatenated as the
     * text null.
     */
    public String get_link(HashMap<String, String> zm_procesu,String ContextPath)
	{
    	String ActivityID = zm_procesu.get("ActivityID");
    	String ProcessID  = zm_procesu.get("ProcessID");
    	
    	String link = ContextPath+"/ProcesActivity.do";    	
    	    	
    	link =link+"?activityId="+ActivityID+"&processKey="+ProcessID;
    	
    	return link;		
	}
    
    /**
     * pobieranie kursu waluty z strony
     */
    public HashMap<String,String> pobierz_kurs_waluty (HashMap<String,String> data_waluta,String spolka)
    {
        // The list is created fresh, so the size check below always holds and the directory
        // listing is downloaded on every call.
        ArrayList lista_xml = new ArrayList();    
        
        if (lista_xml.size() == 0)
        {        
            try 
            {
                // The nbp.url system property, when set, replaces the default base address for
                // both the listing and the table files.
                URL u = new URL(System.getProperty("nbp.url", "http://www.nbp.gov.pl") + "/Kursy/xml/dir.txt");
                DataInputStream theHTML = new DataInputStream(u.openStream());    
                String thisLine = "";   
                
                // The listing is read as one file name per line until readLine returns null at end
                // of stream.
                while ((thisLine = theHTML.readLine()) != null)
                {
                    // table A files only; an empty line is skipped
                    if (thisLine.startsWith("a"))
                        lista_xml.add(thisLine);
                }
                theHTML.close();
                System.out.println("Zakonczenie pobierania listy XML z NBP");
            } 
            catch (Exception e) {
                    // Any failure is only logged. Names read before it stay in the list, and an
                    // empty list makes the method return an empty map.
                    System.out.println("Błąd podczas pobierania listy XML z NBP");
            }        
        }      
        
        // Result entries are keyed by currency code joined directly to the requested date with no
        // separator, for example EUR07-01-2010, unlike the input keys.
        HashMap<String, String> data_waluta_kurs = new HashMap<String, String>();
        
        if (lista_xml.size() != 0)
        {        
            // zakres dat (rrmmdd) plikow dostepnych w katalogu
            int najwczesniejsza = Integer.MAX_VALUE;
            // Both bounds are yymmdd integers taken from the listed names. If no name yields a
            // date, they stay at MAX_VALUE and MIN_VALUE, and every lookup then stops at the
            // lower-bound check with no rate.
            int najpozniejsza = Integer.MIN_VALUE;
            for (int i = 0; i < lista_xml.size(); i++)
            {
                // A name such as a025z100107 gives 100107. Names whose last six characters are not
                // digits give -1 and are left out of the bounds.
                int data_pliku = dataZNazwyPliku(lista_xml.get(i).toString());
                if (data_pliku >= 0)
                {
                    najwczesniejsza = Math.min(najwczesniejsza, data_pliku);
                    najpozniejsza = Math.max(najpozniejsza, data_pliku);
                }
            }

            // Only the keys are read. Each is split on ; into a currency code and a dd-mm-yyyy
            // date, for example EUR;07-01-2010. A key without ; throws
            // ArrayIndexOutOfBoundsException when dekod[1] is read, and that is not caught here.
            for (int k = 0; k < data_waluta.keySet().toArray().length; k++)
            {
                String[] dekod = data_waluta.keySet().toArray()[k].toString().split(";");
                String waluta = dekod[0];
                // A key whose currency part is the text null is skipped with no entry in the
                // result.
                if(waluta!=null && !waluta.equals("null"))
                {
                  String Data = dekod[1];

                  // Base address of the table files. The matching listing entry and .xml are
                  // appended once a date is found.
                  String url = System.getProperty("nbp.url", "http://www.nbp.pl") + "/Kursy/xml/";            

                  // data ktora pochodzi z formularza stad konwersja 
                  // data_czesci[0] -> dzien
                  // data_czesci[1] -> miesiac
                  // data_czesci[2] -> rok

                  String[] data_czesci = Data.split("-");

                  // przeliczenie roku na postac wymagana przez java.util.Date (liczba lat od 1900)
                  if (Integer.valueOf(data_czesci[2]) > 1900)
                      data_czesci[2] = String.valueOf(Integer.valueOf(data_czesci[2]) - 1900);
                  else
                      data_czesci[2] = String.valueOf(Integer.valueOf(data_czesci[2]) + 100);

                  // The deprecated Date(years since 1900, month 0-11, day) constructor is lenient.
                  // So 07-01-2010, and likewise a two-digit year 10, becomes Date(110, 0, 7),
                  // which is 7 January 2010. An out-of-range day such as 32 rolls into the next
                  // month.
                  Date data_kursu = new Date( Integer.valueOf(data_czesci[2]),
                                              Integer.valueOf(data_czesci[1]) - 1,
                                              Integer.valueOf(data_czesci[0]) );

                  // Converts back to two-digit parts. For 7 January 2010, rok is 10, miesiac 1 and
                  // dzien 7, which the padding below turns into 10, 01 and 07.
                  int rok = (data_kursu.getYear() - 100);    
                  int miesiac = (data_kursu.getMonth() + 1);
                  int dzien = (data_kursu.getDate());


                  // W zwiazku z problemem w generowaniu nazwy pliku XML  np. 20100107
                  // Trzeba przekonwertowac dane z formularza co do dnia w miesiacu

                  // przypisanie dnia do tablicy dla ujednolicenia postaci daty
                  if (dzien < 10)
                      data_czesci[0] = "0" + dzien;
                  else
                      data_czesci[0] = String.valueOf(dzien);

                  // przypisanie miesiaca do tablicy dla ujednolicenia postaci daty
                  if (miesiac < 10)
                      data_czesci[1] = "0" + miesiac;
                  else
                      data_czesci[1] = String.valueOf(miesiac);

                  // przypisanie roku do tablicy dla ujednolicenia postaci daty
                  if (rok < 10)
                      data_czesci[2] = "0" + rok;
                  else
                      data_czesci[2] = String.valueOf(rok);

                  // The yymmdd search key, 100107 in the example, has the same form as the date
                  // part of the listing names.
                  String szukana_data = data_czesci[2] + data_czesci[1] + data_czesci[0];
                  // Holds the date whose table actually supplied the rate. It stays the requested
                  // date when that day is listed, and is rewritten each time the search steps
                  // back.
                  String data_ustalenia_kursu  = Data;
                  boolean      nieznaleziono = true;



                  /* POCZATEK: Przeszukiwanie zawartosci catalogu w celu ustalenia czy potrzebne kursy sa juz tam 
                   *           jezeli znajdziemy szukana date to generujemy nazwe pliku, struktura pliku jest nastepujaca:
                   *
                   *  a025z100107.xml
                   *  a=stala jednoznaczna
                   *  025= nr tabeli kurow
                   *  z=stala jednoznaczna
                   *  100107=data rr mm dd
                   *  .xml=rozszerzenie dokumentu
                   */
                  while (nieznaleziono)
                  {
                      int dlugosc = lista_xml.size();

                      // A linear scan with a substring match, so the key may appear anywhere in a
                      // name. The first matching entry wins and ends the search.
                      for (int i = 0; i < lista_xml.size(); i++)
                      {
                          if (lista_xml.get(i).toString().indexOf(szukana_data) != -1)
                          {                      
                                // Yields for example base/Kursy/xml/a025z100107.xml.
                                url = url + lista_xml.get(i) + ".xml";
                              // jezeli znaleziono date w katalogu to wychodzimy z detli znalezienie = koniec dzialania
                                nieznaleziono = false;
                                break;
                          }

                          // testu-&moze nie powinno byc -1          
                          if ( i == lista_xml.size()-1 )
                          {
                              break;
                          }
                      }

                      // jezeli degn nie znalazl daty w dir.txt
                      // to dokonac nalezy konwersji daty - zmniejszyc dzien o 1

                      if ( nieznaleziono )
                      {
                          // data wczesniejsza niz najstarszy plik w katalogu - brak kursu
                          int szukany_dzien = rok * 10000 + miesiac * 100 + dzien;
                          // szukany_dzien uses the same yymmdd form: 10*10000 + 1*100 + 7 =
                          // 100107. It therefore compares directly with the listing bounds. Below
                          // the earliest file, the search stops with nieznaleziono still true and
                          // no rate is stored for that currency.
                          if (szukany_dzien < najwczesniejsza)
                              break;

                          // data pozniejsza niz najnowszy plik w katalogu - przejscie do najnowszego pliku
                          if (szukany_dzien > najpozniejsza)
                              data_kursu = new Date(najpozniejsza / 10000 + 100, (najpozniejsza / 100) % 100 - 1, najpozniejsza % 100);
                          else
                              //ustawienie daty o dzien wczesniej do sprawdzenia    
                              data_kursu.setDate( data_kursu.getDate() - 1 );

                            //ponowne przypisanie danych do daty aktualnej w przyjetej wargach
                            rok = (data_kursu.getYear() - 100);    
                            // A jump to the newest file, for example 100115 giving Date(110, 0,
                            // 15), is found on the next pass. A one-day step with setDate(0) on
                            // the 1st rolls back to the last day of the previous month, so 1 March
                            // 2010 becomes 28 February 2010. Each pass finds a file, stops or
                            // moves the date earlier, so the loop ends.
                            miesiac = (data_kursu.getMonth() + 1);
                            dzien = (data_kursu.getDate());                    

                            // przypisanie dnia do tablicy dla ujednolicenia postaci daty
                            if (dzien < 10)
                                data_czesci[0] = "0" + dzien;
                            else
                                data_czesci[0] = String.valueOf(dzien);

                            // przypisanie miesiaca do tablicy dla ujednolicenia postaci daty
                            if (miesiac < 10)
                                data_czesci[1] = "0" + miesiac;
                            else
                                data_czesci[1] = String.valueOf(miesiac);

                            // przypisanie roku do tablicy dla ujednolicenia postaci daty
                            if (rok < 10)
                                data_czesci[2] = "0" + rok;
                            else
                                data_czesci[2] = String.valueOf(rok);

                            // Rebuilds the key for the next pass. The date used is rewritten as
                            // dd-mm-20yy, for example 06-01-2010, always with 20 as the century.
                            szukana_data = data_czesci[2] + data_czesci[1] + data_czesci[0];

                            //przekonwertowanie do daty postaci dd-mm-yyyy
                            data_ustalenia_kursu = data_czesci[0] + "-" + data_czesci[1] + "-20" + data_czesci[2];
                        }
                  }
                  /* KONIEC: Przeszukiwanie zawartosci catalogu w celu ustalenia czy potrzebne kursy sa juz tam */



                  /* POCZATEK: Pobieranie kursu ze strony NBP */  
                  if (!nieznaleziono)
                  {
                      // Stays empty if the currency code is not found in the file. The entry is
                      // then stored with an empty rate, as ;date.
                      String kurs_sprzedazy = "";

                      try {
                          URL u = new URL(url);                            

                          DataInputStream theHTML = new DataInputStream(u.openStream());    
                          String thisLine = "";

                          // The rate is taken from the line right after the code line, so the file
                          // must have the code and its kurs_sredni element on consecutive lines.
                          String szukana_linia = "<kod_waluty>" + waluta + "</kod_waluty>";

                          while ((thisLine = theHTML.readLine()) != null)
                          {
                              if (thisLine.indexOf(szukana_linia) != -1)
                              {
                                  // If the file ends right after the code line, this is null, the
                                  // replace throws, and the catch skips that currency.
                                  thisLine = theHTML.readLine();

                                  // odfiltrowanie z linii z HTML treści zawierającej kurs waluty 
                                  // z ponad klucza który go poprzedza np. <kurs_sredni>3,6740</kurs_sredni>

                                  kurs_sprzedazy = thisLine.replace("</kurs_sredni>","");
                                  kurs_sprzedazy = kurs_sprzedazy.replace("<kurs_sredni>","");
                                  kurs_sprzedazy =kurs_sprzedazy.trim();                            

                                  break; 	                	 
                              }
                          }    
                          // The stored value is the rate with a decimal point, then ;, then the
                          // date used. For example, 3,6740 found for 06-01-2010 is stored as
                          // 3.6740;06-01-2010.
                          theHTML.close();

                          // dodanie kursu oraz daty pobranego  kursu            
                          data_waluta_kurs.put(waluta + Data, kurs_sprzedazy.replace(",",".") + ";" + data_ustalenia_kursu);
                          System.out.println("Zakonczenie pobierania kursu " + waluta + " z dnia " + Data + "(" + data_ustalenia_kursu + ")");
                      } catch (Exception e) {

                              // A failure for one currency is logged and that currency is left
                              // out. The loop goes on with the remaining keys.
                              System.out.println("Błąd podczas pobierania kursu " + waluta + " z NBP");
                      }         
                  }
                  /* KONIEC: Pobieranie kursu ze strony NBP */   
                }
            }

            // Keys that were skipped, stopped before the earliest file, or failed while reading
            // are simply absent from the map.
            return data_waluta_kurs;

        }
        else
            return data_waluta_kurs; 
        
    }
    
    
    /**
     * Reads the last six characters of a trimmed listing name as an int in yymmdd form. Names
     * shorter than six characters, or with a non-numeric tail, give -1, which the caller treats as
     * having no date.
     */
    private static int dataZNazwyPliku(String nazwa)
    {
        String n = nazwa.trim();
        if (n.length() < 6)
            return -1;
        try {
            return Integer.parseInt(n.substring(n.length() - 6));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
    
    /**
     * Basic data are saved before the route, which is tied to them by the Numer_delegacji value of
     * the basic data map.
     */
    public void Zapis_do_bazy_del_kraj (HashMap<String, String> dane_podstawowe, String[][] wydatki, String[][] trasa)
    {
        Polacznie_z_baza.zapis_do_bazy_dane_podstawowe_del_kraj(dane_podstawowe);
        Polacznie_z_baza.zapis_do_bazy_trase_del_kraj(trasa, dane_podstawowe.get("Numer_delegacji"));
        
    }
    /**
     * Same order as the domestic save, using the _zagra storage methods.
     */
    public void Zapis_do_bazy_del_zagra(HashMap<String,String> dane_podstawowe, String[][] wydatki, String[][] trasa)
    {    
       Polacznie_z_baza.zapis_do_bazy_dane_podstawowe_del_zagra(dane_podstawowe);    
       Polacznie_z_baza.zapis_do_bazy_trase_del_zagra(trasa, dane_podstawowe.get("Numer_delegacji"));
    }
    
    /**
     * Returns six slots for one number. Slots 0 and 2 hold basic data and route from the kraj
     * reads, and slots 3 and 5 hold them from the zagra reads. Slots 1 and 4 are never filled and
     * stay null.
     */
    public HashMap<String, String>[] Pobierz_z_bazy_dane_del (String Nr_del)
    {
    	
    	// inicjalizacja driverów połaczenia
		try {
			// Loads the PostgreSQL JDBC driver class so that it registers itself. If the class is
			// missing, the error is only printed and the reads below still run.
			Class.forName("org.postgresql.Driver");
		} catch (ClassNotFoundException cnfe)
		{
			System.err.println("Couldn't find driver class:");
		        cnfe.printStackTrace();
		}
		// A generic array cannot be created directly, so a raw HashMap array is made and the
		// unchecked conversion warning is suppressed.
		@SuppressWarnings("unchecked")
		HashMap<String, String>[] dane = new HashMap[6];
		
		// pobieranie podstawowuch wartosci formularza z bazy
		dane[0] = Polacznie_z_baza.odczyt_z_bazy_dane_podstawowe_del_kraj(Nr_del);
		
		//pobieranie tabeli trasa podrozy
		dane[2] = Polacznie_z_baza.odczyt_z_bazy_trasa_del_kraj(Nr_del);
		
		dane[3] = Polacznie_z_baza.odczyt_z_bazy_dane_podstawowe_del_zagra(Nr_del);
		
		//pobieranie tabeli trasa podrozy
		dane[5] = Polacznie_z_baza.odczyt_z_bazy_trasa_del_zagra(Nr_del);
		
		return dane;
    }
    
    /**
     * Builds new fixed lookup tables on each call, keyed by name. Nothing is read from storage or
     * configuration.
     */
    public HashMap<String, String[][]> odczytZmiennych ()
    {
    	HashMap<String, String[][]> dane = new HashMap<String, String[][]>();
    	// Each row holds a country name, a currency code and two whole-number strings. Every
    	// currency code used here also appears in the waluty list below.
    	String[][] panstwa = { 
    			{"Afganistan","EUR","47","140"},
    			{"Albania","EUR","41","120"},
    			{"Algieria","EUR","50","200"},
    			{"Andora","EUR","50","160"},
    			{"Angola","USD","61","180"},
    			{"Arabia Saudyjska","EUR","45","180"},
    			{"Argentyna","USD","50","150"},
    			{"Armenia","EUR","42","145"},
    			{"Australia","AUD","88","250"},
    			{"Austria","EUR","52","130"},
    			{"Azerbejdżan","EUR","43","150"},
    			{"Bangladesz","USD","50","120"},
    			{"Belgia","EUR","48","160"},
    			{"Białoruś","EUR","42","130"},
    			{"Bośnia i\u00a0Hercegowina","EUR","41","100"},
    			{"Brazylia","EUR","43","120"},
    			{"Bułgaria","EUR","40","120"},
    			{"Chile","USD","60","120"},
    			{"Chiny","EUR","55","170"},
    			{"Chorwacja","EUR","42","125"},
    			{"Cypr","EUR","43","160"},
    			{"Czechy","EUR","41","120"},
    			{"Dania","DKK","406","1300"},
    			{"Egipt","USD","55","150"},
    			{"Ekwador","USD","44","110"},
    			{"Estonia","EUR","41","100"},
    			{"Etiopia","USD","55","300"},
    			{"Finlandia","EUR","48","160"},
    			{"Francja","EUR","50","180"},
    			{"Grecja","EUR","48","140"},
    			{"Gruzja","EUR","43","140"},
    			{"Hiszpania","EUR","50","160"},
    			{"Indie","EUR","38","190"},
    			{"Indonezja","EUR","41","110"},
    			{"Irak","USD","60","120"},
    			{"Iran","EUR","41","95"},
    			{"Irlandia","EUR","52","160"},
    			{"Islandia","EUR","56","160"},
    			{"Izrael","EUR","50","150"},
    			{"Japonia","JPY","7532","22000"},
    			{"Jemen","USD","48","160"},
    			{"Jordania","EUR","40","95"},
    			{"Kambodża","USD","45","100"},
    			{"Kanada","CAD","71","190"},
    			{"Katar","EUR","41","200"},
    			{"Kazachstan","EUR","41","140"},
    			{"Kenia","EUR","41","150"},
    			{"Kirgistan","USD","41","150"},
    			{"Kolumbia","USD","49","120"},
    			{"Kongo, Demokratyczna Republika Konga","USD","66","220"},
    			{"Korea Południowa","EUR","46","170"},
    			{"Koreańska Republika Ludowo-Demokratyczna","EUR","48","170"},
    			{"Kostaryka","USD","50","140"},
    			{"Kuba","EUR","42","110"},
    			{"Kuwejt","EUR","39","200"},
    			{"Laos","USD","54","100"},
    			{"Liban","USD","57","150"},
    			{"Libia","EUR","52","100"},
    			{"Liechtenstein","CHF","88","200"},
    			{"Litwa","EUR","39","130"},
    			{"Luksemburg","EUR","48","160"},
    			{"Łotwa","EUR","57","132"},
    			{"Macedonia","EUR","39","125"},
    			{"Malezja","EUR","41","140"},
    			{"Malta","EUR","43","180"},
    			{"Maroko","EUR","41","130"},
    			{"Meksyk","USD","53","140"},
    			{"Mołdowa","EUR","41","85"},
    			{"Monako","EUR","50","180"},
    			{"Mongolia","EUR","45","140"},
    			{"Niderlandy","EUR","50","130"},
    			{"Niemcy","EUR","49","150"},
    			{"Nigeria","EUR","46","240"},
    			{"Norwegia","NOK","451","1500"},
    			{"Nowa Zelandia","USD","58","180"},
    			{"Oman","EUR","40","240"},
    			{"Pakistan","EUR","38","200"},
    			{"Palestyńska Władza Narodowa","EUR","50","150"},
    			{"Panama","USD","52","140"},
    			{"Peru","USD","50","150"},
    			{"Polska","PLN","30","600"},
    			{"Portugalia","EUR","49","120"},
    			{"Republika Południowej Afryki","USD","52","275"},
    			{"Rosja","EUR","48","200"},
    			{"Rumunia","EUR","38","100"},
    			{"San Marino","EUR","48","174"},
    			{"Senegal","EUR","44","120"},
    			{"Republika Serbii i Republika Czarnogóry","EUR","40","100"},
    			{"Singapur","USD","56","230"},
    			{"Słowacja","EUR","43","120"},
    			{"Słowenia","EUR","41","130"},
    			{"USA (poza Nowym Jorkiem i Waszyngtonem)","USD","59","200"},
    			{"USA (tylko Nowy Jork)","USD","59","350"},
    			{"USA (tylko Waszyngton)","USD","59","300"},
    			{"Syria","USD","50","150"},
    			{"Szwajcaria","CHF","88","200"},
    			{"Szwecja","SEK","459","1800"},
    			{"Tadżykistan","EUR","41","140"},
    			{"Tajlandia","USD","42","110"},
    			{"Tanzania","USD","53","150"},
    			{"Tunezja","EUR","37","100"},
    			{"Turcja","USD","53","173"},
    			{"Turkmenistan","EUR","47","90"},
    			{"Ukraina","EUR","41","180"},
    			{"Urugwaj","USD","50","80"},
    			{"Uzbekistan","EUR","41","140"},
    			{"Wenezuela","USD","60","220"},
    			{"Węgry","EUR","44","130"},
    			{"Wielka Brytania","GBP","35","200"},
    			{"Wietnam","USD","53","160"},
    			{"Włochy","EUR","48","174"},
    			{"Wybrzeże Kości Słoniowej","EUR","33","100"},
    			{"Zimbabwe","EUR","39","90"},
    			{"Zjednoczone Emiraty Arabskie","EUR","39","200"},
    			{"Inne państwo","EUR","41","140"}
    	};
    	dane.put("ryczaltyKraje", panstwa);
    	
    	// Single-column rows keep the String[][] shape shared by all values in the map.
    	String[][] rodzajeSrTransportu = {{"Pojazd prywatny"},{"Pojazd służbowy"},{"Inny"}};
    	dane.put("srTransportu", rodzajeSrTransportu);
    	
    	// Each vehicle type is paired with a decimal string that uses a dot, so Double.parseDouble
    	// reads it directly.
    	String[][] rodzajPojazdu = {{"Samochod do 900 cm","0.5214"},{"Samochod pow 900 cm","0.8358"},{"Motocykl","0.2302"},{"Motorower","0.1382"}};
    	dane.put("rodzajPojazdu", rodzajPojazdu);
    	
    	String[][] waluty = {{"PLN"},{"EUR"},{"USD"},{"AUD"},{"DKK"},{"JPY"},{"CAD"},{"CHF"},{"NOK"},{"SEK"},{"GBP"}};
    	dane.put("waluty", waluty);
    	
    	// Name and value pairs, with the values as numeric strings.
    	String[][] inne = {{"StawkaDiety","30"},{"StawkaRyczltuZaNoclegDelKraj","45"}};
    	dane.put("inne", inne);
    	
        return dane;
    }
    
}
