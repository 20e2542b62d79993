// Stand-in for GWT-Ext (com.gwtext), written for this project's callers: a Panel showing one of its
// items at a time, chosen in a strip of the items' titles.
package com.gwtext.client.widgets;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;

public class TabPanel extends Panel {

    private final FlowPanel strip = new FlowPanel();
    private int activeTab;

    public TabPanel() {
        strip.setStyleName("gx-tabstrip");
        setTopToolbarWidget(strip);
    }

    /** May be called before the tabs exist; an index with no tab shows the first tab. */
    public void setActiveTab(int index) {
        activeTab = index;
        showTabs();
        requestLayout();
    }

    @Override
    void itemAdded(Widget w) {
        if (w instanceof Panel) {
            ((Panel) w).headerHidden = true;
            ((Panel) w).updateHeader();
        }
        showTabs();
    }

    /** Rebuilds the strip and shows only the active item. */
    private void showTabs() {
        List<Widget> tabs = liveItems();
        int active = activeTab >= 0 && activeTab < tabs.size() ? activeTab : 0;
        strip.clear();
        for (int i = 0; i < tabs.size(); i++) {
            Widget tab = tabs.get(i);
            String title = tab instanceof Panel ? ((Panel) tab).title : null;
            InlineLabel label = new InlineLabel(title == null || title.isEmpty() ? "\u00a0" : title);
            label.setStyleName("gx-tab");
            label.setStyleName("gx-tab-active", i == active);
            final int index = i;
            label.addClickHandler(e -> setActiveTab(index));
            strip.add(label);
            tab.setVisible(i == active);
        }
    }

    /** The active item fills the body. */
    @Override
    void layoutItems(int innerWidth, int innerHeight) {
        showTabs();
        for (Widget tab : liveItems()) {
            if (tab.isVisible()) {
                size(tab, innerWidth, innerHeight);
            }
        }
    }
}
