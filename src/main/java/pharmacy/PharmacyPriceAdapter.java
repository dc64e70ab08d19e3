/*
 * Binds a list of pharmacies to rows that show each pharmacy's details and the price of one
 * prescribed drug, which moves through the NEW, FETCH or LOOK_UP, FETCHING, and then FETCHED or
 * ERROR states. All row state lives in the shared pharmacies list; the view holders only read it
 * on bind and write it when a reply arrives. A price request is sent through SelviFenHandler with
 * the holder as callback and the row position as transaction id, and the reply uses that id to
 * find its row again. The first seven rows fetch on their own when bound, while later rows show a
 * look-up link that stays disabled while any row is FETCHING. Replies store the price or an error,
 * report it to PriceListener, and mark completion for the first maxSelections rows so
 * SelectionListener learns when all of them have answered.
 */
package pharmacy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.data.model.request.selvifen.RxDdpRequestBody;
import com.zalderen.bsca.cem.data.model.request.selvifen.RxMedicationRequest;
import com.zalderen.bsca.cem.data.model.request.selvifen.RxPharmacyRequest;
import com.zalderen.bsca.cem.data.model.response.drugsearch.Autosuggestions;
import com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.DrugPriceFetchState;
import com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.DrugPriceFetched;
import com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.PharmacyState;
import com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.RxPrescriptionsData;
import com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.ddpresponse.RxCurrentMedicationResponse;
import com.zalderen.bsca.cem.util.AppUtil;

