/*
 * Renders one onboarding page from the card passed in its arguments: it requests the card image
 * through the shared Volley queue and shows the title and body text. A title containing "Welcome"
 * is replaced by a greeting that uses the member's first name. getTitleKey exposes a key for the
 * parent's analytics. Failed image loads are ignored, and the image view keeps what the layout
 * gives it.
 */
package app.onboarding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.aem.OnBoarding;
import com.zalderen.bsca.cem.util.AppUtil;

import app.config.EnvironmentConfig;
import app.logging.LoggerProvider;
import app.network.RequestManager;

public class OnBoardingItemFragment extends Fragment implements LoggerProvider {
    private ImageView imageIcon;
    private OnBoarding onBoardingItem;
    private String titleKey = "";

    public static String getImageBaseUrl() {
        String baseUrl = EnvironmentConfig.getInstance().getAemBaseUrl();
        if (!AppUtil.isBlank(baseUrl)) {
            // Drops the last character of the configured base URL; card image paths are appended
            // to the result, so a base ending in a slash and a path starting with one join with a
            // single slash. A blank base gives an empty prefix, leaving the path as it is.
            return baseUrl.substring(0, baseUrl.length() - 1);
        }
        return "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_on_boarding_item, container, false);

        if (getArguments() != null) {
            // Without arguments or a parcelled card, onBoardingItem stays null and bindViews
            // leaves the title, body and image unset and titleKey empty.
            onBoardingItem = getArguments().getParcelable("pageItem");
        }

        bindViews(view);

        return view;
    }

    private void bindViews(View view) {
        imageIcon = view.findViewById(R.id.image_icon);
        final CustomFontTextView titleView = view.findViewById(R.id.txt_title);
        final CustomFontTextView bodyText = view.findViewById(R.id.txt_body);

        if (onBoardingItem != null) {
            // Width and height limits of 0 ask Volley to decode the image at full size; Volley
            // delivers the response on the main thread, where the listener writes into imageIcon.
            ImageRequest icon = new ImageRequest(getImageBaseUrl() + onBoardingItem.getImageUrl(), new OnBoardingItemFragment.BitmapResponseListener(), 0, 0, null, null, new OnBoardingItemFragment.ImageErrorListener());
            RequestManager.getInstance().addToRequestQueue(icon);

            String titleText = onBoardingItem.getTitle();
            // titleKey defaults to the raw title; a welcome title is reported as "Welcome"
            // instead, so the analytics name does not vary with the member's name.
            titleKey = titleText;
            // Null titles skip this branch, and the match is case-sensitive, so a title such as
            // "welcome aboard" keeps its own text.
            if (titleText != null && titleText.trim().contains("Welcome")) {
                titleText = "Welcome, " + AppUtil.capitalizeFirst(MemberInfo.getInstance().getMbrFirstName()) + "!";
                titleKey = "Welcome";
            }

            titleView.setText(titleText);
            bodyText.setText(onBoardingItem.getBody());
        }
    }

    public String getTitleKey() {
        return titleKey;
    }

    /**
     * Inner rather than static because it writes to this fragment's imageIcon.
     */
    private class BitmapResponseListener implements com.android.volley.Response.Listener<Bitmap> {
        @Override
        public void onResponse(Bitmap response) {
            showBitmap(response);
        }

        public void showBitmap(Bitmap bitmap) {
            imageIcon.setImageBitmap(bitmap);
        }
    }

    private static class ImageErrorListener implements com.android.volley.Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Ignore the error.
        }
    }
}
