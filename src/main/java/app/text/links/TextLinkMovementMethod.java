/*
 * Replaces a TextView's default link handling so that tapping a URLSpan records analytics and
 * routes the URL. A press selects the link text; a release picks a destination from the URL. Web
 * links go to a Custom Tab, the SSO launcher, a LeavingAppDialog or the span's own click; in-app
 * paths start activities or fragments; other schemes fall back to the span's click. The init
 * methods store the FragmentManager, Activity, Context and callback that these routes use, and
 * must run before any touch that needs them. Touches that miss every link go to
 * LinkMovementMethod.
 */
package app.text.links;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.analytics.AnalyticsTracker;
import app.claims.LeavingAppDialog;
import app.config.EnvironmentConfig;
import app.contactus.ContactUsFragment;
import app.dialog2.DialogManager;
import app.logging.LoggerProvider;
import app.messagecenter.CustomerCareLinkListener;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;
import com.zalderen.bsca.cem.ui.mvp.home.contact.ContactUsActivity;
import com.zalderen.bsca.cem.ui.mvp.home.myplan.fragments.vbb.VBBOverviewActivity;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.ExternalLinkOpener;
import com.zalderen.bsca.cem.util.MemberPlanRules;
import com.zalderen.bsca.cem.util.TooltipDialogFragment;

public class TextLinkMovementMethod extends LinkMovementMethod implements LoggerProvider {

    private String logTag = TextLinkMovementMethod.class.getSimpleName();
    private FragmentManager fragmentManager;
    private boolean isSetup;
    private boolean isYesFlag;

    /**
     * Set to this on the first init call and returned by every init, so all calls hand back the
     * same object.
     */
    private MovementMethod findClikablePatternInstance = null;
    private TooltipDialogFragment listener;
    private boolean isCustomListener = false;
    private String yesUrl;
    private CustomerCareLinkListener leaveCallback;
    private Activity activity;
    private Context context;

    /**
     * Resets isYesFlag but sets no activity or context, so routes that need those must be
     * configured through another init.
     */
    public MovementMethod initWithFragmentManager(FragmentManager fm) {
        if (findClikablePatternInstance == null) {
            findClikablePatternInstance = this;
            fragmentManager = fm;
            isSetup = false;
        }
        fragmentManager = fm;
        isSetup = false;
        isYesFlag = false;
        return findClikablePatternInstance;
    }


    public MovementMethod initWithActivity(FragmentManager fm, Activity activity) {
        if (findClikablePatternInstance == null) {
            findClikablePatternInstance = this;
            fragmentManager = fm;
            this.activity = activity;
        }
        fragmentManager = fm;
        this.activity = activity;
        isYesFlag = false;
        return findClikablePatternInstance;
    }


    public MovementMethod initWithListener(FragmentManager fm, TooltipDialogFragment listener) {
        if (findClikablePatternInstance == null) {
            findClikablePatternInstance = this;
            fragmentManager = fm;
            isSetup = false;
        }
        fragmentManager = fm;
        isSetup = false;
        this.listener = listener;
        isCustomListener = true;
        isYesFlag = false;
        return findClikablePatternInstance;
    }


    /**
     * isYesFlag and yesUrl change only when the flag text equals Yes ignoring case, e.g. yes or
     * YES. Any other value, including null, keeps what an earlier call stored.
     */
    public MovementMethod initWithYesFlag(FragmentManager fm, String isYesFlag, String yesUrl) {
        if (findClikablePatternInstance == null) {
            findClikablePatternInstance = this;
            fragmentManager = fm;
            isSetup = false;
        }
        fragmentManager = fm;
        isSetup = false;
        if ("Yes".equalsIgnoreCase(isYesFlag)) {
            this.isYesFlag = true;
            this.yesUrl = yesUrl;
        }
        return findClikablePatternInstance;
    }

