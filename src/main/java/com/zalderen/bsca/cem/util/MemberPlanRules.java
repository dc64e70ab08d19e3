package com.zalderen.bsca.cem.util;

import app.logging.LoggerProvider;

import com.zalderen.bsca.cem.data.model.request.MemberInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Plan-type and eligibility checks, each read live from the MemberInfo singleton and the
 * CacheManager flags, so results change as soon as either source changes.
 */
public class MemberPlanRules implements LoggerProvider {

    private MemberPlanRules() {
    }

    /**
     * Singleton
     */
    public static MemberPlanRules getInstance() {
        // The holder class is loaded only on first call, so the instance is created lazily and
        // exactly once without explicit locking.
        return Holder.instance;
    }

    private abstract static class Holder {

        private static final MemberPlanRules instance = new MemberPlanRules();
    }

    public boolean isWellvolutionEnabled() {

        // String.valueOf turns a null flag into "null", so a missing flag reads as disabled rather
        // than throwing.
        return "true".equalsIgnoreCase(String.valueOf(CacheManager.getInstance().getFeatureFlag("wellvolutionEnable")));

    }
    public boolean isNovatedMedSuppEnabled() {

        return "true".equalsIgnoreCase(String.valueOf(CacheManager.getInstance().getFeatureFlag("novatedMedSuppEnable")));

    }

    public boolean isActiveCoverage() {
        return "ACTIVE".equalsIgnoreCase(MemberInfo.getInstance().getCoverageStatus());
    }
    /**
     * Same test as isActiveCoverage; a null coverage status gives false in both.
     */
    public boolean isActiveCoverageStatus() {
        return "ACTIVE".equalsIgnoreCase(MemberInfo.getInstance().getCoverageStatus());
    }
	public boolean isGmapdPpo() {
		return MemberInfo.getInstance().isGMAPD() && "PPO".equalsIgnoreCase(MemberInfo.getInstance().getTierTypeCd());
	}

	public boolean isGmapd() {
		return MemberInfo.getInstance().isGMAPD();
	}

	public boolean isImapdHmo() {
		return isImapd() && isHmoPlan();
	}

	public boolean isImapd() {
		return MemberInfo.getInstance().isIMAPD();
	}

	public boolean isImapdOrGmapd() {
		return MemberInfo.getInstance().isIMAPD() || MemberInfo.getInstance().isGMAPD();
	}

	public boolean isMedSupp() {
		return MemberInfo.getInstance().isMedSupp();
	}

    /**
     * Short-circuit order means the plan list is read only when coverage is active and the flag is
     * on.
     */
    public boolean isNovatedMedSuppEligible() {
        return "true".equalsIgnoreCase(
                String.valueOf( isActiveCoverageStatus() && isNovatedMedSuppEnabled() && isVisionMedSuppPlan()));
    }

    public boolean isNovatedDentalEligible() {
        return "true".equalsIgnoreCase(
                String.valueOf( isNovatedDentalEnabled() && isActiveCoverageStatus() && isNovatedDentalPlan()));
    }
    public boolean isNovatedDentalEnabled() {

        return "true".equalsIgnoreCase(String.valueOf(CacheManager.getInstance().getFeatureFlag("novatedDentalEnable")));
    }


	public boolean isPdp() {
		return MemberInfo.getInstance().isPDP();
	}

	public boolean isTransportationBenefitEnabled() {

		return "true".equalsIgnoreCase(String.valueOf(CacheManager.getInstance().getFeatureFlag("transportationBenefitEnable")));

	}

	public boolean isNeitherMedSuppNorPdp() {
		return !MemberInfo.getInstance().isMedSupp() && !MemberInfo.getInstance().isPDP();
	}

	public boolean isAnyPlanType() {
		return MemberInfo.getInstance().isMedSupp() || MemberInfo.getInstance().isPDP()
				|| MemberInfo.getInstance().isIMAPD() || MemberInfo.getInstance().isGMAPD();
	}

	public boolean isGardafenEnabled() {


        // Reads a config value rather than a feature flag; a null value reads as disabled.
        return "true".equalsIgnoreCase(String.valueOf(CacheManager.getInstance().getConfigValue("srMarketGardafenEnable")))
                && (isImapdOrGmapd()  || isSpecialSeriesPlan() || isMedSupp());
    }

