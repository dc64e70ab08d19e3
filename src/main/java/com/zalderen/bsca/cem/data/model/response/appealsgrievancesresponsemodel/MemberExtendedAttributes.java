/*
 * Holds attribute4 and attribute5 as strings, with getters, setters and with-methods returning
 * this. Values move to or from GrievanceMemberExtendedAttributes only by copying each attribute.
 */
package com.zalderen.bsca.cem.data.model.response.appealsgrievancesresponsemodel;

public class MemberExtendedAttributes {

    private String attribute4;
    private String attribute5;

    public String getAttribute4() {
        return attribute4;
    }

    public String getAttribute5() {
        return attribute5;
    }

    public void setAttribute4(String attribute4) {
        this.attribute4 = attribute4;
    }

    public void setAttribute5(String attribute5) {
        this.attribute5 = attribute5;
    }

    public MemberExtendedAttributes withAttribute4(String attribute4) {
        this.attribute4 = attribute4;
        return this;
    }

    public MemberExtendedAttributes withAttribute5(String attribute5) {
        this.attribute5 = attribute5;
        return this;
    }


}
