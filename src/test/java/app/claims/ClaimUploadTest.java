package app.claims;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blueshieldca.prod.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalderen.bsca.cem.ui.mvp.claimsupload.ClaimsUploadActivity;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import app.claims.patient.PatientInfoFragment;
import app.claims.services.DescriptionOfServicesFragment;
import app.claims.soc.SocFormFragment;
import app.claims.submit.ClaimSubmitResultFragment;
import app.dorrenix.DorreNixFragment;
import backend.BackendServer;
import host.AppDriver;
import claims.review.ReviewSubmitFragment;
import testsupport.SignedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Submitting a claim for reimbursement from the claims tab (ClaimsView "start a claim") through the
 * upload flow: SocFormFragment > PatientInfoFragment > DescriptionOfServicesFragment (with a PDF
 * receipt sent to file/upload/v1) > ReviewSubmitFragment > ClaimSubmitResultFragment; the server
 * records it (member/claims/online/submission/v2), and the claims tab's "See claims you submitted"
 * lists it (member/submitted/claims/online/fetch/all/v1).
 */
@RunWith(RobolectricTestRunner.class)
public class ClaimUploadTest {

    private static final String PROVIDER = "Golden Gate Physical Therapy";

    private NewHomeActivity home;

    @Before
    public void startAClaim() throws Exception {
        home = SignedIn.home();
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.navhost_claims);
        SignedIn.await("the start-a-claim button", () -> home.findViewById(R.id.button_start_a_claim) != null
                && home.findViewById(R.id.button_start_a_claim).isShown());
        assertFalse("no draft, so nothing to delete or continue", home.findViewById(R.id.delete_button).isShown()
                || home.findViewById(R.id.continue_button).isShown());
        AppDriver.click(home.findViewById(R.id.button_start_a_claim));
        awaitScreen(SocFormFragment.class);
    }

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    /** The screen on top of the home screen's container. */
    private Fragment top() {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private View view(int id) {
        return top().requireView().findViewById(id);
    }

    private void awaitScreen(Class<? extends Fragment> screen) throws InterruptedException {
        SignedIn.await(screen.getSimpleName(), () -> screen.isInstance(top()) && top().getView() != null);
    }

    /** Answers the eligibility questions, picks the patient and opens the description of services. */
    private void reachDescriptionOfServices() throws Exception {
        AppDriver.click(view(R.id.radio_btn_without_prescription));
        AppDriver.click(view(R.id.radio_btn_work_unrealated));
        AppDriver.click(view(R.id.radio_btn_bill_received));
        assertTrue(view(R.id.btn_next).isEnabled());
        AppDriver.click(view(R.id.btn_next));
        awaitScreen(PatientInfoFragment.class);

        AppDriver.click(view(R.id.txt_patient_name));
        Dialog patients = ShadowDialog.getLatestDialog();
        AppDriver.click(radio(patients.findViewById(R.id.radio_grp_list_patient), "Jordan Hale"));
        AppDriver.click(patients.findViewById(R.id.btn_select_patient));
        AppDriver.click(view(R.id.btn_next));
        awaitScreen(DescriptionOfServicesFragment.class);
    }

    private static RadioButton radio(RadioGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof RadioButton && text.equalsIgnoreCase(((RadioButton) group.getChildAt(i)).getText().toString())) {
                return (RadioButton) group.getChildAt(i);
            }
        }
        throw new AssertionError("no choice \"" + text + "\" in the dialog");
    }

    /** Attaches a receipt through "My files" (the document picker answers with a 20 KB PDF). */
    private void attachReceipt() throws Exception {
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Uri receipt = Uri.parse("content://com.android.externalstorage.documents/document/primary%3Areceipt.pdf");
        byte[] pdf = new byte[20 * 1024];
        byte[] head = "%PDF-1.4\n".getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(head, 0, pdf, 0, head.length);
        ShadowContentResolver resolver = shadowOf(home.getContentResolver());
        resolver.registerInputStream(receipt, new ByteArrayInputStream(pdf));
        RoboCursor picked = new RoboCursor();
        picked.setColumnNames(Arrays.asList(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE));
        picked.setResults(new Object[][] {{"receipt.pdf", (long) pdf.length}});
        resolver.setCursor(receipt, picked);

        AppDriver.click(view(R.id.layout_attach_file));
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_myfiles));
        ShadowActivity.IntentForResult chooser = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, chooser.intent.getAction());
        shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(receipt));
        SignedIn.await("the uploaded receipt in the list", () -> SignedIn.shownText(top().requireView()).contains("receipt.pdf"));
    }

    /** Fills the form: service type, first and last date of service (today), provider and amount. */
    private void describeService(String provider, String amountDigits) {
        AppDriver.click(view(R.id.layout_service_received));
        Dialog types = ShadowDialog.getLatestDialog();
        AppDriver.click(radio(types.findViewById(R.id.radio_group_services), "Doctor/Professional"));
        AppDriver.click(types.findViewById(R.id.btn_continue));

        AppDriver.click(view(R.id.layout_first_service));
        AppDriver.click(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        AppDriver.tick(); // the dialog's button answers through the main looper
        AppDriver.click(view(R.id.layout_last_service));
        AppDriver.click(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        AppDriver.tick();

        ((EditText) view(R.id.edit_text_provider_name)).setText(provider);
        ((EditText) view(R.id.edit_text_amount)).setText(amountDigits);
    }

    @Test
    public void aReimbursementClaimGoesThroughTheUploadFlowAndIsSavedOnTheServer() throws Exception {
        reachDescriptionOfServices();
        attachReceipt();
        describeService(PROVIDER, "12500");
        assertEquals("$125.00", ((EditText) view(R.id.edit_text_amount)).getText().toString());
        AppDriver.click(view(R.id.btn_next));
        awaitScreen(ReviewSubmitFragment.class);

        AppDriver.click(view(R.id.next_btn));
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_continue));
        awaitScreen(ClaimSubmitResultFragment.class);
        assertFalse(SignedIn.shownText(home).contains(home.getString(R.string.claim_submission_failed)));

        // The member's submitted claims, as the server now holds them.
        SignedIn.await("the claim on the server", () -> submittedClaims().contains(PROVIDER));
        assertTrue(submittedClaims(), submittedClaims().contains("SUBMITTED"));

        // Closing the result goes back to the claims tab, whose "See claims you submitted" link
        // lists the claim.
        AppDriver.click(home.findViewById(R.id.toolbar_action_button));
        awaitScreen(ClaimsTabsFragment.class);
        SignedIn.await("the submitted-claims link", () -> view(R.id.textview_submitted_claims) != null && view(R.id.textview_submitted_claims).isShown());
        TextView link = (TextView) view(R.id.textview_submitted_claims);
        ClickableSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(link);
        awaitScreen(DorreNixFragment.class);
        SignedIn.await("the submitted claim in the list", () -> SignedIn.shownText(top().requireView()).contains(PROVIDER));
        assertTrue("its billed amount in dollars and cents", SignedIn.shownText(top().requireView()).contains("$125.00"));
    }

    @Test
    public void theClaimFormRefusesToGoOnWhileARequiredFieldIsEmpty() throws Exception {
        reachDescriptionOfServices();
        attachReceipt();
        describeService("", "12500");
        assertFalse("no provider name", view(R.id.btn_next).isEnabled());

        ((EditText) view(R.id.edit_text_provider_name)).setText(PROVIDER);
        assertTrue(view(R.id.btn_next).isEnabled());

        ((EditText) view(R.id.edit_text_amount)).setText("");
        assertFalse("no amount", view(R.id.btn_next).isEnabled());

        // A new first date clears the last date, which has to be picked again.
        ((EditText) view(R.id.edit_text_amount)).setText("12500");
        AppDriver.click(view(R.id.layout_first_service));
        AppDriver.click(((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        AppDriver.tick();
        assertFalse("no last date", view(R.id.btn_next).isEnabled());
    }

    @Test
    public void continuingASavedDraftReopensItWithThePatientPicked() throws Exception {
        // Drafts are kept on the server when the save kill switch is on (member/claims/online/save/v1).
        CacheManager.getInstance().put("SOCSaveKillSwitch", "true");
        reachDescriptionOfServices();

        // Save & exit goes back to the claims tab, which lists the draft from the server.
        AppDriver.click(view(R.id.btn_cancel));
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_continue));
        awaitScreen(ClaimsTabsFragment.class);
        SignedIn.await("the draft's finish-claim button", () -> view(R.id.btn_finish_claim) != null && view(R.id.btn_finish_claim).isShown());

        // Continuing fetches the draft (its claimLastUpdateDate read as MM/dd/yyyy) and reopens it.
        AppDriver.click(view(R.id.btn_finish_claim));
        awaitScreen(PatientInfoFragment.class);
        assertEquals("Jordan Hale", ((TextView) view(R.id.txt_patient_name)).getText().toString());
        assertEquals(home.getString(R.string.patient_birth_date, "Mar 12, 1984"), ((TextView) view(R.id.txt_view_dob_patient_info)).getText().toString());
        assertTrue("the picked patient lets the member go on", view(R.id.btn_next).isEnabled());
    }

    @Test
    public void backOnTheReviewScreenOpensTheDescriptionOfServices() throws Exception {
        ClaimsUploadActivity upload = AppDriver.launch(ClaimsUploadActivity.class);
        AppUtil.showInFrameContent(new ReviewSubmitFragment(), upload.getSupportFragmentManager(), new Bundle());
        AppDriver.tick();
        upload.onBackPressed();
        AppDriver.tick();
        Fragment shown = upload.getSupportFragmentManager().findFragmentById(R.id.frame_content);
        assertTrue(String.valueOf(shown), shown instanceof DescriptionOfServicesFragment);
    }

    private static String submittedClaims() {
        try (InputStream in = new URL("http://127.0.0.1:" + BackendServer.port()
                + "/sec/member/submitted/claims/online/fetch/all/v1?subscriberIdentifier=911203344").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return e.toString();
        }
    }
}
