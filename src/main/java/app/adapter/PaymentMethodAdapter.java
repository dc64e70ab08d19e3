/*
 * Shows wallet funding accounts as radio-button rows, where only the row whose index equals
 * selectedPosition is checked. Binding builds a display name from bank or funding-method fields
 * plus the last four digits and marks default and expired accounts. For expired accounts it tints
 * the radio with the error color and tells the hosting fragment to show its expired footer. A tap
 * on the radio button stores the holder's adapter position as selectedPosition, reports it to the
 * click listener, and then rebinds every row, so the old row unchecks and the new one checks.
 * Binding the checked row also records its index in the PridaliaWalletHelper singleton.
 */
package app.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.pridalia.WalletFundingAccount;
import com.zalderen.bsca.cem.ui.mvp.makeapayment.SelectPaymentMethodFragment;
import com.zalderen.bsca.cem.util.AppUtil;
import app.autopay.PridaliaWalletHelper;
import app.request.ItemViewHolder;
import tracing.ClickTracer;

import java.util.List;

/**
 * Lists funding accounts as radio rows; selectedPosition marks the checked row.
 */
public class PaymentMethodAdapter extends RecyclerView.Adapter {
    /**
     * Raw list whose elements are cast to WalletFundingAccount in bind. A null list is reported as
     * zero items, so bind is never reached for it.
     */
    private final List accounts;
    private final OnItemClickListener onItemClickListener;
    private final SelectPaymentMethodFragment presenter;
    /**
     * Index of the checked row. It starts from the constructor value, is overwritten on each radio
     * tap, and is shared by all holders because they are inner instances.
     */
    private int selectedPosition;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public PaymentMethodAdapter(List accounts, OnItemClickListener onItemClickListener,
                                SelectPaymentMethodFragment presenter, int selectedPosition) {
        this.accounts = accounts;
        this.onItemClickListener = onItemClickListener;
        this.presenter = presenter;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.payment_method_item, viewGroup, false);
        return new PaymentMethodViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return accounts != null ? accounts.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    /**
     * Delegates to the holder's own bind, which PaymentMethodViewHolder overrides.
     */
    public void bindItem(ItemViewHolder holder, int position) {
        holder.bind(position);
    }

    public class PaymentMethodViewHolder extends ItemViewHolder implements View.OnClickListener {
        private final RadioButton radioButton;
        private final CustomFontTextView nameText;
        private final CustomFontTextView defaultText;
        private final CustomFontTextView expiredText;
        private final View divider;

        public PaymentMethodViewHolder(View itemView) {
            super(itemView);

            radioButton = itemView.findViewById(R.id.item_radio_btn);
            nameText = itemView.findViewById(R.id.item_name);
            defaultText = itemView.findViewById(R.id.item_default);
            expiredText = itemView.findViewById(R.id.item_expired);
            divider = itemView.findViewById(R.id.item_divider);

            // Selection is handled through the radio button
            radioButton.setOnClickListener(this);
        }

        /**
         * ColorStateList matches state sets in order: the first entry applies when state_enabled
         * is absent (black), and the second applies when enabled (the normal blue text color).
         */
        private ColorStateList tintNormal() {
            ColorStateList tint = new ColorStateList(
                    new int[][]{
                            new int[]{-android.R.attr.state_enabled}, //disabled
                            new int[]{android.R.attr.state_enabled} //enabled
                    },
                    new int[]{
                            Color.BLACK //disabled
                            , ContextCompat.getColor(AppController.getInstance().getAppContext(), R.color.color_blue_text_vision_claims) //enabled
                    }
            );
            return tint;
        }

        /**
         * Same structure as tintNormal, but the enabled color is the error color.
         */
        private ColorStateList tintError() {
            ColorStateList tint = new ColorStateList(
                    new int[][]{
                            new int[]{-android.R.attr.state_enabled}, //disabled
                            new int[]{android.R.attr.state_enabled} //enabled
                    },
                    new int[]{
                            Color.BLACK //disabled
                            , ContextCompat.getColor(AppController.getInstance().getAppContext(), R.color.color_error_text) //enabled
                    }
            );
            return tint;
        }

        @Override
        public void bind(int position) {
            // A null element skips all setters, so the recycled row keeps its previous content.
            WalletFundingAccount wfa = (WalletFundingAccount) accounts.get(position);
            if (wfa != null) {
                String accountName = "";
                // With no bank name, the name is the funding method; with a bank name, it is the
                // account type rather than the bank name. For example, a bank name, type
                // "Checking" and last four "1234" give "Checking ****1234", and all fields blank
                // gives "Account".
                if (AppUtil.isNullOrBlank(wfa.getBankName())) {
                    if (!AppUtil.isNullOrBlank(wfa.getFundingMethod())) {
                        accountName = wfa.getFundingMethod();
                    }
                }
                else if(!AppUtil.isNullOrBlank(wfa.getBankAccountType())) {
                    accountName = wfa.getBankAccountType();
                }

                // sanity check
                if (accountName.isEmpty()) {
                    accountName = "Account";
                }

                if (!AppUtil.isNullOrBlank(wfa.getFundingAccountLastFourDigit()))
                    accountName += " ****" + wfa.getFundingAccountLastFourDigit();

                nameText.setText(accountName);

                // The expired label is shown on the row whose own account is expired
                if ("Expired".equalsIgnoreCase(wfa.getStatus())) {
                    expiredText.setVisibility(View.VISIBLE);
                }
                else {
                    expiredText.setVisibility(View.GONE);
                }

                // Runs on every bind of an expired row, so the fragment can receive
                // showExpiredFooter many times as rows scroll back into view.
                if ("Expired".equalsIgnoreCase(wfa.getStatus())) {
                    radioButton.setButtonTintList(tintError());
                    divider.setBackgroundColor(ContextCompat.getColor(AppController.getInstance().getAppContext(), R.color.color_error_text));
                    // Report to SelectPaymentMethod fragment that expired account is present
                    if (presenter != null) {
                        presenter.showExpiredFooter();
                    }
                }
                else {
                    radioButton.setButtonTintList(tintNormal());
                    divider.setBackgroundColor(ContextCompat.getColor(AppController.getInstance().getAppContext(), R.color.divider_auto_pay));
                }

                if (wfa.isDefaultFundingSourceFlag()) {
                    defaultText.setVisibility(View.VISIBLE);
                }
                else {
                    defaultText.setVisibility(View.GONE);
                }

                // Because onClick calls notifyDataSetChanged, this comparison runs again for every
                // visible row after each tap.
                if (selectedPosition == position) {
                    radioButton.setChecked(true);
                    PridaliaWalletHelper.getInstance().setSelectedIndex(position);
                } else {
                    radioButton.setChecked(false);
                }
            }
        }

        @Override
        public void onClick(View v) {
            ClickTracer.onClickEnter(v);
            try {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a layout change
                // is pending; in that case no row matches in bind.
                selectedPosition = getAdapterPosition();
                onItemClickListener.onItemClick(v, selectedPosition);
                // Rebinding all rows is what unchecks the previous selection; without it, the old
                // radio button would stay checked alongside the new one.
                notifyDataSetChanged();
            } finally {
                ClickTracer.onClickExit();
            }
        }
    }
}
