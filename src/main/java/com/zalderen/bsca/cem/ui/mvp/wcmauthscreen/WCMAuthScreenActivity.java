/*
 * Shows a LegalInfoFragment below a toolbar titled from the launching intent, and reports a screen
 * view to analytics that depends on that title. The title comes from the wcmscreentitle extra.
 * Titles matching the terms, privacy or contact-us strings are filed under More: Legal, and any
 * other non-empty title under Dashboard. Back navigation is reported to analytics before the
 * screen finishes.
 */
package com.zalderen.bsca.cem.ui.mvp.wcmauthscreen;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.util.AppUtil;

import app.analytics.AnalyticsTracker;
import app.legal.LegalInfoFragment;
import app.logging.LoggerProvider;

public class WCMAuthScreenActivity extends BaseActivity implements LoggerProvider {

    private final String TAG = WCMAuthScreenActivity.class.getSimpleName();
    private Toolbar toolbar;
    /**
     * Null is ignored; a non-null fragment gets an empty argument Bundle and replaces the contents
     * of frame_content.
     */
    private void showFragment(Fragment f) {
        Bundle b = new Bundle();
        if (f != null) {
            f.setArguments(b);

            final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frame_content, f);
            fragmentTransaction.commit();
        }
    }


    private void setupToolbar(String title) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        AppUtil.setupToolbar(this, toolbar, 0, title);
        // Set after AppUtil.setupToolbar, so this background colour is the one that stays.
        toolbar.setBackgroundColor(getResources().getColor(R.color.color_button));
        toolbar.setNavigationContentDescription(getString(R.string.accessibility_text_backbutton));
    }

    public void finishScreen() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Tracked after super.onBackPressed, then finish is called so the activity ends whatever
        // the base class did.
        AnalyticsTracker.getInstance().trackBackNavigation(this);
        finishScreen();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        Logger.d(TAG, " " + TAG + " -> onCreate ");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wcmauthscreen);
        String strScreenTitle = "";
        try {
            // With no extras, getExtras returns null and the resulting exception is swallowed,
            // leaving the title empty. An absent key gives null, which TextUtils.isEmpty also
            // treats as empty.
            strScreenTitle = getIntent().getExtras().getString("wcmscreentitle");
        }catch (Exception ex){
        }
        if(!TextUtils.isEmpty(strScreenTitle)) {
            // Matching is case-insensitive against the localized strings; for example, a title
            // equal to the privacy-policy string is tracked as carehub: More: Legal: followed by
            // that title.
            if(strScreenTitle.equalsIgnoreCase(getResources().getString(R.string.legal_termsofErvice)) || strScreenTitle.equalsIgnoreCase(getResources().getString(R.string.legal_privacypolicy)) || strScreenTitle.equalsIgnoreCase(getResources().getString(R.string.title_activity_contact_us))){
                AnalyticsTracker.getInstance().trackSectionScreenView(this,"carehub: More: Legal: "+strScreenTitle,"carehub","More","More: Legal");
            }else{
                // Example: the title Claims gives the page name carehub: Dashboard: Claims and the
                // section Dashboard: Claims.
                AnalyticsTracker.getInstance().trackSectionScreenView(this, "carehub: Dashboard: " + strScreenTitle, "carehub", "Dashboard", "Dashboard: " + strScreenTitle);
            }
            setTitle(strScreenTitle);
        }
        // Runs even when the title is empty or null, so the toolbar is always set up.
        setupToolbar(strScreenTitle);
        LegalInfoFragment wcmAuthScreenFragment = new LegalInfoFragment();
        showFragment(wcmAuthScreenFragment);
    }
}
