/*
 * Holds one content payload from the CMS. Gson fills each final field from the JSON key named in
 * its @SerializedName, and Parcelable lets the whole tree travel between Android components. Seven
 * values are plain strings, seven are single nested objects, and the rest are lists of nested
 * model types, each of which must supply its own CREATOR for the Parcel code here. The Parcel
 * constructor and writeToParcel walk the fields in one identical order, so a field added, removed
 * or moved in one of them must be matched in the other. Otherwise every later value is read from
 * the wrong bytes. Getters hand out the stored references without copying.
 */
package com.zalderen.bsca.cem.data.model.response.aem;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Only the Parcel constructor is declared, so instances come either from Gson's reflective parsing
 * or from CREATOR. With Gson, a key missing from the JSON leaves its final field null.
 */
public class CmsResponse implements Parcelable {

    /**
     * The seven String fields hold text read straight from the JSON. Any the payload omits stay
     * null, and a null is written to and read back from the Parcel as null.
     */
    @SerializedName("loginFooter")
    private final String loginFooter;

    @SerializedName("footerBodyMAPD")
    private final String footerBodyMAPD;

    @SerializedName("footerBody")
    private final String footerBody;

    @SerializedName("footerBodyPDP")
    private final String footerBodyPDP;

    @SerializedName("trashInfo1")
    private final String trashInfo1;

    @SerializedName("trashInfo2")
    private final String trashInfo2;

    @SerializedName("footerBodyCOC")
    private final String footerBodyCOC;

    /**
     * The JSON key starts with capitals while the field does not. Gson matches only the annotated
     * key, so the field can be renamed freely but the key string must match the payload case for
     * case.
     */
    @SerializedName("MAPDClaims")
    private final ClaimDescription mapdClaims;

    @SerializedName("MAPDGrievances")
    private final ClaimDescription mapdGrievances;

    @SerializedName("PDPDashboard")
    private final ClaimDescription pdpDashboard;

    /**
     * Lists hold nested model objects. An absent key gives null rather than an empty list, and
     * that null survives a Parcel round trip because writeTypedList records it and
     * createTypedArrayList returns null for it.
     */
    @SerializedName("disclaimers")
    private final List<Disclaimers> disclaimersList;

    @SerializedName("toolTips")
    private final List<ToolTips> toolTipsList;

    @SerializedName("terms")
    private final List<Terms> termsList;

    /**
     * privacyList and both nurse help lists reuse the Terms element type, so all of them are
     * rebuilt through Terms.CREATOR.
     */
    @SerializedName("privacyPolicy")
    private final List<Terms> privacyList;

    @SerializedName("disclaimersPromiseMedical")
    private final List<Disclaimers> disclaimersPromiseMedicalList;

    @SerializedName("nurseHelp")
    private final List<Terms> nurseHelpList;

    @SerializedName("nurseHelpPromiseMedical")
    private final List<Terms> nurseHelpPromiseMedicalList;

    @SerializedName("accumNotes")
    private final List<AccumNotes> accumNotesList;

    /**
     * The OnBoarding lists are separate JSON keys with the same element type. Each one needs its
     * own field, its own read and write step at matching positions, and its own getter.
     */
    @SerializedName("trio2019")
    private final List<OnBoarding> trio2019List;

    @SerializedName("tandemHsa2020")
    private final List<OnBoarding> tandemHsa2020List;

    @SerializedName("tandemNonHsa2020")
    private final List<OnBoarding> tandemNonHsa2020List;

    @SerializedName("trio2020")
    private final List<OnBoarding> trio2020List;

    @SerializedName("tandemHsa2021")
    private final List<OnBoarding> tandemHsa2021List;

    @SerializedName("tandemNonHsa2021")
    private final List<OnBoarding> tandemNonHsa2021List;

    @SerializedName("trio2021")
    private final List<OnBoarding> trio2021List;

    @SerializedName("filters")
    private final List<FilterCategory> filtersList;

