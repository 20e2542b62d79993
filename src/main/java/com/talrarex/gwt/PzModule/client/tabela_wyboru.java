/*
 * Builds a GWT-Ext grid panel that loads records from funkcje_serwerowe.PobierzPzNiepodlaczone()
 * into a grouping store, with a checkbox selection column, a top toolbar of per-column text
 * filters, and a bottom toolbar holding select, deselect and add buttons plus two read-only sum
 * fields. All state lives in static fields, so get_panel must run before any other method, because
 * they read the filters, store, toolbars and selection model it sets up. Clicking a data cell
 * toggles the selection of every row in that row's group. The "Dodaj" button hands the selection
 * to tabela_dodanych.dodaj_rekordy and then removes those records here. sumujWartosci totals the
 * selected rows into the sum fields, while sumujIloscCenePoFiltrze writes per-group totals into
 * the sumilosc and sumwart fields that the group header template shows.
 */
package com.talrarex.gwt.PzModule.client;

import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.user.client.ui.Widget;
import com.gwtext.client.core.EventObject;
import com.gwtext.client.core.RegExp;
import com.gwtext.client.core.SortDir;
import com.gwtext.client.data.ArrayReader;
import com.gwtext.client.data.FieldDef;
import com.gwtext.client.data.FloatFieldDef;
import com.gwtext.client.data.GroupingStore;
import com.gwtext.client.data.MemoryProxy;
import com.gwtext.client.data.Record;
import com.gwtext.client.data.RecordDef;
import com.gwtext.client.data.SortState;
import com.gwtext.client.data.StoreTraversalCallback;
import com.gwtext.client.data.StringFieldDef;
import com.gwtext.client.widgets.Button;
import com.gwtext.client.widgets.Panel;
import com.gwtext.client.widgets.Toolbar;
import com.gwtext.client.widgets.ToolbarButton;
import com.gwtext.client.widgets.event.ButtonListenerAdapter;
import com.gwtext.client.widgets.event.PanelListenerAdapter;
import com.gwtext.client.widgets.form.Field;
import com.gwtext.client.widgets.form.TextField;
import com.gwtext.client.widgets.form.event.FieldListenerAdapter;
import com.gwtext.client.widgets.grid.BaseColumnConfig;
import com.gwtext.client.widgets.grid.CheckboxColumnConfig;
import com.gwtext.client.widgets.grid.CheckboxSelectionModel;
import com.gwtext.client.widgets.grid.ColumnConfig;
import com.gwtext.client.widgets.grid.ColumnModel;
import com.gwtext.client.widgets.grid.GridPanel;
import com.gwtext.client.widgets.grid.GroupingView;
import com.gwtext.client.widgets.grid.RowSelectionModel;
import com.gwtext.client.widgets.grid.event.GridCellListenerAdapter;
import com.gwtext.client.widgets.grid.event.GridColumnListenerAdapter;
import com.gwtext.client.widgets.grid.event.GridRowListenerAdapter;
import com.gwtext.client.widgets.grid.event.RowSelectionListenerAdapter;
import com.gwtext.client.widgets.layout.FitLayout;

public class tabela_wyboru 
{
	/**
	 * Holds one filter per data column, so filtry[i] sits above grid column i+1 and tests store
	 * field i.
	 */
	private static TextField[] filtry;
	private static TextField sum1TextField = new TextField();
	private static TextField sum2TextField = new TextField();
	private static Toolbar bottomToolbar;
	private static Toolbar topToolbar;
	private static GridPanel grid = new GridPanel();
		
