/*
 * Holds 32 independent boolean coverage flags, each starting as false. Callers set them through
 * the all-arguments constructor or one setter at a time, read them through boolean getters, and
 * pass the whole set between Android components as a Parcelable. writeToParcel writes one byte per
 * flag in a fixed sequence, and the Parcel constructor reads them back in that same sequence.
 * Those two lists together are the wire format and must always be edited as a pair. toString
 * prints the flags in that same sequence.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Each flag is stored exactly as given, with no validation. No method here checks one flag against
 * another, so a combination such as dentalOnlyPlan together with legacyDentalPlan is kept
 * unchanged. Instances stay mutable through the setters.
 */
public class CoverageFlags implements Parcelable {

    /**
     * Android finds this public static field by name when it rebuilds objects from a Parcel.
     * createFromParcel only delegates to the Parcel constructor, so the actual read order lives in
     * that constructor.
     */
    public static final Parcelable.Creator<CoverageFlags> CREATOR
            = new Parcelable.Creator<CoverageFlags>() {
        public CoverageFlags createFromParcel(Parcel in) {
            return new CoverageFlags(in);
        }

        // Returns an array of the requested length filled with nulls, as the Creator contract
        // expects when Android reads a typed array.
        public CoverageFlags[] newArray(int size) {
            return new CoverageFlags[size];
        }
    };
    /**
     * Every flag defaults to false. An instance built with the no-argument constructor, or one
     * whose source never sets a flag, therefore reports false for that flag rather than an unknown
     * state.
     */
    private boolean NASCO = false;
    private boolean UABT  = false;
    private boolean basicBlueGroovePlanMember = false;
    private boolean blockedProduct = false;
    private boolean blueGroovePlanMember = false;
    private boolean careBlueGroovePlanMember = false;
    private boolean claimFuntionalitySupported = false;
    private boolean dentalOnlyPlan = false;
    private boolean ePresentable = false;
    private boolean isGMAPD = false;
    private boolean isHEQ = false;
    private boolean isHICNDelay = false;
    private boolean isHICNMismatch = false;
    private boolean isIFP = false;
    private boolean isIMAPD = false;
    private boolean isIPDP = false;
    private boolean legacyDentalPlan = false;
    private boolean mainBlueGroovePlanMember = false;
    private boolean isManageFamilyApplicable = false;
    private boolean manageNotificationEnabled = false;
    private boolean isMedSupp = false;
    private boolean nonRTMSMember = false;
    private boolean isPDP = false;
    private boolean sharedAdvantageMember = false;
    private boolean isCoreSimplified = false;
    private boolean FEP = false;
    private boolean dashboardMember = false;
    private boolean isGPDP = false;
    private boolean isAggregate = false;
    private boolean ineligibleDependentNonFacets = false;
    private boolean adventistMember = false;
    private boolean isASO = false;

    /**
     * Leaves all 32 flags false. Callers then use the setters only for the flags they know.
     */
    public CoverageFlags() {
    }

