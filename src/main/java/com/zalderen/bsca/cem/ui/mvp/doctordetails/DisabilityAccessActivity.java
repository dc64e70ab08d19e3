/*
 * Shows a provider's address and a list of disability access descriptions, taken from a
 * ProviderDetails passed in the intent. createIntent stores the object under provider_details and
 * readIntentExtras reads it back. onCreate must set the layout, read the extras, and build the
 * views and adapter before calling populateData, which fills the list and the address lines.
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
import com.zalderen.bsca.cem.data.model.response.DisabilityAccess;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.ArrayList;

public class DisabilityAccessActivity extends BaseActivity implements LoggerProvider {

    private ProviderDetails providerDetails;
    /**
     * A final list that populateData fills after the adapter has been built from it, followed by a
     * call to notifyDataSetChanged.
     */
    private final ArrayList<String> descriptions = new ArrayList<>();
    private CustomFontTextView addressLine1View;
    private CustomFontTextView addressLine2View;
    /**
     * Address fields stay null when providerDetails is missing, which leaves both address views
     * unchanged.
     */
    private String addressLine1;
    private String addressLine2;
    private AccessAdapter adapter;

    /**
     * The key must match the one readIntentExtras reads.
     */
    public static Intent createIntent(Context context, ProviderDetails providerDetails) {
        Bundle extras = new Bundle();
        extras.putParcelable("provider_details", providerDetails);
        Intent intent = new Intent(context, DisabilityAccessActivity.class);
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
        titleView.setText(R.string.text_disability_access);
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

    private void setupViews() {
        addressLine1View = findViewById(R.id.text_view_address_line_1);
        addressLine2View = findViewById(R.id.text_view_address_line_2);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        adapter = new AccessAdapter(descriptions);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void handleToolbarBack(View view) {
        logger.d("DisabilityAccessActivity", "initToolbar onBackPressed");
        onBackPressed();
    }

    private void populateData() {
        if (providerDetails != null) {
            String[] address = providerDetails.getAddress();
            // Uses the first two entries of the address array as the two display lines.
            addressLine1 = address[0];
            addressLine2 = address[1];
            // A null or empty access array leaves the list empty and skips the adapter refresh.
            if (providerDetails.getDisabilityAccesses() != null &&
                    providerDetails.getDisabilityAccesses().length != 0) {
                DisabilityAccess[] disabilityAccesses = providerDetails.getDisabilityAccesses();
                for (DisabilityAccess disabilityAccess : disabilityAccesses) {
                    descriptions.add(disabilityAccess.getDescription());
                }
                adapter.notifyDataSetChanged();
            }
        }
        // Apply values
        if (!AppUtil.isNullOrBlank(addressLine1)) {
            addressLine1View.setText(addressLine1);
        }
        if (!AppUtil.isNullOrBlank(addressLine2)) {
            addressLine2View.setText(addressLine2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disability_access);
        readIntentExtras();
        setupToolbar();
        // Must run before populateData, which uses the adapter and address views created here.
        setupViews();
        populateData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Track analytics.
        AnalyticsTracker.getInstance().trackExternalLink(this, "Find a Doctor", "Details Page", "Disability Access");
    }
}
