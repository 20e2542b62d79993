// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: a container with a title
// bar, optional toolbars, a body holding the items and a footer holding buttons. It lays out its
// items itself (stacked, FitLayout or BorderLayout) in whole pixels, starting from the outermost
// panel, and fires onBodyResize when its body size changes.
package com.gwtext.client.widgets;

import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;
import com.gwtext.client.core.ExtElement;
import com.gwtext.client.core.Ext;
import com.gwtext.client.core.Margins;
import com.gwtext.client.core.RegionPosition;
import com.gwtext.client.widgets.event.PanelListenerAdapter;
import com.gwtext.client.widgets.layout.BorderLayout;
import com.gwtext.client.widgets.layout.BorderLayoutData;
import com.gwtext.client.widgets.layout.ContainerLayout;
import com.gwtext.client.widgets.layout.FitLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the panel from plain GWT widgets and sizes it in whole pixels. Any change of size or
 * contents calls requestLayout, which lays out the outermost loaded panel again. That pass sizes
 * the body and then each item, down the tree. Unlike GWT-Ext, where ExtJS renders and lays out
 * panels, this stub handles only FitLayout and BorderLayout. With any other layout the items are
 * simply stacked, and each nested panel keeps its own size.
 */
public class Panel extends Component {

    /** Attached panels that have no panel above them; laid out again when the browser window resizes. */
    private static final List<Panel> roots = new ArrayList<Panel>();
    /** Outermost panels waiting for a layout pass. */
    private static final List<Panel> pending = new ArrayList<Panel>();
    private static boolean layingOut;
    private static boolean resizeHandlerAdded;

    private final FlowPanel root = new FlowPanel();
    private final FlowPanel header = new FlowPanel();
    private final InlineLabel titleLabel = new InlineLabel();
    final FlowPanel tools = new FlowPanel();
    private final SimplePanel topBar = new SimplePanel();
    private final FlowPanel body = new FlowPanel();
    private final SimplePanel bottomBar = new SimplePanel();
    private final FlowPanel footer = new FlowPanel();
    private InlineLabel collapseTool;

    private final List<Widget> items = new ArrayList<Widget>();
    private final Map<Widget, BorderLayoutData> regions = new HashMap<Widget, BorderLayoutData>();
    private final List<PanelListenerAdapter> listeners = new ArrayList<PanelListenerAdapter>();
    private ContainerLayout layout;
    String title;
    private String cssWidth;
    private String cssHeight;
    private boolean border = true;
    private boolean collapsed;
    boolean headerHidden;
    /** Set by Viewport: the panel fills the browser window. */
    boolean viewport;
    private boolean loaded;
    private final int[] pads = {0, 0, 0, 0};
    private int lastBodyWidth = -1;
    private int lastBodyHeight = -1;

    public Panel() {
        initWidget(root);
        root.setStyleName("gx-panel");
        root.addStyleName("gx-border");
        header.setStyleName("gx-header");
        tools.setStyleName("gx-tools");
        header.add(tools);
        header.add(titleLabel);
        body.setStyleName("gx-body");
        footer.setStyleName("gx-footer");
        root.add(header);
        root.add(topBar);
        root.add(body);
        root.add(bottomBar);
        root.add(footer);
        header.setVisible(false);
        topBar.setVisible(false);
        bottomBar.setVisible(false);
        footer.setVisible(false);
    }

    // ---- plumbing for subclasses (GridPanel) ----

    /** The container holding the panel's items. */
    protected FlowPanel getBody() {
        return body;
    }

    protected void setTopToolbarWidget(Widget w) {
        topBar.setWidget(w);
        topBar.setVisible(w != null && !collapsed);
        requestLayout();
    }

    protected void setBottomToolbarWidget(Widget w) {
        bottomBar.setWidget(w);
        bottomBar.setVisible(w != null && !collapsed);
        requestLayout();
    }

    // ---- items ----

    public void add(Component component) {
        addItem(component, null);
    }

    public void add(Widget widget) {
        addItem(widget, null);
    }

    public void add(Component component, BorderLayoutData layoutData) {
        addItem(component, layoutData);
    }

    private void addItem(Widget w, BorderLayoutData data) {
        items.remove(w);
        items.add(w);
        if (data != null) {
            regions.put(w, data);
        }
        body.add(w);
        itemAdded(w);
        requestLayout();
    }

    /** Called after an item was added (TabPanel builds its tab strip here). */
    void itemAdded(Widget w) {
    }

    public void setLayout(ContainerLayout layout) {
        this.layout = layout;
        requestLayout();
    }

