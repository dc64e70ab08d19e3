/*
 * Shows one message-center message in detail. It reads a Message parcel from the fragment
 * arguments, turns its HTML body into styled text, and wires buttons for paying a bill, opening an
 * attachment, calling customer care, and archiving or trashing the message. onCreateView binds the
 * views. loadMessageFromArguments then cleans the body and sends it either to a two-part layout
 * around a native button or to a single body view. Each formatted text passes through
 * bindBillingFooter; for billing-folder messages that calls bindPayBill, whose formatBillBody
 * restyles the text already in the body view and stores amount_due for the analytics title built
 * afterwards. Archive and trash requests go through a confirmation dialog to
 * MessageArchiveHandler, and onUpdateSuccess and onRequestDone then update the dialogs and
 * buttons.
 */
package app.messagecenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.analytics.AnalyticsTracker;
import app.analytics.props.PrefStoreProvider;
import app.melriren.CareGapsFragment;
import app.claims.LeavingAppDialog;
import app.dialog2.DialogManager;
import app.logging.LoggerProvider;
import app.request.ToolbarFragment;
import app.text.links.TextLinkMovementMethod;
import app.ui.billing.BillingPaymentsFragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.aem.CmsResponse;
import com.zalderen.bsca.cem.data.model.response.messagecenter.Message;
import com.zalderen.bsca.cem.ui.mvp.home.myplan.fragments.vbb.VBBOverviewActivity;
import com.zalderen.bsca.cem.util.ActivityCallbacks;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.DocumentDownloadHandler;
import com.zalderen.bsca.cem.util.MemberPlanRules;
import com.zalderen.bsca.cem.util.ExternalLinkOpener;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The fragment itself is handed to TextLinkMovementMethod in setFormattedText, so link taps in
 * formatted text can call back into it.
 */
public class MessageDetailFragment extends ToolbarFragment implements ActivityCallbacks, CustomerCareLinkListener {
  /**
   * Log tag used by every LoggerProvider call in this class.
   */
  private static final String TAG = "o";

  private CustomFontTextView titleView;
  private CustomFontTextView dateView;
  private CustomFontTextView bodyView;
  private CustomFontTextView bodyAfterPaymentView;
  private LinearLayout attachmentLayout;
  private CustomFontTextView attachmentTextView;
  private CustomFontTextView folderLabelView;
  private CustomFontButton payButton;
  private LinearLayout billingFooterLayout;
  private ConstraintLayout customerServiceLayout;
  private CustomFontTextView billingDisclaimerView;
  private CustomFontTextView operationalLettersView;
  private CardView tagCard;
  private LinearLayout archiveButtonLayout;
  private LinearLayout trashButtonLayout;
  private CustomFontTextView healthAwarenessBodyFirst;
  private CustomFontTextView healthAwarenessBodySecond;
  private CustomFontButton healthAwarenessButton;
  /**
   * Set in loadMessageFromArguments before any body formatting, because bindBillingFooter,
   * bindPayBill and the click handlers read it. It stays null when the arguments hold no Message,
   * and in that case none of those handlers is wired.
   */
  private Message message;
  /**
   * Created in onCreateView after the message is bound. Archive and trash updates and the
   * network-error state go through it.
   */
  private MessageArchiveHandler presenter;
  /**
   * Analytics label built in bindPayBill, for example "Pay Bill: Revised bill available" for a
   * document type starting "901_". It stays empty when bindPayBill never runs, and onDocumentClick
   * checks for that before sending its PDF event.
   */
  private String bill_label = "";
  /**
   * Amount parsed from the bill body by formatBillBody. getDocumentTypeTitle reads it to choose
   * the balance phrase, so formatBillBody must run first, as it does in bindPayBill.
   */
  private double amount_due = 0.00;

  /**
   * Records the tap as "<subject>: Call Customer Care"; nothing is sent when the subject is blank.
   */
  @Override
  public void onCustomerCarePhoneLinkClicked() {
    if (!AppUtil.isBlank(message.getSubjectText())) {
      AnalyticsTracker.getInstance().trackScreenEvent("Message Center", "Message Links", message.getSubjectText() + ": " + "Call Customer Care", "Dashboard: Message Center Message");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    setHasOptionsMenu(true);
    View view = inflater.inflate(R.layout.fragment_message_center_message, container, false);

    showToolbar(getString(R.string.message_details), true, false, false, false);

    // Cleared on each view creation, so a balance parsed for an earlier view cannot reach the
    // title built by getDocumentTypeTitle.
    amount_due = 0.00;
    // Views must be bound before the message is loaded, since loading writes text and visibility
    // straight into them.
    bindViews(view);
    loadMessageFromArguments();

    // Built after loading because nothing during loading uses it; only the later archive, trash
    // and request callbacks do.
    presenter = new MessageArchiveHandler(this);

    return view;
  }

  /**
   * Records the back-arrow tap, then defers to the base class.
   */
  @Override
  public void onRefresh() {
    AnalyticsTracker.getInstance().trackNavigation(requireActivity(), "Navigation","Back Arrow","Back Arrow");
    super.onRefresh();
  }

  /**
   * A screen view is recorded on every resume, not just the first display, so returning to this
   * screen counts again.
   */
  @Override
  public void onResume() {
    super.onResume();

    AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "memberapp: Profile: Message Center: Message", "memberapp", "Profile", "Profile: Message Center");
  }

