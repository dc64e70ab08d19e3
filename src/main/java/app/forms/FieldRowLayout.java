/*
 * Lays out fractional-width form fields side by side in one horizontal row. addFieldAtIndex
 * inserts the row into a parent and places its first field; each later field comes through
 * addFieldView and is appended to the right. Every field's right edge is pinned to a vertical
 * guideline at the running filled ratio, and the next field starts at that guideline. The ratio,
 * the last guideline id and the previous view id are shared across calls, so addFieldAtIndex must
 * run first.
 */
package app.forms;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;

import app.support.DimenRes;
import app.support.ViewIds;
import app.ui.FormViewUtils;
import com.gardafen.members.sdk.data.FormField;
import kotlin.math.MathKt;

public final class FieldRowLayout extends ConstraintLayout {
    /**
     * A single ConstraintSet accumulates every constraint in the row and is reapplied after each
     * field is added.
     */
    private final ConstraintSet constraintSet;

    /**
     * Both ids start at -1. Afterwards they hold the last placed field and the guideline bounding
     * its right edge.
     */
    private int previousViewId;
    private int lastGuidelineId;

    /**
     * Holds the sum of the width ratios placed so far; FieldLayoutUtils.checkFitsInRow compares it
     * plus the next field against 1.
     */
    private float filledRatio;

    private final int halfFieldMargin;
    private final int fieldMargin;

    private int bottomMargin;
    private int topMargin;

    public FieldRowLayout(Context context) {
        super(context);

        setId(View.generateViewId());
        setTag(ViewIds.ResFieldView, Integer.valueOf(1100));

        constraintSet = new ConstraintSet();

        previousViewId = -1;
        lastGuidelineId = -1;

        fieldMargin = getResources().getDimensionPixelSize(DimenRes.ResDimenFieldSpacingHorizontal);
        // Rounds half of the horizontal spacing; for example, 15 px spacing gives 8 px because 7.5
        // rounds up.
        halfFieldMargin = MathKt.roundToInt(fieldMargin / 2.0f);
    }

    private int addGuideline() {
        final var guideline = new Guideline(getContext());
        guideline.setId(View.generateViewId());
        addView(guideline);
        return guideline.getId();
    }

    public void addFieldView(View view, FormField field) {
        filledRatio += FieldLayoutUtils.getFieldRatio(field);

        // Beyond two thirds the row counts as full, and this field stretches to the row's right
        // edge. For example, half plus half gives 1.0, and a half plus a third gives about 0.83.
        final var halfRow = filledRatio > 2.0f / 3.0f;

        final var cs = constraintSet;
        // A height default of 1 means wrap content, and a width default of 0 means spread between
        // the constraints.
        cs.constrainDefaultHeight(view.getId(), 1);
        cs.constrainDefaultWidth(view.getId(), 0);

        // share the baseline with the previous view in the row
        cs.connect(view.getId(), 5, previousViewId, 5);
        // Linking both ways aligns the baselines of the new view and the previous one.
        cs.connect(previousViewId, 5, view.getId(), 5);

        // Connect to whatever the previous view left of this one is connected to
        cs.connect(view.getId(), 1, lastGuidelineId, 2);
        // Side 1 is left; the margin is half the spacing because the previous field keeps the
        // other half on its right.
        cs.setMargin(view.getId(), 1, halfFieldMargin);

        // carry the field's vertical margins over to this row
        setBottomMargin(view);

        if (halfRow) {
            // Side 2 is right; full spacing at the row's edge matches the full left margin given
            // to the first field.
            cs.connect(view.getId(), 2, getId(), 2);
            cs.setMargin(view.getId(), 2, fieldMargin);
        } else {
            final var guideline = addGuideline();
            // Orientation 1 is vertical. The guideline sits at the new cumulative ratio, for
            // example 0.5 after one half-width field.
            cs.create(guideline, 1);
            cs.setGuidelinePercent(guideline, filledRatio);

            cs.connect(view.getId(), 2, guideline, 2);
            cs.setMargin(view.getId(), 2, halfFieldMargin);

            lastGuidelineId = guideline;
        }

        addView(view);

        previousViewId = view.getId();

        constraintSet.applyTo(this);
    }

    public void addFieldAtIndex(ViewGroup viewGroup, int previousChildIdx, int insertIndex, View field, FormField formField) {
        // First define how this FieldRowLayout will be added to the parent
        final var layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The row's top margin is the bottom margin before the previous child plus the field's own
        // top margin.
        layoutParams.topMargin = FormViewUtils.bottomMarginBefore(viewGroup, previousChildIdx) + formField.topMargin;
        this.setLayoutParams(layoutParams);
        // The row is attached before constraints are set, so its layout params exist when
        // setBottomMargin adjusts them below.
        viewGroup.addView(this, insertIndex);

        // Next define how the field will be displayed within the (new) FieldRowLayout
        final var guideline = addGuideline();
        // Overwriting the ratio rather than adding to it starts a fresh row.
        filledRatio = FieldLayoutUtils.getFieldRatio(formField);

        final var cs = constraintSet;
        cs.create(guideline, 1);
        cs.setGuidelinePercent(guideline, FieldLayoutUtils.getFieldRatio(formField));

        cs.constrainDefaultHeight(field.getId(), 1);
        cs.constrainDefaultWidth(field.getId(), 0);
        cs.connect(field.getId(), 1, getId(), 1);
        cs.connect(field.getId(), 2, guideline, 2);
        cs.setMargin(field.getId(), 1, fieldMargin);
        cs.setMargin(field.getId(), 2, halfFieldMargin);

        // carry the field's vertical margins over to this row
        setBottomMargin(field);

        addView(field);

        // Update local class state
        previousViewId = field.getId();
        lastGuidelineId = guideline;

        constraintSet.applyTo(this);
    }

    /**
     * Changes only the stored value used in the next margin comparison, not the layout params.
     */
    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    /**
     * Raises the row's margins to the larger of the field's margin and the stored value; for
     * example, a stored 4 and a field's 10 give 10. It returns early if the field has no margin
     * params.
     */
    private void setBottomMargin(View field) {
        final var lp = field.getLayoutParams();
        final var mlp = (lp instanceof ViewGroup.MarginLayoutParams) ?
                (ViewGroup.MarginLayoutParams) lp : null;
        if (mlp == null)
            return;

        final var thisLP = this.getLayoutParams();
        if (thisLP != null) {
            if (thisLP instanceof MarginLayoutParams)
                ((MarginLayoutParams) thisLP).bottomMargin = Math.max(mlp.bottomMargin, bottomMargin);
            if (thisLP instanceof MarginLayoutParams)
                ((MarginLayoutParams) thisLP).topMargin = Math.max(mlp.topMargin, topMargin);
            bottomMargin = mlp.bottomMargin;
            topMargin = mlp.topMargin;
        }
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public ConstraintSet getConstraintSet() {
        return constraintSet;
    }

    public float getFilledRatio() {
        return filledRatio;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public void setFilledRatio(float filledRatio) {
        this.filledRatio = filledRatio;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }
}