    public void addButton(Button button) {
        footer.add(button);
        footer.setVisible(!collapsed);
        requestLayout();
    }

    /**
     * Only onBodyResize is ever called on these listeners in this stub. GWT-Ext also fires the
     * adapter's other panel events, such as render, collapse and expand.
     */
    public void addListener(PanelListenerAdapter listener) {
        listeners.add(listener);
    }

    public ExtElement getEl() {
        return Ext.get(getId());
    }

    // ---- appearance ----

    /** Shows the title in the panel's title bar (not as a tooltip). */
    @Override
    public void setTitle(String title) {
        this.title = title;
        titleLabel.setText(title == null ? "" : title);
        updateHeader();
    }

    /** Whether the title bar is shown. */
    boolean hasHeader() {
        return title != null && !title.isEmpty() && !headerHidden;
    }

    void updateHeader() {
        header.setVisible(hasHeader());
        requestLayout();
    }

    @Override
    public void setWidth(int width) {
        super.setWidth(width);
        requestLayout();
    }

    @Override
    public void setHeight(int height) {
        super.setHeight(height);
        requestLayout();
    }

    @Override
    public void setWidth(String width) {
        cssWidth = width;
        super.setWidth(width);
        requestLayout();
    }

    @Override
    public void setHeight(String height) {
        cssHeight = height;
        super.setHeight(height);
        requestLayout();
    }

    public void setBorder(boolean border) {
        this.border = border;
        root.setStyleName("gx-border", border);
        requestLayout();
    }

    /**
     * Only toggles a CSS class in this stub. In GWT-Ext a framed panel is rendered with extra
     * elements that draw its rounded frame.
     */
    public void setFrame(boolean frame) {
        root.setStyleName("gx-frame", frame);
    }

    public void setPaddings(int padding) {
        setBodyPadding(padding, padding, padding, padding);
    }

    void setBodyPadding(int top, int right, int bottom, int left) {
        pads[0] = top;
        pads[1] = right;
        pads[2] = bottom;
        pads[3] = left;
        body.getElement().getStyle().setProperty("padding", top + "px " + right + "px " + bottom + "px " + left + "px");
        requestLayout();
    }

    public void setBodyStyle(String css) {
        String old = body.getElement().getAttribute("style");
        body.getElement().setAttribute("style", (old == null || old.isEmpty() ? "" : old + ";") + css);
    }

    /**
     * Adds the class next to gx-panel rather than replacing the base class as GWT-Ext does.
     * "x-plain" also turns the border off here.
     */
    public void setBaseCls(String cls) {
        root.addStyleName(cls);
        if ("x-plain".equals(cls)) {
            setBorder(false);
        }
    }

    public void setIconCls(String cls) {
        titleLabel.addStyleName(cls);
    }

    /** Adds a tool to the title bar that hides / shows the body. */
    public void setCollapsible(boolean collapsible) {
        if (collapsible && collapseTool == null) {
            collapseTool = new InlineLabel("\u2212");
            collapseTool.setStyleName("gx-tool");
            collapseTool.addClickHandler(e -> setCollapsed(!collapsed));
            tools.add(collapseTool);
        } else if (!collapsible && collapseTool != null) {
            setCollapsed(false);
            collapseTool.removeFromParent();
            collapseTool = null;
        }
    }

    private void setCollapsed(boolean c) {
        collapsed = c;
        collapseTool.setText(c ? "+" : "\u2212");
        body.setVisible(!c);
        topBar.setVisible(!c && topBar.getWidget() != null);
        bottomBar.setVisible(!c && bottomBar.getWidget() != null);
        footer.setVisible(!c && footer.getWidgetCount() > 0);
        if (c) {
            root.getElement().getStyle().clearHeight();
        }
        requestLayout();
    }

    public void setAutoScroll(boolean autoScroll) {
        body.getElement().getStyle().setOverflow(autoScroll ? Style.Overflow.AUTO : Style.Overflow.HIDDEN);
    }

    public void setAutoWidth(boolean autoWidth) {
        if (autoWidth) {
            setWidth("auto");
        }
    }

    // ---- layout ----

    @Override
    protected void onLoad() {
        super.onLoad();
        loaded = true;
        Panel parent = parentPanel();
        if (parent == null) {
            roots.add(this);
            addResizeHandler();
            requestLayout();
        } else if (parent.loaded) {
            requestLayout();
        }
        // otherwise the enclosing panel, loaded after this one, lays everything out
    }

    @Override
    protected void onUnload() {
        loaded = false;
        roots.remove(this);
        super.onUnload();
    }

