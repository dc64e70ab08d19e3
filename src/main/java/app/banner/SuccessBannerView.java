/*
 * Drives an inflated success banner. setBannerView finds the outer layout, image, title, body,
 * button and close views. Each setter fills or hides its view and does nothing until that lookup
 * has run. The More Info button logs an analytics event chosen by matching the reference text
 * against coverage strings, then opens the message center at the Billing folder. The close icon
 * hides the banner and, while an autopay is pending, clears the editing flag and sends a wallet
 * broadcast.
 */
package app.banner;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.ui.mvp.home.messagecenter.MessageCenterActivity;

import app.analytics.AnalyticsTracker;
import app.autopay.AutoPayHelper;
import app.autopay.AutoPayState;
import app.logging.LoggerProvider;

/**
 * Draws nothing itself; it only keeps references to views found in the layout given to
 * setBannerView.
 */
public class SuccessBannerView extends View implements LoggerProvider {
    private final Context context;
    private LinearLayout layoutOuter;
    private ImageView imageView;
    private CustomFontTextView titleView;
    private CustomFontTextView bodyView;
    private CustomFontTextView buttonView;
    /**
     * Compared without regard to case on More Info clicks. A null value matches no string, so only
     * the navigation happens.
     */
    private String referenceText;

    public SuccessBannerView(Context context) {
        super(context);
        this.context = context;
    }

    private void onMoreInfoClick(View view) {
        logger.debugTagged("BannerView", "More Info Button click - " + referenceText);
        // The checks run in order and send at most one event, and the ended and cancel bodies
        // share one label. Whether or not one matched, the message center opens afterwards.
        if (context.getString(R.string.coverage_end_body).equalsIgnoreCase(referenceText)
                || context.getString(R.string.coverage_cancel_body).equalsIgnoreCase(referenceText)) {
            AnalyticsTracker.getInstance().trackExternalLink(context, "Payment Center",
                    "Banner Links", "More Info:3-Coverage Ended");
            logger.debugTagged("BannerView", "Event trigger" + referenceText);

        } else if (context.getString(R.string.coverage_at_risk_suspend).equalsIgnoreCase(referenceText)) {
            AnalyticsTracker.getInstance().trackExternalLink(context, "Payment Center",
                    "Banner Links", "More Info:1B-Coverage at risk, APTC");
            logger.debugTagged("BannerView", "Event trigger" + referenceText);

        } else if (context.getString(R.string.coverage_suspend_body).equalsIgnoreCase(referenceText)) {
            AnalyticsTracker.getInstance().trackExternalLink(context, "Payment Center",
                    "Banner Links", "More Info:2-Coverage Suspended, APTC");
            logger.debugTagged("BannerView", "Event trigger" + referenceText);

        } else if (context.getString(R.string.coverage_at_risk_cancel).equalsIgnoreCase(referenceText)) {
            AnalyticsTracker.getInstance().trackExternalLink(context, "Payment Center",
                    "Banner Links", "More Info:1A-Coverage at risk, no APTC");
            logger.debugTagged("BannerView", "Event trigger" + referenceText);

        }
        Intent messageIntent = new Intent(context, MessageCenterActivity.class);
        // The selectedFolder extra makes the message center open at Billing.
        messageIntent.putExtra("selectedFolder", "Billing");
        context.startActivity(messageIntent);
    }

    private void onCloseClick(View view) {
        layoutOuter.setVisibility(View.GONE);
        // Only a pending autopay makes closing also clear the editing flag and send the broadcast
        // on the application context.
        if (AutoPayState.getInstance().isAutoPayPending()) {
            AutoPayHelper.editingAutoPay = false;
            Intent value = new Intent("COM.BSC.BSCA.CEM.UTIL.WALLET_BROADCAST");
            LocalBroadcastManager.getInstance(AppController.getInstance().getAppContext()).sendBroadcast(value);
        }
    }

    /**
     * Needs setBannerView first; before that buttonView is null and no listener is attached.
     */
    public void setupButtonClick() {
        if (null != buttonView) {
            buttonView.setOnClickListener(this::onMoreInfoClick);
        }

    }

    public void setBannerBodyText(String body) {
        if (null != bodyView) {
            // A null or empty body hides the body view. A non-empty body sets the text but doesn't
            // make the view visible again, so setShowBannerBody is needed after an earlier hide.
            if (null == body || body.length() <= 0) {
                bodyView.setVisibility(View.GONE);
            } else {
                bodyView.setText(body);
                bodyView.setMaxEms(bodyView.getWidth());
            }
        }
    }

    public void setBannerButtonText(String buttonText) {
        if (null != buttonView) {
            // Same rule as the body: empty text hides the button, and new text doesn't show it
            // again, which is left to setBannerButtonVisibilty.
            if (null == buttonText || buttonText.length() <= 0) {
                buttonView.setVisibility(View.GONE);
            } else {
                buttonView.setText(buttonText);
            }
        }
    }

    public void setBannerButtonVisibilty(boolean showButton) {
        if (null != buttonView) {
            if (showButton) {
                buttonView.setVisibility(View.VISIBLE);
            } else {
                buttonView.setVisibility(View.GONE);
            }
        }
    }

    public void setBannerImageImage(Drawable drawable) {
        if (null != imageView) {
            imageView.setImageDrawable(drawable);
        }

    }

    public void setBannerImmageVisiblity(boolean showImage) {
        if (null != imageView) {
            if (showImage) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    public void setBannerTitle(String title) {
        if (null != titleView) {
            // Empty titles hide the title, and setting text doesn't show it again;
            // setBannerTitleVisibility does that.
            if (null == title || title.length() <= 0) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setMaxEms(titleView.getWidth());
                titleView.setText(title);
            }
        }
    }

    public void setBannerTitleVisibility(boolean showTitle) {
        if (null != titleView) {
            if (showTitle) {
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Must run before any setter, each of which does nothing while its field is null. The close
     * view isn't stored, so its listener is attached here.
     */
    public void setBannerView(View view) {
        layoutOuter =
                view.findViewById(R.id.success_banner_layout_outer);

        imageView = view.findViewById(R.id.success_banner_image);

        titleView = view.findViewById(R.id.success_banner_title);

        bodyView = view.findViewById(R.id.success_banner_text);
        buttonView = view.findViewById(R.id.success_banner_button);
        ImageView closeView = view.findViewById(R.id.success_banner_close);

        closeView.setOnClickListener(this::onCloseClick);
    }

    /**
     * Takes a View visibility constant such as View.GONE and applies it to the whole banner.
     */
    public void setBannerVisibility(int visibility) {
        if (null != layoutOuter) {
            layoutOuter.setVisibility(visibility);
        }
    }

    public void setShowBannerBody(boolean showBody) {
        if (null != bodyView) {
            if (showBody) {
                bodyView.setVisibility(View.VISIBLE);
            } else {
                bodyView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Read when the button is tapped, so it must be set before then to choose the analytics event.
     */
    public void setReferenceText(String referenceText) {
        this.referenceText = referenceText;
    }
}
