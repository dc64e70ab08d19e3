package com.gardafen.members.sdk.views;

import android.view.View;
import android.widget.TextView;

/**
 * What a dropdown container needs of the row that hosts it: the title, the error line, focus
 * handling and a click target for the whole row.
 */
public interface FieldHostView {

    TextView getTitleView();

    void hideErrorMessage();

    void setDescendantFocusability(int focusability);

    void setClickListener(View.OnClickListener listener);
}