    /**
     * From here through dentalNoCoverageList every list shares the BenefitsCoverage element type.
     * They are parceled by the same CREATOR and differ only by JSON key and by position in the
     * Parcel stream.
     */
    @SerializedName("visionCoverage")
    private final List<BenefitsCoverage> visionCoverageList;

    @SerializedName("visionGmapdContact")
    private final List<BenefitsCoverage> visionGmapdContactList;

    @SerializedName("visionGmapdCoverage")
    private final List<BenefitsCoverage> visionGmapdCoverageList;

    @SerializedName("visionImapdContact")
    private final List<BenefitsCoverage> visionImapdContactList;

    @SerializedName("visionImapdCoverage")
    private final List<BenefitsCoverage> visionImapdCoverageList;

    @SerializedName("visionNoCoverage")
    private final List<BenefitsCoverage> visionNoCoverageList;

    @SerializedName("dentalCoverage")
    private final List<BenefitsCoverage> dentalCoverageList;

    @SerializedName("dentalCoverageExchangeOff")
    private final List<BenefitsCoverage> dentalCoverageExchangeOffList;

    @SerializedName("dentalCoverageExchangeOn")
    private final List<BenefitsCoverage> dentalCoverageExchangeOnList;

    @SerializedName("dentalCoverageHMO")
    private final List<BenefitsCoverage> dentalCoverageHMOList;

    @SerializedName("dentalCoverageIsOrangeCounty")
    private final List<BenefitsCoverage> dentalCoverageIsOrangeCountyList;

    @SerializedName("dentalCoverageSmallGroupInd")
    private final List<BenefitsCoverage> dentalCoverageSmallGroupIndList;

    @SerializedName("dentalDisclaimer")
    private final List<BenefitsCoverage> dentalDisclaimerList;

    @SerializedName("dentalGmapdContact")
    private final List<BenefitsCoverage> dentalGmapdContactList;

    @SerializedName("dentalGmapdCoverage")
    private final List<BenefitsCoverage> dentalGmapdCoverageList;

    @SerializedName("dentalImapdChoiceContact")
    private final List<BenefitsCoverage> dentalImapdChoiceContactList;

    @SerializedName("dentalImapdChoiceScenarioOneHeader")
    private final List<BenefitsCoverage> dentalImapdChoiceScenarioOneHeaderList;

    @SerializedName("dentalImapdChoiceScenarioTwoHeader")
    private final List<BenefitsCoverage> dentalImapdChoiceScenarioTwoHeaderList;

    @SerializedName("dentalImapdScenarioOneContact")
    private final List<BenefitsCoverage> dentalImapdScenarioOneContactList;

    @SerializedName("dentalImapdScenarioOneHeader")
    private final List<BenefitsCoverage> dentalImapdScenarioOneHeaderList;

    @SerializedName("dentalImapdScenarioTwoContact")
    private final List<BenefitsCoverage> dentalImapdScenarioTwoContactList;

    @SerializedName("dentalImapdScenarioTwoHeader")
    private final List<BenefitsCoverage> dentalImapdScenarioTwoHeaderList;

    @SerializedName("dentalNoCoverage")
    private final List<BenefitsCoverage> dentalNoCoverageList;

    /**
     * The four VisionDiscount fields are single objects, so they go through readParcelable and
     * writeParcelable. importantNoticesList below holds the same type as a list and uses the
     * typed-list calls instead.
     */
    @SerializedName("discountsSection")
    private final VisionDiscount discountsSection;

    @SerializedName("exclusions")
    private final VisionDiscount exclusions;

    @SerializedName("howToGetDiscounts")
    private final VisionDiscount howToGetDiscounts;

    @SerializedName("informationCard")
    private final VisionDiscount informationCard;

    @SerializedName("importantNotices")
    private final List<VisionDiscount> importantNoticesList;

    /**
     * The key is the capitalised ErrorMessage, and its entries reuse the Disclaimers body and
     * title shape.
     */
    @SerializedName("ErrorMessage")
    private final List<Disclaimers> errorMessageList;

