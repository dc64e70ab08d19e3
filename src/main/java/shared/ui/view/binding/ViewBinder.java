package shared.ui.view.binding;

import android.view.View;

/**
 * Attaches click listeners to views (the screens call it under several names). A null view is
 * ignored so that optional views of a layout can be bound without checks.
 */
public final class ViewBinder {

    private ViewBinder() {
    }

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static void setClickListener(View view, View.OnClickListener listener) {
        setOnClickListener(view, listener);
    }

    public static void bindClick(View view, View.OnClickListener listener) {
        setOnClickListener(view, listener);
    }
}
