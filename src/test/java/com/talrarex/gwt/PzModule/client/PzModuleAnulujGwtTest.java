package com.talrarex.gwt.PzModule.client;

import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.Window;
import com.talrarex.gwt.ui.Ui;

/** "Anuluj" closes the page without saving (on a page of its own: closing is done once). */
public class PzModuleAnulujGwtTest extends GWTTestCase {

	public String getModuleName() {
		return "com.talrarex.gwt.PzModule.PzModuleAnulujTest";
	}

	public void testAnulujZamyka() {
		delayTestFinish(90000);
		Ui.hostPage("ActivityID", "1", "PzIDs", "10", "ProcessID", "3", "PM_pracownika", "PM1",
				"NumerDostawcy", "D1", "ZmiennaDodatkowa", "", "DocIds", "2", "Spolka", "01",
				"jednostkaIloscWartosc", "kg=100,500", "wartoscZFaktury", "500", "tolerancja", "50",
				"limitDlaTolerancji", "1000", "IframeURL", "about:blank");
		new PzModule().onModuleLoad();
		Ui.waitFor(new Ui.Condition() {
			public boolean holds() {
				return Ui.panel("Podgląd wybranych pozycji") != null;
			}
		}, new Runnable() {
			public void run() {
				Ui.clickButton("Anuluj");
				Ui.waitFor(new Ui.Condition() {
					public boolean holds() {
						return "#anulowano".equals(Window.Location.getHash());
					}
				}, new Runnable() {
					public void run() {
						finishTest();
					}
				});
			}
		});
	}
}