    /**
     * Rebuilds an instance from a Parcel by reading values in exactly the order writeToParcel
     * wrote them; CREATOR calls it. The Parcel carries no field names, so a mismatch does not fail
     * loudly but shifts the reads that follow. For example, swapping the footerBody and
     * footerBodyPDP reads here would silently exchange their texts.
     */
    protected CmsResponse(Parcel in) {
        loginFooter = in.readString();
        footerBodyMAPD = in.readString();
        footerBody =  in.readString();
        footerBodyPDP = in.readString();
        trashInfo1 = in.readString();
        trashInfo2 = in.readString();
        footerBodyCOC = in.readString();
        // readParcelable uses this class loader to resolve the class name that writeParcelable
        // stored ahead of the object. A null written on the other side comes back as null.
        mapdClaims = in.readParcelable(ClaimDescription.class.getClassLoader());
        mapdGrievances = in.readParcelable(ClaimDescription.class.getClassLoader());
        pdpDashboard = in.readParcelable(ClaimDescription.class.getClassLoader());
        // createTypedArrayList reads the element count first. A count of 2 gives a two-element
        // ArrayList built by Disclaimers.CREATOR, 0 gives an empty list, and -1 (written for a
        // null list) gives null.
        disclaimersList = in.createTypedArrayList(Disclaimers.CREATOR);
        toolTipsList = in.createTypedArrayList(ToolTips.CREATOR);
        termsList = in.createTypedArrayList(Terms.CREATOR);
        privacyList = in.createTypedArrayList(Terms.CREATOR);
        disclaimersPromiseMedicalList = in.createTypedArrayList(Disclaimers.CREATOR);
        nurseHelpList = in.createTypedArrayList(Terms.CREATOR);
        nurseHelpPromiseMedicalList = in.createTypedArrayList(Terms.CREATOR);
        accumNotesList = in.createTypedArrayList(AccumNotes.CREATOR);
        trio2019List = in.createTypedArrayList(OnBoarding.CREATOR);
        tandemHsa2020List = in.createTypedArrayList(OnBoarding.CREATOR);
        tandemNonHsa2020List = in.createTypedArrayList(OnBoarding.CREATOR);
        trio2020List = in.createTypedArrayList(OnBoarding.CREATOR);
        tandemHsa2021List = in.createTypedArrayList(OnBoarding.CREATOR);
        tandemNonHsa2021List = in.createTypedArrayList(OnBoarding.CREATOR);
        trio2021List = in.createTypedArrayList(OnBoarding.CREATOR);
        filtersList = in.createTypedArrayList(FilterCategory.CREATOR);
        visionCoverageList = in.createTypedArrayList(BenefitsCoverage.CREATOR);
        visionGmapdContactList = in.createTypedArrayList(BenefitsCoverage.CREATOR);
        visionGmapdCoverageList = in.createTypedArrayList(BenefitsCoverage.CREATOR);
        visionImapdContactList = in.createTypedArrayList(BenefitsCoverage.CREATOR);
        visionImapdCoverageList = in.createTypedArrayList(BenefitsCoverage.CREATOR);
        visionNoCoverageList = in.createTypedArrayList(BenefitsCoverage.CREATOR);
        dentalCoverageList = in.createTypedArrayList(BenefitsCoverage.CREATOR);
        dentalCoverageExchangeOffList = in.createTypedArrayList(BenefitsCoverage.CREATOR);
        dentalCoverageExchangeOnList = in.createTypedArrayList(BenefitsCoverage.CREATOR);
        dentalCoverageHMOList = in.createTypedArrayList(BenefitsCoverage.CREATOR);
        dentalCoverageIsOrangeCountyList = in.createTypedArrayList(BenefitsCoverage.CREATOR);
        dentalCoverageSmallGroupIndList = in.createTypedArrayList(BenefitsCoverage.CREATOR);
        dentalDisclaimerList = in.createTypedArrayList(BenefitsCoverage.CREATOR);
        dentalGmapdContactList = in.createTypedArrayList(BenefitsCoverage.CREATOR);
        dentalGmapdCoverageList = in.createTypedArrayList(BenefitsCoverage.CREATOR);
        dentalImapdChoiceContactList = in.createTypedArrayList(BenefitsCoverage.CREATOR);
        dentalImapdChoiceScenarioOneHeaderList = in.createTypedArrayList(BenefitsCoverage.CREATOR);
        dentalImapdChoiceScenarioTwoHeaderList = in.createTypedArrayList(BenefitsCoverage.CREATOR);
        dentalImapdScenarioOneContactList = in.createTypedArrayList(BenefitsCoverage.CREATOR);
        dentalImapdScenarioOneHeaderList = in.createTypedArrayList(BenefitsCoverage.CREATOR);
        dentalImapdScenarioTwoContactList = in.createTypedArrayList(BenefitsCoverage.CREATOR);
        dentalImapdScenarioTwoHeaderList = in.createTypedArrayList(BenefitsCoverage.CREATOR);
        dentalNoCoverageList = in.createTypedArrayList(BenefitsCoverage.CREATOR);
        // These single-object reads come after all the list reads because that is where
        // writeToParcel writes them.
        discountsSection = in.readParcelable(VisionDiscount.class.getClassLoader());
        exclusions = in.readParcelable(VisionDiscount.class.getClassLoader());
        howToGetDiscounts = in.readParcelable(VisionDiscount.class.getClassLoader());
        informationCard = in.readParcelable(VisionDiscount.class.getClassLoader());
        importantNoticesList = in.createTypedArrayList(VisionDiscount.CREATOR);
        // This is the last read, so it must stay paired with the last write in writeToParcel.
        errorMessageList = in.createTypedArrayList(Disclaimers.CREATOR);
    }

