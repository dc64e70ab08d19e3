/*
 * Hosts the contact-us screen: onCreate logs, inflates the layout, configures the toolbar, then
 * shows a ContactUsFragment with an empty argument bundle through AppUtil.
 */
package com.zalderen.bsca.cem.ui.mvp.home.contact;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.util.AppUtil;

import app.contactus.ContactUsFragment;
import app.logging.LoggerProvider;

public class ContactUsActivity extends BaseActivity implements LoggerProvider {

    /**
     * Log tag passed to logger calls, taken from the simple class name.
     */
    private final String tag = ContactUsActivity.class.getSimpleName();

    /**
     * initialize toolbar
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);

        // An empty title is passed here because the visible title is set on the custom text view
        // inside the toolbar just below.
        AppUtil.configureToolbar(this, toolbar, 0, "");

        CustomFontTextView textView = toolbar.findViewById(R.id.toolbar_title);
        textView.setText(getString(R.string.contact_us_reason));

        toolbar.inflateMenu(R.menu.doctor_details_menue);
        toolbar.setNavigationContentDescription("Back");
    }


    @Override
    public void onBackPressed() {
        // finish runs after the default back handling, so the activity is closed on back even if
        // the default handling did not close it.
        super.onBackPressed();
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        logger.d(tag, "ContactUsActivity -> onCreate ");
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contact_us);
        // Must follow setContentView, because setupToolbar finds the toolbar and its title view in
        // the inflated layout.
        setupToolbar();

        ContactUsFragment contactUsFragment = new ContactUsFragment();
        Bundle bundle = new Bundle();
        AppUtil.showInFrameContent(contactUsFragment, getSupportFragmentManager(), bundle);

    }
}
