/*
 * Drives a banner whose child views live in a separately inflated layout. This class holds
 * references to those children and sets their text, images, colours, visibility and click
 * handling. setBannerView must run first, because it looks up every child view and wires the close
 * button. The "More Info" button, wired by bindButtonClick, logs one analytics event chosen by
 * matching referenceText against coverage strings. It then either opens the phone dialer or the
 * message center's Billing folder, depending on parsePhoneNumber.
 */
package app.banner;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.ui.mvp.home.messagecenter.MessageCenterActivity;

import app.analytics.AnalyticsTracker;
import app.logging.LoggerProvider;
import tracing.ClickTracer;

public class BannerView extends View implements LoggerProvider {

    /**
     * Tag for the Log and logger calls in hide, setBannerVisibility and dialPhone; onMoreInfoClick
     * logs under the literal "BannerView" instead.
     */
    private static final String TAG = "c";
    /**
     * This and the other view fields below stay null until setBannerView runs, and remain null if
     * the given layout lacks the matching id.
     */
    private ImageView bannerImage;
    private ImageView closeButton;

    private CustomFontTextView buttonView;
    private CustomFontTextView bodyView;
    private CustomFontTextView titleView;
    private ConstraintLayout bannerLayout;
    private LinearLayout bannerLayoutOuter;
    /**
     * Used to resolve strings, colours and drawables, to report analytics and to start the dialer
     * or message-center activities.
     */
    private final Context context;
    /**
     * Compared case-insensitively against coverage string resources when the button is clicked; a
     * null value matches none of them, since equalsIgnoreCase(null) returns false.
     */
    private String referenceText;
    /**
     * Read at click time, so setParsePhoneNumber may be called before or after bindButtonClick;
     * false sends the click to the message center.
     */
    private boolean parsePhoneNumber = false;