	private static GroupingStore store = new GroupingStore();
	private static CheckboxSelectionModel cbSelectionModel;
	/**
	 * Holds the fields from PzModule.colsTab1 followed by the two group-total fields, sumilosc and
	 * sumwart.
	 */
	static RecordDef recordDef;
	private static ArrayReader reader;
	private static MemoryProxy proxy;
	private static StoreTraversalCallback filterFunc;
	
	
	/**
	 * Formats sums with four decimals, so 12.5 becomes "12.5000".
	 */
	static NumberFormat numberFormat = NumberFormat.getFormat("0.0000");
	
	
	/**
	 * The grid and store are static objects created when the class loads, so each call adds a
	 * further set of listeners and toolbars to the same grid.
	 */
	public static Widget get_panel()
	{
		//kolumna z checkboxem
		cbSelectionModel = new CheckboxSelectionModel();
		cbSelectionModel.addListener(new RowSelectionListenerAdapter() 
		{
	        public void onSelectionChange(RowSelectionModel sm) 
	        {
	        }
	        // Returning keepExisting vetoes any selection that would replace the current one, such
	        // as a plain row click, so rows can only be added to the existing selection.
	        public boolean doBeforeRowSelect(RowSelectionModel sm,
	        		int rowIndex, boolean keepExisting, Record record) 
	        {
	        	
	        	return keepExisting;
	        }
	    });

		
		
		//tworzenie kolumn w tabeli
		BaseColumnConfig[] columns = new BaseColumnConfig[PzModule.colsTab1.length+1];
		
		columns[0] = new CheckboxColumnConfig(cbSelectionModel);
		
		for(int i   = 0 ; i < PzModule.colsTab1.length; i ++)
		{
			
			// Row entries are used as header, data index and id; the starting width of 45 is
			// replaced by the split computed in onBodyResize.
			columns[(i+1)]   = new ColumnConfig(PzModule.colsTab1[i][0], PzModule.colsTab1[i][1], 45, false, null, PzModule.colsTab1[i][1]); 
		}
		
	    
	    ColumnModel columnModel = new ColumnModel(columns);
	    
	    //funkcje wlasciwosci tabeli
	    
	    grid.addListener(new PanelListenerAdapter() 
	    {
	        public void onBodyResize(Panel panel, String width, String height) 
	        {
	        }
	    });
	    
	    
	    //formatowanie grid grupujacego
	    
	    GroupingView gridView = new GroupingView();  
	    gridView.setForceFit(true);  
	    // The header shows the group's row count, then the sumilosc and sumwart values of the
	    // group's first record; sumujIloscCenePoFiltrze writes those values onto exactly that
	    // record.
	    gridView.setGroupTextTpl("{text} ({[values.rs.length]} {[values.rs.length > 1 ?  \"Elementy\" : \"Element\"]} ) Suma ilość: {[ values.rs[0].data[\"sumilosc\"]]},   Suma wartość: {[ values.rs[0].data[\"sumwart\"]]}");  
	  
	    grid.setView(gridView);
	    
	    //konfiguracja tabeli
	    grid.setColumnModel(columnModel);
	    grid.setTitle("Tabela wyboru pozycji");
	    grid.setEnableColumnMove(false);
	    grid.setEnableHdMenu(false);
	    grid.setIconCls("grid-icon");
	    grid.setSelectionModel(cbSelectionModel);
	    
	    grid.setLayout(new FitLayout());	    
	    grid.setBorder(false);
	    
	    
	    grid.addGridColumnListener(new GridColumnListenerAdapter() 
	    {
	        // Column widths drive the filter and sum field widths, so they are realigned after
	        // every resize.
	        public void onColumnResize(GridPanel grid, int colIndex, int newSize)
	        {
	        	odswiez();
	        }
	    });
	    
	    grid.addGridRowListener(new GridRowListenerAdapter() 
	    {
	        public void onRowClick(GridPanel grid, int rowIndex, EventObject e) 
	        {
	        }
	    });
	    
	    ///Grupowanie zaznaczenia
	    grid.addGridCellListener(new GridCellListenerAdapter() 
	    {
	    	public void onCellClick(GridPanel grid,int rowIndex, int colindex, EventObject e)
	    	{
	    		// A click on a data cell toggles the whole group, while a click on the checkbox
	    		// column is left to the selection model.
	    		if(colindex > 0)
	    		{
					// The row's current state decides whether the group is being selected or
					// deselected.
					boolean oznaczenie_wiersza = grid.getSelectionModel().isSelected(rowIndex);
					
					//zapytanie obejmujace wiersze danej grupy
					String field = grid.getStore().getAt(rowIndex).getAsString(PzModule.groupColIdTab1);
					// The group value is quoted, so regex characters in it match themselves; the
					// anchors keep a value from matching longer values that contain it.
					RegExp regexp = new RegExp("^"+com.google.gwt.regexp.shared.RegExp.quote(field)+"$");
					// The query returns every record whose group value equals the clicked row's
					// value, in store order.
					Record[] records = grid.getStore().query(PzModule.groupColIdTab1, regexp);
					
					int[] pozRecords = new int[records.length];
					
					for(int i = 0; i < records.length; i++)
					{
						// Records are converted to row indexes because selectRows and
						// deselectRange work on positions.
						pozRecords[i] = grid.getStore().indexOf(records[i]);
						
					}
					
					if(!oznaczenie_wiersza)
					{						
						// Passing true adds the group to the existing selection, which
						// doBeforeRowSelect also requires.
						grid.getSelectionModel().selectRows(pozRecords, true);						
						
					}
					else
					{
						// Clears every row between the group's first and last index, since query
						// results follow store order and pozRecords[0] is the lowest index.
						grid.getSelectionModel().deselectRange( pozRecords[0], pozRecords[pozRecords.length-1]  );
					}	
					
					//sumowanie zaznaczonych pozycji
					sumujWartosci();
	    		}
	    		// The checkbox model has already toggled the row, so only the totals need
	    		// recomputing.
	    		if(colindex == 0)
	    		{
	    			//sumowanie zaznaczonych pozycji
					sumujWartosci();
	    		}
	    	}
	    });
	    
	    
	    grid.addListener(new PanelListenerAdapter() 
	    {
	        public void onBodyResize(Panel panel, String width, String height) 
	        {
	        	//ustawienie filtrów
	        	
	        	int ilosc_kolumn = grid.getColumnModel().getColumnCount();
	        	
	        	for(int i = 1; i< ilosc_kolumn; i++)
	        	{
	        		
	        		// Shares the width left after the checkbox column and 20 pixels among the data
	        		// columns: width "800", a checkbox of 20 and 4 data columns give (800-20-20)/4
	        		// = 190 each. Integer.valueOf needs width to be a plain number string.
	        		grid.getColumnModel().setColumnWidth(i, (Integer.valueOf(width)-grid.getColumnModel().getColumnWidth(0)-20)/(ilosc_kolumn-1));
	        	
	        	}
	        	
	        	odswiez();
	        }
	    });
	    
	    
	    topToolbar = new Toolbar();
	    topToolbar.addFill();
	    
	    filtry = new TextField[columns.length - 1];
	    
	    for(int i=0;i<(filtry.length);i++)
	    {
	    	filtry[i]=new TextField();
	    	filtry[i].addListener(new FieldListenerAdapter()
	    	{
				// Each valid change reapplies the single combined filter, so every non-empty
				// filter constrains the store at once.
				public void onValid(Field field) 
				{
		            store.filterBy(filterFunc);
				}
			});
	    	
	    	topToolbar.addField(filtry[i]);
	    	
	    }
	    
	    for(int i=0;i<9;i++)
	      topToolbar.addSpacer();
	    
	    grid.setTopToolbar(topToolbar);
	    
	    
	    bottomToolbar = new Toolbar();
	    
	    ToolbarButton Bt_zaznacz_wszystko = new ToolbarButton("Zaznacz wszystko", new ButtonListenerAdapter()
	    {
		    public void onClick(Button button, EventObject e) 
		    {
		    	cbSelectionModel.selectAll();
		    	sumujWartosci();
		    }
		});
	    
	    ToolbarButton Bt_odznacz_wszystko = new ToolbarButton("Odznacz wszystko", new ButtonListenerAdapter() 
	    {
		    
	    	public void onClick(Button button, EventObject e) 
		    {
	    		cbSelectionModel.clearSelections();
		    	sumujWartosci();
		    }
	    	
		});
	    
	    
	    ToolbarButton Bt_przenies = new ToolbarButton("Dodaj", new ButtonListenerAdapter() 
	    {
		    
	    	public void onClick(Button button, EventObject e) 
		    {
	    		// The selection is handed over before the records are removed, because removing
	    		// them also drops them from the selection.
	    		tabela_dodanych.dodaj_rekordy(cbSelectionModel.getSelections());
		    	usun_rekordy(cbSelectionModel.getSelections());
		    	sumujWartosci();
		    }
	    	
		});
	    
	    
	    bottomToolbar.addButton(Bt_zaznacz_wszystko);
	    bottomToolbar.addButton(Bt_odznacz_wszystko);
	    bottomToolbar.addButton(Bt_przenies);
	    bottomToolbar.addSeparator();
	    bottomToolbar.addFill();
	    sum2TextField.setReadOnly(true);
	    bottomToolbar.addField(sum2TextField);
	    sum1TextField.setReadOnly(true);
	    bottomToolbar.addField(sum1TextField);
	    
	    
	    for(int i=0;i<9;i++)
		      bottomToolbar.addSpacer();
	    
	    grid.setBottomToolbar(bottomToolbar);
	    
	    //ustawienia
	    FieldDef[] fd=new FieldDef[PzModule.colsTab1.length + 2];
		  
		  for(int i=0;i<PzModule.colsTab1.length;i++)
		  {
			  
			if(PzModule.colsTab1[i][2].compareTo("Float")==0)
				fd[i]=new FloatFieldDef(PzModule.colsTab1[i][1]);
			if(PzModule.colsTab1[i][2].compareTo("String")==0)
				fd[i]=new StringFieldDef(PzModule.colsTab1[i][1]);
			
		  }
		  
		  fd[fd.length-2] = new StringFieldDef("sumilosc");
		  fd[fd.length-1] = new StringFieldDef("sumwart");
		  
		  recordDef = new RecordDef(fd);
		  proxy = new MemoryProxy(funkcje_serwerowe.PobierzPzNiepodlaczone()); 
		  reader = new ArrayReader(recordDef);
		  		  
		  store.setReader(reader);
		  store.setDataProxy(proxy);
		  // PzModule.sortColNrTab1 is passed to SortState as the sort field, in ascending order.
		  store.setSortInfo(new SortState(PzModule.sortColNrTab1,SortDir.ASC));
		  
		  // Grouping is enabled only when a non-empty group field is configured; otherwise the
		  // store is a flat list.
		  if(PzModule.groupColIdTab1 != null && PzModule.groupColIdTab1.compareTo("") != 0 )
		  {
			  store.setGroupField(PzModule.groupColIdTab1);
		  }
		  
		  store.load();
	    
	    grid.setStore(store);
	    
	    // Must run after the store has its fields, because the filter captures store.getFields().
	    StworzFncFiltrujaca();
	    
	    return grid;
	    
	}
	
