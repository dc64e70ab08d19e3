package app.ui.notice;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.blueshieldca.prod.R;
import com.google.android.material.tabs.TabLayout;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;
import com.zalderen.bsca.cem.ui.mvp.greeting.GreetingActivity;
import com.zalderen.bsca.cem.ui.mvp.idcard.cardorientation.IdCardOrientationActivity;
import com.zalderen.bsca.cem.ui.mvp.login.LoginActivity;
import com.zalderen.bsca.cem.ui.mvp.register.RegisterActivity;
import com.zalderen.bsca.cem.ui.mvp.splash.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import app.beltenix.BelteNixFragment;
import app.beltenix.BelteNixIdCardFragment;
import app.onboarding.OnBoardingFragment;
import app.pelvarel.PelvaRelFragment;
import host.AppDriver;
import host.PdfRendererShadow;
import idcard.vision.VisionCardFrontFragment;
import idcard.vision.VisionIdCardFragment;
import testsupport.SignedIn;

import static host.AppDriver.click;
import static host.AppDriver.fragment;
import static host.AppDriver.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * ID cards opened from the dashboard: the medical card full screen, turned
 * over there, and shared as the PDF the server made; the dental tab's card turned over; the vision
 * tab's card image shared from the toolbar, and the other vision plan's (MES) card turned over on
 * its page. The medical card's PDF is drawn by a test stand-in of the platform's native PdfRenderer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PdfRendererShadow.class, PdfRendererShadow.PageShadow.class})
