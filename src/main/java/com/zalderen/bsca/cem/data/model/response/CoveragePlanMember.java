/*
 * Holds one plan member's profile as it arrives in a JSON response. Gson fills the fields by
 * reflection, using the @SerializedName key where one is given and the field name everywhere else,
 * and the getters and setters expose them to the rest of the app. The same object can also be
 * passed between Android components as a Parcelable. writeToParcel flattens every field in
 * declaration order, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same order, so the two sequences must always change together. The only derived value,
 * getMemberIdentifierWithoutSuffix, trims memberIdentifier by the length of
 * memberIdentifierSuffixNumber.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.updatePreferences.MemberConsent;
import com.zalderen.bsca.cem.data.model.response.vbb.MemberVbbInformation;
import com.zalderen.bsca.cem.util.AppUtil;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * Mutable data holder with no validation. Every field starts null and stays null unless Gson, the
 * Parcel constructor or a setter assigns it. Flag-like values such as isLoggedInMember,
 * isRestricted or delinquentMsgFlag are kept as raw strings rather than booleans, so callers
 * compare text and must allow for null.
 */
public class CoveragePlanMember implements Parcelable {

    @SerializedName("contactPoints")
    private ContactPoints contactPoints;
    @SerializedName("preferredChannel")
    private PreferredChannel[] preferredChannels;
    @SerializedName("notificationPreferences")
    private NotificationPreference[] notificationPreferences;
    @SerializedName("languagePreferences")
    private LanguagePreferences[] languagePreferences;
    /**
     * From here through productCode every value is a plain string. Each one is written and read as
     * a string in the parcel, in this declaration order.
     */
    private String isLoggedInMember;
    private String subscriberIdentifier;
    /**
     * getMemberIdentifierWithoutSuffix uses only the length of this value. Its characters are
     * never compared with the end of memberIdentifier.
     */
    private String memberIdentifierSuffixNumber;
    private String memberIdentifier;
    private String memberFirstName;
    private String memberMiddleInitial;
    private String memberLastName;
    private String memberGenderCode;
    private String memberDateOfBirth;
    private String relationshipToSubscriberCode;
    private String relationshipToSubscriberDescription;
    private String groupNumber;
    private String groupName;
    private String alternateMemberIdentifier;
    private String memberLineOfBusinessCode;
    private String subgroupIdentifier;
    private String subgroupName;
    private String exchangeIndicator;
    private String aptcSubsidyIndicator;
    private String memberMaritalStatus;
    private String memberWorkPhoneNumber;
    private String memberHomePhoneNumber;
    private String memberFaxNumber;
    private String memberEmailAddress;
    private String billingSystem;
    private String hasActedUponRenewal;
    private String isRestricted;
    private String eligibleForAutoDelegation;
    private String isAutoDelegation;
    private String groupLineOfBusinessCode;
    private String productCode;
    /**
     * Each nested response object here must be Parcelable itself, because writeToParcel hands it
     * to writeParcelable and the Parcel constructor rebuilds it with readParcelable.
     */
    @SerializedName("addresses")
    private Addresses addresses;
    @SerializedName("systemIdentifiers")
    private com.zalderen.bsca.cem.data.model.response.SystemIdentifier systemIdentifiers;
    @SerializedName("memberCoverageEligibilities")
    private MemberCoverageEligibilities memberCoverageEligibilities;
    @SerializedName("memberPrimaryCareProviders")
    private MemberPrimaryCareProviders memberPrimaryCareProviders;
    @SerializedName("groupOfficeIndicatorInfo")
    private GroupOfficeIndicatiorInfo groupOfficeIndicatorInfo;
    @SerializedName("delegationDetails")
    private DelegationDetails delegationDetails;
    @SerializedName("personalizationRules")
    private PersonalizationRules personalizationRules;
    @SerializedName("memberVbbInformation")
    private MemberVbbInformation memberVbbInformation;
    @SerializedName("memberPreferences")
    private MemberPreferences memberPreferences;
    /**
     * raceDesc and ethnicityDesc are separate fields from raceVal and ethnicityVal further down.
     * Each is filled from its own JSON key and occupies its own slot in the parcel.
     */
    private String raceDesc;
    private String ethnicityDesc;
    private String deferredPaymentOpted;
    private String wellvolutionFlag;
    /**
     * The Java name differs from the JSON key mcsigGroupFlag. JSON built or inspected by hand must
     * use the key, not the field name.
     */
    @SerializedName("mcsigGroupFlag")
    private String isMCSIGGroupMember;
    @SerializedName("isFirstBillGenerated")
    private String isFirstBillGenerated;
    /**
     * This field is unannotated, so Gson reads the JSON key consent. Its element type comes from
     * the request package, and in the parcel it travels as an array between isFirstBillGenerated
     * and raceVal.
     */
    private MemberConsent[] consent;
    private String raceVal;
    private String ethnicityVal;
    private String landmarkEngagementStatus;
    private String delinquentMsgFlag;

