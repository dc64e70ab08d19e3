/*
 * Shows an image for a form field: a drawable named by the field, which setPhoto can later replace
 * with a photo attachment. Its box comes either from an "image_size" entry in the field's action
 * data, fixed in dp with the image fitted inside, or from the parent width with the image cropped
 * to fill. onMeasure derives the height from the layout's aspect ratio, or makes the view square
 * when there is neither a ratio nor a size. setPhoto waits for layout before loadPhoto runs,
 * because a local preview is sized by the measured width.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;

import kotlin.collections.CollectionsKt;
import app.format.ViewUtilsKt;
import app.forms.FieldRenderer;
import images.ImageLoader;
import kotlin.math.MathKt;
import app.support.DimenRes;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlin.Pair;
import kotlin.TuplesKt;
import app.ui.AttachmentPicker;
import app.ui.FieldRow;
import app.ui.SdkLogger;
import app.ui.SdkHelpers;
import display.DensityUtils;

import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.ImageAttachment;
import com.gardafen.members.sdk.data.ViewLayout;

import java.util.ArrayList;

import org.json.JSONObject;

public final class PhotoFieldView extends AppCompatImageView implements FieldRow {

    /**
     * Factory held in a static field; its attach method places a new view into a form.
     */
    public static final PhotoFieldViewFactory Companion = new PhotoFieldViewFactory();
    public static final int DEFAULT_SPACING = 8;
    private final FormField field;
    private ImageAttachment photo;
    /**
     * True when an explicit image size fixed the box. onMeasure then keeps the measured size
     * unless an aspect ratio applies.
     */
    private boolean hasImageSize;

    public static final class PhotoFieldViewFactory {
        private PhotoFieldViewFactory() {
        }

        /**
         * Builds the view, adds it to root under id, applies the field margins and returns true in
         * every case.
         */
        public final boolean attach(Context context, ViewGroup root, FormField field, int id) {
            PhotoFieldView photoView = new PhotoFieldView(context, field);
            FieldRenderer.helper.addViewWithId(photoView, root, id);
            FieldRenderer.helper.applyFieldMargins(context, field);
            return true;
        }
    }

    @Override // app.ui.FieldRow
    public void show() {
    }

    @Override // app.ui.FieldRow
    public void update() {
    }

    @Override // app.ui.FieldRow
    public int getBottomMargin() {
        return getResources().getDimensionPixelSize(DimenRes.bottomMargin);
    }

    @Override // app.ui.FieldRow
    public FormField getField() {
        return this.field;
    }

    @Override // app.ui.FieldRow
    public Object getFieldValue() {
        return null;
    }

    @Override // app.ui.FieldRow
    public void setFieldValue(Object value) {
    }

    public PhotoFieldView(Context context, FormField field) {
        super(context);
        LinearLayout.LayoutParams lp;
        this.field = field;
        field.view = this;
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        int imageResId = SdkHelpers.getDrawableResId(context, this.field.image);
        // A resource id of 0 means no drawable matched the field's image name, so the view starts
        // empty.
        if (imageResId != 0) {
            setImageResource(imageResId);
        }
        Pair imageSize = parseImageSize(field);
        // An explicit size switches to fitting the whole image inside a fixed box, with both dp
        // values converted to pixels and rounded. Otherwise the view spans the parent's width and
        // crops.
        if (imageSize != null) {
            float width = ((Number) imageSize.getFirst()).floatValue();
            float height = ((Number) imageSize.getSecond()).floatValue();
            setScaleType(ImageView.ScaleType.FIT_CENTER);
            this.hasImageSize = true;
            lp = new LinearLayout.LayoutParams(MathKt.roundToInt(DensityUtils.dpToPx(width)), MathKt.roundToInt(DensityUtils.dpToPx(height)));
        } else {
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        int defaultSpacing = getResources().getDimensionPixelSize(DimenRes.defaultSpacing);
        // Footer images drop the default side spacing and keep only their own padding.
        if (this.field.isFooter()) {
            defaultSpacing = 0;
        }
        // Margins are the field padding in dp converted to pixels. The default spacing is added
        // left and right, and an extra 10 dp on top only.
        lp.setMargins(MathKt.roundToInt(DensityUtils.dpToPx(this.field.padding.left)) + defaultSpacing, MathKt.roundToInt(DensityUtils.dpToPx(this.field.padding.top)) + DensityUtils.dpToPxInt(10), MathKt.roundToInt(DensityUtils.dpToPx(this.field.padding.right)) + defaultSpacing, MathKt.roundToInt(DensityUtils.dpToPx(this.field.padding.bottom)));
        setLayoutParams(lp);
        ViewLayout viewLayout = this.field.layout;
        if (viewLayout != null) {
            ViewUtilsKt.applyLayoutCorners(this, viewLayout);
        }
        CharSequence charSequence = this.field.accessibilityLabel;
        // An empty accessibility label is ignored, leaving no content description.
        if (charSequence != null) {
            CharSequence le = charSequence.length() > 0 ? charSequence : null;
            if (le != null) {
                setContentDescription(le);
            }
        }
    }

    // Reads "image_size" from the action data as "{width,height}" in dp.
    private final Pair parseImageSize(FormField formField) {
        JSONObject data;
        String imageSizeValue = null;
        Action action = formField.action;
        if (action != null && (data = action.data) != null) {
            // optString returns an empty string for a missing key, which the blank check below
            // turns into null.
            imageSizeValue = data.optString("image_size");
        }
        String imageSize = imageSizeValue;
        if (imageSize == null) {
            return null;
        }
        if (StringsKt.isBlank(imageSize)) {
            imageSize = null;
        }
        try {
            if (imageSize != null) {
                // For example, "{120,80}" loses its braces, splits at the comma and yields the
                // pair 120 and 80. Values after the second are ignored; fewer than two values, or
                // a non-number, throws, and the error is logged and null is returned.
                Regex bracesPattern = new Regex("[{}]");
                String replace = bracesPattern.replace(imageSize, "");
                Iterable parts = (Iterable) StringsKt.split(replace, new String[]{","}, false, 0);
                ArrayList values = new ArrayList(CollectionsKt.collectionSizeOrDefault(parts, 10));
                for (String part : (Iterable<String>) parts) {
                    values.add(Float.parseFloat(part));
                }
                float width = ((Number) values.get(0)).floatValue();
                float height = ((Number) values.get(1)).floatValue();
                return TuplesKt.to(width, height);
            }
            return null;
        } catch (Exception e) {
            SdkLogger.logError(this, " error parsing image_size: " + imageSize + " | " + e.getMessage());
            return null;
        }
    }

    /**
     * Picks one source in order: a bitmap the attachment already holds, then a non-empty URL
     * loaded by ImageLoader, then a preview from the local uri or path sized to the measured
     * width. With no photo set, nothing changes.
     */
    private final void loadPhoto() {
        ImageAttachment attachment = this.photo;
        if (attachment == null) {
            return;
        }
        Bitmap image = attachment.getImage();
        if (image != null) {
            setImageBitmap(image);
            return;
        }
        if (attachment.url != null && attachment.url.length() != 0) {
            ImageLoader.setImage(getContext(), attachment.url, this, null, false);
            return;
        }
        AttachmentPicker.setPreviewIcon(getContext(), getMeasuredWidth(), this, attachment.uri, attachment.pathTo);
    }

    @Override // android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        ViewLayout viewLayout = this.field.layout;
        // A ratio of zero or less counts as none: the width divided by it gives no usable height.
        Number aspectRatio = viewLayout == null || viewLayout.aspectRatio == null || !(viewLayout.aspectRatio > 0f) ? null : viewLayout.aspectRatio;
        // An explicit image size keeps the measured box when no ratio overrides it.
        if (aspectRatio == null && this.hasImageSize) {
            return;
        }
        // Height follows the width through the aspect ratio, e.g. 300px wide at ratio 1.5 gives
        // 200px. With no ratio the view is square, unless an explicit image size set the box.
        setMeasuredDimension(width, aspectRatio != null ? MathKt.roundToInt(width / aspectRatio.floatValue()) : width);
    }

    /**
     * Loads at once if the view is laid out with no layout pending, so the measured width is
     * current. Otherwise a one-time layout listener removes itself and loads on the next layout.
     * Several calls before that each add a listener, but every listener loads the latest photo.
     */
    public final void setPhoto(ImageAttachment photo) {
        this.photo = photo;
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested()) {
            loadPhoto();
        } else {
            addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override // android.view.View.OnLayoutChangeListener
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int leftWas, int topWas, int rightWas, int bottomWas) {
                    view.removeOnLayoutChangeListener(this);
                    PhotoFieldView.this.loadPhoto();
                }
            });
        }
    }
}