	/**
	 * Matches each filter to its column's width and sizes the two sum fields like their columns.
	 */
	public static void odswiez()
	{
		
		for(int i=0;i<(filtry.length);i++)
	    {
	       filtry[i].setWidth(grid.getColumnModel().getColumnWidth(i+1));				        
	       int x = filtry[i].getPosition(false)[0];
	       int y = filtry[i].getPosition(false)[1];
	       filtry[i].setPagePosition(x, y);
	    }
		
		sum1TextField.setWidth(grid.getColumnModel().getColumnWidth(PzModule.sum1ColNrTab1));
		sum2TextField.setWidth(grid.getColumnModel().getColumnWidth(PzModule.sum2ColNrTab1));
		
		if(topToolbar.getWidth() != bottomToolbar.getWidth() )
		{
			// Shrinks sum1TextField by however much the bottom toolbar is wider: a bottom width of
			// 820, a top width of 800 and a field of 100 give 80.
			int szerokosc = sum1TextField.getWidth()-(bottomToolbar.getWidth()-topToolbar.getWidth());
			sum1TextField.setWidth(szerokosc);
		}
	}
	
	/**
	 * Group totals are recomputed because removing a group's first record moves the header to read
	 * from a different record.
	 */
	public static void usun_rekordy(Record[] rekordy)
	{
		for(int i = 0; i < rekordy.length; i++ )
		{
			store.remove(rekordy[i]);
		}
		
		store.commitChanges();
		
		if(PzModule.groupColIdTab1 != null && PzModule.groupColIdTab1.compareTo("") != 0 )
		{
			sumujIloscCenePoFiltrze(PzModule.groupColIdTab1);
		}
		
		
		
		
	}
	
