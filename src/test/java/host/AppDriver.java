package host;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.startup.InitializationProvider;
import androidx.work.WorkManager;

import app.analytics.props.PrefStoreProvider;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.blueshieldca.prod.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.MembersSdk;
import com.gardafen.members.sdk.SdkCore;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.ui.mvp.greeting.GreetingActivity;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;
import com.zalderen.bsca.cem.ui.mvp.login.LoginActivity;
import com.zalderen.bsca.cem.ui.mvp.userverification.UserVerificationActivity;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.DeepLinkHandler;
import com.zalderen.bsca.cem.util.ServiceState;
import com.zalderen.bsca.cem.util.SessionManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;

import api.ApiClient;
import app.autopay.AutoPayHelper;
import app.autopay.PridaliaWalletHelper;
import app.network.RequestManager;
import backend.BackendServer;
import io.branch.referral.Branch;
import io.branch.referral.PrefHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the screen tests: what a person and a phone do around the app. It starts the
 * backend replacement server, gives the phone a network, opens the activities the app starts,
 * types into and taps the app's own views, and waits while the app's requests are on the way
 * (Volley answers on its own threads and delivers on the main looper).
 */
public final class AppDriver {

    /** The app's requests that were queued and have not been delivered yet. */
    private static final Set<Request<?>> IN_FLIGHT = ConcurrentHashMap.newKeySet();
    private static final String REAL_SPINNER_SELECTION = "robolectric.useRealSpinnerSelection";
    private static RequestQueue watchedQueue;

    private AppDriver() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** How many local receivers are registered for an action: leftover ones change nothing on screen. */
    @SuppressWarnings("unchecked")
    public static int receiversFor(String action) throws Exception {
        Field actions = LocalBroadcastManager.class.getDeclaredField("mActions");
        actions.setAccessible(true);
        List<?> records = ((Map<String, List<?>>) actions.get(LocalBroadcastManager.getInstance(app()))).get(action);
        return records == null ? 0 : records.size();
    }

    /**
     * A fresh start for each test: the server re-reads its data file, the app's process starts with
     * the providers its manifest names, the phone is online with an empty key store (PhoneKeyStore),
     * the in-memory stores that the app's singletons keep between tests are emptied, and the host
     * draws as a phone: a frame every 16 ms of the looper's clock (Robolectric draws the next frame
     * at once, so a screen that lays itself out again after each layout never lets the looper go
     * idle), and a spinner's selection reports its row's view (Robolectric's own reports none).
     */
    public static void freshStart() throws IOException {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        System.setProperty(REAL_SPINNER_SELECTION, "true");
        BackendServer.start();
        startProviders();
        forgetTelehealthSdk();
        pointBranchAtServer();
        forgetFileProviderRoots();
        forgetPreferences();
        online();
        PhoneKeyStore.install();
        // This host has no geocoding service: the app's own check skips the device geocoder, which
        // otherwise waits out its timeout (15 s) on each address.
        ShadowGeocoder.setIsPresent(false);
        CacheManager.getInstance().clearAll();
        MemberInfo.getInstance().clear();
        SessionManager.getInstance().clearCache();
        ServiceState.reset();
        DeepLinkHandler.getInstance().setDeepLinkTarget(null);
        DeepLinkHandler.getInstance().setDeepLinkPending(false);
        AutoPayHelper.reset();
        PridaliaWalletHelper.getInstance().setSelectedIndex(0);
        watchRequests();
    }

    public static void tearDown() {
        finishBackgroundWork();
        BackendServer.stop();
        System.clearProperty(REAL_SPINNER_SELECTION);
        CacheManager.getInstance().clearAll();
        MemberInfo.getInstance().clear();
        SessionManager.getInstance().clearCache();
    }

