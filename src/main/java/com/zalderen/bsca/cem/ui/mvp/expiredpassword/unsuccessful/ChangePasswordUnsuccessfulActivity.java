/*
 * Shows ChangePasswordUnsuccessfulFragment in the container of its own layout and ignores the back
 * key, so only something other than back can leave this screen.
 */
package com.zalderen.bsca.cem.ui.mvp.expiredpassword.unsuccessful;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blueshieldca.prod.R;

import app.changepassword.ChangePasswordUnsuccessfulFragment;

public class ChangePasswordUnsuccessfulActivity extends AppCompatActivity {
    private void showUnsuccessfulFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        ChangePasswordUnsuccessfulFragment changePasswordUnsuccessfulFragment = new ChangePasswordUnsuccessfulFragment();
        // replace keeps a single result fragment in the container.
        fragmentTransaction.replace(R.id.container, changePasswordUnsuccessfulFragment);
        fragmentTransaction.commit();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password_unsuccessful);
        showUnsuccessfulFragment();
    }

    /**
     * The empty body never calls super, so the system back key cannot finish this activity.
     */
    @Override
    public void onBackPressed(){

    }
}