	public static void usun_all()
	{
		store.removeAll();
		store.commitChanges();

		// With an empty selection both sum fields show "0.0000".
		sumujWartosci();
	}

	
	public static void przeladuj_dane()
	{
		
		// Reloads from a fresh proxy, so the store's earlier contents, including locally added or
		// removed records, are replaced.
		proxy = new MemoryProxy(funkcje_serwerowe.PobierzPzNiepodlaczone()); 
		store.setDataProxy(proxy);
		store.load();
		sum1TextField.setValue("0");
		sum2TextField.setValue("0");
		
		if(PzModule.groupColIdTab1 != null && PzModule.groupColIdTab1.compareTo("") != 0 )
		{
			sumujIloscCenePoFiltrze(PzModule.groupColIdTab1);
		}
		
	}
	
	public static void dodaj_rekordy(Record[] rekordy)
	{
		store.add(rekordy);
		// add appends at the end, so the store is sorted again to keep each group together
		store.sort(store.getSortState().getField());
		
		store.commitChanges();
		
		if(PzModule.groupColIdTab1 != null && PzModule.groupColIdTab1.compareTo("") != 0 )
		{
			sumujIloscCenePoFiltrze(PzModule.groupColIdTab1);
		}
		
	}
	
	private static void StworzFncFiltrujaca()
	{
		
		// Field names come in store order, colsTab1 first, so field[k] matches filtry[k]; the last
		// two are the total fields and are never filtered.
		final String[] field=store.getFields();
        filterFunc = new StoreTraversalCallback()
        {
                
                public boolean execute(Record rec)
                {
                        // A record passes when each non-empty filter is a case-sensitive substring
                        // of its field, so "12" matches "A123"; a null field fails any non-empty
                        // filter.
                        boolean test=true;
                        
                        for(int k=0; k<field.length-2;k++)
                        {
                                String filtr=filtry[k].getValueAsString();
                                if(filtr.compareTo("")!=0)
                                {
                                        String fieldVal= rec.getAsString(field[k]);
                                        if (fieldVal != null) 
                                        {
                                                int porownanie=fieldVal.indexOf(filtr);
                                                if(porownanie==-1)
                                                {
                                                        test=false;
                                                        break;
                                                }
                                        } 
                                        else 
                                        {
                                                test = false;
                                        }       
                                }
                        }
                        return test;
                }
             };// end store traversal
        
	}
	
