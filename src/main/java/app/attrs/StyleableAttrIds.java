package app.attrs;

import com.blueshieldca.prod.R;

/**
 * The attribute sets that custom views read by index.
 */
public abstract class StyleableAttrIds {
    /**
     * Index 0 the font family name, index 1 the font style.
     */
    public static final int[] fontStyleable = R.styleable.CustomFontView;

    /**
     * The pie chart's label, anti-alias, centre text, background, ring anti-alias, slice colour
     * and stroke width, in that order.
     */
    public static final int[] attrIdSetUpK = R.styleable.PieChartArc;
}