    private static void addResizeHandler() {
        if (!resizeHandlerAdded) {
            resizeHandlerAdded = true;
            com.google.gwt.user.client.Window.addResizeHandler(e -> {
                for (Panel p : new ArrayList<Panel>(roots)) {
                    p.requestLayout();
                }
            });
        }
    }

    private Panel parentPanel() {
        for (Widget w = getParent(); w != null; w = w.getParent()) {
            if (w instanceof Panel) {
                return (Panel) w;
            }
        }
        return null;
    }

    /** Lays out again the outermost panel containing this one (now, or after the running pass). */
    void requestLayout() {
        if (!loaded) {
            return;
        }
        Panel top = this;
        for (Panel p = parentPanel(); p != null; p = p.parentPanel()) {
            top = p;
        }
        if (!pending.contains(top)) {
            pending.add(top);
        }
        if (layingOut) {
            return;
        }
        layingOut = true;
        try {
            for (int rounds = 0; !pending.isEmpty() && rounds < 20; rounds++) {
                Panel p = pending.remove(0);
                if (p.loaded) {
                    if (p.viewport) {
                        p.layout(com.google.gwt.user.client.Window.getClientWidth(),
                                com.google.gwt.user.client.Window.getClientHeight());
                    } else {
                        p.layout(-1, -1);
                    }
                }
            }
            pending.clear();
        } finally {
            layingOut = false;
        }
    }

    /**
     * Sizes this panel to width x height (either -1: use its own width / height, if any), then its
     * body and items, and fires onBodyResize if the body size changed.
     */
    void layout(int width, int height) {
        Style style = root.getElement().getStyle();
        if (width >= 0) {
            style.setWidth(width, Style.Unit.PX);
        }
        if (height >= 0 && !collapsed) {
            style.setHeight(height, Style.Unit.PX);
        }
        int outerWidth = width >= 0 ? width : px(cssWidth, -1);
        int outerHeight = height >= 0 ? height : px(cssHeight, -1);
        int frame = border ? 2 : 0;
        Style bodyStyle = body.getElement().getStyle();
        int bodyWidth = outerWidth >= 0 ? Math.max(0, outerWidth - frame) : -1;
        if (bodyWidth >= 0) {
            bodyStyle.setWidth(bodyWidth, Style.Unit.PX);
        } else {
            bodyStyle.clearWidth();
        }
        int bodyHeight = -1;
        if (outerHeight >= 0 && !collapsed) {
            int chrome = header.getOffsetHeight() + topBar.getOffsetHeight() + bottomBar.getOffsetHeight()
                    + footer.getOffsetHeight();
            bodyHeight = Math.max(0, outerHeight - frame - chrome);
            bodyStyle.setHeight(bodyHeight, Style.Unit.PX);
        } else {
            bodyStyle.clearHeight();
        }
        if (!collapsed) {
            int innerWidth = (bodyWidth >= 0 ? bodyWidth : body.getElement().getClientWidth()) - pads[1] - pads[3];
            int innerHeight = bodyHeight >= 0 ? Math.max(0, bodyHeight - pads[0] - pads[2]) : -1;
            layoutItems(Math.max(0, innerWidth), innerHeight);
        }
        fireBodyResize(bodyWidth >= 0 ? bodyWidth : body.getOffsetWidth(),
                bodyHeight >= 0 ? bodyHeight : body.getOffsetHeight());
    }

    private void fireBodyResize(int width, int height) {
        if (width == lastBodyWidth && height == lastBodyHeight) {
            return;
        }
        lastBodyWidth = width;
        lastBodyHeight = height;
        for (PanelListenerAdapter l : new ArrayList<PanelListenerAdapter>(listeners)) {
            l.onBodyResize(this, String.valueOf(width), String.valueOf(height));
        }
    }

    /** The items still shown in this panel's body, in the order added. */
    List<Widget> liveItems() {
        List<Widget> live = new ArrayList<Widget>();
        for (Widget w : items) {
            if (w.getParent() == body) {
                live.add(w);
            }
        }
        return live;
    }

    /** Lays out the items in the body's inner area (height -1: the body takes its natural height). */
    void layoutItems(int innerWidth, int innerHeight) {
        List<Widget> live = liveItems();
        if (layout instanceof BorderLayout) {
            layoutBorder(live, innerWidth, innerHeight);
            return;
        }
        for (int i = 0; i < live.size(); i++) {
            Widget w = live.get(i);
            if (i == 0 && layout instanceof FitLayout) {
                size(w, innerWidth, innerHeight);
            } else if (w instanceof Panel) {
                ((Panel) w).layout(-1, -1);
            }
        }
    }

