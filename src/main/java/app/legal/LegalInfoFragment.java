/*
 * Shows one of several legal or help screens chosen by a screen key, filling it from CMS JSON
 * cached in the preference store. onCreateView takes the key from the activity's intent extras or
 * from the fragment arguments. It then inflates either the contact layout or the shared
 * auth-screen layout and hands off to one show method. That method parses the cached JSON with
 * Gson into CmsResponse and renders its HTML into the views. Phone taps store the number in a
 * field, then dial at once when CALL_PHONE is held or request it first, and the permission
 * callback dials the stored number; the contact screen also hosts a map that changes height when
 * tapped.
 */
package app.legal;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.aem.CmsResponse;
import com.zalderen.bsca.cem.data.model.response.aem.Disclaimers;
import com.zalderen.bsca.cem.data.model.response.aem.Terms;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.DeepLinkHandler;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;

import app.analytics.AnalyticsTracker;
import app.analytics.props.PrefStoreProvider;
import app.binding.AemAuthScreenBinding;
import app.binding.ContactFragmentBinding;
import app.contactus.ContactUsSections;
import app.logging.LoggerProvider;
import app.request.ToolbarFragment;

import java.util.List;

import tracing.ClickTracer;

public class LegalInfoFragment extends ToolbarFragment implements OnMapReadyCallback {
    /**
     * Tag passed with each error logged when a dial or email intent finds no app to handle it.
     */
    private final static String logTag = "i";
    /**
     * Chooses which screen onCreateView builds, and is also the preference-store key that the
     * terms, nurse-help and disclaimer screens read their cached JSON from; showPrivacy reads a
     * fixed key instead.
     */
    private String screenKey;
    /**
     * Saved by callNumber so that dialPhone can still reach the number after the asynchronous
     * permission result; dialPhone does nothing while it is blank.
     */
    private String phoneNumber;
    /**
     * Only one of these two bindings is inflated per view, depending on screenKey, so the other
     * stays null; both are cleared in onDestroyView.
     */
    private AemAuthScreenBinding binding;
    private ContactFragmentBinding contactBinding;

