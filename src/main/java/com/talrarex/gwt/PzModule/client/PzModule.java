package com.talrarex.gwt.PzModule.client;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.user.client.ui.Frame;
import com.google.gwt.user.client.ui.RootPanel;
import com.gwtext.client.core.EventObject;
import com.gwtext.client.core.Margins;
import com.gwtext.client.core.RegionPosition;
import com.gwtext.client.widgets.Button;
import com.gwtext.client.widgets.Panel;
import com.gwtext.client.widgets.Viewport;
import com.gwtext.client.widgets.event.ButtonListenerAdapter;
import com.gwtext.client.widgets.event.PanelListenerAdapter;
import com.gwtext.client.widgets.layout.BorderLayout;
import com.gwtext.client.widgets.layout.BorderLayoutData;
import com.gwtext.client.widgets.layout.FitLayout;

import java.util.HashMap;

/**
 * Entry point. It reads process variables and tolerance settings from page elements, shows a
 * loading panel and starts the PZ fetch. The layout is built only after the fetch succeeds.
 */
public class PzModule implements EntryPoint {
	/**
	 * Four fixed decimal places, used when summing repeated unit entries.
	 */
	static NumberFormat numberFormat = NumberFormat.getFormat("0.0000");
	/**
	 * Each row is {header, field id, type}. The position in this array is the column index that
	 * the sum settings below refer to.
	 */
	static String colsTab1[][] = { { "Nr ZZ", "nrZam", "String" }, // nr ID
			// zlecenia
			// zamawiajacego
			{ "Nr poz", "nrPoz", "String" }, // pozycja w zleceniu
			// zamawiajacym
			{ "Nr wagonu/dok. przyjecia", "nrPz", "String" }, // nrWagonu i
			// opis
			// dokumentu
			// przyjecia
			{ "Nazwa pozycji", "nazwaPoz", "String" }, // dostarczony
			// przedmiot
			// zamowienia
			{ "J. miary", "jmiary", "String" },
			{ "Id awiza", "idawiza", "String" }, { "Ilość", "ilosc", "Float" }, // ilosc
			// dostarczona
			{ "Cena jedn.", "cenaJd", "Float" },
			{ "Wartość", "wartosc", "Float" }, // wartosc netto - dostarczony
			// przedmiot
			// zamowienia
	};
	static String groupColIdTab1 = "nrZam"; // po tej kolumnie groupujemy
	static String sortColNrTab1 = "nrZam"; // tabela sortowana po tej kolumnie

	/**
	 * Index 8 is "wartosc" and index 6 is "ilosc" in colsTab1. Both must change if the columns are
	 * reordered.
	 */
	static int sum1ColNrTab1 = 8; // sumujemy wartosci z kolumny 8 (jest index od
	// 0) i umieszczamy je w podumowaniu
	static int sum2ColNrTab1 = 6; // sumujemy wartosci z kolumny 6 (jest index od
	// 0) i umieszczamy je w podumowaniu

	static String colsTab2[][] = {
			{ "Nr ZZ", "nrZam", "String", "uneditable" }, // nr ID zlecenia
			// zamawiajacego
			{ "Nr poz", "nrPoz", "String", "uneditable" }, // pozycja w zleceniu
			// zamawiajacym
			{ "Nr wagonu/dok. przyjecia", "nrPz", "String", "uneditable" }, // nrWagonu
			// i
			// opis
			// dokumentu
			// przyjecia
			{ "Nazwa pozycji", "nazwaPoz", "String", "uneditable" }, // dostarczony
			// przedmiot
			// zamowienia
			{ "J. miary", "jmiary", "String", "uneditable" },
			{ "Id awiza", "idawiza", "String", "uneditable" },
			{ "Ilość", "ilosc", "Float", "uneditable" }, // ilosc
			// dostarczona
			{ "Nowa ilość", "nowaIlosc", "Float", "editable" },
			{ "Cena jedn.", "cenaJd", "Float", "uneditable" },
			{ "Nowa cena jedn.", "nowaCenaJd", "Float", "editable" },
			{ "Wartość", "wartosc", "Float", "editable" }, // wartosc netto -
			// dostarczony
			// przedmiot
			// zamowienia

	};
	static String groupColIdTab2 = "nrZam"; // po tej kolumnie groupujemy
	static String sortColNrTab2 = "nrZam"; // tabela sortowana po tej kolumnie
	/**
	 * Index 7 is "nowaIlosc" and index 10 is "wartosc" in colsTab2, which are not the same
	 * positions as in the first table.
	 */
	static int sum1ColNrTab2 = 7; // sumujemy wartosci z kolumny 7 (jest index od
	// 0) i umieszczamy je w podumowaniu
	static int sum2ColNrTab2 = 10; // sumujemy wartosci z kolumny 10 (jest index
	// od 0) i umieszczamy je w podumowaniu