    /**
     * Assigns all 32 flags from positional arguments, in an order that belongs to this constructor
     * and not to the parcel. For example, UABT comes before NASCO here, while writeToParcel writes
     * NASCO first. A call must follow this parameter list exactly, because swapping two booleans
     * still compiles and silently sets the wrong flags.
     */
    public CoverageFlags(
            boolean dentalOnlyPlan,
            boolean isIFP,
            boolean UABT,
            boolean NASCO,
            boolean manageNotificationEnabled,
            boolean basicBlueGroovePlanMember,
            boolean mainBlueGroovePlanMember,
            boolean isGMAPD,
            boolean nonRTMSMember,
            boolean isHEQ,
            boolean isManageFamilyApplicable,
            boolean ePresentable,
            boolean blueGroovePlanMember,
            boolean dashboardMember,
            boolean isMedSupp,
            boolean isIMAPD,
            boolean FEP,
            boolean isPDP,
            boolean sharedAdvantageMember,
            boolean isCoreSimplified,
            boolean claimFuntionalitySupported,
            boolean legacyDentalPlan,
            boolean careBlueGroovePlanMember,
            boolean isAggregate,
            boolean isHICNDelay,
            boolean ineligibleDependentNonFacets,
            boolean blockedProduct,
            boolean isASO,
            boolean isHICNMismatch,
            boolean adventistMember,
            boolean isIPDP,
            boolean isGPDP) {

        // Each parameter shadows its field, so the this. prefix is required. Without it the
        // parameter would be assigned to itself and the field would stay false.
        this.dentalOnlyPlan = dentalOnlyPlan;
        this.isIFP = isIFP;
        this.UABT = UABT;
        this.NASCO = NASCO;
        this.manageNotificationEnabled = manageNotificationEnabled;
        this.basicBlueGroovePlanMember = basicBlueGroovePlanMember;
        this.mainBlueGroovePlanMember = mainBlueGroovePlanMember;
        this.isGMAPD = isGMAPD;
        this.nonRTMSMember = nonRTMSMember;
        this.isHEQ = isHEQ;
        this.isManageFamilyApplicable = isManageFamilyApplicable;
        this.ePresentable = ePresentable;
        this.blueGroovePlanMember = blueGroovePlanMember;
        this.dashboardMember = dashboardMember;
        this.isMedSupp = isMedSupp;
        this.isIMAPD = isIMAPD;
        this.FEP = FEP;
        this.isPDP = isPDP;
        this.sharedAdvantageMember = sharedAdvantageMember;
        this.isCoreSimplified = isCoreSimplified;
        this.claimFuntionalitySupported = claimFuntionalitySupported;
        this.legacyDentalPlan = legacyDentalPlan;
        this.careBlueGroovePlanMember = careBlueGroovePlanMember;
        this.isAggregate = isAggregate;
        this.isHICNDelay = isHICNDelay;
        this.ineligibleDependentNonFacets = ineligibleDependentNonFacets;
        this.blockedProduct = blockedProduct;
        this.isASO = isASO;
        this.isHICNMismatch = isHICNMismatch;
        this.adventistMember = adventistMember;
        this.isIPDP = isIPDP;
        this.isGPDP = isGPDP;

    }


    /**
     * Rebuilds an instance from the bytes that writeToParcel wrote. It must read exactly 32 bytes
     * in the same order, because a Parcel carries no field names and one misplaced read shifts
     * every later flag. Any nonzero byte reads as true. For example, bytes 1, 0, 1 at the start
     * give dentalOnlyPlan true, isIFP false and NASCO true.
     */
    public CoverageFlags(Parcel in) {
        dentalOnlyPlan = in.readByte() != 0;
        isIFP = in.readByte() != 0;
        // NASCO is read before UABT to match writeToParcel, not the order of the constructor
        // parameters.
        NASCO = in.readByte() != 0;
        UABT = in.readByte() != 0;
        manageNotificationEnabled = in.readByte() != 0;
        basicBlueGroovePlanMember = in.readByte() != 0;
        mainBlueGroovePlanMember = in.readByte() != 0;
        isGMAPD = in.readByte() != 0;
        nonRTMSMember = in.readByte() != 0;
        isHEQ = in.readByte() != 0;
        isManageFamilyApplicable = in.readByte() != 0;
        ePresentable = in.readByte() != 0;
        blueGroovePlanMember = in.readByte() != 0;
        dashboardMember = in.readByte() != 0;
        isMedSupp = in.readByte() != 0;
        isIMAPD = in.readByte() != 0;
        FEP = in.readByte() != 0;
        isPDP = in.readByte() != 0;
        sharedAdvantageMember = in.readByte() != 0;
        isCoreSimplified = in.readByte() != 0;
        claimFuntionalitySupported = in.readByte() != 0;
        legacyDentalPlan = in.readByte() != 0;
        careBlueGroovePlanMember = in.readByte() != 0;
        isAggregate = in.readByte() != 0;
        isHICNDelay = in.readByte() != 0;
        ineligibleDependentNonFacets = in.readByte() != 0;
        blockedProduct = in.readByte() != 0;
        isASO = in.readByte() != 0;
        isHICNMismatch = in.readByte() != 0;
        adventistMember = in.readByte() != 0;
        isIPDP = in.readByte() != 0;
        // isGPDP is the last byte. A new flag must be appended after it both here and in
        // writeToParcel, or every read after the insertion point shifts.
        isGPDP = in.readByte() != 0;

    }