import app.benefit.BenefitTextFormatter;
import app.binding.ListItemPharmacyComparisonBinding;
import app.logging.LoggerProvider;
import app.renravel.SelviFenHandler;
import tracing.ClickTracer;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class PharmacyPriceAdapter extends RecyclerView.Adapter<PharmacyPriceAdapter.PriceViewHolder> implements LoggerProvider {

    private static final String TAG = "k";
    private final Context context;
    private final List<PharmacyState> pharmacies;
    private final RxPrescriptionsData prescriptionsData;
    private final SelectionListener selectionListener;
    private int maxSelections = 0;
    /**
     * Starts at -10, which no adapter position can equal, so no row is highlighted until
     * setHighlightedPosition is called.
     */
    private int highlightedPosition = -10;
    private final PriceListener priceListener;
    private final PharmacyClickListener clickListener;
    /**
     * Maps positions below maxSelections to whether their fetch has answered: false when first
     * bound, true once a reply or removal arrives; while maxSelections is 0, nothing is added.
     */
    private final HashMap<Integer, Boolean> completionMap = new HashMap<>();

    public PharmacyPriceAdapter(Context context,
                                List<PharmacyState> pharmacies,
                                RxPrescriptionsData prescriptionsData,
                                SelectionListener selectionListener,
                                PriceListener priceListener,
                                PharmacyClickListener clickListener) {
        this.context = context;
        this.pharmacies = pharmacies;
        this.prescriptionsData = prescriptionsData;
        this.selectionListener = selectionListener;
        this.priceListener = priceListener;
        this.clickListener = clickListener;
    }

    // Look-up buttons stay disabled while any price request is in progress
    private void updateLookUpButtonState(int position) {
        if (isAnyPriceFetching()) {
            pharmacies.get(position).getDrugPriceFetched().setLookUpButtonEnabled(false);
            pharmacies.get(position).getDrugPriceFetched().setTextColor(context.getColor(R.color.disable_button));
        } else {
            pharmacies.get(position).getDrugPriceFetched().setLookUpButtonEnabled(true);
            pharmacies.get(position).getDrugPriceFetched().setTextColor(context.getColor(R.color.colorButtonBG));
        }
    }

    /**
     * Scans every row, not only visible ones, so a fetch for a row scrolled off screen still keeps
     * the links disabled.
     */
    private boolean isAnyPriceFetching() {
        // A one-slot array is used because the forEach lambda can only capture effectively final
        // locals, yet needs to set the result.
        boolean[] fetching = {false};
        pharmacies.forEach(state -> markIfFetching(fetching, state));
        return fetching[0];
    }

    private static void markIfFetching(boolean[] fetching, PharmacyState state) {
        // Only FETCHING counts; FETCH rows have not yet sent their request, and a null state is
        // skipped without error.
        if (state.getDrugPriceFetched().getState() != null
                && state.getDrugPriceFetched().getState() == DrugPriceFetchState.FETCHING) {
            fetching[0] = true;
        }
    }

    @Override
    public void onBindViewHolder(PriceViewHolder holder, int position) {
        // The first seven pharmacies fetch their price automatically, the rest wait for a look-up tap
        if (position < 7 && !pharmacies.get(position).getDrugPriceFetched().isHasFetched()
                && AppUtil.isNullOrEmpty(pharmacies.get(position).getDrugPriceFetched().getPriceFetched())
                && pharmacies.get(position).getDrugPriceFetched().getFetchTries() == 0
                && pharmacies.get(position).getDrugPriceFetched().getState().equals(DrugPriceFetchState.NEW)) {
            pharmacies.get(position).getDrugPriceFetched().setState(DrugPriceFetchState.FETCH);
            pharmacies.get(position).getDrugPriceFetched().setHasFetched(true);
            updateLookUpButtonState(position);
        }
        // Rows from index 7 on switch from NEW to LOOK_UP only once; after that their state is
        // driven by clicks and replies.
        if (position >= 7 && pharmacies.get(position).getDrugPriceFetched().getState().equals(DrugPriceFetchState.NEW)) {
            pharmacies.get(position).getDrugPriceFetched().setState(DrugPriceFetchState.LOOK_UP);
            updateLookUpButtonState(position);
        }
        // Adds a false entry for each row below maxSelections the first time it is bound, and
        // putIfAbsent keeps a row that has already answered from being reset to false. For
        // example, with maxSelections 3, binding rows 0, 1 and 2 fills the map with three false
        // entries.
        if (position < maxSelections && completionMap.size() < maxSelections) {
            completionMap.putIfAbsent(position, Boolean.FALSE);
        }
        // Keeps each holder out of the recycle pool, so a holder handed to a pending request as
        // its callback is not rebound to another row before the reply arrives.
        holder.setIsRecyclable(false);
        holder.bind();
    }

    @Override
    public PriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ListItemPharmacyComparisonBinding binding =
                ListItemPharmacyComparisonBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new PriceViewHolder(binding);
    }

    public void setHighlightedPosition(int highlightedPosition) {
        this.highlightedPosition = highlightedPosition;
        // Rebinds every row, since any row may have been the old or the new highlighted one.
        notifyDataSetChanged();
    }

    public void setMaxSelections(int maxSelections) {
        this.maxSelections = maxSelections;
        // Rebinding lets onBindViewHolder add completion entries for rows now inside the new
        // limit.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return pharmacies.size();
    }

    public interface PharmacyClickListener {
        void onItemClick(PharmacyState pharmacyState, int position);
    }

    public interface SelectionListener {
        void onSelectionChanged(int position, boolean allFetched, int maxSelections);
    }

    public interface PriceListener {
        void onPriceUpdated(PharmacyState pharmacyState, int position);
    }

    /**
     * Renders one row from the shared list and also receives the price reply for that row's
     * request, writing the result back into the list.
     */
    public class PriceViewHolder extends RecyclerView.ViewHolder implements RxMedicationCallback {
        private final ListItemPharmacyComparisonBinding binding;

        public PriceViewHolder(ListItemPharmacyComparisonBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The row click is set once per holder; the position is read when the click happens,
            // not when the holder is created.
            this.binding.getRoot().setOnClickListener(v -> traceItemClick(this, v));
        }

        public void bind() {
            // The position is read fresh on each bind and passed down, so every helper below uses
            // the same index for this bind.
            int position = getBindingAdapterPosition();
            if (PharmacyPriceAdapter.this.highlightedPosition == position) {
                binding.getRoot().setBackground(AppUtil.getBackgroundDrawable(itemView.getContext(), R.color.no_alt_color));
            } else {
                binding.getRoot().setBackground(AppUtil.getBackgroundDrawable(itemView.getContext(), R.color.color_white));
            }
            bindState(position);
            setClickListeners(position);
        }

        private void bindState(int position) {
            bindPharmacyDetails(position);

            // The stored state alone selects the row's look. FETCH both shows the spinner and
            // fires the request, and the request moves the row on to FETCHING, so later binds only
            // show the spinner.
            switch (Objects.requireNonNull(PharmacyPriceAdapter.this.pharmacies.get(position).getDrugPriceFetched()).getState()) {
                case NEW:
                    break;
                case FETCH:
                    showPriceButton();
                    requestDrugPrice(position);
                    break;
                case LOOK_UP:
                    showLookUpButton(position);
                    break;
                case FETCHING:
                    showPriceButton();
                    break;
                case FETCHED:
                    showFetchedPrice(position);
                    break;
                // TRY_AGAIN shows the try-again layout, not the spinner, despite the helper's
                // name.
                case TRY_AGAIN:
                    showLoadingState();
                    break;
                case ERROR:
                default:
                    showErrorState(position);
                    break;
            }
        }

        private void bindPharmacyDetails(int position) {
            Autosuggestions pharmacyDetails = PharmacyPriceAdapter.this.pharmacies.get(position).getPharmacyDetails();

            // Name, address, city/state/zip, distance and phone are rewritten on every bind, so
            // the row always shows its current pharmacy.
            binding.textViewPharmacyName.setText(
                    BenefitTextFormatter.formatPharmacyName(
                            pharmacyDetails.getPharmacyName(),
                            PharmacyPriceAdapter.this.context
                    )
            );

            binding.textViewPharmacyAddressOne.setText(AppUtil.formatAddress(pharmacyDetails.getAddress1()));
            binding.textViewPharmacyAddressTwo.setText(
                    BenefitTextFormatter.formatCityStateZip(
                            pharmacyDetails.getCity(),
                            pharmacyDetails.getState(),
                            pharmacyDetails.getZip()
                    )
            );

            binding.textViewPharmacyDistance.setVisibility(View.VISIBLE);
            binding.textViewPharmacyDistance.setText(BenefitTextFormatter.formatDistance(pharmacyDetails.getDistanceFrmSource(),
                    context));

            String phone = PharmacyPriceAdapter.this.pharmacies.get(position).getPharmacyDetails().getPharmacyPhone();

            // The whole phone layout is hidden when there is no number, so no empty phone line
            // remains.
            if (AppUtil.isNullOrEmpty(phone)) {
                binding.layoutPhone.setVisibility(View.GONE);
            } else {
                binding.textViewPhone.setText(BenefitTextFormatter.formatPhoneNumber(phone, PharmacyPriceAdapter.this.context));
                binding.layoutPhone.setVisibility(View.VISIBLE);
            }

            // The top row has no divider above it; every other row does.
            if (position == 0) {
                binding.viewDivider.setVisibility(View.GONE);
            } else {
                binding.viewDivider.setVisibility(View.VISIBLE);
            }
        }

        private void setClickListeners(int position) {
            // Listeners are reset on each bind with this bind's position, so a tap always acts on
            // the row last bound to this holder.
            binding.textViewLookUpPrice.setOnClickListener(v -> traceLookUpClick(this, position, v));
            binding.textViewTryAgain.setOnClickListener(v -> traceRetryClick(this, position, v));
        }

        private void onLookUpClicked(int position, View view) {
            DrugPriceFetched fetched = PharmacyPriceAdapter.this.pharmacies.get(position).getDrugPriceFetched();
            // A disabled link ignores taps, which keeps a second look-up from starting while
            // another fetch is open.
            if(fetched != null && fetched.isLookUpButtonEnabled()) {
                showPriceButton();
                // Greys out and disables every LOOK_UP row, this one included, then rebinds.
                // Because the rebind runs in a later layout pass, requestDrugPrice below has
                // already set this row to FETCHING by then, so it keeps the spinner.
                updateAllLookUpButtons(false, PharmacyPriceAdapter.this.context.getColor(R.color.disable_button));
                requestDrugPrice(position);
            }
        }

        private void onRetryClicked(int position, View view) {
            // Retry does not check whether the links are enabled; it starts a new request for this
            // row straight away.
            showPriceButton();
            requestDrugPrice(position);
        }

        private void showLookUpButton(int position) {
            binding.textViewLookUpPrice.setText(BenefitTextFormatter.underline(PharmacyPriceAdapter.this.context.getString(R.string.look_up_price)));
            binding.textViewDrugPrice.setVisibility(View.GONE);
            binding.textViewLookUpPrice.setVisibility(View.VISIBLE);

            DrugPriceFetched drugPriceFetched = PharmacyPriceAdapter.this.pharmacies.get(position).getDrugPriceFetched();

            // The colour comes from the row state, so a rebind keeps the disabled grey while other
            // fetches run.
            if (drugPriceFetched != null ) {
                binding.textViewLookUpPrice.setTextColor(drugPriceFetched.getTextColor());
            }

            binding.layoutFetchingPrice.setVisibility(View.GONE);
            binding.layoutTryAgain.setVisibility(View.GONE);
            binding.textViewError.setVisibility(View.GONE);
            // The distance line stays visible in this state and in the spinner state; only the
            // try-again layout hides it.
            binding.textViewPharmacyDistance.setVisibility(View.VISIBLE);
        }

        private void showPriceButton() {
            binding.textViewDrugPrice.setVisibility(View.GONE);
            binding.textViewLookUpPrice.setVisibility(View.GONE);
            binding.layoutFetchingPrice.setVisibility(View.VISIBLE);
            binding.layoutTryAgain.setVisibility(View.GONE);
            binding.textViewError.setVisibility(View.GONE);
            binding.textViewPharmacyDistance.setVisibility(View.VISIBLE);
        }

        private void requestDrugPrice(int position) {
            // FETCHING is set before the request is sent, so a rebind during the wait neither
            // sends a second request nor re-enables the look-up links.
            PharmacyPriceAdapter.this.pharmacies.get(position).getDrugPriceFetched().setState(DrugPriceFetchState.FETCHING);
            Autosuggestions pharmacyDetails = PharmacyPriceAdapter.this.pharmacies.get(position).getPharmacyDetails();
            RxDdpRequestBody request = new RxDdpRequestBody();
            RxPharmacyRequest rxPharmacyRequest = new RxPharmacyRequest();
            // The pharmacy is identified by its NPI; the medication part uses the NDC, quantity
            // and days supply from the shared prescription data, with the numbers sent as strings.
            rxPharmacyRequest.setNpi(pharmacyDetails.getPharmacyNpi());

            RxMedicationRequest rxMedicationRequest = new RxMedicationRequest();
            rxMedicationRequest.setNdc(PharmacyPriceAdapter.this.prescriptionsData.getNdc());
            rxMedicationRequest.setQuantity(String.valueOf(PharmacyPriceAdapter.this.prescriptionsData.getQuantity()));
            rxMedicationRequest.setDaysSupply(String.valueOf(PharmacyPriceAdapter.this.prescriptionsData.getDaysSupply()));
            rxMedicationRequest.setQuantityUnitOfMeasure("");

            // The request body carries an array of medication requests, here holding exactly one.
            RxMedicationRequest[] medicationRequests = {rxMedicationRequest};
            request.setMedicationRequest(medicationRequests);
            request.setRxPharmacyRequest(rxPharmacyRequest);
            // The row position is passed as the transaction id and comes back in
            // onMedicationSelected or onMedicationRemoved, where it is used directly as an index
            // into pharmacies.
            SelviFenHandler.getInstance().sendDdpRequest(request, this, position);
        }

        private void showFetchedPrice(int position) {
            binding.textViewDrugPrice.setVisibility(View.VISIBLE);
            // Shows the price string stored when the reply arrived, so a rebind shows the same
            // text without fetching again.
            binding.textViewDrugPrice.setText(PharmacyPriceAdapter.this.pharmacies.get(position).getDrugPriceFetched().getPriceFetched());
            binding.layoutTryAgain.setVisibility(View.GONE);
            binding.textViewPharmacyDistance.setVisibility(View.VISIBLE);
            binding.layoutFetchingPrice.setVisibility(View.GONE);
            binding.textViewError.setVisibility(View.GONE);
            binding.textViewPharmacyDistance.setVisibility(View.VISIBLE);
        }

        private void showLoadingState() {
            binding.textViewDrugPrice.setVisibility(View.GONE);
            binding.textViewLookUpPrice.setVisibility(View.GONE);
            binding.layoutFetchingPrice.setVisibility(View.GONE);
            binding.layoutTryAgain.setVisibility(View.VISIBLE);
            binding.textViewError.setVisibility(View.GONE);
            binding.textViewPharmacyDistance.setVisibility(View.GONE);
        }

        private void showErrorState(int position) {
            // Falls back to the generic fetch-error text when the row or its price data is
            // missing; otherwise the message depends on whether the last reply had no price.
            if (PharmacyPriceAdapter.this.pharmacies == null ||
                    PharmacyPriceAdapter.this.pharmacies.get(position) == null ||
                    PharmacyPriceAdapter.this.pharmacies.get(position).getDrugPriceFetched() == null ||
                    PharmacyPriceAdapter.this.pharmacies.size() <= position) {

                binding.textViewError.setText(PharmacyPriceAdapter.this.context.getString(R.string.error_fetching_price));

            } else {

                binding.textViewError.setText(BenefitTextFormatter.getPriceErrorMessage(PharmacyPriceAdapter.this.context,
                        PharmacyPriceAdapter.this.pharmacies.get(position).getDrugPriceFetched().isPriceNull()));
            }

            // Only the error text stays visible; unlike the other states, the distance line is
            // left as it was.
            binding.textViewDrugPrice.setVisibility(View.GONE);
            binding.textViewLookUpPrice.setVisibility(View.GONE);
            binding.layoutFetchingPrice.setVisibility(View.GONE);
            binding.layoutTryAgain.setVisibility(View.GONE);
            binding.textViewError.setVisibility(View.VISIBLE);
        }

        @Override
        public void onMedicationSelected(RxCurrentMedicationResponse rxCurrentMedicationResponse,
                                         int transactionId) {

            try {
                // Any reply, price or not, ends the wait for this row, so look-up links are turned
                // back on before the row is updated once no other request is open.
                if (!isOtherPriceFetching(transactionId)) {
                    updateAllLookUpButtons(true, PharmacyPriceAdapter.this.context.getColor(R.color.colorButtonBG));
                }
                // Marks completion before validating the row, so SelectionListener hears about
                // every reply for the first maxSelections rows, even one that ends in an error.
                markFetchComplete(transactionId);

                if (PharmacyPriceAdapter.this.pharmacies == null ||
                        PharmacyPriceAdapter.this.pharmacies.get(transactionId) == null ||
                        PharmacyPriceAdapter.this.pharmacies.get(transactionId).getDrugPriceFetched() == null ||
                        PharmacyPriceAdapter.this.pharmacies.size() <= transactionId) {

                    showErrorState(transactionId);
                    return;
                }

                Double price = rxCurrentMedicationResponse.getPatientCost();
                // A missing or NaN cost is treated as a failed fetch: isPriceNull is set so the
                // error text can say no price was found, and the retry count goes up.
                if (null != price && !price.isNaN()) {
                    // Formats with two decimals and a US locale, then strips the spaces. For
                    // example, 12.5 becomes "$ 12.50" and then "$12.50"; 3 becomes "$3.00".
                    String formattedPrice = String.format(Locale.US, "%s%.2f", "$ ", price).replace(" ", "").trim();
                    // State and price are stored in the list before the row is drawn, so a later
                    // rebind shows the same price through showFetchedPrice.
                    PharmacyPriceAdapter.this.pharmacies.get(transactionId).getDrugPriceFetched().setState(DrugPriceFetchState.FETCHED);
                    PharmacyPriceAdapter.this.pharmacies.get(transactionId).getDrugPriceFetched().setPriceFetched(formattedPrice);
                    showPrice(formattedPrice);
                    PharmacyPriceAdapter.this.priceListener.onPriceUpdated(PharmacyPriceAdapter.this.pharmacies.get(transactionId), transactionId);
                    PharmacyPriceAdapter.this.pharmacies.get(transactionId).getDrugPriceFetched().setIsPriceNull(false);
                } else {
                    PharmacyPriceAdapter.this.pharmacies.get(transactionId).getDrugPriceFetched().setIsPriceNull(true);
                    PriceViewHolder.this.handleFetchError(transactionId);
                }
            }
            catch (Exception e) {
                logger.logException(TAG, e);
            }

        }

        /**
         * Draws the freshly formatted price directly, so the row updates without waiting for a
         * rebind.
         */
        private void showPrice(String price) {
            binding.textViewDrugPrice.setVisibility(View.VISIBLE);
            binding.textViewDrugPrice.setText(price);
            binding.textViewLookUpPrice.setVisibility(View.GONE);
            binding.layoutFetchingPrice.setVisibility(View.GONE);
            binding.layoutTryAgain.setVisibility(View.GONE);
            binding.textViewError.setVisibility(View.GONE);
            binding.textViewPharmacyDistance.setVisibility(View.VISIBLE);
        }

        private boolean isOtherPriceFetching(int position) {
            for (int i = 0; i < PharmacyPriceAdapter.this.pharmacies.size(); i++) {
                // Compares each row's state with FETCHING by identity, which is enough for enum
                // constants; a row whose state is null never counts as fetching.
                if (i != position && PharmacyPriceAdapter.this.pharmacies.get(i).getDrugPriceFetched().getState() == DrugPriceFetchState.FETCHING) {
                    return true;
                }
            }
            return false;
        }

        private void updateAllLookUpButtons(boolean enabled, int color) {
            PharmacyPriceAdapter.this.pharmacies.forEach(p -> updateLookUpState(enabled, color, p));
            // The rebind is what shows the new enabled flags and colours on the screen, since they
            // are only read in showLookUpButton.
            PharmacyPriceAdapter.this.notifyDataSetChanged();
        }

        private static void updateLookUpState(boolean enabled, int color, PharmacyState state) {
            // Only LOOK_UP rows change; rows that are fetching, priced or in error keep their own
            // display.
            if (state.getDrugPriceFetched().getState() == DrugPriceFetchState.LOOK_UP) {
                state.getDrugPriceFetched().setLookUpButtonEnabled(enabled);
                state.getDrugPriceFetched().setTextColor(color);
            }
        }

        @Override
        public void onMedicationRemoved(int position) {
            // A removed medication is handled like a failed fetch: links are re-enabled once no
            // other request is open, completion is marked, and the retry count goes up.
            if (!isOtherPriceFetching(position)) {
                updateAllLookUpButtons(true, PharmacyPriceAdapter.this.context.getColor(R.color.colorButtonBG));
            }
            markFetchComplete(position);
            handleFetchError(position);
        }

        private void handleFetchError(int transactionId) {
            try {
                // When the row or its price data is missing, the method only shows the error and
                // neither counts a try nor notifies the listener.
                if(PharmacyPriceAdapter.this.pharmacies != null &&
                        PharmacyPriceAdapter.this.pharmacies.get(transactionId) != null &&
                        PharmacyPriceAdapter.this.pharmacies.get(transactionId).getDrugPriceFetched() != null &&
                        PharmacyPriceAdapter.this.pharmacies.size() > transactionId) {

                    // The try count only grows. Because onBindViewHolder fetches automatically
                    // only while the count is 0, a failed row among the first seven is never
                    // auto-fetched again.
                    int j = PharmacyPriceAdapter.this.pharmacies
                            .get(transactionId).getDrugPriceFetched().getFetchTries();

                    ++j;

                    PharmacyPriceAdapter.this.pharmacies
                            .get(transactionId).getDrugPriceFetched().setFetchTries(j);

                    // ERROR is stored so a later rebind shows the error through bindState's ERROR
                    // branch.
                    PharmacyPriceAdapter.this.pharmacies
                            .get(transactionId).getDrugPriceFetched().setState(DrugPriceFetchState.ERROR);

                    showErrorState(transactionId);

                    // PriceListener is told of failures as well as successes, with the row in
                    // ERROR state.
                    PharmacyPriceAdapter.this.priceListener.onPriceUpdated(
                            PharmacyPriceAdapter.this.pharmacies.get(transactionId),
                            transactionId);
                } else {
                    showErrorState(transactionId);
                }
            }
            catch (Exception ex) {
                logger.logException(TAG, ex);
            }
        }

        private void markFetchComplete(int transactionId) {
            // Rows at or beyond maxSelections are not tracked and do not notify SelectionListener.
            // replace only changes keys already present, so a row that was never bound adds no
            // entry.
            if (transactionId < maxSelections) {
                PharmacyPriceAdapter.this.completionMap.replace(transactionId, Boolean.TRUE);
                // allFetched is true once no tracked row is still false. For example, with
                // maxSelections 2 and both rows bound, the first reply gives allFetched false, and
                // the reply for the other row gives true.
                PharmacyPriceAdapter.this.selectionListener.onSelectionChanged(transactionId, !PharmacyPriceAdapter.this.completionMap.containsValue(false), maxSelections);
            }
        }

        private void onItemClicked(View v) {
            // The position is read when the click happens, so the listener gets the row's current
            // index and its state from the list.
            PharmacyPriceAdapter.this.clickListener.onItemClick(PharmacyPriceAdapter.this.pharmacies.get(getAbsoluteAdapterPosition()), getAbsoluteAdapterPosition());
        }

        private static void traceLookUpClick(PriceViewHolder holder, int position, View view) {
            // exit is in a finally block, so the tracer is always closed even when the handler
            // throws; the other two trace helpers follow the same pattern.
            ClickTracer.enter(view);
            try {
                holder.onLookUpClicked(position, view);
            } finally {
                ClickTracer.exit();
            }
        }

        private static void traceItemClick(PriceViewHolder holder, View view) {
            ClickTracer.enter(view);
            try {
                holder.onItemClicked(view);
            } finally {
                ClickTracer.exit();
            }
        }

        private static void traceRetryClick(PriceViewHolder holder, int position, View view) {
            ClickTracer.enter(view);
            try {
                holder.onRetryClicked(position, view);
            } finally {
                ClickTracer.exit();
            }
        }
    }

}
