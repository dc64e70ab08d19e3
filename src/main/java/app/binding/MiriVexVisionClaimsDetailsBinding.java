package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

/**
 * This class holds one typed reference per bound view in fragment_eye_med_vision_claims_details,
 * plus the root. An instance exists only if bind found every listed id, so every field is non-null
 * for the life of the object. Fields are final and are never reassigned after construction.
 */
public final class MiriVexVisionClaimsDetailsBinding {
  /**
   * The root is private and is exposed only through getRoot. Its type is fixed to ScrollView by
   * the cast in bind.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field below is set once from bind. Its type must match the class of the view with
   * the same id in the layout.
   */
  @NonNull
  public final ImageView finalizedImg;

  @NonNull
  public final CustomFontTextView amountProvidersBillValue;

  @NonNull
  public final ImageView appliedToDeductibleHelpImageview;

  @NonNull
  public final CustomFontTextView breakdown;

  @NonNull
  public final ImageView claimsDetailsAmountPlanPaidHelpImageview;

  @NonNull
  public final LinearLayout claimsDetailsAmountDetailsContainer;

  @NonNull
  public final CustomFontTextView claimsDetailsBillByProvider;

  @NonNull
  public final RelativeLayout claimsDetailsBillByProviderContainer;

  @NonNull
  public final ImageView claimsDetailsBillByProviderHelpImageview;

  @NonNull
  public final RelativeLayout claimsDetailsPlanPaidContainer;

  @NonNull
  public final CustomFontTextView claimsDetailsPlanPaidData;

  @NonNull
  public final CustomFontTextView claimsDetailsCopayCoinsurance;

  @NonNull
  public final LinearLayout claimsDetailsCopayContainer;

  @NonNull
  public final CustomFontTextView claimsDetailsCopayDollar;

  @NonNull
  public final RelativeLayout claimsDetailsDeductible;

  @NonNull
  public final LinearLayout claimsDetailsDeductibleContainer;

  @NonNull
  public final CustomFontTextView claimsDetailsDeductibleDollar;

  @NonNull
  public final CustomFontTextView claimsDetailsDeductibleInfo;

  @NonNull
  public final CustomFontTextView claimsDetailsDeductibleTextview;

  /**
   * The three dividers are typed as plain View, so any view class in the layout satisfies the
   * lookup for them.
   */
  @NonNull
  public final View claimsDetailsDividerOne;

  @NonNull
  public final View claimsDetailsDividerThree;

  @NonNull
  public final View claimsDetailsDividerTwo;

  @NonNull
  public final LinearLayout claimsDetailsFinish;

  @NonNull
  public final CustomFontTextView claimsDetailsGetHelp;

  @NonNull
  public final ImageView claimsDetailsGetHelpImageview;

  @NonNull
  public final CardView claimsDetailsGrievanceCard;

  @NonNull
  public final CustomFontTextView claimsDetailsGrievanceProcess;

  @NonNull
  public final RelativeLayout claimsDetailsMemberAndProviderInfo;

  @NonNull
  public final CustomFontTextView claimsDetailsNetworkSaving;

  @NonNull
  public final RelativeLayout claimsDetailsNetworkSavingContainer;

  @NonNull
  public final ImageView claimsDetailsNetworkSavingHelpImageview;

  @NonNull
  public final LinearLayout claimsDetailsOthersContainer;

  @NonNull
  public final LinearLayout claimsDetailsOutOfNetwork;

  @NonNull
  public final LinearLayout claimsDetailsPaidContainer;

  @NonNull
  public final RelativeLayout claimsDetailsPatientResponsibilityContainer;

  @NonNull
  public final CustomFontTextView claimsDetailsPatientResponsibilityData;

  @NonNull
  public final ImageView claimsDetailsPatientResponsibilityHelpImageview;

  @NonNull
  public final CustomFontTextView claimsDetailsProcessed;

  @NonNull
  public final LinearLayout claimsDetailsProviderContainer;

  @NonNull
  public final CustomFontTextView claimsDetailsProviderGroup;

  @NonNull
  public final CustomFontTextView claimsDetailsQuestions;

  @NonNull
  public final CardView claimsDetailsQuestionsCard;

  @NonNull
  public final CustomFontTextView claimsDetailsReceived;

  @NonNull
  public final LinearLayout claimsDetailsReceivedInfo;

  @NonNull
  public final LinearLayout claimsDetailsServiceCardView;

  @NonNull
  public final CustomFontTextView claimsDetailsServiceCopayData;

  @NonNull
  public final CustomFontTextView claimsDetailsServiceDeductibleData;

  @NonNull
  public final RelativeLayout claimsDetailsStatus;

  @NonNull
  public final RelativeLayout claimsDetailsStatusContainer;

