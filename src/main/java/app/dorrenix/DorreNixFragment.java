/*
 * Screen listing the member's submitted claims. Creating the view clears a session "detached"
 * flag, sets the title, wires the views and asks ClaimsFetcher for claims with this fragment as
 * the callback. onSuccess sorts the claims newest-submitted first and hands them to the adapter
 * ten at a time, and "view more" appends the next ten. No claims or a failure shows an error text
 * in place of the list. onDetach sets the session flag so that callbacks arriving later leave the
 * views alone.
 */
package app.dorrenix;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.submiitedclaims.SubmittedClaim;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.DividerItemDecoration;

import app.claim.detail.ClaimsFetcher;
import app.dialog2.DialogManager;
import app.request.ToolbarFragment;

import tracing.ClickTracer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class DorreNixFragment extends ToolbarFragment implements DorreNixAdapter.OnItemClickListener, ClaimsFetcher.DorreNixCallback {

    /**
     * Prefixed to "DETACHED" to form the session key, here "eDETACHED".
     */
    public final static String keyPrefix = "e";

    /**
     * Full fetched and sorted list; the adapter receives slices of it in order.
     */
    private final List<SubmittedClaim> claims = new ArrayList<>();
    private DorreNixAdapter claimsAdapter;
    private LinearLayout claimsLayout;
    private CustomFontTextView viewMoreText;
    private CustomFontTextView errorText;
    /**
     * Stored before super.onAttach and used in setupViews for the layout manager and the divider
     * drawable.
     */
    private Context context;
    /**
     * Index of the first claim not yet given to the adapter.
     */
    private int pageOffset = 0;

    @Override
    public void onAttach(@NonNull Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_submitted_claims, container, false);
        // Cleared so that the callbacks from this fetch are processed; onDetach sets it again.
        AppController.getInstance().getSessionStore().removeValue(keyPrefix + "DETACHED");
        showTitle();
        setupViews(rootView);
        registerListener();
        return rootView;
    }

    private void registerListener() {
        // Results come back through onSuccess or onFailure.
        ClaimsFetcher.getInstance().fetchDorreNix(this);

    }

    private void setupViews(@NonNull View rootView) {
        ImageView info = rootView.findViewById(com.google.firebase.R.id.info);
        // Resolved once from a key with a string-resource fallback, so every tap shows this same
        // text.
        String tooltip = AppUtil.getToolTipOrDefault("MemberDorreNix_tooltip", getString(R.string.claims_member_submitted_tooltips));
        info.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                showTooltip(tooltip, v);
            } finally {
                ClickTracer.onClickExit();
            }
        });

        claimsLayout = rootView.findViewById(R.id.claims_layout);
        errorText = rootView.findViewById(R.id.text_view_error);
        viewMoreText = rootView.findViewById(R.id.text_View_more);
        CustomFontTextView queryText = rootView.findViewById(R.id.claims_query);

        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);

        // This fragment is the adapter's click listener, see onItemClick.
        claimsAdapter = new DorreNixAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(context, R.drawable.light_gray_line_divider)));
        recyclerView.setAdapter(claimsAdapter);

        String headerText = AppUtil.formatDisplayText(AppUtil.getToolTipOrDefault("MemberDorreNix_header", getString(R.string.claims_member_submitted_header)));
        ((CustomFontTextView) rootView.findViewById(R.id.claims_title)).setText(headerText);

        String queryStr = AppUtil.formatDisplayText(AppUtil.getToolTipOrDefault("MemberDorreNix_footer", getString(R.string.claims_member_submitted_footer)));
        queryText.setText(queryStr);

        viewMoreText.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                loadMoreClaims(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
    }

    private static Date parseSubmittedDate(SubmittedClaim claim) {
        return AppUtil.parseUsDate(claim.getDateSubmitted());
    }

    @Override
    public void onSuccess(List claims) {
        // Skipped when the flag is "Y", compared ignoring case, meaning the fragment has been
        // detached.
        if (!"Y".equalsIgnoreCase(AppController.getInstance().getSessionStore().getValue(keyPrefix + "DETACHED"))) {
            dismissProgress();
            this.claims.clear();
            this.claims.addAll(claims);
            pageOffset = 0;

            // Newest first, e.g. claims submitted 01/05 and 03/02 are ordered 03/02, then 01/05.
            this.claims.sort(Collections.reverseOrder(Comparator.comparing(c -> parseSubmittedDate(c))));

            // With no claims no page is loaded, so loadNextPage is only reached with a non-empty
            // list.
            if (this.claims.isEmpty()) {
                String error = AppUtil.formatDisplayText(AppUtil.getToolTipOrDefault("MemberDorreNix_no_claims",
                        getString(R.string.claims_member_submitted_no_claims)));
                errorText.setText(error);
                errorText.setVisibility(View.VISIBLE);
                claimsLayout.setVisibility(View.GONE);

            } else {
                loadNextPage();
            }
        }
    }

    /**
     * Copies up to ten claims starting at pageOffset and stops early at the last index. With 23
     * claims the pages start at 0, 10 and 20, and the third page adds indices 20 to 22. It needs
     * pageOffset below claims.size(), which holds because "view more" is shown only while claims
     * remain.
     */
    private void loadNextPage() {
        List<SubmittedClaim> nextPageClaims = new ArrayList<>();
        int pageCount = 10;

        for (int i = 0; i < pageCount; i++) {
            int index = pageOffset + i;
            nextPageClaims.add(claims.get(index));
            if (isLastItem(index, claims)) {
                break;
            }
        }

        claimsAdapter.addClaims(nextPageClaims);
        // Advances by the full page size even after a short page, e.g. 23 claims leave pageOffset
        // at 30.
        pageOffset += pageCount;

        // With exactly 10 claims, pageOffset becomes 10 and 10 > 10 is false, so "view more" is
        // hidden.
        if (claims.size() > pageOffset) {
            viewMoreText.setVisibility(View.VISIBLE);
        } else {
            viewMoreText.setVisibility(View.GONE);
        }
    }

    private boolean isLastItem(int index, List<SubmittedClaim> claims) {
        return index == claims.size() - 1;
    }

    @Override
    public void onFailure() {
        // Uses the same detached check as onSuccess before touching any views.
        if (!"Y".equalsIgnoreCase(AppController.getInstance().getSessionStore().getValue(keyPrefix + "DETACHED"))) {
            String error = AppUtil.formatDisplayText(AppUtil.getToolTipOrDefault("MemberDorreNix_retrieve_claims_error",
                    getString(R.string.claims_member_submitted_save_claims_error)));
            errorText.setText(error);
            errorText.setVisibility(View.VISIBLE);
            claimsLayout.setVisibility(View.GONE);
            dismissProgress();
        }
    }

    public void dismissProgress() {
        DialogManager.getInstance().dismissIfActive(getActivity());

    }

    /**
     * The view argument is unused; each click adds one more page.
     */
    private void loadMoreClaims(View view) {
        loadNextPage();
    }

    @Override
    public void onItemClick(View view, int i) {
        // The adapter received this list's claims in order from index 0, so position i is the same
        // claim object. Flipping its flag and calling notifyItemChanged rebinds only that row.
        boolean expanded = claims.get(i).isExpanded();
        claims.get(i).setExpanded(!expanded);
        claimsAdapter.notifyItemChanged(i);
    }

    private void showTitle() {
        // Title text is followed by a single space before being passed to the toolbar.
        String title = String.format("%s ", AppUtil.formatDisplayText(AppUtil.getToolTipOrDefault("MemberDorreNix_title",
                getString(R.string.claims_member_submitted_claims_title))));

        showToolbar(title, true, false, false, false);
    }

    private void showTooltip(String msg, View view) {
        // The tooltip dialog gets an empty title and is shown on the child fragment manager.
        String title = "";
        AppUtil.showTooltipDialogWithFlag(getChildFragmentManager(), title, msg, true);
    }


    @Override
    public void onDetach() {
        // Marks the fragment detached so that a pending onSuccess or onFailure skips all view
        // updates.
        AppController.getInstance().getSessionStore().putValue(keyPrefix + "DETACHED", "Y");
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
