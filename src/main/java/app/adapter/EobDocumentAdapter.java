/*
 * Shows one row per processed EOB entry. A row with an item shows its creation date, an arrow and
 * an optional new badge, and opens the document when tapped. A null entry becomes a non-clickable
 * "not available" row drawn in the disabled colour, optionally prefixed by the fallback text at
 * the same index. A tap runs openEobDetails and then openDocument, which builds a file name from
 * the creation date and a string resource and looks it up in CacheManager. A cached Uri is opened
 * as a PDF; otherwise the document is requested when the network is up, or a connection error
 * dialog is shown.
 */
package app.adapter;

import android.content.DialogInterface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.pharmacyclaimshistory.eob.ProcessedEobItem;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.DocumentDownloadHandler;

import app.analytics.AnalyticsTracker;
import app.dialog2.DialogManager;
import app.quaroria.QuaroRiaFragment;
import tracing.ClickTracer;

import java.util.List;

/**
 * Displays processed EOB items; tapping an item opens the cached document or requests it.
 */

public class EobDocumentAdapter extends RecyclerView.Adapter {

    /**
     * May hold null entries, each drawn as an unavailable row. getItemCount reads its size
     * directly.
     */
    private final List items;

    /**
     * Supplies the context, activity and resources used for inflation, colours and dialogs, and is
     * passed to DocumentDownloadHandler.
     */
    private final QuaroRiaFragment fragment;

    /**
     * Indexed by the same positions as items but may be shorter. Positions past its end fall back
     * to the plain "not available" text.
     */
    private final List fallbackTexts;

    public EobDocumentAdapter(List items, QuaroRiaFragment fragment, List fallbackTexts) {
        this.items = items;
        this.fragment = fragment;
        this.fallbackTexts = fallbackTexts;
    }

    private void openEobDetails(ProcessedEobItem item, View view) {
        // The analytics event is sent on every tap, before any cache lookup or download.
        AnalyticsTracker.getInstance().trackExternalLink(this.fragment.getContext(), "Claims", "Pharmacy Claims: Monthly EOB", "View EOB Details");
        String documentId = item.getEobDocumentIdentifier();
        // The creation date serves as the base of the document's file name, and openDocument also
        // uses that name as the cache key.
        String filename = item.getProcessedEobDocumentCreationDate();
        this.openDocument(documentId, filename);
    }

    private void openDocument(String documentId, String filename) {
        // The full name is the date, one space, then the suffix string resource, and it is the
        // same key that CacheManager is queried with.
        String fullFilename = filename + " " + AppController.getInstance().getString(R.string.eob_filename_suffix);

        // A non-null Uri means a document was cached under this exact name. The handler is built
        // on both paths because each one uses it.
        Uri documentUri = (Uri) CacheManager.getInstance().get(fullFilename);
        DocumentDownloadHandler handler = new DocumentDownloadHandler(fragment, fullFilename, "");

        if (documentUri == null) {
            if (AppUtil.isNetworkAvailable()) {
                // No cached copy and the network is up, so the handler fetches the document by its
                // identifier.
                handler.requestDocument(documentId);
            } else {
                // Offline with no cached copy, only an error dialog is shown. Its button goes
                // through dismissDialog.
                DialogManager.getInstance().showDialogWithOkAndCancel(this.fragment.getActivity(), fragment.getActivity().getString(R.string.internet_connection_error), fragment.getActivity().getString(R.string.internet_connection_error_content), (dialog, which) -> EobDocumentAdapter.dismissDialog(dialog, which));
            }
        } else {
            handler.openPdf(documentUri);
        }
    }

    public void bindEobItem(EobDocumentViewHolder holder, int position) {
        ProcessedEobItem item = (ProcessedEobItem) this.items.get(position);
        if (item == null) {
            // The size check comes first so a fallbackTexts list shorter than items does not
            // throw, and blank texts are skipped.
            if (this.fallbackTexts.size() > position && !AppUtil.isNullOrBlank((String) this.fallbackTexts.get(position))) {
                // The fallback text and the not-available message are separated by six spaces.
                holder.dateView.setText((String) this.fallbackTexts.get(position) + "      " + AppController.getInstance().getString(R.string.eob_not_available_updated));
            } else {
                holder.dateView.setText(AppController.getInstance().getString(R.string.eob_not_available_updated));
            }

            holder.dateView.setTextColor(this.fragment.getResources().getColor(R.color.disable_button));
            holder.arrowView.setVisibility(View.GONE);
            // Holders are reused, so the arrow and badge are hidden explicitly here and the layout
            // is set non-clickable.
            holder.itemLayout.setClickable(false);
            holder.newBadge.setVisibility(View.GONE);
        } else {
            holder.dateView.setText(item.getProcessedEobDocumentCreationDate());
            holder.dateView.setTextColor(this.fragment.getResources().getColor(R.color.color_darkgray));
            holder.arrowView.setVisibility(View.VISIBLE);
            // Each bind installs a new listener that captures this row's item, so a recycled
            // holder opens the item it now shows.
            holder.itemLayout.setOnClickListener((view) -> {
                ClickTracer.start(view);

                try {
                    this.openEobDetails(item, view);
                } finally {
                    ClickTracer.stop();
                }

            });
            // Badge visibility is set in both branches so a recycled holder never keeps the badge
            // from an earlier row.
            if (item.isNewEob()) {
                holder.newBadge.setVisibility(View.VISIBLE);
            } else {
                holder.newBadge.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public EobDocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the fragment's activity as context rather than the parent's, while still
        // using the parent for layout params.
        View view = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.item_eob_document, parent, false);
        return new EobDocumentViewHolder(view);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        // Ignores both arguments and dismisses whatever dialog DialogManager currently holds.
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns an EobDocumentViewHolder.
        this.bindEobItem((EobDocumentViewHolder) holder, position);
    }

    public static class EobDocumentViewHolder extends RecyclerView.ViewHolder {

        private final CustomFontTextView dateView;

        private final CustomFontButton newBadge;

        private final ImageView arrowView;

        private final RelativeLayout itemLayout;

        public EobDocumentViewHolder(View view) {
            super(view);
            this.dateView = view.findViewById(R.id.tv_date);
            this.newBadge = view.findViewById(R.id.tv_new);
            this.arrowView = view.findViewById(R.id.img_arrow);
            this.itemLayout = view.findViewById(R.id.layout_rx_eob_list_item);
        }
    }
}
