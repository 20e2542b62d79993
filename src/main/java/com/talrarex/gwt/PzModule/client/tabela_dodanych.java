/*
 * Builds and manages a grouped, editable grid of selected rows, whose columns are described by
 * `PzModule.colsTab2` as rows of {header, field id, type, edit flag}. `get_panel` must run first:
 * it creates the grid, store, record definition and the two read-only total fields that every
 * other static method uses. Rows enter from `funkcje_serwerowe.PobierzPzPodlaczone` through a
 * memory proxy, or via `dodaj_rekordy`, and leave via `usun_rekordy` or `usun_all`. "Usuń" hands
 * them back to `tabela_wyboru`. After each change, `sumuj_wartosci` recomputes the toolbar totals
 * and `sumujIloscCenePoFiltrze` writes per-group sums onto the first row of each group. The group
 * header template reads those sums back.
 */
package com.talrarex.gwt.PzModule.client;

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
import com.gwtext.client.data.StringFieldDef;
import com.gwtext.client.widgets.Button;
import com.gwtext.client.widgets.MessageBox;
import com.gwtext.client.widgets.Panel;
import com.gwtext.client.widgets.Toolbar;
import com.gwtext.client.widgets.ToolbarButton;
import com.gwtext.client.widgets.event.ButtonListenerAdapter;
import com.gwtext.client.widgets.event.PanelListenerAdapter;
import com.gwtext.client.widgets.form.NumberField;
import com.gwtext.client.widgets.form.TextField;
import com.gwtext.client.widgets.grid.BaseColumnConfig;
import com.gwtext.client.widgets.grid.CheckboxColumnConfig;
import com.gwtext.client.widgets.grid.CheckboxSelectionModel;
import com.gwtext.client.widgets.grid.ColumnConfig;
import com.gwtext.client.widgets.grid.ColumnModel;
import com.gwtext.client.widgets.grid.EditorGridPanel;
import com.gwtext.client.widgets.grid.GridEditor;
import com.gwtext.client.widgets.grid.GridPanel;
import com.gwtext.client.widgets.grid.GroupingView;
import com.gwtext.client.widgets.grid.RowSelectionModel;
import com.gwtext.client.widgets.grid.event.EditorGridListenerAdapter;
import com.gwtext.client.widgets.grid.event.GridCellListenerAdapter;
import com.gwtext.client.widgets.grid.event.GridColumnListenerAdapter;
import com.gwtext.client.widgets.grid.event.RowSelectionListenerAdapter;
import com.gwtext.client.widgets.layout.FitLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class tabela_dodanych {

    private static TextField suma_wart;
    private static TextField suma_ilosci = new TextField();

    private static Toolbar bottomToolbar;

    private static EditorGridPanel grid = new EditorGridPanel();
    private static GroupingStore store = new GroupingStore();

    private static CheckboxSelectionModel cbSelectionModel = new CheckboxSelectionModel();

    static RecordDef recordDef;
    private static ArrayReader reader;
    private static MemoryProxy proxy;

    public static Widget get_panel() {
        // The selection model is rebuilt on each call, and the listener below refuses any
        // selection that would replace the existing one; only selections that keep what is already
        // selected go through.
        cbSelectionModel = new CheckboxSelectionModel();
        cbSelectionModel.addListener(new RowSelectionListenerAdapter() {

            public boolean doBeforeRowSelect(RowSelectionModel sm,
                    int rowIndex, boolean keepExisting, Record record) {
                return keepExisting;
            }
        });

        // Grid column k shows `colsTab2[k-1]` because column 0 is the checkbox column, so grid
        // index = `colsTab2` index + 1 throughout this class.
        BaseColumnConfig[] columns = new BaseColumnConfig[PzModule.colsTab2.length + 1];
        columns[0] = new CheckboxColumnConfig(cbSelectionModel);

        for (int i = 0; i < PzModule.colsTab2.length; i++) {

            // Each data column is 45 px wide and not sortable; columns flagged "editable" get a
            // number editor with four decimal places.
            ColumnConfig col = new ColumnConfig(PzModule.colsTab2[i][0],
                    PzModule.colsTab2[i][1], 45, false, null,
                    PzModule.colsTab2[i][1]);
            if (PzModule.colsTab2[i][3].compareTo("editable") == 0) {
                NumberField numberField = new NumberField();
                numberField.setDecimalPrecision(4);
                col.setEditor(new GridEditor(numberField));
            }
            columns[i + 1] = col;
        }

        ColumnModel columnModel = new ColumnModel(columns);

        int colNrSum1 = PzModule.sum1ColNrGroupTextTplTab2;
        int colNrSum2 = PzModule.sum2ColNrGroupTextTplTab2;
        String nameSum1 = PzModule.colsTab2[colNrSum1][0];
        String nameSum2 = PzModule.colsTab2[colNrSum2][0];

        // create the Grid
        GroupingView gridView = new GroupingView();
        gridView.setForceFit(true);

        FieldDef[] fd = new FieldDef[PzModule.colsTab2.length + 2];

        // The header shows the group size and the sums stored in the hidden "sum1"/"sum2" fields
        // of the group's first row, `values.rs[0]`, which is where `sumujIloscCenePoFiltrze`
        // writes them.
        gridView
                .setGroupTextTpl("{text} ({[values.rs.length]} {[values.rs.length > 1 ?  \"Elementy\" : \"Element\"]} ) "
                        + "Suma "
                        + nameSum1
                        + ": {[ values.rs[0].data[\"sum1\"]]}"
                        + ",   Suma "
                        + nameSum2
                        + ": {[ values.rs[0].data[\"sum2\"]]}");

        String daneZFaktury = "";
        HashMap<String, String[]> map = PzModule.jednostkaIloscWartosc;
        Object[] keys = PzModule.jednostkaIloscWartosc.keySet().toArray();

        // Joins each map entry as "key (I:first, W:second )", separated by ", ": a key A mapped to
        // {"5", "100"} gives "A (I:5, W:100 )".
        for (int i = 0; i < keys.length; i++) {
            if (!daneZFaktury.equals("")) {
                daneZFaktury += ", ";
            }
            daneZFaktury += keys[i].toString().concat(
                    " (I:").concat(map.get(keys[i])[0]).concat(
                    ", W:").concat(map.get(keys[i])[1]).concat(" )");
        }

        grid.setView(gridView);
        grid.setColumnModel(columnModel);
        grid.setTitle("Podgląd wybranych pozycji | Dane z faktury = "
                .concat(daneZFaktury));
        grid.setEnableColumnMove(false);
        grid.setEnableHdMenu(false);
        grid.setIconCls("grid-icon");
        grid.setSelectionModel(cbSelectionModel);
        grid.setLayout(new FitLayout());
        grid.setBorder(false);
        grid.setClicksToEdit(2);

        grid.addGridCellListener(new GridCellListenerAdapter() {

            public void onCellClick(GridPanel grid, int rowIndex, int colindex,
                    EventObject e) {

                // A click outside the checkbox column toggles every row of its group: if the
                // clicked row is unselected they are all selected, otherwise they are deselected.
                if (colindex > 0) {
                    // The clicked row's current state decides the action for the whole set.
                    boolean oznaczenie_wiersza = grid.getSelectionModel()
                            .isSelected(rowIndex);
                    // Matching is on the first column's field.
                    String field = grid.getStore().getAt(rowIndex).getAsString(
                            PzModule.colsTab2[0][1]);
                    // The group value is quoted, so regex characters in it match themselves.
                    RegExp regexp = new RegExp("^" + com.google.gwt.regexp.shared.RegExp.quote(field) + "$");
                    Record[] records = grid.getStore().query(
                            PzModule.colsTab2[0][1], regexp);
                    int[] pozRecords = new int[records.length];
                    for (int i = 0; i < records.length; i++) {
                        pozRecords[i] = grid.getStore().indexOf(records[i]);
                    }
                    if (!oznaczenie_wiersza) {
                        grid.getSelectionModel().selectRows(pozRecords, true);
                    } else {
                        // Deselection treats the matches as one range from the first match to the
                        // last, so any rows lying between them are deselected too.
                        grid.getSelectionModel().deselectRange(pozRecords[0],
                                pozRecords[pozRecords.length - 1]);
                    }
                }
            }
        });

        grid.addGridColumnListener(new GridColumnListenerAdapter() {

            // Keeps the total fields aligned with their columns after a manual resize.
            public void onColumnResize(GridPanel grid, int colIndex,
                    int newSize) {
                odswiez();
            }
        });

        grid.addListener(new PanelListenerAdapter() {

            public void onBodyResize(Panel panel, String width, String height) {
                // Every data column gets an equal share of the body width minus the checkbox
                // column and 20 px: width 820, checkbox 20, six columns gives (820 - 20 - 20) / 5
                // = 156 each.
                int ilosc_kolumn = grid.getColumnModel().getColumnCount();
                for (int i = 1; i < ilosc_kolumn; i++) {
                    grid.getColumnModel().setColumnWidth(
                            i,
                            (Integer.valueOf(width) - grid.getColumnModel()
                                    .getColumnWidth(0) - 20)
                                    / (ilosc_kolumn - 1));
                }
                odswiez();
            }
        });

        bottomToolbar = new Toolbar();

        ToolbarButton Bt_zaznacz_wszystko = new ToolbarButton(
                "Zaznacz wszystko", new ButtonListenerAdapter() {

                    public void onClick(Button button, EventObject e) {
                        cbSelectionModel.selectAll();
                    }
                });
        ToolbarButton Bt_odznacz_wszystko = new ToolbarButton(
                "Odznacz wszystko", new ButtonListenerAdapter() {

                    public void onClick(Button button, EventObject e) {
                        cbSelectionModel.clearSelections();
                    }
                });
        // `getSelections` is read twice, so the rows must be added to `tabela_wyboru` before they
        // are removed here, while they are still selected.
        ToolbarButton Bt_przenies = new ToolbarButton("Usuń",
                new ButtonListenerAdapter() {

                    public void onClick(Button button, EventObject e) {
                        tabela_wyboru.dodaj_rekordy(cbSelectionModel
                                .getSelections());
                        usun_rekordy(cbSelectionModel.getSelections());
                    }
                });

        bottomToolbar.addButton(Bt_zaznacz_wszystko);
        bottomToolbar.addButton(Bt_odznacz_wszystko);
        bottomToolbar.addButton(Bt_przenies);
        bottomToolbar.addSeparator();
        bottomToolbar.addFill();
        // Sum fields sit at the right end after the fill, and `odswiez` sizes them to match the
        // last two columns.
        suma_ilosci.setReadOnly(true);
        bottomToolbar.addField(suma_ilosci);
        suma_wart = new TextField();
        suma_wart.setReadOnly(true);
        bottomToolbar.addField(suma_wart);
        for (int i = 0; i < 9; i++) {
            bottomToolbar.addSpacer();
        }
        grid.setBottomToolbar(bottomToolbar);

        // Field definitions follow `colsTab2` order; a column whose type is neither "Float" nor
        // "String" leaves its slot null.
        for (int i = 0; i < PzModule.colsTab2.length; i++) {
            if (PzModule.colsTab2[i][2].compareTo("Float") == 0) {
                fd[i] = new FloatFieldDef(PzModule.colsTab2[i][1]);
            }
            if (PzModule.colsTab2[i][2].compareTo("String") == 0) {
                fd[i] = new StringFieldDef(PzModule.colsTab2[i][1]);
            }
        }
        // The two extra fields carry per-group totals for the header template and are not shown as
        // columns.
        fd[fd.length - 2] = new StringFieldDef("sum1");
        fd[fd.length - 1] = new StringFieldDef("sum2");

        recordDef = new RecordDef(fd);

        proxy = new MemoryProxy(funkcje_serwerowe.PobierzPzPodlaczone());
        reader = new ArrayReader(recordDef);
        store.setReader(reader);
        store.setDataProxy(proxy);

        // The initial sort field comes from `sortColNrTab2`, and grouping is enabled only when a
        // non-empty group column id is configured.
        store
                .setSortInfo(new SortState(PzModule.sortColNrTab2, SortDir.ASC));
        if (PzModule.groupColIdTab2 != null
                && PzModule.groupColIdTab2.compareTo("") != 0) {
            store.setGroupField(PzModule.groupColIdTab2);
        }

        grid.setStore(store);
        store.load();

        grid.addEditorGridListener(new EditorGridListenerAdapter() {

            public void onAfterEdit(GridPanel grid, Record record,
                    String field, Object newValue, Object oldValue,
                    int rowIndex, int colIndex) {

                try {
                    // Grid column 8 is `colsTab2[7]`. A new value no larger than `colsTab2[6]`
                    // recomputes `colsTab2[10]` as new value times `colsTab2[9]` (4 × 2.5 = 10). A
                    // larger value restores the old one.
                    if (colIndex == 8) {
                        float iloscOrg = record
                                .getAsFloat(PzModule.colsTab2[6][1]);
                        float nowaIlosc = Float.valueOf(newValue.toString());

                        if (iloscOrg >= nowaIlosc) {
                            float nowaCena = record.getAsFloat(PzModule.colsTab2[9][1]);
                            float wartosc = nowaIlosc * nowaCena;
                            record.set(PzModule.colsTab2[10][1], PzModule.numberFormat.format(wartosc));
                            sumujIloscCenePoFiltrze("");
                            sumuj_wartosci();
                        } else {
                            record.set(PzModule.colsTab2[7][1], PzModule.numberFormat.format(Float.valueOf(oldValue.toString())));
                        }
                    }

                    // Grid column 10 is `colsTab2[9]`; the new value times `colsTab2[7]` replaces
                    // `colsTab2[10]`.
                    if (colIndex == 10) {
                        float nowaCena = Float.valueOf(newValue.toString());
                        float nowaIlosc = record
                                .getAsFloat(PzModule.colsTab2[7][1]);
                        float wartosc = nowaIlosc * nowaCena;
                        record.set(PzModule.colsTab2[10][1], PzModule.numberFormat.format(wartosc));
                        sumujIloscCenePoFiltrze("");
                        sumuj_wartosci();
                    }

                    // Grid column 11 is `colsTab2[10]`; the entered total divided by `colsTab2[7]`
                    // becomes `colsTab2[9]`, so a total of 10 over 4 gives 2.5.
                    if (colIndex == 11) {
                        float wartosc = Float.valueOf(newValue.toString());
                        float nowaIlosc = record.getAsFloat(PzModule.colsTab2[7][1]);
                        float nowaCena = wartosc / nowaIlosc;
                        record.set(PzModule.colsTab2[9][1], PzModule.numberFormat.format(nowaCena));
                        sumujIloscCenePoFiltrze("");
                        sumuj_wartosci();
                    }
                } catch (Exception e) {
                    MessageBox.alert("Wystąpił błąd podczas przeliczania pozycji.<br> " + e.getMessage());
                }
            }

        });

        // Grid column 1 is the first data column, `colsTab2[0]`.
        grid.getColumnModel().setEditable(1, true);

        return grid;
    }

    /**
     * Sizes the value total to the last column and the quantity total to the one before it. If the
     * toolbar and grid widths differ, the value field absorbs the difference: column 120, toolbar
     * 900, grid 880 gives 100.
     */
    public static void odswiez() {
        suma_wart.setWidth(grid.getColumnModel().getColumnWidth(
                grid.getColumnModel().getColumnCount() - 1));
        suma_ilosci.setWidth(grid.getColumnModel().getColumnWidth(
                grid.getColumnModel().getColumnCount() - 2));
        if (grid.getWidth() != bottomToolbar.getWidth()) {
            int szerokosc = suma_wart.getWidth()
                    - (bottomToolbar.getWidth() - grid.getWidth());
            suma_wart.setWidth(szerokosc);
        }
    }

    /**
     * Commits after each removal, then sorts by `sortColNrTab2` and back to the previous sort
     * field so the remaining rows are put back in order before totals are recomputed.
     */
    public static void usun_rekordy(Record[] rekordy) {
        for (int i = 0; i < rekordy.length; i++) {
            store.remove(rekordy[i]);
            store.commitChanges();
        }
        SortState sort = store.getSortState();
        // Calls `getField` on the sort state read just before these calls.
        store.sort(PzModule.sortColNrTab2);
        store.sort(sort.getField());
        sumuj_wartosci();
        // Group sums are needed only when the grid is grouped, since the header template is the
        // only reader of them.
        if (PzModule.groupColIdTab2 != null
                && PzModule.groupColIdTab2.compareTo("") != 0) {
            sumujIloscCenePoFiltrze("");
        }
    }

    /**
     * Clears all rows and zeroes the toolbar totals. Group sums are not recomputed because no rows
     * remain to hold them.
     */
    public static void usun_all() {
        store.removeAll();
        store.commitChanges();
        sumuj_wartosci();
    }

    /**
     * Adds rows and commits them so they do not show as pending edits. It then re-sorts the same
     * way as `usun_rekordy` and refreshes both kinds of totals.
     */
    public static void dodaj_rekordy(Record[] rekordy) {
        for (int i = 0; i < rekordy.length; i++) {
            // A row arriving without `colsTab2[7]` starts with the value of `colsTab2[6]`, and one
            // without `colsTab2[9]` starts with that of `colsTab2[8]`, so the edit formulas always
            // have both operands.
            if (rekordy[i].getAsString(PzModule.colsTab2[7][1]) == null) {
                rekordy[i].set(PzModule.colsTab2[7][1],
                        PzModule.numberFormat.format(rekordy[i].getAsDouble(PzModule.colsTab2[6][1])));
            }
            if (rekordy[i].getAsString(PzModule.colsTab2[9][1]) == null) {
                rekordy[i].set(PzModule.colsTab2[9][1],
                        PzModule.numberFormat.format(rekordy[i].getAsDouble(PzModule.colsTab2[8][1])));
            }
        }
        store.add(rekordy);
        store.commitChanges();
        SortState sort = store.getSortState();
        store.sort(PzModule.sortColNrTab2);
        store.sort(sort.getField());
        sumuj_wartosci();
        if (PzModule.groupColIdTab2 != null
                && PzModule.groupColIdTab2.compareTo("") != 0) {
            sumujIloscCenePoFiltrze("");
        }
    }

    /**
     * Replaces the proxy so that `load` fetches a fresh array from `PobierzPzPodlaczone` instead
     * of reusing the old one.
     */
    public static void przeladuj_dane() {
        proxy = new MemoryProxy(funkcje_serwerowe.PobierzPzPodlaczone());
        store.setDataProxy(proxy);
        store.load();
        sumuj_wartosci();
        if (PzModule.groupColIdTab2 != null
                && PzModule.groupColIdTab2.compareTo("") != 0) {
            sumujIloscCenePoFiltrze("");
        }
    }

    /**
     * Totals are parsed from each row's string value, so a null or non-numeric cell makes
     * `Float.valueOf` throw. With no rows both totals are 0.
     */
    public static void sumuj_wartosci() {
        Record[] records = store.getRecords();
        float sum_wartosc = 0;
        float sum_ilosc = 0;
        String idSum1 = PzModule.colsTab2[PzModule.sum1ColNrTab2][1];
        String idSum2 = PzModule.colsTab2[PzModule.sum2ColNrTab2][1];

        for (int i = 0; i < records.length; i++) {
            sum_wartosc += Float.valueOf(records[i].getAsString(idSum2));
            sum_ilosc += Float.valueOf(records[i].getAsString(idSum1));
        }
        suma_wart.setValue(PzModule.numberFormat.format(sum_wartosc));
        suma_ilosci.setValue(PzModule.numberFormat.format(sum_ilosc));
    }

    /**
     * Returns one map per store row, keyed by column header (`colsTab2[j][0]`), while values are
     * read by field id (`colsTab2[j][1]`).
     */
    public static ArrayList<HashMap<String, String>> pobierz_liste_podlaczonych() {

        ArrayList<HashMap<String, String>> pztki_podlaczone = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < grid.getStore().getCount(); i++) {
            HashMap<String, String> pozycja = new HashMap<String, String>();
            for (int j = 0; j < PzModule.colsTab2.length; j++) {
                pozycja.put(PzModule.colsTab2[j][0], grid.getStore()
                        .getRecordAt(i).getAsString(PzModule.colsTab2[j][1]));
            }
            pztki_podlaczone.add(pozycja);
        }
        return pztki_podlaczone;

    }

    /**
     * Parses the text last written by `sumuj_wartosci`, so this reflects the rows only as of that
     * call.
     */
    public static float getSumWartosc() {
        return Float.valueOf(suma_wart.getText());
    }

    public static float getSumIlosc() {
        return Float.valueOf(suma_ilosci.getText());
    }

    /**
     * Walks the rows in store order and acts at each row whose group value differs from the
     * previous row's. When it matches the filter, or the filter is null or empty, it sums that
     * value's rows and stores the totals on that row. Rows A, A, B with sum-1 values 2, 3, 4 give
     * row 0 the total 5 and row 2 the total 4.
     */
    public static void sumujIloscCenePoFiltrze(String groupFieldId) {
        String groupField = PzModule.groupColIdTab2;
        String oldGroupValue = "", groupValue;
        int colNrSum1 = PzModule.sum1ColNrGroupTextTplTab2;
        int colNrSum2 = PzModule.sum2ColNrGroupTextTplTab2;
        float sum1, sum2;
        String idSum1 = PzModule.colsTab2[colNrSum1][1];
        String idSum2 = PzModule.colsTab2[colNrSum2][1];

        for (int i = 0; i < store.getCount(); i++) {
            groupValue = store.getAt(i).getAsString(groupField);
            if ((groupFieldId == null || groupFieldId.compareTo("") == 0 || groupValue
                    .compareTo(groupFieldId) == 0)
                    && groupValue.compareTo(oldGroupValue) != 0) {
                sum1 = 0;
                sum2 = 0;
                // Quoting makes the group value match literally, and the anchors stop it matching
                // longer values that contain it.
                Record[] rec = store.query(groupField, new RegExp("^" + com.google.gwt.regexp.shared.RegExp.quote(groupValue) + "$"));
                for (int j = 0; j < rec.length; j++) {
                    sum1 += rec[j].getAsFloat(idSum1);
                    sum2 += rec[j].getAsFloat(idSum2);
                }

                store.getAt(i).set("sum1", PzModule.numberFormat.format(sum1));
                store.getAt(i).set("sum2", PzModule.numberFormat.format(sum2));
                oldGroupValue = groupValue;
            }
        }
        // The commit keeps the new sums from showing as edits, and the refresh redraws the group
        // headers that read them.
        store.commitChanges();
        grid.getView().refresh();
    }
    
    /**
     * Sums `colsTab2[6]` × `colsTab2[8]` over every row: rows (2, 3) and (4, 1.5) give 12.
     */
    public static float getStaraIloscXStaraCena() {
        Record[] records = store.getRecords();
        float iloczyn = 0;

        String idIlosc = PzModule.colsTab2[6][1];
        String idCena = PzModule.colsTab2[8][1];
        float fIlosc, fCena;
        
        for (int i = 0; i < records.length; i++) {
            fIlosc = Float.valueOf(records[i].getAsString(idIlosc));
            fCena = Float.valueOf(records[i].getAsString(idCena));          
            iloczyn += fIlosc * fCena;
        }
        return iloczyn;
    }
    
    /**
     * Adds up the sum-1 column over rows whose "jmiary" equals the argument ignoring case; if no
     * row matches the result is 0.
     */
    public static float getIloscPoJd(String jednostka) {
        Record[] records = store.getRecords();
        float ilosc = 0;

        String idIlosc = PzModule.colsTab2[PzModule.sum1ColNrTab2][1];

        for (int i = 0; i < records.length; i++) {
            if (records[i].getAsString("jmiary").equalsIgnoreCase(jednostka)) {
                ilosc += Float.valueOf(records[i].getAsString(idIlosc));
            }
        }
        return ilosc;
    }
    
    /**
     * Same filter as `getIloscPoJd`, but it adds up the sum-2 column.
     */
    public static float getWartoscPoJd(String jednostka) {
        Record[] records = store.getRecords();
        float wartosc = 0;

        String idWartosc = PzModule.colsTab2[PzModule.sum2ColNrTab2][1];

        for (int i = 0; i < records.length; i++) {
            if (records[i].getAsString("jmiary").equalsIgnoreCase(jednostka)) {
                wartosc += Float.valueOf(records[i].getAsString(idWartosc));
            }
        }
        return wartosc;
    }
}
