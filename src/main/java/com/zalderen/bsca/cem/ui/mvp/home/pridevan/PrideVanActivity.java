/*
 * Shows AboutFragment in frame_content under a toolbar titled with nav_about. The toolbar has a
 * white-tinted left arrow that logs and then calls onBackPressed, so the arrow and the system back
 * button take the same path. onBackPressed itself only defers to the superclass.
 */
package com.zalderen.bsca.cem.ui.mvp.home.pridevan;

import about.AboutFragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.util.AppUtil;

import app.logging.LoggerProvider;

public class PrideVanActivity extends BaseActivity implements LoggerProvider {

  private final String tag = PrideVanActivity.class.getSimpleName();
  private Toolbar toolbar;

  private void showFragment(Fragment fragment) {
    // The fragment always gets a new empty Bundle, which replaces any arguments it had; a null
    // fragment is ignored.
    Bundle bundle = new Bundle();
    if (fragment != null) {
      fragment.setArguments(bundle);
      FragmentManager fragmentManager = getSupportFragmentManager();
      FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
      fragmentTransaction.replace(R.id.frame_content, fragment);
      fragmentTransaction.commit();
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about);
    // The toolbar must be found before initToolbar runs, because initToolbar uses it without a
    // null check.
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    initToolbar();
    showFragment(new AboutFragment());
  }

  private void initToolbar() {
    Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_arrow_left);
    AppUtil.tintDrawable(drawable,
            ContextCompat.getColor(this, android.R.color.white));
    toolbar.setNavigationIcon(drawable);
    // This gives screen readers a spoken label for the icon-only arrow.
    toolbar.setNavigationContentDescription(getString(R.string.accessibility_text_backbutton));
    toolbar.setNavigationOnClickListener(view -> {
      onNavigationClick(view);
    });
    setTitle(getResources().getString(R.string.nav_about));
  }

  /**
   * Going through onBackPressed keeps the arrow's behaviour identical to the system back button.
   */
  private void onNavigationClick(View view) {
    LoggerProvider.LOGGER.d(tag, "initToolbar onBackPressed");
    onBackPressed();
  }

}
