/*
 * Holds the signed-in member's profile and coverage data in one Parcelable object, shared through
 * a lazily created instance that getInstance() returns. populateData walks a coverage response and
 * picks the first logged-in, non-restricted plan member. It merges in the cached global profile,
 * then turns each recent coverage eligibility into plan fields and line-of-business flags, and
 * medical data wins over dental and R entries. It also writes network and plan codes to
 * SearchFilters and the session store. populateFromSession reruns this from the cached coverage
 * response, clear() blanks the state, and the Parcel constructor must read fields in the order
 * writeToParcel writes them.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.updatePreferences.MemberConsent;
import com.zalderen.bsca.cem.data.model.response.Addresses;
import com.zalderen.bsca.cem.data.model.response.BscContactInfo;
import com.zalderen.bsca.cem.data.model.response.ContactPoint;
import com.zalderen.bsca.cem.data.model.response.ContactPoints;
import com.zalderen.bsca.cem.data.model.response.CoveragePlanMember;
import com.zalderen.bsca.cem.data.model.response.CoverageResponse;
import com.zalderen.bsca.cem.data.model.response.DelegationDetails;
import com.zalderen.bsca.cem.data.model.response.GroupOfficeIndicatiorInfo;
import com.zalderen.bsca.cem.data.model.response.LanguagePreferences;
import com.zalderen.bsca.cem.data.model.response.MemberCoverageEligibilities;
import com.zalderen.bsca.cem.data.model.response.MemberCoverageEligibility;
import com.zalderen.bsca.cem.data.model.response.MemberPrimaryCareProvider;
import com.zalderen.bsca.cem.data.model.response.NotificationPreference;
import com.zalderen.bsca.cem.data.model.response.PlanNetworkInfos;
import com.zalderen.bsca.cem.data.model.response.PreferredChannel;
import com.zalderen.bsca.cem.data.model.response.PrimaryCareProvider;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.Eligibility;
import com.zalderen.bsca.cem.data.model.response.globalprofileresponse.GlobalProfileResponse;
import com.zalderen.bsca.cem.data.model.response.globalprofileresponse.ProfilePlanMember;
import com.zalderen.bsca.cem.util.SearchFilters;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.logging.LoggerProvider;

import org.json.JSONObject;

import app.analytics.props.PrefStoreProvider;

/**
 * The logger used in the methods below is not declared in this class, so it reaches the code
 * through the LoggerProvider interface. Because the class is Parcelable, an instance can travel
 * between Android components as long as the Parcel constructor and writeToParcel stay in step
 * field by field.
 */
public class MemberInfo implements Parcelable, LoggerProvider {

    /**
     * Instance field used only as the tag for log calls. It is also printed by toString, but it is
     * never written to a Parcel because it is final and set at construction.
     */
    private final String TAG = MemberInfo.class.getSimpleName();
    /**
     * Comma-separated list that populateData splits and checks with List.contains, so a group
     * number must equal one entry exactly, including case. A lower-case copy of a listed value, or
     * a null group number, yields false for the internal-member flag.
     */
    private final String INTERNAL_GROUPS = "W0051414,W0052055";

    private String mbrNum;
    private String mbrFirstName;
    private String memberMiddleInitial;
    private String mbrLastName;
    private String srcSysCd;
    private String personIdNum;
    private String svcExternalUserId;
    private String svcExternalUserType;
    private String emailAddress;
    /**
     * Date of birth copied from the logged-in coverage member. populateData passes it to
     * AppUtil.isOlderThanYears when it decides whether an E category eligibility counts as dental,
     * so it must be set before the eligibility loop runs.
     */
    private String birthDate;
    /**
     * Date of birth from the global profile response, cut to its first ten characters. It is kept
     * apart from birthDate, and the two are filled from different responses.
     */
    private String memDOB;
    private String grpBlgUnitNum;
    private String relationshipDesc;
    private String isShiftFlag;
    private String legacyId;
    private String prodId;
    private String noOfMembers;
    private String tierTypeCd;
    private String planTypeCode;
    private String pcpRequiredIndicator;
    private String mbrSrvcsPrtyId;
    private boolean isHEQ;
    private boolean isDentalOnlyPlan;
    private boolean isMedicalCoverage;
    private boolean isASO;
    private boolean isAsoff;
    private boolean isSa;
    private boolean isSaPlus;
    private boolean isIFP;
    private boolean isMedSupp;
    private boolean isPcpEnabled;
    private boolean isDentalCoverage;
    private boolean isVisionCoverage;
    private boolean isValraLio;
    private String subgroupIdentifier;
    private String subscriberIdentifier;
    /**
     * Holds the literal "ACTIVE" or "INACTIVE" once populateData sets it. If no recent eligibility
     * reaches a branch that sets it, the value stays at whatever it was before, which is null
     * after clear().
     */
    private String coverageStatus;
    private String itsPrefix;
    private String rxCoverageCode;
    private String eligibilityEffectiveDate;
    private String eligibilityTerminationDate;
    private String dentalEligibilityEffectiveDate;
    private String consumerPlanName;
    private String memberHomePhoneNumber;
    private String userName;
    /**
     * Starts at zero and is only replaced when a matching global profile member has a numeric
     * unread count. A parse failure leaves the previous count in place.
     */
    private int unreadMessageCount = 0;
    private String dentalRiderCd;
    private String visionRiderCd;
    private String internalPlanName;
    private String memberGenderCode;
    private String groupNumber;
    private String groupName;
    private String planEntryDate;
    private String productCategoryCode;
    private boolean isSmallGroupInd;
    private boolean isCoreInd;
    private boolean isPremierInd;
    private boolean isInternalMember;
    private boolean isFehBPMember;

    private boolean isCalpersMember;
    private boolean isFepppoMember;
    private boolean isCcpoa;
    private boolean grandFatherPlanInd;
    private boolean isPDP;
    private boolean isIMAPD;
    private boolean isGMAPD;
    private boolean isGMAOPPO;
    private boolean isIPDP;
    private boolean isDual;
    private boolean isMCSIGGroupMember;
    private boolean isFirstBillGenerated;
    private String classPlanId;
    private String dentalPlanId;
    private String medSuppPlanName;
    private String benefitNumber;
    private PlanNetworkInfos planNetworkInfos;
    private String billingSystem;
    private Addresses addresses;
    private DelegationDetails delegationDetails;
    private ContactPoints contactPoints;
    private String exchangeIndicator;
    private PreferredChannel[] preferredChannels;
    private NotificationPreference[] notificationPreferences;
    private boolean hasActedUponRenewal;
    private String recentRenewalAction;
    private String eligibleForAutoDelegation;
    private String relationshipCode;
    private String isRestricted;
    private LanguagePreferences[] languagePreferences;
    private boolean isDentalFutureEffective;
    private String raceDesc;
    private String ethnicityDesc;
    private String languageDesc;
    private String spokenLangDesc;
    private String genderIdentityDesc;
    private String pronouns;
    private String sexualOrientation;
    private String planDescription;
    private boolean promiseSanDiego;
    private boolean promiseLosAngles;
    private String deferredPaymentOpted;
    private PrimaryCareProvider currentPCP;
    private PrimaryCareProvider futurePCP;
    private boolean isWellvolutionFlag;
    private String memberIdentifier;
    private String isMyStrength;
    private String lobIndicator;
    private CoveragePlanMember[] familyMembers;
    /**
     * An empty string here means no vendor was found. getVisionVendor then derives one from
     * isVisionCoverage, and clear() resets this to "" rather than null so that the same fallback
     * applies.
     */
    private String visionVendor = "";
    /**
     * Holds the last dental eligibility object seen by populateData. It is separate from the
     * isDentalCoverage boolean, and each has its own setDentalCoverage overload.
     */
    private MemberCoverageEligibility dentalCoverage;
    private MemberCoverageEligibility visionCoverage;
    /**
     * Set only when a medical eligibility is active today and flagged with the matching indicator.
     * It is kept apart from the isValraLio boolean.
     */
    private MemberCoverageEligibility valraLio;
    private GroupOfficeIndicatiorInfo groupOfficeIndicatiorInfo;
    private MemberConsent[] consents;
    private boolean hasCareGaps;
    private String medicareSubCategory;
    private String mbrBin;
    private String mbrPcn;
    private String mbrPbmId;
    private String mbrCvsPlanId;
    private String bscEmailVerificationTimestamp;
    private String bscUId;

    /**
     * Rebuilds an instance from a Parcel by reading values in exactly the order writeToParcel
     * wrote them. Any shift in order or type corrupts every later field. Booleans come back from
     * one byte each, where any non-zero byte reads as true. Fields that writeToParcel does not
     * write come back at their defaults: exchangeIndicator, familyMembers, consents,
     * groupOfficeIndicatiorInfo, isTaxInformationAvailable and the two promise flags.
     * getCustomerServicePhoneNumber on a rebuilt copy therefore falls back to its fixed number.
     */
    public MemberInfo(Parcel in) {
        mbrNum = in.readString();
        mbrFirstName = in.readString();
        memberMiddleInitial = in.readString();
        mbrLastName = in.readString();
        srcSysCd = in.readString();
        personIdNum = in.readString();
        svcExternalUserId = in.readString();
        svcExternalUserType = in.readString();
        emailAddress = in.readString();
        birthDate = in.readString();
        memDOB = in.readString();
        grpBlgUnitNum = in.readString();
        relationshipDesc = in.readString();
        isShiftFlag = in.readString();
        legacyId = in.readString();
        prodId = in.readString();
        noOfMembers = in.readString();
        tierTypeCd = in.readString();
        planTypeCode = in.readString();
        pcpRequiredIndicator = in.readString();
        mbrSrvcsPrtyId = in.readString();
        isHEQ = in.readByte() != 0;
        isDentalOnlyPlan = in.readByte() != 0;
        isMedicalCoverage = in.readByte() != 0;
        isASO = in.readByte() != 0;
        isAsoff = in.readByte() != 0;
        isSa = in.readByte() != 0;
        isSaPlus = in.readByte() != 0;
        isIFP = in.readByte() != 0;
        isMedSupp = in.readByte() != 0;
        isPcpEnabled = in.readByte() != 0;
        isDentalCoverage = in.readByte() != 0;
        isVisionCoverage = in.readByte() != 0;
        isValraLio = in.readByte() != 0;
        subgroupIdentifier = in.readString();
        subscriberIdentifier = in.readString();
        coverageStatus = in.readString();
        itsPrefix = in.readString();
        rxCoverageCode = in.readString();
        eligibilityEffectiveDate = in.readString();
        dentalEligibilityEffectiveDate = in.readString();
        consumerPlanName = in.readString();
        memberHomePhoneNumber = in.readString();
        userName = in.readString();
        // The only int in the stream, read with readInt to match the writeInt call at the same
        // position on the write side.
        unreadMessageCount = in.readInt();
        dentalRiderCd = in.readString();
        visionRiderCd = in.readString();
        internalPlanName = in.readString();
        memberGenderCode = in.readString();
        groupNumber = in.readString();
        groupName = in.readString();
        planEntryDate = in.readString();
        productCategoryCode = in.readString();
        isSmallGroupInd = in.readByte() != 0;
        isCoreInd = in.readByte() != 0;
        isPremierInd = in.readByte() != 0;
        isInternalMember = in.readByte() != 0;
        isFehBPMember = in.readByte() != 0;
        isCalpersMember = in.readByte() != 0;
        isFepppoMember = in.readByte() != 0;
        isCcpoa = in.readByte() != 0;
        grandFatherPlanInd = in.readByte() != 0;
        isPDP = in.readByte() != 0;
        isIMAPD = in.readByte() != 0;
        isGMAPD = in.readByte() != 0;
        isGMAOPPO = in.readByte() != 0;
        isIPDP = in.readByte() != 0;
        isDual = in.readByte() != 0;
        isMCSIGGroupMember = in.readByte() != 0;
        isFirstBillGenerated = in.readByte() != 0;
        classPlanId = in.readString();
        dentalPlanId = in.readString();
        medSuppPlanName = in.readString();
        benefitNumber = in.readString();
        // readParcelable needs a class loader so it can find the class whose name was written
        // ahead of the object's contents. A null written by writeParcelable comes back as null.
        planNetworkInfos = in.readParcelable(PlanNetworkInfos.class.getClassLoader());
        billingSystem = in.readString();
        addresses = in.readParcelable(Addresses.class.getClassLoader());
        delegationDetails = in.readParcelable(DelegationDetails.class.getClassLoader());
        visionVendor = in.readString();
        eligibilityTerminationDate = in.readString();
        contactPoints = in.readParcelable(ContactPoint.class.getClassLoader());
        // Each typed field has its own parcelable array, which is read and copied into that field.
        // Arrays.copyOf with a target array type throws ArrayStoreException when an element is not
        // of that type.
        Parcelable p[] = in.readParcelableArray(PreferredChannel.class.getClassLoader());
        if (p != null) {
            preferredChannels = Arrays.copyOf(p, p.length, PreferredChannel[].class);
        }
        // The same variable p is reused for each array read, so each block must copy p before the
        // next readParcelableArray replaces it.
        p = in.readParcelableArray(NotificationPreference.class.getClassLoader());
        if (p != null) {
            notificationPreferences = Arrays.copyOf(p, p.length, NotificationPreference[].class);
        }
        hasActedUponRenewal = in.readByte() != 0;
        recentRenewalAction = in.readString();
        eligibleForAutoDelegation = in.readString();
        relationshipCode = in.readString();
        isRestricted = in.readString();
        p = in.readParcelableArray(LanguagePreferences.class.getClassLoader());
        if (p != null) {
            languagePreferences = Arrays.copyOf(p, p.length, LanguagePreferences[].class);
        }
        isDentalFutureEffective = in.readByte() != 0;

        raceDesc = in.readString();
        ethnicityDesc = in.readString();
        languageDesc = in.readString();
        spokenLangDesc = in.readString();
        genderIdentityDesc = in.readString();
        pronouns = in.readString();
        sexualOrientation = in.readString();
        deferredPaymentOpted = in.readString();
        planDescription = in.readString();
        // The current and future PCP objects share a type and are told apart only by their order
        // in the stream, so swapping either the reads or the writes would swap the two providers.
        currentPCP = in.readParcelable(PrimaryCareProvider.class.getClassLoader());
        futurePCP = in.readParcelable(PrimaryCareProvider.class.getClassLoader());
        isWellvolutionFlag = in.readByte() != 0;
        memberIdentifier = in.readString();
        isMyStrength = in.readString();
        lobIndicator = in.readString();
        // The dental, vision and virtual-blue eligibility objects are read back in that fixed
        // order into the three MemberCoverageEligibility fields.
        dentalCoverage = in.readParcelable(Eligibility.class.getClassLoader());
        visionCoverage = in.readParcelable(Eligibility.class.getClassLoader());
        valraLio = in.readParcelable(Eligibility.class.getClassLoader());
        hasCareGaps = in.readByte() != 0;
        medicareSubCategory = in.readString();
        mbrBin = in.readString();
        mbrPcn = in.readString();
        mbrPbmId = in.readString();
        mbrCvsPlanId = in.readString();
        bscEmailVerificationTimestamp = in.readString();
        // bscUId is the final value read, matching the last write in writeToParcel. New fields
        // belong at the same position in both methods.
        bscUId = in.readString();

    }