	/**
	 * True only when the id starts with "DV" (case-sensitive); null or blank gives false.
	 */
	public boolean isDentalPlanId(String dentalPlanId) {

		if (AppUtil.isNullOrBlank(dentalPlanId)) {
			return false;
		}

		return (dentalPlanId.indexOf("DV") == 0);

	}

	public boolean isWellnessGroupPlan() {
		return "W0051752".equalsIgnoreCase(MemberInfo.getInstance().getGroupNumber())
				&& "HMOX0024".equalsIgnoreCase(MemberInfo.getInstance().getClassPlanId())
				&& "M0026925".equalsIgnoreCase(MemberInfo.getInstance().getProdId());
	}

	/**
	 * Requires MedSupp first, then one of two class plan ids, compared case-insensitively.
	 */
	public boolean isSpecialSeriesPlan() {
		return isMedSupp() && ("S0000030".equalsIgnoreCase(MemberInfo.getInstance().getClassPlanId())
				|| "S0W00030".equalsIgnoreCase(MemberInfo.getInstance().getClassPlanId()));
	}

	/**
	 * Unlike the other id checks this match is case-sensitive, and the list is rebuilt on every
	 * call.
	 */
	public boolean isHmoPlan() {
		List<String> hmoPlans = new ArrayList<String>();
		hmoPlans.add("HMOX0001");
		hmoPlans.add("HMOX0002");
		hmoPlans.add("HMOX0004");
		hmoPlans.add("HMOX0006");
		hmoPlans.add("HMOX0024");

		return hmoPlans.contains(MemberInfo.getInstance().getClassPlanId());
	}

    public boolean isTransportationBenefitActive() {

        // && binds tighter than ||, so the group check alone satisfies the last clause, but
        // coverage must still be active and the flag on.
        return "ACTIVE".equalsIgnoreCase(MemberInfo.getInstance().getCoverageStatus()) &&
                isTransportationBenefitEnabled()
                && (isMapdTransportationPlan() && isImapd() || AppUtil.isGroupE0001001());
    }

    public boolean isMedicalPlanEligible() {

	    return MemberInfo.getInstance().isGMAPD() || MemberInfo.getInstance().isIMAPD() || isPdp();
    }

    /**
     * Falls back to a fixed key when the name is null or blank.
     */
    public String getMedSuppPlanName() {

        if (!AppUtil.isNullOrBlank(MemberInfo.getInstance().getMedSuppPlanName())) {
            return MemberInfo.getInstance().getMedSuppPlanName();
        }

        return "plan_not_available";
    }

    public boolean isMapdTransportationPlan() {

        // Only runs of two or more whitespace characters are removed, so a single space after a
        // comma stays and that entry will not match.
        String mapdPlans = AppUtil.getToolTipOrDefault("mapdTransportaionBenefit_PlanID", "").replaceAll("\\s{2,}", "");
	    if(AppUtil.isNullOrBlank(mapdPlans)) {
	        return false;
        }

        // The list is upper-cased but the class plan id is not, so a lower-case id never matches.
        return Arrays.asList(mapdPlans.toUpperCase().split(",")).contains(MemberInfo.getInstance().getClassPlanId());
    }

    public boolean isVisionMedSuppPlan() {

        // An empty tooltip splits to a single empty entry, which matches only an empty class plan
        // id.
        String mapdPlans = AppUtil.getToolTipOrDefault("visionMedSupp_PlanID", "");
        return Arrays.asList(mapdPlans.toUpperCase().split(",")).contains(MemberInfo.getInstance().getClassPlanId());
    }

    public boolean isNovatedDentalPlan() {

        String mapdPlans = AppUtil.getToolTipOrDefault("novated_Dental_PlanID", "");
        return Arrays.asList(mapdPlans.toUpperCase().split(",")).contains(MemberInfo.getInstance().getClassPlanId());
    }

    public boolean isImapdOrIpdpOrMedSupp() {

        return MemberInfo.getInstance().isIMAPD() || MemberInfo.getInstance().isIPDP()
                || MemberInfo.getInstance().isMedSupp();
    }

    public boolean isDentalEligible() {

        // MedSupp members need a specific dental plan, novated eligibility or the special list;
        // everyone else needs IMAPD or GMAPD.
        if (isMedSupp()) {
            return "DV000009".equalsIgnoreCase(MemberInfo.getInstance().getDentalPlanId())
                    || isNovatedMedSuppEligible()
                    || AppUtil.isInSpecialPlanList();
        }

        return isImapdOrGmapd();
    }

