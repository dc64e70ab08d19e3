package com.gardafen.members.sdk.views;

import android.content.Context;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.gardafen.members.sdk.data.FormField;

import app.support.DimenRes;

/**
 * Image whose parent row is shifted vertically to fit its measured height.
 */
public final class ImageFieldView extends AppCompatImageView {
    private int lastHeight;
    private FormField field;

    public ImageFieldView(Context context, FormField field) {
        super(context);
        this.field = field;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The parent's margin is updated only when the measured height changes, which stops
        // repeated layout passes from re-adjusting it.
        if (getMeasuredHeight() != lastHeight) {
            lastHeight = getMeasuredHeight();
            ViewParent parent = getParent();
            if (parent != null && parent instanceof LinearLayout) {
                LinearLayout linearLayout = (LinearLayout) parent;
                if (linearLayout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    // Shifts the parent up by half of the extra height, plus the field's top padding.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                    // Example: 200 px measured against a 120 px imageHeight gives -40, plus
                    // padding.top converted from dp. Any height below imageHeight makes the term
                    // positive.
                    lp.topMargin = -Math.round((lastHeight - getResources().getDimension(DimenRes.imageHeight)) / 2)
                            + Math.round(field.padding.top * getResources().getDisplayMetrics().density);
                }
            }
        }
    }
}
