/*
 * Lists a provider's special expertise descriptions in a RecyclerView, taken from a
 * ProviderDetails passed in the intent under provider_details. onCreate sets up the toolbar, reads
 * the extra, creates the adapter over expertiseItems, and then fills that list, so these calls
 * must keep that order.
 */
package com.zalderen.bsca.cem.ui.mvp.doctordetails;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.facility.AccessAdapter;
import tracing.ClickTracer;
import app.logging.LoggerProvider;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.mapping.ProviderDetails;
import com.zalderen.bsca.cem.data.model.response.SpecialExpertise;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.ArrayList;

public class SpecialExpertiseActivity extends BaseActivity implements LoggerProvider {

    private ProviderDetails providerDetails;
    /**
     * Filled by populateExpertise after the adapter has been built from it.
     */
    private final ArrayList<String> expertiseItems = new ArrayList<>();
    private AccessAdapter adapter;


    /**
     * The key must match the one readIntentExtras reads.
     */
    public static Intent createIntent(Context context, ProviderDetails providerDetails) {
        Bundle extras = new Bundle();
        Intent intent = new Intent(context, SpecialExpertiseActivity.class);
        extras.putParcelable("provider_details", providerDetails);
        intent.putExtras(extras);

        return intent;
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Left null when the intent has no extras or no entry under this key.
            providerDetails = extras.getParcelable("provider_details");
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        CustomFontTextView titleView = findViewById(R.id.toolbar_title);
        titleView.setText(R.string.text_special_expertise);
        Drawable toolbarNavDrawable = ContextCompat.getDrawable(this, R.drawable.ic_arrow_left);
        // The back arrow is tinted white before it is set on the toolbar.
        AppUtil.tintDrawable(toolbarNavDrawable, ContextCompat.getColor(this, android.R.color.white));
        toolbar.setNavigationIcon(toolbarNavDrawable);
        // The finally block keeps the ClickTracer exit paired with the enter even if back handling
        // throws.
        toolbar.setNavigationOnClickListener((view) -> {
            ClickTracer.onClickEnter(view);
            try {
                handleToolbarBack(view);
            } finally {
                ClickTracer.onClickExit();
            }
        });
    }

    private void setupRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        adapter = new AccessAdapter(expertiseItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void handleToolbarBack(View view) {
        logger.d("SpecialExpertiseActivity", "initToolbar onBackPressed");
        onBackPressed();
    }

    /**
     * Requires providerDetails to have been set by readIntentExtras and the adapter to have been
     * created by setupRecyclerView.
     */
    private void populateExpertise() {
        // A null or empty expertise array leaves the list empty and skips the adapter refresh.
        if (providerDetails.getSpecialExpertise() != null &&
                providerDetails.getSpecialExpertise().length != 0) {
            SpecialExpertise[] specialExpertises = providerDetails.getSpecialExpertise();
            for (SpecialExpertise specialExpertise : specialExpertises) {
                expertiseItems.add(specialExpertise.getDescription());
            }
            // Tells the adapter, which was built from expertiseItems, that items have been added.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_expertise);

        // The toolbar does not depend on the extras, so it can be set up first.
        setupToolbar();
        readIntentExtras();
        setupRecyclerView();
        populateExpertise();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Track analytics.
        AnalyticsTracker.getInstance().trackExternalLink(this, "Find a Doctor", "Details Page", "Special Expertise");
    }
}