	static int sum1ColNrGroupTextTplTab2 = sum1ColNrTab2;
	static int sum2ColNrGroupTextTplTab2 = sum2ColNrTab2;

	/**
	 * wartoscZFaktury, tolerancja and limitDlaTolerancji are overwritten from the page in
	 * onModuleLoad; these defaults apply only before that.
	 */
	static float wartoscZFaktury = 0;

	/**
	 * In hundredths of the value, since AkceptujListener adds it to totals multiplied by 100.
	 */
	static float tolerancja = 50;
	/**
	 * Invoice value from which a difference within tolerancja is accepted. Below it the totals
	 * must match to the hundredth.
	 */
	static float limitDlaTolerancji = 1000;

	// mapa przechowujaca jednostki miary po których jest sumowanie
	// (jednostka -> [ilosc, wartosc])
	static HashMap<String, String[]> jednostkaIloscWartosc = new HashMap<String, String[]>();

	private static Panel loading_panel;
	static Button akceptujBt;
	static Button anulujBt;

	@Override
	public void onModuleLoad() {
		// zapisuje zmienne procesowe w mapie w celu ich pózniejszego uzycia
		funkcje_serwerowe.wstawWMape("ActivityID", RootPanel.get("ActivityID").getElement().getInnerHTML());
		funkcje_serwerowe.wstawWMape("PzIDs", RootPanel.get("PzIDs").getElement().getInnerHTML());
		funkcje_serwerowe.wstawWMape("ProcessID", RootPanel.get("ProcessID").getElement().getInnerHTML());
		funkcje_serwerowe.wstawWMape("PM_pracownika", RootPanel.get("PM_pracownika").getElement().getInnerHTML());
		funkcje_serwerowe.wstawWMape("NumerDostawcy", RootPanel.get("NumerDostawcy").getElement().getInnerHTML());
		funkcje_serwerowe.wstawWMape("ZmiennaDodatkowa", RootPanel.get("ZmiennaDodatkowa").getElement().getInnerHTML());
		funkcje_serwerowe.wstawWMape("DocIds", RootPanel.get("DocIds").getElement().getInnerHTML());
		funkcje_serwerowe.wstawWMape("Spolka", RootPanel.get("Spolka").getElement().getInnerHTML());

		String jIloscWart = RootPanel.get("jednostkaIloscWartosc").getElement().getInnerHTML();
		if (!jIloscWart.equals("")) {
			// Expected form is "unit=quantity,value;unit=quantity,value". Entries without exactly
			// one '=' are skipped.
			String[] wpisy = jIloscWart.split(";");
			for (int i = 0; i < wpisy.length; i++) {
				String[] wpis = wpisy[i].split("=");
				if (wpis.length == 2) {
					String jednostka = wpis[0];
					String[] ilosc_wartosc = wpis[1].split(",");
					String[] oldVal = jednostkaIloscWartosc.get(jednostka);

					// A repeated unit adds to the earlier entry. "kg=2,10;kg=3,5" stores kg with
					// quantity 5 and value 15, at four decimal places.
					if (oldVal != null) {
						ilosc_wartosc[0] = String.valueOf(numberFormat.format(Float.valueOf(ilosc_wartosc[0]) + Float.valueOf(oldVal[0])));
						ilosc_wartosc[1] = String.valueOf(numberFormat.format(Float.valueOf(ilosc_wartosc[1]) + Float.valueOf(oldVal[1])));
					}

					jednostkaIloscWartosc.put(jednostka, ilosc_wartosc);
				}
			}
		}

		// Float.valueOf throws on empty or non-numeric text, which stops the module before the
		// loading panel appears.
		wartoscZFaktury = Float.valueOf(RootPanel.get("wartoscZFaktury").getElement().getInnerHTML());
		tolerancja = Float.valueOf(RootPanel.get("tolerancja").getElement().getInnerHTML());
		limitDlaTolerancji = Float.valueOf(RootPanel.get("limitDlaTolerancji").getElement().getInnerHTML());

		// pokazuje panel loadingu

		loading_panel = new Panel();
		loading_panel.setId("loading_panel");
		loading_panel.setBodyStyle("background-color:transparent");
		loading_panel.setWidth(300);
		loading_panel.setHeight(150);
		RootPanel.get().add(loading_panel);
		// Centering needs the panel's element, so it comes after adding the panel to the page.
		loading_panel.getEl().center();

		// wywoływanie usługi asynchronicznego pobierania PZ
		funkcje_serwerowe.pobierzPzZBazy();
	}

	/**
	 * ustawia tekst nad loadingiem <br>
	 * 
	 * @param text
	 */
	public static void setLoadingText(String text) {
		// Assumes loading_panel is attached; addLoadingPanel attaches it again after
		// removeLoading.
		loading_panel.getEl().mask(text, true);
	}

	/**
	 * usuwa z panelu loading <br>
	 */
	public static void removeLoading() {
		loading_panel.removeFromParent();
	}