    public BannerView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Walks the if/else chain and fires at most one analytics event, on the first resource string
     * equal to referenceText ignoring case. For example, text equal to coverage_suspend_body logs
     * "More Info:2-Coverage Suspended, APTC". Navigation below runs whether or not any branch
     * matched.
     */
    private void onMoreInfoClick(View view) {
        logger.debugTagged("BannerView", "More Info Button click - " + referenceText);
        // Ended and cancelled coverage both report the same "3-Coverage Ended" label.
        if (context.getString(R.string.coverage_end_body).equalsIgnoreCase(referenceText) ||
                context.getString(R.string.coverage_cancel_body).equalsIgnoreCase(referenceText)) {
            AnalyticsTracker.getInstance().trackExternalLink(context, "Payment Center", "Banner Links", "More Info:" + "3-Coverage Ended");
            logger.debugTagged("BannerView", "Event trigger" + referenceText);
        } else if (context.getString(R.string.coverage_at_risk_suspend).equalsIgnoreCase(referenceText)) {
            AnalyticsTracker.getInstance().trackExternalLink(context, "Payment Center", "Banner Links", "More Info:" + "1B-Coverage at risk, APTC");
            logger.debugTagged("BannerView", "Event trigger" + referenceText);
        } else if (context.getString(R.string.coverage_suspend_body).equalsIgnoreCase(referenceText)) {
            AnalyticsTracker.getInstance().trackExternalLink(context, "Payment Center", "Banner Links", "More Info:" + "2-Coverage Suspended, APTC");
            logger.debugTagged("BannerView", "Event trigger" + referenceText);
        } else if (context.getString(R.string.coverage_at_risk_cancel).equalsIgnoreCase(referenceText)) {
            AnalyticsTracker.getInstance().trackExternalLink(context, "Payment Center", "Banner Links", "More Info:" + "1A-Coverage at risk, no APTC");
            logger.debugTagged("BannerView", "Event trigger" + referenceText);
        } else if (context.getString(R.string.coverage_get_your_payment).equalsIgnoreCase(referenceText)) {
            // This label embeds the resource text itself, so it changes with the app's language,
            // unlike the fixed labels above.
            AnalyticsTracker.getInstance().trackExternalLink(context, "Payment Center", "Banner Links", "More Info:" + context.getString(R.string.coverage_get_your_payment));
            logger.debugTagged("BannerView", "Event trigger" + referenceText);
        }

        // The flag alone picks the destination; referenceText has no effect on where the click
        // goes.
        if (parsePhoneNumber) {
            dialPhone();
        } else {
            Intent intent = new Intent(context, MessageCenterActivity.class);
            // The "selectedFolder" extra tells the message center to open on its Billing folder.
            intent.putExtra("selectedFolder", "Billing");
            context.startActivity(intent);
        }
    }
    /**
     * Opens the dialer with the support phone number.
     */
    private void dialPhone() {
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        // Any failure to start it, such as a device with no dialer, is caught and logged, so the
        // click then does nothing visible.
        try {
            String phoneNumber = "8005550100";
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "launchPhoneApp error = ", e);
        }
    }

    /**
     * GONE removes the whole banner from layout, not just its content. Before setBannerView has
     * run, it only logs an error.
     */
    public void hide() {
        if (bannerLayoutOuter != null) {
            logger.debugTagged(TAG, "banner not null");
            bannerLayoutOuter.setVisibility(View.GONE);
        } else {
            logger.errorTagged(TAG, "banner is null");
        }
    }

    /**
     * A zero autolink mask stops the body from turning plain URLs, phone numbers or emails into
     * links whenever text is set. LinkMovementMethod makes spans already in the text respond to
     * taps. Call this before setBannerBodyText so the mask applies to that text.
     */
    public void enableBodyLinks() {
        if (bodyView != null) {
            bodyView.setAutoLinkMask(0);
            bodyView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Must receive the inflated banner layout before any other method is used. The layout must
     * contain banner_button, or the next visibility call throws a NullPointerException.
     */
    public void setBannerView(View view) {
        this.bannerLayoutOuter = view.findViewById(R.id.banner_layout_outer);
        this.bannerLayout = view.findViewById(R.id.banner_layout);
        this.bannerImage = view.findViewById(R.id.banner_image);
        this.titleView = view.findViewById(R.id.banner_title);
        this.bodyView = view.findViewById(R.id.banner_text);
        this.buttonView = view.findViewById(R.id.banner_button);
        // Hide the button by default - needs other setters to make visible
        buttonView.setVisibility(View.GONE);
        this.closeButton = view.findViewById(R.id.banner_close);
        // The try/finally pairs every onClickEnter with onClickExit, even when hiding throws.
        this.closeButton.setOnClickListener(clickedView -> {
            ClickTracer.onClickEnter(clickedView);
            try {
                hideLayout(clickedView);
            } finally {
                ClickTracer.onClickExit();
            }
        });

    }

    /**
     * Has no null check, so it requires setBannerView to have run and found banner_layout.
     */
    public void setUnreadStyle() {


        this.bannerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.claims_unread_color));
    }

    /**
     * Takes a raw View visibility constant (VISIBLE, INVISIBLE or GONE) and applies it to the
     * outer banner container.
     */
    public void setBannerVisibility(int value) {

        logger.errorTagged(TAG, "visibility = " + value);
        if (bannerLayoutOuter != null) {
            logger.debugTagged(TAG, "banner not null");
            bannerLayoutOuter.setVisibility(value);
        } else {
            logger.errorTagged(TAG, "banner is null");
        }

    }

    /**
     * Maps true to VISIBLE and false to GONE, so a hidden image frees its space in the layout.
     */
    public void setBannerImmageVisiblity(boolean value) {

        if (this.bannerImage != null) {
            if (value)
                this.bannerImage.setVisibility(View.VISIBLE);
            else
                this.bannerImage.setVisibility(View.GONE);
        }
    }

    public void setBannerImageImage(Drawable drawable) {

        if (this.bannerImage != null) {
            this.bannerImage.setImageDrawable(drawable);
        }

    }

    /**
     * Null or empty text hides the title, but non-empty text does not show it again. After an
     * earlier hide, setBannerTitleVisibility(true) is needed as well.
     */
    public void setBannerTitle(String value) {

        if (this.titleView != null) {

            if (value != null && value.length() > 0) {
                this.titleView.setMaxEms(this.titleView.getWidth());
                this.titleView.setText(value);
            } else {
                this.titleView.setVisibility(View.GONE);
            }
        }

    }

    public void setBannerTitleVisibility(boolean value) {

        if (this.titleView != null) {
            if (value)
                this.titleView.setVisibility(View.VISIBLE);
            else
                this.titleView.setVisibility(View.GONE);
        }
    }

    /**
     * Same hide-on-empty rule as the title: an empty value hides the body, and only
     * setShowBannerBody(true) brings it back.
     */
    public void setBannerBodyText(String value) {

        if (this.bodyView != null) {
            if (value != null && value.length() > 0) {
                this.bodyView.setText(value);
                this.bodyView.setMaxEms(this.bodyView.getWidth());
            } else {
                this.bodyView.setVisibility(View.GONE);
            }
        }
    }

    public void setShowBannerBody(boolean value) {

        if (this.bodyView != null) {
            if (value)
                this.bodyView.setVisibility(View.VISIBLE);
            else
                this.bodyView.setVisibility(View.GONE);
        }
    }

    /**
     * The button starts hidden from setBannerView, so setting text alone never shows it;
     * setBannerButtonVisibilty(true) is also required.
     */
    public void setBannerButtonText(String value) {

        if (this.buttonView != null) {
            if (value != null && value.length() > 0) {
                this.buttonView.setText(value);
            } else {
                this.buttonView.setVisibility(View.GONE);
            }
        }
    }

    public void setBannerButtonVisibilty(boolean value) {

        if (this.buttonView != null) {
            if (value)
                this.buttonView.setVisibility(View.VISIBLE);
            else
                this.buttonView.setVisibility(View.GONE);
        }

    }

    /**
     * Call only after setBannerView, since it quietly does nothing while buttonView is null. Also
     * call it after setReferenceText and setParsePhoneNumber have their values, as the click reads
     * them then.
     */
    public void bindButtonClick() {
        if (this.buttonView != null) {
            this.buttonView.setOnClickListener(view -> {
                ClickTracer.onClickEnter(view);
                try {
                    onMoreInfoClick(view);
                } finally {
                    ClickTracer.onClickExit();
                }
            });
        }
    }

    public void setReferenceText(String referenceText) {
        this.referenceText = referenceText;
    }

    /**
     * Requires setBannerView first, having no null checks. It swaps the background colour and icon
     * but leaves the image's visibility unchanged.
     */
    public void showErrorStyle() {
        bannerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_error_bg));
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.alert_icon_red);
        bannerImage.setImageDrawable(drawable);
    }

    /**
     * Hiding the close button also zeroes the body's right padding so the text can use the freed
     * space. Showing the button again does not restore that padding.
     */
    public void setCloseBtnVisibility(boolean value) {

        if (this.closeButton != null) {
            if (value)
                this.closeButton.setVisibility(View.VISIBLE);
            else {
                this.closeButton.setVisibility(View.GONE);
                if (this.bodyView != null) {
                    this.bodyView.setPadding(this.bodyView.getPaddingLeft(), this.bodyView.getPaddingTop(), 0, this.bodyView.getPaddingBottom());
                }
            }
        }

    }

    /**
     * The clicked view is ignored; the whole outer banner is hidden.
     */
    private void hideLayout(View view) {
        bannerLayoutOuter.setVisibility(View.GONE);
    }

    public void setParsePhoneNumber(boolean parsePhoneNumber) {
        this.parsePhoneNumber = parsePhoneNumber;
    }
}
