package app.forms;

import android.view.ViewGroup;

import com.gardafen.members.sdk.data.FormField;
import kotlin.Pair;
import kotlin.TuplesKt;

public abstract class FieldLayoutUtils {
    /**
     * Width of a field as a fraction of a row. The half option wins over third, and third over two
     * thirds; a field with none of these options is full width.
     */
    public static float getFieldRatio(FormField field) {
        return field.params == null ? 1.0f :
                field.params.contains("TDFieldOptionHalfSize") ? 0.5f :
                field.params.contains("TDFieldOptionThirdSize") ? (1.0f / 3) :
                        field.params.contains("TDFieldOptionTwoThirdsSize") ? (2.0f / 3) : 1.0f;
    }

    public static boolean isFractionalField(FormField field) {
        return getFieldRatio(field) < 1.0f;
    }

    // Determine whether the field can be added to the FieldRowLayout within the viewGroup at index.
    // Returns a Pair of that FieldRowLayout and whether the field fits into it.
    // If the child at index is not a FieldRowLayout, the Pair holds null and false;
    // the caller then needs to create a new FieldRowLayout.
    public static Pair<FieldRowLayout, Boolean> checkFitsInRow(ViewGroup viewGroup, int index, FormField field) {
        var lastElement = viewGroup.getChildAt(index);
        if (lastElement != null && lastElement instanceof FieldRowLayout) {
            final var row = (FieldRowLayout) lastElement;
            // Two halves give exactly 1.0 and fit. A third plus two thirds also sums to 1 in
            // float, so that pair fits as well.
            final var fits = row.getFilledRatio() + getFieldRatio(field) <= 1.0;
            return TuplesKt.to(row, fits);
        } else {
            return TuplesKt.to(null, Boolean.FALSE);
        }
    }
}