    /**
     * Activity, context and the customer-care callback are stored only under the Yes flag. With
     * any other value they keep earlier values, which are null on a fresh instance, so the in-app
     * routes and the phone-link callback then have nothing to use.
     */
    public MovementMethod initWithAllOptions(FragmentManager fm, String isYesFlag, String yesUrl, Context context, Activity activity, CustomerCareLinkListener callback) {
        if (findClikablePatternInstance == null) {
            findClikablePatternInstance = this;
            fragmentManager = fm;
            isSetup = false;
        }
        fragmentManager = fm;
        isSetup = false;
        if ("Yes".equalsIgnoreCase(isYesFlag)) {
            this.isYesFlag = true;
            this.yesUrl = yesUrl;
            this.activity = activity;
            this.context = context;
            ((TextLinkMovementMethod) findClikablePatternInstance).context = context;
            leaveCallback = callback;
        }
        return findClikablePatternInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Only press and release are handled here; other actions, such as moves, go straight to
        // LinkMovementMethod.
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates to layout coordinates by subtracting padding and adding
            // scroll, e.g. a tap at x 120 with 20 px left padding and 30 px horizontal scroll maps
            // to x 130.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // A zero-length range at the touched character returns every URLSpan that covers it;
            // only the first is used below.
            URLSpan[] links = buffer.getSpans(off, off, URLSpan.class);

            if (links.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    logger.debugTagged(logTag, links[0].getURL());
                    logger.debugTagged(logTag, widget.getText().subSequence(buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0])).toString());
                    String linkText = widget.getText().subSequence(buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0])).toString();
                    String section = null;
                    String screen = null;
                    String optValue= null;
                    // Matches the link's visible text exactly and case-sensitively, including any
                    // trailing period. Unlisted texts leave section null, so no external-link
                    // analytics are sent for them.
                    switch (linkText){
                        case "Appeal this claim":{
                            optValue = "Claim Details: Grievance Process CTA";
                            screen = "Claims";
                            section = "Claim Details: Grievance Process";
                            break;
                        }
                        case "Learn about appeals and grievances":{
                            optValue = "Claim Details: Appeals and Grievance Help Link";
                            screen = "Claims";
                            section = "Claim Details: Grievance Process";
                            break;
                        }
                        case "online form": {
                            optValue = "Recent Claims: Appeal or Grievance Complaint Form CTA";
                            screen = "Claims";
                            section = "Recent Claims: Appeal or Grievance Complaint Form";
                            break;
                        }
                        case "Medicare complaint form": {
                            optValue = "Recent Claims: Medicare Complaint Form CTA";
                            screen = "Claims";
                            section = "Recent Claims: Medicare Complaint Form";
                            break;
                        }
                        case "here.": {
                            optValue = "1095-B Tax Forms: Click Here";
                            screen = "Message Center";
                            section = "Message Links";
                            break;
                        }
                        case "Notice of Confidentiality and Privacy Practices.": {
                            optValue = "Legal: Privacy: Notice of Confidentiality and Privacy Practices";
                            screen = "More";
                            section = "Legal: Privacy: Notice of Confidentiality and Privacy Practices";
                            break;
                        }
                        case "Technical Support form": {
                            optValue = "Contact Us: Technical Support: Technical Support Form";
                            screen = "External Links";
                            section = "SSO Links: OK";
                            break;
                        }
                        case "Fraud": {
                            screen = "Profile";
                            optValue = "Contact Us: Healthcare Fraud: Form";
                            section = "Contact Us: Healthcare Fraud: Form";
                            break;
                        }

                    }
                    // startsWith(http) also matches https. The branches below are tested in order
                    // and the first match wins, so a URL holding both a hospital-comparison word
                    // and a secure-path marker opens in a tab, not through SSO.
                    if (links[0].getURL().startsWith("http")) {
                        // do analytics
                        if (null != section && section.length() > 0) {
                            AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance().getApplicationContext(),screen,section,optValue);

                        }
                        if (links[0].getURL().contains("hospitalsafetygrade") || links[0].getURL().contains("calhospitalcompare")) {
                            //open as web browser
                            openInTab(links[0].getURL());
                        } else if (isSecureUrl(links[0])) {
                            openSecureLink(links[0], widget);
                        } else if (links[0].getURL().contains("healthplan.example") || links[0].getURL().contains("coveredca.com")) {

                            openInTab(links[0].getURL());

                        } else if ((MemberPlanRules.getInstance().isPdp() || MemberPlanRules.getInstance().isImapdOrGmapd())) {
                                LeavingAppDialog lad = new LeavingAppDialog();
                                lad.setUrl(links[0].getURL());
                                lad.setMedicalClaims(false);
                                lad.setFapHelp(true);
                                lad.setSso(false);
                                // If showing the dialog throws, the span's default click opens the
                                // URL instead.
                                try {
                                    lad.show(fragmentManager, "leaving dialog");
                                } catch (Exception ex) {
                                    logger.debugTagged(logTag, ex.toString());
                                    links[0].onClick(widget);
                                }

                        } else if (MemberPlanRules.getInstance().isMedSupp() && links[0].getURL().contains("medicare.gov")) {
                            LeavingAppDialog lad = new LeavingAppDialog();
                            lad.setUrl(links[0].getURL());
                            lad.setMedicalClaims(false);
                            lad.setFapHelp(true);
                            lad.setSso(false);
                            try {
                                lad.show(fragmentManager, "leaving dialog");
                            } catch (Exception ex) {
                                logger.debugTagged(logTag, ex.toString());
                                links[0].onClick(widget);
                            }
                        } else {
                            // URLSpan.onClick starts an ACTION_VIEW intent for the URL from the
                            // widget's context.
                            links[0].onClick(widget);
                        }


                    } else if (links[0].getURL().contains("bsca/bsc")) {

                        if (links[0].getURL().contains("vbbdetails")) {
                            // context is assigned only by initWithAllOptions under the Yes flag.
                            AnalyticsTracker.getInstance().trackExternalLink(context,"My Plan and Benefits","Value Based Benefits Program","VBB Enrollment Intra-Message Link");
                            Intent intent = new Intent(activity, VBBOverviewActivity.class);
                            intent.putExtra("VBB_MESSAGE_CENTER", "YES");
                            activity.startActivity(intent);
                        } else if (links[0].getURL().contains("/idcard/contact")) {
                            Intent intent = new Intent(activity, ContactUsActivity.class);
                            intent.putExtra("VBB_MESSAGE_CENTER", "YES");
                            activity.startActivity(intent);
                        } else if (links[0].getURL().contains("mapdclaimsfooter")) {
                            ContactUsFragment contactUsFragment = new ContactUsFragment();
                            // The cast requires the stored activity to be a NewHomeActivity. The
                            // fragment replaces R.id.container with no back-stack entry.
                            FragmentTransaction ft = ((NewHomeActivity)activity).getSupportFragmentManager().beginTransaction();
                            ft.replace(R.id.container, contactUsFragment);
                            ft.commit();
                        } else {

                            // Any other in-app path is treated as relative to the AEM base URL
                            // from EnvironmentConfig and opened in a tab.
                            openInTab(EnvironmentConfig.getInstance().getAemBaseUrl() + links[0].getURL());

                        }

                    }  else if (links[0].getURL().contains("myprepaidcenter")) {
                        //get rest of url
                        AnalyticsTracker.getInstance().trackExternalLink(context,"My Plan and Benefits","Value Based Benefits Program","VBB Gift Card Intra-Message Link");
                        int index = links[0].getURL().indexOf("http");
                        String finalUrl = links[0].getURL().substring(index);
                        LeavingAppDialog lad = new LeavingAppDialog();
                        lad.setUrl(finalUrl);
                        lad.setMedicalClaims(false);
                        lad.setSso(false);
                        lad.setVbb(true);
                        try {
                            lad.show(fragmentManager, "leaving dialog");
                        } catch (Exception ex) {
                            logger.debugTagged(logTag, ex.toString());
                            links[0].onClick(widget);
                        }
                    } else if (links[0].getURL().contains("familyAccess")) {
                        openSecureLink(links[0], widget);
                    } else {
                        // Remaining URLs, such as tel: or mailto:, are clicked only if they parse
                        // with a scheme. A URL without a scheme is ignored, but the touch is still
                        // consumed.
                        Uri uri = Uri.parse(links[0].getURL());
                        if (uri.getScheme() != null) {
                            // Link text containing a period is tested as a phone number up to its
                            // last period, e.g. 800-555-0100. becomes 800-555-0100. On a match the
                            // customer-care callback runs before the span's own click.
                            if (null != leaveCallback && !AppUtil.isBlank(linkText) && linkText.contains(".")) {
                                String forCheckAsPhoneNumber = linkText.substring(0, linkText.lastIndexOf("."));
                                if (AppUtil.isPhoneNumber(forCheckAsPhoneNumber)) {
                                    leaveCallback.onCustomerCarePhoneLinkClicked();
                                }
                            }
                            links[0].onClick(widget);
                        }
                    }
                } else {
                    // On press, hospital-comparison links get no highlight; other links have their
                    // text selected until a later touch that hits no link clears it.
                    if (!links[0].getURL().contains("hospitalsafetygrade") && !links[0].getURL().contains("calhospitalcompare")) {
                        if (action == MotionEvent.ACTION_DOWN) {
                            Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));

                        }
                    }
                }
                // Returning true consumes the event whenever a link is under the touch, so
                // LinkMovementMethod never sees it.
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }


    /**
     * Opens the url in a Custom Tab with the app's toolbar colour, as a new task.
     */
    private static void openInTab(String url) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(AppController.getInstance().getApplicationContext(),R.color.colorTabBackground));
        CustomTabsIntent customTabsIntent = builder.build();

        // Open the Custom Tabs Intent.

        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The launch uses the application context, which is not an Activity; the new-task flag
        // added above is what allows starting from it.
        customTabsIntent.launchUrl(AppController.getInstance().getApplicationContext(), Uri.parse(url));
    }

    /**
     * Opens the url through the SSO launcher with a loading overlay
     *
     * @param urlSpan
     * @param widget
     */
    private void openSecureLink(URLSpan urlSpan, TextView widget) {
        String url = null;
        url = urlSpan.getURL();
        // The loading overlay is shown on the stored activity and handed to the SSO launcher, so
        // activity must be set for this route.
        ExternalLinkOpener.getInstance().launchSsoUrl(activity, url, DialogManager.getInstance().showLoadingOverlay(activity));
    }

    /**
     * Plain substring checks anywhere in the URL, so a marker inside a query string also counts.
     */
    private boolean isSecureUrl(URLSpan urlSpan) {
        return (urlSpan.getURL().contains("mysite/member") || urlSpan.getURL().contains("mypoc") ||
                urlSpan.getURL().contains("claim-details") || urlSpan.getURL().contains("memberwebapp/connect/forms?messageCenter=true"));
    }
}
