/*
 * Shows a list of strings in a RecyclerView through a generated view binding, one text view per
 * row. Each TextViewHolder reads its element from the adapter's list by position.
 */
package app.facility;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.GenderAffirmingCareItemBinding;
import app.request.ItemViewHolder;

import com.zalderen.bsca.cem.util.AppUtil;

import java.util.List;

public class StringListAdapter extends RecyclerView.Adapter {

    /**
     * Must be non-null, because getItemCount calls size() on it directly.
     */
    private final List items;

    public StringListAdapter(List items)
    {
        this.items = items;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The binding is inflated without attaching to the parent, because RecyclerView adds row
        // views itself.
        GenderAffirmingCareItemBinding binding = GenderAffirmingCareItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new TextViewHolder(binding);
    }

    public void bindItem(@NonNull ItemViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder as a TextViewHolder, so the cast to
        // ItemViewHolder holds.
        bindItem((ItemViewHolder) holder, position);
    }

    private class TextViewHolder extends ItemViewHolder
    {
        /**
         * Kept so that bind can reach the row's text view without a view lookup.
         */
        GenderAffirmingCareItemBinding binding;

        public TextViewHolder(GenderAffirmingCareItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(int position) {
            // Elements must be Strings. A blank item clears the text the reused holder was
            // showing.
            String item = (String) items.get(position);
            if (!AppUtil.isBlank(item)) {
                binding.textViewServiceOffered.setText(item);
            } else {
                binding.textViewServiceOffered.setText("");
            }
        }
    }
}