public class IdCardJobTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    @Test
    public void theMedicalCardOpensFullScreenAndIsSharedAsItsPdf() throws Exception {
        NewHomeActivity home = SignedIn.home();
        click(home, R.id.dashboard_message_constraint_layout_id);
        show(home);
        View card = fragment(home, PelvaRelFragment.class).getView();

        // A tap on the card shows it full screen.
        click(((ViewPager) card.findViewById(R.id.vision_id_card_pager)).getChildAt(0));
        IdCardOrientationActivity full = AppDriver.launch(SignedIn.started(IdCardOrientationActivity.class));
        ImageView image = full.findViewById(R.id.image_medical_card_view);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertTrue("the card's page is drawn", ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() > 0);
        // Flip to back shows the card's back page there.
        Bitmap front = ((BitmapDrawable) image.getDrawable()).getBitmap();
        click(full, R.id.txt_flip_view);
        SignedIn.await("the card's back", () -> ((BitmapDrawable) image.getDrawable()).getBitmap() != front);

        // Share hands the card's PDF to the app the member picks.
        click(card.findViewById(R.id.share_id_card_btn));
        Intent chooser = SignedIn.started("the app chooser", Intent.ACTION_CHOOSER);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", send.getType());
        Uri pdf = send.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = home.getContentResolver().openInputStream(pdf)) {
            String content = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
            assertTrue(content.contains("Jordan Hale") && content.contains("911203344"));
        }
    }

    @Test
    public void theDentalTabShowsTheMembersDentalCard() throws Exception {
        NewHomeActivity home = SignedIn.home();
        click(home, R.id.dashboard_message_constraint_layout_id);
        show(home);

        click(((TabLayout) home.findViewById(R.id.id_card_tab_layout)).getTabAt(1).view);
        show(home);
        BelteNixIdCardFragment dental = fragment(home, BelteNixIdCardFragment.class);
        assertNotNull("the dental tab is open", dental);
        assertEquals("no error in place of the card", View.GONE, dental.getView().findViewById(R.id.id_card_error_layout).getVisibility());
        String shown = SignedIn.shownText(dental.getView().findViewById(R.id.dental_id_card_pager));
        assertTrue(shown, shown.contains("Jordan") && shown.contains("911203344"));
        // Each row of the card says what it is (Jordan's is a dental PPO: no dentist rows).
        assertTrue(shown, shown.contains("Member\nJordan A Hale\nMember ID\n911203344\nPlan\nDental PPO\nEffective"));
        // The card's face scrolls in its page, so a finger reaches its issue date at the foot.
        click(dental.getView().findViewById(R.id.issue_date_value));

        // A tap on the card shows it full screen with its labels; Flip to back turns it over, Close leaves.
        click(fragment(home, BelteNixFragment.class).getView());
        IdCardOrientationActivity full = AppDriver.launch(SignedIn.started(IdCardOrientationActivity.class));
        assertTrue(SignedIn.shownText(full), SignedIn.shownText(full).contains("Member\nJordan A Hale\nMember ID\n911203344\nPlan\nDental PPO\nEffective"));
        click(full, R.id.txt_flip_view);
        SignedIn.await("the full-screen card's back", () -> full.findViewById(R.id.phone_txt).isShown());
        assertTrue(SignedIn.shownText(full), SignedIn.shownText(full).contains(home.getString(R.string.dental_phone) + "\n" + AppDriver.text(full.findViewById(R.id.back_card_dental), R.id.phone_txt)));
        click(full, R.id.container_layout);
        assertTrue("Close leaves the full-screen card", full.isFinishing());

        // Flip to back turns the card over: its back shows the plan's phone in place of the member.
        click(dental.getView().findViewById(R.id.dental_id_card_flip_text));
        SignedIn.await("the card's back", () -> dental.getView().findViewById(R.id.phone_txt).isShown()
                && !SignedIn.shownText(dental.getView()).contains("911203344"));
        // The back says what its phone number and claims address are.
        assertTrue(SignedIn.shownText(dental.getView()), SignedIn.shownText(dental.getView()).contains(home.getString(R.string.dental_phone)
                + "\n" + AppDriver.text(dental.getView(), R.id.phone_txt) + "\n" + home.getString(R.string.blueshield_web_page)
                + "\n" + home.getString(R.string.layout_dental_card_claims_address) + "\n" + home.getString(R.string.dental_card_claims_mail_addr)));
        assertEquals(home.getString(R.string.flip_to_front), AppDriver.text(dental.getView(), R.id.dental_id_card_flip_text));
    }

    @Test
    public void theVisionCardLinkOpensAndSharesTheMembersVisionCard() throws Exception {
        AppDriver.freshStart();
        AppDriver.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("com.blueshieldca.prod://open?link_click_id=lnk-vision-card"))
                .setClassName(AppDriver.app(), SplashActivity.class.getName()));
        click(AppDriver.launch(AppDriver.awaitScreen(15_000, RegisterActivity.class)), R.id.register_login_button);
        GreetingActivity greeting = AppDriver.launch(AppDriver.submitLogin(
                AppDriver.launch(AppDriver.awaitScreen(5_000, LoginActivity.class)), SignedIn.USER, SignedIn.PASSWORD));
        SignedIn.await("the onboarding", () -> fragment(greeting, OnBoardingFragment.class) != null);
        click(greeting, R.id.close_text);
        NewHomeActivity home = AppDriver.launch(AppDriver.awaitScreen(20_000, NewHomeActivity.class));
        show(home);
        // The link opens the vision tab, whose card image is loaded.
        assertTrue(((ImageView) home.findViewById(R.id.vision_id_card)).getDrawable() instanceof BitmapDrawable);

        // The toolbar's share icon hands the vision card's image to the app the member picks.
        click(home, R.id.toolbar_share_imageview);
        Intent send = SignedIn.started("the app chooser", Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        try (InputStream in = home.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertTrue("the card's image is shared", in.readAllBytes().length > 0);
        }

        // The other vision plan's card (MES) shown full screen says what each of its values is.
        NewHomeActivity mes = SignedIn.home();
        CacheManager.getInstance().put("showMiriVex", "false");
        click(mes, R.id.dashboard_message_constraint_layout_id);
        click(((TabLayout) mes.findViewById(R.id.id_card_tab_layout)).getTabAt(2).view);
        show(mes);
        // Its page: the card's face scrolls to Frame allowance, and Flip to back turns the card over, and back.
        View page = fragment(mes, VisionIdCardFragment.class).getView();
        click(page.findViewById(R.id.txt_vision_card_frame));
        assertEquals("$130", AppDriver.text(page, R.id.txt_vision_card_frame));
        click(page.findViewById(R.id.vision_id_card_flip_text));
        SignedIn.await("the MES card's back", () -> page.findViewById(R.id.tv_mes_contact_number) != null
                && page.findViewById(R.id.tv_mes_contact_number).isShown());
        assertTrue(SignedIn.shownText(page), SignedIn.shownText(page).contains(mes.getString(R.string.customer_service_header)
                + "\n" + AppDriver.text(page, R.id.tv_mes_contact_number)));
        assertEquals(mes.getString(R.string.flip_to_front), AppDriver.text(page, R.id.vision_id_card_flip_text));
        click(page.findViewById(R.id.vision_id_card_flip_text));
        SignedIn.await("the MES card's front", () -> fragment(mes, VisionCardFrontFragment.class) != null
                && fragment(mes, VisionCardFrontFragment.class).getView() != null && fragment(mes, VisionCardFrontFragment.class).getView().isShown());
        // A finger on its face (on its Group label) opens it full screen.
        ArrayList<View> group = new ArrayList<>();
        fragment(mes, VisionCardFrontFragment.class).getView().findViewsWithText(group, mes.getString(R.string.layout_vision_card_group), View.FIND_VIEWS_WITH_TEXT);
        AppDriver.touch(group.get(0));
        IdCardOrientationActivity full = AppDriver.launch(SignedIn.started(IdCardOrientationActivity.class));
        assertTrue(SignedIn.shownText(full), SignedIn.shownText(full).contains("Coverage\nVision Plan 130\nFrame allowance\n$130\n"));
    }
}
