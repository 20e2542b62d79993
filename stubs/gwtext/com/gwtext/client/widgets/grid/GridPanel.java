// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: a Panel showing a Store
// through a ColumnModel as an HTML table in the panel body (header row, one row per record,
// optional group header rows from a GroupingView), with row selection and cell/row click events.
package com.gwtext.client.widgets.grid;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.EventTarget;
import com.google.gwt.dom.client.InputElement;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.dom.client.Style;
import com.google.gwt.dom.client.TableRowElement;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.DoubleClickEvent;
import com.google.gwt.event.dom.client.DoubleClickHandler;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.gwtext.client.core.EventObject;
import com.gwtext.client.data.Record;
import com.gwtext.client.data.Store;
import com.gwtext.client.widgets.Panel;
import com.gwtext.client.widgets.Toolbar;
import com.gwtext.client.widgets.grid.event.GridCellListenerAdapter;
import com.gwtext.client.widgets.grid.event.GridColumnListenerAdapter;
import com.gwtext.client.widgets.grid.event.GridRowListenerAdapter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GridPanel extends Panel {

    private static final String ROW_ATTR = "data-gxrow";
    private static final String COL_ATTR = "data-gxcol";
    private static final String BG_PLAIN = "#ffffff";
    private static final String BG_STRIPE = "#f4f6f9";
    private static final String BG_SELECTED = "#dfe8f6";

    private Store store;
    private ColumnModel columnModel;
    private RowSelectionModel selectionModel;
    private GridView view;
    private boolean stripeRows;
    private boolean headerHidden;
    private final List<GridCellListenerAdapter> cellListeners = new ArrayList<GridCellListenerAdapter>();
    private final List<GridRowListenerAdapter> rowListeners = new ArrayList<GridRowListenerAdapter>();
    private final List<GridColumnListenerAdapter> columnListeners = new ArrayList<GridColumnListenerAdapter>();

    /** Scrolling container in the panel body: the table, plus a cell editor while editing. */
    private final FlowPanel wrap = new FlowPanel();
    private final HTML table = new HTML();
    /** The table row element of each store row, in store order. */
    private final List<Element> rowElements = new ArrayList<Element>();
    private boolean renderScheduled;
    private final Runnable storeListener = new Runnable() {
        public void run() {
            scheduleRender();
        }
    };

    public GridPanel() {
        Style ws = wrap.getElement().getStyle();
        ws.setPosition(Style.Position.RELATIVE);
        ws.setOverflow(Style.Overflow.AUTO);
        ws.setWidth(100, Style.Unit.PCT);
        ws.setHeight(100, Style.Unit.PCT);
        wrap.add(table);
        getBody().add(wrap);
        table.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                handleClick(event.getNativeEvent());
            }
        });
        table.addDoubleClickHandler(new DoubleClickHandler() {
            public void onDoubleClick(DoubleClickEvent event) {
                // Double clicks reach only the editing hook; cell and row listeners get no
                // onCellDblClick or onRowDblClick call here, unlike GWT-Ext.
                int[] cell = cellOf(event.getNativeEvent());
                if (cell != null) {
                    cellDoubleClicked(cell[0], cell[1]);
                }
            }
        });
    }

    public void setStore(Store store) {
        this.store = store;
        if (store != null) {
            store.addChangeListener(storeListener);
        }
        scheduleRender();
    }

    public Store getStore() {
        return store;
    }

    public void setColumnModel(ColumnModel columnModel) {
        this.columnModel = columnModel;
        if (columnModel != null) {
            columnModel.grid = this;
        }
        scheduleRender();
    }

    public ColumnModel getColumnModel() {
        return columnModel;
    }

    public void setSelectionModel(RowSelectionModel selectionModel) {
        this.selectionModel = selectionModel;
        if (selectionModel != null) {
            selectionModel.grid = this;
        }
        scheduleRender();
    }

    /** The model given to setSelectionModel, else a single-row model made on first use. */
    public RowSelectionModel getSelectionModel() {
        if (selectionModel == null) {
            selectionModel = new RowSelectionModel();
            selectionModel.grid = this;
        }
        return selectionModel;
    }

    public void setView(GridView view) {
        this.view = view;
        if (view != null) {
            view.grid = this;
        }
        scheduleRender();
    }

    public GridView getView() {
        if (view == null) {
            view = new GridView();
            view.grid = this;
        }
        return view;
    }

    /** Columns cannot be moved in the stand-in; accepted and ignored. */
    public void setEnableColumnMove(boolean enable) {
    }

    /** The stand-in has no header menus; accepted and ignored. */
    public void setEnableHdMenu(boolean enable) {
    }

    public void stripeRows(boolean stripe) {
        this.stripeRows = stripe;
        scheduleRender();
    }

    public void hideColumnHeader() {
        this.headerHidden = true;
        scheduleRender();
    }

    public void setTopToolbar(Toolbar toolbar) {
        setTopToolbarWidget(toolbar);
    }

    public void setBottomToolbar(Toolbar toolbar) {
        setBottomToolbarWidget(toolbar);
    }

    public void addGridCellListener(GridCellListenerAdapter listener) {
        if (listener != null) {
            cellListeners.add(listener);
        }
    }

    public void addGridRowListener(GridRowListenerAdapter listener) {
        if (listener != null) {
            rowListeners.add(listener);
        }
    }

    /** Kept for the callers; columns are resized only by code, so onColumnResize never fires. */
    public void addGridColumnListener(GridColumnListenerAdapter listener) {
        if (listener != null) {
            columnListeners.add(listener);
        }
    }

    // ---- package plumbing (RowSelectionModel, ColumnModel, views, EditorGridPanel) ----

    /** Re-renders once at the end of the current event (several changes give one render). */
    void scheduleRender() {
        if (!renderScheduled) {
            renderScheduled = true;
            Scheduler.get().scheduleFinally(new Scheduler.ScheduledCommand() {
                public void execute() {
                    if (renderScheduled) {
                        render();
                    }
                }
            });
        }
    }

    /** The selection changed: restyle the rows (a full render already pending does it too). */
    void selectionChanged() {
        if (!renderScheduled) {
            updateSelectionStyles();
        }
    }

    /** Hook for EditorGridPanel: a data or checkbox cell was clicked once. */
    void cellClicked(int rowIndex, int colIndex) {
    }

    /** Hook for EditorGridPanel: a cell was double-clicked. */
    void cellDoubleClicked(int rowIndex, int colIndex) {
    }

    FlowPanel getWrap() {
        return wrap;
    }

    /** The table cell showing column colIndex of store row rowIndex, or null. */
    Element getCellElement(int rowIndex, int colIndex) {
        if (renderScheduled) {
            render();
        }
        if (rowIndex < 0 || rowIndex >= rowElements.size()) {
            return null;
        }
        TableRowElement tr = TableRowElement.as(rowElements.get(rowIndex));
        if (colIndex < 0 || colIndex >= tr.getCells().getLength()) {
            return null;
        }
        return tr.getCells().getItem(colIndex);
    }

    void render() {
        renderScheduled = false;
        rowElements.clear();
        if (columnModel == null) {
            table.setHTML("");
            return;
        }
        if (selectionModel != null) {
            selectionModel.prune();
        }
        GridView v = getView();
        int nCols = columnModel.getColumnCount();
        int total = 0;
        for (int c = 0; c < nCols; c++) {
            total += columnModel.getColumnWidth(c);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("<table cellspacing=\"0\" cellpadding=\"0\" style=\"table-layout:fixed;border-collapse:separate;"
                + "font-size:12px;width:").append(v.isForceFit() ? "100%" : total + "px").append("\"><colgroup>");
        for (int c = 0; c < nCols; c++) {
            sb.append("<col style=\"width:").append(columnModel.getColumnWidth(c)).append("px\">");
        }
        sb.append("</colgroup>");
        if (!headerHidden) {
            sb.append("<thead><tr>");
            for (int c = 0; c < nCols; c++) {
                BaseColumnConfig cfg = columnModel.get(c);
                sb.append("<th style=\"padding:3px 4px;background:#eef1f5;border-bottom:1px solid #c5c5c5;"
                        + "border-right:1px solid #dcdcdc;font-weight:bold;text-align:left;overflow:hidden;"
                        + "white-space:nowrap;text-overflow:ellipsis;position:sticky;top:0;z-index:1\">");
                // Header text is HTML-escaped here, so markup in a header shows as text, while Ext
                // writes the header into the grid as markup.
                sb.append(cfg.isCheckbox() ? "&nbsp;" : SafeHtmlUtils.htmlEscape(cfg.header));
                sb.append("</th>");
            }
            sb.append("</tr></thead>");
        }
        sb.append("<tbody>");
        if (store != null) {
            String groupField = v.getGroupField(store);
            String[] fields = null;
            int n = store.getCount();
            String prevGroup = null;
            for (int i = 0; i < n; i++) {
                Record rec = store.getAt(i);
                if (groupField != null) {
                    String g = rec.getAsString(groupField);
                    if (i == 0 || !same(g, prevGroup)) {
                        List<Record> groupRecords = new ArrayList<Record>();
                        for (int j = i; j < n && same(store.getAt(j).getAsString(groupField), g); j++) {
                            groupRecords.add(store.getAt(j));
                        }
                        if (fields == null) {
                            fields = templateFields();
                        }
                        sb.append("<tr><td colspan=\"").append(nCols).append("\" style=\"padding:5px 4px 3px 4px;"
                                + "border-bottom:2px solid #99bbe8;color:#15428b;font-weight:bold;white-space:nowrap;"
                                + "overflow:hidden\">");
                        sb.append(v.groupHeaderHtml(g, groupRecords, fields));
                        sb.append("</td></tr>");
                    }
                    prevGroup = g;
                }
                boolean sel = selectionModel != null && selectionModel.isRecordSelected(rec);
                sb.append("<tr ").append(ROW_ATTR).append("=\"").append(i).append("\" style=\"cursor:default;background:")
                        .append(rowBackground(i, sel)).append("\">");
                for (int c = 0; c < nCols; c++) {
                    BaseColumnConfig cfg = columnModel.get(c);
                    sb.append("<td ").append(COL_ATTR).append("=\"").append(c).append("\" style=\"padding:2px 4px;"
                            + "border-bottom:1px solid #ededed;border-right:1px solid #ededed;overflow:hidden;"
                            + "white-space:nowrap;text-overflow:ellipsis\">");
                    if (cfg.isCheckbox()) {
                        sb.append("<input type=\"checkbox\" tabindex=\"-1\" style=\"margin:0;cursor:pointer\"")
                                .append(sel ? " checked" : "").append(">");
                    } else {
                        String text = cfg.dataIndex == null ? null : rec.getAsString(cfg.dataIndex);
                        // Cell text is HTML-escaped here, so markup in a value shows as text,
                        // while Ext's default cell output is inserted as markup.
                        sb.append(text == null || text.length() == 0 ? "&nbsp;" : SafeHtmlUtils.htmlEscape(text));
                    }
                    sb.append("</td>");
                }
                sb.append("</tr>");
            }
        }
        sb.append("</tbody></table>");
        table.setHTML(sb.toString());
        NodeList<Element> trs = table.getElement().getElementsByTagName("tr");
        for (int k = 0; k < trs.getLength(); k++) {
            Element tr = trs.getItem(k);
            String r = tr.getAttribute(ROW_ATTR);
            if (r != null && r.length() > 0) {
                rowElements.add(tr);
            }
        }
    }

    // ---- private helpers ----

    private void updateSelectionStyles() {
        if (store == null) {
            return;
        }
        int n = Math.min(rowElements.size(), store.getCount());
        for (int i = 0; i < n; i++) {
            Element tr = rowElements.get(i);
            boolean sel = selectionModel != null && selectionModel.isRecordSelected(store.getAt(i));
            tr.getStyle().setProperty("background", rowBackground(i, sel));
            NodeList<Element> inputs = tr.getElementsByTagName("input");
            if (inputs.getLength() > 0) {
                InputElement.as(inputs.getItem(0)).setChecked(sel);
            }
        }
    }

    private String rowBackground(int rowIndex, boolean selected) {
        if (selected) {
            return BG_SELECTED;
        }
        return stripeRows && rowIndex % 2 == 1 ? BG_STRIPE : BG_PLAIN;
    }

    /** Field names offered to the group template: the store's fields, then the columns' data indexes. */
    private String[] templateFields() {
        Set<String> names = new LinkedHashSet<String>();
        String[] storeFields = store.getFields();
        for (int i = 0; i < storeFields.length; i++) {
            if (storeFields[i] != null) {
                names.add(storeFields[i]);
            }
        }
        for (int c = 0; c < columnModel.getColumnCount(); c++) {
            String di = columnModel.get(c).dataIndex;
            if (di != null) {
                names.add(di);
            }
        }
        return names.toArray(new String[names.size()]);
    }

    private void handleClick(NativeEvent ne) {
        int[] cell = cellOf(ne);
        // Header cells carry no row attribute, so cellOf gives null for them and a header click
        // neither sorts the store nor fires any header event, unlike GWT-Ext.
        if (cell == null || columnModel == null) {
            return;
        }
        int row = cell[0];
        int col = cell[1];
        RowSelectionModel sm = getSelectionModel();
        BaseColumnConfig cfg = columnModel.get(col);
        if (cfg != null && cfg.isCheckbox()) {
            sm.checkboxClicked(row);
        } else {
            // Ctrl and Shift are ignored, so a click always selects only that row; Ext's row
            // selection model adds a row with Ctrl and a range with Shift.
            sm.rowClicked(row);
        }
        // Also puts a vetoed checkbox back to its real state.
        updateSelectionStyles();
        EventObject e = new EventObject(ne);
        for (int i = 0; i < cellListeners.size(); i++) {
            cellListeners.get(i).onCellClick(this, row, col, e);
        }
        for (int i = 0; i < rowListeners.size(); i++) {
            rowListeners.get(i).onRowClick(this, row, e);
        }
        cellClicked(row, col);
    }

    /** {store row, column} of the data cell the event happened in, or null. */
    private int[] cellOf(NativeEvent ne) {
        EventTarget target = ne.getEventTarget();
        if (target == null || !Element.is(target)) {
            return null;
        }
        Element root = table.getElement();
        Element el = Element.as(target);
        int col = -1;
        while (el != null && el != root) {
            String c = el.getAttribute(COL_ATTR);
            if (col < 0 && c != null && c.length() > 0) {
                col = Integer.parseInt(c);
            }
            String r = el.getAttribute(ROW_ATTR);
            if (r != null && r.length() > 0) {
                return col < 0 ? null : new int[] { Integer.parseInt(r), col };
            }
            el = el.getParentElement();
        }
        return null;
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
