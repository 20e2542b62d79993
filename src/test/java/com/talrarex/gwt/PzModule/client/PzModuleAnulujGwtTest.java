/*
 * Loads PzModule on a host page built from the main test's STRONA values and waits for the panel
 * of chosen positions. It then clicks Anuluj and finishes once the page's hash becomes #anulowano.
 */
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
		// If finishTest is not reached within 90 seconds, covering both waits, GWT fails the test.
		delayTestFinish(90000);
		Ui.hostPage(PzModuleGwtTest.STRONA);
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
