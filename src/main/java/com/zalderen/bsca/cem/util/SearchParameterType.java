/*
 * Lists search parameter kinds, each holding a fixed numeric code from 101 to 109, returned by
 * getCode.
 */
package com.zalderen.bsca.cem.util;

public enum SearchParameterType {
    ACCEPTINGNEWPATIENTS(101),
    SELFREFERRAL(102),
    GNDR(103),
    RADIUS(104),
    SORT(105),
    AOSI(106),
    LANG(107),
    POPS(108),
    SEARCH_FLAG(109);


    private int code;

    SearchParameterType(int code)
    {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
