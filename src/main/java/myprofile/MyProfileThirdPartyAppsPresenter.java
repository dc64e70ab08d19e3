/*
 * Supplies the profile screen's third-party app list and its language text. loadThirdPartyApps
 * reads the cached response first. On a cache miss it raises the loading dialog and starts a fetch
 * with this object as listener; the results come back through onAppsLoaded to the fragment, whose
 * display method also dismisses the loading dialog.
 */
package myprofile;

import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.LanguagePreferences;
import com.zalderen.bsca.cem.data.model.response.myprofile.MyProfileThirdPartyAppsResponse;
import com.zalderen.bsca.cem.data.model.response.myprofile.ThirdPartyAppDetails;
import com.zalderen.bsca.cem.util.CacheManager;

import app.callback.ThirdPartyAppsListener;

import app.profile.ThirdPartyAppsFetcher;

public class MyProfileThirdPartyAppsPresenter implements ThirdPartyAppsListener {

    private MyProfileFragment fragment;
    private ThirdPartyAppsFetcher repository;

    public MyProfileThirdPartyAppsPresenter(MyProfileFragment fragment) {
        this.fragment = fragment;
        repository = ThirdPartyAppsFetcher.getInstance();
    }

    public void loadThirdPartyApps() {
        MyProfileThirdPartyAppsResponse cachedThirdPartyAppsResponse = (MyProfileThirdPartyAppsResponse) CacheManager.getInstance()
            .get("MYPROFILE_THIRDPARTY_APPS");
        if (cachedThirdPartyAppsResponse == null) {
            fragment.showLoadingIfNeeded();
            repository.fetch(this);

        }
        else {
            // A cached response with no body or no app details shows nothing and raises no loading
            // dialog.
            if (cachedThirdPartyAppsResponse.getResponseBody() != null
                    && cachedThirdPartyAppsResponse.getResponseBody().getAppDetails() != null
                    ) {
                ThirdPartyAppDetails[] cachedThirdPartyApps = cachedThirdPartyAppsResponse.getResponseBody()
                    .getAppDetails();
                fragment.showThirdPartyApps(cachedThirdPartyApps);
            }
        }
    }

    /**
     * Returns the description of the first non-null preference whose type matches ignoring case,
     * so "written" matches "Written". A null array or no match gives "", but a matching entry's
     * null description is returned as is.
     */
    public String getLanguageDescription(MemberInfo member, String type) {
        String languageDescription = "";
        LanguagePreferences[] languagePreferences = member.getLanguagePreferences();
        if (languagePreferences != null) {
            for (LanguagePreferences pref: languagePreferences) {
                if (pref != null && pref.getType() != null && type.equalsIgnoreCase(pref.getType())) {
                    languageDescription = pref.getDescription();
                    break;
                }
            }
        }
        return languageDescription;
    }

    public void hideLoading() {
        fragment.toggleLoadingDialog();
    }

    /**
     * Fetch callback. The fragment's display method dismisses the loading dialog before showing
     * the apps.
     */
    public void onAppsLoaded(ThirdPartyAppDetails[] apps) {
       fragment.showThirdPartyApps(apps);
    }
}
