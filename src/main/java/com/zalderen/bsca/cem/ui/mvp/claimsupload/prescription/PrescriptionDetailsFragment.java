package com.zalderen.bsca.cem.ui.mvp.claimsupload.prescription;

import android.text.InputType;

import com.zalderen.bsca.cem.data.model.request.claimsupload.ClaimsUploadRequestHelper;
import com.zalderen.bsca.cem.data.model.request.claimsupload.Prescription;
import com.zalderen.bsca.cem.data.model.request.claimsupload.Prescriptions;
import com.zalderen.bsca.cem.data.model.request.claimsupload.Service;
import com.zalderen.bsca.cem.ui.mvp.claimsupload.ClaimEntryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A prescription of the claim's service: when it was filled, its Rx number, the drug, quantity
 * and amount paid, added to the service's prescriptions.
 */
public class PrescriptionDetailsFragment extends ClaimEntryFragment {

    @Override
    protected void buildForm() {
        addField("dateFilled", "Date filled (MM/DD/YYYY)", InputType.TYPE_CLASS_DATETIME, true);
        addField("rxNumber", "Prescription (Rx) number", InputType.TYPE_CLASS_TEXT, true);
        addField("drugName", "Drug name", InputType.TYPE_CLASS_TEXT, true);
        addField("quantity", "Quantity", InputType.TYPE_CLASS_NUMBER, false);
        addField("amount", "Amount paid", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, true);
    }

    @Override
    protected void save(ClaimsUploadRequestHelper claim) {
        Service service = firstService(claim);
        if (service == null) {
            return;
        }
        Prescription prescription = new Prescription();
        prescription.setDateFilled(value("dateFilled"));
        prescription.setRxNumber(value("rxNumber"));
        prescription.setDrugName(value("drugName"));
        prescription.setQuantity(value("quantity"));
        prescription.setAmount(value("amount"));
        List<Prescription> list = new ArrayList<>();
        if (service.getPrescriptions() != null && service.getPrescriptions().getPrescription() != null) {
            for (Prescription existing : service.getPrescriptions().getPrescription()) {
                if (existing != null) {
                    list.add(existing);
                }
            }
        }
        list.add(prescription);
        Prescriptions prescriptions = new Prescriptions();
        prescriptions.setPrescription(list.toArray(new Prescription[0]));
        service.setPrescriptions(prescriptions);
    }
}