    /**
     * Returns 0 because the object holds only booleans and no file descriptors, so no
     * special-contents bit is needed.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each getter returns its stored flag unchanged, with no derived logic. For fields already
     * named with an is prefix, the getter has the same name as the field, so isASO() returns the
     * field isASO.
     */
    public boolean isASO() {
        return isASO;
    }

    public boolean isAdventistMember() {
        return adventistMember;
    }

    public boolean isAggregate() {
        return isAggregate;
    }

    public boolean isBasicBlueGroovePlanMember() {
        return basicBlueGroovePlanMember;
    }

    public boolean isBlockedProduct() {
        return blockedProduct;
    }

    public boolean isBlueGroovePlanMember() {
        return blueGroovePlanMember;
    }

    public boolean isCareBlueGroovePlanMember() {
        return careBlueGroovePlanMember;
    }

    public boolean isClaimFuntionalitySupported() {
        return claimFuntionalitySupported;
    }

    public boolean isCoreSimplified() {
        return isCoreSimplified;
    }

    public boolean isDashboardMember() {
        return dashboardMember;
    }

    public boolean isDentalOnlyPlan() {
        return dentalOnlyPlan;
    }

    public boolean isFEP() {
        return FEP;
    }

    public boolean isGMAPD() {
        return isGMAPD;
    }

    public boolean isGPDP() {
        return isGPDP;
    }

    public boolean isHEQ() {
        return isHEQ;
    }

    public boolean isHICNDelay() {
        return isHICNDelay;
    }

    public boolean isHICNMismatch() {
        return isHICNMismatch;
    }

    public boolean isIFP() {
        return isIFP;
    }

    public boolean isIMAPD() {
        return isIMAPD;
    }

    public boolean isIPDP() {
        return isIPDP;
    }

    public boolean isIneligibleDependentNonFacets() {
        return ineligibleDependentNonFacets;
    }

    public boolean isLegacyDentalPlan() {
        return legacyDentalPlan;
    }

    public boolean isMainBlueGroovePlanMember() {
        return mainBlueGroovePlanMember;
    }

    public boolean isManageFamilyApplicable() {
        return isManageFamilyApplicable;
    }

    public boolean isManageNotificationEnabled() {
        return manageNotificationEnabled;
    }

    public boolean isMedSupp() {
        return isMedSupp;
    }

    public boolean isNASCO() {
        return NASCO;
    }

    public boolean isNonRTMSMember() {
        return nonRTMSMember;
    }

    public boolean isPDP() {
        return isPDP;
    }

    public boolean isSharedAdvantageMember() {
        return sharedAdvantageMember;
    }

    public boolean isUABT() {
        return UABT;
    }

    public boolean isePresentable() {
        return ePresentable;
    }

    /**
     * Each setter changes one flag, with no checks or other side effects. For is-prefixed fields
     * the setter drops the prefix, so setASO writes isASO and setAggregate writes isAggregate.
     */
    public void setASO(boolean ASO) {
        isASO = ASO;
    }

    public void setAdventistMember(boolean adventistMember) {
        this.adventistMember = adventistMember;
    }

    public void setAggregate(boolean aggregate) {
        isAggregate = aggregate;
    }

    public void setBasicBlueGroovePlanMember(boolean basicBlueGroovePlanMember) {
        this.basicBlueGroovePlanMember = basicBlueGroovePlanMember;
    }

    public void setBlockedProduct(boolean blockedProduct) {
        this.blockedProduct = blockedProduct;
    }

    public void setBlueGroovePlanMember(boolean blueGroovePlanMember) {
        this.blueGroovePlanMember = blueGroovePlanMember;
    }

    public void setCareBlueGroovePlanMember(boolean careBlueGroovePlanMember) {
        this.careBlueGroovePlanMember = careBlueGroovePlanMember;
    }