	/**
	 * Sums only the selected rows: sum1 from column sum1ColNrTab1 and sum2 from column
	 * sum2ColNrTab1, using float arithmetic.
	 */
	public static void sumujWartosci()
	{
		Record[] records = cbSelectionModel.getSelections();
		
		float sum_wartosc=0;
		float sum_ilosc=0;
		
		for(int i = 0; i < records.length; i++)
		{
			sum_wartosc += records[i].getAsFloat(PzModule.colsTab1[PzModule.sum1ColNrTab1][1]);
			sum_ilosc += records[i].getAsFloat(PzModule.colsTab1[PzModule.sum2ColNrTab1][1]);
		}
		
		sum1TextField.setValue(numberFormat.format(sum_wartosc));
		sum2TextField.setValue(numberFormat.format(sum_ilosc));
		
	}
	
	/**
	 * Walks the rows in order, and at each change of group value totals that group and stores the
	 * result on that row. For groups A, A, B, rows 0 and 2 receive totals and row 1 is skipped;
	 * this needs each group's rows to be adjacent.
	 */
	public static void sumujIloscCenePoFiltrze(String groupField)
	{
	    String oldGroupValue = "";
	    
	    for(int i = 0; i < store.getCount(); i++)
	    {
	    	String groupValue = store.getAt(i).getAsString(groupField);
	    	
	    	if(groupValue.compareTo(oldGroupValue) != 0)
	    	{
		    	float SumWart = 0;
		    	float IloscWart = 0;
		    	
		    	// the group value is matched whole, the same way onCellClick builds an anchored
		    	// regex from it.
		    	Record[] rec = store.query(groupField, new RegExp("^"+com.google.gwt.regexp.shared.RegExp.quote(groupValue)+"$"));	 	
		    	
		    	for(int j = 0; j<rec.length ; j++)
		    	{
		    		SumWart = SumWart + rec[j].getAsFloat(PzModule.colsTab1[PzModule.sum1ColNrTab1][1]);
		    		IloscWart = IloscWart + rec[j].getAsFloat(PzModule.colsTab1[PzModule.sum2ColNrTab1][1]);
		    	}
		    	
		    	
		    	store.getAt(i).set("sumwart", numberFormat.format(SumWart));
		    	store.getAt(i).set("sumilosc", numberFormat.format(IloscWart));
	    	}
	    	
	    	oldGroupValue = groupValue;
	    	
	    }
	    
	    
	    // Commits the set() calls and refreshes the view so the group headers reread sumwart and
	    // sumilosc.
	    store.commitChanges();
		
		grid.getView().refresh();
		
	}
	
	

}
