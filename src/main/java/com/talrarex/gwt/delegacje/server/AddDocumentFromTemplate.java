/*
 * Fills one of two PDF form templates with business-trip data and writes the result as a new file
 * under the Wygenerowane subfolder of sPdfDir. A trip kind of zero selects the domestic template
 * and any other value selects the foreign one. Both branches follow the same steps: open the
 * template, reserve a unique file name, strip the XFA entry, stamp the header fields from
 * dane_podstawowe and obliczenia, then fill the expense and route tables row by row. On any
 * failure the partial output is closed and deleted, and the error is rethrown unchecked. The
 * method returns nothing, so the caller is not given the generated file's path.
 */
package com.talrarex.gwt.delegacje.server;

import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class AddDocumentFromTemplate {
	// folder of the PDF templates (setting delegacje.pdf.dir); filled documents go to its Wygenerowane
	static String sPdfDir = System.getProperty("delegacje.pdf.dir", "pdf");

	/**
	 * Each row of wydatki and trasa must hold at least as many columns as the branch reads: 2 and
	 * 8 for domestic, 5 and 10 for foreign. Otherwise an ArrayIndexOutOfBoundsException aborts the
	 * fill. Amounts from obliczenia go through String.valueOf, so 46.0 prints as "46.0" and a
	 * missing key prints "null".
	 */
	public static void AddDocumentFromTemplate(int rodzaj_delegacji,
			HashMap<String, String> dane_podstawowe,
			String[][]wydatki,
			String[][]trasa,
			HashMap<String, Double> obliczenia){

		if(wydatki == null) //the client sends no expense rows
			wydatki = new String[0][];
		// Declared outside the try so the catch block can close and delete a partly written file.
		FileOutputStream out = null;
		File uploadedFile = null;
		if(rodzaj_delegacji == 0){ //delegacja krajowa
			try{
				// The template and output folders come from sPdfDir. This branch runs only
				// when rodzaj_delegacji is 0; any other value produces the foreign form.
				PdfReader reader = new PdfReader(sPdfDir + File.separator + "polecenie_wyjazdu_del_kraj.pdf");
				String sNewFileDir = sPdfDir + File.separator + "Wygenerowane";
				File uploadedDir = new File(sNewFileDir);
				// Creates the output folder if it is missing. If that fails, createTempFile throws
				// and the catch block handles it.
				uploadedDir.mkdirs();
				// createTempFile only reserves a unique name such as pdf123.pdf. Deleting the
				// empty file leaves that name free for the FileOutputStream below to recreate.
				uploadedFile = File.createTempFile("pdf", ".pdf", uploadedDir);
				uploadedFile.delete();
				String sNewFilePath = uploadedFile.getAbsolutePath();
				// Throws NullPointerException if the template has no AcroForm, which the catch below
				// passes on.
				PdfDictionary acro = (PdfDictionary) PdfReader.getPdfObject(reader.getCatalog().get(PdfName.ACROFORM));
				// Removing the XFA entry makes viewers show the AcroForm fields filled below
				// rather than the template's XFA form.
				acro.remove(new PdfName("XFA"));
				out = new FileOutputStream(sNewFilePath);
				// The stamper copies the template into out, so field changes land in the copy and
				// the template file stays unchanged.
				PdfStamper stamp = new PdfStamper(reader, out);
				AcroFields pdfForm = stamp.getAcroFields();
				pdfForm.setField("form1[0].#subform[0].Nr_del[0]", dane_podstawowe.get("Numer_delegacji"));
				pdfForm.setField("form1[0].#subform[0].Cel[0]", dane_podstawowe.get("Cel_wyjazdu"));
				pdfForm.setField("form1[0].#subform[0].do_data[0]", dane_podstawowe.get("Data_powrotu"));
				pdfForm.setField("form1[0].#subform[0].od_data[0]", dane_podstawowe.get("Data_odjazdu"));
				pdfForm.setField("form1[0].#subform[0].nazwisko[0]", dane_podstawowe.get("Imie_nazwisko"));
				pdfForm.setField("form1[0].#subform[0].miasto_docelowe[0]", dane_podstawowe.get("Miasto_docelowe"));
				pdfForm.setField("form1[0].#subform[0].pm_pracownika[0]", dane_podstawowe.get("PM_pracownika"));
				// The obliczenia values are Doubles turned to text as they are, with no rounding
				// or currency format.
				pdfForm.setField("form1[0].#subform[0].dieta[0]", String.valueOf(obliczenia.get("Dieta")));
				pdfForm.setField("form1[0].#subform[0].kwota_do_zwrotu[0]", String.valueOf(obliczenia.get("Suma_do_zwrotu")));
				pdfForm.setField("form1[0].#subform[0].wydatki[0]", String.valueOf(obliczenia.get("Zwrot_za_wydatki")));
				pdfForm.setField("form1[0].#subform[0].rnocleg[0]", String.valueOf(obliczenia.get("Ryczalt_nocleg")));
				pdfForm.setField("form1[0].#subform[0].rmiejski[0]", String.valueOf(obliczenia.get("Ryczalt_sr_miejsckie")));
				pdfForm.setField("form1[0].#subform[0].rdojazdy[0]", String.valueOf(obliczenia.get("Ryczalt_za_dojazdy")));


				{
					String row_name = "form1[0].#subform[0].tab_wydatki[0].Row";
					String val_name = "[0].wydatki[0]";
					String cena_name= "[0].cena[0]";

					// Expense rows are numbered from 1, so index 0 goes to Row1, and at most 12
					// rows (Row1 to Row12) are filled while later rows are dropped. Column 0 is
					// the description and column 1 the amount. A null in column 0 throws
					// NullPointerException.
					for(int i = 0; i < wydatki.length && i != 12; ++i){
						int poz = i+1;
						pdfForm.setField(row_name + poz + val_name, wydatki[i][0].toString());	
						pdfForm.setField(row_name + poz + cena_name, wydatki[i][1]);
					}
				}
				// form1[0].#subform[0].tabela_trasa[0].Row1[0].Km[0]
				{
					String row_name = "form1[0].#subform[0].tabela_trasa[0].Row1[";
					String wyjazd_miejscowosc_name = "].wyjazd_miejscowosc[0]";
					String wyjazd_data_name= "].wyjazd_data[0]";
					String wyjazd_godzina_name= "].wyjazd_godzina[0]";
					String przyjazd_miejscowosc_name= "].przyjazd_miejscowosc[0]";
					String przyjazd_data_name= "].przyjazd_data[0]";
					String przyjazd_godzina_name= "].przyjazd_godznia[0]";
					String srodek_transportu = "].srodek_transportu[0]";
					String km_name= "].Km[0]";

					// Route rows use the index itself inside Row1[...], so three rows fill
					// Row1[0], Row1[1] and Row1[2]. This branch stops after 11 rows (Row1[0] to
					// Row1[10]). Columns 0 to 7 map in order to the eight field suffixes above.
					for(int i = 0; i < trasa.length && i != 11 ; ++i){
						pdfForm.setField(row_name+i+wyjazd_miejscowosc_name,trasa[i][0]);
						pdfForm.setField(row_name+i+wyjazd_data_name,trasa[i][1]);
						pdfForm.setField(row_name+i+wyjazd_godzina_name,trasa[i][2]);
						pdfForm.setField(row_name+i+przyjazd_miejscowosc_name,trasa[i][3]);
						pdfForm.setField(row_name+i+przyjazd_data_name,trasa[i][4]);
						pdfForm.setField(row_name+i+przyjazd_godzina_name,trasa[i][5]);
						pdfForm.setField(row_name+i+srodek_transportu,trasa[i][6]);
						pdfForm.setField(row_name+i+km_name,trasa[i][7]);
					}
				}
				// Closing the stamper is what writes the PDF.
				stamp.close();
			} catch (Exception e) {
				// The file begun is closed and removed, and the caller is told of the failure.
				e.printStackTrace();
				// The stream is closed first so the partial file can also be removed where the
				// system refuses to delete open files. A failure to close is ignored so the delete
				// and rethrow still happen.
				try { if (out != null) out.close(); } catch (IOException ioe) { }
				if (uploadedFile != null) uploadedFile.delete();
				// Wrapping lets the checked iText and IO exceptions leave a method that declares
				// none.
				throw new RuntimeException(e);
			}
		}	
		else{ //delegacja zagraniczna

			try{
				// Follows the same steps as the domestic branch, but with the foreign template and
				// extra header fields.
				PdfReader reader = new PdfReader(sPdfDir + File.separator + "polecenie_wyjazdu_del_zagra.pdf");
				String sNewFileDir = sPdfDir + File.separator + "Wygenerowane";
				File uploadedDir = new File(sNewFileDir);
				uploadedDir.mkdirs();
				uploadedFile = File.createTempFile("pdf", ".pdf", uploadedDir);
				uploadedFile.delete();
				String sNewFilePath = uploadedFile.getAbsolutePath();
				PdfDictionary acro = (PdfDictionary) PdfReader.getPdfObject(reader.getCatalog().get(PdfName.ACROFORM));
				acro.remove(new PdfName("XFA"));
				out = new FileOutputStream(sNewFilePath);
				PdfStamper stamp = new PdfStamper(reader, out);
				AcroFields pdfForm = stamp.getAcroFields();

				pdfForm.setField("form1[0].#subform[0].Nr_del[0]", dane_podstawowe.get("Numer_delegacji"));
				pdfForm.setField("form1[0].#subform[0].Cel[0]", dane_podstawowe.get("Cel_wyjazdu"));
				pdfForm.setField("form1[0].#subform[0].do_data[0]", dane_podstawowe.get("Data_powrotu"));
				pdfForm.setField("form1[0].#subform[0].od_data[0]", dane_podstawowe.get("Data_odjazdu"));
				pdfForm.setField("form1[0].#subform[0].nazwisko[0]", dane_podstawowe.get("Imie_nazwisko"));
				pdfForm.setField("form1[0].#subform[0].miasto_docelowe[0]", dane_podstawowe.get("Miasto_docelowe"));
				pdfForm.setField("form1[0].#subform[0].panstwo_docelowe[0]", dane_podstawowe.get("Kraj_docelowy"));
				pdfForm.setField("form1[0].#subform[0].pm_pracownika[0]", dane_podstawowe.get("PM_pracownika"));
				pdfForm.setField("form1[0].#subform[0].kurs_przeddnia[0]", dane_podstawowe.get("Kurs_przed_dnia"));
				pdfForm.setField("form1[0].#subform[0].data_wyjazdu_z_kraju[0]", dane_podstawowe.get("Data_wyjazd_z_kraju"));
				pdfForm.setField("form1[0].#subform[0].Data_powrot_do_kraju[0]", dane_podstawowe.get("Data_powrot_do_kraju"));
				pdfForm.setField("form1[0].#subform[0].dieta[0]", String.valueOf(obliczenia.get("Dieta")));
				pdfForm.setField("form1[0].#subform[0].kwota_do_zwrotu[0]", String.valueOf(obliczenia.get("Suma_do_zwrotu")));			
				pdfForm.setField("form1[0].#subform[0].wydatki[0]", String.valueOf(obliczenia.get("Zwrot_za_wydatki")));
				pdfForm.setField("form1[0].#subform[0].rnocleg[0]", String.valueOf(obliczenia.get("Ryczalt_nocleg")));
				pdfForm.setField("form1[0].#subform[0].rmiejski[0]", String.valueOf(obliczenia.get("Ryczalt_sr_miejsckie")));
				pdfForm.setField("form1[0].#subform[0].rdojazdy[0]", String.valueOf(obliczenia.get("Ryczalt_za_dojazdy")));
				// Ryczalt_dworzec is read only in this branch.
				pdfForm.setField("form1[0].#subform[0].rdworzec[0]", String.valueOf(obliczenia.get("Ryczalt_dworzec")));


				{
					String row_name = "form1[0].#subform[0].tab_wydatki[0].Row";
					String val_name = "[0].wydatki[0]";
					String cena_name= "[0].cena[0]";
					String kurs_name= "[0].kurs[0]";
					String data_name= "[0].data[0]";

					for(int i = 0; i < wydatki.length && i != 12; ++i){
						int poz = i+1;
						pdfForm.setField(row_name + poz + val_name, wydatki[i][0].toString());	
						// Columns 1 and 2 share one field, joined by a space, so "120" and "EUR"
						// give "120 EUR". Columns 3 and 4 each fill their own field as given.
						pdfForm.setField(row_name + poz + cena_name, wydatki[i][1] + " " + wydatki[i][2]);
						pdfForm.setField(row_name + poz + data_name, wydatki[i][3]);
						pdfForm.setField(row_name + poz + kurs_name, wydatki[i][4]);
					}
				}
				// form1[0].#subform[0].tabela_trasa[0].Row1[0].Km[0]
				{
					String row_name = "form1[0].#subform[0].tabela_trasa[0].Row1[";
					String wyjazd_miejscowosc_name = "].wyjazd_miejscowosc[0]";
					String wyjazd_data_name= "].wyjazd_data[0]";
					String wyjazd_godzina_name= "].wyjazd_godzina[0]";
					String przyjazd_miejscowosc_name= "].przyjazd_miejscowosc[0]";
					String przyjazd_data_name= "].przyjazd_data[0]";
					String przyjazd_godzina_name= "].przyjazd_godznia[0]";
					String srodek_transportu = "].srodek_transportu[0]";
					String km_name= "].Km[0]";

					// Unlike the domestic branch, up to 12 route rows are written (Row1[0] to
					// Row1[11]).
					for(int i = 0; i < trasa.length && i != 12; ++i){
						// Each place field joins two columns with ", ", so "A" and "B" become "A,
						// B". With these joins, ten columns fill the eight fields.
						pdfForm.setField(row_name+i+wyjazd_miejscowosc_name,trasa[i][0] + ", " + trasa[i][1]);
						pdfForm.setField(row_name+i+wyjazd_data_name,trasa[i][2]);
						pdfForm.setField(row_name+i+wyjazd_godzina_name,trasa[i][3]);
						pdfForm.setField(row_name+i+przyjazd_miejscowosc_name,trasa[i][4] + ", " + trasa[i][5]);
						pdfForm.setField(row_name+i+przyjazd_data_name,trasa[i][6]);
						pdfForm.setField(row_name+i+przyjazd_godzina_name,trasa[i][7]);
						pdfForm.setField(row_name+i+srodek_transportu,trasa[i][8]);
						pdfForm.setField(row_name+i+km_name,trasa[i][9]);
					}
				}
				stamp.close();
			} catch (Exception e) {
				e.printStackTrace();
				try { if (out != null) out.close(); } catch (IOException ioe) { }
				if (uploadedFile != null) uploadedFile.delete();
				throw new RuntimeException(e);
			}
		}
	}
}