    /**
     * registerForActivityResult must be called before the fragment is created, which is why the
     * launcher is set up in a field initializer rather than in a lifecycle method.
     */
    ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
            isGranted -> onPermissionResult(isGranted));

    /**
     * This handler and the two after it differ only in which view they are attached to; each
     * forwards its number to callNumber and ignores the view.
     */
    private void onCallClick(String number, View view) {
        callNumber(number);
    }

    private void onPhoneClick(String number, View view) {
        callNumber(number);
    }

    private void onTollFreeClick(String number, View view) {
        callNumber(number);
    }

    /**
     * Receives the answer to the CALL_PHONE request; dialPhone uses the number that callNumber
     * stored before it launched the request.
     */
    private void onPermissionResult(Boolean isGranted){
        dialPhone();
    }

    /**
     * Reads the number from the nurseHelpPhone view at click time, so it dials whatever text
     * showNurseHelpPhone last put there.
     */
    private void onTextCallClick(View view) {
        callNumber(binding.nurseHelpPhone.getText().toString());
    }

    /**
     * The number is stored in the field first because on the permission path the dialing happens
     * later, in the callback, not from this argument. The tap is tracked, then the dialer opens at
     * once if CALL_PHONE is already granted; otherwise the permission request is launched only
     * while the fragment is attached to an activity.
     */
    private void callNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        AnalyticsTracker.getInstance().trackExternalLink(getContext(), "Contact Us", "Click To Call", this.phoneNumber);

        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            dialPhone();
        }else if(getActivity() != null) {
            permissionLauncher.launch(Manifest.permission.CALL_PHONE);
        }
    }

    private void onClick(View view) {
        dialDefaultNumber();
    }

    /**
     * Opens the dialer with a fixed number for the privacy screen's phone view, without using the
     * phoneNumber field or checking any permission; a missing dialer app is logged instead of
     * thrown.
     */
    private void dialDefaultNumber(){
        try {
            AnalyticsTracker.getInstance().trackExternalLink(getContext(), "Contact Us", "Click To Call", "(555)010-0100");
            Intent myPhoneCall = new Intent(Intent.ACTION_DIAL);
            myPhoneCall.setData(Uri.parse("tel:(555)010-0100"));
            requireActivity().startActivity(myPhoneCall);
        } catch (ActivityNotFoundException e1) {
            LoggerProvider.logger.error(logTag, e1);
        }
    }
    /**
     * Fallback for any key that onCreateView does not match. It builds one HTML string from the
     * cached terms: text entries add their content, list entries add their items, and title
     * entries go through appendTitleTerm. Each added block is followed by two line breaks, and
     * entries of any other type are skipped.
     */
    private void showTerms() {
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "eventTracker", "Log In", "Terms of Use", "Terms of Use");
        String serviceResponse = (String) PrefStoreProvider.getInstance().getStore().get(screenKey);
        if(!AppUtil.isBlank(serviceResponse)) {
            final CmsResponse cmsResponse = new Gson().fromJson(serviceResponse, CmsResponse.class);
            if (cmsResponse != null && !cmsResponse.getTermsList().isEmpty()) {
                StringBuilder termsText = new StringBuilder();

                List<Terms> terms = cmsResponse.getTermsList();
                for (int i=0; i < terms.size(); i++) {
                    if("text".equalsIgnoreCase(terms.get(i).getType())) {
                        termsText.append(terms.get(i).getContent());
                        termsText.append("<br/><br/>") ;
                    } else if("list".equalsIgnoreCase(terms.get(i).getType())){
                        termsText.append(terms.get(i).getItems());
                        termsText.append("<br/><br/>");
                    } else if("title".equalsIgnoreCase(terms.get(i).getType())){
                        appendTitleTerm(i, terms, termsText);
                    }
                }
                // Legacy mode turns each <br/> into a line break; LinkMovementMethod is needed for
                // the URL spans to react to taps.
                Spanned spannable = HtmlCompat.fromHtml(termsText.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY);
                Spannable modifiedSpannable = AppUtil.replaceUrlSpansNoUnderline((Spannable) spannable);
                binding.textviewWcmText.setText(modifiedSpannable);
                binding.textviewWcmText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    /**
     * A title at index 0 becomes the screen heading as plain text, and only when it is non-blank;
     * a title at any later index is appended inline like a text entry. For example, entries
     * [title, text, title] give a heading from entry 0 and a body made of entry 1 followed by
     * entry 2.
     */
    private void appendTitleTerm(int in, List<Terms> terms, StringBuilder termsText) {
        if(in > 0) {
            termsText.append(terms.get(in).getContent());
            termsText.append("<br/><br/>");
        } else {
            if(terms.get(in) != null){
                if (!AppUtil.isBlank(terms.get(in).getContent())){
                    binding.textviewWcmTitle.setText(terms.get(in).getContent());
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        if(AppUtil.isBlank(MemberInfo.getInstance().getMemberIdentifier()) && getActivity() != null &&
                getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
            screenKey = getActivity().getIntent().getExtras().getString("aem_screen_intent");
        }else{
            final Bundle args = getArguments();
            if (args != null) {
                screenKey = args.getString("aem_screen_intent");
                showToolbar(args.getString("aem_screen_title", getString(R.string.nav_legal)), true, false, false, false);
            } else {
                showToolbar(getString(R.string.nav_legal),true, false, false, false);
            }
        }

        // The contact key gets its own layout; every other key shares the auth-screen layout and
        // picks its show method by case-insensitive key match.
        if("aem_service_contact_us_phone".equalsIgnoreCase(screenKey)) {
            contactBinding = ContactFragmentBinding.inflate(inflater, container, false);
            setupContactScreen();
            return contactBinding.getRootView();
        }else{
            binding = AemAuthScreenBinding.inflate(inflater, container, false);

            if("aem_service_privacy_Policy".equalsIgnoreCase(screenKey)) {
                showPrivacy();
            }else if("aem_service_nurse_help".equalsIgnoreCase(screenKey)) {
                showNurseHelp();
            }else if("aem_service_disclaimers".equalsIgnoreCase(screenKey)) {
                showDisclaimer();
            }else {
                showTerms();
            }
            return binding.getRoot();
        }
    }

    /**
     * Puts a new map fragment into the contact_map container and requests the map asynchronously,
     * so onMapReady runs later with this fragment as callback. The phone numbers are read from the
     * layout text when the listeners are set, so each tap dials the text present at setup, not any
     * later change.
     */
    private void setupContactScreen(){
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "eventTracker", "Log In", requireContext().getString(R.string.contact), requireContext().getString(R.string.contact));
        final SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        getChildFragmentManager().beginTransaction().replace(R.id.contact_map, mapFragment).commit();
        mapFragment.getMapAsync(this);

        final ContactUsSections contactUsSections = new ContactUsSections(getActivity(), contactBinding.contactUsSelectionList);
        contactUsSections.bindSections();
        contactUsSections.hidePromiseSections();

        String phoneNumber = contactBinding.contactMainPhone.getText().toString();
        // Each click handler runs between the click tracer's start and end calls
        contactBinding.contactMainPhoneContainer.setOnClickListener(view -> {
            ClickTracer.onClickStart(view);
            try {
                onCallClick(phoneNumber, view);
            } finally {
                ClickTracer.onClickEnd();
            }
        });
        contactBinding.contactMainPhoneIcon.setOnClickListener(view -> {
            ClickTracer.onClickStart(view);
            try {
                onPhoneClick(phoneNumber, view);
            } finally {
                ClickTracer.onClickEnd();
            }
        });

        String phone = contactBinding.contactTtyPhone.getText().toString();
        contactBinding.contactPhoneIcon.setOnClickListener(view -> {
            ClickTracer.onClickStart(view);
            try {
                onTollFreeClick(phone, view);
            } finally {
                ClickTracer.onClickEnd();
            }
        });
    }
    /**
     * The nurse-help container and call button are made visible before parsing, so they show even
     * when no cached JSON exists.
     */
    private void showNurseHelp(){
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "myhealthplan: Dashboard: NurseHelp 24/7", "myhealthplan", "Dashboard", "Dashboard: NurseHelp 24/7");
        DeepLinkHandler.getInstance().trackBranchEvent("Android Screen View Count: NurseHelp 24/7");
        binding.nurseHelpContainer.setVisibility(View.VISIBLE);
        binding.nurseHelpFab.setVisibility(View.VISIBLE);
        String serviceResponse = (String) PrefStoreProvider.getInstance().getStore().get(screenKey);
        if(!AppUtil.isBlank(serviceResponse)) {
            final CmsResponse cmsResponse = new Gson().fromJson(serviceResponse, CmsResponse.class);
            if (cmsResponse != null) {
                showNurseHelpTerms(cmsResponse);
            }
        }
    }

    /**
     * Picks the promise-medical list or the default list according to AppUtil.isPromiseMedical; an
     * empty list leaves the views as inflated.
     */
    private void showNurseHelpTerms(CmsResponse cmsResponse) {
        if(AppUtil.isPromiseMedical()){
            if (!cmsResponse.getNurseHelpPromiseMedicalList().isEmpty()){
                showNurseHelpList(cmsResponse.getNurseHelpPromiseMedicalList());
            }
        }else{
            if (!cmsResponse.getNurseHelpList().isEmpty()){
                showNurseHelpList(cmsResponse.getNurseHelpList());
            }
        }
    }

    /**
     * The title view is hidden because a disclaimer only fills the body text.
     */
    private void showDisclaimer(){
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "More: Settings: Legal: Disclaimer", "More", "More", "More: Settings");
        binding.textviewWcmTitle.setVisibility(View.GONE);
        String serviceResponse = (String) PrefStoreProvider.getInstance().getStore().get(screenKey);
        if(!AppUtil.isBlank(serviceResponse)) {
            final CmsResponse cmsResponse = new Gson().fromJson(serviceResponse, CmsResponse.class);
            if (cmsResponse != null) {
                showDisclaimers(cmsResponse);
            }
        }
    }

    /**
     * Uses the same list choice as showNurseHelpTerms, but clears the body text when the chosen
     * list is empty.
     */
    private void showDisclaimers(CmsResponse cmsResponse) {
        if(AppUtil.isPromiseMedical()){
            if(!cmsResponse.getDisclaimersPromiseMedicalList().isEmpty()) {
                showDisclaimerBody(cmsResponse.getDisclaimersPromiseMedicalList());
            }else{
                binding.textviewWcmText.setText("");
            }
        }else{
            if(!cmsResponse.getDisclaimersList().isEmpty()) {
                showDisclaimerBody(cmsResponse.getDisclaimersList());
            }else{
                binding.textviewWcmText.setText("");
            }
        }
    }

    /**
     * Swaps the auth layout for the privacy layout and fills it by entry position: entry 0 is the
     * title, entries 1 to 3 are HTML paragraphs, entry 4 is the address, and later entries are
     * ignored. The footer and the phone and mail views are set up even when no JSON was cached.
     */
    private void showPrivacy() {
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "eventTracker", "Log In", "Privacy", "Privacy");
        binding.layoutWcmAuth.setVisibility(View.GONE);
        binding.layoutPrivacyParent.setVisibility(View.VISIBLE);
        List<String> emails = null;
        String serviceResponse = (String) PrefStoreProvider.getInstance().getStore().get("aem_service_privacy_Policy");
        if(!AppUtil.isBlank(serviceResponse)) {
            final CmsResponse cmsResponse = new Gson().fromJson(serviceResponse, CmsResponse.class);
            if (cmsResponse != null && !cmsResponse.getPrivacyList().isEmpty()) {
                List<Terms> terms = cmsResponse.getPrivacyList();
                for (int i=0; i < terms.size(); i++) {
                    if(i == 0) {
                        showPrivacyItem(i, binding.textviewTitlePrivacy, terms);
                    } else if(i == 1) {
                        showPrivacyItem(i, binding.textviewTextPrivacy1, terms);
                    } else if(i == 2) {
                        showPrivacyItem(i, binding.textviewTextPrivacy2, terms);
                    } else if(i == 3){
                        showPrivacyItem(i, binding.textviewTextPrivacy3, terms);
                        // Takes the first phone number found in the fourth entry's HTML, if
                        // one is present.
                        List<String> phones = AppUtil.extractPhoneNumbers(((Spannable) AppUtil.fromHtml(terms.get(i).getContent())));
                        // Email addresses come from the same entry; setupEmailLink uses only the
                        // first one found.
                        emails = AppUtil.extractEmails(((Spannable) AppUtil.fromHtml(terms.get(i).getContent())));
                        if (!phones.isEmpty()) {
                            // The toll label string is put in front of the formatted first number;
                            // when no number is found the view keeps its layout text.
                            String prefix = getString(R.string.contact_us_toll);
                            binding.textviewTextPrivacyTollfree.setText(prefix + AppUtil.formatPhoneNumber(phones.get(0)));
                        }
                    } else if(i == 4) {
                        showPrivacyItem(i, binding.textviewTextPrivacyAddress, terms);
                    }
                }
            }
        }
        showLoginFooter();
        binding.privacyPhone.setOnClickListener(v -> {
            ClickTracer.onClickStart(v);
            try {
                onClick(v);
            } finally {
                ClickTracer.onClickEnd();
            }
        });
        setupEmailLink(emails);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        showMapLocation(googleMap);
        if(contactBinding != null) {
            final FrameLayout mapContainer = contactBinding.contactMap;
            googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                boolean smallSize = true;
                @Override
                public void onMapClick(LatLng latLng) {
                    RelativeLayout.LayoutParams params;
                    if (smallSize) {
                        params = new RelativeLayout.LayoutParams(mapContainer.getWidth(), AppUtil.dpToPx(400));
                    } else {
                        params = new RelativeLayout.LayoutParams(mapContainer.getWidth(), AppUtil.dpToPx(200));
                    }
                    smallSize = !smallSize;
                    mapContainer.setLayoutParams(params);
                    showMapLocation(googleMap);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        binding = null;
        contactBinding = null;
        super.onDestroyView();
    }

    /**
     * Moves the camera, without animation, to one fixed coordinate at zoom 15 and adds a pin
     * there; each call adds a marker.
     */
    private void showMapLocation(GoogleMap googleMap) {
        LatLng location = new LatLng(37.791241, -122.396507);
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 15.0F));
        googleMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_blue_pinfilled)).position(location));
    }

    /**
     * Callers pass only non-empty lists. Only the first disclaimer's body is rendered, as HTML
     * with clickable links, and a blank body leaves the text as it was.
     */
    private void showDisclaimerBody(List<Disclaimers> disclaimers) {
        if(disclaimers.get(0) != null) {
            if (!AppUtil.isBlank(disclaimers.get(0).getBody())) {
                Spanned spannable = HtmlCompat.fromHtml(disclaimers.get(0).getBody(), HtmlCompat.FROM_HTML_MODE_LEGACY);
                binding.textviewWcmText.setText(spannable);
                binding.textviewWcmText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    /**
     * Splits the cached login footer on <br/> and shows the first two pieces as plain text in the
     * two footer views, so HTML spans are dropped. A footer without <br/> sets neither view. For
     * example, "A<br/>B<br/>C" shows A and B.
     */
    private void showLoginFooter() {
        String footerResponse = (String) PrefStoreProvider.getInstance().getStore().get("aem_service_login_footer");
        if(!AppUtil.isBlank(footerResponse)) {
            final CmsResponse footer = new Gson().fromJson(footerResponse, CmsResponse.class);
            if (footer != null && !AppUtil.isBlank(footer.getFooterBody())) {
                if(footer.getLoginFooter().contains("<br/>")) {
                    String[] footerTexts = footer.getLoginFooter().split("<br/>");
                    binding.textviewLegalFootertext1.setText(AppUtil.fromHtml(footerTexts[0]).toString());
                    if(footerTexts.length > 1) {
                        binding.textviewLegalFootertext2.setText(AppUtil.fromHtml(footerTexts[1]).toString());
                    }
                }
            }
        }
    }

    /**
     * Maps entries by position: entry 0 is the title, entry 1 the body and entry 2 the phone
     * block, and each entry from 3 on goes through showContentItem.
     */
    private void showNurseHelpList(List<Terms> terms) {
        for (int i=0; i < terms.size(); i++) {
            if(i == 0) {
                if (!AppUtil.isBlank(terms.get(i).getContent())){
                    binding.textviewWcmTitle.setText(AppUtil.fromHtml(terms.get(i).getContent()));
                }
            } else if(i ==1){
                if (!AppUtil.isBlank(terms.get(i).getContent())) {
                    binding.textviewWcmText.setText(AppUtil.fromHtml(terms.get(i).getContent()));
                }
            }  else if(i ==2) {
                showNurseHelpPhone(i, terms);
            } else {
                showContentItem(i, terms);
            }
        }
    }

    /**
     * Splits the entry on <br/>. The first piece, with any U+203A angle quote removed, becomes the
     * phone text with un-underlined black links, and the second piece, if present, fills
     * nurseHelpText1; any further pieces are dropped. The call button is wired only when this
     * entry is non-blank.
     */
    private void showNurseHelpPhone(int i, List<Terms> terms) {
        if (!AppUtil.isBlank(terms.get(i).getContent())) {
            String[] contents = terms.get(i).getContent().split("<br/>");
            Spannable contentSpan = (Spannable) AppUtil.fromHtml(contents[0].replace("\u203A", ""));
            binding.nurseHelpPhone.setText(AppUtil.replaceUrlSpansNoUnderline(contentSpan));
            binding.nurseHelpPhone.setLinkTextColor(Color.BLACK);
            binding.nurseHelpFab.setOnClickListener(v -> {
                ClickTracer.onClickStart(v);
                try {
                    onTextCallClick(v);
                } finally {
                    ClickTracer.onClickEnd();
                }
            });

            binding.nurseHelpPhone.setMovementMethod(LinkMovementMethod.getInstance());
            if (contents.length > 1) {
                binding.nurseHelpText1.setText(AppUtil.fromHtml(contents[1]));
            }
        }
    }

    /**
     * Text or content entries get two trailing line breaks, except index 5, which gets one. Index
     * 6 is shown alone in nurseHelpText3 from its original content, while every other text entry
     * and every list entry is appended to nurseHelpText2. Entries of other types are skipped.
     */
    private void showContentItem(int i, List<Terms> terms) {
        if("text".equalsIgnoreCase(terms.get(i).getType()) || "content".equalsIgnoreCase(terms.get(i).getType())) {
            String content = terms.get(i).getContent();

            if(i == 5) {
                if(!AppUtil.isBlank(content)) {
                    content = content + "<br/>";
                }
            } else {
                if(!AppUtil.isBlank(content)) {
                    content = content + "<br/><br/>";
                }
            }

            if(i == 6) {
                showItemText(terms.get(i).getContent());
            } else {
                appendText(content, binding.nurseHelpText2);
            }
        } else if("list".equalsIgnoreCase(terms.get(i).getType())){
            showListItems(terms, i);
        }
    }

    /**
     * Turns the entry's <br>-separated items into bullet lines and adds two breaks after the last
     * one. For example, "a<br>b" becomes "&#8226; &nbsp; &nbsp;a&nbsp; <br/>&#8226; &nbsp;
     * &nbsp;b<br/><br/>".
     */
    private void showListItems(List<Terms> terms, int i) {
        String[] contents = terms.get(i).getItems().split("<br>");
        StringBuilder termsText = new StringBuilder();
        for(int j=0; j < contents.length; j++) {
            termsText.append("&#8226; &nbsp; &nbsp;");
            termsText.append(contents[j]);
            if(j == (contents.length-1)) {
                termsText.append("<br/><br/>");
            } else {
                termsText.append("&nbsp; <br/>");
            }
        }
        appendText(termsText.toString(), binding.nurseHelpText2);
    }

    private void showItemText(String content) {
        if(!AppUtil.isBlank(content)) {
            binding.nurseHelpText3.setText(AppUtil.fromHtml(content));
        }
    }

    /**
     * Joins the view's current text and the newly parsed HTML by string concatenation, so the
     * result holds only characters and no spans. Blank text leaves the view untouched.
     */
    private void appendText(String text, CustomFontTextView view) {
        if(!AppUtil.isBlank(text)) {
            String content = view.getText().toString();
            view.setText(content + AppUtil.fromHtml(text));
        }
    }

    /**
     * The list is null when showPrivacy never reached a fourth entry. Only the first address is
     * kept, wrapped in an array because EXTRA_EMAIL takes a String array.
     */
    private void setupEmailLink(List<String> emails) {
        if(emails != null && !emails.isEmpty()) {
            String[] mails = new String[]{emails.get(0)};
            binding.privacyMail.setOnClickListener(v -> {
                ClickTracer.onClickStart(v);
                try {
                    emailContacts(mails, v);
                } finally {
                    ClickTracer.onClickEnd();
                }
            });
        }
    }

    /**
     * Opens a chooser for an ACTION_SEND intent with mailto data and the addresses in EXTRA_EMAIL;
     * if no app can handle it, the error is logged.
     */
    private void emailContacts(String[] emails, View v) {
        try {
            final Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setDataAndType( Uri.parse("mailto:"), "text/plain" );
            emailIntent.putExtra(Intent.EXTRA_EMAIL, emails);
            requireActivity().startActivity(Intent.createChooser(emailIntent, "Send email..."));
        }catch (ActivityNotFoundException e){
            LoggerProvider.logger.error(logTag, e);
        }
    }

    /**
     * Pre-fills the dialer with the stored number; a blank number does nothing, and a missing
     * dialer app is logged.
     */
    private void dialPhone(){
        try {
            if (!AppUtil.isBlank(phoneNumber)) {
                Intent myPhoneCall = new Intent(Intent.ACTION_DIAL);
                myPhoneCall.setData(Uri.parse("tel:" + phoneNumber));
                requireActivity().startActivity(myPhoneCall);
            }
        } catch (ActivityNotFoundException e1) {
            LoggerProvider.logger.error(logTag, e1);
        }
    }

    /**
     * Index 0 is set as plain text on the title view and v2 is not used; other indices are parsed
     * as HTML, de-underlined and made link-clickable in v2. Null or blank entries leave the view
     * as inflated.
     */
    private void showPrivacyItem(int i, CustomFontTextView v2, List<Terms> terms) {
        if(terms.get(i) != null) {
            if (!AppUtil.isBlank(terms.get(i).getContent())){
                if(i == 0) {
                    binding.textviewTitlePrivacy.setText(terms.get(i).getContent());
                }else{
                    v2.setText(AppUtil.replaceUrlSpansNoUnderline((Spannable)HtmlCompat.fromHtml(terms.get(i).getContent(), HtmlCompat.FROM_HTML_MODE_LEGACY)));
                    v2.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        }
    }
}