    /**
     * Android looks up this static CREATOR field when it rebuilds a MemberInfo from a Parcel.
     * createFromParcel delegates to the Parcel constructor, and newArray supplies typed arrays for
     * parcelled arrays of this class.
     */
    public static final Creator<MemberInfo> CREATOR = new Creator<MemberInfo>() {
        @Override
        public MemberInfo createFromParcel(Parcel in) {
            return new MemberInfo(in);
        }

        @Override
        public MemberInfo[] newArray(int size) {
            return new MemberInfo[size];
        }
    };

    /**
     * Leaves every field at its declared initial value: null references, false flags, a zero
     * unread count and an empty vision vendor. The holder class uses it to create the shared
     * instance.
     */
    public MemberInfo() {
    }

    /**
     * Returns the shared instance created by the nested holder class. The JVM initializes that
     * class lazily and under its class-initialization lock, so the first call from any thread
     * creates exactly one instance. The constructors stay public, so other instances can exist,
     * and methods here that call getInstance() read the shared one, not this.
     */
    public static MemberInfo getInstance() {
        return MemberInfoInner.INSTANCE;
    }

    /**
     * Holder whose static field is initialized only when getInstance() first touches this class.
     */
    private static class MemberInfoInner {
        private static final MemberInfo INSTANCE = new MemberInfo();
    }

    /**
     * Returns the instance to a blank state before another member's data is loaded. It sets
     * strings and objects to null, flags to false, the unread count to zero and the vision vendor
     * to "". It does not touch medicareSubCategory, the static SearchFilters.networkCode, or the
     * values populateData put in the session store, so those keep their earlier contents.
     */
    public void clear() {
        mbrNum = null;
        mbrFirstName = null;
        memberMiddleInitial = null;
        mbrLastName = null;
        srcSysCd = null;
        personIdNum = null;
        svcExternalUserId = null;
        svcExternalUserType = null;
        emailAddress = null;
        birthDate = null;
        memDOB = null;
        grpBlgUnitNum = null;
        relationshipDesc = null;
        isShiftFlag = null;
        legacyId = null;
        prodId = null;
        noOfMembers = null;
        tierTypeCd = null;
        planTypeCode = null;
        pcpRequiredIndicator = null;
        mbrSrvcsPrtyId = null;
        isHEQ = false;
        subgroupIdentifier = null;
        subscriberIdentifier = null;
        coverageStatus = null;
        isDentalOnlyPlan = false;
        isMedicalCoverage = false;
        isASO = false;
        isAsoff = false;
        isSa = false;
        isSaPlus = false;
        isIFP = false;
        isCcpoa = false;
        isCalpersMember = false;
        isFepppoMember = false;
        isMedSupp = false;

        isPcpEnabled = false;
        isDentalCoverage = false;
        isVisionCoverage = false;
        isValraLio = false;

        itsPrefix = null;
        rxCoverageCode = null;
        eligibilityEffectiveDate = null;
        consumerPlanName = null;
        memberHomePhoneNumber = null;
        userName = null;
        unreadMessageCount = 0;
        dentalRiderCd = null;
        visionRiderCd = null;
        internalPlanName = null;
        memberGenderCode = null;
        groupNumber = null;
        groupName = null;
        planEntryDate = null;
        productCategoryCode = null;
        isSmallGroupInd = false;
        isCoreInd = false;
        isPremierInd = false;
        isInternalMember = false;
        isFehBPMember = false;
        grandFatherPlanInd = false;
        isPDP = false;
        isIMAPD = false;
        isGMAPD = false;
        isGMAOPPO = false;
        isIPDP = false;
        isDual = false;
        isMCSIGGroupMember = false;
        classPlanId = null;
        dentalPlanId = null;
        medSuppPlanName = null;
        planNetworkInfos = null;
        billingSystem = null;
        addresses = null;
        delegationDetails = null;
        eligibilityTerminationDate = null;
        preferredChannels = null;
        notificationPreferences = null;
        isDentalFutureEffective = false;
        contactPoints = null;
        exchangeIndicator = null;
        hasActedUponRenewal = false;
        recentRenewalAction = null;
        eligibleForAutoDelegation = null;
        relationshipCode = null;
        isRestricted = null;
        languagePreferences = null;

        raceDesc = null;
        ethnicityDesc = null;
        languageDesc = null;
        spokenLangDesc = null;
        genderIdentityDesc = null;
        pronouns = null;
        sexualOrientation = null;
        familyMembers = null;
        isTaxInformationAvailable = false;
        deferredPaymentOpted = null;
        currentPCP = null;
        futurePCP = null;
        planDescription = null;
        isWellvolutionFlag = false;
        promiseSanDiego = false;
        promiseLosAngles = false;
        memberIdentifier = null;
        isMyStrength = null;
        dentalCoverage = null;
        visionCoverage = null;
        consents = null;
        isFirstBillGenerated = false;
        valraLio = null;
        hasCareGaps = false;
        mbrBin = null;
        mbrPcn = null;
        mbrPbmId = null;
        bscEmailVerificationTimestamp = null;
        bscUId = null;
        visionVendor = "";
        benefitNumber = null;
        dentalEligibilityEffectiveDate = null;
        groupOfficeIndicatiorInfo = null;
        lobIndicator = null;
        mbrCvsPlanId = null;
    }


    /**
     * Fallback used by getVisionVendor when no vendor string was stored. It returns the fixed
     * vendor code when isVisionCoverage is true and "" otherwise.
     */
    private String updateVendorName() {
        if (isVisionCoverage) {
            return "MES";
        } else return "";
    }


    /**
     * Returns the phone number of the first contact whose type is MEMBER_CUSTOMER_SERVICE,
     * compared without regard to case, even if that number is null. When the group office info,
     * its contact list or the array is missing, or nothing matches, it returns the fixed fallback
     * number. This differs from benefitNumber, which populateData fills from the last matching
     * contact.
     */
    public String getCustomerServicePhoneNumber() {
        if (groupOfficeIndicatiorInfo != null && groupOfficeIndicatiorInfo.getBscContactInfos() != null && groupOfficeIndicatiorInfo.getBscContactInfos().getBscContactInfo() != null) {
            for (BscContactInfo bsc : groupOfficeIndicatiorInfo.getBscContactInfos().getBscContactInfo()) {
                if (bsc != null && "MEMBER_CUSTOMER_SERVICE".equalsIgnoreCase(bsc.getContactType())) {
                    return bsc.getPhoneNumber();
                }
            }
        }
        return "8005550100";
    }

    public String getMbrNum() {
        return mbrNum;
    }

    public String getMbrFirstName() {
        return mbrFirstName;
    }

    public String getMemberMiddleInitial() {
        return memberMiddleInitial;
    }

    public String getMbrLastName() {
        return mbrLastName;
    }

    public String getSrcSysCd() {
        return srcSysCd;
    }

    public String getPersonIdNum() {
        return personIdNum;
    }

    public String getSvcExternalUserId() {
        return svcExternalUserId;
    }