    /**
     * Flattens the instance into dest in the same sequence the Parcel constructor reads it back.
     * Every new field needs a write here and a read at the matching position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(loginFooter);
        dest.writeString(footerBodyMAPD);
        dest.writeString(footerBody);
        dest.writeString(footerBodyPDP);
        dest.writeString(trashInfo1);
        dest.writeString(trashInfo2);
        dest.writeString(footerBodyCOC);
        // writeParcelable stores the object's class name before its contents and passes flags on
        // to the nested writeToParcel.
        dest.writeParcelable(mapdClaims, flags);
        dest.writeParcelable(mapdGrievances, flags);
        dest.writeParcelable(pdpDashboard, flags);
        // writeTypedList writes the size and then each element without its class name, so the
        // reading side must know the element type through its CREATOR. A null list is written as
        // -1.
        dest.writeTypedList(disclaimersList);
        dest.writeTypedList(toolTipsList);
        dest.writeTypedList(termsList);
        dest.writeTypedList(privacyList);
        dest.writeTypedList(disclaimersPromiseMedicalList);
        dest.writeTypedList(nurseHelpList);
        dest.writeTypedList(nurseHelpPromiseMedicalList);
        dest.writeTypedList(accumNotesList);
        dest.writeTypedList(trio2019List);
        dest.writeTypedList(tandemHsa2020List);
        dest.writeTypedList(tandemNonHsa2020List);
        dest.writeTypedList(trio2020List);
        dest.writeTypedList(tandemHsa2021List);
        dest.writeTypedList(tandemNonHsa2021List);
        dest.writeTypedList(trio2021List);
        dest.writeTypedList(filtersList);
        dest.writeTypedList(visionCoverageList);
        dest.writeTypedList(visionGmapdContactList);
        dest.writeTypedList(visionGmapdCoverageList);
        dest.writeTypedList(visionImapdContactList);
        dest.writeTypedList(visionImapdCoverageList);
        dest.writeTypedList(visionNoCoverageList);
        dest.writeTypedList(dentalCoverageList);
        dest.writeTypedList(dentalCoverageExchangeOffList);
        dest.writeTypedList(dentalCoverageExchangeOnList);
        dest.writeTypedList(dentalCoverageHMOList);
        dest.writeTypedList(dentalCoverageIsOrangeCountyList);
        dest.writeTypedList(dentalCoverageSmallGroupIndList);
        dest.writeTypedList(dentalDisclaimerList);
        dest.writeTypedList(dentalGmapdContactList);
        dest.writeTypedList(dentalGmapdCoverageList);
        dest.writeTypedList(dentalImapdChoiceContactList);
        dest.writeTypedList(dentalImapdChoiceScenarioOneHeaderList);
        dest.writeTypedList(dentalImapdChoiceScenarioTwoHeaderList);
        dest.writeTypedList(dentalImapdScenarioOneContactList);
        dest.writeTypedList(dentalImapdScenarioOneHeaderList);
        dest.writeTypedList(dentalImapdScenarioTwoContactList);
        dest.writeTypedList(dentalImapdScenarioTwoHeaderList);
        dest.writeTypedList(dentalNoCoverageList);
        dest.writeParcelable(discountsSection, flags);
        dest.writeParcelable(exclusions, flags);
        dest.writeParcelable(howToGetDiscounts, flags);
        dest.writeParcelable(informationCard, flags);
        dest.writeTypedList(importantNoticesList);
        dest.writeTypedList(errorMessageList);
    }

    /**
     * Returns 0, declaring no special objects such as file descriptors among this class's
     * contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparceling, for instance
     * from Intent extras or readParcelable. It delegates to the protected Parcel constructor.
     */
    public static final Creator<CmsResponse> CREATOR = new Creator<CmsResponse>() {
        @Override
        public CmsResponse createFromParcel(Parcel in) {
            return new CmsResponse(in);
        }

        @Override
        public CmsResponse[] newArray(int size) {
            return new CmsResponse[size];
        }
    };

