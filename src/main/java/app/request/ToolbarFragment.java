/*
 * Base fragment that lets screens drive the toolbar, overlay toolbar, bottom navigation and
 * accessibility focus of the hosting NewHomeActivity. onAttach casts the context to
 * NewHomeActivity and keeps it in activity. The toolbar methods check that reference and silently
 * do nothing while it is null, which is the case before attach or when the host is another
 * activity. Most methods either delegate to the activity's toolbar API or look up a view by id in
 * the activity layout and change its listener, drawable, rotation, text, description or
 * visibility. The back arrow path records analytics and may then push a survey fragment.
 */
package app.request;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.RefreshListener;
import com.google.android.material.tabs.TabLayout;

import app.analytics.AnalyticsTracker;
import app.logging.LoggerProvider;
import app.ui.survey.SurveyFragment;

public class ToolbarFragment extends Fragment implements RefreshListener, LoggerProvider {

    /**
     * Tag passed to logger.errorTagged when the host cast in onAttach fails.
     */
    protected static final String TAG = "c";

    /**
     * Host captured in onAttach; it stays null when the host is not a NewHomeActivity, turning the
     * toolbar methods into no-ops.
     */
    private NewHomeActivity activity;

    public ToolbarFragment() {
    }

    /**
     * Moves accessibility focus to the view and announces it as selected. For a TabLayout the
     * first tab's view gets focus instead of the layout; if the layout has no tab at index 0,
     * getTabAt returns null and the resulting exception is logged instead of being thrown.
     */
    private static void focusForAccessibility(final View view){
        if (view instanceof TabLayout) {
            try {
                ((TabLayout) view).getTabAt(0).view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
                ((TabLayout) view).getTabAt(0).view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
            } catch (Exception e) {
                logger.error("No tab bound to Tab layout");
            }
        } else {
            // Views other than a TabLayout receive focus directly.
            view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
            view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
        }
    }

