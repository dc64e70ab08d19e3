/*
 * Decides whether a prescription's mail-order price must be fetched, updates the cached copy when
 * the fetch answers, and maps the result onto the fragment's price and message methods. loadData
 * calls requestPriceDetails with the item's position in the list. onPrescriptionSelected or
 * onFailure then edits the item at that position and writes the whole list back to the cache under
 * the same key. Each callback then shows the price and calls dismissCurrentDialog after the
 * loading dialog that loadData opened.
 */
package app.selvifen;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.RxPrescriptionsData;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.dialog2.DialogManager;
import app.renravel.SelviFenHandler;

/**
 * Presenter for the mail order screen. Reads the cached prescription list, asks SelviFenHandler
 * for price details when needed, and tells the fragment which price text and message to show.
 */
public class MailOrderPresenter implements SelviFenListener {

    /**
     * Filtered copy of the cached list; it stays null until loadPrescriptions finds a collection.
     * The callbacks index into it.
     */
    private List<RxPrescriptionsData> prescriptions;
    private final MailOrderFragment fragment;

    protected MailOrderPresenter(MailOrderFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Copies the cached value, keeping only RxPrescriptionsData elements; for example, a cached
     * [a, "x", b] becomes [a, b]. If the cache holds no collection, the field keeps its earlier
     * value.
     */
    @SuppressWarnings("unchecked")
    private void loadPrescriptions () {
        Object cached = CacheManager.getInstance().getValue("RX_PRESCRIPTIONS_DATA");
        if (cached instanceof Collection<?>) {
            List<?> unknownList = new ArrayList<>((Collection<?>)cached);
            ArrayList<RxPrescriptionsData> prescriptionList = new ArrayList<>();
            for (Object element : unknownList) {
                if (element instanceof RxPrescriptionsData) {
                    prescriptionList.add((RxPrescriptionsData) element);
                }
            }
            prescriptions = prescriptionList;
        }
    }

    protected void loadData(RxPrescriptionsData rxData){
        // A request happens only while the response is incomplete and fewer than two calls are
        // counted. Counts 0 and 1 allow a request and each callback adds one, so after two
        // attempts the cached price is shown.
        if(null != rxData && !rxData.isDdpResponseCompleted() && rxData.getApiCallCount() < 2){
            loadPrescriptions();

            // prescriptions may still be null here if the cache held no collection. Membership depends on
            // RxPrescriptionsData equality, and indexOf gives the position that the callbacks
            // later use with get(index).
            if (prescriptions != null && prescriptions.contains(rxData)) {
                SelviFenHandler handler = SelviFenHandler.getInstance();
                handler.requestPriceDetails(prescriptions.indexOf(rxData), rxData, this);
                DialogManager.getInstance().showLoadingProviders(fragment.requireContext(),"");
                return;
            }
        }
        //No price call needed or data not found, show cached data
        showPrice(rxData);
    }

    @Override
    public void onPrescriptionSelected(RxPrescriptionsData rxData, int index) {
        // Copies the response's pharmacy, pay amount, pharmacy type and alternate fulfillment onto
        // the cached item, then marks it completed and no longer loading.
        RxPrescriptionsData data = prescriptions.get(index);
        data.setPharmacy(rxData.getPharmacy());
        data.setPatientPayAmount(rxData.getPatientPayAmount());
        data.setApiCallCount(data.getApiCallCount() + 1);
        data.setPharmacyType(rxData.getPharmacyType());
        data.setRxAlternateFulFillment(rxData.getRxAlternateFulFillment());
        data.setDdpResponseCompleted(true);
        data.setLoading(false);

        CacheManager.getInstance().putValue("RX_PRESCRIPTIONS_DATA", prescriptions);

        showPrice(data);
        DialogManager.getInstance().dismissCurrentDialog();
    }

    /**
     * Precondition: msg contains the cvsTxt phrase. The span covers its first occurrence, drawn
     * underlined in the nav-selected color, and a tap opens the same fixed address as the
     * fragment's controls.
     */
    protected SpannableString linkifyCvsMail(String msg) {
        SpannableString ss = new SpannableString(msg);

        ClickableSpan cvsLink = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(fragment.requireContext(), R.color.colorBottomNavTabSelected));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View view) {
                AppUtil.showLeavingMedicareDialog("https://www.caremark.com/newPrescriptions?newLogin=yes", fragment.requireActivity(), false, "");
            }
        };
        String cvsTxt = "CVS Mail Service";
        ss.setSpan(cvsLink, ss.toString().indexOf(cvsTxt), ss.toString().indexOf(cvsTxt) + cvsTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }

    @Override
    public void onFailure(int selectedIndex, String error) {
        // Leaves the request marked incomplete, so a later loadData can retry while the count is
        // still below two.
        RxPrescriptionsData data = prescriptions.get(selectedIndex);
        data.setApiCallCount(data.getApiCallCount() + 1);
        data.setDdpResponseCompleted(false);
        data.setLoading(false);

        CacheManager.getInstance().putValue("RX_PRESCRIPTIONS_DATA", prescriptions);

        showPrice(data);
        DialogManager.getInstance().dismissCurrentDialog();
    }

    /**
     * There are three outcomes. No data or no alternate fulfillment shows the error price and an
     * actionable message. An alternate type other than Mail shows the cannot-be-mailed message and
     * disables the SSO row. A Mail alternate shows its patient cost, plus the already-enrolled
     * notice when the current pharmacy type is also Mail.
     */
    protected void showPrice(RxPrescriptionsData rxData) {
        if (rxData != null && rxData.getRxAlternateFulFillment() != null ) {

            if("Mail".equalsIgnoreCase(rxData.getRxAlternateFulFillment().getPharmacyType())) {

                // patientCost goes through String.valueOf before formatMoney, so 12.5 is passed as
                // "12.5", and the result fills claim_amount.
                String formattedPrice = fragment.getString(R.string.claim_amount,
                        AppUtil.formatMoney(String.valueOf(rxData.getRxAlternateFulFillment().getPatientCost())));

                if("Mail".equalsIgnoreCase(rxData.getPharmacyType()) &&
                        "Mail".equalsIgnoreCase(rxData.getRxAlternateFulFillment().getPharmacyType())) {
                    fragment.showAlreadyEnrolled();
                    fragment.setPriceText(formattedPrice);
                }
                else if(!"Mail".equalsIgnoreCase(rxData.getPharmacyType()) &&
                        "Mail".equalsIgnoreCase(rxData.getRxAlternateFulFillment().getPharmacyType())){
                    fragment.setPriceText(formattedPrice);
                }
            } else {
                fragment.setPriceText(fragment.getString(R.string.rx_cvs_mail_supply_price_error));
                fragment.showError(fragment.getString(R.string.rx_medication_cannot_be_mailed), false);
                fragment.disableCvsMailSso();
            }
        } else {
            fragment.setPriceText(fragment.getString(R.string.rx_cvs_mail_supply_price_error));
            fragment.showError(fragment.getString(R.string.rx_mail_service_error), true);
        }
    }
}
