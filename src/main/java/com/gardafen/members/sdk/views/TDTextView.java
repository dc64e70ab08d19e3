/*
 * Text view that takes its font from attributes and stays non-focusable until it gets a click
 * listener. Every instance except ErrorView gets an accessibility delegate. Once bound to a
 * ListScreen and a TableRowData item, its context menu changes when the voice assistant is on and
 * the item's raw JSON has "links": it becomes a "Links" submenu whose entries send the chosen URL
 * to the ListScreen's handleLink. Opening the menu is announced for accessibility in every case.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;

import app.screens.ListScreen;
import app.ui.SdkHelpers;
import app.ui.ViewUtils;

import accessibility.ClickableTextAccessibilityDelegate;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.utils.Log;

import messageinbox.TableRowData;

import org.json.JSONArray;
import org.json.JSONException;

import tracing.ClickTracer;

public class TDTextView extends AppCompatTextView {

    private ListScreen linkHandler;
    private TableRowData item;
    private ClickableTextAccessibilityDelegate accessibilityDelegate;

    public TDTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SdkHelpers.applyFontFromAttributes(context, this, attrs);

        setFocusable(false);
        ViewUtils.applyFocusBackground(this);

        // For ErrorView the delegate field stays null.
        if (!(this instanceof ErrorView)) {
            accessibilityDelegate = new ClickableTextAccessibilityDelegate(this);
            ViewCompat.setAccessibilityDelegate(this, accessibilityDelegate);
        }
    }

    public void bind(ListScreen linkHandler, TableRowData item) {
        this.linkHandler = linkHandler;
        this.item = item;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
        if (l != null) {
            // Passing null does not make the view non-focusable again.
            setFocusable(true);
        }
    }

    @Override
    protected void onCreateContextMenu(ContextMenu menu) {
        if (SdkCore.isVoiceAssistantEnabled() && this.item != null && this.item.rawData != null && this.item.rawData.has("links")) {
            ActivityBase activity = MainActivity.current;
            // The current activity is marked as showing a context menu, and its options menu is
            // rebuilt.
            activity.contextMenuShown = true;
            activity.invalidateOptionsMenu();
            // Clears any items already in the menu, so only the links submenu remains.
            menu.clear();
            Menu linkMenu = menu.addSubMenu("Links");

            try {
                JSONArray links = this.item.rawData.getJSONArray("links");
                if (links.length() > 0) {
                    for (int i = 0; i < links.length(); i++) {
                        // Each entry needs "url" and "string" keys. A missing key throws
                        // JSONException, which ends the loop but keeps the entries already added.
                        final String url = links.getJSONObject(i).getString("url");
                        final String label = links.getJSONObject(i).getString("string");
                        if (!url.equals("http://bold")) {
                            MenuItem item = linkMenu.add(label);
                            item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                                public boolean onMenuItemClick(MenuItem item) {
                                    ClickTracer.trackStart(item);
                                    try {
                                        linkHandler.handleLink(url);
                                    } finally {
                                        // The finally block makes trackEnd run even if handleLink
                                        // throws. Returning false lets the menu go on with its
                                        // normal item handling.
                                        ClickTracer.trackEnd();
                                    }
                                    return false;
                                }
                            });
                        }
                    }
                }
            } catch (JSONException e) {
                Log.error(this, "Could not read links for context menu: " + e);
            }
        }
        // The superclass menu code and the announcement run whether or not links were added.
        super.onCreateContextMenu(menu);
        announceForAccessibility(SdkCore.appCallbacks.localize("Menu Open"));
    }

    public void setAccessibilityText(String text) {
        // Throws a NullPointerException on an ErrorView, whose delegate was never created.
        accessibilityDelegate.setTitleOverride(text);
    }
}