    /**
     * The accessors for languageDesc sit above the field's declaration. Java does not care where
     * they are placed, and the field keeps its parcel slot right after delinquentMsgFlag.
     */
    public String getLanguageDesc() {
        return languageDesc;
    }

    public void setLanguageDesc(String languageDesc) {
        this.languageDesc = languageDesc;
    }

    private String languageDesc;
    private String spokenLangDesc;
    private String genderIdentityDesc;
    private String pronouns;
    private String sexualOrientation;

    /**
     * These four fields read short JSON keys that differ from their Java names. Within this class
     * they have getters but no setters, so Gson or the Parcel constructor fills them.
     */
    @SerializedName("bin")
    private String memberBin;
    @SerializedName("pcn")
    private String memberPcn;
    @SerializedName("pbmId")
    private String memberPbmId;
    @SerializedName("cvsPlanId")
    private String cvsPlanId;

    /**
     * This no-argument constructor lets Gson create the instance before assigning fields by
     * reflection. Every field therefore begins null, and any JSON key that is absent leaves its
     * field null.
     */
    public CoveragePlanMember() {
    }

    // Member identifier with the trailing suffix number cut off, if a suffix is set.
    public String getMemberIdentifierWithoutSuffix() {
        // Example: memberIdentifier "12345602" with suffix "02" gives a length of 8 minus 2, so
        // substring(0, 6) returns "123456". Only the suffix length matters, so a suffix of "99"
        // yields the same "123456".
        final String memberIdentifier = this.getMemberIdentifier();
        // When AppUtil.isBlank reports the suffix as blank, memberIdentifier is returned exactly
        // as stored, null included. With a non-blank suffix, a null memberIdentifier throws
        // NullPointerException. A suffix longer than the identifier makes substring throw
        // StringIndexOutOfBoundsException.
        return !AppUtil.isBlank(this.getMemberIdentifierSuffixNumber()) ?
                memberIdentifier.substring(0, memberIdentifier.length() - this.getMemberIdentifierSuffixNumber().length()) : memberIdentifier;
    }

