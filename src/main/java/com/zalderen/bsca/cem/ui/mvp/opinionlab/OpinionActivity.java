/*
 * The first screen of an opinion survey flow. It shows an OpinionFragment, stores "TRUE" in
 * SessionManager under a session key taken from the intent, and wires the toolbar close button.
 * onCreate calls AppUtil.onOpinionLabOpened, and both exits, back and close, track an analytics
 * event and then call AppUtil.onOpinionLabClosed. Close finishes the activity directly. Back goes
 * through super.onBackPressed.
 */
package com.zalderen.bsca.cem.ui.mvp.opinionlab;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import static app.logging.LoggerProvider.Logger;
import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.util.SessionManager;
import com.zalderen.bsca.cem.util.AppUtil;

import shared.ui.view.binding.ViewBinder;
import app.analytics.AnalyticsTracker;
import app.logging.LoggerProvider;

/**
 * OpinionActivity  deals with all the questions listed via OpLabs
 */
public class OpinionActivity extends BaseActivity implements LoggerProvider {

    private final String logTag = OpinionActivity.class.getSimpleName();

    /**
     * This is set in initCloseButton and is null until onCreate has called it.
     */
    TextView closeButton;

    private void initCloseButton()
    {
        // The lookup only works after setContentView, which is why onCreate calls this after the
        // layout is set.
        closeButton = (TextView) findViewById(R.id.toolbar_close);
        ViewBinder.setClickListener(closeButton, v -> {
            onCloseClicked(v);
        });
    }

    /**
     * Placed fragment for current view
     */
    private void showFragment(Fragment fragment) {
        // The fragment receives an empty Bundle. A null fragment is ignored, and the replace call
        // leaves one fragment in frame_content.
        final Bundle bundle = new Bundle();

        if (fragment != null) {
            fragment.setArguments(bundle);
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            ft.replace(R.id.frame_content, fragment);
            ft.commit();
        }

    }

    @Override
    public void onBackPressed() {
        //code for analytics
        AnalyticsTracker.getInstance().trackEvent(getApplicationContext(),"More","Question 1 and 2:Back","Back");
        // The closed notice is sent before super, while the activity is still running.
        AppUtil.onOpinionLabClosed(getApplicationContext());
        super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.d(logTag, " OpinionActivity -> onCreate ");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinionlab);
        showFragment(new OpinionFragment());
        // Store a flag under the session type passed in, or the default one
        String sessionType = null;
        // The intent extra is used only when AppUtil.isNullOrBlank rejects neither it nor a null
        // intent. For example, with no extra the key is "SINGLESESSION_OPLABS", so "TRUE" is
        // stored under that default.
        if (null != getIntent() && !AppUtil.isNullOrBlank(getIntent().getStringExtra("SINGLESESSION_OPLABS_TYPE"))) {
            sessionType = getIntent().getStringExtra("SINGLESESSION_OPLABS_TYPE");
        } else {
            sessionType = "SINGLESESSION_OPLABS";
        }
        // This is written on every onCreate, including when the activity is recreated.
        SessionManager.getInstance().putString(sessionType, "TRUE");
        initCloseButton();
        AppUtil.onOpinionLabOpened();
    }

   //Handling Close Button
    private void onCloseClicked(View v) {
        // Unlike back, close skips super.onBackPressed, ends with finish, and is tracked with the
        // "Close" label.
        AnalyticsTracker.getInstance().trackEvent(getApplicationContext(),"More","Question 1 and 2:Close","Close");
        AppUtil.onOpinionLabClosed(getApplicationContext());
        finish();
    }

}