  /**
   * Looks up each view once from the inflated layout; findViewById returns null for an id absent
   * from the layout, and later setters would then fail.
   */
  private void bindViews(View view) {
    titleView = view.findViewById(R.id.message_center_message_title);
    dateView = view.findViewById(R.id.message_center_message_date);
    bodyView = view.findViewById(R.id.message_center_message_body);
    attachmentLayout = view.findViewById(R.id.attachment_linear_layout);
    attachmentTextView = view.findViewById(R.id.attachment_textview);
    folderLabelView = view.findViewById(R.id.folder_label_text);
    payButton = view.findViewById(R.id.pay_btn);
    bodyAfterPaymentView = view.findViewById(R.id.message_center_message_body_after_payment);
    billingFooterLayout = view.findViewById(R.id.billing_footer_layout);
    customerServiceLayout = view.findViewById(R.id.customer_service);
    billingDisclaimerView = view.findViewById(R.id.billing_disclaimer);
    operationalLettersView = view.findViewById(R.id.billing_footer_operational_letters);
    tagCard = view.findViewById(R.id.tag_card);
    archiveButtonLayout = view.findViewById(R.id.message_center_archive_btn_message);
    trashButtonLayout = view.findViewById(R.id.message_center_trash_btn_message);
    healthAwarenessBodyFirst = view.findViewById(R.id.message_center_message_health_awareness_body_1);
    healthAwarenessBodySecond = view.findViewById(R.id.message_center_message_health_awareness_body_2);
    healthAwarenessButton = view.findViewById(R.id.message_center_message_health_awareness_button);
  }

  /**
   * Shows the shared loading dialog with the waiting text; hideWaitingDialog dismisses it through
   * the same DialogManager, as showLoading and hideLoading do.
   */
  private void showWaitingDialog() {
    DialogManager.getInstance().showLoadingProviders(getActivity(), getString(R.string.vbb_waiting_message));
  }

  private void hideWaitingDialog() {
    DialogManager.getInstance().dismissIfActive(getActivity());
  }

  /**
   * Reformats a "yyyyMMdd hh:mm:ss" timestamp into "MMM dd, yyyy": a three-letter month, two-digit
   * day, comma and year. A null input gives null. A string that does not parse is returned
   * unchanged, because parse with a ParsePosition returns null instead of throwing.
   */
  private String formatDate(String originDate) {
    SimpleDateFormat inputFormatter = new SimpleDateFormat("yyyyMMdd hh:mm:ss", Locale.US);
    Date date = originDate == null ? null : inputFormatter.parse(originDate, new ParsePosition(0));
    SimpleDateFormat dateFormatter = new SimpleDateFormat("MMM dd, yyyy", Locale.US);

    return date != null ? dateFormatter.format(date) : originDate;
  }

