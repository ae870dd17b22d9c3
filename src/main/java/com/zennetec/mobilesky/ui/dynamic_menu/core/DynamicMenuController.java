package com.zennetec.mobilesky.ui.dynamic_menu.core;

/**
 * The tabs of the main screen: which tab's navigator is current, and the tab changes other screens
 * ask for. The tabs screen attaches itself while it is shown.
 */
public class DynamicMenuController {

    /** What the controller asks of the tabs screen. */
    public interface TabsHost {
        void selectTab(int index);

        void refreshTabs();
    }

    private TabsHost host;
    private DynamicMenuNavigator current;
    private DynamicMenuNavigator previous;

    public void attach(TabsHost host) {
        this.host = host;
    }

    public void detach(TabsHost host) {
        if (this.host == host) {
            this.host = null;
            current = null;
            previous = null;
        }
    }

    /** Called by the tabs screen when a tab becomes the current one. */
    public void onTabSelected(DynamicMenuNavigator navigator) {
        if (navigator != current) {
            previous = current;
            current = navigator;
        }
    }

    public DynamicMenuNavigator currentNavigator() {
        return current;
    }

    /** The navigator of the tab that was current before this one. */
    public DynamicMenuNavigator previousNavigator() {
        return previous;
    }

    public void selectTab(int index) {
        if (host != null) {
            host.selectTab(index);
        }
    }

    public void refreshTabs() {
        if (host != null) {
            host.refreshTabs();
        }
    }

    /** The navigator of the current tab, or null while no tab is shown. */
    public DynamicMenuNavigator getNavigator() {
        return current;
    }
}
