/*
 * Turns a form into a search screen: onBindScreen picks the first field carrying the search
 * option, attaches a text watcher and an action listener to it, and appends a hidden results list
 * to the end of the form container. An edit or keyboard action posts showResults, which makes the
 * list visible and adds a layout listener to the scroll container; on the next layout change that
 * listener hides every view below the field, scrolls the field to the top and stretches the list
 * to the bottom of the screen view. Tapping a row, or pressing space or enter on the list, writes
 * the row text into the field with the watcher detached, stores the matching items entry and runs
 * hideResults, which shows the views again and animates the scroll back while the list fades out.
 * Subclasses supply the entries in items, their row text through getItemText and their reaction to
 * queries in onQueryChanged; saveState sends the stored entry with the request.
 */
package app.base;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.views.AccessibleListView;
import com.gardafen.members.sdk.views.FormFieldView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.support.ColorIds;
import app.support.DimenRes;
import app.support.SdkLayoutIds;
import app.support.ViewIds;

import tracing.ClickTracer;

import app.ui.SdkHelpers;

import api.RequestParams;

/**
 * Form screen with a search field that shows a filterable results list below it.
 */
abstract public class SearchableListScreen extends FormController {
    /**
     * True from the start of the hide animation until it ends; while set, hideResults and
     * setSearchField return early, after their first steps.
     */
    private boolean animating;
    /**
     * Null until createResultsList runs, which happens only when onBindScreen found a search
     * field.
     */
    private ListView resultsList;
    /**
     * Scroll container height and scroll offset at the last handled layout change; hideResults
     * zeroes lastHeight so a later event at the same nonzero height is not skipped as a repeat.
     */
    private int lastHeight, lastScrollY;
    /**
     * The form's LinearLayout inside the scroll container; the search field's index in it decides
     * which views are hidden, shown and scrolled past, and the results list is appended as a
     * child.
     */
    private LinearLayout container;

    /**
     * Set by onBindScreen to the first matching field and replaced by setSearchField when a search
     * field's keyboard action fires.
     */
    protected FormFieldView searchField;
    /**
     * Entry of items picked by selectItem; every text change clears it, and saveState sends it
     * only while it is set.
     */
    protected JSONObject selectedItem;

    /**
     * Created on each onBindScreen over the same items list.
     */
    public ArrayAdapter adapter;
    /**
     * selectItem casts entries to JSONObject, so entries must be JSONObjects at the positions
     * getItemText describes.
     */
    protected ArrayList items = new ArrayList();

    /**
     * Row label text for the entry at pos, also written into the field when that entry is
     * selected.
     */
    abstract public String getItemText(int pos);

    /**
     * Receives the text after each watched edit and an empty string when results open; the base
     * version only detaches the layout listener, which the posted showResults adds back.
     */
    public void onQueryChanged(String query) {
        this.scrollContainer.removeOnLayoutChangeListener(this.layoutChangeListener);
    }

    /**
     * Edits go through textWatcher, the keyboard action opens results, and deactivation hides
     * them.
     */
    private void setupSearchField(FormFieldView fv) {
        if (fv.getEditText() != null) {
            fv.getEditText().addTextChangedListener(this.textWatcher);
        }

        this.attachSearchListener(fv);
        fv.setOnDeactivatedListener(this::onDeactivate);
    }

    /**
     * Calculates the scroll amount that brings the search field to the top.
     *
     * @return The scrolled amount in pixels
     */
    private int computeScrollOffset() {
        int sub = 0;
        int i = this.container.indexOfChild(this.searchField);
        // A search field that is not a child of the container gives no scroll.
        if (i == -1)
            return 0;
        // Walks from the field up to the first child: views above add measured height plus both
        // margins, the field adds only its top margin, and the results list and views without
        // margin params add nothing. Example: two views of 100 px with 8 px margins each and a
        // field top margin of 16 give 116 + 116 + 16 = 248.
        for (; i >= 0; i--) {
            View v = this.container.getChildAt(i);
            if (v != null && v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                if (!(v instanceof AccessibleListView)) {
                    ViewGroup.MarginLayoutParams isParam = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                    if (i == this.container.indexOfChild(this.searchField)) {
                        sub += isParam.topMargin;
                    } else {
                        sub += v.getMeasuredHeight() + isParam.bottomMargin + isParam.topMargin;
                    }
                }
            }
        }
        return sub;
    }

    /**
     * Calculates the new results list height available space from the search field
     * location.
     *
     * @return The height in pixels.
     */
    private int computeListHeight() {
        int[] sfloc = new int[2];
        this.searchField.getLocationOnScreen(sfloc);
        // Both values are screen coordinates. Example: field top at 300 and height 120 gives 420;
        // screen view top 0 and height 1800 gives 1800, so the list gets 1380 px.
        int searchFieldLocY = sfloc[1] + this.searchField.getHeight();
        this.screenView.getLocationOnScreen(sfloc);
        int navHeight = sfloc[1] + this.screenView.getHeight();
        return navHeight - searchFieldLocY;
    }

