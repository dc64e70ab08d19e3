/*
 * Shows package size entries in a RecyclerView, one row per entry, labelled by
 * BenefitTextFormatter.formatPackageSize. A row whose label equals selectedName, ignoring case,
 * gets a check icon, a highlighted background and a semibold font; other rows get the plain style.
 * A click passes the entry at the row's current position to the ItemClickListener.
 */
package app.drugprice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.data.model.response.drugsearch.Data;
import com.zalderen.bsca.cem.util.AppUtil;

import app.benefit.BenefitTextFormatter;
import app.binding.SearchDrugDetailCellBinding;
import app.request.ItemViewHolder;
import tracing.ClickTracer;

import java.util.List;

/**
 * Lists package sizes and marks the selected one.
 */
public class PackageSizeAdapter extends RecyclerView.Adapter<ItemViewHolder> {

  /**
   * Stored by reference, so getItemCount and clicks read the caller's list as it is at that
   * moment.
   */
  private final List<Data> items;
  private final ItemClickListener listener;
  /**
   * Compared with each formatted label, not with the raw package size; blank or null marks no row.
   */
  private final String selectedName;

  /**
   * @param items the entries to show
   * @param selectedName the text of the entry to mark as selected
   * @param listener notified when an entry is clicked
   */
  public PackageSizeAdapter(List<Data> items, String selectedName, ItemClickListener listener) {
    this.items = items;
    this.selectedName = selectedName;
    this.listener = listener;
  }

  @NonNull
  @Override
  public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new SuggestionViewHolder(SearchDrugDetailCellBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
    holder.bind(position);
  }

  private class SuggestionViewHolder extends ItemViewHolder {

    private final SearchDrugDetailCellBinding binding;

    public SuggestionViewHolder(SearchDrugDetailCellBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
      // Set once per holder, with the position read at click time, since a recycled holder can
      // show a different row.
      binding.getRoot().setOnClickListener(view -> {
        ClickTracer.enterClick(view);
        try {
          // If the row has been removed, the absolute position can be NO_POSITION (-1), and then
          // the click is ignored.
          int position = this.getAbsoluteAdapterPosition();
          if (position == RecyclerView.NO_POSITION) {
            return;
          }
          listener.onItemClick(items.get(position));
        } finally {
          ClickTracer.exitClick();
        }
      });
    }

    @Override
    public void bind(int position) {
      Data suggestionItem = items.get(position);
      if (suggestionItem != null) {
        String displayName = BenefitTextFormatter.formatPackageSize(suggestionItem, suggestionItem.getPackageSize());
        binding.textViewDetailName.setText(displayName);
        // Both branches set the icon, background and font, because a recycled holder keeps the
        // style of the row it showed before.
        if (!AppUtil.isBlank(selectedName) && selectedName.equalsIgnoreCase(displayName)) {
          binding.imageViewSelected.setVisibility(View.VISIBLE);
          binding.getRoot().setBackground(AppUtil.getDrawableById(itemView.getContext(), R.color.no_alt_color));
          binding.textViewDetailName.setTypeface(BenefitTextFormatter.getSemiboldTypeface());
        } else {
          binding.imageViewSelected.setVisibility(View.GONE);
          binding.getRoot().setBackground(AppUtil.getDrawableById(itemView.getContext(), R.color.color_white));
          binding.textViewDetailName.setTypeface(BenefitTextFormatter.getRegularTypeface());
        }
      }
    }
  }

  // -----------------------------------------------------------------------
  // ITEM CLICK LISTENER
  // -----------------------------------------------------------------------
  public interface ItemClickListener {
    /**
     * @param item the clicked entry
     */
    void onItemClick(Data item);
  }
}
