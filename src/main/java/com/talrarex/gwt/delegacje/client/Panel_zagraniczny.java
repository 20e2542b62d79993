package com.talrarex.gwt.delegacje.client;

import com.google.gwt.user.client.ui.RootPanel;
import com.gwtext.client.core.Margins;
import com.gwtext.client.core.RegionPosition;
import com.gwtext.client.widgets.Panel;
import com.gwtext.client.widgets.event.PanelListenerAdapter;
import com.gwtext.client.widgets.layout.BorderLayout;
import com.gwtext.client.widgets.layout.BorderLayoutData;
import com.gwtext.client.widgets.layout.FitLayout;

/**
 * Foreign trip layout. It is the same as Panel_krajowy, except that the centre is taller, with a
 * minimum height of 320, and it uses the foreign panel and button sets.
 */
public class Panel_zagraniczny {
	
	/**
	 * refreshPanels subtracts this value too, so changing it affects the route height.
	 */
	private int minHeight= 320;
	
	/**
	 * field for trasa panel. Need to set height by on any screen size window change 
	 */
	private Panel trasa=null;
	
	public Panel designe(){
		
		// Dodanie paneli w zależności miejsca
		// KONTENER 
		Panel panel = new Panel();
		panel.setTitle("Delegacja zagraniczna");
		panel.setBorder(false);
		panel.setLayout(new FitLayout());
	
		// Klasa obslugujaca border layout
		Panel borderPanel = new Panel();
		borderPanel.setLayout(new BorderLayout());
		
		// Po lewej dane osobowe i cele delegacji
		BorderLayoutData left = new BorderLayoutData(RegionPosition.WEST);
		left.setSplit(true);
		left.setMinWidth(300);
		left.setMargins(new Margins(5, 5, 0,0));
		borderPanel.add(Panel_zagraniczny_panele.getPanelPodstawowy(), left);
		
		// Po środku obliczenia
		BorderLayoutData center = new BorderLayoutData(RegionPosition.CENTER);
		center.setMinWidth(420);
		center.setMinHeight(minHeight);
		center.setMargins(new Margins(5, 0, 0,0));
		borderPanel.add(Panel_zagraniczny_panele.getPanelInne(), center);
		
		// Po prawej stronie ewidencja pojazdu
		BorderLayoutData right = new BorderLayoutData(RegionPosition.EAST);
		right.setSplit(true);
		right.setMargins(new Margins(5, 0, 5, 0));
		borderPanel.add(Panel_zagraniczny_panele.getPanelEwidencjiPojazdu(), right);
		
		//  trasa delegacji
		// PANEL TRASA
		trasa = Panel_zagraniczny_panele.getPanelTrasa();
		trasa.setTitle("Trasa");
		trasa.addButton(Panel_zagraniczny_przyciski.get_button_dodaj_trase_zagra()); 
		trasa.addButton(Panel_zagraniczny_przyciski.get_button_modyfikuj_trasa_zagra());
		trasa.addButton(Panel_zagraniczny_przyciski.get_button_usun_trasa_zagra());
		trasa.setId("trasaDelZagra");
		
		BorderLayoutData bottom = new BorderLayoutData(RegionPosition.SOUTH);
		bottom.setMinHeight(100);
		bottom.setMargins(new Margins(0, 5, 5, 5));
		bottom.setSplit(true);
		borderPanel.add(trasa, bottom);
		
		//wklejenie borderlayout do oknowego contenera
		panel.add(borderPanel);
		// The resize listener recalculates the route height and the side widths on every body
		// change.
		panel.addListener(new PanelListenerAdapter() {

			  @Override
				public void onBodyResize(Panel panel, String width,
					String height) {
				  refreshPanels();
			}
			});
		//przyciski
		panel.addButton(Panel_zagraniczny_przyciski.get_button_oblicz_zagra());
		panel.addButton(Panel_zagraniczny_przyciski.get_button_zapisz());
		panel.addButton(Panel_zagraniczny_przyciski.get_button_powrot());
		
		return panel;
	} 
	/**
	 * Refresh all panels size
	 */
	public void refreshPanels(){
		//refresh trasa height
		if(trasa!=null)
		  trasa.setHeight(Math.max(100, RootPanel.getBodyElement().getOffsetHeight()-minHeight-100));		
		
		//set width of side panels
		Panel_zagraniczny_panele.getPanelEwidencjiPojazdu().setWidth(Math.max(0, RootPanel.get().getOffsetWidth()-700-40));
		Panel_zagraniczny_panele.getPanelPodstawowy().setWidth(300);
	}

}
