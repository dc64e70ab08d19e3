/*
 * Holds int arrays alongside small index constants. styleableB through styleableH hold 0 to 6,
 * within the seven entries of styleableA; styleableL and styleableM hold 0 and 1, within the two
 * entries of styleableK.
 */
package app.support;

public abstract class StyleableIds {
    public static final int[] styleableA
        = new int[] { 16842964, 2130969890, 2130969891, 2130969892, 2130969893, 2130969894, 2130969902};
    public static final int styleableB = 0;
    public static final int styleableC = 1;
    public static final int styleableD = 2;
    public static final int styleableE = 3;
    public static final int styleableF = 4;
    public static final int[] styleableI
        = new int[] { 2130969540, 2130969541, 2130969542, 2130969543, 2130969544};
    public static final int[] styleableJ
        = new int[] { 2130969571};
    public static final int[] styleableK
        = new int[] { 16842766, 16843014};
    public static final int styleableL = 0;
    public static final int styleableM = 1;
    public static final int[] styleableN
        = new int[] { 2130969895, 2130969896, 2130969897, 2130969898, 2130969899, 2130969900, 2130969901};
    public static final int[] styleableO
        = new int[] { 2130969904};
    public static final int styleableP = 0;

    /**
     * Continues the sequence after styleableF (4), giving 5 and 6.
     */
    public static final int styleableG = 5;
    public static final int styleableH = 6;
}
