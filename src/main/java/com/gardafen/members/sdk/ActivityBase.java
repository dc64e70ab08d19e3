/*
 * Gives every activity built on it a shared overlay layer. The first part is an alert panel that
 * slides in over a dimmed scrim, with a title, subtitle, body, icon, call-to-action buttons and an
 * optional spinner. The second is an error banner that slides up from below, and there are two
 * dialog builders. bindViews must run before any alert or error call, because both paths read the
 * views it looks up, and onCreate creates the Handler that the URL-button task posts to. While an
 * alert shows, focus and accessibility are blocked on the main content until hidePanel gives them
 * back and returns focus to a remembered view. A single ValueAnimator field drives both the show
 * and the hide of the panel, so starting one cancels the other. The banner runs its own animators,
 * guarded by the isAnimating and errorVisible flags.
 */
package com.gardafen.members.sdk;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.fragment.app.FragmentActivity;

import app.base.ExternalActionsFormScreen;
import app.base.FormController;

import app.dialog.DialogController;

import app.format.AccessibilityHelper;
import app.format.ViewAccessibilityKt;

import app.forms.AccessibilityActions;
import app.forms.ActivityActions;
import app.forms.AlertViewActions;
import app.forms.ErrorViewActions;
import app.forms.HeadingStyles;
import app.forms.KeyboardActions;
import app.forms.TextStyles;
import app.forms.VideoRoomActions;

import app.navbar.ScreenEventType;

import app.screens.VideoVisitScreen;
import app.screens.ViewControllerFactory;

import app.support.ColorIds;
import app.support.DimenRes;
import app.support.SdkLayoutIds;
import app.support.StringIds;
import app.support.StyleIds;
import app.support.ViewIds;

import app.ui.ActivityResultListener;
import app.ui.DeepLinkHandler;
import app.ui.FontStyles;
import app.ui.JsonUtils;
import app.ui.LocationFlow;
import app.ui.SdkLogger;
import app.ui.PermissionResultListener;
import app.ui.SdkHelpers;
import app.ui.ThemeColors;
import app.ui.ViewListener;

import api.ActionEvent;
import api.ApiClient.HttpMethod;
import api.ApiError;

import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.Dialog2;
import com.gardafen.members.sdk.data.FontStyle;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.ViewLayout;
import com.gardafen.members.sdk.views.ColoredClickableSpan;
import com.gardafen.members.sdk.views.CtaButtonView;
import com.gardafen.members.sdk.views.ViewBinder;
import com.gardafen.members.sdk.views.spinner.ProgressSpinner;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.functions.Function0;

import display.DensityUtils;

import threading.BackgroundRunner;
import background.Breadcrumbs;

import tracing.ClickTracer;

import common.ResourceHolder;

import okhttp3.Call;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base activity that hosts the alert panel, the error banner and the dialogs.
 */
