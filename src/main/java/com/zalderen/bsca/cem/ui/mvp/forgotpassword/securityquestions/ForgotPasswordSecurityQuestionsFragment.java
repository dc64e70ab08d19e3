package com.zalderen.bsca.cem.ui.mvp.forgotpassword.securityquestions;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.data.model.response.ForgotPasswordSecurityQuestion;
import com.zalderen.bsca.cem.ui.mvp.forgotpassword.enteruserid.ForgotPasswordEnterUsernameActivity;
import com.zalderen.bsca.cem.util.AppUtil;

import tracing.ClickTracer;

/**
 * Older forgot-password step: shows the member's security question for the user name. An answer
 * is required to go on; the reset itself now runs through the recovery code flow, which Continue
 * opens.
 */
public class ForgotPasswordSecurityQuestionsFragment extends Fragment {

    private ForgotPasswordSecurityQuestion securityQuestion;
    private String userName;
    private EditText answerInput;
    private TextView errorText;

    public void setSecurityQuestion(ForgotPasswordSecurityQuestion securityQuestion) {
        this.securityQuestion = securityQuestion;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_forgot_password_security_question, container, false);
        TextView questionText = rootView.findViewById(R.id.security_question_text);
        TextView userNameText = rootView.findViewById(R.id.security_question_user_name);
        answerInput = rootView.findViewById(R.id.security_question_answer);
        errorText = rootView.findViewById(R.id.security_question_error);
        Button continueButton = rootView.findViewById(R.id.security_question_continue_button);

        if (securityQuestion != null) {
            questionText.setText(securityQuestion.getDescription());
        }
        userNameText.setText(userName);
        errorText.setVisibility(View.GONE);
        continueButton.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                onContinueClicked();
            } finally {
                ClickTracer.onClickExit();
            }
        });
        return rootView;
    }

    private void onContinueClicked() {
        if (AppUtil.isNullOrBlank(answerInput.getText().toString())) {
            errorText.setText(R.string.security_question_answer_required);
            errorText.setVisibility(View.VISIBLE);
            return;
        }
        errorText.setVisibility(View.GONE);
        startActivity(new Intent(requireActivity(), ForgotPasswordEnterUsernameActivity.class));
        requireActivity().finish();
    }
}