    @Override
    public String toString() {
        // Arrays go through Arrays.toString so their elements print instead of the array identity.
        // Nested objects print through their own toString. Every field appears in the result,
        // including names, phone numbers, email and birth date, so whatever logs this string
        // records all of those values.
        return "CoveragePlanMember{" +
                "contactPoints=" + contactPoints +
                ", preferredChannels=" + Arrays.toString(preferredChannels) +
                ", notificationPreferences=" + Arrays.toString(notificationPreferences) +
                ", languagePreferences=" + Arrays.toString(languagePreferences) +
                ", isLoggedInMember='" + isLoggedInMember + '\'' +
                ", subscriberIdentifier='" + subscriberIdentifier + '\'' +
                ", memberIdentifierSuffixNumber='" + memberIdentifierSuffixNumber + '\'' +
                ", memberIdentifier='" + memberIdentifier + '\'' +
                ", memberFirstName='" + memberFirstName + '\'' +
                ", memberMiddleInitial='" + memberMiddleInitial + '\'' +
                ", memberLastName='" + memberLastName + '\'' +
                ", memberGenderCode='" + memberGenderCode + '\'' +
                ", memberDateOfBirth='" + memberDateOfBirth + '\'' +
                ", relationshipToSubscriberCode='" + relationshipToSubscriberCode + '\'' +
                ", relationshipToSubscriberDescription='" + relationshipToSubscriberDescription + '\'' +
                ", groupNumber='" + groupNumber + '\'' +
                ", groupName='" + groupName + '\'' +
                ", alternateMemberIdentifier='" + alternateMemberIdentifier + '\'' +
                ", memberLineOfBusinessCode='" + memberLineOfBusinessCode + '\'' +
                ", subgroupIdentifier='" + subgroupIdentifier + '\'' +
                ", subgroupName='" + subgroupName + '\'' +
                ", exchangeIndicator='" + exchangeIndicator + '\'' +
                ", aptcSubsidyIndicator='" + aptcSubsidyIndicator + '\'' +
                ", memberMaritalStatus='" + memberMaritalStatus + '\'' +
                ", memberWorkPhoneNumber='" + memberWorkPhoneNumber + '\'' +
                ", memberHomePhoneNumber='" + memberHomePhoneNumber + '\'' +
                ", memberFaxNumber='" + memberFaxNumber + '\'' +
                ", memberEmailAddress='" + memberEmailAddress + '\'' +
                ", billingSystem='" + billingSystem + '\'' +
                ", hasActedUponRenewal='" + hasActedUponRenewal + '\'' +
                ", isRestricted='" + isRestricted + '\'' +
                ", eligibleForAutoDelegation='" + eligibleForAutoDelegation + '\'' +
                ", isAutoDelegation='" + isAutoDelegation + '\'' +
                ", groupLineOfBusinessCode='" + groupLineOfBusinessCode + '\'' +
                ", productCode='" + productCode + '\'' +
                ", addresses=" + addresses +
                ", systemIdentifiers=" + systemIdentifiers +
                ", memberCoverageEligibilities=" + memberCoverageEligibilities +
                ", memberPrimaryCareProviders=" + memberPrimaryCareProviders +
                ", groupOfficeIndicatorInfo=" + groupOfficeIndicatorInfo +
                ", delegationDetails=" + delegationDetails +
                ", personalizationRules=" + personalizationRules +
                ", memberVbbInformation=" + memberVbbInformation +
                ", memberPreferences=" + memberPreferences +
                ", raceDesc='" + raceDesc + '\'' +
                ", ethnicityDesc='" + ethnicityDesc + '\'' +
                ", deferredPaymentOpted='" + deferredPaymentOpted + '\'' +
                ", wellvolutionFlag='" + wellvolutionFlag + '\'' +
                ", isMCSIGGroupMember='" + isMCSIGGroupMember + '\'' +
                ", isFirstBillGenerated='" + isFirstBillGenerated + '\'' +
                ", consent=" + Arrays.toString(consent) +
                ", landmarkEngagementStatus='" + landmarkEngagementStatus + '\'' +
                ", raceVal='" + raceVal + '\'' +
                ", ethnicityVal='" + ethnicityVal + '\'' +
                ", delinquentMsgFlag='" + delinquentMsgFlag + '\'' +
                ", languageDesc='" + languageDesc + '\'' +
                ", spokenLangDesc='" + spokenLangDesc + '\'' +
                ", genderIdentityDesc='" + genderIdentityDesc + '\'' +
                ", pronouns='" + pronouns + '\'' +
                ", sexualOrientation='" + sexualOrientation + '\'' +
                ", memberBin='" + memberBin + '\'' +
                ", memberPcn='" + memberPcn + '\'' +
                ", memberPbmId='" + memberPbmId + '\'' +
                ", cvsPlanId='" + cvsPlanId + '\'' +
                '}';
    }