public abstract class ActivityBase extends FragmentActivity implements ErrorViewActions, ActivityActions,
        KeyboardActions, AlertViewActions,AccessibilityActions,VideoRoomActions {

    /**
     * True while a touch is in progress.
     */
    public static boolean touchActive = false;

    public ViewControllerFactory viewState = new ViewControllerFactory();

    /**
     * Used only by cancelAlarms here; it has to be set whenever either alarm intent is set,
     * because cancelAlarms calls it without a null check.
     */
    public AlarmManager alarmManager;

    /**
     * Cancelled by cancelAlarms, each only when it is not null.
     */
    public PendingIntent firstAlarmIntent;

    public PendingIntent secondAlarmIntent;

    /**
     * Provides a place to draw error messages.  Provides a slide-up effect.
     */
    public TextView errorView;

    /**
     * The main content
     */
    public FrameLayout mainContent;

    /**
     * Main container of the view content.
     */
    public RelativeLayout contentLayout;

    /**
     * Dialog controller that setScreenListener, setScreenData, postOnReady, dismissAlert() and
     * setAnimationListener all forward to; it must be assigned before any of them is called.
     */
    public DialogController controller;

    /**
     * Screen stack whose top controller is told when the alert hides, supplies focus views and is
     * the fallback target of alert buttons; showAlert, refresh and hidePanel read it directly, so
     * it must be set before an alert is shown.
     */
    public ExternalActionsFormScreen screenManager;
    /* Backdrop behind the alert panel; tapping it dismisses the alert. */
    View backdrop;

    /* Provides additional places to draw general message icon + title + subtitle */
    TextView subtitleView;
    View subtitleDivider;
    TextView bodyView;
    TextView titleView;
    // the spinner view
    ProgressSpinner spinner;
    /**
     * True when an animation is in progress.
     */
    private boolean isAnimating = false;

    /**
     * True when the error message is shown (or is in the process of being shown).
     */
    private boolean errorVisible = false;
    public LocationFlow stateManager;
    /*
     * Loading dialog made by createLoadingDialog.
     */
    public Dialog dialog;
    /**
     * Searched by refresh for the view that currently holds accessibility focus.
     */
    public ViewGroup focusContainer;
    /* Container of the alert buttons. */
    ViewGroup buttonContainer;
    /**
     * Translation that updateErrorPosition last applied to the banner; showError compares the
     * banner's translation with it to tell that the banner is fully in place.
     */
    float errorTargetY;
    /**
     * Slide progress of the banner, 0 at the lowest position and 100 fully shown; the overshoot
     * interpolator can push it briefly past 100.
     */
    float errorProgress;
    View alertPanel;
    /**
     * Dimmed layer behind the panel; its alpha follows the animated fraction, rising to 1 on show
     * and falling to 0 on hide.
     */
    View scrim;
    public DeepLinkHandler.DeepLinkController pushRouter;
    ImageView iconView;
    public FrameLayout frameContainer;
    /**
     * Set true only when the slide-in animation ends and false in hidePanel, so it stays false
     * while the panel is still moving in.
     */
    boolean panelShown;
    /**
     * Callback given to showAlert, stored when the slide-in starts; hidePanel runs it when asked
     * to release the hold and clears it in every case.
     */
    DismissCallback pendingDismiss;
    /**
     * Created in onCreate and null before it; AlertUrlTask posts its delayed result through it.
     */
    Handler handler;
    public boolean suppressed;
    public VideoVisitScreen session;
    private ActivityResultListener activityResultListener;
    private PermissionResultListener permissionCallback;
    /**
     * Set to this in onCreate and passed to each ActionEvent that AlertUrlTask builds.
     */
    private ActivityBase currentActivity;
    /**
     * View that hidePanel gives focus back to; resolveFocusTarget picks it each time showAlert is
     * called.
     */
    private View focusTarget;

    /**
     * Banner slide duration in milliseconds, used for both showing and clearing and reported to
     * the animation listener.
     */
    private final int errorAnimDuration = 250;
    /**
     * Panel slide-in duration in milliseconds; the slide-out in dismissAlert uses its own literal
     * 300.
     */
    public final int alertAnimDuration = 300;
    /**
     * Told when the banner starts sliding in or out; it may be null, so each use is guarded.
     */
    private ViewListener animationListener;
    /**
     * Applies styles to text elements.
     */
    private void applyTextStyles()
    {
        // refreshButtons calls this again together with the button updates, so the panel text gets
        // its styles reapplied as well.
        AccessibilityHelper.applyStyle(titleView, HeadingStyles.mediumHeadingStyle);
        AccessibilityHelper.applyStyle(subtitleView, TextStyles.boldLargeStyle);
        AccessibilityHelper.applyStyle(bodyView, TextStyles.regularLargeStyle);
    }

    /**
     * Check for call action text in the source and linkify them accordingly.
     *
     * @param view The view to set as clickable
     * @param text The text to scan.
     */
    private void linkifyCallAction(TextView view, String text)
    {
        // A missing view or empty text leaves the view's current text untouched.
        if (view == null || text == null || text.isEmpty())
        {
            return;
        }
        // The value searched for comes from the app callbacks, so SdkCore.appCallbacks must be
        // set; onCreate installs a default when none was supplied.
        final String phone = SdkCore.appCallbacks.getMemberEmail();
        // Only the first occurrence is linked; text without the value keeps its plain form and
        // gets no movement method.
        if (text.contains(phone))
        {
            SpannableStringBuilder sb = new SpannableStringBuilder(text);
            ColoredClickableSpan clickSpan = new ColoredClickableSpan()
            {
                @Override
                public void onClick(View widget)
                {
                    // A tap opens an internal call-action URL ending in the matched value, through
                    // the top controller of the current MainActivity.
                    MainActivity.current.screenManager.getTopController().openUrl("http://gardafen/action/call/" + phone);
                }
            };
            int startPos = -1;
            int endPos = 0;
            if (text.contains(phone))
            {
                // endPos holds a length, not an end index, so each span runs from startPos to
                // startPos + endPos; a 10-character value found at index 6 gives spans over 6 to
                // 16.
                startPos = sb.toString().indexOf(phone);
                endPos = phone.length();
            }
            sb.setSpan(clickSpan, startPos, startPos + endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A second span paints the same range in the link color so the clickable part stands
            // out.
            sb.setSpan(new ForegroundColorSpan(getApplicationContext().getResources().getColor(ColorIds.linkColor)),
                    startPos, startPos + endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(sb);
            // Without LinkMovementMethod the TextView would not pass taps on to the clickable
            // span.
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Builds the background of the error banner.
     *
     * @return A drawable with a focused state.
     */
    private Drawable buildButtonBackground()
    {
        // Used for the error banner: when the banner is focused it gets the opaque form of the
        // error color, otherwise the plain error color.
        StateListDrawable drawable = new StateListDrawable();
        int color = ThemeColors.getErrorColor(this);
        int selected = ThemeColors.toOpaque(color);

        Drawable normalDrawable = new ColorDrawable(color);
        Drawable focusedDrawable = new ColorDrawable(selected);

        drawable.addState(new int[]{android.R.attr.state_focused}, focusedDrawable);
        // The empty state set matches any state, and a StateListDrawable uses the first entry that
        // matches, so this fallback has to be added after the focused entry.
        drawable.addState(new int[]{}, normalDrawable);
        return drawable;
    }
    /**
     * Moves the alert panel away and fades the scrim out.
     */
    private ValueAnimator.AnimatorUpdateListener hideAlertUpdater = new ValueAnimator.AnimatorUpdateListener()
    {
        @Override
        public void onAnimationUpdate(ValueAnimator animation)
        {
            // The animated value is the panel's vertical offset, moving from 0 toward plus or
            // minus the backdrop height, while the scrim fades out as the fraction goes from 0 to
            // 1.
            alertPanel.setTranslationY((float) animation.getAnimatedValue());
            scrim.setAlpha(1.f - animation.getAnimatedFraction());
        }
    };
    /**
     * Small mid-screen animation for the error message; slides up.
     */
    private ValueAnimator.AnimatorUpdateListener showErrorUpdater = new ValueAnimator.AnimatorUpdateListener()
    {
        @Override
        public void onAnimationUpdate(ValueAnimator animation)
        {
            // Progress runs from 0 to 100 here; updateErrorPosition turns it into a translation.
            errorProgress = (float) animation.getAnimatedValue();
            updateErrorPosition();
        }
    };
    /*
     * Allows updates of a number that informs the view where it should be, then
     * updates its layout accordingly.
     */
    private ValueAnimator.AnimatorUpdateListener hideErrorUpdater = new ValueAnimator.AnimatorUpdateListener()
    {
        @Override
        public void onAnimationUpdate(ValueAnimator animation)
        {
            // Same work as showErrorUpdater, fed by clearError with a progress that falls from 100
            // to 0.
            errorProgress = (float) animation.getAnimatedValue();
            updateErrorPosition();
        }
    };
    /**
     * One animator slot serves both the panel show and the panel hide, so starting either first
     * cancels the other.
     */
    private ValueAnimator animator;

    /**
     * Part of the dismissal process.
     *
     * @param callback      Runs after the panel is hidden.
     * @param doReleaseHold Whether the callback given when showing the alert runs too.
     */
    private void hidePanel(DismissCallback callback, boolean doReleaseHold)
    {
        // The hardware layer set for the animation is dropped once the panel has gone.
        alertPanel.setLayerType(View.LAYER_TYPE_NONE, null);
        panelShown = false;
        backdrop.setVisibility(View.GONE);
        scrim.setVisibility(View.GONE);
        // Gives the main content back to accessibility services and to focus, undoing the show
        // animation's settings; this must come before restoreFocus, since a view under a
        // FOCUS_BLOCK_DESCENDANTS parent cannot take focus.
        mainContent.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        contentLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        mainContent.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        contentLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // The top screen learns that the alert is gone before either callback runs.
        FormController sc = screenManager.getTopController();
        if (sc != null)
        {
            sc.onAlertHidden();
        }
        if (callback != null)
        {
            // The dismiss call's own callback runs first, then the one given when the alert was
            // shown, but the second only when doReleaseHold is true.
            callback.onDismissed();
        }
        if (doReleaseHold && pendingDismiss != null)
        {
            pendingDismiss.onDismissed();
        }
        // Cleared even when it was not run, so a later hide never runs a stale callback.
        pendingDismiss = null;
        restoreFocus();
    }

    /**
     * After dismiss, send focus somewhere.
     */
    private void restoreFocus()
    {
        // When no target was found, nothing is focused.
        if (focusTarget != null)
        {
            focusTarget.requestFocus();
        }
    }

    /**
     * Remembers which view gets the focus back after the alert closes: the focused view,
     * else the focus view of the given or the top controller.
     */
    private void resolveFocusTarget(FormController controller)
    {
        // The currently focused view is chosen first, unless its id is ViewIds.noFocusRestore.
        View target = getCurrentFocus();
        if (target != null && target.getId() != ViewIds.noFocusRestore)
        {
            focusTarget = target;
            return;
        }
        // Next comes the focus view of the controller passed to showAlert, and it is used even
        // when that view is null.
        if (controller != null)
        {
            focusTarget = controller.getFocusView();
            return;
        }

        //判断screenManager.controllers是否为空
        if (!screenManager.controllers.isEmpty()) {
            // With neither, the focus view of the controller at the top of
            // screenManager.controllers is used; with no controllers the target is cleared.
            focusTarget = screenManager.controllers.peek().getFocusView();
            return;
        }

        focusTarget = null;
    }

    public void setAnimationListener(ViewListener listener)
    {
        // Kept for the banner animations and also handed to the dialog controller.
        animationListener = listener;
        controller.setCallbacks(listener);
    }

    /**
     * Title of the alert on screen; showAlert sets it and dismissAlert clears it.
     */
    public String currentMessage;
    /**
     * While true, dismissAlert returns at once, so the alert stays until a showAlert call that
     * gets past its early return passes false.
     */
    public boolean keepAlert;

    /**
     * Show a message to the user with buttons; it may include an icon.
     *
     * @param controller Resume behavior calls back to it.
     * @param title      Header.  Optional.
     * @param subtitle   Bold subtitle.  Optional.
     * @param body       Regular-weight description.  Optional.
     * @param iconName   Optional icon id to display.
     * @param cancelText Text of the cancel button on the alert.
     * @param buttonData List of buttons and their configurations
     * @param showSpinner Show progress in the alert.
     * @param callback   Called when the alert is dismissed.
     * @param keep       Keeps the alert from being dismissed.
     */
    public void showAlert(final FormController controller, final String title, String subtitle,
                          String body, String iconName, String cancelText,

                          final List<FormField> buttonData, final boolean showSpinner,
                          final DismissCallback callback, boolean keep)
    {
        // The focus target is captured before anything changes, so hidePanel can send focus back
        // to where the user was.
        resolveFocusTarget(controller);
        // Before the alert appears, refresh records the top screen's accessibility focus and any
        // error banner starts sliding out.
        refresh();
        clearError();
        // don't need to do anything if we're already in the alert-ready position
        if (panelShown && (animator == null || !animator.isRunning() ||
                                   (float) animator.getAnimatedValue() >= 0))
        {
            // A fully shown panel with no running animation, or one sliding out downward with an
            // offset of 0 or more, keeps its content: the call is dropped, callback and keep flag
            // included. A panel sliding out upward has a negative offset and is replaced.
            return;
        }
        currentMessage = title;
        keepAlert = keep;
        // Any open dialog is closed so it does not cover the alert.
        dismissDialog();
        // cancel a running panel animation
        if (animator != null && animator.isRunning())
        {
            // ValueAnimator.cancel also delivers onAnimationEnd to the listeners, so a cancelled
            // slide-out still runs hidePanel before the new content is set up.
            animator.cancel();
            animator = null;
        }

        // clear any existing buttons
        for (int m = 0; m < buttonContainer.getChildCount(); m++)
        {
            // Only CtaButtonView children are removed; the counter steps back after each removal
            // because the next child shifts into the freed index.
            View view = buttonContainer.getChildAt(m);
            if (view instanceof CtaButtonView)
            {
                buttonContainer.removeView(view);
                m--;
            }
        }

        // set for update the position
        backdrop.setVisibility(View.INVISIBLE);
        // The backdrop above is made INVISIBLE, not GONE, so it keeps a measured height for the
        // slide-in. A subtitle shows only when it is non-empty, together with its divider, in the
        // bold field body font.
        if (subtitle != null && !subtitle.isEmpty())
        {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(View.VISIBLE);
            subtitleDivider.setVisibility(View.VISIBLE);
            //添加字体类型
            FontStyle.setFont(subtitleView, FontStyles.fieldBodyFont().inBold());
        }
        else
        {
            subtitleView.setVisibility(View.GONE);
            subtitleDivider.setVisibility(View.GONE);
        }

        // An icon name that resolves to no drawable gives id 0 and hides the icon.
        int id = SdkHelpers.getDrawableId(this, iconName);
        if (id != 0)
        {
            iconView.setImageResource(id);
            iconView.setVisibility(View.VISIBLE);
        }
        else
        {
            iconView.setVisibility(View.GONE);
        }

        // A null title hides the title view, but an empty one is still shown; the body below
        // follows the same rule.
        if (title != null)
        {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            ViewCompat.setAccessibilityDelegate(titleView, new AccessibilityDelegateCompat()
            {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info)
                {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    // The title is announced as a heading only when there is no subtitle, because
                    // bindViews makes the subtitle a heading itself.
                    boolean hide = subtitleView.getVisibility() == View.GONE;
                    info.setHeading(hide);
                }
            });
        }
        else
        {
            titleView.setVisibility(View.GONE);
        }

        if (body != null)
        {
            bodyView.setText(body);
            bodyView.setVisibility(View.VISIBLE);
        }
        else
        {
            bodyView.setVisibility(View.GONE);
        }

        // set up button custom view taking in list of FormField objects and listen click
        if (buttonData != null)
        {
            for (final FormField field : buttonData)
            {
                // When the package check holds, every supplied button is forced to the primary
                // color, overwriting the field's own color.
                if (SdkHelpers.isGardafenPackage(this))
                {
                    field.color = "primary";
                }
                CtaButtonView cb = new CtaButtonView(this, field, true);
                // add the fields data to button view
                buttonContainer.addView(cb);
                // The content description label is set only when push is enabled and the button
                // has a title.
                if (SdkCore.isPushEnabled && field.title != null)
                {
                    cb.setContentDescription("_CallToActionButton_Alert_" + field.title);
                }
                // Buttons that already carry a listener keep it; the others get the default below,
                // which captures controller and field.
                if (field.clickActionListener == null)
                {
                    // default click handling for buttons without their own listener
                    field.clickActionListener = new ViewBinder()
                    {
                        @Override
                        public void bindField(FormField clicked)
                        {
                            // The target is the controller given to showAlert, else the top
                            // screen, else null.
                            final FormController target = controller != null ? controller :
                                    screenManager != null ? screenManager.getTopController() : null;
                            final Action a = field.action;
                            // A url action is posted to the server by AlertUrlTask, and the alert
                            // stays up until the response. Any other action first dismisses the
                            // alert upward and runs on the target only once the panel is hidden;
                            // with no action or no target, the click just dismisses.
                            if (a != null && a.type.equals("url"))
                            {
                                // send the url request; the alert is dismissed when it completes
                                new AlertUrlTask(target, field).execute();
                            }
                            else
                            {
                                dismissAlertThen(true, new DismissCallback()
                                {
                                    @Override
                                    public void onDismissed()
                                    {
                                        Action action = field.action;
                                        if (action != null && target != null)
                                        {
                                            target.performAction(action, null);
                                        }
                                    }
                                });
                            }
                        }
                    };
                }

            }
        }
        // Add the cancel button.
        if (cancelText != null)
        {
            // The cancel button is always added after the supplied buttons. Its style depends on
            // the mode: purple while a spinner shows, a primary border of thickness 2 with primary
            // text when the package check holds, and gray otherwise.
            FormField cancelField = new FormField();
            cancelField.title = cancelText;
            if (showSpinner)
            {
                cancelField.color = "purple";
            }
            else if (SdkHelpers.isGardafenPackage(this))
            {
                ViewLayout layout = new ViewLayout();
                layout.borderThickness = 2.f;
                layout.borderColor = ThemeColors.getPrimaryColor(getBaseContext());
                cancelField.layout = layout;
                cancelField.textColor = "primary";
            }
            else
            {
                cancelField.color = "gray";
            }

            cancelField.clickActionListener = new ViewBinder()
            {
                @Override
                public void bindField(FormField field)
                {
                    // setBusy(false) slides the panel down and runs the callback stored by
                    // showAlert; it does nothing while keepAlert is set.
                    setBusy(false);
                }
            };
            CtaButtonView cb = new CtaButtonView(this, cancelField, true);
            buttonContainer.addView(cb);
            if (SdkCore.isPushEnabled)
            {
                cb.setContentDescription("_CallToActionButton_Alert_Cancel");
            }
        }

        // adjust for spinner
        ViewGroup.LayoutParams params = alertPanel.getLayoutParams();
        // With a spinner the panel is 250 dp wide, otherwise 300 dp; the slide-in below waits for
        // the next layout of the panel.
        if (showSpinner)
        {
            spinner.setVisibility(View.VISIBLE);
            params.width = DensityUtils.dpToPx(250);
        }
        else
        {
            spinner.setVisibility(View.GONE);
            params.width = DensityUtils.dpToPx(300);
        }
        alertPanel.setLayoutParams(params);

        // This runs our bounce animation
        alertPanel.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
        {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom)
            {
                // The listener removes itself, so the slide-in runs once for each showAlert and
                // not on later layouts of the panel.
                alertPanel.removeOnLayoutChangeListener(this);

                // While the alert shows, the content behind it is hidden from accessibility
                // services and its descendants cannot take focus; hidePanel reverses all four
                // settings.
                mainContent.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                contentLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                mainContent.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                contentLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                backdrop.setVisibility(View.VISIBLE);
                scrim.setVisibility(View.VISIBLE);
                alertPanel.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                // The panel starts one backdrop height below its resting place and slides to
                // offset 0, overshooting a little; with a 1600 px backdrop it starts at a
                // translation of 1600 px.
                animator = ValueAnimator.ofFloat(backdrop.getHeight(), 0);
                animator.setInterpolator(new OvershootInterpolator(0.75f));
                animator.setDuration(alertAnimDuration);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
                {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation)
                    {
                        alertPanel.setTranslationY((float) animation.getAnimatedValue());
                        scrim.setAlpha(animation.getAnimatedFraction());
                    }
                });
                animator.start();
                // The dismiss callback is stored only once the slide-in starts.
                pendingDismiss = callback;
                animator.addListener(new Animator.AnimatorListener()
                {
                    @Override
                    public void onAnimationStart(Animator animation)
                    {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        alertPanel.setLayerType(View.LAYER_TYPE_NONE, null);
                        // Only from here on does the panel count as shown, which lets dismissAlert
                        // animate it away and lets showAlert skip repeat calls.
                        panelShown = true;
                        if (SdkCore.isVoiceAssistantEnabled())
                        {
                            // With a voice assistant on, accessibility focus goes to the subtitle
                            // when it is visible, else to the title; without one, plain focus goes
                            // to the button container.
                            View focusView = (subtitleView != null && subtitleView.getVisibility() == View.VISIBLE) ? subtitleView
                                                     : (titleView != null ? titleView : backdrop);

                            // 调用可访问性焦点请求
                            ViewAccessibilityKt.requestAccessibilityFocus(focusView);
                        }
                        else
                        {
                            buttonContainer.requestFocus();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation)
                    {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation)
                    {

                    }
                });
            }
        });
    }
    public void cancelAlarms()
    {
        // Each alarm is cancelled only when its intent was set.
        if (firstAlarmIntent != null)
        {
            alarmManager.cancel(firstAlarmIntent);
        }
        if (secondAlarmIntent != null)
        {
            alarmManager.cancel(secondAlarmIntent);
        }
    }
    protected void refreshButtons()
    {
        applyTextStyles();
        // Text styles are reapplied and each CtaButtonView is told to update; other children are
        // left alone.
        for (int m = 0; m < buttonContainer.getChildCount(); m++)
        {
            View view = buttonContainer.getChildAt(m);
            if (view instanceof CtaButtonView)
            {
                ((CtaButtonView) view).update();
            }
        }
    }

    public void cancelHudRequest()
    {
        // The cancel runs on a background thread, on the call read here.
        final Call call = SdkCore.apiClient.persistentCall;
        // The call is read once into a local, so the background thread cancels the call seen here
        // even if persistentCall changes later; an absent or already cancelled call starts no
        // thread.
        if (call != null && !call.isCanceled())
        {
            Thread hudTask = BackgroundRunner.INSTANCE.newThread(new Runnable()
            {
                @Override
                public void run()
                {
                    call.cancel();
                }
            }, "hudTask.cancel");
            hudTask.start();
        }
    }

    /**
     * Creates the dialog that offers a choice (its title, options and buttons).
     */
    public Dialog createDialog()
    {
        // Each call replaces the dialog field, so dismissDialog only reaches the dialog created
        // most recently.
        dialog = new Dialog(this);
        dialog.setContentView(SdkLayoutIds.optionsDialog);
        return dialog;
    }

    /**
     * Creates the loading dialog that covers the screen.
     */
    public Dialog createLoadingDialog()
    {
        // Uses the loading dialog style and, like createDialog, overwrites the dialog field.
        dialog = new Dialog(this, StyleIds.loadingDialog);
        dialog.setContentView(SdkLayoutIds.loadingDialog);
        return dialog;
    }

    /**
     * Records the accessibility focus of the top screen when it has none yet.
     */
    @Override
    public void refresh()
    {
        FormController sc = screenManager.getTopController();
        // With no top controller there is no focus to record.
        if (sc != null && SdkCore.isVoiceAssistantEnabled())
        {
            // A focus is recorded only when the voice assistant is on and the screen has none yet,
            // so a focus recorded earlier is kept.
            if (sc.getAccessibilityFocus() == null)
            {
                View focusTarget = ViewAccessibilityKt.findAccessibilityFocus(focusContainer);
                sc.setAccessibilityFocus(focusTarget);
            }
        }
    }
    /*
     * Hides the alert panel, animated or at once.  The callback runs after the panel
     * is hidden, or right away when no panel is shown.
     */

    public void dismissAlert(final boolean top, boolean doReleaseHold, final DismissCallback callback, boolean force)
    {
        // keepAlert blocks the whole dismissal, and the given callback does not run either.
        if (keepAlert)
        {
            return;
        }
        currentMessage = null;

        // Once past the keepAlert check, any in-flight persistent request is cancelled, even when
        // no panel is shown.
        cancelHudRequest();
        if (animator != null && animator.isRunning())
        {
            // Cancelling a slide-in delivers its onAnimationEnd, which sets panelShown, so a panel
            // caught mid-slide is still hidden below.
            animator.cancel();
            animator = null;
        }

        // With no panel shown, only the given callback runs; the one stored by showAlert is left
        // as it is.
        if (!panelShown)
        {
            if (callback != null)
            {
                callback.onDismissed();
            }
            return;
        }

        alertPanel.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The target offset is the backdrop height, negated when top is true; with a 1600 px
        // backdrop the panel slides to -1600 for top and to 1600 otherwise.
        float h = backdrop.getHeight();
        if (top)
        {
            h = -h;
        }
        // Every caller in this class passes force as true; with false the panel is hidden at once,
        // without animation.
        if (force)
        {
            animator = ValueAnimator.ofFloat(0, h);
            animator.setInterpolator(new AnticipateInterpolator(0.75f));
            animator.setDuration(300);
            animator.addUpdateListener(hideAlertUpdater);
            animator.start();
            ActivityBase activity = this;
            animator.addListener(new Animator.AnimatorListener()
            {
                @Override
                public void onAnimationStart(Animator animation)
                {

                }

                @Override
                public void onAnimationEnd(Animator animation)
                {
                    // hidePanel runs from onAnimationEnd, which also fires when this animator is
                    // cancelled.
                    activity.hidePanel(callback, doReleaseHold);
                }

                @Override
                public void onAnimationCancel(Animator animation)
                {

                }

                @Override
                public void onAnimationRepeat(Animator animation)
                {

                }
            });
        }
        else
        {
            hidePanel(callback, doReleaseHold);
        }
    }

    /**
     * Tracks whether a touch is in progress.
     *
     * @param event Touch to intercept
     * @return The usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // ACTION_UP clears the flag and calls onTouchEnded; every other action, down and move
        // included, sets it.
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            touchActive = false;
            onTouchEnded();
        }
        else
        {
            touchActive = true;
        }
        // Every touch is dispatched after the touch flag above is updated.
        return super.dispatchTouchEvent(event);
    }

    // no-op hook, called when a touch ends
    public void onTouchEnded()
    {
    }

    /**
     * Dismisses the last dialog created, if any; the field is not cleared.
     */
    public void dismissDialog()
    {
        if (dialog != null)
        {
            dialog.dismiss();
        }
    }

    public void processPushMessage(String message, JSONObject response)
    {
        // A null payload is ignored, and the message alone is not handled.
        if (response == null)
        {
            return;
        }

        // optInt yields 0 when the id is absent, and 0 is not reported to the app callbacks.
        int innerId = response.optInt("push_notification_id");
        if (innerId != 0 && SdkCore.appCallbacks != null)
        {
            SdkCore.appCallbacks.onStatusCodeReceived(innerId);
        }

        // The notification text is copied in only when the payload lacks message_text, so text
        // already in the payload wins; JSONObject.put throws only for a null key or a non-finite
        // number, and neither can happen here.
        if (!response.has("message_text") && message != null && !message.isEmpty())
        {
            try
            {
                response.put("message_text", message);
            }
            catch (JSONException e)
            {

            }
        }

        String action = response.optString("action");
        SdkLogger.logWarning(this, "processPushMessage, notification id: " + innerId + ", action: " + action
                                         + ", " + response.toString());

        // optString returns an empty string for a missing key, so a missing flag means no alert
        // and a missing mobile_url never matches the one-click path.
        boolean showAlert = response.optString("should_show_alert").equals("1");
        boolean isOneClickPush = response.optString("mobile_url").contains("screens/one_click_video");

        // A flagged push becomes a pushAlert action unless it targets the one-click video screen.
        // Otherwise the deep link handler takes it if it can, and if it cannot, the payload and
        // message are saved in preferences.
        if (showAlert && !isOneClickPush)
        {
            MainActivity.current.handleReceivedAction("pushAlert", response, true);
        }
        else
        {
            if (DeepLinkHandler.INSTANCE.canHandle(response, pushRouter))
            {

                MainActivity.current.handleReceivedAction(action, response, true);
            }
            else
            {
                AppPreferences.Companion.getInstance().setPendingPushData(response.toString());
                AppPreferences.Companion.getInstance().setPendingPushMessage(message);
            }
        }
    }

    // this is called during the interpolated movement
    public void updateErrorPosition()
    {
        // The base translation is the banner height plus the offset dimension, and each progress
        // point lifts it by a hundredth of the height; with an 80 px banner and a 16 px offset,
        // progress 0 gives 96 px and progress 100 gives 16 px.
        float segmentHeight = errorView.getHeight() / 100.f;
        int height = errorView.getHeight();
        float toConstraint = height + getDimensionPx(DimenRes.errorViewOffset);
        errorTargetY = toConstraint - errorProgress * segmentHeight;
        errorView.setTranslationY(errorTargetY);
    }

    protected void bindViews()
    {
        // Must run after the content view is set, since every lookup here uses findViewById; a tap
        // on the backdrop slides the alert down through setBusy(false).
        backdrop = findViewById(ViewIds.backdrop);
        backdrop.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // onClickExit runs in finally, so the trace is closed even if the dismissal
                // throws.
                ClickTracer.onClickEnter(view);
                try
                {
                    setBusy(false);
                }
                finally
                {
                    ClickTracer.onClickExit();
                }
            }
        });
        alertPanel = findViewById(ViewIds.alertPanel);
        buttonContainer = findViewById(ViewIds.buttonContainer);
        subtitleView = findViewById(ViewIds.subtitle);
        subtitleDivider = findViewById(ViewIds.subtitleDivider);
        titleView = findViewById(ViewIds.title);
        bodyView = findViewById(ViewIds.body);
        spinner = findViewById(ViewIds.spinner);
        scrim = findViewById(ViewIds.scrim);
        iconView = findViewById(ViewIds.icon);
        // The spinner ring is 8 dp thick, converted to pixels.
        spinner.setThickness(DensityUtils.dpToPxFloat(8));
        applyTextStyles();
        ViewCompat.setAccessibilityDelegate(subtitleView, new AccessibilityDelegateCompat()
        {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info)
            {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // The subtitle is always reported as a heading.
                info.setHeading(true);
            }
        });
    }

    public int getDimensionPx(int x)
    {
        // Converts a dimension resource to whole pixels for the current display.
        return getResources().getDimensionPixelSize(x);
    }

    private static ResourceHolder emptyResult()
    {
        // Supplies the null result of the Function0 that dismissAlert() passes to the dialog
        // controller.
        return null;
    }

    /**
     * Sets the listener for the next permission result.
     *
     * @param cb Called once with the result.
     */
    public void setPermissionCallback(PermissionResultListener cb)
    {
        // Holds one listener at a time; onRequestPermissionsResult calls it once and then clears
        // it.
        permissionCallback = cb;
    }

    /**
     * Shows an alert without a controller.
     *
     * @param title      Header.
     * @param subtitle   Beneath the header.  Can be null; we omit it.
     * @param body       Optional message body.
     * @param okText     Cancel button label.
     * @param iconName   Optional icon id to display.
     * @param buttonData List of button configurations
     * @param showSpinner Show progress in the alert.
     * @param callback   Called when the alert is dismissed.
     */
    public void showSimpleAlert(String title, String subtitle, String body, String okText, String iconName,
                                final List<FormField> buttonData, final boolean showSpinner, final DismissCallback callback)
    {
        // With no controller, default button clicks fall back to the top screen; keep is false.
        showAlert(null, title, subtitle, body, iconName, okText, buttonData, showSpinner, callback, false);
    }

    public void showAlert(String title, String subtitle, String body, String cancelText, List buttonData,
                          boolean showSpinner, DismissCallback callback)
    {
        // Forwards to showAlertView, which calls the full showAlert with no controller and no
        // icon.
        showAlertView(title, subtitle, body, cancelText, buttonData, showSpinner, callback);
    }

    @Override
    public void showAlertView(String title, String subtitle, String body, String cancelText, List buttonData,
                              boolean showSpinner, DismissCallback callback)
    {
        showAlert(null, title, subtitle, body, null, cancelText, buttonData, showSpinner, callback, false);
    }
    /**
     * This is a convenience function; we just call through to the controller.
     *
     * @param sc The controller to respond.
     * @param te The event to send.
     */
    public void setScreenListener(FormController sc, ScreenEventType te)
    {
        // Both this and setScreenData forward straight to the dialog controller.
        controller.showDefault(sc, te);
    }

    /**
     * Proxy request for the dialog controller.
     *
     * @param sc The controller to receive the data.
     * @param d  Dialog model data to convert to a view.
     */
    public void setScreenData(final FormController sc,final Dialog2 d)
    {
        controller.show(sc, d);
    }

    /* Forgets the view that gets the focus back after the alert closes. */
    public void clearFocusTarget()
    {
        // After this, a following hide sends focus nowhere unless a new showAlert picks a target.
        focusTarget = null;
    }

    @Override
    public void scrollTo(int enterAnim, int exitAnim)
    {
        // Sets the enter and exit animations for the activity transition just requested; no view
        // scrolls here.
        overridePendingTransition(enterAnim, exitAnim);
    }
    /** The root of the activity's window. */
    public View getRootView()
    {
        return getWindow().getDecorView();
    }

    /** Takes away the progress alert (the alert that shows the spinner), if it shows. */
    public void hideProgress()
    {
        // Only a shown panel with a visible spinner counts as progress; it slides up and releases
        // the stored callback, and a plain alert is left alone.
        if (panelShown && spinner != null && spinner.getVisibility() == View.VISIBLE)
        {
            dismissAlertAnimated(true, true);
        }
    }

    /** A short message at the bottom of the screen. */
    public void showToast(String message)
    {
        android.widget.Toast.makeText(this, message, android.widget.Toast.LENGTH_SHORT).show();
    }

    /**
     * Slides the error banner in with the given message.
     *
     * @param extra The message to show.
     */
    @Override
    public void showError(final String extra)
    {
        // The auth listener hears every error text, even when the banner does not change below.
        if (MembersSdk.getAuthListener() != null)
        {
            MembersSdk.getAuthListener().onAuthEvent(extra, MembersSdk.isSessionActive());
        }
        // A message that arrives during a banner animation is dropped.
        if (isAnimating)
        {
            return;
        }
        // A banner already in place keeps its old text and only takes focus again.
        if (errorVisible && errorView.getTranslationY() == errorTargetY)
        {
            errorView.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(extra))
        {
            return;
        }
        errorView.setText(extra);
        errorView.setVisibility(View.VISIBLE);
        errorView.setBackground(buildButtonBackground());
        errorView.setTextColor(ThemeColors.getErrorTextColor(this));
        linkifyCallAction(errorView, extra);
        // Progress runs from 0 to 100 with an overshoot tension of 1, so the banner rises slightly
        // past its place before settling.
        ValueAnimator slideAnimator = ValueAnimator.ofFloat(0, 100.f);
        slideAnimator.setInterpolator(new OvershootInterpolator(1.f));
        slideAnimator.setDuration(errorAnimDuration);
        slideAnimator.addUpdateListener(showErrorUpdater);
        slideAnimator.start();
        if(animationListener != null)
        {
            animationListener.onShowView(errorView.getId(), 100.0f, (long) errorAnimDuration);
        }
        // The flags are set right after start, so a clearError during the slide is ignored until
        // onAnimationEnd resets isAnimating.
        isAnimating = true;
        errorVisible = true;
        slideAnimator.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {

            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                isAnimating = false;

                if (SdkCore.isVoiceAssistantEnabled())
                {
                    // With a voice assistant on, the banner also gets accessibility focus and a
                    // selection event; in every case it gets input focus.
                    errorView.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
                    errorView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
                }
                errorView.requestFocus();
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {

            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {

            }
        });
        // The spoken label, made of the error prefix, the message and a tap hint, is set only when
        // push is disabled.
        if (!SdkCore.isPushEnabled)
        {
            errorView.setContentDescription(SdkCore.appCallbacks.getLocalizedString("Error")
                                                    + " " + extra + ". " + SdkCore.appCallbacks.getLocalizedString("Double tap to dismiss."));
        }
    }

    public void dismissAlertThen(boolean forceNow, final DismissCallback callback)
    {
        // forceNow becomes the top flag of dismissAlert, so true slides the panel up; force is
        // always true, and the given callback runs before the one stored by showAlert.
        dismissAlert(forceNow, true, callback, true);
    }

    public void dismissAlertAnimated(boolean doTransition, boolean doReleaseHold)
    {
        // doTransition picks the direction, with true sliding up; no callback of its own is
        // passed.
        dismissAlert(doTransition, doReleaseHold, null, true);
    }

    @Override
    public void finishActivity()
    {
        finish();
    }

    public void setActivityResultListener(ActivityResultListener listener)
    {
        this.activityResultListener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case 67890:
            {
                // Request code 67890 also clears resultPending and, when a listener took the
                // result, hides the keyboard; the other codes only deliver the result.
                resultPending = false;
                if (activityResultListener != null)
                {
                    // Each listener gets exactly one result and is then cleared; a result that
                    // arrives with no listener is dropped.
                    activityResultListener.onActivityResult(requestCode, resultCode, data);
                    activityResultListener = null;
                    SdkHelpers.hideKeyboardAndClearFocus(this);
                }
                break;
            }
            case 908123:
            {
                if (activityResultListener != null)
                {
                    activityResultListener.onActivityResult(requestCode, resultCode, data);
                    activityResultListener = null;
                }
                break;
            }
            default:
            {
                if (activityResultListener != null)
                {
                    activityResultListener.onActivityResult(requestCode, resultCode, data);
                    activityResultListener = null;
                }
                break;
            }
        }
    }

    public void postOnReady(Function0 mainThreadRunnable)
    {
        // Hands the function to the dialog controller's hide, as dismissAlert() does with one that
        // returns null.
        controller.hide(mainThreadRunnable);
    }

    /**
     * Default title; empty here.
     *
     * @return The default title.
     */
    public String getDefaultTitle()
    {
        return "";
    }

    @Override
    public void dismissAlert()
    {
        controller.hide(new Function0()
        {
            @Override
            public Object invoke()
            {
                return emptyResult();
            }
        });
    }

    public String getAppTitle(Context context)
    {
        return context.getString(StringIds.appTitle);
    }

    @Override
    public void setBusy(boolean token)
    {
        // token picks the direction, with true sliding up, and the callback stored by showAlert is
        // released; onPause, the cancel button and the backdrop tap all come through here.
        dismissAlert(token, true, null, true);
    }

    public Handler getHandler()
    {
        // This getter and getUiHandler return the same Handler made in onCreate, which is null
        // before then.
        return handler;
    }

    public Handler getUiHandler()
    {
        return handler;
    }

    /**
     * Posts a url button's action to the server off the main thread, then passes the outcome to
     * the screen: an ActionEvent on success, an ApiError on failure.
     */
    public class AlertUrlTask extends AsyncTask<String, Void, Pair<Boolean, Object>>
    {

        /**
         * Screen that handles the outcome; when it is null that step is skipped, but the alert is
         * still dismissed.
         */
        private FormController screen;
        private FormField alert;

        public AlertUrlTask(FormController screen, FormField alert)
        {
            this.alert = alert;
            this.screen = screen;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // show the button's progress state
            if (alert.view != null && alert.view instanceof CtaButtonView)
            {
                CtaButtonView button = (CtaButtonView) alert.view;
                // Puts the tapped button in its progress state until onPostExecute resets it.
                button.onConfirm();
            }
        }

        @Override
        protected Pair<Boolean, Object> doInBackground(String... params)
        {
            // action.value serves as both the breadcrumb suffix and the path of the POST.
            Breadcrumbs.add("AlertViewUrlRequest_" + alert.action.value);
            HashMap<String, Object> requestData = null;
            try
            {
                // The signed-in member id is added only when a user exists, the action has data
                // and the data lacks the key. The data object itself is changed, so later taps
                // find the key already set.
                if (SdkCore.currentUser != null
                            && alert.action.data != null
                            && !alert.action.data.has("logged_in_member_id"))
                {
                    alert.action.data.put("logged_in_member_id", SdkCore.currentUser.getMemberID());
                }
                // When the conversion throws, requestData stays null and null is passed to
                // makeApiCall.
                requestData = JsonUtils.toMap(alert.action.data);
            }
            catch (JSONException e)
            {
            }
            // Get JSONObject
            Pair<Boolean, Object> response = SdkCore.apiClient.makeApiCall(HttpMethod.POST,
                    alert.action.value, requestData, true);
            // On success the JSON response is wrapped in an ActionEvent built for currentActivity;
            // on failure the pair passes through unchanged, and onPostExecute casts its second
            // value to ApiError.
            if ((boolean) response.first)
            {
                JSONObject object = (JSONObject) response.second;
                // next action to run
                ActionEvent ae = new ActionEvent(currentActivity, object);
                return new Pair<Boolean, Object>(true, ae);
            }
            return response;
        }

        @Override
        protected void onPostExecute(final Pair<Boolean, Object> result)
        {
            super.onPostExecute(result);
            // reset the context button state
            if (alert.view != null && alert.view instanceof CtaButtonView)
            {
                CtaButtonView button = (CtaButtonView) alert.view;
                button.onDismiss();
            }

            // Success slides the alert up and failure slides it down; either way the callback
            // stored by showAlert runs, unless keepAlert blocks the dismissal.
            setBusy(result.first);
            if (screen == null)
            {
                return;
            }
            // The outcome reaches the screen 300 ms later through the activity's Handler, about as
            // long as the slide-out takes.
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    if (result.first)
                    {
                        screen.handleActionEvent((ActionEvent) result.second);
                    }
                    else
                    {
                        screen.handleApiError((ApiError) result.second);
                    }
                }
            }, 300);
        }
    }
    /**
     * Run after the alert panel is hidden, or right away when a dismissal finds no panel shown.
     */
    public abstract static interface DismissCallback
    {
        public abstract void onDismissed();
    }

    public boolean isPanelVisible()
    {
        // True only after the slide-in has ended and until hidePanel runs.
        return panelShown;
    }

    public boolean isErrorVisible()
    {
        return errorVisible;
    }

    @Override
    public boolean isKeyboardShowing()
    {
        // Returns whatever hideKeyboardAndClearFocus returns, so each call also hides the keyboard
        // and clears focus.
        return SdkHelpers.hideKeyboardAndClearFocus(this);
    }

    @Override
    public void restartActivity()
    {
        // Delegates to the back-press handling; nothing is recreated here.
        onBackPressed();
    }
    @Override
    public void onContextMenuClosed(Menu menu)
    {
        super.onContextMenuClosed(menu);
        // The flag goes false whenever a context menu closes.
        contextMenuShown = false;
    }

    /**
     * Cleared by onActivityResult for request code 67890.
     */
    public boolean resultPending = false;
    public boolean contextMenuShown = false;

    @Override
    public VideoVisitScreen getVideoRoomSession()
    {
           return this.session;
    }

    @Override
    public void setVideoRoomSession(VideoVisitScreen visitSession)
    {
        this.session = visitSession;
    }

    public boolean hasPermissionCallback()
    {
        return permissionCallback != null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // currentActivity has to be set before any AlertUrlTask builds an ActionEvent.
        currentActivity = this;
        MembersSdk.setCurrentActivity(this);
        // A default SdkBase is installed only when no callbacks were supplied, so later calls such
        // as getMemberEmail and getLocalizedString have a target.
        if (SdkCore.appCallbacks == null)
        {
            SdkCore.appCallbacks = new SdkBase();
        }
        // Handler() binds to the looper of the calling thread, which is the main thread here, so
        // AlertUrlTask's delayed posts run on the UI thread.
        handler = new Handler();
    }
    @Override
    protected void onPause()
    {
        super.onPause();
        // Leaving the foreground slides any alert up and runs its stored callback, unless
        // keepAlert holds the alert.
        setBusy(true);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The listener is one-shot. An empty grantResults is replaced with a single
        // PERMISSION_DENIED entry, so even a request for two permissions then gets a one-element
        // array.
        if (permissionCallback != null) {
            // grantResults.length == 0 means the user cancelled the dialog
            permissionCallback.onRequestPermissionsResult(requestCode, permissions,
                    grantResults.length == 0 ? new int[]{PackageManager.PERMISSION_DENIED} : grantResults);
            permissionCallback = null;
        }

    }

    @Override
    protected void onStart()
    {
        super.onStart();
        DateTime now = new DateTime();
    }

    /** A form field's error went away: the error banner goes with it. */
    public void onFieldErrorCleared()
    {
        // Takes the same path as clearError, so it is skipped while a banner animation runs.
        clearError();
    }

    /* Returns the error view to its hidden position; animates it out of the way. */
    @Override
    public void clearError()
    {
        // Skipped while the banner animates or when it is already hidden, so a clear during the
        // slide-in leaves the banner up.
        if (isAnimating || !errorVisible)
        {
            return;
        }
        // Progress falls from 100 to 0 on an accelerating curve, moving the banner down by its own
        // height.
        ValueAnimator slideAnimator = ValueAnimator.ofFloat(100.f, 0.f);
        slideAnimator.setInterpolator(new AccelerateInterpolator());
        slideAnimator.setDuration(errorAnimDuration);
        slideAnimator.addUpdateListener(hideErrorUpdater);
        if(animationListener != null)
        {
            animationListener.onUpdateView(errorView.getId(), (long) errorAnimDuration);
        }
        // isAnimating is set after start, and both flags reset only when the slide-out ends, at
        // which point the banner becomes GONE.
        slideAnimator.start();
        isAnimating = true;
        ActivityBase activity = this;

        slideAnimator.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {

            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                activity.isAnimating = false;
                activity.errorVisible = false;
                activity.errorView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {

            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {

            }
        });
    }

    public void onAlertDismissed()
    {

    }
}
