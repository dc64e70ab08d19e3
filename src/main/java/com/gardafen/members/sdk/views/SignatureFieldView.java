package com.gardafen.members.sdk.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FormField;

import java.io.ByteArrayOutputStream;

import app.base.FormController;
import app.format.AccessibilityHelper;
import app.forms.BodyStyles;
import app.forms.FieldRenderer;
import app.support.DimenRes;
import app.ui.ErrorHandler;
import app.ui.FieldRow;
import app.ui.ThemeColors;
import display.DensityUtils;

/**
 * A "signature" field: the member signs with a finger in a bordered pad; "Clear" starts over. The
 * value sent is the signature as a base64 PNG, empty while nothing is drawn.
 */
public final class SignatureFieldView extends LinearLayout implements FieldRow, ErrorHandler {
    public static final String TYPE_NAME = "signature";

    private final FormField field;
    private final SignaturePad pad;
    private final TextView errorView;
    private boolean errorShown;

    public SignatureFieldView(ActivityBase activity, FormField field, FormController controller) {
        super(activity);
        this.field = field;
        field.view = this;
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int side = getResources().getDimensionPixelSize(DimenRes.formFieldSideMargin);
        setPadding(side, 0, side, 0);

        if (!TextUtils.isEmpty(field.title)) {
            TextView title = new AppCompatTextView(activity);
            title.setText(field.title);
            AccessibilityHelper.applyTextStyle(title, BodyStyles.mediumTitleStyle);
            addView(title);
        }

        pad = new SignaturePad(activity);
        pad.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(160)));
        pad.setContentDescription(SdkCore.appCallbacks.getLocalizedString("Signature pad"));
        addView(pad);

        TextView clear = new AppCompatTextView(activity);
        clear.setText(SdkCore.appCallbacks.getLocalizedString("Clear"));
        clear.setTextColor(ThemeColors.resolveColor(activity, "primary"));
        clear.setPadding(0, DensityUtils.dpToPx(8), 0, DensityUtils.dpToPx(8));
        clear.setOnClickListener(v -> {
            tracing.ClickTracer.enter(v);
            try {
                pad.clear();
            } finally {
                tracing.ClickTracer.exit();
            }
        });
        addView(clear);

        errorView = new AppCompatTextView(activity);
        errorView.setTextColor(ThemeColors.resolveColor(activity, "error"));
        errorView.setVisibility(GONE);
        addView(errorView);
    }

    public boolean isSigned() {
        return !pad.path.isEmpty();
    }

    @Override
    public FormField getField() {
        return field;
    }

    @Override
    public int getBottomMargin() {
        return getResources().getDimensionPixelSize(DimenRes.formFieldBottomMargin);
    }

    @Override
    public Object getFieldValue() {
        if (!isSigned() || pad.getWidth() == 0 || pad.getHeight() == 0) {
            return "";
        }
        Bitmap bitmap = Bitmap.createBitmap(pad.getWidth(), pad.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(pad.path, pad.paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    @Override
    public void setFieldValue(Object value) {
        if (value == null || "".equals(value)) {
            pad.clear();
        }
    }

    @Override
    public void update() {
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public boolean isErrorShown() {
        return errorShown;
    }

    @Override
    public void setErrorStatus(boolean errorStatus) {
        errorShown = errorStatus;
        errorView.setVisibility(errorStatus && !TextUtils.isEmpty(errorView.getText()) ? VISIBLE : GONE);
    }

    @Override
    public void setErrorMessage(String errorMessage) {
        errorView.setText(errorMessage);
    }

    public static boolean create(ActivityBase activity, ViewGroup root, FormField field, int index, FormController controller) {
        SignatureFieldView view = new SignatureFieldView(activity, field, controller);
        boolean added = FieldRenderer.helper.addFieldView(activity, root, index, view, field);
        if (root instanceof ConstraintLayout) {
            FieldRenderer.helper.applyFieldMargins(activity, field);
        }
        return added;
    }

    /**
     * The drawing surface: each touch stroke adds to the path.
     */
    private static final class SignaturePad extends View {
        final Path path = new Path();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);

        SignaturePad(ActivityBase activity) {
            super(activity);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(DensityUtils.dpToPx(3));
            paint.setColor(Color.BLACK);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(DensityUtils.dpToPx(1));
            border.setColor(ThemeColors.resolveColor(activity, "darkGray"));
            setBackgroundColor(Color.WHITE);
        }

        void clear() {
            path.reset();
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawRect(0, 0, getWidth(), getHeight(), border);
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    getParent().requestDisallowInterceptTouchEvent(true);
                    path.moveTo(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    path.lineTo(x, y);
                    break;
                case MotionEvent.ACTION_UP:
                    path.lineTo(x, y);
                    performClick();
                    break;
                default:
                    return false;
            }
            invalidate();
            return true;
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }
    }
}