    /**
     * A process's end takes its threads with it, but the sandbox keeps the app's background
     * threads and its main looper from test to test: a request still on the way when a test ends
     * (a screen's refresh as it comes back, say) would fail on the stopped server and deliver its
     * answer to the next test's start. So before the server stops, the requests on AsyncTask's
     * threads and Volley's finish and their answers run on the main looper, for the test that made
     * them (at most 10 s). The looper runs its frames meanwhile: a layout the window has pending
     * holds the answers back until its frame.
     */
    private static void finishBackgroundWork() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 10_000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            tick();
            quiet = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty() || !IN_FLIGHT.isEmpty() ? 0 : quiet + 1;
        }
    }

    /**
     * The phone creates each provider that the app's manifest names when the app's process starts;
     * Robolectric creates a provider only when first asked for. ActiveAndroid's opens the database
     * where the telehealth SDK keeps its member and screens (without it, virtual care does not
     * open); androidx.startup's starts WorkManager, where the SDK's sign-out, which each sign-in
     * runs, cancels its work. The sandbox keeps WorkManager from test to test, so its provider is
     * created once.
     */
    static void startProviders() {
        try {
            for (ProviderInfo info : app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                if (!info.name.equals(InitializationProvider.class.getName()) || !WorkManager.isInitialized()) {
                    Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
                }
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The telehealth SDK keeps its instance, API client, signed-in user, screens and open activity
     * per process, made with the first application of the JVM: the host drops them, as a new
     * process would.
     */
    private static void forgetTelehealthSdk() {
        try {
            for (Class<?> type : new Class<?>[]{MembersSdk.class, ApiClient.class}) {
                Field instance = type.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        SdkCore.apiClient = null;
        SdkCore.currentUser = null;
        SdkCore.configStore = null;
        SdkCore.appCallbacks = null;
        SdkCore.trackingHelper.screens.clear();
        MainActivity.current = null;
    }

    /**
     * androidx's FileProvider keeps the folders it shares per process, made from the first
     * application of the JVM; each test's application has its own folders, so the host drops them,
     * as a new process would.
     */
    private static void forgetFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * PrefStoreProvider keeps the preferences of the first application of the JVM, so what one test
     * stored (remember me, prompts shown) reached the next: the host drops that store, and the app
     * opens this application's own preferences, as a fresh install would.
     */
    private static void forgetPreferences() {
        try {
            Field store = PrefStoreProvider.class.getDeclaredField("store");
            store.setAccessible(true);
            store.set(PrefStoreProvider.getInstance(), null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Branch (deep links) keeps one instance per process, made for the first application of the
     * JVM: the host makes it anew for this application, as a new process would, and points its API
     * at the replacement server's branch/ paths (BranchNetwork).
     */
    public static void pointBranchAtServer() {
        try {
            Method shutDown = Branch.class.getDeclaredMethod("shutDown");
            shutDown.setAccessible(true);
            shutDown.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Branch.getAutoInstance(app()).setBranchRemoteInterface(new BranchNetwork(
                PrefHelper.getInstance(app()).getAPIBaseUrl(), "http://localhost:" + BackendServer.port() + "/branch/"));
    }

    /**
     * Robolectric's default network has no internet capability, and the app asks for it
     * (AppUtil.isNetworkAvailable) before each request.
     */
    public static void online() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    private static void watchRequests() {
        RequestQueue queue = RequestManager.getInstance().getRequestQueue();
        if (queue != watchedQueue) {
            queue.addRequestEventListener((request, event) -> {
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                    IN_FLIGHT.add(request);
                } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                    IN_FLIGHT.remove(request);
                }
            });
            watchedQueue = queue;
        }
        IN_FLIGHT.clear();
    }

    /** Runs the main looper for one of the phone's frames (16 ms), as the phone's time goes on. */
    public static void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Lets the app work until none of its requests is on the way any more (at most 30 s). */
    public static void settle() {
        long end = System.currentTimeMillis() + 30_000;
        int quiet = 0;
        while (quiet < 10 && System.currentTimeMillis() < end) {
            tick();
            quiet = IN_FLIGHT.isEmpty() ? quiet + 1 : 0;
        }
    }

    /** The phone's sensor accepts the member's finger on the biometric prompt the app shows. */
    public static void acceptFinger() {
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        tick();
    }

    /** The phone's sensor refuses a finger it doesn't know; the prompt stays open for another. */
    public static void refuseFinger() {
        ShadowBiometricPrompt.failCurrentSessionOnce();
        tick();
    }

    /** Opens the activity that the intent names, as the phone does when the app starts it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            T activity = (T) Robolectric.buildActivity(screen, intent).setup().get();
            tick();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(intent.getComponent().getClassName() + " is not in the build", e);
        }
    }

    public static <T extends Activity> T launch(Class<T> screen) {
        return launch(new Intent(app(), screen));
    }

    /**
     * Waits until the app starts one of the given activities and returns its intent; activities
     * the app starts on the way that are not asked for are skipped. Fails with what was started.
     */
    @SafeVarargs
    public static Intent awaitScreen(long timeoutMs, Class<? extends Activity>... anyOf) {
        List<String> seen = new ArrayList<>();
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            tick();
            Intent next;
            while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) {
                    for (Class<? extends Activity> wanted : anyOf) {
                        if (wanted.getName().equals(next.getComponent().getClassName())) {
                            return next;
                        }
                    }
                    seen.add(next.getComponent().getShortClassName() + " " + next.getExtras());
                } else {
                    seen.add(String.valueOf(next));
                }
            }
        }
        fail("None of the expected screens was started; started instead: " + seen);
        return null;
    }

    public static void type(Activity activity, int viewId, String text) {
        type(activity.findViewById(viewId), text);
    }

    public static void type(View field, String text) {
        assertNotNull("the field is on screen", field);
        ((EditText) field).setText(text);
        tick();
    }

    public static void click(Activity activity, int viewId) {
        click(activity.findViewById(viewId));
    }

    public static void click(View view) {
        assertNotNull("the view to tap is on screen", view);
        reach(view);
        // A finger's tap keeps the view pressed while its click runs (View.onTouchEvent posts the
        // click before the release of the pressed state).
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        tick();
    }

    /**
     * A finger's tap where the view is drawn, for a view that handles its own touches (a scrolling
     * view takes them and runs no click): down and up go through the window's views as the touch
     * screen sends them.
     */
    public static void touch(View view) {
        assertNotNull("the view to touch is on screen", view);
        reach(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        tick();
    }

    /**
     * Brings the view into sight as the screen itself does (a scrolling parent or list scrolls to it)
     * and fails unless a finger can reach it there: shown, with a width and a height, a part of it
     * on the screen, and on (a disabled view takes no tap).
     */
    private static void reach(View view) {
        // A finger taps what the phone has drawn: a layout the window has pending runs first (its next frame).
        for (int i = 0; i < 100 && view.isAttachedToWindow() && view.getRootView().isLayoutRequested(); i++) {
            tick();
        }
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        tick();
        // A ViewPager turns to the page a tab selects with a smooth scroll, which moves only as the
        // phone draws its frames (computeScroll); this host lays out at its frames but draws nothing,
        // so while the view is not in sight yet, up to a second of frames runs here and the view is
        // brought into sight again.
        for (int frame = 0; frame < 60 && !reachable(view); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            computeScroll(view.getRootView());
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        }
        // Views that the telehealth SDK builds in code have generated ids that name no resource.
        String name = view.getId() == View.NO_ID || view.getId() >>> 24 == 0 ? String.valueOf(view) : view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " is shown", view.isShown());
        assertTrue(name + " has a size (" + view.getWidth() + "x" + view.getHeight() + ")", view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(name + " is on the screen", view.getGlobalVisibleRect(new Rect()));
        assertTrue(name + " is on", view.isEnabled());
    }

    private static boolean reachable(View view) {
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(new Rect());
    }

    /** What a drawn frame does to the scrolls of the shown views. */
    private static void computeScroll(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
                    computeScroll(group.getChildAt(i));
                }
            }
        }
    }

    public static String text(View root, int viewId) {
        View view = root.findViewById(viewId);
        assertNotNull("the view is on screen", view);
        return ((TextView) view).getText().toString();
    }

    /** The app's dialog on top (DialogManager shows them as plain dialogs), or null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Taps the button of the dialog on top (DialogManager's dialogs put their buttons under these ids). */
    public static void tapDialogButton(int buttonId) {
        Dialog dialog = dialog();
        assertNotNull("a dialog is shown", dialog);
        click(dialog.findViewById(buttonId));
    }

    /** Lays the activity's window out on the phone's screen, so lists bind the rows that it shows. */
    public static void layOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        decor.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, screen.widthPixels, screen.heightPixels);
        tick();
    }

    /**
     * Lets the app finish its requests and lays the screen out, twice: lists and pagers make their
     * pages only when laid out, and those pages may send requests of their own.
     */
    public static void show(Activity activity) {
        settle();
        layOut(activity);
        settle();
        layOut(activity);
    }

    /** The texts of the given view in each row that a laid-out list shows, top to bottom. */
    public static List<String> rowTexts(ViewGroup list, int viewId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(viewId);
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /** The row of a laid-out list whose given view shows the text, or null. */
    public static View rowWith(ViewGroup list, int viewId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(viewId);
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The first fragment of the given type anywhere in the activity's fragment tree, or null. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            if (f.isAdded()) {
                T child = find(f.getChildFragmentManager().getFragments(), type);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * Fills the login screen and taps Log In. Robolectric reports a device with biometrics, so the
     * app may first offer biometric sign-in: the member answers "later", as a person would who
     * just wants to sign in. Returns the intent of the greeting screen the app opens.
     */
    public static Intent submitLogin(Activity login, String user, String password) {
        type(login, R.id.login_username_txt, user);
        type(login, R.id.login_password_txt, password);
        click(login, R.id.login_btn);
        Dialog offer = dialog();
        if (offer != null && offer.findViewById(R.id.dialog_btn_later) != null
                && offer.findViewById(R.id.dialog_btn_later).getVisibility() == View.VISIBLE) {
            click(offer.findViewById(R.id.dialog_btn_later));
        }
        return awaitScreen(5_000, GreetingActivity.class);
    }

    /**
     * Waits for the end of a sign-in: the home screen, or the login screen again with the app's
     * error (then the test fails with that error).
     */
    public static Intent awaitHome() {
        Intent next = awaitScreen(30_000, NewHomeActivity.class, LoginActivity.class);
        assertEquals("sign-in ends on the home screen, not on login with " + next.getExtras(),
                NewHomeActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Confirms the member's email as her verification link does: the app's confirmation screen with the link's token (her code and member id). */
    public static void confirmEmail(String code, String memberId) {
        launch(new Intent(app(), UserVerificationActivity.class).putExtra("token",
                Base64.encodeToString(("t=" + code + "&k=" + memberId).getBytes(), Base64.NO_WRAP)));
        settle();
    }

    /** Signs the member in from the login screen and opens the home screen the app reaches. */
    public static NewHomeActivity signIn(String user, String password) {
        Activity login = launch(LoginActivity.class);
        launch(submitLogin(login, user, password));
        NewHomeActivity home = launch(awaitHome());
        show(home);
        return home;
    }

    /** More > Log out, confirmed, back on the login screen. */
    public static void signOut(NewHomeActivity home) {
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.navhost_more);
        show(home);
        click(home, R.id.more_menu_logout_btn);
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        awaitScreen(5_000, LoginActivity.class);
        settle();
    }
}
