/*
 * Displays PaymentResult items as rows with an icon and a title, and forwards the tapped item to
 * an OptionListener. The adapter owns its own list: setOptions replaces the whole content and
 * triggers a full rebind. Each view holder installs its click handler once, at creation, and
 * resolves the item from its current adapter position when it is tapped.
 */
package app.finddoctor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;

import java.util.ArrayList;
import java.util.List;

import app.wallet.model.PaymentResult;

import tracing.ClickTracer;

public class LocationOptionsAdapter extends RecyclerView.Adapter {

    /**
     * Filled by copying references out of the list given to setOptions, so later changes to the
     * caller's list do not reach the adapter until setOptions is called again.
     */
    private final ArrayList options = new ArrayList<>();
    private final OptionListener listener;

    public interface OptionListener {
        void showDetails(PaymentResult option);
    }

    public class OptionViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final ImageView iconView;

        public OptionViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iconImage);
            titleView = itemView.findViewById(R.id.titleText);
            // The handler is set once per holder rather than on each bind, which is why
            // onOptionClick has to look up its position itself.
            itemView.setOnClickListener(v -> {
                ClickTracer.onClickStart(v);
                try {
                    onOptionClick(v);
                } finally {
                    ClickTracer.onClickEnd();
                }
            });
        }

        private void onOptionClick(View v) {
            // The position is read at click time, not bind time, so it follows insertions and
            // moves. It can be NO_POSITION (-1) while a change is pending, and the click is
            // then ignored.
            int position = getAbsoluteAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            PaymentResult option = (PaymentResult) options.get(position);
            listener.showDetails(option);
        }
    }

    public LocationOptionsAdapter(OptionListener listener) {
        this.listener = listener;
    }

    public void bindOption(OptionViewHolder holder, int position) {
        PaymentResult option = (PaymentResult) options.get(position);
        // A null entry is skipped, so that row keeps whatever icon and title the holder last had.
        if (option != null) {
            // The result code is passed as the image resource id, and the request code supplies
            // the title.
            holder.iconView.setImageResource(option.getResultCode());
            holder.titleView.setText(option.getRequestCode());
        }
    }

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View inflatedView = inflater.inflate(R.layout.item_find_doc_options, parent, false);
        return new OptionViewHolder(inflatedView);
    }

    public void setOptions(List list) {
        // The adapter is cleared before the new items are copied in. A null argument would throw
        // from addAll after the clear, leaving the adapter empty without a notify.
        options.clear();
        options.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindOption(((OptionViewHolder) holder), position);
    }
}