    public boolean isDentalPlanSupported() {

	    if (isMedSupp()) {
	        return "D0000259".equalsIgnoreCase(MemberInfo.getInstance().getDentalPlanId())
                    || "D0000260".equalsIgnoreCase(MemberInfo.getInstance().getDentalPlanId())
                    || "DV000009".equalsIgnoreCase(MemberInfo.getInstance().getDentalPlanId())
                    || "D0000333".equalsIgnoreCase(MemberInfo.getInstance().getDentalPlanId());
        } else {
	        // Any non-IMAPD non-MedSupp member passes; IMAPD members need one of two dental plan
	        // ids.
	        return !isImapd() || "D0000397".equalsIgnoreCase(MemberInfo.getInstance().getDentalPlanId())
                || "D0000432".equalsIgnoreCase(MemberInfo.getInstance().getDentalPlanId());
        }

    }

    // ---------------------------------------------------------------- plan feature rules

    private static MemberInfo member() {
        return MemberInfo.getInstance();
    }

    /**
     * Any Medicare product: Med Supp, PDP/IPDP, IMAPD, GMAPD or the group PPO.
     */
    public boolean isMedicare() {
        return isAnyPlanType() || member().isIPDP() || member().isGMAOPPO();
    }

    /**
     * The medical benefits screen offers "other benefits" when the "otherBenefitsEnable" flag is
     * on and the member has dental or vision coverage.
     */
    public boolean isOtherBenefitsEnabled() {
        return "true".equalsIgnoreCase(String.valueOf(CacheManager.getInstance().getFeatureFlag("otherBenefitsEnable")))
                && (member().isDentalCoverage() || member().isVisionCoverage());
    }

    /**
     * Vision providers are searched in the app (MiriVex on); otherwise the vendor's site is used.
     */
    public boolean shouldSearchInApp() {
        return AppUtil.isMiriVexEnabled();
    }

    /**
     * Bills of the "HPS" billing system are paid outside the app.
     */
    public boolean usesExternalBillPay() {
        return "HPS".equalsIgnoreCase(member().getBillingSystem());
    }

    /**
     * Payments are not offered in the app (billing mode other than "BillingAndPayment"), so the
     * bill is paid on the portal through SSO.
     */
    public boolean usesSsoBillPay() {
        return !"BillingAndPayment".equalsIgnoreCase(AppUtil.getBillingPlanType());
    }

    /**
     * IFP and Med Supp members are identified by the subscriber identifier rather than the member
     * number.
     */
    public boolean usesSubscriberIdentifier() {
        return member().isIFP() || member().isMedSupp();
    }

    /**
     * IFP members outside grandfathered plans get the rewritten medical benefits screen.
     */
    public boolean isMedicalBenefitRewriteEligible() {
        return member().isIFP() && !member().isGrandFatherPlanInd();
    }

    /**
     * Plans whose primary care is a clinic: class plan ids listed in the "pcpClinic_PlanID"
     * content list.
     */
    public boolean isPcpClinicPlan() {
        return AppUtil.listed("pcpClinic_PlanID", member().getClassPlanId());
    }

    /**
     * Restricted members (restricted plan or restricted member) only reach the pharmacy screens.
     */
    public boolean isRestrictedAccess() {
        return AppUtil.isRestrictedPlan();
    }

    /**
     * The health programs card needs active medical coverage and no restricted access.
     */
    public boolean isZalroRaEligible() {
        return isActiveCoverage() && member().isMedicalCoverage() && !isRestrictedAccess();
    }

    /**
     * Drug-only plans (PDP, IPDP): no doctor search and no medical plan screens.
     */
    public boolean isPharmacyOnlyMember() {
        return member().isPDP() || member().isIPDP();
    }

    public boolean isProviderSearchRestricted() {
        return isPharmacyOnlyMember() || isRestrictedAccess();
    }

    /**
     * Vision through the discount program only: no vision coverage of the member's own.
     */
    public boolean isDiscountProgramOnly() {
        return !member().isVisionCoverage();
    }

    public boolean isMedicalCardAllowed() {
        return member().isMedicalCoverage();
    }

    /**
     * A combined dental-vision plan (id starting "DV") shows both the dental and the vision card.
     */
    public boolean isAdditionalBenefitPlan(String dentalPlanId) {
        return isDentalPlanId(dentalPlanId);
    }

    /**
     * Medicare members get the second line of the leaving-the-app dialog.
     */
    public boolean needsWebLinkTitle() {
        return isMedicare();
    }
}
