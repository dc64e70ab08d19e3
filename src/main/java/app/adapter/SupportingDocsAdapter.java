/*
 * Backs a RecyclerView list of supporting documents, where each row shows a first and last name
 * and a close icon. A running total of the documents' amounts is kept next to the list.
 * addDocument puts a document at the front and adds its amount. A tap on a row's close icon
 * removes that document and subtracts its amount. Both paths redraw the whole list and then call
 * the listener, so the host can read getTotal or getDocuments afresh.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.ArrayList;

import app.claims.services.FieldView;
import tracing.ClickTracer;
import app.logging.LoggerProvider;

public class SupportingDocsAdapter extends RecyclerView.Adapter implements LoggerProvider {
    /**
     * Held by reference, not copied, so the caller sees every add and remove made here. A null
     * list counts as empty in getItemCount.
     */
    private ArrayList documents;
    /**
     * Sum of the amounts in the list. Adding documents of 10.5 and 4.5 gives 15.0, and removing
     * the first leaves 4.5. setDocuments and setTotal each change only one of the two, so a caller
     * replacing the list sets the matching total itself.
     */
    private double total;
    private final SupportingDocsListener listener;

    public SupportingDocsAdapter(ArrayList documents, SupportingDocsListener listener) {
        this.documents = documents;
        this.listener = listener;
    }

    private void removeDocument(FieldView document) {
        this.documents.remove(document);
        double amount = document.getAmount();
        this.total -= amount;
        // Redraws every row, so each close listener is rebuilt against the item now at that
        // position.
        notifyDataSetChanged();
        this.listener.onDocumentsChanged();
    }

    public void addDocument(FieldView document) {
        this.total += document.getAmount();
        // Index 0 puts the newest document at the top of the list.
        this.documents.add(0, document);
        notifyDataSetChanged();
        this.listener.onDocumentsChanged();
    }

    @Override
    public SupportingDocsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.supporting_documents_item, parent, false);
        return new SupportingDocsAdapter.ViewHolder(itemView);
    }

    /**
     * A null entry leaves the row's views as they were, with no new listener or text.
     */
    public void bindItem(SupportingDocsAdapter.ViewHolder holder, int position) {
        FieldView item = (FieldView) documents.get(position);
        if (item != null) {
            // The lambda captures the item itself, not its position, so the close tap removes that
            // exact object.
            holder.closeButton.setOnClickListener(v -> {
                ClickTracer.begin(v);
                try {
                    onCloseClicked(item, v);
                } finally {
                    ClickTracer.end();
                }
            });
            String firstName = item.getFirstName();
            String lastName = item.getLastName();
            // Only when both names are blank is the text cleared; if just one is blank the other
            // is shown with a space, and a null name prints as empty.
            if (AppUtil.isBlank(firstName) && AppUtil.isBlank(lastName))
                holder.fileNameText.setText("");
            else
                holder.fileNameText.setText(String.format("%s %s", firstName != null ? firstName : "", lastName != null ? lastName : ""));
        }
    }

    private void onCloseClicked(FieldView document, View v) {
        removeDocument(document);
    }

    @Override
    public int getItemCount() {
        return this.documents != null ? this.documents.size() : 0;
    }

    public ArrayList getDocuments() {
        return this.documents;
    }

    public double getTotal() {
        return this.total;
    }

    public void setDocuments(ArrayList documents) {
        this.documents = documents;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SupportingDocsAdapter.ViewHolder holder = (SupportingDocsAdapter.ViewHolder) viewHolder;
        this.bindItem(holder, position);
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public interface SupportingDocsListener {
        void onDocumentsChanged();
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        TextView fileNameText;
        ImageView closeButton;
        ImageView docIcon;

        public ViewHolder(View view) {
            super(view);
            this.fileNameText = (TextView) view.findViewById(R.id.txt_file_name);
            this.closeButton = (ImageView) view.findViewById(R.id.img_close);
            this.docIcon = (ImageView) view.findViewById(R.id.img_doc);
        }
    }
}