    /**
     * Returning 0 declares that the flattened form holds no file descriptors, which is the only
     * case Parcelable's CONTENTS_FILE_DESCRIPTOR bit would flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Every write here needs a matching read at the same position in the Parcel constructor.
        // Parcel stores values without tags, so adding, removing or reordering on one side alone
        // shifts every later read onto the wrong value. writeParcelable records the object's class
        // name, or a null marker, before its contents, which lets readParcelable rebuild the right
        // type.
        dest.writeParcelable(this.contactPoints, flags);
        // writeParcelableArray also writes a marker for null arrays, keeping reads aligned
        dest.writeParcelableArray(this.preferredChannels, flags);
        dest.writeParcelableArray(this.notificationPreferences, flags);
        dest.writeParcelableArray(this.languagePreferences, flags);
        // writeString accepts null and records it, so readString gives back null. A string missing
        // from the JSON therefore stays null after a round trip.
        dest.writeString(this.isLoggedInMember);
        dest.writeString(this.subscriberIdentifier);
        dest.writeString(this.memberIdentifierSuffixNumber);
        dest.writeString(this.memberIdentifier);
        dest.writeString(this.memberFirstName);
        dest.writeString(this.memberMiddleInitial);
        dest.writeString(this.memberLastName);
        dest.writeString(this.memberGenderCode);
        dest.writeString(this.memberDateOfBirth);
        dest.writeString(this.relationshipToSubscriberCode);
        dest.writeString(this.relationshipToSubscriberDescription);
        dest.writeString(this.groupNumber);
        dest.writeString(this.groupName);
        dest.writeString(this.alternateMemberIdentifier);
        dest.writeString(this.memberLineOfBusinessCode);
        dest.writeString(this.subgroupIdentifier);
        dest.writeString(this.subgroupName);
        dest.writeString(this.exchangeIndicator);
        dest.writeString(this.aptcSubsidyIndicator);
        dest.writeString(this.memberMaritalStatus);
        dest.writeString(this.memberWorkPhoneNumber);
        dest.writeString(this.memberHomePhoneNumber);
        dest.writeString(this.memberFaxNumber);
        dest.writeString(this.memberEmailAddress);
        dest.writeString(this.billingSystem);
        dest.writeString(this.hasActedUponRenewal);
        dest.writeString(this.isRestricted);
        dest.writeString(this.eligibleForAutoDelegation);
        dest.writeString(this.isAutoDelegation);
        dest.writeString(this.groupLineOfBusinessCode);
        dest.writeString(this.productCode);
        // The nested objects go in one block after productCode. Each object's own writeToParcel
        // decides its layout, and the flags are passed along unchanged.
        dest.writeParcelable(this.addresses, flags);
        dest.writeParcelable(this.systemIdentifiers, flags);
        dest.writeParcelable(this.memberCoverageEligibilities, flags);
        dest.writeParcelable(this.memberPrimaryCareProviders, flags);
        dest.writeParcelable(this.groupOfficeIndicatorInfo, flags);
        dest.writeParcelable(this.delegationDetails, flags);
        dest.writeParcelable(this.personalizationRules, flags);
        dest.writeParcelable(this.memberVbbInformation, flags);
        dest.writeParcelable(this.memberPreferences, flags);
        dest.writeString(this.raceDesc);
        dest.writeString(this.ethnicityDesc);
        dest.writeString(this.deferredPaymentOpted);
        dest.writeString(this.wellvolutionFlag);
        dest.writeString(this.isMCSIGGroupMember);
        dest.writeString(this.isFirstBillGenerated);
        // The consent array sits between two runs of strings. Moving this write means moving the
        // matching readParcelableArray in the constructor as well.
        dest.writeParcelableArray(this.consent, flags);
        dest.writeString(this.raceVal);
        dest.writeString(this.ethnicityVal);
        dest.writeString(this.landmarkEngagementStatus);
        dest.writeString(this.delinquentMsgFlag);
        dest.writeString(this.languageDesc);
        dest.writeString(this.spokenLangDesc);
        dest.writeString(this.genderIdentityDesc);
        dest.writeString(this.pronouns);
        dest.writeString(this.sexualOrientation);
        dest.writeString(this.memberBin);
        dest.writeString(this.memberPcn);
        dest.writeString(this.memberPbmId);
        // cvsPlanId is the last value written. A new field needs a write appended here and a read
        // appended at the end of the Parcel constructor, in the same relative order.
        dest.writeString(this.cvsPlanId);
    }

    /**
     * Rebuilds an instance by reading values in exactly the sequence writeToParcel wrote them, one
     * read per field. It is normally reached through CREATOR. Any field that was null when written
     * comes back null.
     */
    public CoveragePlanMember(final Parcel these) {
        // readParcelable uses the class loader passed here to load the concrete class whose name
        // was written. That loader must be able to see the type.
        this.contactPoints = these.readParcelable(ContactPoints.class.getClassLoader());
        // readParcelableArray returns a Parcelable[], which cannot be cast to PreferredChannel[].
        // Arrays.copyOf therefore builds a correctly typed array of the same length, and it throws
        // ArrayStoreException if an element is of another type.
        final Parcelable[] parcelables = these.readParcelableArray(PreferredChannel.class.getClassLoader());
        // A null result leaves the field at its default null. An empty array comes back as a
        // zero-length typed array, so null and empty stay distinct through the parcel.
        if (parcelables != null) {
            this.preferredChannels = Arrays.copyOf(parcelables, parcelables.length, PreferredChannel[].class);
        }
        // Notification preferences use the same read-then-retype pattern. Each array read consumes
        // the next array in the written order.
        final Parcelable[] notificationParcelables = these.readParcelableArray(NotificationPreference.class.getClassLoader());
        if (notificationParcelables != null) {
            this.notificationPreferences = Arrays.copyOf(notificationParcelables, notificationParcelables.length, NotificationPreference[].class);
        }
        final Parcelable[] languageParcelables = these.readParcelableArray(LanguagePreferences.class.getClassLoader());
        if (languageParcelables != null) {
            this.languagePreferences = Arrays.copyOf(languageParcelables, languageParcelables.length, LanguagePreferences[].class);
        }
        // The plain strings follow here in the order they were written. readString returns null
        // wherever null was written.
        this.isLoggedInMember = these.readString();
        this.subscriberIdentifier = these.readString();
        this.memberIdentifierSuffixNumber = these.readString();
        this.memberIdentifier = these.readString();
        this.memberFirstName = these.readString();
        this.memberMiddleInitial = these.readString();
        this.memberLastName = these.readString();
        this.memberGenderCode = these.readString();
        this.memberDateOfBirth = these.readString();
        this.relationshipToSubscriberCode = these.readString();
        this.relationshipToSubscriberDescription = these.readString();
        this.groupNumber = these.readString();
        this.groupName = these.readString();
        this.alternateMemberIdentifier = these.readString();
        this.memberLineOfBusinessCode = these.readString();
        this.subgroupIdentifier = these.readString();
        this.subgroupName = these.readString();
        this.exchangeIndicator = these.readString();
        this.aptcSubsidyIndicator = these.readString();
        this.memberMaritalStatus = these.readString();
        this.memberWorkPhoneNumber = these.readString();
        this.memberHomePhoneNumber = these.readString();
        this.memberFaxNumber = these.readString();
        this.memberEmailAddress = these.readString();
        this.billingSystem = these.readString();
        this.hasActedUponRenewal = these.readString();
        this.isRestricted = these.readString();
        this.eligibleForAutoDelegation = these.readString();
        this.isAutoDelegation = these.readString();
        this.groupLineOfBusinessCode = these.readString();
        this.productCode = these.readString();
        // The nested objects are read back in the same block order they were written, with
        // addresses first and memberPreferences last.
        this.addresses = these.readParcelable(Addresses.class.getClassLoader());
        this.systemIdentifiers = these.readParcelable(CoverageSystemIdentifier.class.getClassLoader());
        this.memberCoverageEligibilities = these.readParcelable(MemberCoverageEligibilities.class.getClassLoader());
        this.memberPrimaryCareProviders = these.readParcelable(MemberPrimaryCareProviders.class.getClassLoader());
        this.groupOfficeIndicatorInfo = these.readParcelable(GroupOfficeIndicatiorInfo.class.getClassLoader());
        this.delegationDetails = these.readParcelable(DelegationDetails.class.getClassLoader());
        this.personalizationRules = these.readParcelable(PersonalizationRules.class.getClassLoader());
        this.memberVbbInformation = these.readParcelable(MemberVbbInformation.class.getClassLoader());
        this.memberPreferences = these.readParcelable(MemberPreferences.class.getClassLoader());
        this.raceDesc = these.readString();
        this.ethnicityDesc = these.readString();
        this.deferredPaymentOpted = these.readString();
        this.wellvolutionFlag = these.readString();
        this.isMCSIGGroupMember = these.readString();
        this.isFirstBillGenerated = these.readString();
        // Consent is retyped to MemberConsent[] the same way as the preference arrays. Without
        // this read, raceVal would start reading the array's data.
        final Parcelable[] consentParcelables = these.readParcelableArray(MemberConsent.class.getClassLoader());
        if (consentParcelables != null) {
            this.consent = Arrays.copyOf(consentParcelables, consentParcelables.length, MemberConsent[].class);
        }
        this.raceVal = these.readString();
        this.ethnicityVal = these.readString();
        this.landmarkEngagementStatus = these.readString();
        this.delinquentMsgFlag = these.readString();
        this.languageDesc = these.readString();
        this.spokenLangDesc = these.readString();
        this.genderIdentityDesc = these.readString();
        this.pronouns = these.readString();
        this.sexualOrientation = these.readString();
        // The last four reads restore the values Gson took from the bin, pcn, pbmId and cvsPlanId
        // keys.
        this.memberBin = these.readString();
        this.memberPcn = these.readString();
        this.memberPbmId = these.readString();
        this.cvsPlanId = these.readString();

    }

