package com.zalderen.bsca.cem.ui.mvp.home.navigation;

/**
 * The older home screen with the side menu: shows the screen that a menu item names.
 */
public interface HomeView {

    /**
     * @param screenId the menu item id of the screen (R.id.nav_...)
     */
    void showScreen(int screenId);
}