    public void setShareClickListener(View.OnClickListener onClickListener) {
        if (activity != null) {
            View shareView = activity.findViewById(R.id.toolbar_share_imageview);
            shareView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Delegates to the activity's own back-click wiring, whereas setBackButtonListener and
     * setBackClickListener set the listener on back_imageview directly.
     */
    public void setToolbarClickListener(View.OnClickListener onClickListener) {
        if (activity != null) {
            activity.setBackClickListener(onClickListener);
        }
    }

    public void setBackButtonListener(View.OnClickListener onClickListener) {
        if (activity != null) {
            View backView = activity.findViewById(R.id.back_imageview);
            backView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Makes the toolbar layout visible first, so the title shows even after
     * setHeaderEnabled(false) or resetToolbar.
     */
    public void showToolbarTitle(final String title) {
        if (activity != null) {
            setHeaderEnabled(true);
            activity.setToolbarTitle(title);
        }
    }

    public void setShareDescription(String description) {
        if (activity != null) {
            View shareView = activity.findViewById(R.id.toolbar_share_imageview);
            shareView.setContentDescription(description);
        }
    }

    /**
     * Short form of showToolbarFull that also enables the header and always passes false for
     * progress and the share icon.
     */
    public void showToolbar(final String title, final boolean backEnableStatus,
                            final boolean toolBarVisibility, boolean isTitleCentered,
                            boolean isMoreEnabled) {
        if (activity != null) {
            setHeaderEnabled(true);
            activity.configureToolbar(title, backEnableStatus, toolBarVisibility, isTitleCentered,
                    isMoreEnabled, false, false);
        }
    }

    /**
     * Unlike showToolbar, this does not call setHeaderEnabled, so the toolbar layout keeps
     * whatever visibility it already has.
     */
    public void showToolbarFull(String title, boolean backEnableStatus, boolean toolBarVisibility,
                      boolean isTitleCentered, boolean isMoreEnabled, boolean isProgressEnabled,
                      boolean isShareIconEnabled) {
        if (activity != null) {
            activity.configureToolbar(title, backEnableStatus, toolBarVisibility, isTitleCentered,
                    isMoreEnabled, isProgressEnabled, isShareIconEnabled);
        }
    }

    public void setTitleDescription(String description) {
        if (activity != null) {
            View titleView = activity.findViewById(R.id.toobar_title_textview);
            titleView.setContentDescription(description);
        }
    }

    /**
     * Configures the overlay toolbar rather than the main one; the description is handed to the
     * activity along with the title.
     */
    public void setToolbarTitle(String title, boolean backVisible, boolean shareVisible, String description) {
        if (activity != null) {
            activity.configureOverlayToolbar(title, backVisible, shareVisible, description);
        }
    }

    /**
     * Affects only the overlay toolbar, not the main toolbar layout.
     */
    public void setToolbarShown(boolean isToolbarVisible) {
        if (activity != null) {
            activity.setOverlayToolbarVisible(isToolbarVisible);
        }
    }

    /**
     * Does nothing unless an accessibility service is enabled and the view is non-null. Focus
     * moves on the main thread after a 3000 ms delay, and the view is held until then; the context
     * argument is used only to obtain the AccessibilityManager.
     */
    public void announceForAccessibility(final View view, Activity context) {
        AccessibilityManager mAm = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (mAm != null && mAm.isEnabled() && view != null) {
            new Handler(Looper.getMainLooper()).postDelayed(() ->
                            focusForAccessibility(view),
                    3000);
        }
    }


    /**
     * The position goes to the activity menu unchanged, with no range check here.
     */
    public void selectTab(final int position, boolean selected) {
        if (activity != null) {
            activity.setMenuItemChecked(position, selected);
        }
    }

    /**
     * Records a back-arrow navigation event before possibly opening the survey; requireContext
     * throws if the fragment is not attached.
     */
    protected void handleBackArrow(final String surveyDescription) {
        AnalyticsTracker.getInstance().trackNavigation(requireContext(),
                "Navigation", "Back Arrow", "Back Arrow");
        openSurvey(surveyDescription);
    }

    /**
     * Gated by AppUtil.shouldShowOpLabs, so when it returns false nothing is tracked or shown. The
     * survey entry event is tracked even if the host is finishing, but the SurveyFragment is added
     * only when activity is set and not finishing.
     */
    protected void openSurvey(final String surveyDescription) {
        if (AppUtil.shouldShowOpLabs()) {
            AnalyticsTracker.getInstance().trackExternalLink(requireContext(),
                    "More", "Survey Entry", surveyDescription);
            if (activity != null && !activity.isFinishing()) {
                AppUtil.addFragment(new SurveyFragment(),
                        requireActivity().getSupportFragmentManager(),
                        new Bundle());
            }
        }
    }

    /**
     * Prefers a non-blank TOOLBAR_HEADER string from args and otherwise returns the resId argument
     * as the title. For example, args holding TOOLBAR_HEADER "Benefits" gives "Benefits", while
     * null args or a blank value give resId.
     */
    public String resolveToolbarHeader(Bundle args, final String resId) {
        return  (args != null && !AppUtil.isBlank(args.getString("TOOLBAR_HEADER"))) ?
                args.getString("TOOLBAR_HEADER") : resId;
    }

    public void resetToolbar() {
        if (activity != null) {
            activity.hideToolbar();
        }
    }

    /**
     * Sets an absolute angle in degrees rather than adding to the current one; setMoreIcon resets
     * it to 0.
     */
    public void rotateMoreIcon(float value) {
        if (activity != null) {
            ImageView imageView = activity.findViewById(R.id.toolbar_more_imageview);
            imageView.setRotation(value);
        }
    }

    /**
     * The text colour follows the enabled flag: colorTabBackground when enabled and gray_txt_color
     * when disabled.
     */
    public void setActionButton(String text, boolean enabled) {
        if (activity != null) {
            CustomFontButton actionButton = activity.findViewById(R.id.toolbar_action_button);
            actionButton.setText(text);
            actionButton.setEnabled(enabled);
            if (enabled) {
                actionButton.setTextColor(ContextCompat.getColor(requireActivity(),
                        R.color.colorTabBackground));
            } else {
                actionButton.setTextColor(ContextCompat.getColor(requireActivity(),
                        R.color.gray_txt_color));
            }
        }
    }

    /**
     * Resets rotation to 0 so a new drawable does not keep an angle left by rotateMoreIcon.
     */
    public void setMoreIcon(Drawable drawable) {
        if (activity != null) {
            ImageView imageView = activity.findViewById(R.id.toolbar_more_imageview);
            imageView.setImageDrawable(drawable);
            imageView.setRotation(0);
        }
    }

    /**
     * RefreshListener callback that here only writes a debug log line.
     */
    @Override
    public void onRefresh() {

        logger.debug("on backPressed");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host makes the cast throw ClassCastException. The exception is caught and
        // logged, leaving activity null so the toolbar methods do nothing.
        try {
            activity = (NewHomeActivity) context;
        } catch (Exception e) {
            logger.errorTagged(TAG, "Unable to attach interface to activity");
        }
    }

    /**
     * With animated true the icon is turned to 90 degrees; with false the previous rotation is
     * kept, not reset.
     */
    public void setBackIcon(Drawable drawable, boolean animated) {
        if (activity != null) {
            ImageView imageView = activity.findViewById(R.id.back_imageview);
            imageView.setImageDrawable(drawable);
            if (animated) {
                imageView.setRotation(90);
            }
        }
    }

    /**
     * Same result as setBackIcon(drawable, true).
     */
    public void setBackIconRotated(Drawable drawable) {
        if (activity != null) {
            ImageView imageView = activity.findViewById(R.id.back_imageview);
            imageView.setImageDrawable(drawable);
            imageView.setRotation(90);
        }
    }

    /**
     * Hiding uses GONE, so the bar gives up its layout space instead of leaving an empty area.
     */
    public void setBottomNavVisible(boolean visible) {
        if (activity != null) {
            if (visible) {
                activity.findViewById(R.id.bottom_nav_view).setVisibility(View.VISIBLE);
            } else {
                activity.findViewById(R.id.bottom_nav_view).setVisibility(View.GONE);
            }
        }
    }

    public void setActionClickListener(View.OnClickListener onClickListener) {
        if (activity != null) {
            activity.findViewById(R.id.toolbar_action_button)
                    .setOnClickListener(onClickListener);
        }
    }

    /**
     * Targets the overlay toolbar's button toolbar_action_button_ol, separate from
     * toolbar_action_button used by setActionClickListener.
     */
    public void setActionOverlayClickListener(View.OnClickListener onClickListener) {
        if (activity != null) {
            activity.findViewById(R.id.toolbar_action_button_ol)
                    .setOnClickListener(onClickListener);
        }
    }

    public void setMoreClickListener(View.OnClickListener onClickListener) {
        if (activity != null) {
            activity.findViewById(R.id.toolbar_more_imageview).
                    setOnClickListener(onClickListener);
        }
    }

    /**
     * Same effect as setBackButtonListener, since both set the listener on back_imageview.
     */
    public void setBackClickListener(View.OnClickListener onClickListener) {
        if (activity != null) {
            activity.findViewById(R.id.back_imageview)
                    .setOnClickListener(onClickListener);
        }
    }

    /**
     * Like the other setters this does nothing before onAttach or from a non-NewHomeActivity host.
     */
    public void hideMoreShowShare(boolean showShare) {
        if (activity == null) {
            return;
        }
        // The more icon is hidden in both cases; only the share icon depends on showShare.
        activity.findViewById(R.id.toolbar_more_imageview).setVisibility(View.GONE);
        if (showShare) {
            activity.findViewById(R.id.toolbar_share_imageview).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.toolbar_share_imageview).setVisibility(View.GONE);
        }
    }

    public void setToolbarElevation(final float elevation) {
        if (activity != null) {
            activity.setToolbarElevation(elevation);
        }
    }

    /**
     * Toggles the whole toolbar layout; showToolbarTitle and showToolbar call it with true before
     * configuring.
     */
    public void setHeaderEnabled(boolean isEnabled) {
        if (activity != null) {
            activity.setToolbarLayoutVisible(isEnabled);
        }
    }

    public void setActionDescription(String description) {
        if (activity != null) {
            activity.findViewById(R.id.toolbar_action_button)
                    .setContentDescription(description);
        }
    }
}