    /**
     * Android's parcel machinery looks up this public static field named CREATOR by reflection
     * when unparcelling the class, so its name and modifiers must stay as they are.
     * createFromParcel simply delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<CoveragePlanMember> CREATOR = new Parcelable.Creator<CoveragePlanMember>() {
        @Override
        public CoveragePlanMember createFromParcel(final Parcel source) {
            return new CoveragePlanMember(source);
        }

        @Override
        public CoveragePlanMember[] newArray(final int size) {
            // newArray only allocates a typed array of the requested size, filled with nulls. The
            // caller fills in the elements.
            return new CoveragePlanMember[size];
        }
    };

    public ContactPoints getContactPoints() {
        return contactPoints;
    }

    /**
     * Returns the stored array itself, so a caller's changes to its slots show up in this object.
     * The result is null when the JSON had no preferredChannel key.
     */
    public PreferredChannel[] getPreferredChannels() {
        return preferredChannels;
    }

    public NotificationPreference[] getNotificationPreferences() {
        return notificationPreferences;
    }

    public LanguagePreferences[] getLanguagePreferences() {
        return languagePreferences;
    }

    public String getIsLoggedInMember() {
        return isLoggedInMember;
    }

    public String getSubscriberIdentifier() {
        return subscriberIdentifier;
    }

    /**
     * The length of this value is what getMemberIdentifierWithoutSuffix strips from the end of
     * memberIdentifier.
     */
    public String getMemberIdentifierSuffixNumber() {
        return memberIdentifierSuffixNumber;
    }