    /**
     * Added by showResults and removed by hideResults, onDeactivate and the base onQueryChanged,
     * so it collapses the form only while results are shown.
     */
    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // If two consecutive events have the same size and scroll, don't react.
            if (lastHeight == view.getHeight() && lastScrollY == scrollContainer.getScrollY()) {
                return;
            }

            // Recorded before changing visibility, so a layout pass these changes cause is skipped
            // when size and scroll stay the same.
            lastHeight = view.getHeight();
            lastScrollY = scrollContainer.getScrollY();

            // Hide the views that are below the search field
            for (int j = container.indexOfChild(searchField) + 1; j < container.getChildCount(); j++) {
                View cv = container.getChildAt(j);

                // Skips the results list (and any other AccessibleListView) so it stays in layout.
                if (cv instanceof AccessibleListView)
                    continue;

                cv.setVisibility(View.GONE);
            }

            // Scrolling and sizing are posted, so they run after this layout callback returns
            // rather than inside it.
            appContext.getRootView().post(this::applyLayout);

            // Stays disabled until hideResults enables scrolling again.
            scrollContainer.disableScrolling();

            // Make the results list fully visible.
            resultsList.setAlpha(1f);
        }

        // Scrolls before measuring, because computeListHeight reads the field's on-screen
        // position, which the scroll moves.
        private void applyLayout() {
            // Scroll the search field to the top
            scrollContainer.scrollTo(0, computeScrollOffset());

            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) resultsList
                    .getLayoutParams();
            p.height = computeListHeight();

            resultsList.setLayoutParams(p);
        }
    };

    /**
     * Installed as the results list's key listener; space and enter without modifiers are consumed
     * on both down and up, but only the up event hides the keyboard and selects the highlighted
     * position. Other keys return false and go to the list.
     */
    private boolean handleEnterKey(View v, int keyCode, KeyEvent event) {
        // Space and enter select the highlighted result when released.
        if (event.hasNoModifiers()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_SPACE:
                case KeyEvent.KEYCODE_ENTER: {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        SdkHelpers.hideKeyboardAndClearFocus(this.appContext);
                        this.selectItem(resultsList.getSelectedItemPosition());
                    }

                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Rows take their label from getItemText rather than from the entry itself, and tapping a row
     * selects it.
     */
    private class SearchResultAdapter extends ArrayAdapter {
        int layoutResId;
        Context context;
        /**
         * The same list as the outer items field when built by onBindScreen.
         */
        ArrayList items;

        public SearchResultAdapter(Context context, int layoutResourceId,
                                   ArrayList data) {
            super(context, layoutResourceId, data);
            this.layoutResId = layoutResourceId;
            this.context = context;
            this.items = data;
        }

        /**
         * Cached on each row view's tag so reused rows skip the label lookup.
         */
        class ViewHolder {
            TextView label;
        }

        /**
         * Hides the keyboard and clears focus before selecting, as the space and enter path does.
         */
        private void onItemClicked(int position, View v) {
            SdkHelpers.hideKeyboardAndClearFocus(appContext);
            selectItem(position);
        }

        @Override

        public View getView(final int position, View v, ViewGroup parent) {
            ViewHolder holder;

            if (v == null) {
                // The context must be an Activity for this cast; onBindScreen passes appContext.
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                v = inflater.inflate(layoutResId, parent, false);
                // Row and label are made non-focusable so focus and key events stay with the list,
                // which handles them in handleEnterKey.
                v.setFocusable(false);

                holder = new ViewHolder();
                holder.label = (TextView) v.findViewById(ViewIds.searchResultLabel);
                holder.label.setFocusable(false);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }

            String itemText = getItemText(position);

            holder.label.setText(itemText);

            // Set up accessibility ID
            if (SdkCore.isPushEnabled) {
                holder.label.setContentDescription("_SearchResultsTableViewCell_" + itemText);
            }

            // Current location is handled in a special way:
            // the text color is different than the list item default.
            if (itemText != null && itemText.matches(SdkCore.appCallbacks.localize("Current Location"))) {
                holder.label.setTextColor(appContext.getResources().getColor(ColorIds.currentLocation));
            } else {
                holder.label.setTextColor(appContext.getResources().getColor(ColorIds.searchResultText));
            }

            // Click listener
            v.setOnClickListener((v2) -> {
                ClickTracer.onClickEnter(v2);
                // The finally block makes the tracer exit run even if selecting the item throws.
                try {
                    this.onItemClicked(position, v2);
                } finally {
                    ClickTracer.onClickExit();
                }
            });

            return v;
        }

    }

    /**
     * setSearchText detaches textWatcher, so writing the text neither clears the selection stored
     * next nor reopens the results.
     */
    public void selectItem(int position) {
        // set text to matching position string
        this.setSearchText(this.getItemText(position));

        // Remove focus from the field to update focus visuals
        this.clearSearchFocus();

        // Match selection to item information
        this.selectedItem = (JSONObject) this.items.get(position);

        // Hide the results
        this.hideResults();
    }

    /**
     * Same detach and reattach as setSearchText, so styled text is not treated as an edit; does
     * nothing without a field or edit text.
     */
    protected void setDecoratedText(SpannableStringBuilder s) {
        if (this.searchField != null && this.searchField.getEditText() != null) {
            this.searchField.getEditText().removeTextChangedListener(this.textWatcher);
            this.searchField.setDecoratedText(s);
            this.searchField.getEditText().addTextChangedListener(this.textWatcher);
        }
    }

    /**
     * Resets the field's container state only in touch mode; otherwise nothing changes.
     */
    protected void clearSearchFocus() {
        // Remove focus from the field to update focus visuals
        if (this.resultsList.isInTouchMode()) {
            searchField.resetContainerStatus();
        }
    }

    /**
     * Programmatic text skips textWatcher, so it does not clear selectedItem or call
     * onQueryChanged.
     */
    protected void setSearchText(String text) {
        if (this.searchField != null && this.searchField.getEditText() != null) {
            this.searchField.getEditText().removeTextChangedListener(this.textWatcher);
            this.searchField.setTextValue(text);
            this.searchField.getEditText().addTextChangedListener(this.textWatcher);
        }
    }

    // Whether the results list is shown
    private boolean isResultsVisible() {
        return this.resultsList.getVisibility() == View.VISIBLE;
    }

    private void setupSearchFieldForField(FormField f) {
        this.setupSearchField((FormFieldView) f.view);
    }

    /**
     * Every loaded field with the search option and a FormFieldView gets its listeners, posted to
     * the root view, whereas onBindScreen handles only the first such field.
     */
    @Override
    public void onFieldsLoaded(List fields) {
        super.onFieldsLoaded(fields);

        for (FormField f : (List<FormField>) fields) {
            if (!f.params.contains("TDFieldOptionSearch"))
                continue;

            if (!(f.view instanceof FormFieldView))
                continue;

            this.appContext.getRootView().post(() -> this.setupSearchFieldForField(f));
        }
    }

    /**
     * Installed through setOnDeactivatedListener in setupSearchField.
     */
    @Override
    public void onDeactivate() {
        this.scrollContainer.removeOnLayoutChangeListener(this.layoutChangeListener);

        this.hideResults();
    }

    /**
     * The keyboard action makes this field the current search field and opens the results.
     */
    private void attachSearchListener(FormFieldView fv) {
        fv.setEditTextActionListener(() -> this.onSearchSubmit(fv));
    }

    private void onSearchSubmit(FormFieldView sf) {
        this.setSearchField(sf);
    }

    /**
     * onQueryChanged runs before the animating check, so the query resets even when a running hide
     * animation stops the results from reopening.
     */
    private void setSearchField(FormFieldView sf) {
        this.searchField = sf;
        this.onQueryChanged("");

        if (this.animating) {
            return;
        }

        this.appContext.getRootView().post(this::showResults);
    }

    /**
     * Showing the list comes first; the layout listener added next does the collapsing once the
     * scroll container reports a layout change.
     */
    private void showResults() {
        this.resultsList.setVisibility(View.VISIBLE);
        scrollContainer.addOnLayoutChangeListener(layoutChangeListener);

        // Announce for accessibility
        this.resultsList.announceForAccessibility(
                SdkCore.appCallbacks.localize("Results shown. Type to filter by text. Swipe right to select option."));

    }

    /**
     * The list starts gone, transparent and 0 px tall; the layout listener makes it opaque and
     * applyLayout sets its height.
     */
    private void createResultsList() {
        this.resultsList = new AccessibleListView(this.appContext);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);

        // Margins to match search field
        int margin = this.appContext.getDimensionPx(DimenRes.searchFieldMargin);
        int halfDivider = this.appContext.getDimensionPx(DimenRes.halfDivider);
        // The negative top margin pulls the list up by half a divider; since the list is appended
        // after all form views, it sits right under the field only while the views in between are
        // hidden.
        params.topMargin = -halfDivider;
        params.leftMargin = margin;
        params.rightMargin = margin;

        this.resultsList.setLayoutParams(params);
        this.resultsList.setAlpha(0f);
        this.resultsList.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        this.resultsList.setDividerHeight(0);
        this.resultsList.setVisibility(View.GONE);
        this.resultsList.setBackgroundColor(Color.WHITE);
        this.container.addView(this.resultsList);

        this.resultsList.setAdapter(this.adapter);
        // Space and enter on a highlighted row select it through handleEnterKey.
        this.resultsList.setOnKeyListener((v, keyCode, event) -> this.handleEnterKey(v, keyCode, event));
    }

    /**
     * This text watcher is used to handle the search field transition animations,
     * and to change the searchable data in a results ListView.
     */
    protected TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable edit) {
            // Search field editing started
            if (!isResultsVisible()) {
                // Any edit while the results are hidden opens them for the current search field.
                setSearchField(searchField);
            }

            // Once a query is submitted, any previous match selection is reset until the
            // user has actively selected an option from the menu.
            selectedItem = null;

            // Handle query update
            onQueryChanged(edit.toString());
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    /**
     * A call during a running hide animation still detaches the listener and zeroes lastHeight,
     * then returns before starting another animation.
     */
    protected void hideResults() {
        // The listener that hides the views below the field goes with the results (showResults adds it again).
        this.scrollContainer.removeOnLayoutChangeListener(this.layoutChangeListener);
        lastHeight = 0;
        if (this.animating) {
            return;
        }

        this.clearSearchFocus();

        this.scrollContainer.enableScrolling();

        // Height of the views above the search field
        int totalHeight = 0;
        // Sums current heights of the views above the field, without margins, unlike
        // computeScrollOffset.
        for (int i = 0; i < this.container.indexOfChild(this.searchField); i++) {
            totalHeight += this.container.getChildAt(i).getHeight();
        }

        this.searchField.setEditTextActionListener(null);
        this.searchField.requestFocus();
        this.attachSearchListener(this.searchField);

        // Show the views that are below the search field
        for (int i = container.indexOfChild(this.searchField) + 1; i < this.container.getChildCount(); i++) {
            View v = this.container.getChildAt(i);

            if (v == null)
                continue;

            if (v instanceof AccessibleListView)
                continue;

            v.setVisibility(View.VISIBLE);
        }

        // Scroll per animation unit. Example: views above totalling 600 px and a collapse offset
        // of 200 give 4.0, so animating from 100 to 0 scrolls from 400 px back to 0.
        final float scrollDistance = (totalHeight - this.appContext.getDimensionPx(DimenRes.collapseScrollOffset)) / 100f;
        ValueAnimator va = ValueAnimator.ofFloat(100f, 0f);
        // Scroll, list fade and the fade of the following views run over 250 ms.
        int mDuration = 250;

        va.setDuration(mDuration);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animationValue = (float) animation.getAnimatedValue();

                scrollContainer.scrollTo(0, Math.round(scrollDistance * animationValue));
                // The list fades from opaque to transparent as the value falls from 100 to 0.
                resultsList.setAlpha((animationValue / 100f));
                // Children after the results list fade in as the list fades out.
                for (int i = container.indexOfChild(resultsList) + 1; i < container.getChildCount(); i++) {
                    container.getChildAt(i)
                            .setAlpha(1f - (animationValue / 100f));
                }
            }
        });

        va.start();
        // Cleared by onAnimationEnd, which is when hideResults and setSearchField stop returning
        // early.
        this.animating = true;

        va.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                // Gone only after the fade, so the list takes no space once it is invisible.
                resultsList.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
    }

    @Override
    public void onBindScreen(Screen screen) {
        // Runs first, so the screen's fields and their views exist before the search field is
        // looked for.
        super.onBindScreen(screen);

        // The adapter is rebuilt on every bind over the shared items list.
        this.adapter = new SearchResultAdapter(this.appContext, SdkLayoutIds.searchResultItem, this.items);

        // Find a field with search parameter
        for (FormField f : screen.fields) {
            if (!f.params.contains("TDFieldOptionSearch"))
                continue;

            if (f.view instanceof FormFieldView) {
                this.searchField = (FormFieldView) f.view;

                break;
            }
        }

        // Without a search field, container and resultsList stay unset and no search behavior is
        // installed.
        if (this.searchField == null)
            return;

        // Scroll container's LinearLayout
        this.container = (LinearLayout) this.scrollContainer.findViewById(ViewIds.formContainer);
        // Listeners are attached before the results list is created and added to the container.
        this.setupSearchField(this.searchField);
        this.createResultsList();
    }

    @Override
    public void saveState(RequestParams p) {
        super.saveState(p);

        // Sends the entry only when a selection survives since the last edit.
        if (this.selectedItem != null) {
            p.addObject(this.selectedItem);
        }
    }


}