    public void setClaimFuntionalitySupported(boolean claimFuntionalitySupported) {
        this.claimFuntionalitySupported = claimFuntionalitySupported;
    }

    public void setCoreSimplified(boolean coreSimplified) {
        isCoreSimplified = coreSimplified;
    }

    public void setDashboardMember(boolean dashboardMember) {
        this.dashboardMember = dashboardMember;
    }

    public void setDentalOnlyPlan(boolean dentalOnlyPlan) {
        this.dentalOnlyPlan = dentalOnlyPlan;
    }

    public void setFEP(boolean FEP) {
        this.FEP = FEP;
    }

    public void setGMAPD(boolean GMAPD) {
        isGMAPD = GMAPD;
    }

    public void setGPDP(boolean GPDP) {
        isGPDP = GPDP;
    }

    public void setHEQ(boolean HEQ) {
        isHEQ = HEQ;
    }

    public void setHICNDelay(boolean HICNDelay) {
        isHICNDelay = HICNDelay;
    }

    public void setHICNMismatch(boolean HICNMismatch) {
        isHICNMismatch = HICNMismatch;
    }

    /**
     * setIFP and setIsIFP both write the same isIFP field. Calling both leaves whichever value was
     * set last.
     */
    public void setIFP(boolean IFP) {
        isIFP = IFP;
    }

    public void setIMAPD(boolean IMAPD) {
        isIMAPD = IMAPD;
    }

    public void setIPDP(boolean IPDP) {
        isIPDP = IPDP;
    }

    public void setIneligibleDependentNonFacets(boolean ineligibleDependentNonFacets) {
        this.ineligibleDependentNonFacets = ineligibleDependentNonFacets;
    }

    /**
     * Same effect as setIFP: it writes isIFP.
     */
    public void setIsIFP(boolean isIFP) {
        this.isIFP = isIFP;
    }

    public void setLegacyDentalPlan(boolean legacyDentalPlan) {
        this.legacyDentalPlan = legacyDentalPlan;
    }

    public void setMainBlueGroovePlanMember(boolean mainBlueGroovePlanMember) {
        this.mainBlueGroovePlanMember = mainBlueGroovePlanMember;
    }

    public void setManageFamilyApplicable(boolean manageFamilyApplicable) {
        isManageFamilyApplicable = manageFamilyApplicable;
    }

    public void setManageNotificationEnabled(boolean manageNotificationEnabled) {
        this.manageNotificationEnabled = manageNotificationEnabled;
    }

    public void setMedSupp(boolean medSupp) {
        isMedSupp = medSupp;
    }

    public void setNASCO(boolean NASCO) {
        this.NASCO = NASCO;
    }

    public void setNonRTMSMember(boolean nonRTMSMember) {
        this.nonRTMSMember = nonRTMSMember;
    }

    public void setPDP(boolean PDP) {
        isPDP = PDP;
    }

    public void setSharedAdvantageMember(boolean sharedAdvantageMember) {
        this.sharedAdvantageMember = sharedAdvantageMember;
    }

    public void setUABT(boolean UABT) {
        this.UABT = UABT;
    }

    public void setePresentable(boolean ePresentable) {
        this.ePresentable = ePresentable;
    }

