/*
 * Carries two free-form strings for a grievance member, each with a getter, a setter and a
 * with-method returning this, so both can be set in one chain: new
 * GrievanceMemberExtendedAttributes().withAttribute4("x").withAttribute5("y").
 */
package com.zalderen.bsca.cem.data.model.response.appealsgrievancesresponsemodel;

/**
 * Same shape as MemberExtendedAttributes but a separate type; GrievanceMember accepts only this one.
 */
public class GrievanceMemberExtendedAttributes {

    /**
     * Both start null and accept any String, including null or empty, without checks.
     */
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

    public GrievanceMemberExtendedAttributes withAttribute4(String attribute4) {
        this.attribute4 = attribute4;
        return this;
    }

    public GrievanceMemberExtendedAttributes withAttribute5(String attribute5) {
        this.attribute5 = attribute5;
        return this;
    }

}
