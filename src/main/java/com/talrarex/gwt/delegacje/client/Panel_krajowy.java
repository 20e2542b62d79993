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
 * Builds the domestic trip layout: personal data on the west, calculations in the centre, the
 * vehicle register on the east, and the route to the south.
 */
public class Panel_krajowy {
	/** minimalna wysokosc srodkowego panelu
	 */
	private int minHeight = 230 ;
	
	/** panel updating by window browser change size */
	private Panel trasa=null;
	/**
	 * Each call adds the same shared panel objects from Panel_krajowy_panele to a new border
	 * layout.
	 */
	public Panel designe(){
		/*
		 * Dodanie paneli w zależności miejsca
		 */
		// KONTENER Delegacja krajowa
		Panel panel = new Panel();
		panel.setTitle("Delegacja krajowa");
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
		borderPanel.add(Panel_krajowy_panele.getPanelPodstawowy(), left);
		
		// Po środku obliczenia
		BorderLayoutData center = new BorderLayoutData(RegionPosition.CENTER);
		center.setMinWidth(420);
		// Keep this value in step with refreshPanels, which subtracts minHeight from the body
		// height.
		center.setMinHeight(minHeight);
		center.setMargins(new Margins(5, 0, 0,0));
		borderPanel.add(Panel_krajowy_panele.getPanelInne(), center);
		
		// Po prawej stronie ewidencja pojazdu
		BorderLayoutData right = new BorderLayoutData(RegionPosition.EAST);
		right.setSplit(true);
		right.setMargins(new Margins(5, 0, 5, 0));
		borderPanel.add(Panel_krajowy_panele.getPanelEwidencjiPojazdu(), right);
		
		// Na dole trasa delegacji
		// PANEL TRASA
		trasa = Panel_krajowy_panele.get_panel_trasa();
		trasa.setTitle("Trasa");
		trasa.addButton(Panel_krajowy_przyciski.get_button_dodaj_trase()); 
		// przyciski
		trasa.addButton(Panel_krajowy_przyciski.get_button_modyfikuj_trasa());
		trasa.addButton(Panel_krajowy_przyciski.get_button_usun_trasa());
		
		trasa.setAutoWidth( true );
		trasa.setId("trasaDelKraj");
		
		BorderLayoutData bottom = new BorderLayoutData(RegionPosition.SOUTH);
		bottom.setMargins(new Margins(0, 5, 5, 5));
		bottom.setSplit(true);
		bottom.setMinHeight(100);
		borderPanel.add(trasa, bottom);	
		//wklejenie borderlayout do oknowego contenera
		panel.add(borderPanel);
		
		// On every body resize, the route height and the side widths are recalculated by hand.
		panel.addListener(new PanelListenerAdapter() {

			  @Override
				public void onBodyResize(Panel panel, String width,
					String height) {
				  
				  refreshPanels();
			}
			  
			});
		//przyciski
		panel.addButton(Panel_krajowy_przyciski.get_button_oblicz());
		panel.addButton(Panel_krajowy_przyciski.get_button_zapisz());
		panel.addButton(Panel_krajowy_przyciski.get_button_powrot());

		return panel;
	}
	/**
	 * Refresh all panels size
	 */
	public  void  refreshPanels(){	
		//refresh trasa height
		if(trasa!=null){
		  // Route height is the body height minus 230 minus 100. For an 800 px body, that gives
		  // 470; on small windows it stays at the region's minimum of 100.
		  trasa.setHeight(Math.max(100, RootPanel.getBodyElement().getOffsetHeight()-minHeight-100));
		}
		
		//set width of side panels
		Panel_krajowy_panele.getPanelEwidencjiPojazdu().setWidth(Math.max(0, RootPanel.get().getOffsetWidth()-700-40));
		Panel_krajowy_panele.getPanelPodstawowy().setWidth(300);
	}

}