    /**
     * Getters return the field references themselves, so a caller that mutates a returned list
     * changes this object's contents. Any getter may return null when the payload lacked its key.
     */
    public List<AccumNotes> getAccumNotesList() {
        return accumNotesList;
    }

    public List<BenefitsCoverage> getDentalCoverageExchangeOffList() {
        return dentalCoverageExchangeOffList;
    }

    public List<BenefitsCoverage> getDentalCoverageExchangeOnList() {
        return dentalCoverageExchangeOnList;
    }

    public List<BenefitsCoverage> getDentalCoverageHMOList() {
        return dentalCoverageHMOList;
    }

    public List<BenefitsCoverage> getDentalCoverageIsOrangeCountyList() {
        return dentalCoverageIsOrangeCountyList;
    }

    public List<BenefitsCoverage> getDentalCoverageList() {
        return dentalCoverageList;
    }

    public List<BenefitsCoverage> getDentalCoverageSmallGroupIndList() {
        return dentalCoverageSmallGroupIndList;
    }

    public List<BenefitsCoverage> getDentalDisclaimerList() {
        return dentalDisclaimerList;
    }

    public List<BenefitsCoverage> getDentalGmapdContactList() {
        return dentalGmapdContactList;
    }

    public List<BenefitsCoverage> getDentalGmapdCoverageList() {
        return dentalGmapdCoverageList;
    }

    public List<BenefitsCoverage> getDentalImapdChoiceContactList() {
        return dentalImapdChoiceContactList;
    }

    public List<BenefitsCoverage> getDentalImapdChoiceScenarioOneHeaderList() {
        return dentalImapdChoiceScenarioOneHeaderList;
    }

    public List<BenefitsCoverage> getDentalImapdChoiceScenarioTwoHeaderList() {
        return dentalImapdChoiceScenarioTwoHeaderList;
    }

    public List<BenefitsCoverage> getDentalImapdScenarioOneContactList() {
        return dentalImapdScenarioOneContactList;
    }

    public List<BenefitsCoverage> getDentalImapdScenarioOneHeaderList() {
        return dentalImapdScenarioOneHeaderList;
    }

    public List<BenefitsCoverage> getDentalImapdScenarioTwoContactList() {
        return dentalImapdScenarioTwoContactList;
    }

    public List<BenefitsCoverage> getDentalImapdScenarioTwoHeaderList() {
        return dentalImapdScenarioTwoHeaderList;
    }

