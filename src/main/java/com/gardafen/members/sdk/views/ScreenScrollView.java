/*
 * ScrollView whose touch scrolling can be switched off, which passes each scroll change to one
 * main listener and to a list of observers, and which reports impressions of branded table rows.
 * After every scroll, notifyImpressions walks the view tree for TableRow views and keeps those
 * partly on screen whose row-data tag is a branded TableRowData. It calls the impression listener
 * only for rows that were not in the visible set at the previous check. That set is kept between
 * calls, so a row is reported again only after it leaves the screen and comes back.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import app.support.ViewIds;

import com.gardafen.members.sdk.views.rows.TableRow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import messageinbox.TableRowData;

public final class ScreenScrollView extends ScrollView {
    private boolean scrollEnabled = true;
    private ScrollListener scrollListener;
    /**
     * Raw list of ScrollListener; addScrollObserver keeps it free of duplicates.
     */
    private List scrollObservers = new ArrayList();
    private TableRowImpressionListener impressionListener;
    /**
     * Branded rows seen on the previous check; compared by reference through contains.
     */
    private ArrayList previousBrandedRows = new ArrayList();
    private ArrayList visibleBrandedRows = new ArrayList();
    private Rect visibleRect = new Rect();
    /**
     * Alias of this, used as the root of the row search.
     */
    private ScreenScrollView self = this;


    /**
     * Depth-first search that returns rows in child order. A TableRow is added without searching
     * inside it; only other ViewGroups are searched.
     */
    private ArrayList collectTableRows(ViewGroup parent) {
        ArrayList tableRows = new ArrayList<TableRow>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof TableRow) {
                tableRows.add((TableRow) child);
            } else if (child instanceof ViewGroup) {
                tableRows.addAll(collectTableRows((ViewGroup) child));
            }
        }

        return tableRows;
    }

    public ScreenScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScreenScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface TableRowImpressionListener {
        public void onRowImpression(TableRow row);
    }

    public void addScrollObserver(ScrollListener observer){
        // Any exception is caught and the list is left unchanged.
        try{
            if(!scrollObservers.contains(observer))
                scrollObservers.add(observer);
        }
        catch (Exception e){
            return;
        }
    }

    public void removeScrollObserver(ScrollListener observer){
        try{
            if(scrollObservers.contains(observer))
                scrollObservers.remove(observer);
        }
        catch (Exception e){
            return;
        }
    }

    public void disableScrolling() {
        scrollEnabled = false;
    }
    public void enableScrolling(){
        scrollEnabled = true;
    }

    public void setOnScrollChangeListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onTouchEvent(ev);
        } else {
            // Returning false from both touch methods means the view neither takes nor intercepts
            // touches, while its children still get them.
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollListener != null) {
            scrollListener.onScrolled();
        }
        // Calls onScrolled on each observer in order of adding. Adding or removing observers from
        // inside onScrolled would change the list during the loop and make the iterator throw.
        for (Iterator listener = scrollObservers.iterator(); listener.hasNext(); ((ScrollListener)listener.next()).onScrolled());

        notifyImpressions();
    }

    public void setTableRowImpressionsListener(TableRowImpressionListener listener) {
        this.impressionListener = listener;
    }

    public void notifyImpressions() {
        if (this.impressionListener == null) return;
        // Rows are collected fresh on each call, so rows added or removed since the last scroll
        // are handled.
        ArrayList tableRows = collectTableRows(self);

        visibleBrandedRows.clear();
        for (int tableRowIdx = 0; tableRowIdx < tableRows.size(); ++tableRowIdx) {
            TableRow row = (TableRow) tableRows.get(tableRowIdx);
            // getGlobalVisibleRect is true when any part of the row is on screen.
            if (row.getGlobalVisibleRect(visibleRect)) {
                final Object rowTag = row.getTag(ViewIds.rowDataTag);
                // Rows without a TableRowData tag, or whose data is not branded, are never
                // reported.
                if (rowTag == null || !(rowTag instanceof TableRowData)) continue;
                final TableRowData data = (TableRowData) rowTag;
                if (!data.isBranded) continue;
                visibleBrandedRows.add(row);
            }
        }

        for (int brandedRowIdx = 0; brandedRowIdx < visibleBrandedRows.size(); ++brandedRowIdx) {
            TableRow row = (TableRow)visibleBrandedRows.get(brandedRowIdx);
            // If the previous set was {A, B} and now {B, C} is visible, only C is reported;
            // afterwards the previous set becomes {B, C}.
            if (!previousBrandedRows.contains(row)) impressionListener.onRowImpression(row);
        }
        previousBrandedRows.clear();
        previousBrandedRows.addAll(visibleBrandedRows);
    }
}