  @NonNull
  public final LinearLayout containerProviderDetails;

  @NonNull
  public final LinearLayout containers;

  @NonNull
  public final ImageView copayInsuranceHelpImageview;

  @NonNull
  public final CustomFontTextView dateOfClaimProcessed;

  @NonNull
  public final CustomFontTextView dateOfClaimReceived;

  @NonNull
  public final CustomFontTextView errorMessageContent;

  @NonNull
  public final CustomFontTextView errorMessageHeader;

  /**
   * This is the only button among the bound views. Its id and field name keep the "idCd" prefix as
   * written.
   */
  @NonNull
  public final CustomFontButton idCdDoctorOutOfNetwork;

  @NonNull
  public final CustomFontTextView idCdProviderName;

  /**
   * The error header and content views are looked up separately, so their ids must stay unique
   * across the whole tree. The error container alone does not scope them.
   */
  @NonNull
  public final ConstraintLayout layoutErrorMessageContainer;

  @NonNull
  public final LinearLayout layoutMyplanDental;

  /**
   * Only the RecyclerView reference is held here. No adapter or layout manager is set by this
   * class.
   */
  @NonNull
  public final RecyclerView listOfServices1;

  @NonNull
  public final CustomFontTextView memberId;

  @NonNull
  public final LinearLayout memberInfo;

  @NonNull
  public final CustomFontTextView networkSavingValue;

  @NonNull
  public final ImageView patientResponsibiltySubtotalsArrow;

  @NonNull
  public final RelativeLayout patientResponsibiltySubtotalsContainer;

  @NonNull
  public final CustomFontTextView patientResponsibiltySubtotalsDetails;

  @NonNull
  public final LinearLayout patientResponsibiltySubtotalsDetailsSpiner;

  @NonNull
  public final LinearLayout patientResponsibiltySubtotalsLayer;

  @NonNull
  public final CustomFontTextView plansShareValue;

  @NonNull
  public final LinearLayout rlClaimsDetailsProcessedDetails;

  @NonNull
  public final CustomFontTextView servicesProvidedTxt;

  @NonNull
  public final CustomFontTextView textMemberFullName;

  @NonNull
  public final CustomFontTextView textProviderName;

  @NonNull
  public final CustomFontTextView txtProcessed;

  @NonNull
  public final CustomFontTextView valueYourShare;