    /**
     * Returns the raw identifier, including any suffix. getMemberIdentifierWithoutSuffix gives the
     * shortened form.
     */
    public String getMemberIdentifier() {
        return memberIdentifier;
    }

    public String getMemberFirstName() {
        return memberFirstName;
    }

    public String getMemberMiddleInitial() {
        return memberMiddleInitial;
    }

    public String getMemberLastName() {
        return memberLastName;
    }

    public String getMemberGenderCode() {
        return memberGenderCode;
    }

    public String getMemberDateOfBirth() {
        return memberDateOfBirth;
    }

    public String getRelationshipToSubscriberCode() {
        return relationshipToSubscriberCode;
    }

    public String getRelationshipToSubscriberDescription() {
        return relationshipToSubscriberDescription;
    }

    public String getGroupNumber() {
        return groupNumber;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getAlternateMemberIdentifier() {
        return alternateMemberIdentifier;
    }

    public String getMemberLineOfBusinessCode() {
        return memberLineOfBusinessCode;
    }

    public String getSubgroupIdentifier() {
        return subgroupIdentifier;
    }

    public String getSubgroupName() {
        return subgroupName;
    }

    public String getExchangeIndicator() {
        return exchangeIndicator;
    }

    public String getAptcSubsidyIndicator() {
        return aptcSubsidyIndicator;
    }

    public String getMemberMaritalStatus() {
        return memberMaritalStatus;
    }

    public String getMemberWorkPhoneNumber() {
        return memberWorkPhoneNumber;
    }

    public String getMemberHomePhoneNumber() {
        return memberHomePhoneNumber;
    }

    public String getMemberFaxNumber() {
        return memberFaxNumber;
    }

    public String getMemberEmailAddress() {
        return memberEmailAddress;
    }

    public String getBillingSystem() {
        return billingSystem;
    }

    public String getHasActedUponRenewal() {
        return hasActedUponRenewal;
    }

    public String getIsRestricted() {
        return isRestricted;
    }

    public String getEligibleForAutoDelegation() {
        return eligibleForAutoDelegation;
    }

    public String getIsAutoDelegation() {
        return isAutoDelegation;
    }

    public String getGroupLineOfBusinessCode() {
        return groupLineOfBusinessCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public Addresses getAddresses() {
        return addresses;
    }

    public com.zalderen.bsca.cem.data.model.response.SystemIdentifier getSystemIdentifiers() {
        return systemIdentifiers;
    }

    public MemberCoverageEligibilities getMemberCoverageEligibilities() {
        return memberCoverageEligibilities;
    }

    public MemberPrimaryCareProviders getMemberPrimaryCareProviders() {
        return memberPrimaryCareProviders;
    }

    public GroupOfficeIndicatiorInfo getGroupOfficeIndicatorInfo() {
        return groupOfficeIndicatorInfo;
    }

    public DelegationDetails getDelegationDetails() {
        return delegationDetails;
    }

    public PersonalizationRules getPersonalizationRules() {
        return personalizationRules;
    }

    public MemberVbbInformation getMemberVbbInformation() {
        return memberVbbInformation;
    }

    public MemberPreferences getMemberPreferences() {
        return memberPreferences;
    }

    public String getRaceDesc() {
        return raceDesc;
    }

    public String getEthnicityDesc() {
        return ethnicityDesc;
    }

    public String getDeferredPaymentOpted() {
        return deferredPaymentOpted;
    }

    public String getWellvolutionFlag() {
        return wellvolutionFlag;
    }

    /**
     * Returns the string Gson read from the JSON key mcsigGroupFlag.
     */
    public String getIsMCSIGGroupMember() {
        return isMCSIGGroupMember;
    }

    public String getIsFirstBillGenerated() {
        return isFirstBillGenerated;
    }

    /**
     * Returns the stored consent array without copying it. The result is null when the response
     * carried no consent key and no setter assigned one.
     */
    public MemberConsent[] getConsent() {
        return consent;
    }

    public String getRaceVal() {
        return raceVal;
    }

    public String getEthnicityVal() {
        return ethnicityVal;
    }

    public String getLandmarkEngagementStatus() {
        return landmarkEngagementStatus;
    }

    public String getDelinquentMsgFlag() {
        return delinquentMsgFlag;
    }

    public String getSpokenLangDesc() {
        return spokenLangDesc;
    }

    public String getGenderIdentityDesc() {
        return genderIdentityDesc;
    }

    public String getPronouns() {
        return pronouns;
    }

    public String getSexualOrientation() {
        return sexualOrientation;
    }

    /**
     * Returns the string Gson read from the JSON key bin.
     */
    public String getMemberBin() {
        return memberBin;
    }

    public String getMemberPcn() {
        return memberPcn;
    }

    public String getMemberPbmId() {
        return memberPbmId;
    }

    public String getCvsPlanId() {
        return cvsPlanId;
    }

    /**
     * Setters assign without checks or copies. A value set here appears in the next writeToParcel
     * and toString.
     */
    public void setContactPoints(final ContactPoints contactPoints) {
        this.contactPoints = contactPoints;
    }

    /**
     * The array is stored by reference, so later edits to it by the caller also change this
     * object.
     */
    public void setPreferredChannels(final PreferredChannel[] preferredChannels) {
        this.preferredChannels = preferredChannels;
    }

    public void setNotificationPreferences(final NotificationPreference[] notificationPreferences) {
        this.notificationPreferences = notificationPreferences;
    }

    public void setLanguagePreferences(final LanguagePreferences[] languagePreferences) {
        this.languagePreferences = languagePreferences;
    }

    public void setIsLoggedInMember(final String isLoggedInMember) {
        this.isLoggedInMember = isLoggedInMember;
    }

    public void setSubscriberIdentifier(final String subscriberIdentifier) {
        this.subscriberIdentifier = subscriberIdentifier;
    }

    /**
     * Changing the suffix changes how many characters getMemberIdentifierWithoutSuffix removes.
     * Set it together with setMemberIdentifier so the suffix is never longer than the identifier.
     */
    public void setMemberIdentifierSuffixNumber(final String memberIdentifierSuffixNumber) {
        this.memberIdentifierSuffixNumber = memberIdentifierSuffixNumber;
    }

    /**
     * Pairs with setMemberIdentifierSuffixNumber. A null identifier combined with a non-blank
     * suffix makes getMemberIdentifierWithoutSuffix throw.
     */
    public void setMemberIdentifier(final String memberIdentifier) {
        this.memberIdentifier = memberIdentifier;
    }

    public void setMemberFirstName(final String memberFirstName) {
        this.memberFirstName = memberFirstName;
    }

    public void setMemberMiddleInitial(final String memberMiddleInitial) {
        this.memberMiddleInitial = memberMiddleInitial;
    }

    public void setMemberLastName(final String memberLastName) {
        this.memberLastName = memberLastName;
    }

    public void setMemberGenderCode(final String memberGenderCode) {
        this.memberGenderCode = memberGenderCode;
    }

    public void setMemberDateOfBirth(final String memberDateOfBirth) {
        this.memberDateOfBirth = memberDateOfBirth;
    }

    public void setRelationshipToSubscriberCode(final String relationshipToSubscriberCode) {
        this.relationshipToSubscriberCode = relationshipToSubscriberCode;
    }

    public void setRelationshipToSubscriberDescription(final String relationshipToSubscriberDescription) {
        this.relationshipToSubscriberDescription = relationshipToSubscriberDescription;
    }

    public void setGroupNumber(final String groupNumber) {
        this.groupNumber = groupNumber;
    }

    public void setGroupName(final String groupName) {
        this.groupName = groupName;
    }

    public void setAlternateMemberIdentifier(final String alternateMemberIdentifier) {
        this.alternateMemberIdentifier = alternateMemberIdentifier;
    }

    public void setMemberLineOfBusinessCode(final String memberLineOfBusinessCode) {
        this.memberLineOfBusinessCode = memberLineOfBusinessCode;
    }

    public void setSubgroupIdentifier(final String subgroupIdentifier) {
        this.subgroupIdentifier = subgroupIdentifier;
    }

    public void setSubgroupName(final String subgroupName) {
        this.subgroupName = subgroupName;
    }

    public void setExchangeIndicator(final String exchangeIndicator) {
        this.exchangeIndicator = exchangeIndicator;
    }

    public void setAptcSubsidyIndicator(final String aptcSubsidyIndicator) {
        this.aptcSubsidyIndicator = aptcSubsidyIndicator;
    }

    public void setMemberMaritalStatus(final String memberMaritalStatus) {
        this.memberMaritalStatus = memberMaritalStatus;
    }

    public void setMemberWorkPhoneNumber(final String memberWorkPhoneNumber) {
        this.memberWorkPhoneNumber = memberWorkPhoneNumber;
    }

    public void setMemberHomePhoneNumber(final String memberHomePhoneNumber) {
        this.memberHomePhoneNumber = memberHomePhoneNumber;
    }

    public void setMemberFaxNumber(final String memberFaxNumber) {
        this.memberFaxNumber = memberFaxNumber;
    }

    public void setMemberEmailAddress(final String memberEmailAddress) {
        this.memberEmailAddress = memberEmailAddress;
    }

    public void setBillingSystem(final String billingSystem) {
        this.billingSystem = billingSystem;
    }

    public void setHasActedUponRenewal(final String hasActedUponRenewal) {
        this.hasActedUponRenewal = hasActedUponRenewal;
    }

    public void setIsRestricted(final String isRestricted) {
        this.isRestricted = isRestricted;
    }

    public void setEligibleForAutoDelegation(final String eligibleForAutoDelegation) {
        this.eligibleForAutoDelegation = eligibleForAutoDelegation;
    }

    public void setIsAutoDelegation(final String isAutoDelegation) {
        this.isAutoDelegation = isAutoDelegation;
    }

    public void setGroupLineOfBusinessCode(final String groupLineOfBusinessCode) {
        this.groupLineOfBusinessCode = groupLineOfBusinessCode;
    }

    public void setProductCode(final String productCode) {
        this.productCode = productCode;
    }

    public void setAddresses(final Addresses addresses) {
        this.addresses = addresses;
    }

    public void setSystemIdentifiers(final com.zalderen.bsca.cem.data.model.response.SystemIdentifier systemIdentifiers) {
        this.systemIdentifiers = systemIdentifiers;
    }

    public void setMemberCoverageEligibilities(final MemberCoverageEligibilities memberCoverageEligibilities) {
        this.memberCoverageEligibilities = memberCoverageEligibilities;
    }

    public void setMemberPrimaryCareProviders(final MemberPrimaryCareProviders memberPrimaryCareProviders) {
        this.memberPrimaryCareProviders = memberPrimaryCareProviders;
    }

    public void setGroupOfficeIndicatorInfo(final GroupOfficeIndicatiorInfo groupOfficeIndicatorInfo) {
        this.groupOfficeIndicatorInfo = groupOfficeIndicatorInfo;
    }

    public void setDelegationDetails(final DelegationDetails delegationDetails) {
        this.delegationDetails = delegationDetails;
    }

    public void setPersonalizationRules(final PersonalizationRules personalizationRules) {
        this.personalizationRules = personalizationRules;
    }

    public void setMemberVbbInformation(final MemberVbbInformation memberVbbInformation) {
        this.memberVbbInformation = memberVbbInformation;
    }

    public void setMemberPreferences(final MemberPreferences memberPreferences) {
        this.memberPreferences = memberPreferences;
    }

    public void setRaceDesc(final String raceDesc) {
        this.raceDesc = raceDesc;
    }

    public void setEthnicityDesc(final String ethnicityDesc) {
        this.ethnicityDesc = ethnicityDesc;
    }

    public void setDeferredPaymentOpted(final String deferredPaymentOpted) {
        this.deferredPaymentOpted = deferredPaymentOpted;
    }

    public void setWellvolutionFlag(final String wellvolutionFlag) {
        this.wellvolutionFlag = wellvolutionFlag;
    }

    /**
     * Sets the field that Gson otherwise fills from mcsigGroupFlag. The stored string is what gets
     * parcelled and printed.
     */
    public void setIsMCSIGGroupMember(final String isMCSIGGroupMember) {
        this.isMCSIGGroupMember = isMCSIGGroupMember;
    }

    public void setIsFirstBillGenerated(final String isFirstBillGenerated) {
        this.isFirstBillGenerated = isFirstBillGenerated;
    }

    /**
     * The array is stored by reference, not copied. A null here is written as a null array and
     * read back as null by the Parcel constructor.
     */
    public void setConsent(final MemberConsent[] consent) {
        this.consent = consent;
    }

    public void setRaceVal(final String raceVal) {
        this.raceVal = raceVal;
    }

    public void setEthnicityVal(final String ethnicityVal) {
        this.ethnicityVal = ethnicityVal;
    }

    public void setLandmarkEngagementStatus(final String landmarkEngagementStatus) {
        this.landmarkEngagementStatus = landmarkEngagementStatus;
    }

    public void setDelinquentMsgFlag(final String delinquentMsgFlag) {
        this.delinquentMsgFlag = delinquentMsgFlag;
    }

    public void setSpokenLangDesc(final String spokenLangDesc) {
        this.spokenLangDesc = spokenLangDesc;
    }

    public void setGenderIdentityDesc(final String genderIdentityDesc) {
        this.genderIdentityDesc = genderIdentityDesc;
    }

    public void setPronouns(final String pronouns) {
        this.pronouns = pronouns;
    }

    /**
     * Like the other setters, this stores the string as given, including null or empty, and the
     * value is parcelled in its slot after pronouns.
     */
    public void setSexualOrientation(final String sexualOrientation) {
        this.sexualOrientation = sexualOrientation;
    }
}
