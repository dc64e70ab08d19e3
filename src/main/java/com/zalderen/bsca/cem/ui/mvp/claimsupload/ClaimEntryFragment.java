package com.zalderen.bsca.cem.ui.mvp.claimsupload;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.zalderen.bsca.cem.data.model.request.claimsupload.ClaimDetail;
import com.zalderen.bsca.cem.data.model.request.claimsupload.ClaimsUploadRequestHelper;
import com.zalderen.bsca.cem.data.model.request.claimsupload.Patient;
import com.zalderen.bsca.cem.data.model.request.claimsupload.Service;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One entry form of a claim being submitted (a procedure, a prescription, the policy holder, the
 * other insurance): its fields, a check that the required ones are filled, and Save, which writes
 * them into the claim in progress ({@link ClaimsUploadRequestHelper}) and closes the screen.
 */
public abstract class ClaimEntryFragment extends Fragment {

    private final Map<String, EditText> fields = new LinkedHashMap<>();
    private final Map<String, Boolean> required = new LinkedHashMap<>();

    /** Adds the form's fields, in order, with {@link #addField}. */
    protected abstract void buildForm();

    /** Writes the filled form into the claim in progress. */
    protected abstract void save(ClaimsUploadRequestHelper claim);

    protected void addField(String name, String hint, int inputType, boolean isRequired) {
        EditText field = new EditText(requireContext());
        field.setHint(hint);
        field.setContentDescription(hint);
        field.setInputType(inputType);
        field.setSingleLine(true);
        fields.put(name, field);
        required.put(name, isRequired);
    }

    protected String value(String name) {
        EditText field = fields.get(name);
        return field == null || field.getText() == null ? "" : field.getText().toString().trim();
    }

    /** The first service of the claim in progress, where its lines are kept. */
    protected static Service firstService(ClaimsUploadRequestHelper claim) {
        Patient patient = claim.getPatient();
        if (patient == null || patient.getClaimDetails() == null || patient.getClaimDetails().getClaimDetail() == null
                || patient.getClaimDetails().getClaimDetail().length == 0) {
            return null;
        }
        ClaimDetail detail = patient.getClaimDetails().getClaimDetail()[0];
        if (detail == null || detail.getServices() == null || detail.getServices().getService() == null
                || detail.getServices().getService().length == 0) {
            return null;
        }
        return detail.getServices().getService()[0];
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout form = new LinearLayout(requireContext());
        form.setOrientation(LinearLayout.VERTICAL);
        buildForm();
        for (EditText field : fields.values()) {
            form.addView(field, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        Button saveButton = new Button(requireContext());
        saveButton.setText(android.R.string.ok);
        saveButton.setOnClickListener(this::onSaveClicked);
        form.addView(saveButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ScrollView scrollView = new ScrollView(requireContext());
        scrollView.addView(form);
        return scrollView;
    }

    /** An empty required field is marked and nothing is saved. */
    private void onSaveClicked(View view) {
        boolean complete = true;
        for (Map.Entry<String, EditText> entry : fields.entrySet()) {
            if (Boolean.TRUE.equals(required.get(entry.getKey())) && AppUtil.isBlank(value(entry.getKey()))) {
                entry.getValue().setError(entry.getValue().getHint() + " is required");
                complete = false;
            }
        }
        if (!complete) {
            return;
        }
        ClaimsUploadRequestHelper claim = ClaimsUploadRequestHelper.getInstance();
        save(claim);
        requireActivity().finish();
    }
}
