/*
 * Fills a detail screen's fields from the JSON object under screen_data.detail_data, before the
 * inherited binding builds their views. Each field is matched by its name to a key in that object.
 * Blank or absent values mark the field to be ignored. A present value goes into the label text
 * and link, the web image (with a green border when an available_now key exists) or the text
 * title, depending on the field's type. If screen_data is not a JSON object or has no detail_data,
 * the fields are left as they are and only the inherited binding runs.
 */
package app.screens;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.data.FieldLink;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.ViewLayout;
import com.gardafen.members.sdk.views.FormLabelView;

import app.base.FormController;

import app.ui.ThemeColors;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

/**
 * Screen controller that changes the screen's field models in place, so the changes apply to
 * whatever is later built from the same Screen.
 */
public class DetailScreen extends FormController {
    public static final Companion Companion = new Companion(null);

    @Override
    public void bindViews(Screen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        // screen.data may hold any object under this key; anything that is not a JSONObject leaves
        // screenDataJson null and skips the field loop.
        Object screenData = screen.data.get("screen_data");
        JSONObject screenDataJson = null;
        if (screenData instanceof JSONObject) {
            screenDataJson = (JSONObject) screenData;
        }
        JSONObject detailData = screenDataJson == null ? null : screenDataJson.optJSONObject("detail_data");
        if (detailData != null) {
            List<FormField> fields = screen.fields;
            Intrinsics.checkNotNullExpressionValue(fields, "screen.fields");
            for (FormField formField : fields) {
                ArrayList<String> params = formField.params;
                // optString returns an empty string for a missing key, so a field with no matching
                // key is treated as blank, the same as one whose value is only whitespace.
                String value = detailData.optString(formField.name);
                Intrinsics.checkNotNullExpressionValue(value, "value");
                // Fields without a value in the detail data are hidden
                if (kotlin.text.StringsKt.isBlank(value)) {
                    // The flag goes into the field's own params list, so it stays on the model
                    // that super.bindViews later reads.
                    params.add("TDFieldOptionIgnore");
                } else {
                    String type = formField.type;
                    if (Intrinsics.areEqual(type, FormLabelView.TAG)) {
                        formField.text = value;
                        // A link field ends with exactly one link: earlier links are cleared and
                        // the value serves as both the shown string and the URL.
                        if (params.contains("TDFieldOptionIsLink")) {
                            List<FieldLink> links = formField.links;
                            links.clear();
                            FieldLink fieldLink = new FieldLink();
                            fieldLink.string = value;
                            fieldLink.url = value;
                            fieldLink.field = formField;
                            fieldLink.linkColor = value;
                            links.add(fieldLink);
                        }
                    } else if (Intrinsics.areEqual(type, "webImage")) {
                        formField.image = value;
                        // Only the key's presence matters, so any value under available_now, even
                        // false, gets the border.
                        if (detailData.has("available_now")) {
                            // A layout is created when missing so that the border thickness of 4
                            // and the resolved green colour have somewhere to go.
                            if (formField.layout == null) {
                                formField.layout = new ViewLayout();
                            }
                            ViewLayout viewLayout = formField.layout;
                            if (viewLayout != null) {
                                viewLayout.borderThickness = 4.0f;
                            }
                            ViewLayout colorLayout = formField.layout;
                            if (colorLayout != null) {
                                ActivityBase activityBase = this.context;
                                Intrinsics.checkNotNullExpressionValue(activityBase, "activity");
                                colorLayout.borderColor = ThemeColors.resolveColor(activityBase, "green");
                            }
                        }
                    } else if (Intrinsics.areEqual(type, "text")) {
                        formField.title = value;
                    }
                    // Runs for every non-blank value, including types not matched above, and drops
                    // one ignore flag, such as one added when an earlier bind found the value
                    // blank.
                    params.remove("TDFieldOptionIgnore");
                }
            }
        }
        // Called last so the inherited binding sees the updated text, links, images, titles and
        // ignore flags.
        super.bindViews(screen);
    }

    /**
     * Has no members beyond its constructors; the public one takes a marker argument and delegates
     * to the private one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