    static void size(Widget w, int width, int height) {
        if (w instanceof Panel) {
            ((Panel) w).layout(width, height);
            return;
        }
        if (width >= 0) {
            w.setWidth(width + "px");
        }
        if (height >= 0) {
            w.setHeight(height + "px");
        }
    }

    private void layoutBorder(List<Widget> live, int innerWidth, int innerHeight) {
        Widget north = null, south = null, west = null, east = null, center = null;
        for (Widget w : live) {
            BorderLayoutData d = regions.get(w);
            RegionPosition r = d == null ? RegionPosition.CENTER : d.getRegion();
            if (r == RegionPosition.NORTH) {
                north = w;
            } else if (r == RegionPosition.SOUTH) {
                south = w;
            } else if (r == RegionPosition.WEST) {
                west = w;
            } else if (r == RegionPosition.EAST) {
                east = w;
            } else {
                center = w;
            }
        }
        body.getElement().getStyle().setPosition(Style.Position.RELATIVE);
        int northHeight = regionSize(north, false, innerWidth, innerHeight);
        int southHeight = regionSize(south, false, innerWidth, innerHeight);
        int westWidth = regionSize(west, true, innerWidth, innerHeight);
        int eastWidth = regionSize(east, true, innerWidth, innerHeight);
        int centerWidth = Math.max(0, innerWidth - westWidth - eastWidth);
        if (innerHeight < 0) {
            // no height given: the middle row takes the height of its tallest region
            int middle = Math.max(naturalHeight(west, westWidth),
                    Math.max(naturalHeight(center, centerWidth), naturalHeight(east, eastWidth)));
            innerHeight = northHeight + southHeight + middle;
            body.getElement().getStyle().setHeight(innerHeight + pads[0] + pads[2], Style.Unit.PX);
        }
        int middleHeight = Math.max(0, innerHeight - northHeight - southHeight);
        place(north, 0, 0, innerWidth, northHeight);
        place(south, 0, innerHeight - southHeight, innerWidth, southHeight);
        place(west, 0, northHeight, westWidth, middleHeight);
        place(east, innerWidth - eastWidth, northHeight, eastWidth, middleHeight);
        place(center, westWidth, northHeight, centerWidth, middleHeight);
    }

    private Margins margins(Widget w) {
        BorderLayoutData d = regions.get(w);
        return d == null ? new Margins(0, 0, 0, 0) : d.getMargins();
    }

    /** Width (horizontal) or height of a side region, margins included. */
    private int regionSize(Widget w, boolean horizontal, int innerWidth, int innerHeight) {
        if (w == null) {
            return 0;
        }
        Margins m = margins(w);
        BorderLayoutData d = regions.get(w);
        int size = -1;
        if (w instanceof Panel) {
            Panel p = (Panel) w;
            size = horizontal ? px(p.cssWidth, innerWidth) : px(p.cssHeight, innerHeight);
        }
        if (size < 0) {
            size = horizontal ? 200 : naturalHeight(w, innerWidth - m.getLeft() - m.getRight()) - m.getTop() - m.getBottom();
        }
        if (d != null) {
            size = Math.max(size, horizontal ? d.getMinWidth() : d.getMinHeight());
        }
        return horizontal ? size + m.getLeft() + m.getRight() : size + m.getTop() + m.getBottom();
    }

    /** Height of a region laid out at the given width with no height, margins included. */
    private int naturalHeight(Widget w, int width) {
        if (w == null) {
            return 0;
        }
        Margins m = margins(w);
        w.getElement().getStyle().clearHeight();
        size(w, Math.max(0, width - m.getLeft() - m.getRight()), -1);
        return w.getOffsetHeight() + m.getTop() + m.getBottom();
    }

    /** Places a region in the box (left, top, width, height), margins included. */
    private void place(Widget w, int left, int top, int width, int height) {
        if (w == null) {
            return;
        }
        Margins m = margins(w);
        Style s = w.getElement().getStyle();
        s.setPosition(Style.Position.ABSOLUTE);
        s.setLeft(left + pads[3] + m.getLeft(), Style.Unit.PX);
        s.setTop(top + pads[0] + m.getTop(), Style.Unit.PX);
        size(w, Math.max(0, width - m.getLeft() - m.getRight()), Math.max(0, height - m.getTop() - m.getBottom()));
    }

    /** Pixels of a CSS size ("300px", "300", "50%" of the given whole); -1 when unknown. */
    private static int px(String css, int whole) {
        if (css == null || css.isEmpty() || "auto".equals(css)) {
            return -1;
        }
        if (css.endsWith("%")) {
            return whole < 0 ? -1 : whole * cssPx(css) / 100;
        }
        return cssPx(css);
    }
}
