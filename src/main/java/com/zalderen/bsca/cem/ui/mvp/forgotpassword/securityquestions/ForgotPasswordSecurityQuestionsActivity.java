/*
 * Hosts the security-question step of password recovery. onCreate reads a
 * ForgotPasswordSecurityQuestion and a user name from the intent extras, hands both to a new
 * ForgotPasswordSecurityQuestionsFragment, and loads it through AppUtil.loadFragment.
 * onBackPressed does nothing, so the back key cannot leave this step.
 */
package com.zalderen.bsca.cem.ui.mvp.forgotpassword.securityquestions;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.data.model.response.ForgotPasswordSecurityQuestion;
import com.zalderen.bsca.cem.util.AppUtil;

import app.logging.LoggerProvider;

public class ForgotPasswordSecurityQuestionsActivity extends AppCompatActivity implements LoggerProvider {


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotpwd_security_que);
        Fragment fragment = new ForgotPasswordSecurityQuestionsFragment();
        ForgotPasswordSecurityQuestion securityQuestion;
        // The user name is read only when a security question is present; if that key is missing,
        // neither setter runs and the fragment is loaded as is.
        if(getIntent() != null && null != getIntent().getExtras() && getIntent().getExtras().get("securityQuestion") != null){

            // The cast throws ClassCastException if the extra holds some other type.
            securityQuestion = (ForgotPasswordSecurityQuestion) getIntent().getExtras().get("securityQuestion");
            // userName may be absent; casting null succeeds, and null is passed to the fragment.
            String username = (String) getIntent().getExtras().get("userName");
            ((ForgotPasswordSecurityQuestionsFragment)fragment).setSecurityQuestion(securityQuestion);
            ((ForgotPasswordSecurityQuestionsFragment)fragment).setUserName(username);
        }
        Bundle bundle = new Bundle();
        AppUtil.loadFragment(fragment, getSupportFragmentManager(), bundle);
    }

    @Override
    public void onBackPressed() {
        //dont call back press
    }

}
