/*
 * Hosts the security-code step of password recovery by handing a new SecurityCodeFragment, with an
 * empty argument bundle, to AppUtil.showInFrameContent. onBackPressed is not overridden, so back
 * keeps the default behaviour.
 */
package com.zalderen.bsca.cem.ui.mvp.forgotpassword.securitycode;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.util.AppUtil;

import app.forgotpassword.code.SecurityCodeFragment;
import app.logging.LoggerProvider;

public class EnterSecurityCodeActivity extends AppCompatActivity implements LoggerProvider {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_security_code);

        Fragment fragment = new SecurityCodeFragment();
        AppUtil.showInFrameContent(fragment, getSupportFragmentManager(), new Bundle());
    }

}
