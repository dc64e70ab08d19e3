package com.zalderen.bsca.cem.ui.mvp.claimsupload.addservice;

import android.text.InputType;

import com.zalderen.bsca.cem.data.model.request.claimsupload.ClaimsUploadRequestHelper;
import com.zalderen.bsca.cem.data.model.request.claimsupload.Procedure;
import com.zalderen.bsca.cem.data.model.request.claimsupload.Procedures;
import com.zalderen.bsca.cem.data.model.request.claimsupload.Service;
import com.zalderen.bsca.cem.ui.mvp.claimsupload.ClaimEntryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A procedure of the claim's service: its dates, code, description, quantity and charge, added to
 * the service's procedures.
 */
public class ProcedureDetailsFragment extends ClaimEntryFragment {

    @Override
    protected void buildForm() {
        addField("dateOfService", "Date of service (MM/DD/YYYY)", InputType.TYPE_CLASS_DATETIME, true);
        addField("endDateOfService", "Last date of service (MM/DD/YYYY)", InputType.TYPE_CLASS_DATETIME, false);
        addField("procedureCode", "Procedure code", InputType.TYPE_CLASS_TEXT, false);
        addField("description", "Description of the procedure", InputType.TYPE_CLASS_TEXT, true);
        addField("quantity", "Quantity", InputType.TYPE_CLASS_NUMBER, false);
        addField("amount", "Amount charged", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, true);
    }

    @Override
    protected void save(ClaimsUploadRequestHelper claim) {
        Service service = firstService(claim);
        if (service == null) {
            return;
        }
        Procedure procedure = new Procedure();
        procedure.setDateOfService(value("dateOfService"));
        procedure.setStartDate(value("dateOfService"));
        procedure.setEndDateOfService(value("endDateOfService"));
        procedure.setProcedureCode(value("procedureCode"));
        procedure.setDescription(value("description"));
        procedure.setQuantity(value("quantity"));
        procedure.setAmount(value("amount"));
        List<Procedure> list = new ArrayList<>();
        if (service.getProcedures() != null && service.getProcedures().getProcedure() != null) {
            for (Procedure existing : service.getProcedures().getProcedure()) {
                if (existing != null) {
                    list.add(existing);
                }
            }
        }
        list.add(procedure);
        Procedures procedures = new Procedures();
        procedures.setProcedure(list.toArray(new Procedure[0]));
        service.setProcedures(procedures);
    }
}
