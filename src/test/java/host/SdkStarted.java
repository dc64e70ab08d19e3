package host;

import android.content.Context;

import com.gardafen.members.sdk.AppCallbacks;
import com.gardafen.members.sdk.SdkBase;
import com.gardafen.members.sdk.SdkCore;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * A test rule: during each test the SDK is as its start leaves it (the application and its
 * strings), and afterwards as it was before.
 */
public class SdkStarted extends ExternalResource {

    private Context appContext;
    private AppCallbacks appCallbacks;

    @Override
    protected void before() {
        appContext = SdkCore.appContext;
        appCallbacks = SdkCore.appCallbacks;
        SdkCore.appContext = RuntimeEnvironment.getApplication();
        SdkCore.appCallbacks = new SdkBase();
    }

    @Override
    protected void after() {
        SdkCore.appContext = appContext;
        SdkCore.appCallbacks = appCallbacks;
    }
}
