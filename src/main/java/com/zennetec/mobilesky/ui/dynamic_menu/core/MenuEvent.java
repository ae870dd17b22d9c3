package com.zennetec.mobilesky.ui.dynamic_menu.core;

/** The tab of the current screen was selected again; the screen on top may refresh or scroll up. */
public final class MenuEvent {

    private MenuEvent() {
    }

    public static MenuEvent create() {
        return new MenuEvent();
    }
}
