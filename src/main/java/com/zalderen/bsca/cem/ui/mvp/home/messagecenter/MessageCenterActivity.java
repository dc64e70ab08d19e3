/*
 * Shows message folders in a container and lets the user switch folders from a navigation drawer.
 * onCreate wires the toolbar, the drawer toggle and the item listener, removes the cached
 * "messages_response" entry, and then builds the first fragment's arguments from the launching
 * intent. Each drawer selection replaces the container with a new MessageCenterFragment for the
 * tapped folder, closes the drawer and sends an analytics event. Toolbar clicks go through static
 * helpers that wrap the real handler in ClickTracer enter and exit calls.
 */
package com.zalderen.bsca.cem.ui.mvp.home.messagecenter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.google.android.material.navigation.NavigationView;

import app.analytics.AnalyticsTracker;
import app.messagecenter.MessageCenterFragment;
import tracing.ClickTracer;

public class MessageCenterActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    /**
     * Stays null unless the launching intent carries a "selectedFolder" extra.
     */
    private String selectedFolder;

    /**
     * Does nothing if the fragment, the manager or the arguments are null. replace removes
     * whatever fragment is already in R.id.container, so only one folder view is shown at a time.
     */
    private void showFragment(Fragment fragment, FragmentManager fragmentManager, Bundle arguments) {
        if (fragment != null && fragmentManager != null && arguments != null) {
            fragment.setArguments(arguments);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.container, fragment);
            fragmentTransaction.commit();
        }
    }

    private void setupToolbar() {
        Drawable backArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_left);
        AppUtil.tintDrawable(backArrow, ContextCompat.getColor(this, android.R.color.white));
        toolbar.setNavigationIcon(backArrow);
        toolbar.setNavigationContentDescription(getString(R.string.accessibility_text_backbutton));
        // The click is routed through onBackClicked so it is wrapped in ClickTracer calls.
        toolbar.setNavigationOnClickListener(view -> onBackClicked(this, view));
    }

    /**
     * Toggles the right-hand navigation drawer.
     */
    private void toggleDrawer(View view) {
        // All three calls use the same edge value 5, so the check, the close and the open all act
        // on the same drawer.
        if (drawerLayout.isDrawerOpen(5)) {
            drawerLayout.closeDrawer(5);
        } else {
            drawerLayout.openDrawer(5);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        toolbar = findViewById(R.id.toolbar);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.inflate_menu);
        toolbar.setOverflowIcon(drawable);
        toolbar.setTitleTextColor(Color.WHITE);
        drawerLayout = findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // syncState makes the toggle's indicator match whether the drawer is open when the screen
        // is created.
        toggle.syncState();

        ImageView imgSearch = toolbar.findViewById(R.id.menu_icon);
        imgSearch.setOnClickListener(view -> onMenuIconClicked(this, view));
        setupToolbar();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);
        // onCreate runs again when the activity is recreated, so this entry is removed on every
        // creation, not only the first.
        CacheManager.getInstance().remove("messages_response");

        // The flag defaults to false when there is no intent or no extra, and it is always put in
        // the bundle, so the fragment always gets an explicit value.
        boolean messageDetails = false;
        if (getIntent() != null) {
            messageDetails = getIntent().getBooleanExtra("MESSAGE_DETAILS", false);
        }
        Bundle messageBundle = new Bundle();
        messageBundle.putBoolean("MESSAGE_DETAILS", messageDetails);
        // "folderType" is added only when the intent names a folder; otherwise the bundle has just
        // the MESSAGE_DETAILS flag.
        if (getIntent() != null && getIntent().hasExtra("selectedFolder")) {
            selectedFolder = getIntent().getStringExtra("selectedFolder");
            messageBundle.putString("folderType", selectedFolder);
        }
        // The literal is the receiver, so a null selectedFolder gives false with no exception; for
        // example, "billing" matches and checks the menu item at index 2.
        if ("Billing".equalsIgnoreCase(selectedFolder)) {
            Menu menu = navigationView.getMenu();
            menu.getItem(2).setChecked(true);
        }
        // messageBundle is never null here, so showFragment always commits this first fragment.
        showFragment(new MessageCenterFragment(), getSupportFragmentManager(), messageBundle);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {

        // Items with no title are skipped. The method still returns true, which tells
        // NavigationView to show the item as selected.
        if (menuItem.getTitle() != null) {
            Fragment fragment = new MessageCenterFragment();
            Bundle bundle = new Bundle();
            // The folder is identified by the item's visible title, so the fragment receives the
            // same text the user tapped.
            bundle.putString("folderType", menuItem.getTitle().toString());
            showFragment(fragment, getSupportFragmentManager(), bundle);
            drawerLayout.closeDrawer(5);
            final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            // The tapped folder's title is the event label.
            tracker.trackScreenEvent("Message Center", "Mail Folders", menuItem.getTitle().toString(), "Dashboard: Message Center");
        }
        return true;
    }

    /**
     * The finally block makes sure onClickExit runs even if the back handling throws, so every
     * enter call is paired with an exit.
     */
    private static void onBackClicked(final MessageCenterActivity messageCenterActivity, final View view) {
        ClickTracer.onClickEnter(view);
        try {
            messageCenterActivity.navigateBack(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * The view argument is not used. The method just runs the activity's normal back handling.
     */
    private void navigateBack(final View view) {
        onBackPressed();
    }

    /**
     * Same enter/exit wrapping as onBackClicked, here around the drawer toggle.
     */
    private static void onMenuIconClicked(final MessageCenterActivity messageCenterActivity, final View view) {
        ClickTracer.onClickEnter(view);
        try {
            messageCenterActivity.toggleDrawer(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }
}
