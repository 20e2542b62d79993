// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: a horizontal strip of
// buttons and fields; what is added after addFill goes to the right end.
package com.gwtext.client.widgets;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Widget;
import com.gwtext.client.widgets.form.Field;

public class Toolbar extends Component {

    private final FlowPanel bar = new FlowPanel();
    private final FlowPanel left = new FlowPanel();
    private final FlowPanel right = new FlowPanel();
    /** Where items go: left, or right after addFill. */
    private FlowPanel current = left;

    public Toolbar() {
        initWidget(bar);
        bar.setStyleName("gx-toolbar");
        left.setStyleName("gx-tb-left");
        right.setStyleName("gx-tb-right");
        bar.add(left);
        bar.add(right);
    }

    public void addButton(ToolbarButton button) {
        addItem(button);
    }

    public void addField(Field field) {
        addItem(field);
    }

    public void addSeparator() {
        addItem(part("gx-tb-sep"));
    }

    public void addFill() {
        current = right;
    }

    public void addSpacer() {
        addItem(part("gx-tb-spacer"));
    }

    private void addItem(Widget w) {
        w.addStyleName("gx-tb-item");
        current.add(w);
    }

    private static Widget part(String styleName) {
        FlowPanel part = new FlowPanel();
        part.setStyleName(styleName);
        return part;
    }
}