  /**
   * Reads the "MESSAGE" parcel and fills the screen. With no arguments the fragment pops itself
   * off the back stack. With arguments that hold no Message, nothing is bound and the layout keeps
   * its defaults.
   */
  private void loadMessageFromArguments() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      Parcelable msgParcel = bundle.getParcelable("MESSAGE");
      if (msgParcel instanceof Message) {
        message = (Message) msgParcel;
        titleView.setText(message.getSubjectText());
        dateView.setText(formatDate(message.getMessageTime()));
        String msgBody = message.getMessageText();

        // The text inside the first script element is cut from the body, together with every other
        // occurrence of that same text; the empty script tags remain.
        String hiddenErrors = extractBetween(msgBody,"<script>","</script>");
        if (!AppUtil.isNullOrBlank(hiddenErrors)) {
          msgBody = (msgBody.replace(hiddenErrors, ""));
        }

        // Messages whose document type starts with COC get the stored CMS email footer appended
        // before any HTML parsing.
        if (!AppUtil.isNullOrBlank(message.getDocumentType()) && message.getDocumentType().startsWith("COC")) {
          msgBody += getEmailFooter();
        }

        // This three-character sequence is replaced with the &apos; entity before fromHtml parses
        // the body.
        if (!AppUtil.isNullOrBlank(msgBody)){
          if (msgBody.contains("\u00e2\u0080\u0099"))
            msgBody = msgBody.replace("\u00e2\u0080\u0099", "&apos;");
        }

        // Footer text on the message selects the health-awareness layout, which splits the body
        // around an embedded button; otherwise the whole body goes into the single body view.
        if (!AppUtil.isBlank(message.getMessageFooterText())) {
          bindHealthAwarenessBody(msgBody);
        } else {
          bodyView.setVisibility(View.VISIBLE);
          setFormattedText(bodyView, msgBody, false);
        }

        // These two read message.getMessageText() instead of the cleaned body, so the script
        // removal and the COC footer do not affect them.
        bindFolderAndAccessibility(message);
        showAttachment(message);
        bindArchiveTrashButtons(bundle);
      }
    } else {
      requireActivity().getSupportFragmentManager().popBackStack();
    }
  }

  /**
   * Hides archive when the message is already archived, and trash when either the message or the
   * TRASH_INDICATOR argument marks it as trashed. Archive becomes INVISIBLE and keeps its space;
   * trash becomes GONE and gives its space up. Both listeners are set whatever the visibility.
   */
  private void bindArchiveTrashButtons(Bundle bundle) {
    if (message != null && "Y".equalsIgnoreCase(message.getArchiveIndicator())) {
      archiveButtonLayout.setVisibility(View.INVISIBLE);
    }

    if (message != null && ("Y".equalsIgnoreCase(message.getTrashIndicator()) || "Y".equalsIgnoreCase(bundle.getString("TRASH_INDICATOR")))) {
      trashButtonLayout.setVisibility(View.GONE);
    }

    archiveButtonLayout.setOnClickListener(view -> onArchiveClick(view));
    trashButtonLayout.setOnClickListener(view -> onTrashClick(view));
  }

  /**
   * Builds the spoken description of the body. When an accessibility service is on, it also makes
   * the body tappable so handleMessageLink can follow a link in the text. The folder tag is set
   * only inside this non-blank check, so a message with blank text keeps the tag card's layout
   * default.
   */
  private void bindFolderAndAccessibility(Message message) {
    if (!AppUtil.isNullOrBlank(message.getMessageText())) {
      String msgText = message.getMessageText();
      if (msgText != null){
        // Spacing the letters apart makes a screen reader say them one by one; this changes only
        // the description and the text passed to the link handler, not what is displayed.
        if (msgText.contains("CAD")){
          msgText = msgText.replace("CAD", "C A D");
        }
        if (msgText.contains("COPD")){
          msgText = msgText.replace("COPD", "C O P D");
        }

        setFolderLabel(message.getFolderName());
        // Newlines become spaces and the HTML is parsed, so the description is read as plain
        // prose.
        bodyView.setContentDescription(AppUtil.fromHtml(msgText.replace("\n", " ")));

        // Checked once while the view is built; a service turned on later adds no click listener
        // until the view is recreated.
        AccessibilityManager am = (AccessibilityManager) this.requireActivity().getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (am.isEnabled()) {
          String finalMsgText = msgText;
          bodyView.setOnClickListener(view -> onAccessibilityClick(finalMsgText, view));
        }
      }
    }
  }

  /**
   * Matches the folder name case-insensitively against four string resources and shows the
   * matching resource text with its colour. Any other folder name, null included, hides the tag
   * card.
   */
  private void setFolderLabel(String folderName) {
    if (getString(R.string.billing).equalsIgnoreCase(folderName)) {
      folderLabelView.setText(getString(R.string.billing));
      folderLabelView.setBackgroundColor(ContextCompat.getColor(AppController.getInstance(), R.color.billing_unread_color));
    } else if (getString(R.string.message_center_nav_benefits).equalsIgnoreCase(folderName)) {
      folderLabelView.setText(getString(R.string.message_center_nav_benefits));
      folderLabelView.setBackgroundColor(ContextCompat.getColor(AppController.getInstance(), R.color.benefit_unread_color));
    } else if (getString(R.string.manage_claims).equalsIgnoreCase(folderName)) {
      folderLabelView.setText(getString(R.string.manage_claims));
      folderLabelView.setBackgroundColor(ContextCompat.getColor(AppController.getInstance(), R.color.claims_unread_color));
    } else if (getString(R.string.message_center_nav_health_awareness).equalsIgnoreCase(folderName)) {
      folderLabelView.setText(getString(R.string.message_center_nav_health_awareness));
      folderLabelView.setBackgroundColor(ContextCompat.getColor(AppController.getInstance(), R.color.health_unread_color));
    } else {
      tagCard.setVisibility(View.GONE);
    }
  }

  /**
   * Only messages with a document name get the attachment row. A paragraph with id msDownloadId in
   * the raw text is shown as plain text in the view below the body; formatBillBody strips that
   * same text from 902 bodies.
   */
  private void showAttachment(Message message) {
    if (!AppUtil.isNullOrBlank(message.getDocumentName())) {
      attachmentTextView.setText(message.getDocumentName());
      attachmentLayout.setVisibility(View.VISIBLE);
      String msgBody = message.getMessageText();
      String messageDownloadMessage = extractBetween(msgBody, "<p id=\"msDownloadId\">", "</p>");

      if (!AppUtil.isNullOrBlank(messageDownloadMessage)) {
        bodyAfterPaymentView.setVisibility(View.VISIBLE);
        bodyAfterPaymentView.setText(messageDownloadMessage);
      }

      attachmentLayout.setOnClickListener(view -> onDocumentClick(message, view));
    }
  }

  /**
   * Splits the body around the first embedded button paragraph: text before the opening marker
   * fills the first view, and text after the first closing marker fills the second. For example,
   * "Intro<p dir="ltr"><button id=..>Go</button></p>Rest" gives "Intro" and "Rest", and the
   * markup's own label is dropped in favour of the native button. A marker that is missing or at
   * index 0 gives an empty part, which leaves its view blank but visible.
   */
  private void bindHealthAwarenessBody(String msgBody) {
    showHealthAwarenessViews();

    int firstParenthesisIndex = msgBody.indexOf("<p dir=\"ltr\"><button id=");
    String btnFirst = firstParenthesisIndex > 0 ? msgBody.substring(0, msgBody.indexOf("<p dir=\"ltr\"><button id=")).trim() : "";

    int secondParenthesisIndex = msgBody.indexOf("</button></p>");
    // 13 is the length of "</button></p>", so the second part starts just after the closing
    // marker.
    String btnSecond = secondParenthesisIndex > 0 ? msgBody.substring(msgBody.indexOf("</button></p>") + 13).trim() : "";

    if (!AppUtil.isBlank(btnFirst)) {
      setFormattedText(healthAwarenessBodyFirst, btnFirst, true);
    }

    if (!AppUtil.isBlank(btnSecond)) {
      setFormattedText(healthAwarenessBodySecond, btnSecond, false);
    }
  }

  /**
   * Shows both body parts and the native button, and hides the single body view. The label comes
   * from AppUtil.getToolTipOrDefault with "View my list" given as the default.
   */
  private void showHealthAwarenessViews() {
    healthAwarenessBodyFirst.setVisibility(View.VISIBLE);
    healthAwarenessBodySecond.setVisibility(View.VISIBLE);
    healthAwarenessButton.setVisibility(View.VISIBLE);
    bodyView.setVisibility(View.GONE);

    String healthAwarenessButtonText = AppUtil.getToolTipOrDefault("MelriRenMessageButtonTxt", "View my list");
    healthAwarenessButton.setText(healthAwarenessButtonText);

    healthAwarenessButton.setOnClickListener(view -> openCustomerCareScreen(view));
  }

  /**
   * Fills a text view from HTML. The customer care name key is filled first, and the number key is
   * replaced only when the name key is present. The member's service phone is formatted when set;
   * otherwise the contact_us_phone resource is used. A period is appended in both cases.
   */
  private void setFormattedText(CustomFontTextView textView, String buttonText, boolean isFirstButton) {
    if (buttonText.contains("[templateKey_CustomerCareName]")) {
      buttonText = buttonText.replace("[templateKey_CustomerCareName]", getString(R.string.customer_service_header));
      String customerServicePhoneNumber = MemberInfo.getInstance().getCustomerServicePhoneNumber();

      if (AppUtil.isBlank(customerServicePhoneNumber)) {
        customerServicePhoneNumber = requireActivity().getString(R.string.contact_us_phone);
      } else {
        customerServicePhoneNumber = AppUtil.formatPhoneNumber(customerServicePhoneNumber);
      }

      buttonText = buttonText.replace("[templateKey_CustomerCareNumber]", customerServicePhoneNumber.concat("."));
    }

    // The cast expects fromHtml to return a Spannable; URL spans are then swapped for versions
    // drawn without underline.
    Spannable text = (Spannable) AppUtil.fromHtml(buttonText);
    text = AppUtil.replaceUrlSpansNoUnderline(text);
    textView.setText(text);
    // Runs after setText so that, in the single-body layout, formatBillBody reads the text just
    // placed in bodyView. In the health-awareness layout bodyView is hidden and empty, so the
    // restyling step there does nothing.
    bindBillingFooter(buttonText);
    textView.setMovementMethod(new TextLinkMovementMethod().initWithAllOptions(requireActivity().getSupportFragmentManager(), "Yes", "Tax forms", requireActivity(), requireActivity(), this));

    // The first health-awareness part is set again as its trimmed String form, which removes the
    // blank lines fromHtml leaves at the ends.
    if (isFirstButton) {
      String healthAwarenessTextTrimmed = textView.getText().toString().trim();
      textView.setText(healthAwarenessTextTrimmed);
    }
  }

  /**
   * Acts only for billing-folder messages. It shows the footer, chooses the disclaimer and wires
   * the customer-care row to dial a number. Unless the body links to the forms page, it also binds
   * the pay button and restyles the body.
   */
  private void bindBillingFooter(String msgBody) {
    if (getString(R.string.billing).equalsIgnoreCase(message.getFolderName())) {
      billingFooterLayout.setVisibility(View.VISIBLE);

      String phoneStr = extractBetween(msgBody, "<div id=\"msCustomerServicePhoneId\" style=\"display:none;\">", "</div>");

      // The number in the hidden div is used only when it is digits alone; dashes, spaces or
      // parentheses make it fall back to AppUtil's customer service phone.
      if (AppUtil.isNullOrBlank(phoneStr) || !phoneStr.matches("[0-9]+")) {
        phoneStr = AppUtil.getCustomerServicePhone();
      }

      // The general disclaimer text is set even when showBillingDisclaimer has just hidden it in
      // favour of the operational one.
      showBillingDisclaimer(message.getDocumentType());
      billingDisclaimerView.setText(AppUtil.fromHtml(getString(R.string.billing_message_disclaimer)));
      billingDisclaimerView.setMovementMethod(LinkMovementMethod.getInstance());

      String finalPhoneStr = phoneStr;
      customerServiceLayout.setOnClickListener(view -> callCustomerCare(msgBody, finalPhoneStr, view));

      if (!msgBody.contains("memberwebapp/connect/forms?messageCenter=true")) {
        bindPayBill(msgBody);
      }
    }
  }

  /**
   * Shows the pay button when the body has an element with id billPayNow, labelled with that
   * anchor's text or "Pay bill" when the text is empty. formatBillBody runs before bill_label is
   * built, because the title for codes 495, 505 and 547 depends on amount_due.
   */
  private void bindPayBill(String msgBody) {
    if (!AppUtil.isNullOrBlank(msgBody)) {
      if (msgBody.contains("id=\"billPayNow\"")) {
        payButton.setVisibility(View.VISIBLE);
        String buttonLabel = extractBetween(msgBody, "id=\"billPayNow\">", "</a>");
        if (AppUtil.isNullOrBlank(buttonLabel))
          buttonLabel = "Pay bill";

        payButton.setText(buttonLabel);
        payButton.setOnClickListener(view -> onPayBillClick(view));
      }
      formatBillBody(msgBody);
      bill_label = "Pay Bill: " + getDocumentTypeTitle(message.getDocumentType());
      AnalyticsTracker.getInstance().trackScreenEvent("Payment Center", "Message Views", bill_label, "Dashboard: Message Center Message");
    }
  }

  /**
   * Swaps the general disclaimer for the operational one when the document type maps to one of the
   * five category codes from getDocumentCategoryCode. Unmatched types map to "" and leave the
   * general disclaimer showing.
   */
  private void showBillingDisclaimer(String docType) {
    if (!AppUtil.isNullOrBlank(docType)) {
      String docTypeCode = getDocumentCategoryCode(docType);
      if (!AppUtil.isNullOrBlank(docTypeCode)) {
        if ("377".equalsIgnoreCase(docTypeCode) ||
                "473".equalsIgnoreCase(docTypeCode) ||
                "555".equalsIgnoreCase(docTypeCode) ||
                "530".equalsIgnoreCase(docTypeCode) ||
                "542".equalsIgnoreCase(docTypeCode)) {
          billingDisclaimerView.setVisibility(View.GONE);
          operationalLettersView.setVisibility(View.VISIBLE);
          operationalLettersView.setText(AppUtil.fromHtml(getString(R.string.operational_billing_message_disclaimer)));
          operationalLettersView.setMovementMethod(LinkMovementMethod.getInstance());
        }
      }
    }
  }

  /**
   * Restyles the text already in bodyView, using values pulled from the raw HTML by element id.
   * Every step works on the displayed text, so a value is found only if it appears there exactly
   * as written between its tags. A blank body view is left untouched.
   */
  private void formatBillBody(String msgBody) {
    String text = bodyView.getText().toString();
    CharSequence formattedText;

    if (!AppUtil.isNullOrBlank(text)) {
      String planName = extractBetween(msgBody, "<p id=\"msPlanName\">", "</p>");

      if (!AppUtil.isNullOrBlank(planName)) {
        // Removing the line break after a value joins the next line onto it: "X\nY" becomes "XY".
        String finalPlanName = planName + "\n";
        text = text.replace(finalPlanName, planName);
      }

      String subscriberId = extractBetween(msgBody, "<p id=\"msSubId\">", "</p>");

      if (!AppUtil.isNullOrBlank(subscriberId)) {
        String finalSubscriberId = subscriberId + "\n";
        text = text.replace(finalSubscriberId, subscriberId);
      }

      String invoiceNumber = extractBetween(msgBody, "<p id=\"msInvNo\">", "</p>");
      String dueDate = extractBetween(msgBody, "<p id=\"msDueDate\">", "</p>");
      // First puts a line break before each "You owe", then collapses a doubled break after it
      // into one: "Total You owe\n\n$5" becomes "Total \nYou owe\n$5".
      text = text.replace("You owe", "\nYou owe");
      text = text.replace("You owe\n\n", "You owe\n");
      // Script text and the hidden phone value are also removed from the displayed text.
      String script = extractBetween(msgBody, "<script>", "</script>");

      if (!AppUtil.isNullOrBlank(script)) {
        text = text.replace(script, "");
      }

      String phone = extractBetween(msgBody, "<div id=\"msCustomerServicePhoneId\" style=\"display:none;\">", "</div>");

      if (!AppUtil.isNullOrBlank(phone)) {
        text = text.replace(phone, "");
      }

      // When a pay button is present, the displayed text is cut at the first "Pay bill", dropping
      // that link text and everything after it; the native button takes its place.
      if (msgBody.contains("id=\"billPayNow\"")) {
        int payBillIndex = text.indexOf("Pay bill");
        if (payBillIndex >= 0) {
          text = text.substring(0, payBillIndex);
        }
      }

      StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
      String amountDueString = extractBetween(msgBody, "<p id=\"msAmountDue\">", "</p>");

      if (!AppUtil.isNullOrBlank(amountDueString)) {
        String finalAmountString = amountDueString + "\n";
        text = text.replace(finalAmountString, amountDueString);
        formattedText = new SpannableString(text);
        BigDecimal amount;

        try {
          // The "$" and any thousands commas, as in "1,200.00", are removed. Any other non-numeric
          // text fails to parse, is logged, and the amount becomes 0.
          amount = new BigDecimal(amountDueString.replace("$", "").replace(",", ""));
        } catch (Exception e) {
          LoggerProvider.LOGGER.e(TAG, e);
          amount = new BigDecimal(0);
        }

        // The parsed value is kept with its sign, and getDocumentTypeTitle turns a negative value
        // into the outstanding-credit phrase.
        amount_due = Double.parseDouble(amount.toString());

        // A positive amount restyles the key values; zero or a negative amount removes the amount
        // wording and hides the pay button.
        if (Double.parseDouble(amount.toString()) > 0) {
          int spanStart = 0, spanEnd = 0;

          if (!AppUtil.isNullOrBlank(amountDueString)) {
            spanStart = text.lastIndexOf(amountDueString);
            spanEnd = spanStart + amountDueString.length();
            // A span is applied only when the value is found after index 0 and ends before the
            // last character; a lastIndexOf result of -1 fails spanStart > 0. With text "Due:
            // $5.00 now" and "$5.00", start is 5 and end is 10, both in range, so the amount
            // becomes 32dp bold.
            if (spanEnd < text.length() && spanStart > 0 && spanEnd > 0) {
              ((SpannableString) formattedText).setSpan(new AbsoluteSizeSpan(32, true), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              ((SpannableString) formattedText).setSpan(boldSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
          }

          if (!AppUtil.isNullOrBlank(dueDate)) {
            spanStart = text.lastIndexOf(dueDate);
            spanEnd = spanStart + dueDate.length();
            if (spanEnd < text.length() && spanStart > 0 && spanEnd > 0) {
              ((SpannableString) formattedText).setSpan(new AbsoluteSizeSpan(16, true), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              ((SpannableString) formattedText).setSpan(boldSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
          }

          if (!AppUtil.isNullOrBlank(planName)) {
            spanStart = text.lastIndexOf(planName);
            spanEnd = spanStart + planName.length();
            if (spanEnd < text.length() && spanStart > 0 && spanEnd > 0) {
              ((SpannableString) formattedText).setSpan(new AbsoluteSizeSpan(14, true), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              ((SpannableString) formattedText).setSpan(new ForegroundColorSpan(Color.parseColor("#767676")), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
          }

          if (!AppUtil.isNullOrBlank(subscriberId)) {
            spanStart = text.lastIndexOf(subscriberId);
            spanEnd = spanStart + subscriberId.length();
            if (spanEnd < text.length() && spanStart > 0 && spanEnd > 0) {
              ((SpannableString) formattedText).setSpan(new AbsoluteSizeSpan(14, true), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              ((SpannableString) formattedText).setSpan(new ForegroundColorSpan(Color.parseColor("#767676")), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
          }

          // The invoice number is located with indexOf, the first match, while the other values
          // use lastIndexOf.
          if (!AppUtil.isNullOrBlank(invoiceNumber)) {
            spanStart = text.indexOf(invoiceNumber);
            spanEnd = spanStart + invoiceNumber.length();
            if (spanEnd < text.length() && spanStart > 0 && spanEnd > 0) {
              ((SpannableString) formattedText).setSpan(new AbsoluteSizeSpan(14, true), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
              ((SpannableString) formattedText).setSpan(new ForegroundColorSpan(Color.parseColor("#767676")), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
          }
        }
        else {
          // With a zero or negative amount, everything from the first "You owe" onward is dropped
          // when it lies past index 0; otherwise the text is only trimmed.
          String textBigSize = "You owe";
          int spanStart = text.indexOf(textBigSize);

          if (spanStart > 0) {
            text = text.replace(text.substring(spanStart), "").trim();
            formattedText = new SpannableString(text);
          } else {
            SpannableString spannableString = new SpannableString(text.trim());
            formattedText = spannableString;
          }

          payButton.setVisibility(View.GONE);
        }
      } else {
        String docType = "";

        // With no amount paragraph, the category is the document type before its first underscore,
        // so "901_X" gives "901"; a type without an underscore gives "" and matches neither
        // branch.
        if (!AppUtil.isNullOrBlank(message.getDocumentType()) && message.getDocumentType().contains("_")) {
          docType = message.getDocumentType().substring(0, message.getDocumentType().indexOf("_"));
        }

        if ("901".equalsIgnoreCase(docType)) {
          String bodyText = extractBetween(msgBody, "<p id=\"billMsgCntrMsg1\">", "</p>");

          // For 901 bodies, wording about no outstanding balance or an outstanding credit hides
          // the pay button.
          if (!AppUtil.isNullOrBlank(bodyText) && (bodyText.contains("no outstanding balance") || bodyText.contains("an outstanding credit"))) {
            payButton.setVisibility(View.GONE);
          }
        } else if ("902".equalsIgnoreCase(docType)) {
          // For 902 bodies, the download notice that showAttachment shows in its own view is
          // removed from the body text.
          String msgBodyAttachDownloadMsg = extractBetween(message.getMessageText(), "<p id=\"msDownloadId\">", "</p>");

          if (!AppUtil.isNullOrBlank(msgBodyAttachDownloadMsg)) {
            text = text.replace(msgBodyAttachDownloadMsg, "");
          }
        }

        String textString = text.trim();
        SpannableString spannableString = new SpannableString(textString);
        formattedText = spannableString;
      }
      bodyView.setText(formattedText);
    }
  }

  // Returns the text between the first startString and the next endString, or "" when startString is absent.
  private String extractBetween(String sourceString, String startString, String endString) {
    if (sourceString.contains(startString)) {
      int dateStartIndex = sourceString.indexOf(startString) + startString.length();
      String subStringFromStartString = sourceString.substring(dateStartIndex);
      if (!AppUtil.isNullOrBlank(subStringFromStartString)) {
        int endOfTargetStringIndex = subStringFromStartString.indexOf(endString);
        subStringFromStartString = subStringFromStartString.substring(0, endOfTargetStringIndex);
      }
      return subStringFromStartString;
    }
    return "";
  }

  /**
   * Maps the code before the first underscore of a document type to an analytics title. Blank or
   * underscore-free input gives "", and codes not listed give "Unknown".
   */
  private String getDocumentTypeTitle(String docType) {
    String documentTypeTitle = "";
    String docTypeCode;
    if (!AppUtil.isNullOrBlank(docType) && docType.contains("_")) {
      docTypeCode = docType.substring(0, docType.indexOf("_"));
      if (!AppUtil.isNullOrBlank(docTypeCode)) {
        switch (docTypeCode) {
          case "461":
            documentTypeTitle = "You have entered a grace period";
            break;
          case "463":
            documentTypeTitle = "Your coverage will be suspended";
            break;
          // 495, 505 and 547 share a title built from amount_due. For 505 with amount_due 0 the
          // result is "List of members affected There is no outstanding balance", and a negative
          // amount selects the credit wording.
          case "495":
            case "505":
            case "547":
              documentTypeTitle = "547".equals(docTypeCode) ? "Coverage has been canceled" : "List of members affected";
            if (amount_due>0) {
              documentTypeTitle += " There is an outstanding balance";
            } else if (amount_due==0){
              documentTypeTitle += " There is no outstanding balance";
            } else {
              documentTypeTitle += " There is an outstanding credit";
            }
            break;
          case "467":
            documentTypeTitle = "Entered a 30-day grace period";
            break;
          case "900":
            documentTypeTitle = "Your coverage has ended";
            break;
          case "901":
            documentTypeTitle = "Revised bill available";
            break;
          case "902":
            documentTypeTitle = "End of Coverage Notice";
            break;
          case "1001":
            documentTypeTitle = "Your Bill is Now Ready";
            break;
          case "1004":
            documentTypeTitle = "Your coverage will be terminated";
            break;
          case "1006":
            documentTypeTitle = "Your grace-period is ending soon";
            break;
          case "479":
            documentTypeTitle = "Notice of dependent cancellation";
            break;
          case "1007":
            documentTypeTitle = "Your coverage will be cancelled";
            break;
          default:
            documentTypeTitle = "Unknown";
            break;
        }
      }
    }
    return documentTypeTitle;
  }

  /**
   * Reads the JSON string stored under aem_service_email_footer, parses it with Gson into
   * CmsResponse and returns its footer body. A blank stored value or a blank footer gives "".
   * Malformed JSON makes Gson throw, and nothing here catches that.
   */
  private String getEmailFooter() {
    String emailFooterBody = "";
    String footerJson = (String) PrefStoreProvider.getInstance().getStore().get("aem_service_email_footer");

    if (AppUtil.isBlank(footerJson)) {
      return emailFooterBody;
    }

    CmsResponse footerCms = new Gson().fromJson(footerJson, CmsResponse.class);

    if (footerCms != null && !AppUtil.isBlank(footerCms.getFooterBody())) {
      emailFooterBody = footerCms.getFooterBody();
    }

    return emailFooterBody;
  }

  /**
   * Closes the waiting dialog. For the two known update types it also shows a success dialog and
   * swaps the buttons, so only the opposite action stays visible; any other type only closes the
   * waiting dialog.
   */
  void onUpdateSuccess(String updateType) {
    hideWaitingDialog();
    if ("MESSAGE_UPDATE_TRASH".equals(updateType)) {
      String trashMsg = getString(R.string.message_center_trash_success_msg);
      DialogManager.getInstance().showInfoDialog(getContext(), getString(R.string.success), trashMsg, view -> dismissTrashDialog(view),false);
      trashButtonLayout.setVisibility(View.INVISIBLE);
      archiveButtonLayout.setVisibility(View.VISIBLE);
    } else if ("MESSAGE_UPDATE_ARCHIVE".equals(updateType)) {
      String archiveMsg = getString(R.string.message_center_archive_success_msg);
      DialogManager.getInstance().showInfoDialog(getContext(), getString(R.string.success), archiveMsg, view -> dismissArchiveDialog(view), false);
      archiveButtonLayout.setVisibility(View.INVISIBLE);
      trashButtonLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Turns a document type into a display label through getDocumentCategoryCode; types with no
   * category give "". onDocumentClick and callCustomerCare use the label for analytics.
   */
  private String getDocumentTypeLabel(String docType) {
    if (!AppUtil.isNullOrBlank(docType)) {
      String docTypeCode = getDocumentCategoryCode(docType);
      if (!AppUtil.isNullOrBlank(docTypeCode)) {
        switch (docTypeCode) {
          case "377":
            return getString(R.string.upcoming_premium_payment);
          case "473":
            return getString(R.string.your_monthly_premium_is_changing);
          case "555":
            return getString(R.string.savings_program_is_ending);
          case "530":
            return getString(R.string.coverage_is_ending_for_one_or_more_of_your_dependents);
          case "542":
            return getString(R.string.pediatric_benefits_are_ending_for_one_or_more_of_your_dependents);
          default:
            return getString(R.string.unknown);
        }
      }
    }
    return "";
  }

  /**
   * Maps exact document type strings to category codes, with two types sharing 377 and two sharing
   * 530; every other type gives "". A switch on a String needs a non-null argument, and both
   * callers check for blank first.
   */
  private String getDocumentCategoryCode(String docType) {
    String docTypeTitle;
    switch (docType) {
      case "MEM_DP_RATECHG_NONGF_RATECHG":
        docTypeTitle = "473";
        break;
      case "MEM_DP_DRAFTCHG_MS_DRAFT":
            case "MEM_DP_DRAFTCHG_IFP_DRAFT":
              docTypeTitle = "377";
        break;
      case "MEM_END_WELC_MD_RATE_SV_GENERIC":
        docTypeTitle = "555";
        break;
      case "MEM_MDE_CNCL_NON_DOI":
            case "MEM_MDE_CNCL_NON_DMHC":
              docTypeTitle = "530";
        break;
      case "MEM_AGEOUT_PED_SG_AGEOUT":
        docTypeTitle = "542";
        break;
      default:
        docTypeTitle = "";
        break;
    }
    return docTypeTitle;
  }

  /**
   * Opens the dialer with the number filled in; ACTION_DIAL needs no call permission, and a device
   * with no dialer throws an exception that is logged here.
   */
  private void dialPhone(String phone) {
    try {
      Intent intent = new Intent(Intent.ACTION_DIAL);
      intent.setData(Uri.parse("tel:" + phone));
      startActivity(intent);
    } catch (Exception e) {
      LoggerProvider.LOGGER.e(TAG, e);
    }
  }

  /**
   * Links containing "bsca/bsc" open the VBB overview, but only when they also contain
   * "vbbdetails". Other links are handled only when they contain "http", passing on everything
   * from the first "http" onward.
   */
  private void handleMessageLink(String link) {
    if (!AppUtil.isNullOrBlank(link)) {
      if (link.contains("bsca/bsc")) {
        if (link.contains("vbbdetails")) {
          Intent intent = new Intent(getActivity(), VBBOverviewActivity.class);
          intent.putExtra("VBB_MESSAGE_CENTER", "YES");
          startActivity(intent);
        }
      } else if (link.contains("http")) {
        String url = link.substring(link.indexOf("http"));
        showLeavingDialog(url);
      }
    }
  }

  /**
   * Cuts the URL at the first double quote, so an href value followed by its closing quote yields
   * just the address. Only addresses containing the checked fragment open the leaving-app dialog,
   * set up for VBB rather than claims or SSO.
   */
  private void showLeavingDialog(String url) {
    String targetURL = "";
    if (!AppUtil.isNullOrBlank(url)) {
      targetURL = url.substring(0, url.indexOf("\""));
      if (targetURL.contains("myprepaidcenter")) {
        LeavingAppDialog claimsDialog = new LeavingAppDialog();
        claimsDialog.setUrl(targetURL);
        claimsDialog.setMedicalClaims(false);
        claimsDialog.setSso(false);
        claimsDialog.setVbb(true);
        try {
          claimsDialog.show(getChildFragmentManager(), "leaving dialog");
        } catch (Exception e) {
          LoggerProvider.LOGGER.d(TAG, e.toString());
        }
      }
    }
  }

  @Override
  public void hideLoading() {
    DialogManager.getInstance().dismissIfActive(getActivity());
  }

  @Override
  public void showLoading() {
    DialogManager.getInstance().showLoadingProviders(getActivity(), getString(R.string.vbb_waiting_message));
  }

  /**
   * Closes the waiting dialog and calls showNetworkError(false), the counterpart of the offline
   * path in onConfirmArchiveTrash.
   */
  void onRequestDone() {
    hideWaitingDialog();
    presenter.showNetworkError(false);
  }

  /**
   * Logs the tap with the button's current label, then pushes CareGapsFragment with an empty
   * bundle.
   */
  private void openCustomerCareScreen(View v) {
    if (!AppUtil.isBlank(message.getSubjectText())) {
      AnalyticsTracker.getInstance().trackScreenEvent("Message Center", "Message Links", message.getSubjectText() + ": " + healthAwarenessButton.getText().toString(), "Dashboard: Message Center Message");
    }

    AppUtil.pushFragment(new CareGapsFragment(), requireActivity().getSupportFragmentManager(), new Bundle());
  }

  /**
   * Plans using SSO or external bill pay open the billAndPay link; other plans push the in-app
   * billing screen, tagged as coming from message details. The subject event is tracked afterwards
   * in both cases.
   */
  private void onPayBillClick(View view) {
    AnalyticsTracker.getInstance().trackScreenEvent("Payment Center","Message Links",bill_label,"Dashboard: Message Center Message");
    if (MemberPlanRules.getInstance().usesSsoBillPay() || MemberPlanRules.getInstance().usesExternalBillPay())
      ExternalLinkOpener.getInstance().openSsoLinkWithContext(getActivity(), getContext(), "billAndPay", "");
    else {
      BillingPaymentsFragment billingPaymentsFragment = new BillingPaymentsFragment();
      Bundle paybillbundle = new Bundle();
      paybillbundle.putString("FROM_SCREEN", "MESSAGE_DETAILS");
      AppUtil.pushFragment(billingPaymentsFragment, requireActivity().getSupportFragmentManager(), paybillbundle);
    }

    trackPayBillEvent();
  }

  /**
   * Requests the attachment by member number, document name and id, then sends up to three
   * analytics events: one when the text mentions "our customer service", one for bill_label when
   * bindPayBill set it, and one for the category label.
   */
  private void onDocumentClick(Message message, View view) {
    DocumentDownloadHandler downloadHandler = new DocumentDownloadHandler(this, message.getDocumentName(), "");
    downloadHandler.requestDocumentByOwner(MemberInfo.getInstance().getMbrNum(), message.getDocumentName(), message.getDocumentId());
    String billLabel = getDocumentTypeLabel(message.getDocumentType());
    if (!AppUtil.isNullOrBlank(message.getMessageText()) && message.getMessageText().contains("our customer service")) {
      AnalyticsTracker.getInstance().trackScreenEvent("Message Center","Message Links","Our Customer Service Team PDF","Dashboard: Message Center Message");
    }
    if (!AppUtil.isNullOrBlank(bill_label)) {
      AnalyticsTracker.getInstance().trackScreenEvent("Payment Center","Message Links",bill_label+" PDF","Dashboard: Message Center Message");
    }
    if (!AppUtil.isNullOrBlank(billLabel)){
      AnalyticsTracker.getInstance().trackScreenEvent("Payment Center","Message Links",billLabel+" PDF","Dashboard: Message Center Message");}
  }

  /**
   * Archive logs an event before asking for confirmation, while trash goes straight to the
   * confirmation.
   */
  private void onArchiveClick(View view) {
    AnalyticsTracker.getInstance().trackScreenEvent("Profile", "Message Center: Message: Archive", "Message Center: Message: Archive", "Dashboard: Message Center Message");
    confirmArchiveOrTrash("MESSAGE_UPDATE_ARCHIVE");
  }

  private void onTrashClick(View view) {
    confirmArchiveOrTrash("MESSAGE_UPDATE_TRASH");
  }

  private void trackPayBillEvent() {
    if (!AppUtil.isBlank(message.getSubjectText())) {
      AnalyticsTracker.getInstance().trackScreenEvent("Message Center", "Message Links", message.getSubjectText() + ":" + payButton.getText().toString(), "Dashboard: Message Center Message");
    }
  }

  /**
   * Shows a confirmation with Cancel and an action button. Archive wording is the default and
   * trash replaces it. The update type is captured in the confirm lambda and passed on.
   */
  private void confirmArchiveOrTrash(String updateType) {
    if (!AppUtil.isNullOrBlank(updateType)) {
      String confirmationMessage = getString(R.string.message_center_u_want_to_archive);
      String actionLabel = getString(R.string.message_center_archive);
      if ("MESSAGE_UPDATE_TRASH".equals(updateType)) {
        confirmationMessage = getString(R.string.message_center_u_want_to_trash);
        actionLabel = getString(R.string.message_center_trash);
      }
      DialogManager.getInstance().showDialogWithButtonLabels(getContext(), confirmationMessage, "", getString(R.string.cancel), actionLabel, view -> dismissDialog(view), view -> onConfirmArchiveTrash(updateType, view));
    }
  }

  /**
   * The local bill_label shadows the field and holds the category label. The first event is always
   * sent, and the second depends on whether the body mentions "Call Customer".
   */
  private void callCustomerCare(String msgBody, String phoneStr, View view) {
    String bill_label = getDocumentTypeLabel(message.getDocumentType());
    AnalyticsTracker.getInstance().trackScreenEvent("Message Center", "Message Links", message.getSubjectText() + ": Call Customer Care", "Dashboard: Message Center Message");
    if (msgBody.contains("Call Customer"))
      AnalyticsTracker.getInstance().trackScreenEvent("Payment Center", "Call Customer Care", "Call Customer Care", "Dashboard: Message Center Message");
    else
      AnalyticsTracker.getInstance().trackScreenEvent("Payment Center", "Message Views", bill_label, "Dashboard: Message Center Message");
    dialPhone(phoneStr);
  }

  private void onAccessibilityClick(String msgText, View view) {
    handleMessageLink(msgText);
  }

  /**
   * Dismisses whatever DialogManager holds as the current dialog; the archive and trash success
   * variants below do the same.
   */
  private static void dismissDialog(View v) {
    DialogManager.getInstance().getCurrentDialog().dismiss();
  }

  /**
   * The confirmation dialog is dismissed first. With a network, the waiting dialog opens, the
   * single message is wrapped in a list for the update call, and the action is tracked; offline,
   * only the network error is shown.
   */
  private void onConfirmArchiveTrash(String updateType, View view) {
    DialogManager.getInstance().getCurrentDialog().dismiss();
    if (AppUtil.isNetworkAvailable()) {
      showWaitingDialog();
      List<Message> messageList = new ArrayList<>();
      messageList.add(message);
      presenter.updateMessages(messageList, updateType);
      presenter.trackMessageAction(updateType, true);
    } else {
      presenter.showNetworkError(true);
    }
  }

  private static void dismissArchiveDialog(View v) {
    DialogManager.getInstance().getCurrentDialog().dismiss();
  }

  private static void dismissTrashDialog(View v) {
    DialogManager.getInstance().getCurrentDialog().dismiss();
  }
}
