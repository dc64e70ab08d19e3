/*
 * Stand-in for the one type of Huawei's install-referrer library that Branch's classes name in their
 * signatures (Branch uses that library only when it is present, and it is not served here). Without
 * it the JVM can't load Branch's referrer classes; its client class stays absent, so Branch never
 * asks Huawei for a referrer.
 */
package com.huawei.hms.ads.installreferrer.api;

public interface InstallReferrerStateListener {

    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