  private MiriVexVisionClaimsDetailsBinding(@NonNull ScrollView rootView,
      @NonNull ImageView finalizedImg, @NonNull CustomFontTextView amountProvidersBillValue,
      @NonNull ImageView appliedToDeductibleHelpImageview, @NonNull CustomFontTextView breakdown,
      @NonNull ImageView claimsDetailsAmountPlanPaidHelpImageview,
      @NonNull LinearLayout claimsDetailsAmountDetailsContainer,
      @NonNull CustomFontTextView claimsDetailsBillByProvider,
      @NonNull RelativeLayout claimsDetailsBillByProviderContainer,
      @NonNull ImageView claimsDetailsBillByProviderHelpImageview,
      @NonNull RelativeLayout claimsDetailsPlanPaidContainer,
      @NonNull CustomFontTextView claimsDetailsPlanPaidData,
      @NonNull CustomFontTextView claimsDetailsCopayCoinsurance,
      @NonNull LinearLayout claimsDetailsCopayContainer,
      @NonNull CustomFontTextView claimsDetailsCopayDollar,
      @NonNull RelativeLayout claimsDetailsDeductible,
      @NonNull LinearLayout claimsDetailsDeductibleContainer,
      @NonNull CustomFontTextView claimsDetailsDeductibleDollar,
      @NonNull CustomFontTextView claimsDetailsDeductibleInfo,
      @NonNull CustomFontTextView claimsDetailsDeductibleTextview,
      @NonNull View claimsDetailsDividerOne, @NonNull View claimsDetailsDividerThree,
      @NonNull View claimsDetailsDividerTwo, @NonNull LinearLayout claimsDetailsFinish,
      @NonNull CustomFontTextView claimsDetailsGetHelp,
      @NonNull ImageView claimsDetailsGetHelpImageview,
      @NonNull CardView claimsDetailsGrievanceCard,
      @NonNull CustomFontTextView claimsDetailsGrievanceProcess,
      @NonNull RelativeLayout claimsDetailsMemberAndProviderInfo,
      @NonNull CustomFontTextView claimsDetailsNetworkSaving,
      @NonNull RelativeLayout claimsDetailsNetworkSavingContainer,
      @NonNull ImageView claimsDetailsNetworkSavingHelpImageview,
      @NonNull LinearLayout claimsDetailsOthersContainer,
      @NonNull LinearLayout claimsDetailsOutOfNetwork,
      @NonNull LinearLayout claimsDetailsPaidContainer,
      @NonNull RelativeLayout claimsDetailsPatientResponsibilityContainer,
      @NonNull CustomFontTextView claimsDetailsPatientResponsibilityData,
      @NonNull ImageView claimsDetailsPatientResponsibilityHelpImageview,
      @NonNull CustomFontTextView claimsDetailsProcessed,
      @NonNull LinearLayout claimsDetailsProviderContainer,
      @NonNull CustomFontTextView claimsDetailsProviderGroup,
      @NonNull CustomFontTextView claimsDetailsQuestions,
      @NonNull CardView claimsDetailsQuestionsCard,
      @NonNull CustomFontTextView claimsDetailsReceived,
      @NonNull LinearLayout claimsDetailsReceivedInfo,
      @NonNull LinearLayout claimsDetailsServiceCardView,
      @NonNull CustomFontTextView claimsDetailsServiceCopayData,
      @NonNull CustomFontTextView claimsDetailsServiceDeductibleData,
      @NonNull RelativeLayout claimsDetailsStatus,
      @NonNull RelativeLayout claimsDetailsStatusContainer,
      @NonNull LinearLayout containerProviderDetails, @NonNull LinearLayout containers,
      @NonNull ImageView copayInsuranceHelpImageview,
      @NonNull CustomFontTextView dateOfClaimProcessed,
      @NonNull CustomFontTextView dateOfClaimReceived,
      @NonNull CustomFontTextView errorMessageContent,
      @NonNull CustomFontTextView errorMessageHeader,
      @NonNull CustomFontButton idCdDoctorOutOfNetwork,
      @NonNull CustomFontTextView idCdProviderName,
      @NonNull ConstraintLayout layoutErrorMessageContainer,
      @NonNull LinearLayout layoutMyplanDental, @NonNull RecyclerView listOfServices1,
      @NonNull CustomFontTextView memberId, @NonNull LinearLayout memberInfo,
      @NonNull CustomFontTextView networkSavingValue,
      @NonNull ImageView patientResponsibiltySubtotalsArrow,
      @NonNull RelativeLayout patientResponsibiltySubtotalsContainer,
      @NonNull CustomFontTextView patientResponsibiltySubtotalsDetails,
      @NonNull LinearLayout patientResponsibiltySubtotalsDetailsSpiner,
      @NonNull LinearLayout patientResponsibiltySubtotalsLayer,
      @NonNull CustomFontTextView plansShareValue,
      @NonNull LinearLayout rlClaimsDetailsProcessedDetails,
      @NonNull CustomFontTextView servicesProvidedTxt,
      @NonNull CustomFontTextView textMemberFullName,
      @NonNull CustomFontTextView textProviderName, @NonNull CustomFontTextView txtProcessed,
      @NonNull CustomFontTextView valueYourShare) {
    // Arguments are stored as given, in the same order as the parameter list. bind passes them
    // positionally, so adding or removing a view means editing the fields, this parameter list and
    // the call in bind in step.
    this.rootView = rootView;
    this.finalizedImg = finalizedImg;
    this.amountProvidersBillValue = amountProvidersBillValue;
    this.appliedToDeductibleHelpImageview = appliedToDeductibleHelpImageview;
    this.breakdown = breakdown;
    this.claimsDetailsAmountPlanPaidHelpImageview = claimsDetailsAmountPlanPaidHelpImageview;
    this.claimsDetailsAmountDetailsContainer = claimsDetailsAmountDetailsContainer;
    this.claimsDetailsBillByProvider = claimsDetailsBillByProvider;
    this.claimsDetailsBillByProviderContainer = claimsDetailsBillByProviderContainer;
    this.claimsDetailsBillByProviderHelpImageview = claimsDetailsBillByProviderHelpImageview;
    this.claimsDetailsPlanPaidContainer = claimsDetailsPlanPaidContainer;
    this.claimsDetailsPlanPaidData = claimsDetailsPlanPaidData;
    this.claimsDetailsCopayCoinsurance = claimsDetailsCopayCoinsurance;
    this.claimsDetailsCopayContainer = claimsDetailsCopayContainer;
    this.claimsDetailsCopayDollar = claimsDetailsCopayDollar;
    this.claimsDetailsDeductible = claimsDetailsDeductible;
    this.claimsDetailsDeductibleContainer = claimsDetailsDeductibleContainer;
    this.claimsDetailsDeductibleDollar = claimsDetailsDeductibleDollar;
    this.claimsDetailsDeductibleInfo = claimsDetailsDeductibleInfo;
    this.claimsDetailsDeductibleTextview = claimsDetailsDeductibleTextview;
    this.claimsDetailsDividerOne = claimsDetailsDividerOne;
    this.claimsDetailsDividerThree = claimsDetailsDividerThree;
    this.claimsDetailsDividerTwo = claimsDetailsDividerTwo;
    this.claimsDetailsFinish = claimsDetailsFinish;
    this.claimsDetailsGetHelp = claimsDetailsGetHelp;
    this.claimsDetailsGetHelpImageview = claimsDetailsGetHelpImageview;
    this.claimsDetailsGrievanceCard = claimsDetailsGrievanceCard;
    this.claimsDetailsGrievanceProcess = claimsDetailsGrievanceProcess;
    this.claimsDetailsMemberAndProviderInfo = claimsDetailsMemberAndProviderInfo;
    this.claimsDetailsNetworkSaving = claimsDetailsNetworkSaving;
    this.claimsDetailsNetworkSavingContainer = claimsDetailsNetworkSavingContainer;
    this.claimsDetailsNetworkSavingHelpImageview = claimsDetailsNetworkSavingHelpImageview;
    this.claimsDetailsOthersContainer = claimsDetailsOthersContainer;
    this.claimsDetailsOutOfNetwork = claimsDetailsOutOfNetwork;
    this.claimsDetailsPaidContainer = claimsDetailsPaidContainer;
    this.claimsDetailsPatientResponsibilityContainer = claimsDetailsPatientResponsibilityContainer;
    this.claimsDetailsPatientResponsibilityData = claimsDetailsPatientResponsibilityData;
    this.claimsDetailsPatientResponsibilityHelpImageview = claimsDetailsPatientResponsibilityHelpImageview;
    this.claimsDetailsProcessed = claimsDetailsProcessed;
    this.claimsDetailsProviderContainer = claimsDetailsProviderContainer;
    this.claimsDetailsProviderGroup = claimsDetailsProviderGroup;
    this.claimsDetailsQuestions = claimsDetailsQuestions;
    this.claimsDetailsQuestionsCard = claimsDetailsQuestionsCard;
    this.claimsDetailsReceived = claimsDetailsReceived;
    this.claimsDetailsReceivedInfo = claimsDetailsReceivedInfo;
    this.claimsDetailsServiceCardView = claimsDetailsServiceCardView;
    this.claimsDetailsServiceCopayData = claimsDetailsServiceCopayData;
    this.claimsDetailsServiceDeductibleData = claimsDetailsServiceDeductibleData;
    this.claimsDetailsStatus = claimsDetailsStatus;
    this.claimsDetailsStatusContainer = claimsDetailsStatusContainer;
    this.containerProviderDetails = containerProviderDetails;
    this.containers = containers;
    this.copayInsuranceHelpImageview = copayInsuranceHelpImageview;
    this.dateOfClaimProcessed = dateOfClaimProcessed;
    this.dateOfClaimReceived = dateOfClaimReceived;
    this.errorMessageContent = errorMessageContent;
    this.errorMessageHeader = errorMessageHeader;
    this.idCdDoctorOutOfNetwork = idCdDoctorOutOfNetwork;
    this.idCdProviderName = idCdProviderName;
    this.layoutErrorMessageContainer = layoutErrorMessageContainer;
    this.layoutMyplanDental = layoutMyplanDental;
    this.listOfServices1 = listOfServices1;
    this.memberId = memberId;
    this.memberInfo = memberInfo;
    this.networkSavingValue = networkSavingValue;
    this.patientResponsibiltySubtotalsArrow = patientResponsibiltySubtotalsArrow;
    this.patientResponsibiltySubtotalsContainer = patientResponsibiltySubtotalsContainer;
    this.patientResponsibiltySubtotalsDetails = patientResponsibiltySubtotalsDetails;
    this.patientResponsibiltySubtotalsDetailsSpiner = patientResponsibiltySubtotalsDetailsSpiner;
    this.patientResponsibiltySubtotalsLayer = patientResponsibiltySubtotalsLayer;
    this.plansShareValue = plansShareValue;
    this.rlClaimsDetailsProcessedDetails = rlClaimsDetailsProcessedDetails;
    this.servicesProvidedTxt = servicesProvidedTxt;
    this.textMemberFullName = textMemberFullName;
    this.textProviderName = textProviderName;
    this.txtProcessed = txtProcessed;
    this.valueYourShare = valueYourShare;
  }