    public String getSvcExternalUserType() {
        return svcExternalUserType;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getMemDOB() {
        return memDOB;
    }

    public String getGrpBlgUnitNum() {
        return grpBlgUnitNum;
    }

    public String getRelationshipDesc() {
        return relationshipDesc;
    }

    public String getIsShiftFlag() {
        return isShiftFlag;
    }

    /**
     * Returns the same String field as getIsShiftFlag, not a boolean, despite the is prefix.
     */
    public String isShiftFlag() {
        return isShiftFlag;
    }

    public String getLegacyId() {
        return legacyId;
    }

    /**
     * True only when prodId equals the fixed product id, ignoring case. A null prodId gives false
     * because equalsIgnoreCase is called on the constant.
     */
    public boolean isAggregate() {
        return "M0021645".equalsIgnoreCase(prodId);
    }

    public String getProdId() {
        return prodId;
    }

    public String getNoOfMembers() {
        return noOfMembers;
    }

    public String getTierTypeCd() {
        return tierTypeCd;
    }

    public String getPlanTypeCode() {
        return planTypeCode;
    }

    public String getPcpRequiredIndicator() {
        return pcpRequiredIndicator;
    }

    public String getMbrSrvcsPrtyId() {
        return mbrSrvcsPrtyId;
    }

    // ELIGIBILITY
    public boolean isHEQ() {
        return isHEQ;
    }

    public boolean isDentalOnlyPlan() {
        return isDentalOnlyPlan;
    }

    public boolean isMedicalCoverage() {
        return isMedicalCoverage;
    }

    public boolean isASO() {
        return isASO;
    }

    public boolean isAsoff() {
        return isAsoff;
    }

    public boolean isSa() {
        return isSa;
    }

    public boolean isSaPlus() {
        return isSaPlus;
    }

    public boolean isIFP() {
        return isIFP;
    }

    public boolean isMedSupp() {
        return isMedSupp;
    }

    public boolean isPcpEnabled() {
        return isPcpEnabled;
    }

    public boolean isDentalCoverage() {
        return isDentalCoverage;
    }

    public boolean isVisionCoverage() {
        return isVisionCoverage;
    }

    public boolean isValraLio() {
        return isValraLio;
    }

    public String getSubgroupIdentifier() {
        return subgroupIdentifier;
    }

    public String getSubscriberIdentifier() {
        return subscriberIdentifier;
    }

    public String getCoverageStatus() {
        return coverageStatus;
    }

    public String getItsPrefix() {
        return itsPrefix;
    }

    public String getRxCoverageCode() {
        return rxCoverageCode;
    }

    public String getEligibilityEffectiveDate() {
        return eligibilityEffectiveDate;
    }

    /**
     * Parses eligibilityEffectiveDate as an eight-digit year-month-day string into a Date at local
     * midnight. Null input returns null, and so does text the format cannot parse, after the
     * failure is logged.
     */
    public Date parseEligibilityEffectiveDate() {
        if (eligibilityEffectiveDate != null) {
            // A new SimpleDateFormat is built on each call because instances of that class are not
            // thread-safe. It is lenient by default, so an out-of-range day rolls into the next
            // month instead of failing, and DateFormat.parse(String) accepts text that only begins
            // with a valid date.
            DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            try {
                return dateFormat.parse(eligibilityEffectiveDate);
            } catch (ParseException ex) {
                logger.errorTagged(TAG, "Failed to parse eligibilityEffectiveDate: " + ex.getMessage());
            }
        }
        return null;
    }

    public String getDentalEligibilityEffectiveDate() {
        return dentalEligibilityEffectiveDate;
    }

    // Get Profile related
    public String getConsumerPlanName() {
        return consumerPlanName;
    }

    public String getMemberHomePhoneNumber() {
        return memberHomePhoneNumber;
    }

    public String getUserName() {
        return userName;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public String getDentalRiderCd() {
        return dentalRiderCd;
    }

    public String getVisionRiderCd() {
        return visionRiderCd;
    }

    public String getInternalPlanName() {
        return internalPlanName;
    }

    public String getMemberGenderCode() {
        return memberGenderCode;
    }

    public String getGroupNumber() {
        return groupNumber;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getPlanEntryDate() {
        return planEntryDate;
    }

    public String getProductCategoryCode() {
        return productCategoryCode;
    }

    public boolean isSmallGroupInd() {
        return isSmallGroupInd;
    }

    public boolean isCoreInd() {
        return isCoreInd;
    }

    public boolean isPremierInd() {
        return isPremierInd;
    }

    public boolean isInternalMember() {
        return isInternalMember;
    }

    public boolean isFehBPMember() {
        return isFehBPMember;
    }

    public boolean isGrandFatherPlanInd() {
        return grandFatherPlanInd;
    }

    public boolean isPDP() {
        return isPDP;
    }

    public boolean isIMAPD() {
        return isIMAPD;
    }

    public boolean isGMAPD() {
        return isGMAPD;
    }

    public boolean isGMAOPPO() {
        return isGMAOPPO;
    }

    public boolean isIPDP() {
        return isIPDP;
    }

    public boolean isDual() {
        return isDual;
    }

    public boolean isMCSIGGroupMember() {
        return isMCSIGGroupMember;
    }

    public String getClassPlanId() {
        return classPlanId;
    }

    public String getDentalPlanId() {
        return dentalPlanId;
    }

    public String getMedSuppPlanName() {
        return medSuppPlanName;
    }

    public String getBenefitNumber() {
        return benefitNumber;
    }

    public PlanNetworkInfos getPlanNetworkInfos() {
        return planNetworkInfos;
    }

    public boolean isPromiseSanDiego() {
        return promiseSanDiego;
    }

    public boolean isPromiseLosAngles() {
        return promiseLosAngles;
    }


    public boolean isCalpersMember() { return isCalpersMember; }
    public boolean isCcpoa(){ return isCcpoa; }

    public void setCalpersMember(boolean calpersMember) { isCalpersMember = calpersMember; }
    public void setCcpoa(boolean ccpoa){ isCcpoa = ccpoa; }

    public boolean isFepppoMember() { return isFepppoMember; }

    public void setFepppoMember(boolean fepppoMember) { isFepppoMember = fepppoMember; }

    public String getBillingSystem() {
        return billingSystem;
    }

    public void setBillingSystem(String billingSystem) {
        this.billingSystem = billingSystem;
    }

    public Addresses getAddresses() {
        return addresses;
    }

    public DelegationDetails getDelegationDetails() {
        return delegationDetails;
    }

    /**
     * Returns the stored vendor unless it is blank according to AppUtil.isBlank, in which case
     * updateVendorName supplies a value derived from isVisionCoverage. So a member with vision
     * coverage and no vendor from the response still gets the fixed vendor code.
     */
    public String getVisionVendor() {
        return AppUtil.isBlank(visionVendor)?updateVendorName():visionVendor;
    }

    public String getEligibilityTerminationDate() {
        return eligibilityTerminationDate;
    }

    public PreferredChannel[] getPreferredChannels() {
        return preferredChannels;
    }

    public NotificationPreference[] getNotificationPreferences() {
        return notificationPreferences;
    }

    public boolean isDentalFutureEffective() {
        return isDentalFutureEffective;
    }

    public ContactPoints getContactPoints() {
        return contactPoints;
    }


    public String getExchangeIndicator() {
        return exchangeIndicator;
    }

    public boolean hasActedUponRenewal() {
        return hasActedUponRenewal;
    }

    public String getRecentRenewalAction() {
        return recentRenewalAction;
    }

    public String getEligibleForAutoDelegation() {
        return eligibleForAutoDelegation;
    }

    public String getRelationshipCode() {
        return relationshipCode;
    }

    public String getIsRestricted() {
        return isRestricted;
    }

    public LanguagePreferences[] getLanguagePreferences() {
        return languagePreferences;
    }

    public String getRaceDesc() {
        return raceDesc;
    }

    public String getEthnicityDesc() {
        return ethnicityDesc;
    }

    public String getLanguageDesc() {
        return languageDesc;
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
     * False until the tax check in populateData finds a qualifying medical eligibility. The value
     * is not parcelled, so a rebuilt copy reports false.
     */
    public boolean isTaxInformationAvailable() {
        return isTaxInformationAvailable;
    }

    public String getDeferredPaymentOpted() {
        return deferredPaymentOpted;
    }

    public PrimaryCareProvider getCurrentPCP() {
        return currentPCP;
    }

    public PrimaryCareProvider getFuturePCP() {
        return futurePCP;
    }

    public String getPlanDescription() {
        return planDescription;
    }

    public boolean isWellvolutionFlag() {
        return isWellvolutionFlag;
    }

    public String getMemberIdentifier() {
        return memberIdentifier;
    }

    public String getIsMyStrength() {
        return isMyStrength;
    }

    public String getLobIndicator() {
        return lobIndicator;
    }

    public CoveragePlanMember[] getFamilyMembers() {
        return familyMembers;
    }

    public MemberCoverageEligibility getDentalCoverage() {
        return dentalCoverage;
    }

    public MemberCoverageEligibility getVisionCoverage() {
        return visionCoverage;
    }

    public MemberCoverageEligibility getValraLio() {
        return valraLio;
    }

    /**
     * Tells whether a dental or vision eligibility starts after today and is not active today. An
     * active coverage returns false at once through the final conjunction, whatever its date. The
     * date string goes through AppUtil.parseCompactDateLong, and a null result means false.
     */
    private boolean isDentalVisionIfpFutureEffectiveMember(String dateToCompare, boolean isActiveToday) {
        DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");

        // This starts as the current instant, so if the parse step below throws, today keeps its
        // time of day and the comparison is made against the exact current moment.
        Date effectiveDateFromPlan = new Date();
        // A null or unparseable date is not future effective, so it comes back as false.
        Date effectiveDateToCompare = AppUtil.parseCompactDateLong(dateToCompare);
        if (effectiveDateToCompare == null) {
            return false;
        }

        try {
            // Formatting to MM/dd/yyyy and parsing back drops the time of day from both dates, so
            // the after() check compares whole calendar days. An effective date equal to today is
            // therefore not after today and gives false.
            effectiveDateFromPlan = dateFormat.parse(dateFormat.format(new Date()));
            effectiveDateToCompare = dateFormat.parse(dateFormat.format(effectiveDateToCompare));
        } catch (ParseException e) {
            logger.logFailure();
        }

        // future effective: the given date lies after today and the coverage is not active today
        return effectiveDateToCompare.after(effectiveDateFromPlan) && !isActiveToday;
    }

    public GroupOfficeIndicatiorInfo getGroupOfficeIndicatiorInfo() {
        return groupOfficeIndicatiorInfo;
    }

    public MemberConsent[] getConsents() {
        return consents;
    }

    public boolean isFirstBillGenerated() {
        return isFirstBillGenerated;
    }

    public boolean getHasCareGaps(){
        return hasCareGaps;
    }

    public String getMedicareSubCategory() {
        return medicareSubCategory;
    }

    public String getMemberBin() { return mbrBin; }

    public String getMemberPcn(){
        return mbrPcn;
    }

    public String getMemberPbmId(){
        return mbrPbmId;
    }

    public String getMemberCvsPlanId(){
        return mbrCvsPlanId;
    }

    public String getBscEmailVerificationTimestamp() { return bscEmailVerificationTimestamp; }

    public String getBscUId() { return bscUId; }

    /**
     * Returns true when the line-of-business codes include any of the listed Medicare, med-supp,
     * ASO or SA codes. A null or empty array gives false. The tax check uses the negation, so a
     * medical eligibility with no codes at all still passes that part of the test.
     */
    private boolean isProductEligibleForTax(String[] productLOBs) {
        List<String> lobList = null;
        if (productLOBs != null) {
            lobList = Arrays.asList(productLOBs);
        }
        boolean isEligible = lobList != null && !lobList.isEmpty()
                && (lobList.contains("IMAPD")
                || lobList.contains("GMAPD")
                || lobList.contains("IPDP")
                || lobList.contains("GPDP")
                || lobList.contains("IMEDSUPP")
                || lobList.contains("GMEDSUPP")
                || lobList.contains("MEDSUPP")
                || lobList.contains("ASO")
                || lobList.contains("ASOFF")
                || lobList.contains("SA")
                || lobList.contains("SA+")
        );

        return isEligible;
    }

    /**
     * Doubles as a guard in populateData: once true, the tax check is skipped for the remaining
     * eligibilities. Nothing in populateData sets it back to false, so only clear() or
     * setTaxInformationAvailable resets it.
     */
    private boolean isTaxInformationAvailable = false;

    /**
     * Tells whether today falls inside the tax-information window, both ends included. The default
     * bounds use the current year from Calendar.getInstance(), not the year of the today argument.
     * A null today, or a bound that AppUtil.parseDateBoundary cannot turn into a Calendar, gives
     * false.
     */
    private boolean isWithinTaxInformationPeriod(Calendar today) {

        // The defaults look like "02/01/2025" and "04/30/2025".
        String defaultStartDateStr = "02/01/" + Calendar.getInstance().get(Calendar.YEAR);
        String defaultEndDateStr = "04/30/" + Calendar.getInstance().get(Calendar.YEAR);
        // Configured tooltip values under these two keys replace the defaults when
        // AppUtil.getToolTipOrDefault finds them, so the window can move without a code change.
        String startDateStr = AppUtil.getToolTipOrDefault("taxInformationStartDate", defaultStartDateStr);
        String endDateStr = AppUtil.getToolTipOrDefault("taxInformationEndDate", defaultEndDateStr);

        // The second argument marks which end of the window is being parsed, true for the start
        // and false for the end.
        Calendar startDate = AppUtil.parseDateBoundary(startDateStr, true);
        Calendar endDate = AppUtil.parseDateBoundary(endDateStr, false);

        // compareTo on Calendar compares instants, so today must be at or after the start and at
        // or before the end.
        if (today != null &&
                startDate != null &&
                endDate != null &&
                today.compareTo(startDate) >= 0 &&
                today.compareTo(endDate) <= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Fills this instance from a coverage response for the first plan member who is logged in and
     * not restricted. A non-blank planName limits eligibilities to those whose consumer plan name
     * matches it, ignoring case, and "" or null applies no filter. Flags such as
     * isMedicalCoverage, isDentalCoverage and isHEQ are only ever set to true here and nothing
     * here resets them, so a reused instance keeps earlier true values unless clear() runs first.
     */
    public void populateData(CoverageResponse resp, String planName) {

        // A missing response, body or member container makes the call a no-op, so every field
        // keeps its previous value, including noOfMembers.
        if (resp == null || resp.getResponseBody() == null || resp.getResponseBody().getPlanMembers() == null) {
            return;
        }

        // Taken from the response body before any member is chosen, so it is set even when no
        // member matches the logged-in test.
        isMyStrength = resp.getResponseBody().getIsMyStrength();

        CoveragePlanMember[] planMembers = resp.getResponseBody().getPlanMembers().getPlanMember();
        // The family list is stored as received, so it can include restricted and null entries
        // that the member count below skips.
        setFamilyMembers(planMembers);
        // Counts members that are non-null and not restricted, where a restricted member has the
        // text "true" in any case. Example: four entries with one null and one restricted give 2.
        int noOfMembersVal = 0;
        if (planMembers != null) {
            for (int i = 0; i < planMembers.length; i++) {
                if(planMembers[i] != null) {
                    if (!"true".equalsIgnoreCase(planMembers[i].getIsRestricted())) {
                        noOfMembersVal++;
                    }
                }
            }
        }
        if (planMembers != null && planMembers.length > 0) {
            for (int i = 0; i < planMembers.length; i++) {
                if (planMembers[i] == null) continue;
                // The loop stops at the break at the end of this block, so only the first
                // logged-in, non-restricted member is used and later matches are ignored.
                if ("true".equalsIgnoreCase(planMembers[i].getIsLoggedInMember()) && !"true".equalsIgnoreCase(planMembers[i].getIsRestricted())) {
                    setGrpBlgUnitNum(planMembers[i].getGroupNumber());
                    setSubscriberIdentifier(planMembers[i].getSubscriberIdentifier());
                    setPersonIdNum(planMembers[i].getMemberIdentifierSuffixNumber());
                    setMbrNum(planMembers[i].getMemberIdentifier());
                    setBirthDate(planMembers[i].getMemberDateOfBirth());
                    // Placed after setSubscriberIdentifier because the global profile lookup
                    // matches profile members against the shared instance's subscriber id. When
                    // this is the shared instance, it uses the id just set. The profile's email,
                    // possibly null, is written here, so the coverage email below only fills a
                    // blank value.
                    setupGlobalProfileData();
                    if (AppUtil.isBlank(getEmailAddress())) {
                        setEmailAddress(planMembers[i].getMemberEmailAddress());
                    }
                    setMbrFirstName(planMembers[i].getMemberFirstName());
                    setMemberMiddleInitial(planMembers[i].getMemberMiddleInitial());
                    setMbrLastName(planMembers[i].getMemberLastName());
                    setRaceDesc(planMembers[i].getRaceDesc());
                    setEthnicityDesc(planMembers[i].getEthnicityDesc());
                    setLanguageDesc(planMembers[i].getLanguageDesc());
                    setSpokenLangDesc(planMembers[i].getSpokenLangDesc());
                    setGenderIdentityDesc(planMembers[i].getGenderIdentityDesc());
                    setPronouns(planMembers[i].getPronouns());
                    setSexualOrientation(planMembers[i].getSexualOrientation());

                    // Booleans from the response arrive as text, so only "true" in any case
                    // becomes true, and null or any other text becomes false.
                    setHasActedUponRenewal("true".equalsIgnoreCase(planMembers[i].getHasActedUponRenewal()));
                    setRelationshipDesc(planMembers[i].getRelationshipToSubscriberDescription());
                    setRelationshipCode(planMembers[i].getRelationshipToSubscriberCode());
                    setMemberHomePhoneNumber(planMembers[i].getMemberHomePhoneNumber());
                    setMemberGenderCode(planMembers[i].getMemberGenderCode());
                    setGroupNumber(planMembers[i].getGroupNumber());
                    setGroupName(planMembers[i].getGroupName());
                    // The three group flags come from one group line-of-business code, so at most
                    // one of them can be true.
                    setSmallGroupInd("SMALL_GROUP".equalsIgnoreCase(planMembers[i].getGroupLineOfBusinessCode()));
                    setCoreInd("CORE".equalsIgnoreCase(planMembers[i].getGroupLineOfBusinessCode()));
                    setPremierInd("PREMIER".equalsIgnoreCase(planMembers[i].getGroupLineOfBusinessCode()));
                    // The member line-of-business flags are likewise mutually exclusive, since
                    // each compares the same single code with a different literal.
                    setIFP("IFP".equalsIgnoreCase(planMembers[i].getMemberLineOfBusinessCode()));
                    setCalpersMember("CALPERS".equalsIgnoreCase(planMembers[i].getMemberLineOfBusinessCode()));
                    setFepppoMember("FEPPPO".equalsIgnoreCase(planMembers[i].getMemberLineOfBusinessCode()));
                    setFehBPMember("FEHBP".equalsIgnoreCase(planMembers[i].getMemberLineOfBusinessCode()));
                    setCcpoa("CCPOA".equalsIgnoreCase(planMembers[i].getMemberLineOfBusinessCode()));
                    // This is a lookup in the comma-separated list, so only a whole listed group
                    // number matches. A null, empty or partial group number does not match.
                    boolean internalFlag = Arrays.asList(INTERNAL_GROUPS.split(",")).contains(planMembers[i].getGroupNumber());
                    setInternalMember(internalFlag);

                    setBillingSystem(planMembers[i].getBillingSystem());
                    setExchangeIndicator(planMembers[i].getExchangeIndicator());

                    setEligibleForAutoDelegation(planMembers[i].getEligibleForAutoDelegation());
                    setIsRestricted(planMembers[i].getIsRestricted());

                    setMbrFirstName(planMembers[i].getMemberFirstName());
                    setMemberMiddleInitial(planMembers[i].getMemberMiddleInitial());
                    setMbrLastName(planMembers[i].getMemberLastName());

                    setLanguagePreferences(planMembers[i].getLanguagePreferences());

                    setDeferredPaymentOpted(planMembers[i].getDeferredPaymentOpted());

                    setMemberIdentifier(planMembers[i].getMemberIdentifier());

                    setSubgroupIdentifier(planMembers[i].getSubgroupIdentifier());
                    setMCSIGGroupMember("true".equalsIgnoreCase(planMembers[i].getIsMCSIGGroupMember()));
                    setFirstBillGenerated("true".equalsIgnoreCase(planMembers[i].getIsFirstBillGenerated()));
                    setGroupOfficeIndicatiorInfo(planMembers[i].getGroupOfficeIndicatorInfo());

                    setConsents(planMembers[i].getConsent());
                    setAddresses(planMembers[i].getAddresses());
                    setPreferredChannels(planMembers[i].getPreferredChannels());
                    setNotificationPreferences(planMembers[i].getNotificationPreferences());

                    setContactPoints(planMembers[i].getContactPoints());

                    setWellvolutionFlag("true".equalsIgnoreCase(planMembers[i].getWellvolutionFlag()));

                    setMemberBin(planMembers[i].getMemberBin());
                    setMemberPcn(planMembers[i].getMemberPcn());
                    setMemberPbmId(planMembers[i].getMemberPbmId());
                    setMemberCvsPlanId(planMembers[i].getCvsPlanId());

                    // Goes through every eligibility of the chosen member. The branch taken for a
                    // recent eligibility depends on its product category code, and the tax check
                    // after the branches runs for non-recent entries as well.
                    MemberCoverageEligibilities memberCoverageEligs = planMembers[i].getMemberCoverageEligibilities();
                    if (memberCoverageEligs != null) {
                        MemberCoverageEligibility[] memberCoverageEligibilities = memberCoverageEligs.getMemberCoverageEligibility();
                        if (memberCoverageEligibilities != null && memberCoverageEligibilities.length > 0) {
                            for (int j = 0; j < memberCoverageEligibilities.length; j++) {
                                // Only entries flagged as the recent coverage feed the plan
                                // fields. A null entry is skipped here and again by the tax check.
                                if (memberCoverageEligibilities[j] != null && "true".equalsIgnoreCase(memberCoverageEligibilities[j].getIsRecentCoverage())) {
                                    // A recent entry for a different plan name skips the rest of
                                    // the loop body through continue, which also skips the tax
                                    // check for that entry.
                                    if (!AppUtil.isBlank(planName) && !planName.equalsIgnoreCase(memberCoverageEligibilities[j].getConsumerPlanName())) {
                                        continue;
                                    }
                                    String productCategoryCode = memberCoverageEligibilities[j].getProductCategoryCode();
                                    setPlanDescription(memberCoverageEligibilities[j].getPlanDescription());
                                    String[] productLineOfBusinessCodes = memberCoverageEligibilities[j].getProductLineOfBusinessCode();
                                    // Each recent entry that passes the filter overwrites
                                    // lobIndicator with its first line-of-business code, or ""
                                    // when there is none, so the last such entry decides it.
                                    setLobIndicator(productLineOfBusinessCodes != null && productLineOfBusinessCodes.length >0 ? productLineOfBusinessCodes[0] : "");
                                    // The medical branch copies plan fields without checking
                                    // isMedicalCoverage and then sets it to true. It therefore
                                    // wins over dental and R entries in either order: it
                                    // overwrites them when it comes later, and they skip their
                                    // copies when it came first.
                                    if ("M".equalsIgnoreCase(productCategoryCode)) {
                                        setPlanNetworkInfos(memberCoverageEligibilities[j].getPlanNetworkInfos());
                                        setProdId(memberCoverageEligibilities[j].getProductIdentifier());
                                        setTierTypeCd(memberCoverageEligibilities[j].getTierTypeCode());
                                        setPlanTypeCode(memberCoverageEligibilities[j].getPlanTypeCode());
                                        // When the consumer plan name is null or blank, the plan
                                        // description is shown instead. This also replaces the
                                        // name set from the global profile a moment earlier.
                                        if (!AppUtil.isNullOrBlank(memberCoverageEligibilities[j].getConsumerPlanName())) {
                                            setConsumerPlanName(memberCoverageEligibilities[j].getConsumerPlanName());
                                        } else {
                                            setConsumerPlanName(memberCoverageEligibilities[j].getPlanDescription());
                                        }
                                        // PCP support is enabled only for a "Y" indicator,
                                        // ignoring case. Null or any other value disables it.
                                        setPcpEnabled("Y".equalsIgnoreCase(memberCoverageEligibilities[j].getIsPcpEnabled()));
                                        setInternalPlanName(memberCoverageEligibilities[j].getInternalPlanName());
                                        setEligibilityEffectiveDate(memberCoverageEligibilities[j].getEligibilityEffectiveDate());
                                        setEligibilityTerminationDate(memberCoverageEligibilities[j].getEligibilityTerminationDate());
                                        setPlanEntryDate(memberCoverageEligibilities[j].getPlanEntryDate());
                                        setItsPrefix(memberCoverageEligibilities[j].getItsPrefix());
                                        setRxCoverageCode(memberCoverageEligibilities[j].getRxCoverageCode());
                                        setProductCategoryCode(productCategoryCode);

                                        // Line-of-business flags are recomputed only when the code
                                        // array is non-empty. A null or empty array leaves every
                                        // flag at its earlier value.
                                        String[] lob = memberCoverageEligibilities[j].getProductLineOfBusinessCode();
                                        List<String> lobList = null;
                                        if (lob!= null) {
                                            lobList = Arrays.asList(lob);
                                        }
                                        if (lobList != null && !lobList.isEmpty()) {
                                            setIPDP(lobList.contains("IPDP"));
                                            setGMAPD(lobList.contains("GMAPD"));
                                            setIMAPD(lobList.contains("IMAPD"));
                                            // PDP is true for either the individual or the group
                                            // code, while IPDP tracks only the individual code.
                                            // For example, GPDP alone gives isPDP true and isIPDP
                                            // false.
                                            setPDP(lobList.contains("IPDP") || lobList.contains("GPDP"));
                                            setMedSupp(lobList.contains("IMEDSUPP") || lobList.contains("GMEDSUPP") || lobList.contains("MEDSUPP"));

                                            setGMAOPPO(lobList.contains("GMAOPPO"));
                                            setASO(lobList.contains("ASO"));
                                            setAsoff(lobList.contains("ASOFF"));
                                            setSa(lobList.contains("SA"));
                                            setSaPlus(lobList.contains("SA+"));
                                            setPromiseSanDiego(lobList.contains("MCE_SD") || lobList.contains("MCS_SD"));
                                            setPromiseLosAngles(lobList.contains("MCE_LA"));
                                        }
                                        logger.debugTagged(TAG, "lob::" + lobList);
                                        logger.debugTagged(TAG, "isMedSupp::" + isMedSupp);
                                        logger.debugTagged(TAG, "isASO::" + isASO);
                                        logger.debugTagged(TAG, "isPDP::" + isPDP);
                                        // Each medical entry rewrites this flag, so with several
                                        // recent medical entries the last one decides it.
                                        setGrandFatherPlanInd("true".equalsIgnoreCase(memberCoverageEligibilities[j].getIsGrandFatherPlan()));
                                        // Coverage status is the literal "ACTIVE" or "INACTIVE" in
                                        // upper case. The virtual-blue eligibility object is
                                        // stored only when the flag is true, so getValraLio()
                                        // may still hold an object from an earlier call when the
                                        // flag turns false.
                                        if ("true".equalsIgnoreCase(memberCoverageEligibilities[j].getIsActiveToday())) {
                                            setCoverageStatus("ACTIVE");
                                            setValraLio("true".equalsIgnoreCase(memberCoverageEligibilities[j].getIsValraLio()));
                                            if(isValraLio()){
                                                setValraLio(memberCoverageEligibilities[j]);
                                            }
                                        } else {
                                            setCoverageStatus("INACTIVE");
                                        }
                                        // Set for an inactive medical entry too, so the dental and
                                        // R branches skip their plan field copies even when the
                                        // medical coverage is not active today.
                                        setMedicalCoverage(true);
                                        setClassPlanId(memberCoverageEligibilities[j].getClassPlanIdentifier());
                                        logger.debugTagged(TAG, "getProductIdentifier::" + memberCoverageEligibilities[j].getProductIdentifier());
                                        // The product identifier is looked up in the cached
                                        // med-supp plan list. Any failure yields "", which is
                                        // stored as the plan name.
                                        String medSuppPlanName = getMedSuppPlanNameFromAem(memberCoverageEligibilities[j].getProductIdentifier());
                                        setMedSuppPlanName(medSuppPlanName);
                                        String tierCd = getTierTypeCd();
                                        logger.debugTagged(TAG, "intPlan::" + getInternalPlanName());
                                        // Network and plan codes are derived only when an internal
                                        // plan name is present. Otherwise the session store values
                                        // and SearchFilters.networkCode from an earlier call stay
                                        // in place.
                                        if(!AppUtil.isNullOrBlank(getInternalPlanName())) {
                                            // planCode is the first token of the internal plan
                                            // name as AppUtil.extractFirstToken returns it, and
                                            // networkCode starts equal to it.
                                            String planCode = AppUtil.extractFirstToken(getInternalPlanName());
                                            String networkCode = planCode;
                                            // For BTH the tier decides the network. With tier HMO
                                            // the result is networkCode ACC and planCode BTH,
                                            // while a tier not listed in the switch leaves
                                            // networkCode as BTH. The BTH test ignores case, but
                                            // the switch labels are case-sensitive.
                                            if ("BTH".equalsIgnoreCase(planCode) && !AppUtil.isNullOrBlank(tierCd)) {
                                                switch (tierCd) {
                                                    case "POS":
                                                        networkCode = "POS";
                                                        break;
                                                    case "HMO":
                                                        networkCode = "ACC";
                                                        break;
                                                    case "PPO":
                                                        networkCode = "PPO";
                                                        break;
                                                }
                                            } else {
                                                // This test is case-sensitive, so only an exact
                                                // upper-case HMO maps to ACC, and a lower-case "hmo"
                                                // passes through as the network code.
                                                if (planCode.equals("HMO")) {
                                                    networkCode = "ACC";
                                                }
                                            }
                                            logger.debugTagged(TAG, "networkCode::" + networkCode);
                                            logger.debugTagged(TAG, "planCode::" + planCode);
                                            // These writes go to a static field and the app-wide
                                            // session store, so they outlive this object and are
                                            // not undone by clear().
                                            SearchFilters.networkCode = networkCode;
                                            AppController.getInstance().getSessionStore().put("MEMBER_NETWORK_CODE", networkCode);
                                            AppController.getInstance().getSessionStore().put("MEMBER_PLAN_CODE", planCode);
                                            // PPO tier with plan type P and eligibility indicator Y is flagged in the session store
                                            if ("PPO".equals(tierCd) && "P".equals(memberCoverageEligibilities[j].getPlanTypeCode()) && "Y".equals(memberCoverageEligibilities[j].getEligibilityIndicator())) {
                                                AppController.getInstance().getSessionStore().put("MEMBER_IS_EPPO_OR_TPPO_OR_EPPX", "Y");
                                            } else {
                                                AppController.getInstance().getSessionStore().put("MEMBER_IS_EPPO_OR_TPPO_OR_EPPX", "N");
                                            }
                                        }
                                        // Takes the first PCP_REQ_IND system identifier, compared
                                        // without regard to case, as the PCP-required indicator.
                                        // Without one, the earlier value is kept.
                                        if(memberCoverageEligibilities[j].getSystemIdentifiers() != null && memberCoverageEligibilities[j].getSystemIdentifiers().getSystemIdentifier() != null) {
                                            com.zalderen.bsca.cem.data.model.response.SystemIdentifier[] systemidentifiers = memberCoverageEligibilities[j].getSystemIdentifiers().getSystemIdentifier();
                                            if(systemidentifiers != null) {
                                                for (int l =0; l< systemidentifiers.length; l++){
                                                    if(systemidentifiers[l] != null && "PCP_REQ_IND".equalsIgnoreCase(systemidentifiers[l].getIdentifierType())) {
                                                        logger.debugTagged(TAG, "PCP_REQ_IND " + systemidentifiers[l].getIdentifier());
                                                        setPcpRequiredIndicator(systemidentifiers[l].getIdentifier());
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    } else if ("D".equalsIgnoreCase(productCategoryCode) || ("E".equalsIgnoreCase(productCategoryCode) && !AppUtil.isOlderThanYears(21, birthDate) && !"Subscriber/Insured".equalsIgnoreCase(relationshipDesc))) {
                                        // With the active flag false, the helper reduces to asking
                                        // whether the effective date lies after today. This path
                                        // covers dental coverage that is neither active nor
                                        // starting later. The E category counts only when the
                                        // member is not older than 21 by AppUtil.isOlderThanYears
                                        // and is not the subscriber, which relies on birthDate and
                                        // relationshipDesc being set above.
                                        if (!"true".equalsIgnoreCase(memberCoverageEligibilities[j].getIsActiveToday()) && !isDentalVisionIfpFutureEffectiveMember(memberCoverageEligibilities[j].getEligibilityEffectiveDate(), "true".equalsIgnoreCase(memberCoverageEligibilities[j].getIsActiveToday()))) {
                                            // Marks the member inactive with this termination date
                                            // only when no medical coverage has been seen, so
                                            // medical status is never replaced by dental status.
                                            if (!isMedicalCoverage) {
                                                setCoverageStatus("INACTIVE");
                                                setEligibilityTerminationDate(memberCoverageEligibilities[j].getEligibilityTerminationDate());
                                            }
                                        } else {
                                            // Reached when dental is active today or starts later.
                                            // The dental effective date is always kept, even when
                                            // medical coverage supplies the main plan fields.
                                            setDentalEligibilityEffectiveDate(memberCoverageEligibilities[j].getEligibilityEffectiveDate());
                                            // Active-today entries give false here, because the
                                            // helper returns false when its active flag is true.
                                            // Several recent dental entries each rewrite the flag,
                                            // and the last one wins.
                                            isDentalFutureEffective = isDentalVisionIfpFutureEffectiveMember(memberCoverageEligibilities[j].getEligibilityEffectiveDate(), "true".equalsIgnoreCase(memberCoverageEligibilities[j].getIsActiveToday()));
                                            // A dental-only member gets the plan fields from this
                                            // entry. If a medical entry comes later, it overwrites
                                            // them.
                                            if (!isMedicalCoverage) {
                                                setProdId(memberCoverageEligibilities[j].getProductIdentifier());
                                                setTierTypeCd(memberCoverageEligibilities[j].getTierTypeCode());
                                                setInternalPlanName(memberCoverageEligibilities[j].getInternalPlanName());
                                                setEligibilityEffectiveDate(memberCoverageEligibilities[j].getEligibilityEffectiveDate());
                                                setEligibilityTerminationDate(memberCoverageEligibilities[j].getEligibilityTerminationDate());
                                                setPlanEntryDate(memberCoverageEligibilities[j].getPlanEntryDate());
                                                setItsPrefix(memberCoverageEligibilities[j].getItsPrefix());
                                                setRxCoverageCode(memberCoverageEligibilities[j].getRxCoverageCode());
                                                setProductCategoryCode(productCategoryCode);

                                                setClassPlanId(memberCoverageEligibilities[j].getClassPlanIdentifier());

                                                String[] lob = memberCoverageEligibilities[j].getProductLineOfBusinessCode();
                                                List<String> lobList = null;
                                                if (lob != null) {
                                                    lobList = Arrays.asList(lob);
                                                }
                                                if (lobList != null && !lobList.isEmpty()) {
                                                    setIPDP(lobList.contains("IPDP"));
                                                    setGMAPD(lobList.contains("GMAPD"));
                                                    setIMAPD(lobList.contains("IMAPD"));
                                                    setPDP(lobList.contains("IPDP") || lobList.contains("GPDP"));
                                                    setMedSupp(lobList.contains("IMEDSUPP") || lobList.contains("GMEDSUPP") || lobList.contains("MEDSUPP"));
                                                    setASO(lobList.contains("ASO"));
                                                    setAsoff(lobList.contains("ASOFF"));
                                                    setSa(lobList.contains("SA"));
                                                    setSaPlus(lobList.contains("SA+"));
                                                    setPromiseSanDiego(lobList.contains("MCE_SD") || lobList.contains("MCS_SD"));
                                                    setPromiseLosAngles(lobList.contains("MCE_LA"));
                                                }
                                                // A dental plan starting later leaves the member
                                                // INACTIVE until that day. One that is active today
                                                // makes the member ACTIVE.
                                                if (!isDentalFutureEffective) {
                                                    setCoverageStatus("ACTIVE");
                                                } else {
                                                    setCoverageStatus("INACTIVE");
                                                }
                                            }
                                            // The plan description becomes the dental rider and
                                            // the product identifier the dental plan id. The
                                            // med-supp step after the loop compares that id with a
                                            // fixed id.
                                            setDentalRiderCd(memberCoverageEligibilities[j].getPlanDescription());
                                            setDentalPlanId(memberCoverageEligibilities[j].getProductIdentifier());
                                        }
                                        // Set on both the inactive and the active or future path,
                                        // so any recent dental or qualifying E entry counts as
                                        // dental coverage for the dental-only test below.
                                        isDentalCoverage = true;
                                        setDentalCoverage(memberCoverageEligibilities[j]);
                                    } else if ("V".equalsIgnoreCase(productCategoryCode) || "W".equalsIgnoreCase(productCategoryCode)) {
                                        // The vision rider is set only for coverage that is active
                                        // today or starts later, but isVisionCoverage and the
                                        // vision eligibility object are stored in any case.
                                        if ("true".equalsIgnoreCase(memberCoverageEligibilities[j].getIsActiveToday()) || isDentalVisionIfpFutureEffectiveMember(memberCoverageEligibilities[j].getEligibilityEffectiveDate(), "true".equalsIgnoreCase(memberCoverageEligibilities[j].getIsActiveToday()))) {
                                            setVisionRiderCd(memberCoverageEligibilities[j].getPlanDescription());
                                        }
                                        isVisionCoverage = true;
                                        setVisionCoverage(memberCoverageEligibilities[j]);
                                        // Uses the first system identifier of type VISION,
                                        // compared without regard to case, as the vendor. Without
                                        // one, the earlier vendor stays, and getVisionVendor may
                                        // fall back to the derived code.
                                        if(memberCoverageEligibilities[j].getSystemIdentifiers() != null && memberCoverageEligibilities[j].getSystemIdentifiers().getSystemIdentifier() != null) {
                                            com.zalderen.bsca.cem.data.model.response.SystemIdentifier[] systemidentifiers = memberCoverageEligibilities[j].getSystemIdentifiers().getSystemIdentifier();
                                            if (systemidentifiers != null && systemidentifiers.length > 0) {
                                                for (int l = 0; l < systemidentifiers.length; l++) {
                                                    if (systemidentifiers[l] != null && "VISION".equalsIgnoreCase(systemidentifiers[l].getIdentifierType())) {
                                                        setVisionVendor(systemidentifiers[l].getIdentifier());
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    } else if("R".equalsIgnoreCase(productCategoryCode)) {
                                        // The R branch does nothing unless the entry has at least
                                        // one line-of-business code. It copies plan fields and
                                        // status only when no medical entry has been seen.
                                        String[] lob = memberCoverageEligibilities[j].getProductLineOfBusinessCode();
                                        List<String> lobList = null;
                                        if (lob != null) {
                                            lobList = Arrays.asList(lob);
                                        }
                                        if (lobList != null && !lobList.isEmpty()) {
                                            if (!isMedicalCoverage) {
                                                setProdId(memberCoverageEligibilities[j].getProductIdentifier());
                                                setTierTypeCd(memberCoverageEligibilities[j].getTierTypeCode());
                                                setInternalPlanName(memberCoverageEligibilities[j].getInternalPlanName());
                                                setEligibilityTerminationDate(memberCoverageEligibilities[j].getEligibilityTerminationDate());
                                                setEligibilityEffectiveDate(memberCoverageEligibilities[j].getEligibilityEffectiveDate());
                                                setPlanEntryDate(memberCoverageEligibilities[j].getPlanEntryDate());
                                                setItsPrefix(memberCoverageEligibilities[j].getItsPrefix());
                                                setRxCoverageCode(memberCoverageEligibilities[j].getRxCoverageCode());
                                                setProductCategoryCode(productCategoryCode);
                                                setClassPlanId(memberCoverageEligibilities[j].getClassPlanIdentifier());
                                                if ("true".equalsIgnoreCase(memberCoverageEligibilities[j].getIsActiveToday())) {
                                                    setCoverageStatus("ACTIVE");
                                                } else {
                                                    setCoverageStatus("INACTIVE");
                                                }
                                            }
                                            // These two flags are set even when medical coverage
                                            // exists, so an R entry that runs after a medical
                                            // entry replaces the PDP flags the medical branch
                                            // computed.
                                            setIPDP(lobList.contains("IPDP"));
                                            setPDP(lobList.contains("IPDP") || lobList.contains("GPDP"));
                                        }
                                    } else if("true".equalsIgnoreCase(memberCoverageEligibilities[j].getIsActiveToday()) && ("J".equalsIgnoreCase(productCategoryCode) || "K".equalsIgnoreCase(productCategoryCode) || "N".equalsIgnoreCase(productCategoryCode) || "O".equalsIgnoreCase(productCategoryCode))) {
                                        // Only an active entry of category J, K, N or O reaches
                                        // here. The flag is only ever set to true, never cleared,
                                        // by this method.
                                        setHEQ(true);
                                    } else {
                                        // Categories not handled above, and inactive J, K, N or O
                                        // entries, change nothing and are only logged.
                                        logger.debugTagged(TAG, "there is eligibility that not being handled product code is " + productCategoryCode);
                                    }
                                }
                                // The tax check stops as soon as one entry qualifies. It needs a
                                // medical category, no tax-excluded line-of-business code, and
                                // both dates parseable by AppUtil.parseCompactDateLong.
                                if (!isTaxInformationAvailable && memberCoverageEligibilities[j] != null) {
                                    MemberCoverageEligibility taxMemberCoverageEligility = memberCoverageEligibilities[j];
                                    if ("M".equalsIgnoreCase(taxMemberCoverageEligility.getProductCategoryCode())
                                            && !isProductEligibleForTax(memberCoverageEligibilities[j].getProductLineOfBusinessCode())
                                            && memberCoverageEligibilities[j].getEligibilityEffectiveDate() != null) {
                                        Date eligibilityEffectiveDate = AppUtil.parseCompactDateLong(memberCoverageEligibilities[j].getEligibilityEffectiveDate());
                                        Date eligibilityTerminationDate = AppUtil.parseCompactDateLong(memberCoverageEligibilities[j].getEligibilityTerminationDate());
                                        if (eligibilityEffectiveDate != null && eligibilityTerminationDate != null) {
                                            Calendar effectiveCal = Calendar.getInstance();
                                            effectiveCal.setTime(eligibilityEffectiveDate);

                                            Calendar terminationCal = Calendar.getInstance();
                                            terminationCal.setTime(eligibilityTerminationDate);

                                            Calendar today = Calendar.getInstance();
                                            // Coverage must overlap the previous calendar year. If
                                            // today is in year Y, an effective year of Y-3 and a
                                            // termination year of Y+1 pass, but a termination year
                                            // of Y-2 fails because it ends before Y-1.
                                            int previousPlanYear = today.get(Calendar.YEAR) - 1;

                                            boolean isCurrentDateWithinTaxPeriod = isWithinTaxInformationPeriod(
                                                    today
                                            );
                                            boolean isEffectiveDateLessThanOrEqualToPreviousPlanYear = effectiveCal.get(Calendar.YEAR) <= previousPlanYear;
                                            boolean isTerminationDateGreaterThanOrEqualToPreviousPlanYear = terminationCal.get(Calendar.YEAR) >= previousPlanYear;

                                            // The current date must also fall inside the
                                            // configured tax window, so the same coverage can
                                            // qualify in one month and not in another.
                                            if (isCurrentDateWithinTaxPeriod &&
                                                    isEffectiveDateLessThanOrEqualToPreviousPlanYear &&
                                                    isTerminationDateGreaterThanOrEqualToPreviousPlanYear
                                            ) {
                                                setTaxInformationAvailable(true);//tax information available
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    logger.debugTagged(TAG, "isDentalCoverage::" + isDentalCoverage + " isMedicalCoverage::" + isMedicalCoverage);
                    // Dental-only needs dental coverage and neither medical nor vision coverage.
                    // Because the med-supp step below can still turn on vision coverage
                    // afterwards, isDentalOnlyPlan is not recomputed if that happens.
                    setDentalOnlyPlan((isDentalCoverage && (!isMedicalCoverage && !isVisionCoverage)));
                    logger.debugTagged(TAG, "isDentalOnlyPlan::" + isDentalOnlyPlan);
                    logger.debugTagged(TAG, "getMemberPrimaryCareProviders::" + planMembers[i].getMemberPrimaryCareProviders());
                    // The current PCP is replaced only when a matching provider is found, so an
                    // earlier value survives a response without one. The future PCP is always
                    // replaced, possibly with null.
                    if (planMembers[i].getMemberPrimaryCareProviders() != null) {
                        MemberPrimaryCareProvider[] primaryCareProviders = planMembers[i].getMemberPrimaryCareProviders().getMemberPrimaryCareProvider();
                        if (primaryCareProviders != null) {
                            // Whether a current PCP was found changes which candidates
                            // getFuturePCP accepts, so the current lookup must come first.
                            PrimaryCareProvider primaryCareProvider = getCurrentPCP(primaryCareProviders);
                            boolean hasPcp = false;
                            if (primaryCareProvider != null) {
                                setCurrentPCP(primaryCareProvider);
                                hasPcp = true;
                            }
                            setFuturePCP(getFuturePCP(primaryCareProviders, hasPcp));
                        }
                    }
                    // Delegation details are replaced only when the response has them. A null in
                    // the response keeps the old value.
                    if (planMembers[i].getDelegationDetails() != null) {
                        setDelegationDetails(planMembers[i].getDelegationDetails());
                    }
                    // The office indicator code becomes mbrSrvcsPrtyId. The benefit number is
                    // taken from the customer-service contacts of the same info object.
                    if (planMembers[i].getGroupOfficeIndicatorInfo() != null) {
                        setMbrSrvcsPrtyId(planMembers[i].getGroupOfficeIndicatorInfo().getGroupOfficeIndicatorCode());
                        if(planMembers[i].getGroupOfficeIndicatorInfo().getBscContactInfos() != null) {
                            BscContactInfo[] bsc = planMembers[i].getGroupOfficeIndicatorInfo().getBscContactInfos().getBscContactInfo();
                            if (bsc != null && bsc.length > 0) {
                                for (BscContactInfo bscContactInfo : bsc) {
                                    if (bscContactInfo != null && "MEMBER_CUSTOMER_SERVICE".equalsIgnoreCase(bscContactInfo.getContactType())) {
                                        // There is no break in this loop, so when several
                                        // customer-service contacts exist, the last one's phone
                                        // number is kept.
                                        setBenefitNumber(bscContactInfo.getPhoneNumber());
                                    }
                                }
                            }
                        }
                    }
                    // Ends the member search after the first logged-in, non-restricted member has
                    // been processed.
                    break;
                }
            }
        }
        // A count of zero, from an empty list or one where every member is restricted or null, is
        // stored as "1" so the member count is never shown as zero.
        if (noOfMembersVal > 0) {
            setNoOfMembers(String.valueOf(noOfMembersVal));
        } else {
            setNoOfMembers(String.valueOf(1));
        }

        // The med-supp step uses the final values left by the loop, so it runs after every
        // eligibility has been processed.
        if (isMedSupp()) {
            // For the listed dental plan id with a non-null dental rider, the dental rider text is
            // reused as the vision rider, and the fixed vendor code is set.
            if ("DV000009".equalsIgnoreCase(getDentalPlanId()) && !AppUtil.isNull(getDentalRiderCd())) {
                setVisionRiderCd(getDentalRiderCd());
                setVisionVendor("MES");
            } else if ("S0000029".equalsIgnoreCase(getClassPlanId()) || "S0W00029".equalsIgnoreCase(getClassPlanId()) || "S0W00030".equalsIgnoreCase(getClassPlanId()) || "S0000030".equalsIgnoreCase(getClassPlanId()) || AppUtil.isInSpecialPlanList()) {
                setVisionCoverage(true);
                setVisionVendor("MES");
                // The comparison ignores case, so the "ACTIVE" written above matches this
                // mixed-case literal.
                if("Active".equalsIgnoreCase(coverageStatus)) {
                    setVisionRiderCd(getConsumerPlanName());
                }
            }
        }


        logger.debugTagged(TAG, "noOfMembersVal::" + noOfMembersVal);
        logger.debugTagged(TAG, "benefitNumber::" + benefitNumber);
    }

    /**
     * Looks up a plan name by product code in a JSON string cached in the preference store under
     * its fixed key. The JSON's cmsResponse object maps codes to names. A missing or blank entry,
     * a stored value that is not a String, malformed JSON or a code with no entry all return "".
     */
    private String getMedSuppPlanNameFromAem(String planCode) {
        String planDesc = "";
        try {
            // The stored value is cast to String inside the try block, so a ClassCastException
            // from another stored type is caught like a JSON error.
            Object planList = PrefStoreProvider.getInstance().getStore().get("aem_service_med_sup_plans");
            if (!AppUtil.isBlank((String) planList)) {
                JSONObject planObj = new JSONObject((String) planList).getJSONObject("cmsResponse");
                planDesc = planObj.getString(planCode);
            }
        } catch (Exception ex) {
            // missing or malformed plan list leaves the name empty
        }

        return planDesc;
    }

    /**
     * Copies fields from the cached global profile response when it has at least one plan member.
     * Nothing happens when the cache is empty, so identity fields from the coverage data stay as
     * they are. Plan-level values are applied only from members whose subscriber id matches the
     * shared instance's subscriber id.
     */
    private void setupGlobalProfileData() {
        GlobalProfileResponse globalProfileResponse = (GlobalProfileResponse) CacheManager.getInstance().get("GLOBAL_PROFILE_RESP");
        if (globalProfileResponse != null && globalProfileResponse.getResponseBody() != null && globalProfileResponse.getResponseBody().getProfilePlanMembers() != null &&
                globalProfileResponse.getResponseBody().getProfilePlanMembers().getPlanMember() != null && globalProfileResponse.getResponseBody().getProfilePlanMembers().getPlanMember().length > 0) {

            ProfilePlanMember[] planMembers = globalProfileResponse.getResponseBody().getProfilePlanMembers().getPlanMember();

            // The profile email is written even if it is null, which is why populateData fills a
            // blank email from the coverage member afterwards.
            setEmailAddress(globalProfileResponse.getResponseBody().getBscMemberEmail());
            // The date of birth is cut to its first ten characters. A shorter or null value leaves
            // memDOB unchanged.
            if(globalProfileResponse.getResponseBody().getBscdateofbirth() != null && globalProfileResponse.getResponseBody().getBscdateofbirth().length() >= 10) {
                setMemDOB(globalProfileResponse.getResponseBody().getBscdateofbirth().substring(0, 10));
            }
            setUserName(globalProfileResponse.getResponseBody().getBscusername());
            // The source system code is set to the fixed value FA whenever a usable profile
            // response is present.
            setSrcSysCd("FA");
            setBscEmailVerificationTimestamp(globalProfileResponse.getResponseBody().getBscEmailVerificationTimestamp());
            setBscUId(globalProfileResponse.getResponseBody().getBscuid());

            for (ProfilePlanMember planMember : planMembers) {
                if (planMember == null) continue;
                // A profile member without a subscriber id never matches. More than one match
                // applies each in turn, and the last one wins.
                if (planMember.getBscSubscriberId() != null && planMember.getBscSubscriberId().equals(getInstance().getSubscriberIdentifier())) {
                    if (planMember.getConsumerPlanName() != null) {
                        setConsumerPlanName(planMember.getConsumerPlanName());
                    } else {
                        setConsumerPlanName(planMember.getPlanDescription());
                    }
                    // A non-numeric unread count throws NumberFormatException, which is caught and
                    // logged, so the count keeps its earlier value.
                    if (!AppUtil.isBlank(planMember.getMessageUnreadCount()) && planMember.getMessageUnreadCount() != null) {
                        try {
                            setUnreadMessageCount(Integer.parseInt(planMember.getMessageUnreadCount()));
                        } catch (Exception e) {
                            logger.debugWithThrowable(TAG, e);
                        }
                    }
                    // External user id and type are set together, and only when the id is present.
                    // Otherwise both keep their earlier values.
                    if (planMember.getExternalUserId() != null ) {
                        setSvcExternalUserId(planMember.getExternalUserId());
                        setSvcExternalUserType("EXTU_ID");
                    }
                    // The dual flag becomes true when either dual line-of-business code is listed.
                    // It is left unchanged when the profile member has no codes.
                    if (planMember.getProductLineOfBusinessCode() != null) {
                        List<String> lob = Arrays.asList(planMember.getProductLineOfBusinessCode());
                        setDual(lob.contains("IMAPD_DUAL") || lob.contains("GMAPD_DUAL"));
                    }
                }
            }

        }
    }

    /**
     * Reloads coverage data for the shared instance's subscriber id from the cache key built from
     * that id, with no plan-name filter. A cache miss passes null, which makes populateData return
     * without changes, and a blank subscriber id skips the call.
     */
    public void populateFromSession() {
        if (!AppUtil.isBlank(getInstance().getSubscriberIdentifier())) {
            String key = "AIP_COVERAGE_RESP" + getInstance().getSubscriberIdentifier();
            CoverageResponse coverageResponse = (CoverageResponse) CacheManager.getInstance().get(key);
            populateData(coverageResponse, "");
        }

    }

    /**
     * Lists fields by name. Arrays go through Arrays.toString, so null arrays print as null, and
     * nested objects print with their own toString. The output includes personal data such as
     * names, birth dates and email.
     */
    @Override
    public String toString() {
        return "MemberInfo{" +
                "TAG='" + TAG + '\'' +
                ", INTERNAL_GROUPS='" + INTERNAL_GROUPS + '\'' +
                ", mbrNum='" + mbrNum + '\'' +
                ", mbrFirstName='" + mbrFirstName + '\'' +
                ", memberMiddleInitial='" + memberMiddleInitial + '\'' +
                ", mbrLastName='" + mbrLastName + '\'' +
                ", srcSysCd='" + srcSysCd + '\'' +
                ", personIdNum='" + personIdNum + '\'' +
                ", svcExternalUserId='" + svcExternalUserId + '\'' +
                ", svcExternalUserType='" + svcExternalUserType + '\'' +
                ", emailAddress='" + emailAddress + '\'' +
                ", birthDate='" + birthDate + '\'' +
                ", memDOB='" + memDOB + '\'' +
                ", grpBlgUnitNum='" + grpBlgUnitNum + '\'' +
                ", relationshipDesc='" + relationshipDesc + '\'' +
                ", isShiftFlag='" + isShiftFlag + '\'' +
                ", legacyId='" + legacyId + '\'' +
                ", prodId='" + prodId + '\'' +
                ", noOfMembers='" + noOfMembers + '\'' +
                ", tierTypeCd='" + tierTypeCd + '\'' +
                ", planTypeCode='" + planTypeCode + '\'' +
                ", pcpRequiredIndicator='" + pcpRequiredIndicator + '\'' +
                ", mbrSrvcsPrtyId='" + mbrSrvcsPrtyId + '\'' +
                ", isHEQ=" + isHEQ +
                ", subgroupIdentifier='" + subgroupIdentifier + '\'' +
                ", subscriberIdentifier='" + subscriberIdentifier + '\'' +
                ", coverageStatus='" + coverageStatus + '\'' +
                ", isDentalOnlyPlan=" + isDentalOnlyPlan +
                ", isMedicalCoverage=" + isMedicalCoverage +
                ", isASO=" + isASO +
                ", isAsoff=" + isAsoff +
                ", isSa=" + isSa +
                ", isSaPlus=" + isSaPlus +
                ", isIFP=" + isIFP +
                ", isMedSupp=" + isMedSupp +
                ", isPcpEnabled=" + isPcpEnabled +
                ", isDentalCoverage=" + isDentalCoverage +
                ", isVisionCoverage=" + isVisionCoverage +
                ", itsPrefix='" + itsPrefix + '\'' +
                ", rxCoverageCode='" + rxCoverageCode + '\'' +
                ", eligibilityEffectiveDate='" + eligibilityEffectiveDate + '\'' +
                ", dentalEligibilityEffectiveDate='" + dentalEligibilityEffectiveDate + '\'' +
                ", consumerPlanName='" + consumerPlanName + '\'' +
                ", memberHomePhoneNumber='" + memberHomePhoneNumber + '\'' +
                ", userName='" + userName + '\'' +
                ", unreadMessageCount=" + unreadMessageCount +
                ", dentalRiderCd='" + dentalRiderCd + '\'' +
                ", visionRiderCd='" + visionRiderCd + '\'' +
                ", internalPlanName='" + internalPlanName + '\'' +
                ", memberGenderCode='" + memberGenderCode + '\'' +
                ", groupNumber='" + groupNumber + '\'' +
                ", groupName='" + groupName + '\'' +
                ", planEntryDate='" + planEntryDate + '\'' +
                ", productCategoryCode='" + productCategoryCode + '\'' +
                ", isSmallGroupInd=" + isSmallGroupInd +
                ", isCoreInd=" + isCoreInd +
                ", isPremierInd=" + isPremierInd +
                ", isInternalMember=" + isInternalMember +
                ", isFehBPMember=" + isFehBPMember +
                ", isCalpersMember=" + isCalpersMember +
                ", isFepppoMember=" + isFepppoMember +
                ", isCcpoa=" + isCcpoa +
                ", grandFatherPlanInd=" + grandFatherPlanInd +
                ", isPDP=" + isPDP +
                ", isIMAPD=" + isIMAPD +
                ", isGMAPD=" + isGMAPD +
                ", isGMAOPPO=" + isGMAOPPO +
                ", isIPDP=" + isIPDP +
                ", isDual=" + isDual +
                ", isMCSIGGroupMember=" + isMCSIGGroupMember +
                ", classPlanId='" + classPlanId + '\'' +
                ", dentalPlanId='" + dentalPlanId + '\'' +
                ", medSuppPlanName='" + medSuppPlanName + '\'' +
                ", benefitNumber='" + benefitNumber + '\'' +
                ", planNetworkInfos=" + planNetworkInfos +
                ", billingSystem='" + billingSystem + '\'' +
                ", addresses=" + addresses +
                ", delegationDetails=" + delegationDetails +
                ", visionVendor='" + visionVendor + '\'' +
                ", eligibilityTerminationDate='" + eligibilityTerminationDate + '\'' +
                ", preferredChannels=" + Arrays.toString(preferredChannels) +
                ", notificationPreferences=" + Arrays.toString(notificationPreferences) +
                ", contactPoints=" + contactPoints +
                ", exchangeIndicator='" + exchangeIndicator + '\'' +
                ", hasActedUponRenewal=" + hasActedUponRenewal +
                ", recentRenewalAction='" + recentRenewalAction + '\'' +
                ", eligibleForAutoDelegation='" + eligibleForAutoDelegation + '\'' +
                ", relationshipCode='" + relationshipCode + '\'' +
                ", isRestricted='" + isRestricted + '\'' +
                ", isDentalFutureEffective=" + isDentalFutureEffective +
                ", languagePreferences=" + Arrays.toString(languagePreferences) +
                ", raceDesc='" + raceDesc + '\'' +
                ", ethnicityDesc='" + ethnicityDesc + '\'' +
                ", languageDesc='" + languageDesc + '\'' +
                ", spokenLangDesc='" + spokenLangDesc + '\'' +
                ", genderIdentityDesc='" + genderIdentityDesc + '\'' +
                ", pronouns='" + pronouns + '\'' +
                ", sexualOrientation='" + sexualOrientation + '\'' +
                ", familyMembers=" + Arrays.toString(familyMembers) +
                ", isTaxInformationAvailable=" + isTaxInformationAvailable +
                ", deferredPaymentOpted='" + deferredPaymentOpted + '\'' +
                ", planDescription='" + planDescription + '\'' +
                ", promiseSanDiego=" + promiseSanDiego +
                ", promiseLosAngles=" + promiseLosAngles +
                ", currentPCP=" + currentPCP +
                ", futurePCP=" + futurePCP +
                ", isWellvolutionFlag=" + isWellvolutionFlag +
                ", memberIdentifier='" + memberIdentifier + '\'' +
                ", isMyStrength='" + isMyStrength + '\'' +
                ", lobIndicator='" + lobIndicator + '\'' +
                ", dentalCoverage=" + dentalCoverage +
                ", visionCoverage=" + visionCoverage +
                ", groupOfficeIndicatiorInfo=" + groupOfficeIndicatiorInfo +
                ", consents=" + Arrays.toString(consents) +
                ", hasCareGaps=" + hasCareGaps +
                ", mbrBin='" + mbrBin + '\'' +
                ", mbrPcn='" + mbrPcn + '\'' +
                ", mbrPbmId='" + mbrPbmId + '\'' +
                '}';
    }

    /**
     * Zero tells Android that the parcelled data contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here defines the wire format that the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field here needs a matching read at the same position in the Parcel
        // constructor. Each boolean goes out as a single byte, 1 or 0.
        dest.writeString(mbrNum);
        dest.writeString(mbrFirstName);
        dest.writeString(memberMiddleInitial);
        dest.writeString(mbrLastName);
        dest.writeString(srcSysCd);
        dest.writeString(personIdNum);
        dest.writeString(svcExternalUserId);
        dest.writeString(svcExternalUserType);
        dest.writeString(emailAddress);
        dest.writeString(birthDate);
        dest.writeString(memDOB);
        dest.writeString(grpBlgUnitNum);
        dest.writeString(relationshipDesc);
        dest.writeString(isShiftFlag);
        dest.writeString(legacyId);
        dest.writeString(prodId);
        dest.writeString(noOfMembers);
        dest.writeString(tierTypeCd);
        dest.writeString(planTypeCode);
        dest.writeString(pcpRequiredIndicator);
        dest.writeString(mbrSrvcsPrtyId);
        dest.writeByte((byte) (isHEQ ? 1 : 0));
        dest.writeByte((byte) (isDentalOnlyPlan ? 1 : 0));
        dest.writeByte((byte) (isMedicalCoverage ? 1 : 0));
        dest.writeByte((byte) (isASO ? 1 : 0));
        dest.writeByte((byte) (isAsoff ? 1 : 0));
        dest.writeByte((byte) (isSa ? 1 : 0));
        dest.writeByte((byte) (isSaPlus ? 1 : 0));
        dest.writeByte((byte) (isIFP ? 1 : 0));
        dest.writeByte((byte) (isMedSupp ? 1 : 0));
        dest.writeByte((byte) (isPcpEnabled ? 1 : 0));
        dest.writeByte((byte) (isDentalCoverage ? 1 : 0));
        dest.writeByte((byte) (isVisionCoverage ? 1 : 0));
        dest.writeByte((byte) (isValraLio ? 1 : 0));
        dest.writeString(subgroupIdentifier);
        dest.writeString(subscriberIdentifier);
        dest.writeString(coverageStatus);
        dest.writeString(itsPrefix);
        dest.writeString(rxCoverageCode);
        dest.writeString(eligibilityEffectiveDate);
        dest.writeString(dentalEligibilityEffectiveDate);
        dest.writeString(consumerPlanName);
        dest.writeString(memberHomePhoneNumber);
        dest.writeString(userName);
        dest.writeInt(unreadMessageCount);
        dest.writeString(dentalRiderCd);
        dest.writeString(visionRiderCd);
        dest.writeString(internalPlanName);
        dest.writeString(memberGenderCode);
        dest.writeString(groupNumber);
        dest.writeString(groupName);
        dest.writeString(planEntryDate);
        dest.writeString(productCategoryCode);
        dest.writeByte((byte) (isSmallGroupInd ? 1 : 0));
        dest.writeByte((byte) (isCoreInd ? 1 : 0));
        dest.writeByte((byte) (isPremierInd ? 1 : 0));
        dest.writeByte((byte) (isInternalMember ? 1 : 0));
        dest.writeByte((byte) (isFehBPMember ? 1 : 0));
        dest.writeByte((byte) (isCalpersMember ? 1 : 0));
        dest.writeByte((byte) (isFepppoMember ? 1 : 0));
        dest.writeByte((byte) (isCcpoa ? 1 : 0));
        dest.writeByte((byte) (grandFatherPlanInd ? 1 : 0));
        dest.writeByte((byte) (isPDP ? 1 : 0));
        dest.writeByte((byte) (isIMAPD ? 1 : 0));
        dest.writeByte((byte) (isGMAPD ? 1 : 0));
        dest.writeByte((byte) (isGMAOPPO ? 1 : 0));
        dest.writeByte((byte) (isIPDP ? 1 : 0));
        dest.writeByte((byte) (isDual ? 1 : 0));
        dest.writeByte((byte) (isMCSIGGroupMember ? 1 : 0));
        dest.writeByte((byte) (isFirstBillGenerated ? 1 : 0));
        dest.writeString(classPlanId);
        dest.writeString(dentalPlanId);
        dest.writeString(medSuppPlanName);
        dest.writeString(benefitNumber);
        // writeParcelable writes the object's class name before its contents, and a null reference
        // as a null marker, which is what the class-loader reads in the constructor expect.
        dest.writeParcelable(planNetworkInfos, flags);
        dest.writeString(billingSystem);
        dest.writeParcelable(addresses, flags);
        dest.writeParcelable(delegationDetails, flags);
        dest.writeString(visionVendor);
        dest.writeString(eligibilityTerminationDate);
        dest.writeParcelable(contactPoints, flags);
        // A null array is written as a null marker, so the reader gets null in this position.
        dest.writeParcelableArray(preferredChannels, flags);
        dest.writeParcelableArray(notificationPreferences, flags);
        dest.writeByte((byte) (hasActedUponRenewal ? 1 : 0));
        dest.writeString(recentRenewalAction);
        dest.writeString(eligibleForAutoDelegation);
        dest.writeString(relationshipCode);
        dest.writeString(isRestricted);
        dest.writeParcelableArray(languagePreferences, flags);
        dest.writeByte((byte) (isDentalFutureEffective ? 1 : 0));

        dest.writeString(raceDesc);
        dest.writeString(ethnicityDesc);
        dest.writeString(languageDesc);
        dest.writeString(spokenLangDesc);
        dest.writeString(genderIdentityDesc);
        dest.writeString(pronouns);
        dest.writeString(sexualOrientation);
        dest.writeString(deferredPaymentOpted);
        dest.writeString(planDescription);
        dest.writeParcelable(currentPCP, flags);
        dest.writeParcelable(futurePCP, flags);
        dest.writeByte((byte) (isWellvolutionFlag ? 1 : 0));
        dest.writeString(memberIdentifier);
        dest.writeString(isMyStrength);
        dest.writeString(lobIndicator);
        dest.writeParcelable(dentalCoverage, flags);
        dest.writeParcelable(visionCoverage, flags);
        dest.writeParcelable(valraLio, flags);
        dest.writeByte((byte) (hasCareGaps ? 1 : 0));
        dest.writeString(medicareSubCategory);
        dest.writeString(mbrBin);
        dest.writeString(mbrPcn);
        dest.writeString(mbrPbmId);
        dest.writeString(mbrCvsPlanId);
        dest.writeString(bscEmailVerificationTimestamp);
        dest.writeString(bscUId);
    }

    public void setDual(boolean dual) {
        isDual = dual;
    }

    /**
     * Lets callers set or clear the tax flag directly. The tax check in populateData does not run
     * again while this flag is true.
     */
    public void setTaxInformationAvailable(boolean taxInformationAvailable) {
        isTaxInformationAvailable = taxInformationAvailable;
    }

    public void setSaPlus(boolean saPlus) {
        isSaPlus = saPlus;
    }

    public void setSa(boolean sa) {
        isSa = sa;
    }

    public void setAsoff(boolean asoff) {
        isAsoff = asoff;
    }

    public void setASO(boolean ASO) {
        isASO = ASO;
    }

    public void setGMAOPPO(boolean GMAOPPO) {
        isGMAOPPO = GMAOPPO;
    }

    public void setGMAPD(boolean GMAPD) {
        isGMAPD = GMAPD;
    }

    public void setIMAPD(boolean IMAPD) {
        isIMAPD = IMAPD;
    }

    public void setMedSupp(boolean medSupp) {
        isMedSupp = medSupp;
    }

    public void setIPDP(boolean ipdp) {
        isIPDP = ipdp;
    }

    public void setPDP(boolean PDP) {
        isPDP = PDP;
    }

    public void setGrandFatherPlanInd(boolean grandFatherPlanInd) {
        this.grandFatherPlanInd = grandFatherPlanInd;
    }

    public void setFehBPMember(boolean fehBPMember) {
        isFehBPMember = fehBPMember;
    }

    public void setInternalMember(boolean internalMember) {
        isInternalMember = internalMember;
    }

    public void setCoreInd(boolean coreInd) {
        this.isCoreInd = coreInd;
    }

    public void setIFP(boolean IFP) {
        this.isIFP = IFP;
    }

    public void setPremierInd(boolean premierInd) {
        this.isPremierInd = premierInd;
    }

    /**
     * The only way to clear isHEQ apart from clear(), since populateData only ever sets it to
     * true.
     */
    public void setHEQ(boolean HEQ) {
        this.isHEQ = HEQ;
    }

    public void setCoverageStatus(String coverageStatus) {
        this.coverageStatus = coverageStatus;
    }

    public void setEligibilityEffectiveDate(String eligibilityEffectiveDate) {
        this.eligibilityEffectiveDate = eligibilityEffectiveDate;
    }

    public void setDentalEligibilityEffectiveDate(String dentalEligibilityEffectiveDate) {
        this.dentalEligibilityEffectiveDate = dentalEligibilityEffectiveDate;
    }

    /**
     * This overload sets the isDentalCoverage boolean. The overload taking a
     * MemberCoverageEligibility sets the separate dentalCoverage object.
     */
    public void setDentalCoverage(boolean dental) {
        isDentalCoverage = dental;
    }

    /**
     * Boolean overload for isValraLio. The overload further down stores the eligibility object in
     * the valraLio field.
     */
    public void setValraLio(boolean valraLio){ isValraLio = valraLio; }

    /**
     * Sets the isVisionCoverage boolean, which also controls updateVendorName. The
     * MemberCoverageEligibility overload stores the vision eligibility object instead.
     */
    public void setVisionCoverage(boolean vision) {
        isVisionCoverage = vision;
    }

    public void setPcpEnabled(boolean pcpEnabled) {
        this.isPcpEnabled = pcpEnabled;
    }

    public void setMedSuppPlanName(String mds) {
        this.medSuppPlanName = mds;
    }

    public void setInternalPlanName(String intPlnNm) {
        this.internalPlanName = intPlnNm;
    }

    public void setTierTypeCd(String tierTypeCode) {
        this.tierTypeCd = tierTypeCode;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setPlanEntryDate(String planEntryDate) {
        this.planEntryDate = planEntryDate;
    }

    public void setProductCategoryCode(String pdtctgryCd) {
        this.productCategoryCode = pdtctgryCd;
    }

    public void setItsPrefix(String ITSPRFX) {
        this.itsPrefix = ITSPRFX;
    }

    public void setSubscriberIdentifier(String subscriberIdentifier) {
        this.subscriberIdentifier = subscriberIdentifier;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    public void setGrpBlgUnitNum(String grpBlgUnitNum) {
        this.grpBlgUnitNum = grpBlgUnitNum;
    }

    public void setMbrNum(String MbrNum) {
        this.mbrNum = MbrNum;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setPersonIdNum(String personIdNum) {
        this.personIdNum = personIdNum;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setMemDOB(String memDOB) {
        this.memDOB = memDOB;
    }

    public void setSrcSysCd(String srcSysCd) {
        this.srcSysCd = srcSysCd;
    }

    public void setSvcExternalUserId(String svcExternalUserId) {
        this.svcExternalUserId = svcExternalUserId;
    }

    public void setSvcExternalUserType(String svcExternalUserType) {
        this.svcExternalUserType = svcExternalUserType;
    }

    public void setMbrFirstName(String mbrFirstName) {
        this.mbrFirstName = mbrFirstName;
    }

    public void setMemberMiddleInitial(String memberMiddleInitial) {
        this.memberMiddleInitial = memberMiddleInitial;
    }

    public void setMbrLastName(String mbrLastName) {
        this.mbrLastName = mbrLastName;
    }

    public void setConsumerPlanName(String planDescription) {
        this.consumerPlanName = planDescription;
    }

    public void setRxCoverageCode(String rxCoverage) {
        this.rxCoverageCode = rxCoverage;
    }

    public void setRelationshipDesc(String relationshipDesc) {
        this.relationshipDesc = relationshipDesc;
    }

    public void setMemberHomePhoneNumber(String memberHomePhoneNumber) {
        this.memberHomePhoneNumber = memberHomePhoneNumber;
    }

    public void setMemberGenderCode(String genderCode) {
        this.memberGenderCode = genderCode;
    }

    public void setPlanDescription(String planDescription) {
        this.planDescription = planDescription;
    }

    public void setSubgroupIdentifier(String subgroupIdentifier) {
        this.subgroupIdentifier = subgroupIdentifier;
    }

    public void setMbrSrvcsPrtyId(String mbrSrvcsPrtyId) {
        this.mbrSrvcsPrtyId = mbrSrvcsPrtyId;
    }

    public void setBenefitNumber(String benefitNumber) {
        this.benefitNumber = benefitNumber;
    }

    public void setPlanNetworkInfos(PlanNetworkInfos planNetworkInfos) {
        this.planNetworkInfos = planNetworkInfos;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public void setPlanTypeCode(String planTypeCode) {
        this.planTypeCode = planTypeCode;
    }

    public void setNoOfMembers(String noOfMembers) {
        this.noOfMembers = noOfMembers;
    }

    public void setAddresses(Addresses addresses) {
        this.addresses = addresses;
    }

    public void setDelegationDetails(DelegationDetails delegationDetails) {
        this.delegationDetails = delegationDetails;
    }

    /**
     * Passing null or a blank string makes getVisionVendor fall back to the code derived from
     * isVisionCoverage.
     */
    public void setVisionVendor(String vendor) {
        this.visionVendor = vendor;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setClassPlanId(String classPlanId) {
        this.classPlanId = classPlanId;
    }

    public void setDentalPlanId(String dentalPlanId) {
        this.dentalPlanId = dentalPlanId;
    }

    public void setDentalRiderCd(String dentalRiderCd) {
        this.dentalRiderCd = dentalRiderCd;
    }

    public void setVisionRiderCd(String visionRiderCd) {
        this.visionRiderCd = visionRiderCd;
    }

    public void setPreferredChannels(PreferredChannel[] preferredChannels) {
        this.preferredChannels = preferredChannels;
    }

    public void setNotificationPreferences(NotificationPreference[] notificationPreferences) {
        this.notificationPreferences = notificationPreferences;
    }

    public void setContactPoints(ContactPoints contactPoints) {
        this.contactPoints = contactPoints;
    }

    public void setExchangeIndicator(String exchangeIndicator) {
        this.exchangeIndicator = exchangeIndicator;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public void setHasActedUponRenewal(boolean hasActedUponRenewal) {
        this.hasActedUponRenewal = hasActedUponRenewal;
    }

    public void setRecentRenewalAction(String recentRenewalAction) {
        this.recentRenewalAction = recentRenewalAction;
    }

    public void setEligibleForAutoDelegation(String eligibleForAutoDelegation) {
        this.eligibleForAutoDelegation = eligibleForAutoDelegation;
    }

    public void setRelationshipCode(String relationshipCode) {
        this.relationshipCode = relationshipCode;
    }

    public void setIsRestricted(String isRestricted) {
        this.isRestricted = isRestricted;
    }

    public void setDentalFutureEffective(boolean isDentalFutureEffective) {
        this.isDentalFutureEffective = isDentalFutureEffective;
    }

    public void setLanguagePreferences(LanguagePreferences[] languagePreferences) {
        this.languagePreferences = languagePreferences;
    }

    public void setRaceDesc(String raceDesc) {
        this.raceDesc = raceDesc;
    }

    public void setEthnicityDesc(String ethnicityDesc) {
        this.ethnicityDesc = ethnicityDesc;
    }

    public void setLanguageDesc(String languageDesc) {
        this.languageDesc = languageDesc;
    }

    public void setSpokenLangDesc(String spokenLangDesc) {
        this.spokenLangDesc = spokenLangDesc;
    }

    public void setGenderIdentityDesc(String genderIdentityDesc) {
        this.genderIdentityDesc = genderIdentityDesc;
    }

    public void setPronouns(String pronouns) {
        this.pronouns = pronouns;
    }

    public void setSexualOrientation(String sexualOrientation) {
        this.sexualOrientation = sexualOrientation;
    }

    /**
     * setShiftFlag and setIsShiftFlag write the same field. Either one serves the getIsShiftFlag
     * and isShiftFlag getters.
     */
    public void setShiftFlag(String shiftFlag) {
        this.isShiftFlag = shiftFlag;
    }

    public void setIsShiftFlag(String isShiftFlag) {
        this.isShiftFlag = isShiftFlag;
    }

    public void setLegacyId(String legacyId) {
        this.legacyId = legacyId;
    }

    public void setEligibilityTerminationDate(String eligibilityTerminationDate) {
        this.eligibilityTerminationDate = eligibilityTerminationDate;
    }

    /**
     * Stores the array reference as given, without filtering out null or restricted members.
     */
    public void setFamilyMembers(CoveragePlanMember[] planMembers) {
        this.familyMembers = planMembers;
    }

    public void setDeferredPaymentOpted(String deferredPaymentOpted) {
        this.deferredPaymentOpted = deferredPaymentOpted;
    }

    public void setDentalOnlyPlan(boolean dentalOnlyPlan) {
        isDentalOnlyPlan = dentalOnlyPlan;
    }

    public void setCurrentPCP(PrimaryCareProvider currentPCP) {
        this.currentPCP = currentPCP;
    }

    public void setFuturePCP(PrimaryCareProvider futurePCP) {
        this.futurePCP = futurePCP;
    }

    public void setPcpRequiredIndicator(String pcpRequiredIndicator) {
        this.pcpRequiredIndicator = pcpRequiredIndicator;
    }

    public void setWellvolutionFlag(boolean wellvolutionFlag) {
        isWellvolutionFlag = wellvolutionFlag;
    }

    /**
     * The two promise flags have private setters, so only populateData changes them, through the
     * line-of-business codes of medical or dental entries.
     */
    private void setPromiseSanDiego(boolean promiseSanDiego) {
        this.promiseSanDiego = promiseSanDiego;
    }

    private void setPromiseLosAngles(boolean promiseLosAngles) {
        this.promiseLosAngles = promiseLosAngles;
    }

    public void setMemberIdentifier(String memberIdentifier) {
        this.memberIdentifier = memberIdentifier;
    }

    public void setIsMyStrength(String isMyStrength) {
        this.isMyStrength = isMyStrength;
    }

    public void setLobIndicator(String lobIndicator) {
        this.lobIndicator = lobIndicator;
    }

    public void setDentalCoverage(MemberCoverageEligibility memberCoverageEligibility) {
        this.dentalCoverage = memberCoverageEligibility;
    }

    public void setVisionCoverage(MemberCoverageEligibility memberCoverageEligibility) {
        this.visionCoverage = memberCoverageEligibility;
    }

    public void setValraLio(MemberCoverageEligibility memberCoverageEligibility) {this.valraLio = memberCoverageEligibility;}

    public void setMCSIGGroupMember(boolean MCSIGGroupMember) {
        isMCSIGGroupMember = MCSIGGroupMember;
    }

    public void setGroupOfficeIndicatiorInfo(GroupOfficeIndicatiorInfo groupOfficeIndicatiorInfo) {
        this.groupOfficeIndicatiorInfo = groupOfficeIndicatiorInfo;
    }

    public void setConsents(MemberConsent[] consents) { this.consents = consents; }

    public void setFirstBillGenerated(boolean isFirstBillGenerated) {
        this.isFirstBillGenerated = isFirstBillGenerated;
    }

    public void setHasCareGaps(boolean hasCareGaps) {
        this.hasCareGaps = hasCareGaps;
    }

    public void setMedicalCoverage(boolean medicalCoverage) {
        isMedicalCoverage = medicalCoverage;
    }

    public void setSmallGroupInd(boolean smallGroupInd) {
        this.isSmallGroupInd = smallGroupInd;
    }

    public void setMedicareSubCategory(String medicareSubCategory) {
        this.medicareSubCategory = medicareSubCategory;
    }

    public void setMemberBin(String mbrBin) {
        this.mbrBin = mbrBin;
    }

    public void setMemberPcn(String mbrPcn){
        this.mbrPcn = mbrPcn;
    }

    public void setMemberPbmId(String mbrPbmId){
        this.mbrPbmId = mbrPbmId;
    }

    public void setMemberCvsPlanId(String mbrCvsPlanId){
        this.mbrCvsPlanId = mbrCvsPlanId;
    }

    public void setBscEmailVerificationTimestamp(String timestamp) {this.bscEmailVerificationTimestamp = timestamp;}

    public void setBscUId(String uid){ this.bscUId = uid; }

    /**
     * Returns a new PrimaryCareProvider built from the first provider of type MP that is both
     * recent and active today, with text flags compared without regard to case. The array must not
     * be null, because the enhanced for loop would throw NullPointerException. It returns null
     * when nothing matches.
     */
    public PrimaryCareProvider getCurrentPCP(MemberPrimaryCareProvider[] providers) {
        for (MemberPrimaryCareProvider provider : providers) {
            if (provider == null) continue;
            if ("MP".equalsIgnoreCase(provider.getPrimaryCareProviderType()) && "true".equalsIgnoreCase(provider.getIsRecent()) &&
                    "true".equalsIgnoreCase(provider.getIsActiveToday())) {

                PrimaryCareProvider primaryCareProvider = new PrimaryCareProvider();
                primaryCareProvider.setPcpId(provider.getCapsProviderNumber());
                primaryCareProvider.setPcpIdentifier(provider.getProviderIdentifier());
                primaryCareProvider.setPcpFullName(provider.getPrimaryCareProviderFullName());
                primaryCareProvider.setPcpPhoneNumber(provider.getPrimaryCareProviderPhoneNumber());
                primaryCareProvider.setPcpSpeciality(provider.getProviderSpeciality());
                primaryCareProvider.setPcpIPAId(provider.getIpaIdentifier());
                primaryCareProvider.setPcpIPAFullName(provider.getIpaFullName());
                primaryCareProvider.setPcpIPAPhoneNumber(provider.getIpaPhoneNumber());
                primaryCareProvider.setPcpGalnoVikId(provider.getCapsIpaNumber());
                primaryCareProvider.setPcpProviderEntity(provider.getProviderEntity());
                primaryCareProvider.setPcpPCPEffectiveDate(provider.getPrimaryCareProviderEffectiveDate());
                // Address fields are copied only when an address object exists. Otherwise they
                // stay at whatever a new PrimaryCareProvider holds.
                if(provider.getPrimaryCareProviderAddress() != null) {
                    primaryCareProvider.setPcpAddressLine1(provider.getPrimaryCareProviderAddress().getAddressLine1());
                    primaryCareProvider.setPcpCity(provider.getPrimaryCareProviderAddress().getCityName());
                    primaryCareProvider.setPcpStateCode(provider.getPrimaryCareProviderAddress().getStateCode());
                    primaryCareProvider.setPcpZipcode(provider.getPrimaryCareProviderAddress().getZipCode());
                }
                return primaryCareProvider;
            }
        }
        return null;
    }

    /**
     * Picks a future PCP only when the tier is HMO or one of the AppUtil eligibility checks
     * passes. Otherwise it returns null at once. Candidates must be of type MP, not active today,
     * and have an effective date. When a current PCP exists, only non-recent entries count, and
     * when none exists, only recent ones do.
     */
    public PrimaryCareProvider getFuturePCP(MemberPrimaryCareProvider[] providers, boolean ifCurrentPcpExist) {
        if("HMO".equalsIgnoreCase(getTierTypeCd()) || AppUtil.isCaliforniaPcpEligible() || AppUtil.isPosTier() || AppUtil.isGroupE0001001()) {
            MemberPrimaryCareProvider primaryCareProvider = null;
            // The current instant is taken once so that every candidate is compared against the
            // same moment.
            Date curDt = Calendar.getInstance().getTime(); // Get Current Date
            Date pcpEffDt = null;
            for (MemberPrimaryCareProvider provider : providers) {
                if (provider == null) continue;
                if ("MP".equalsIgnoreCase(provider.getPrimaryCareProviderType())
                        && "false".equalsIgnoreCase(provider.getIsActiveToday())
                        && (("false".equalsIgnoreCase(provider.getIsRecent()) && ifCurrentPcpExist) || (!ifCurrentPcpExist && "true".equalsIgnoreCase(provider.getIsRecent())))
                        && null != provider.getPrimaryCareProviderEffectiveDate()) {
                    // Effective dates are parsed with AppUtil.parseCompactDateSlashed, and the
                    // result goes straight into the AppUtil.isSameOrAfter checks that decide which
                    // candidate is kept.
                    Date effDt = AppUtil.parseCompactDateSlashed(provider.getPrimaryCareProviderEffectiveDate());
                    // A candidate is kept when AppUtil.isSameOrAfter(curDt, effDt) holds and,
                    // compared with the best pick so far, isSameOrAfter(effDt, pcpEffDt) holds.
                    // The first passing candidate is always taken, because pcpEffDt starts as
                    // null.
                    if(AppUtil.isSameOrAfter(curDt, effDt) && (pcpEffDt == null || AppUtil.isSameOrAfter(effDt, pcpEffDt))) {
                        primaryCareProvider = provider;
                        pcpEffDt = effDt;
                    }
                }
            }
            // Only the single candidate chosen above is checked for a provider identifier. If that
            // one has a blank identifier, the method returns null, even if another candidate had
            // an identifier.
            if (primaryCareProvider != null && !AppUtil.isNullOrBlank(primaryCareProvider.getProviderIdentifier())) {

                PrimaryCareProvider primaryCareProviderFuture = new PrimaryCareProvider();
                primaryCareProviderFuture.setPcpId(primaryCareProvider.getCapsProviderNumber());
                primaryCareProviderFuture.setPcpIdentifier(primaryCareProvider.getProviderIdentifier());
                primaryCareProviderFuture.setPcpFullName(primaryCareProvider.getPrimaryCareProviderFullName());
                primaryCareProviderFuture.setPcpPhoneNumber(primaryCareProvider.getPrimaryCareProviderPhoneNumber());
                primaryCareProviderFuture.setPcpSpeciality(primaryCareProvider.getProviderSpeciality());
                primaryCareProviderFuture.setPcpIPAId(primaryCareProvider.getIpaIdentifier());
                primaryCareProviderFuture.setPcpIPAFullName(primaryCareProvider.getIpaFullName());
                primaryCareProviderFuture.setPcpIPAPhoneNumber(primaryCareProvider.getIpaPhoneNumber());
                primaryCareProviderFuture.setPcpGalnoVikId(primaryCareProvider.getCapsIpaNumber());
                primaryCareProviderFuture.setPcpProviderEntity(primaryCareProvider.getProviderEntity());
                primaryCareProviderFuture.setPcpPCPEffectiveDate(primaryCareProvider.getPrimaryCareProviderEffectiveDate());
                if(primaryCareProvider.getPrimaryCareProviderAddress() != null) {
                    primaryCareProviderFuture.setPcpAddressLine1(primaryCareProvider.getPrimaryCareProviderAddress().getAddressLine1());
                    primaryCareProviderFuture.setPcpCity(primaryCareProvider.getPrimaryCareProviderAddress().getCityName());
                    primaryCareProviderFuture.setPcpStateCode(primaryCareProvider.getPrimaryCareProviderAddress().getStateCode());
                    primaryCareProviderFuture.setPcpZipcode(primaryCareProvider.getPrimaryCareProviderAddress().getZipCode());
                }

                return primaryCareProviderFuture;
            }
        }
        return null;
    }


}
