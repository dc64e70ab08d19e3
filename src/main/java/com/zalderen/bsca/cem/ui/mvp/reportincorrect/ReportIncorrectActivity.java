/*
 * Hosts ReportIncorrectFragment in the frame_content container, below a toolbar whose only live
 * control is a close button. onCreate binds the toolbar and the button before initToolbar wires
 * them, then replaces the container's content with a new fragment that gets an empty argument
 * bundle. The close button hides the soft keyboard first. Both exit paths go through
 * onBackPressed, which also calls finish().
 */
package com.zalderen.bsca.cem.ui.mvp.reportincorrect;

import app.velmelin.ReportIncorrectFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.util.AppUtil;

import app.logging.LoggerProvider;
import shared.ui.view.binding.ViewBinder;

public class ReportIncorrectActivity extends BaseActivity implements LoggerProvider {

    private final String tag = ReportIncorrectActivity.class.getSimpleName();
    private Toolbar toolbar;
    private ImageButton closeButton;

    /**
     * A null fragment is ignored. Otherwise it replaces whatever the container holds, so repeated
     * calls do not stack fragments.
     */
    private void showFragment(Fragment fragment){
        Bundle bundle = new Bundle();
        if(fragment !=null){
            fragment.setArguments(bundle);
            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            mFragmentTransaction.replace(R.id.frame_content,fragment);
            mFragmentTransaction.commit();
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both the service and a focused view are needed, because the window token comes from the
        // focused view.
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    private void initToolbar() {

        AppUtil.tintDrawable(
                ContextCompat.getDrawable(this, R.drawable.ic_arrow_left),
                ContextCompat.getColor(this, android.R.color.white)
        );

        toolbar.setNavigationOnClickListener(this::onToolbarBackClicked);
        // Clearing the icon hides the navigation button, so the listener set above can fire only
        // if an icon is set later.
        toolbar.setNavigationIcon(null);
        // The close button is the visible way out of the screen.
        ViewBinder.setOnClickListener(closeButton, this::onCloseClicked);
        closeButton.setContentDescription("close");
        setTitle("Update provider information");
    }

    private void onToolbarBackClicked(View view) {
        LoggerProvider.LOGGER.debug(tag, "initToolbar onBackPressed");
        onBackPressed();
    }

    private void onCloseClicked(View view) {
        hideKeyboard();
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Ends the activity explicitly after the default back handling.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LoggerProvider.LOGGER.debug(tag, "ReportIncorrectActivity -> onCreate ");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_incorrect);
        toolbar = findViewById(R.id.toolbar);
        // The close button is looked up inside the toolbar, so the toolbar must be bound first.
        closeButton = toolbar.findViewById(R.id.btn_report_incorrect_close);
        // Must follow both lookups, since initToolbar dereferences toolbar and closeButton.
        initToolbar();
        showFragment(new ReportIncorrectFragment());
    }
}
