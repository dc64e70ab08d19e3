/*
 * Shows family members as tappable name chips, with one selected at a time. Each
 * DependantViewHolder styles its name from the member's view type: SELECTED uses the oval drawable
 * with white text, and every other type uses the white drawable with blue trim. A tap reports the
 * member and its position to the FamilyMemberClickListener, then marks every member NOT_SELECTED,
 * marks the tapped one SELECTED and redraws all rows. Selection state is kept on the
 * CareGapsFamilyMember objects in the list that was passed in, so the caller's objects are changed
 * in place.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.healthreminders.CareGapsFamilyMember;

import java.util.List;

import app.request.ItemViewHolder;
import resources.DrawableLoader;
import tracing.ClickTracer;

public class MelriRenFamilyMemberAdapter extends RecyclerView.Adapter {

    /**
     * Kept as the reference passed in; the selection writes go into these same member objects.
     */
    private final List<CareGapsFamilyMember> familyMembers;
    private final Context context;
    private final FamilyMemberClickListener familyMemberClicked;

    public MelriRenFamilyMemberAdapter(final List<CareGapsFamilyMember> familyMembers,
                                      final Context context,
                                      final FamilyMemberClickListener familyMemberClicked) {
        this.familyMembers = familyMembers;
        this.context = context;
        this.familyMemberClicked = familyMemberClicked;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, or this call throws.
        return familyMembers.size();
    }

    /**
     * Delegates to the holder's own bind, so the per-row work lives in DependantViewHolder.
     */
    public void bindItem(final ItemViewHolder holder, final int position) {
        holder.bind(position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_care_gap_dependants, parent, false);
        return new DependantViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    private class DependantViewHolder extends ItemViewHolder {

        CustomFontTextView nameView;

        public DependantViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.dependants_name);
        }

        @Override
        public void bind(final int position) {
            // Padding is read before the background changes and restored afterwards, because
            // setBackground can replace a view's padding with the new drawable's padding.
            int left = nameView.getPaddingLeft();
            int right = nameView.getPaddingRight();
            int top = nameView.getPaddingTop();
            int bottom = nameView.getPaddingBottom();
            // Any view type other than SELECTED, including null, takes the unselected style.
            if (CareGapsFamilyMember.ViewType.SELECTED.equals(familyMembers.get(position).getViewType())) {
                nameView.setText(familyMembers.get(position).getName());
                nameView.setBackground(DrawableLoader.getDrawable(context, R.drawable.shape_blue_phonenumber_oval));
                nameView.setTextColor(context.getColor(R.color.color_white));

            } else {
                nameView.setText(familyMembers.get(position).getName());
                nameView.setBackground(DrawableLoader.getDrawable(context, R.drawable.button_rounded_white_blue_trim));
                nameView.setTextColor(context.getColor(R.color.color_blue_text_vision_claims));
            }

            nameView.setPadding(left, top, right, bottom);
            // The handler captures this bind's position; notifyDataSetChanged after a tap rebinds
            // every row, so each captured position is set again.
            nameView.setOnClickListener(v -> {
                        ClickTracer.onClickEnter(v);
                        try {
                            this.selectMember(position, v);
                        } finally {
                            ClickTracer.onClickExit();
                        }
                    }
            );
        }

        /**
         * The listener runs before the selection moves, so inside the callback the tapped member
         * still has its old view type and the previously selected member still reads SELECTED.
         */
        private void selectMember(int position, View view) {
            // The listener gets the member and the position captured at bind time, so the two
            // always refer to the same entry.
            familyMemberClicked.onFamilyMemberClicked(familyMembers.get(position), position);
            // Clearing every member before setting one leaves exactly one SELECTED, even when the
            // tapped member was already selected.
            familyMembers.forEach(familyMember -> {
                        this.deselectMember(familyMember);
                    }
            );
            familyMembers.get(position).setViewType(CareGapsFamilyMember.ViewType.SELECTED);
            // A full refresh is used because both the old and the new selected rows change style,
            // and the old row's position is not tracked.
            notifyDataSetChanged();
        }

        private void deselectMember(CareGapsFamilyMember familyMember) {
            familyMember.setViewType(CareGapsFamilyMember.ViewType.NOT_SELECTED);
        }


    }

    public interface FamilyMemberClickListener {
        void onFamilyMemberClicked(CareGapsFamilyMember familyMember, int position);
    }

    @Override
    public String toString() {
        // The string embeds the whole member list and the context through their own toString
        // methods.
        return "MelriRenFamilyMemberAdapter{" +
                "familyMembers=" + familyMembers +
                ", context=" + context +
                ", familyMemberClicked=" + familyMemberClicked +
                '}';
    }
}