  /**
   * getRoot returns the same ScrollView on every call. It is the view to hand to a host as its
   * content.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * inflate combines inflating the layout and binding it. Any id missing from the inflated layout
   * surfaces here as the NullPointerException thrown by bind.
   */
  @NonNull
  public static MiriVexVisionClaimsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent fixed to false, even when the caller asked to
    // attach. Passing the parent still lets the root's layout params be built for that parent
    // type. Inflating with true would return the parent rather than the inflated root, and bind
    // would then look for ids in the wrong tree.
    View root = inflater.inflate(R.layout.fragment_eye_med_vision_claims_details, parent, false);
    // When attachToParent is true, parent must not be null, despite its @Nullable annotation.
    // Otherwise addView throws NullPointerException here. With false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind always receives the inflated root, never the parent, whether or not it was attached.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout, or at least contain every listed id beneath it.
   * Lookups search the views under rootView, and the first id not found aborts the whole bind.
   */
  @NonNull
  public static MiriVexVisionClaimsDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labelled block to the error path below. A successful
    // run never leaves the block normally, because it ends in a return. Only the first missing id
    // in the order listed is reported. A layout lacking several ids shows one per run.
    missingId: {
      // This id starts with a capital letter, unlike the other lower-case ids, and is bound to
      // finalizedImg. Searching for the field name in snake case will not find it.
      id = R.id.Finalized_img;
      // Each lookup is unchecked as to type. If a view with this id exists but is not assignable
      // to the declared type, the assignment throws ClassCastException rather than taking the
      // missing-view path. Changing a view's class in the layout therefore means changing the
      // matching field, parameter and local together.
      ImageView finalizedImg = ViewBindings.findChildViewById(rootView, id);
      if (finalizedImg == null) {
        break missingId;
      }

      // Lookups run in field order. Each one records its id before searching, so the error path
      // can report it.
      id = R.id.amount_providers_bill_value;
      CustomFontTextView amountProvidersBillValue = ViewBindings.findChildViewById(rootView, id);
      if (amountProvidersBillValue == null) {
        break missingId;
      }

      id = R.id.applied_to_deductible_help_imageview;
      ImageView appliedToDeductibleHelpImageview = ViewBindings.findChildViewById(rootView, id);
      if (appliedToDeductibleHelpImageview == null) {
        break missingId;
      }

      id = R.id.breakdown;
      CustomFontTextView breakdown = ViewBindings.findChildViewById(rootView, id);
      if (breakdown == null) {
        break missingId;
      }

      // This id does not match the field name. The field uses "PlanPaid" where the id uses
      // different words, so look the id up here rather than deriving it from the field.
      id = R.id.claims_details_amount_blue_shield_paid_help_imageview;
      ImageView claimsDetailsAmountPlanPaidHelpImageview = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsAmountPlanPaidHelpImageview == null) {
        break missingId;
      }

