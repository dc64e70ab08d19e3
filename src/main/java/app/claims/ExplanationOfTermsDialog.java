package app.claims;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.blueshieldca.prod.R;

/**
 * Explains the terms used on a claim (billed amount, allowed amount, plan share, your share) in a dialog closed by its button.
 */
public class ExplanationOfTermsDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_explanation_of_terms, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.explanation_of_terms_close).setOnClickListener(v -> dismiss());
    }
}
