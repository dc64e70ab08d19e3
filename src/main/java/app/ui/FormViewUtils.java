package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.CallToActionButton;
import com.gardafen.members.sdk.views.ChatBubbleView;
import com.gardafen.members.sdk.views.ChatInputView;
import com.gardafen.members.sdk.views.CtaButtonView;
import com.gardafen.members.sdk.views.FormStaticTextView;
import com.gardafen.members.sdk.views.ImageFieldView;
import com.gardafen.members.sdk.views.OptionListView;
import com.gardafen.members.sdk.views.form.text.label.FormTextLabelTextView;

import app.forms.LayoutContainer;
import app.support.ViewIds;
import forms.fields.ActionButton;

/**
 * Abstract View Utils class.
 */

public abstract class FormViewUtils {

    /*
     * static methods
     */

    /**
     * Get the drawable resource id for a given resource name.
     *
     * @param context Context instance.
     * @param resName Name of resource to find.
     * @return Resource id or 0.
     */
    public static int resourceIdFor(Context context, String resName) {
        Resources resources = context.getResources();

        /* Resource names are lowercase with underscores. */
        String sanitizedName = resName.toLowerCase().replace("-", "_");

        // Returns 0 when no drawable has that name, which callers treat as "no image".
        return resources.getIdentifier(sanitizedName, "drawable",
                context.getPackageName());
    }

    /**
     * Create an image view for the named drawable, or null if there is none.
     */
    public static ImageView createImageView(@NonNull Context context,
                                               @NonNull String image) {

        int resourceId = resourceIdFor(context, image);
        if (resourceId != 0) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ));
            imageView.setImageResource(resourceId);
            return imageView;
        }

        // Callers must handle null when the name matches no drawable.
        return null;
    }

    /**
     * Create a new view for this form field.
     */
    public static ImageFieldView createIconView(@NonNull Context context,
                                                @NonNull FormField formField) {

        int resourceId = resourceIdFor(context, formField.image);
        if (resourceId != 0) {
            ImageFieldView imageFieldView = new ImageFieldView(context, formField);
            imageFieldView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ));
            imageFieldView.setImageResource(resourceId);
            return imageFieldView;
        }

        // Null when the field's image name matches no drawable, so the caller adds no icon.
        return null;
    }

    /**
     * Get the bottom margin of the last view in a container view.
     */
    public static int bottomMarginOfLast(@Nullable ViewGroup viewGroup) {
        return bottomMarginBefore(viewGroup, -1);
    }

    /**
     * Get the bottom margin of the view in a container view,
     * which appears immediately before the view at the given index.
     * Last index with -1.
     */
    public static int bottomMarginBefore(@Nullable ViewGroup viewGroup, int index) {
        // A LayoutContainer, like a missing group, always reports 0.
        if (viewGroup == null || viewGroup instanceof LayoutContainer) {
            return 0;
        }

        if (viewGroup.getChildCount() == 0 || index == 0) {
            /* No children yet, or none before the given index. */
            return SdkHelpers.getResponsiveDimen(viewGroup.getContext());
        }

        View lastChild;
        if (index == -1) {
            lastChild = viewGroup.getChildAt(viewGroup.getChildCount() - 1);
        } else {
            // Index is the position of the view being inserted, so the view before it is index -
            // 1; index 0, with no view before it, is handled above.
            lastChild = viewGroup.getChildAt(index - 1);
        }

        /* A tagged container: use its last child instead. */
        if (lastChild.getTag(ViewIds.containerTag) != null &&
            lastChild instanceof ViewGroup
        ) {
            ViewGroup viewGroupChild = (ViewGroup) lastChild;
            if (viewGroupChild.getChildCount() > 0) {
                lastChild = viewGroupChild.getChildAt(viewGroupChild.getChildCount() - 1);
            }
        }

        /* Check each known type. */
        if (lastChild instanceof CtaButtonView) {
            // CallToActionButton is checked first because it is also a CtaButtonView, and its own
            // getBottomMargin must be used.
            if (lastChild instanceof CallToActionButton) {
                return ((CallToActionButton) lastChild).getBottomMargin();
            }
            return ((CtaButtonView) lastChild).getBottomMargin();

        } else if (lastChild instanceof FormStaticTextView) {
            return ((FormStaticTextView) lastChild).getBottomMargin();

        } else if (lastChild instanceof ChatBubbleView) {
            return ((ChatBubbleView) lastChild).getBottomMargin();

        } else if (lastChild instanceof OptionListView) {
            return ((OptionListView) lastChild).getBottomMargin();

        } else if (lastChild instanceof ActionButton) {
            return ((ActionButton) lastChild).getBottomMargin();

        } else if (lastChild instanceof FormTextLabelTextView) {
            return ((FormTextLabelTextView) lastChild).getBottomMargin();

        } else if (lastChild instanceof FieldRow) {
            return ((FieldRow) lastChild).getBottomMargin();

        } else if (lastChild instanceof ChatInputView) {
            return ((ChatInputView) lastChild).getBottomMargin();
        }

        // View types not listed here add no margin.
        return 0;
    }
}
