/*
 * Shows the details of one value-based-benefits program, built from its fragment arguments: a
 * description header, a conditions list, a claims list and, for Condition Care, a gift-card link.
 * onCreateView binds views, reads arguments and fills content in that order, because filling needs
 * both. The toolbar title and FAQs action are applied in onResume, so they come back whenever the
 * fragment is shown again, for example after returning from the FAQ screen. Text for screen
 * readers is derived separately from the displayed text.
 */
package app.vbb;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ConditionsAdapter;
import app.adapter.VbbClaimsAdapter;
import app.analytics.AnalyticsTracker;
import app.claims.LeavingAppDialog;
import app.logging.LoggerProvider;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class VbbSubDetailsFragment extends VbbBaseFragment {
    private static final String LOG_TAG = "t";
    private CustomFontTextView footerTextView;
    private CustomFontTextView conditionTextView;
    private RecyclerView benefitsRecycler;
    private CustomFontTextView headerTextView;
    private CardView redemptionCardView;
    private CardView claimsCardView;
    private RecyclerView claimsRecycler;
    private View separatorLine;
    private CustomFontTextView historyTextView;
    private CustomFontTextView noClaimsTextView;
    private CustomFontButton giftCardButton;
    private String header;
    private String description;
    /**
     * These empty defaults survive only when there are no arguments. A missing key in existing
     * arguments yields null instead, which setupLists also accepts.
     */
    private List conditions = new ArrayList();
    private List claims = new ArrayList();
    private String giftCardUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_vbb_sub_details, container, false);
        bindViews(view);
        readArguments();
        setupContent();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        setupTitle();
    }

    private void updateHeader() {
        // The visible text uses the description before the domain rewrite, and only the content
        // description gets the spoken form. The rewrite is stored back into description, so any
        // later call starts from it.
        headerTextView.setText(description);
        // Make the domain and version suffixes readable for screen readers
        if (!AppUtil.isNullOrBlank(description) && description.contains("healthplan.example")) {
            description = description.replace("healthplan.example", "healthplan dot example");
        }
        // Start from the rewritten description, e.g. "Plan-V2"
        // becomes "Plan V 2" when spoken.
        String ttsDescription = spokenVersions(description != null ? description : "");

        headerTextView.setContentDescription(ttsDescription);
        // Only an exact "Condition Care" header gets the gift-card texts. With a non-blank URL,
        // the event is tracked and the button replaces the empty-history message; otherwise the
        // empty message shows and the button is hidden.
        if ("Condition Care".equals(header)) {
            historyTextView.setText(R.string.gift_card_history);
            footerTextView.setText(R.string.vbb_five_days_for_gift_card_to_appear);
            if (!AppUtil.isNullOrBlank(giftCardUrl)) {
                AnalyticsTracker.getInstance().trackScreenEvent("My Plan and Benefits", "Value Based Benefits Program",
                        "VBB Gift Card", "myhealthplan: My Plan and Benefits: Value Based Benefits Program : Detail");
                noClaimsTextView.setVisibility(View.GONE);
                giftCardButton.setVisibility(View.VISIBLE);
                giftCardButton.setOnClickListener(this::onGiftCardClick);
            } else {
                noClaimsTextView.setVisibility(View.VISIBLE);
                giftCardButton.setVisibility(View.GONE);
                noClaimsTextView.setText(R.string.no_gift_card_history_available);
            }
        }
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            conditions = arguments.getStringArrayList("VBB_DETAILS_CONDITIONS");
            header = arguments.getString("VBB_DETAILS_CONDITIONS_HEADER");
            description = arguments.getString("VBB_DETAILS_CONDITIONS_DESCRIPTION");
            giftCardUrl = arguments.getString("VBB_GIFT_CARD_URL");
            claims = arguments.getParcelableArrayList("VBB_DETAILS_CLAIMS");
        }
    }

    private void bindViews(View view) {
        headerTextView = view.findViewById(R.id.vbb_details_header);
        conditionTextView = view.findViewById(R.id.vbb_condition_textview);
        separatorLine = view.findViewById(R.id.line_separator);
        noClaimsTextView = view.findViewById(R.id.no_claims_textview);
        giftCardButton = view.findViewById(R.id.btn_gift_card_url);
        redemptionCardView = view.findViewById(R.id.vbb_redemption_history_cardview);
        claimsCardView = view.findViewById(R.id.vbb_claims_cardview);
        footerTextView = view.findViewById(R.id.footer_textview);
        historyTextView = view.findViewById(R.id.history_textview);
        benefitsRecycler = view.findViewById(R.id.vbb_program_benefits_recyclerview);
        claimsRecycler = view.findViewById(R.id.recycler_view_medical_claims);
    }

    private void onGiftCardClick(View view) {

        // The dialog is set up as a VBB link to giftCardUrl, with the SSO and medical-claims flags
        // off.
        LeavingAppDialog dialog = new LeavingAppDialog();
        dialog.setUrl(giftCardUrl);
        dialog.setMedicalClaims(false);
        dialog.setSso(false);
        dialog.setVbb(true);
        // Any exception while showing is only logged at debug level under LOG_TAG, so the tap then
        // has no visible effect.
        try {
            dialog.show(requireActivity().getSupportFragmentManager(), "leaving dialog");

        } catch (Exception exception) {
            LoggerProvider.logger.d(LOG_TAG, exception.toString());
        }
    }

    /**
     * Tracks the FAQs event, then pushes VbbFaqFragment with an empty bundle onto the activity's
     * fragment manager.
     */
    private void openFaqs(View view) {
        AnalyticsTracker.getInstance().trackScreenEvent("My Plan and Benefits", "Value Based Benefits Program",
                "VBB FAQs", "myhealthplan: My Plan and Benefits: Value Based Benefits Program : Detail");
        AppUtil.pushFragment(new VbbFaqFragment(), requireActivity().getSupportFragmentManager(), new Bundle());
    }

    private void setupContent() {
        setupLists();
        updateHeader();
    }

    private void setupTitle() {
        String toolbarTitle = header;
        // A blank or missing header falls back to the generic VBB string.
        if (AppUtil.isBlank(toolbarTitle)) {
            toolbarTitle = getString(R.string.vbb);
        }
        showToolbar(toolbarTitle, true, false, true, false);
        setActionButton(getString(R.string.faqs), true);
        setActionClickListener(this::openFaqs);
        // setActionDescription gets the spoken form, so a header of "Care-V3" becomes "Care V 3",
        // while the toolbar shows the raw title.
        toolbarTitle = spokenVersions(toolbarTitle);

        setActionDescription(toolbarTitle);
    }

    /**
     * Rewrites the "-V1", "-V2" and "-V3" suffixes in their spoken form, e.g. "Plan-V2" becomes
     * "Plan V 2".
     */
    private static String spokenVersions(String text) {
        return text.replace("-V1", " V 1").replace("-V2", " V 2").replace("-V3", " V 3");
    }

    private void setupLists() {
        // A null or empty condition list hides the condition label and separator, and the benefits
        // list gets no adapter.
        if (conditions != null && !conditions.isEmpty()) {
            ConditionsAdapter adapter = new ConditionsAdapter(conditions);
            benefitsRecycler.setAdapter(adapter);
            benefitsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter.notifyDataSetChanged();
        } else {
            conditionTextView.setVisibility(View.GONE);
            separatorLine.setVisibility(View.GONE);
        }
        // The claims layout manager is set even when there are no claims. With at least one claim,
        // the claims card replaces the redemption-history card; otherwise the redemption card
        // shows and the claims card is hidden.
        claimsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        if (claims != null && !claims.isEmpty()) {
            redemptionCardView.setVisibility(View.GONE);
            claimsCardView.setVisibility(View.VISIBLE);
            VbbClaimsAdapter vbbClaimsAdapter = new VbbClaimsAdapter(claims, getActivity());
            claimsRecycler.setAdapter(vbbClaimsAdapter);
            vbbClaimsAdapter.notifyDataSetChanged();
        } else {
            redemptionCardView.setVisibility(View.VISIBLE);
            claimsCardView.setVisibility(View.GONE);
        }

    }
}
