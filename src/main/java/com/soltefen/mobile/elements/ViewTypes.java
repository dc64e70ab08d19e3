package com.soltefen.mobile.elements;

/**
 * Recognises framework views by class name.
 */
public class ViewTypes {

    public static final String[] POPUP_VIEW_CLASSES = {
            "android.widget.PopupWindow$PopupDecorView",
            "android.widget.PopupWindow$PopupViewContainer",
            "android.widget.PopupWindow$PopupBackgroundView"
    };

    /**
     * True for the root view the framework creates for a popup window.
     */
    public static boolean isPopupView(Object root) {
        if (root == null) {
            return false;
        }
        String name = root.getClass().getName();
        for (String popupClass : POPUP_VIEW_CLASSES) {
            if (popupClass.equals(name)) {
                return true;
            }
        }
        return false;
    }
}
