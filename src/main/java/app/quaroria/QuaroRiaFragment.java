/*
 * Shows the monthly pharmacy EOB list, from a cached response when one exists and otherwise from a
 * fetch started through EobMonthGrouper. showEobResponse handles each response: it checks the
 * body, has the grouper build per-month items, then shows either the list or the no-EOB state. The
 * grouper's month labels go to the adapter with the items, so both come from the same groupEobs
 * call. showErrorState tells a failed request apart from an empty result.
 */
package app.quaroria;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.pharmacyclaimshistory.eob.QuaroRiaDocumentListResponse;
import com.zalderen.bsca.cem.data.model.response.pharmacyclaimshistory.eob.QuaroRiaListResponse;
import com.zalderen.bsca.cem.util.ActivityCallbacks;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import app.analytics.AnalyticsTracker;
import app.adapter.EobDocumentAdapter;
import app.dialog2.DialogManager;
import app.request.ToolbarFragment;

import java.util.List;

public class QuaroRiaFragment extends ToolbarFragment implements ActivityCallbacks {

    private RecyclerView eobList;
    private CardView bannerCard;
    private CardView listingCard;
    private CustomFontTextView errorMessage;

    private EobMonthGrouper grouper;

    public void onShowLoading() {
        showLoading();
    }

    public void onHideLoading() {
        hideLoading();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_eob_list_view, container, false);
        // A new grouper is made for each created view, so its month collections start empty before
        // this view's first grouping.
        grouper = new EobMonthGrouper(this);
        showToolbar(getString(R.string.monthly_eob_title), true, false, false, false);
        bindViews(view);
        loadEobList();
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "memberportal: Claims: Pharmacy Claims: Monthly EOB List", "memberportal", "Claims", "Pharmacy Claims");
        return view;
    }

    private void bindViews(View view) {
        eobList = view.findViewById(R.id.recycler_eob_list);
        errorMessage = view.findViewById(R.id.tv_error_message);
        listingCard = view.findViewById(R.id.card_listing);
        bannerCard = view.findViewById(R.id.view_cvs_banner);
        bannerCard.setOnClickListener(this::openPaperlessSettings);
    }

    private void loadEobList() {
        // A cached response skips both the network call and the loading dialog.
        QuaroRiaListResponse cachedList = (QuaroRiaListResponse) CacheManager.getInstance().get("pharmacy_eob_list");
        if (cachedList == null) {
            if (AppUtil.isNetworkAvailable()) {
                fetchEobList();
            } else {
                // When the device is offline and nothing is cached, the connection error replaces
                // the list.
                errorMessage.setText(getString(R.string.internet_connection_error_content));
                errorMessage.setVisibility(View.VISIBLE);
                listingCard.setVisibility(View.GONE);
            }
        } else {
            showEobResponse(cachedList);
        }
    }

    private void fetchEobList() {
        // The dialog is shown before the fetch starts; nothing in this method hides it again.
        showLoading();
        grouper.refreshFragment();
    }

    public void showEobResponse(QuaroRiaListResponse response) {
        // A missing response or body shows the no-EOB text, not the request-failed text, because
        // showErrorState gets false.
        if (response == null || response.getResponseBody() == null ) {
            showErrorState(false);
            return;
        }

        List<QuaroRiaDocumentListResponse> eobDocumentList = response.getResponseBody().getQuaroRiaDocumentResponse();
        if (eobDocumentList == null || eobDocumentList.isEmpty()) {
            showErrorState(false);
            return;
        }

        // Can be empty even when documents exist, for example when no creation date parses or the
        // anchor month is not before the current month.
        List displayList = grouper.groupEobs(eobDocumentList);

        if (displayList.isEmpty()) {
            showErrorState(false);
        } else {
            showEobList(displayList);
        }
    }

    private void showEobList(List displayList) {
        // getMonths is read after groupEobs, so the labels match displayList index for index.
        EobDocumentAdapter eobDocumentAdapter = new EobDocumentAdapter(displayList, this, grouper.getMonths());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        eobList.setLayoutManager(layoutManager);
        eobList.setAdapter(eobDocumentAdapter);
        // The cache size equals the item count, so rows scrolled off screen keep their views
        // instead of being rebound.
        eobList.setItemViewCacheSize(displayList.size());
        listingCard.setVisibility(View.VISIBLE);
        if (AppUtil.isCvsBannerEnabled()) {
            bannerCard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * true shows the generic error text; false shows the no-EOB text and, when enabled, the
     * banner. Both paths hide the listing card.
     */
    public void showErrorState(boolean requestFailed) {
        if (requestFailed) {
            errorMessage.setText(getString(R.string.something_went_wrong_content));
        } else {
            if (AppUtil.isCvsBannerEnabled()) {
                bannerCard.setVisibility(View.VISIBLE);
            }
            errorMessage.setText(getString(R.string.eob_none));
        }
        errorMessage.setVisibility(View.VISIBLE);
        listingCard.setVisibility(View.GONE);
    }

    public void showLoading() {
        Dialog dialog = DialogManager.getInstance().getCurrentDialog();
        // Shows a dialog only when none is already showing, so repeated calls don't stack loading
        // dialogs.
        if (dialog == null || !dialog.isShowing()) {
            DialogManager.getInstance().showLoadingOnUiThread(getActivity());
        }
    }

    public void hideLoading() {
        Dialog dialog = DialogManager.getInstance().getCurrentDialog();
        if (dialog != null && dialog.isShowing()) {
            DialogManager.getInstance().dismissIfActive(getActivity());
        }
    }

    private void openPaperlessSettings(View v) {
        AnalyticsTracker.getInstance().trackScreenEvent(
                "Claims",
                "Pharmacy Claims: Monthly EOB", "Go Paperless", "Pharmacy Claims");
        AppUtil.openWebLink("https://www.caremark.com/setMyAlerts?newLogin=yes", requireActivity(), false, "");
    }

}