    /**
     * Prints name=value pairs in parcel order using field names rather than getter names, for
     * example CoverageFlags{dentalOnlyPlan=false, isIFP=true, NASCO=false, ...}. Handy for
     * logging, since every flag appears even when false.
     */
    @Override
    public String toString() {
        return "CoverageFlags{" +
                "dentalOnlyPlan=" + dentalOnlyPlan +
                ", isIFP=" + isIFP +
                ", NASCO=" + NASCO +
                ", UABT=" + UABT +
                ", manageNotificationEnabled=" + manageNotificationEnabled +
                ", basicBlueGroovePlanMember=" + basicBlueGroovePlanMember +
                ", mainBlueGroovePlanMember=" + mainBlueGroovePlanMember +
                ", isGMAPD=" + isGMAPD +
                ", nonRTMSMember=" + nonRTMSMember +
                ", isHEQ=" + isHEQ +
                ", isManageFamilyApplicable=" + isManageFamilyApplicable +
                ", ePresentable=" + ePresentable +
                ", blueGroovePlanMember=" + blueGroovePlanMember +
                ", dashboardMember=" + dashboardMember +
                ", isMedSupp=" + isMedSupp +
                ", isIMAPD=" + isIMAPD +
                ", FEP=" + FEP +
                ", isPDP=" + isPDP +
                ", sharedAdvantageMember=" + sharedAdvantageMember +
                ", isCoreSimplified=" + isCoreSimplified +
                ", claimFuntionalitySupported=" + claimFuntionalitySupported +
                ", legacyDentalPlan=" + legacyDentalPlan +
                ", careBlueGroovePlanMember=" + careBlueGroovePlanMember +
                ", isAggregate=" + isAggregate +
                ", isHICNDelay=" + isHICNDelay +
                ", ineligibleDependentNonFacets=" + ineligibleDependentNonFacets +
                ", blockedProduct=" + blockedProduct +
                ", isASO=" + isASO +
                ", isHICNMismatch=" + isHICNMismatch +
                ", adventistMember=" + adventistMember +
                ", isIPDP=" + isIPDP +
                ", isGPDP=" + isGPDP +
                '}';
    }

    /**
     * Writes 32 bytes, one per flag, as 1 for true and 0 for false. The flags argument goes unused
     * because no nested Parcelable is written. This sequence is the format the Parcel constructor
     * reads back, so reordering a line here without matching the constructor corrupts every flag
     * after the change.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // dentalOnlyPlan is the first byte, matching the first read in the Parcel constructor.
        out.writeByte((byte) (dentalOnlyPlan ? 1 : 0));
        out.writeByte((byte) (isIFP ? 1 : 0));
        // NASCO goes before UABT, the reverse of the all-arguments constructor's parameter order.
        out.writeByte((byte) (NASCO ? 1 : 0));
        out.writeByte((byte) (UABT ? 1 : 0));
        out.writeByte((byte) (manageNotificationEnabled ? 1 : 0));
        out.writeByte((byte) (basicBlueGroovePlanMember ? 1 : 0));
        out.writeByte((byte) (mainBlueGroovePlanMember ? 1 : 0));
        out.writeByte((byte) (isGMAPD ? 1 : 0));
        out.writeByte((byte) (nonRTMSMember ? 1 : 0));
        out.writeByte((byte) (isHEQ ? 1 : 0));
        out.writeByte((byte) (isManageFamilyApplicable ? 1 : 0));
        out.writeByte((byte) (ePresentable ? 1 : 0));
        out.writeByte((byte) (blueGroovePlanMember ? 1 : 0));
        out.writeByte((byte) (dashboardMember ? 1 : 0));
        out.writeByte((byte) (isMedSupp ? 1 : 0));
        out.writeByte((byte) (isIMAPD ? 1 : 0));
        out.writeByte((byte) (FEP ? 1 : 0));
        out.writeByte((byte) (isPDP ? 1 : 0));
        out.writeByte((byte) (sharedAdvantageMember ? 1 : 0));
        out.writeByte((byte) (isCoreSimplified ? 1 : 0));
        out.writeByte((byte) (claimFuntionalitySupported ? 1 : 0));
        out.writeByte((byte) (legacyDentalPlan ? 1 : 0));
        out.writeByte((byte) (careBlueGroovePlanMember ? 1 : 0));
        out.writeByte((byte) (isAggregate ? 1 : 0));
        out.writeByte((byte) (isHICNDelay ? 1 : 0));
        out.writeByte((byte) (ineligibleDependentNonFacets ? 1 : 0));
        out.writeByte((byte) (blockedProduct ? 1 : 0));
        out.writeByte((byte) (isASO ? 1 : 0));
        out.writeByte((byte) (isHICNMismatch ? 1 : 0));
        out.writeByte((byte) (adventistMember ? 1 : 0));
        out.writeByte((byte) (isIPDP ? 1 : 0));
        // isGPDP is the last of the 32 bytes, matching the final read in the Parcel constructor.
        out.writeByte((byte) (isGPDP ? 1 : 0));
    }
}