      id = R.id.claims_details_amount_details_container;
      LinearLayout claimsDetailsAmountDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsAmountDetailsContainer == null) {
        break missingId;
      }

      id = R.id.claims_details_bill_by_provider;
      CustomFontTextView claimsDetailsBillByProvider = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsBillByProvider == null) {
        break missingId;
      }

      id = R.id.claims_details_bill_by_provider_container;
      RelativeLayout claimsDetailsBillByProviderContainer = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsBillByProviderContainer == null) {
        break missingId;
      }

      id = R.id.claims_details_bill_by_provider_help_imageview;
      ImageView claimsDetailsBillByProviderHelpImageview = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsBillByProviderHelpImageview == null) {
        break missingId;
      }

      // Here the field name also differs from the id. claimsDetailsPlanPaidContainer is bound to
      // this container id, which is worded differently.
      id = R.id.claims_details_blue_shield_paid_container;
      RelativeLayout claimsDetailsPlanPaidContainer = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsPlanPaidContainer == null) {
        break missingId;
      }

      // The same mismatch applies to claimsDetailsPlanPaidData and this id.
      id = R.id.claims_details_blue_shield_paid_data;
      CustomFontTextView claimsDetailsPlanPaidData = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsPlanPaidData == null) {
        break missingId;
      }

      id = R.id.claims_details_copay_coinsurance;
      CustomFontTextView claimsDetailsCopayCoinsurance = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsCopayCoinsurance == null) {
        break missingId;
      }

      id = R.id.claims_details_copay_container;
      LinearLayout claimsDetailsCopayContainer = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsCopayContainer == null) {
        break missingId;
      }

      id = R.id.claims_details_copay_dollar;
      CustomFontTextView claimsDetailsCopayDollar = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsCopayDollar == null) {
        break missingId;
      }

      id = R.id.claims_details_deductible;
      RelativeLayout claimsDetailsDeductible = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsDeductible == null) {
        break missingId;
      }

      id = R.id.claims_details_deductible_container;
      LinearLayout claimsDetailsDeductibleContainer = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsDeductibleContainer == null) {
        break missingId;
      }

      id = R.id.claims_details_deductible_dollar;
      CustomFontTextView claimsDetailsDeductibleDollar = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsDeductibleDollar == null) {
        break missingId;
      }

      id = R.id.claims_details_deductible_info;
      CustomFontTextView claimsDetailsDeductibleInfo = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsDeductibleInfo == null) {
        break missingId;
      }

      id = R.id.claims_details_deductible_textview;
      CustomFontTextView claimsDetailsDeductibleTextview = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsDeductibleTextview == null) {
        break missingId;
      }

      id = R.id.claims_details_divider_one;
      View claimsDetailsDividerOne = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsDividerOne == null) {
        break missingId;
      }

      id = R.id.claims_details_divider_three;
      View claimsDetailsDividerThree = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsDividerThree == null) {
        break missingId;
      }

      id = R.id.claims_details_divider_two;
      View claimsDetailsDividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsDividerTwo == null) {
        break missingId;
      }

      id = R.id.claims_details_finish;
      LinearLayout claimsDetailsFinish = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsFinish == null) {
        break missingId;
      }

      id = R.id.claims_details_get_help;
      CustomFontTextView claimsDetailsGetHelp = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsGetHelp == null) {
        break missingId;
      }

      id = R.id.claims_details_get_help_imageview;
      ImageView claimsDetailsGetHelpImageview = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsGetHelpImageview == null) {
        break missingId;
      }

      id = R.id.claims_details_grievance_card;
      CardView claimsDetailsGrievanceCard = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsGrievanceCard == null) {
        break missingId;
      }

      id = R.id.claims_details_grievance_process;
      CustomFontTextView claimsDetailsGrievanceProcess = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsGrievanceProcess == null) {
        break missingId;
      }

      id = R.id.claims_details_member_and_provider_info;
      RelativeLayout claimsDetailsMemberAndProviderInfo = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsMemberAndProviderInfo == null) {
        break missingId;
      }

      id = R.id.claims_details_network_saving;
      CustomFontTextView claimsDetailsNetworkSaving = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsNetworkSaving == null) {
        break missingId;
      }

      id = R.id.claims_details_network_saving_container;
      RelativeLayout claimsDetailsNetworkSavingContainer = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsNetworkSavingContainer == null) {
        break missingId;
      }

      id = R.id.claims_details_network_saving_help_imageview;
      ImageView claimsDetailsNetworkSavingHelpImageview = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsNetworkSavingHelpImageview == null) {
        break missingId;
      }

      id = R.id.claims_details_others_container;
      LinearLayout claimsDetailsOthersContainer = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsOthersContainer == null) {
        break missingId;
      }

      id = R.id.claims_details_out_of_network;
      LinearLayout claimsDetailsOutOfNetwork = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsOutOfNetwork == null) {
        break missingId;
      }

      id = R.id.claims_details_paid_container;
      LinearLayout claimsDetailsPaidContainer = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsPaidContainer == null) {
        break missingId;
      }

      id = R.id.claims_details_patient_responsibility_container;
      RelativeLayout claimsDetailsPatientResponsibilityContainer = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsPatientResponsibilityContainer == null) {
        break missingId;
      }

      id = R.id.claims_details_patient_responsibility_data;
      CustomFontTextView claimsDetailsPatientResponsibilityData = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsPatientResponsibilityData == null) {
        break missingId;
      }

      id = R.id.claims_details_patient_responsibility_help_imageview;
      ImageView claimsDetailsPatientResponsibilityHelpImageview = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsPatientResponsibilityHelpImageview == null) {
        break missingId;
      }

      id = R.id.claims_details_processed;
      CustomFontTextView claimsDetailsProcessed = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsProcessed == null) {
        break missingId;
      }

      id = R.id.claims_details_provider_container;
      LinearLayout claimsDetailsProviderContainer = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsProviderContainer == null) {
        break missingId;
      }

      id = R.id.claims_details_provider_group;
      CustomFontTextView claimsDetailsProviderGroup = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsProviderGroup == null) {
        break missingId;
      }

      id = R.id.claims_details_questions;
      CustomFontTextView claimsDetailsQuestions = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsQuestions == null) {
        break missingId;
      }

      id = R.id.claims_details_questions_card;
      CardView claimsDetailsQuestionsCard = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsQuestionsCard == null) {
        break missingId;
      }

      id = R.id.claims_details_received;
      CustomFontTextView claimsDetailsReceived = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsReceived == null) {
        break missingId;
      }

      id = R.id.claims_details_received_info;
      LinearLayout claimsDetailsReceivedInfo = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsReceivedInfo == null) {
        break missingId;
      }

      id = R.id.claims_details_service_card_view;
      LinearLayout claimsDetailsServiceCardView = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsServiceCardView == null) {
        break missingId;
      }

      id = R.id.claims_details_service_copay_data;
      CustomFontTextView claimsDetailsServiceCopayData = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsServiceCopayData == null) {
        break missingId;
      }

      id = R.id.claims_details_service_deductible_data;
      CustomFontTextView claimsDetailsServiceDeductibleData = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsServiceDeductibleData == null) {
        break missingId;
      }

      id = R.id.claims_details_status;
      RelativeLayout claimsDetailsStatus = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsStatus == null) {
        break missingId;
      }

      id = R.id.claims_details_status_container;
      RelativeLayout claimsDetailsStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsStatusContainer == null) {
        break missingId;
      }

      id = R.id.container_provider_details;
      LinearLayout containerProviderDetails = ViewBindings.findChildViewById(rootView, id);
      // container_provider_details and claims_details_provider_container are distinct ids bound to
      // distinct fields. Swapping them would still bind without error whenever both are
      // LinearLayouts.
      if (containerProviderDetails == null) {
        break missingId;
      }

      id = R.id.containers;
      LinearLayout containers = ViewBindings.findChildViewById(rootView, id);
      if (containers == null) {
        break missingId;
      }

      id = R.id.copay_insurance_help_imageview;
      ImageView copayInsuranceHelpImageview = ViewBindings.findChildViewById(rootView, id);
      if (copayInsuranceHelpImageview == null) {
        break missingId;
      }

      id = R.id.date_of_claim_processed;
      CustomFontTextView dateOfClaimProcessed = ViewBindings.findChildViewById(rootView, id);
      if (dateOfClaimProcessed == null) {
        break missingId;
      }

      id = R.id.date_of_claim_received;
      CustomFontTextView dateOfClaimReceived = ViewBindings.findChildViewById(rootView, id);
      if (dateOfClaimReceived == null) {
        break missingId;
      }

      id = R.id.error_message_content;
      CustomFontTextView errorMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageContent == null) {
        break missingId;
      }

      id = R.id.error_message_header;
      CustomFontTextView errorMessageHeader = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageHeader == null) {
        break missingId;
      }

      id = R.id.id_cd_doctor_out_of_network;
      CustomFontButton idCdDoctorOutOfNetwork = ViewBindings.findChildViewById(rootView, id);
      if (idCdDoctorOutOfNetwork == null) {
        break missingId;
      }

      id = R.id.id_cd_provider_name;
      CustomFontTextView idCdProviderName = ViewBindings.findChildViewById(rootView, id);
      if (idCdProviderName == null) {
        break missingId;
      }

      id = R.id.layout_error_message_container;
      ConstraintLayout layoutErrorMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutErrorMessageContainer == null) {
        break missingId;
      }

      id = R.id.layout_myplan_dental;
      LinearLayout layoutMyplanDental = ViewBindings.findChildViewById(rootView, id);
      if (layoutMyplanDental == null) {
        break missingId;
      }

      id = R.id.list_of_services1;
      RecyclerView listOfServices1 = ViewBindings.findChildViewById(rootView, id);
      if (listOfServices1 == null) {
        break missingId;
      }

      // This id is camelCase, unlike its neighbours, and the field keeps the same name.
      id = R.id.memberId;
      CustomFontTextView memberId = ViewBindings.findChildViewById(rootView, id);
      if (memberId == null) {
        break missingId;
      }

      id = R.id.member_info;
      LinearLayout memberInfo = ViewBindings.findChildViewById(rootView, id);
      if (memberInfo == null) {
        break missingId;
      }

      id = R.id.network_saving_value;
      CustomFontTextView networkSavingValue = ViewBindings.findChildViewById(rootView, id);
      if (networkSavingValue == null) {
        break missingId;
      }

      id = R.id.patient_responsibilty_subtotals_arrow;
      ImageView patientResponsibiltySubtotalsArrow = ViewBindings.findChildViewById(rootView, id);
      if (patientResponsibiltySubtotalsArrow == null) {
        break missingId;
      }

      id = R.id.patient_responsibilty_subtotals_container;
      RelativeLayout patientResponsibiltySubtotalsContainer = ViewBindings.findChildViewById(rootView, id);
      if (patientResponsibiltySubtotalsContainer == null) {
        break missingId;
      }

      id = R.id.patient_responsibilty_subtotals_details;
      CustomFontTextView patientResponsibiltySubtotalsDetails = ViewBindings.findChildViewById(rootView, id);
      if (patientResponsibiltySubtotalsDetails == null) {
        break missingId;
      }

      id = R.id.patient_responsibilty_subtotals_details_spiner;
      LinearLayout patientResponsibiltySubtotalsDetailsSpiner = ViewBindings.findChildViewById(rootView, id);
      if (patientResponsibiltySubtotalsDetailsSpiner == null) {
        break missingId;
      }

      id = R.id.patient_responsibilty_subtotals_layer;
      LinearLayout patientResponsibiltySubtotalsLayer = ViewBindings.findChildViewById(rootView, id);
      if (patientResponsibiltySubtotalsLayer == null) {
        break missingId;
      }

      id = R.id.plans_share_value;
      CustomFontTextView plansShareValue = ViewBindings.findChildViewById(rootView, id);
      if (plansShareValue == null) {
        break missingId;
      }

      id = R.id.rl_claims_details_processed_details;
      LinearLayout rlClaimsDetailsProcessedDetails = ViewBindings.findChildViewById(rootView, id);
      if (rlClaimsDetailsProcessedDetails == null) {
        break missingId;
      }

      id = R.id.services_provided_txt;
      CustomFontTextView servicesProvidedTxt = ViewBindings.findChildViewById(rootView, id);
      if (servicesProvidedTxt == null) {
        break missingId;
      }

      id = R.id.text_member_full_name;
      CustomFontTextView textMemberFullName = ViewBindings.findChildViewById(rootView, id);
      if (textMemberFullName == null) {
        break missingId;
      }

      id = R.id.text_provider_name;
      CustomFontTextView textProviderName = ViewBindings.findChildViewById(rootView, id);
      if (textProviderName == null) {
        break missingId;
      }

      id = R.id.txt_processed;
      CustomFontTextView txtProcessed = ViewBindings.findChildViewById(rootView, id);
      if (txtProcessed == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means all listed ids were found with
      // compatible types.
      id = R.id.value_your_share;
      CustomFontTextView valueYourShare = ViewBindings.findChildViewById(rootView, id);
      if (valueYourShare == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView. If the layout's top element changes
      // type, this line throws ClassCastException even when every child lookup succeeded. The root
      // view type and the rootView field type must change together.
      return new MiriVexVisionClaimsDetailsBinding((ScrollView) rootView, finalizedImg,
          amountProvidersBillValue, appliedToDeductibleHelpImageview, breakdown,
          claimsDetailsAmountPlanPaidHelpImageview, claimsDetailsAmountDetailsContainer,
          claimsDetailsBillByProvider, claimsDetailsBillByProviderContainer,
          claimsDetailsBillByProviderHelpImageview, claimsDetailsPlanPaidContainer,
          claimsDetailsPlanPaidData, claimsDetailsCopayCoinsurance,
          claimsDetailsCopayContainer, claimsDetailsCopayDollar, claimsDetailsDeductible,
          claimsDetailsDeductibleContainer, claimsDetailsDeductibleDollar,
          claimsDetailsDeductibleInfo, claimsDetailsDeductibleTextview, claimsDetailsDividerOne,
          claimsDetailsDividerThree, claimsDetailsDividerTwo, claimsDetailsFinish,
          claimsDetailsGetHelp, claimsDetailsGetHelpImageview, claimsDetailsGrievanceCard,
          claimsDetailsGrievanceProcess, claimsDetailsMemberAndProviderInfo,
          claimsDetailsNetworkSaving, claimsDetailsNetworkSavingContainer,
          claimsDetailsNetworkSavingHelpImageview, claimsDetailsOthersContainer,
          claimsDetailsOutOfNetwork, claimsDetailsPaidContainer,
          claimsDetailsPatientResponsibilityContainer, claimsDetailsPatientResponsibilityData,
          claimsDetailsPatientResponsibilityHelpImageview, claimsDetailsProcessed,
          claimsDetailsProviderContainer, claimsDetailsProviderGroup, claimsDetailsQuestions,
          claimsDetailsQuestionsCard, claimsDetailsReceived, claimsDetailsReceivedInfo,
          claimsDetailsServiceCardView, claimsDetailsServiceCopayData,
          claimsDetailsServiceDeductibleData, claimsDetailsStatus, claimsDetailsStatusContainer,
          containerProviderDetails, containers, copayInsuranceHelpImageview, dateOfClaimProcessed,
          dateOfClaimReceived, errorMessageContent, errorMessageHeader, idCdDoctorOutOfNetwork,
          idCdProviderName, layoutErrorMessageContainer, layoutMyplanDental, listOfServices1,
          memberId, memberInfo, networkSavingValue, patientResponsibiltySubtotalsArrow,
          patientResponsibiltySubtotalsContainer, patientResponsibiltySubtotalsDetails,
          patientResponsibiltySubtotalsDetailsSpiner, patientResponsibiltySubtotalsLayer,
          plansShareValue, rlClaimsDetailsProcessedDetails, servicesProvidedTxt,
          textMemberFullName, textProviderName, txtProcessed, valueYourShare);
    }
    // Control reaches this line only through a break. At that point id holds the lookup that
    // returned null. The id is turned into its resource name so the message names the view rather
    // than a raw number. getResourceName throws Resources.NotFoundException if the id has no name
    // in the given resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, not as a layout or state error. Callers
    // that catch this must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