    public List<BenefitsCoverage> getDentalNoCoverageList() {
        return dentalNoCoverageList;
    }

    public List<Disclaimers> getDisclaimersList() {
        return disclaimersList;
    }

    public List<Disclaimers> getDisclaimersPromiseMedicalList() {
        return disclaimersPromiseMedicalList;
    }

    public VisionDiscount getDiscountsSection() {
        return discountsSection;
    }

    public List<Disclaimers> getErrorMessageList() {
        return errorMessageList;
    }

    public VisionDiscount getExclusions() {
        return exclusions;
    }

    public List<FilterCategory> getFiltersList() {
        return filtersList;
    }

    /**
     * footerBody, footerBodyCOC, footerBodyMAPD and footerBodyPDP are separate keys. The caller
     * picks one, and nothing here falls back from one to another.
     */
    public String getFooterBody() {
        return footerBody;
    }

    public String getFooterBodyCOC() {
        return footerBodyCOC;
    }

    public String getFooterBodyMAPD() {
        return footerBodyMAPD;
    }

    public String getFooterBodyPDP() {
        return footerBodyPDP;
    }

    public VisionDiscount getHowToGetDiscounts() {
        return howToGetDiscounts;
    }

    public List<VisionDiscount> getImportantNoticesList() {
        return importantNoticesList;
    }

    public VisionDiscount getInformationCard() {
        return informationCard;
    }

    public String getLoginFooter() {
        return loginFooter;
    }

    /**
     * Single nested objects come back as stored, and are null when the key was absent or a null
     * was parceled.
     */
    public ClaimDescription getMapdClaims() {
        return mapdClaims;
    }

    public ClaimDescription getMapdGrievances() {
        return mapdGrievances;
    }

    public List<Terms> getNurseHelpList() {
        return nurseHelpList;
    }

    public List<Terms> getNurseHelpPromiseMedicalList() {
        return nurseHelpPromiseMedicalList;
    }

    public ClaimDescription getPdpDashboard() {
        return pdpDashboard;
    }

    public List<Terms> getPrivacyList() {
        return privacyList;
    }

    public List<OnBoarding> getTandemHsa2020List() {
        return tandemHsa2020List;
    }

    public List<OnBoarding> getTandemHsa2021List() {
        return tandemHsa2021List;
    }

    public List<OnBoarding> getTandemNonHsa2020List() {
        return tandemNonHsa2020List;
    }

    public List<OnBoarding> getTandemNonHsa2021List() {
        return tandemNonHsa2021List;
    }

    public List<Terms> getTermsList() {
        return termsList;
    }

    public List<ToolTips> getToolTipsList() {
        return toolTipsList;
    }

    /**
     * trashInfo1 and trashInfo2 are two independent strings, returned exactly as parsed or
     * unparceled.
     */
    public String getTrashInfo1() {
        return trashInfo1;
    }

    public String getTrashInfo2() {
        return trashInfo2;
    }

    public List<OnBoarding> getTrio2019List() {
        return trio2019List;
    }

    public List<OnBoarding> getTrio2020List() {
        return trio2020List;
    }

    public List<OnBoarding> getTrio2021List() {
        return trio2021List;
    }

    public List<BenefitsCoverage> getVisionCoverageList() {
        return visionCoverageList;
    }

    public List<BenefitsCoverage> getVisionGmapdContactList() {
        return visionGmapdContactList;
    }

    public List<BenefitsCoverage> getVisionGmapdCoverageList() {
        return visionGmapdCoverageList;
    }

    public List<BenefitsCoverage> getVisionImapdContactList() {
        return visionImapdContactList;
    }

    public List<BenefitsCoverage> getVisionImapdCoverageList() {
        return visionImapdCoverageList;
    }

    /**
     * This is the last getter. The class defines no toString, equals or hashCode, so two instances
     * with equal content compare unequal and print as the default object string.
     */
    public List<BenefitsCoverage> getVisionNoCoverageList() {
        return visionNoCoverageList;
    }
}