	/**
	 * Usuwa glowny panel i dodaje panel <br>
	 * loadingu
	 * 
	 * @param text
	 */
	public static void addLoadingPanel(String text) {
		// Drops the main layout panel, found by the id set in StworzDesigne, before showing the
		// loading panel again.
		RootPanel.get("RootPanel").removeFromParent();
		RootPanel.get().add(loading_panel);
		setLoadingText(text);
	}

	/**
	 * Tworzy design strony <br>
	 */
	public static void StworzDesigne() {
		// Called only after PZ data arrive, from the fetch callback.
		setLoadingText("Trwa tworzenie designu");

		// tworze panel na ktorym beda znajdowaly sie wszystkie inne elementy
		Panel panel = new Panel();
		panel.setBorder(false);
		panel.setId("RootPanel");
		panel.setPaddings(10);
		panel.setLayout(new FitLayout());

		// utwarzam borderPanel -> centerPanel i podgląd dokumentu
		Panel borderPanel = new Panel();
		borderPanel.setLayout(new BorderLayout());

		// tworze podglad dokumentu
		final Panel podglad_www = new Panel();
		podglad_www.addListener(new PanelListenerAdapter() {
			@Override
			public void onBodyResize(Panel panel, String width, String height) {
			}
		});
		podglad_www.setTitle("Podgląd dokumentu");
		// ustawiam szerokość panelu na połowę ekranu
		podglad_www.setWidth("50%");

		// wrzucam do tego panelu ramkę z podglądem dokumentu
		Frame frame = new Frame(RootPanel.get("IframeURL").getElement().getInnerHTML());
		frame.setSize("100%", "100%");
		podglad_www.add(frame);

		BorderLayoutData eastData = new BorderLayoutData(RegionPosition.EAST);
		eastData.setSplit(true);
		eastData.setMinSize(100);
		eastData.setMargins(new Margins(0, 0, 0, 0));
		borderPanel.add(podglad_www, eastData);

		// tworze panel centralny („centerPanel”) na którym będę przechowywał
		// pozostałe dwa panele
		Panel centerPanel = new Panel();
		centerPanel.setLayout(new BorderLayout());

		Panel Panel_tabela_wyboru = new Panel();
		Panel_tabela_wyboru.setHeight("300px");
		Panel_tabela_wyboru.add(tabela_wyboru.get_panel());
		Panel_tabela_wyboru.setLayout(new FitLayout());

		BorderLayoutData northData = new BorderLayoutData(RegionPosition.NORTH);
		northData.setMinSize(100);
		northData.setSplit(true);
		northData.setMargins(new Margins(0, 0, 0, 0));

		centerPanel.add(Panel_tabela_wyboru, northData);

		Panel Panel_tabela_przypisanych = new Panel();

		// akceptuj
		ButtonListenerAdapter akceptuj_listener = new AkceptujListener();
		// anuluj
		ButtonListenerAdapter anuluj_listener = new ButtonListenerAdapter() {
			@Override
			public void onClick(Button button, EventObject e) {
				// Cancel closes without saving, and the server receives no PZ list.
				funkcje_serwerowe.zamknij_strone(false, false);
			}
		};

		// reczne przeszukanie formularza
		ButtonListenerAdapter filtruj_listener = new ButtonListenerAdapter() {
			@Override
			public void onClick(Button button, EventObject e) {

				oknoRecznegoPrzeszukania.showWindow(button.getId(), button.getAbsoluteLeft(), button.getAbsoluteTop());
			}
		};

		akceptujBt = new Button("Akceptuj", akceptuj_listener);

		anulujBt = new Button("Anuluj", anuluj_listener);

		Panel_tabela_przypisanych.addButton(akceptujBt);
		Panel_tabela_przypisanych.addButton(anulujBt);
		Panel_tabela_przypisanych.addButton(new Button("Filtruj", filtruj_listener));
		Panel_tabela_przypisanych.add(tabela_dodanych.get_panel());
		Panel_tabela_przypisanych.setLayout(new FitLayout());

		centerPanel.add(Panel_tabela_przypisanych, new BorderLayoutData(RegionPosition.CENTER));

		borderPanel.add(centerPanel, new BorderLayoutData(RegionPosition.CENTER));
		panel.add(borderPanel);

		// The loading panel is removed before the Viewport takes over the page.
		removeLoading();
		new Viewport(panel);

		// Sums are computed after the layout is created, once both tables are on the page.
		tabela_dodanych.sumuj_wartosci();
		if (groupColIdTab2 != null && groupColIdTab2.compareTo("") != 0) {
			tabela_dodanych.sumujIloscCenePoFiltrze("");
		}
		if (groupColIdTab1 != null && groupColIdTab1.compareTo("") != 0) {
			tabela_wyboru.sumujIloscCenePoFiltrze(groupColIdTab1);
		}

	}

}
