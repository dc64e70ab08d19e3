/*
 * Gives typed, null-checked access to the views of one claims details layout whose root is a
 * ScrollView. A caller either inflates the layout with inflate, which hands the new root to bind,
 * or passes an already inflated root to bind directly. bind looks up every required id beneath the
 * root in a fixed order and stops at the first one it cannot find, throwing with that id's
 * resource name. Otherwise it passes all the found views to the private constructor. The resulting
 * object holds only final references, so the views it exposes are exactly the ones found at bind
 * time and stay tied to that root.
 */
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
 * Instances come only from bind, so once one is returned every field refers to a view that was
 * present under the root at that moment. The object never queries the hierarchy again, so views
 * added or replaced later are not reflected in it.
 */
public final class MiriVexVisionClaimsDetailsBinding {
  /**
   * Kept private and typed as ScrollView because bind casts the root to that type before
   * construction; callers reach it through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Bound to Finalized_img, the one id that starts with a capital letter, which is why its lookup
   * comes first in the id-name order that bind follows.
   */
  @NonNull
  public final ImageView finalizedImg;

  /**
   * Bound to amount_providers_bill_value, which is a different view from
   * claimsDetailsBillByProvider below; both are looked up and both must exist.
   */
  @NonNull
  public final CustomFontTextView amountBilledText;

  /**
   * Bound to applied_to_deductible_help_imageview, so the field name and the id differ, and
   * searching the layout for the field name will not find it.
   */
  @NonNull
  public final ImageView deductibleInfoButton;

  @NonNull
  public final CustomFontTextView breakdown;

  /**
   * Help image for the paid amount; like the other fields ending in InfoButton, its id ends in
   * help_imageview instead of matching the field name.
   */
  @NonNull
  public final ImageView paidInfoButton;

  @NonNull
  public final LinearLayout claimsDetailsAmountDetailsContainer;

  @NonNull
  public final CustomFontTextView claimsDetailsBillByProvider;

  @NonNull
  public final RelativeLayout claimsDetailsBillByProviderContainer;

  @NonNull
  public final ImageView billedInfoButton;

  /**
   * The field name does not match its id, which ends in _paid_container; amountPaidText is looked
   * up right after it from the id ending in _paid_data.
   */
  @NonNull
  public final RelativeLayout claimsDetailsPlanPaidContainer;

  @NonNull
  public final CustomFontTextView amountPaidText;

  @NonNull
  public final CustomFontTextView claimsDetailsCopayCoinsurance;

  @NonNull
  public final LinearLayout copayContainer;

  /**
   * Bound to claims_details_copay_dollar, not to claims_details_service_copay_data, which has its
   * own field claimsDetailsServiceCopayData; deductibleText and claimsDetailsServiceDeductibleData
   * follow the same split.
   */
  @NonNull
  public final CustomFontTextView copayText;

  @NonNull
  public final RelativeLayout claimsDetailsDeductible;

  @NonNull
  public final LinearLayout deductibleContainer;

  @NonNull
  public final CustomFontTextView deductibleText;

  @NonNull
  public final CustomFontTextView claimsDetailsDeductibleInfo;

  @NonNull
  public final CustomFontTextView claimsDetailsDeductibleTextview;

  /**
   * Typed as plain View because nothing more specific is needed. The dividers are declared One,
   * Three, Two because the fields, constructor parameters, lookups and constructor arguments are
   * all ordered by id name. These four lists have to stay aligned when a view is added or removed.
   */
  @NonNull
  public final View claimsDetailsDividerOne;

  @NonNull
  public final View claimsDetailsDividerThree;

  @NonNull
  public final View claimsDetailsDividerTwo;

  /**
   * A LinearLayout found under claims_details_finish; bind checks only that it exists, not what it
   * contains.
   */
  @NonNull
  public final LinearLayout claimsDetailsFinish;

  @NonNull
  public final CustomFontTextView claimsDetailsGetHelp;

  @NonNull
  public final ImageView claimsDetailsGetHelpImageview;

  /**
   * claimsDetailsGrievanceCard and claimsDetailsQuestionsCard are the two CardView fields. Both
   * are required even if a screen keeps one hidden, because the id lookup finds views regardless
   * of visibility.
   */
  @NonNull
  public final CardView claimsDetailsGrievanceCard;

  @NonNull
  public final CustomFontTextView claimsDetailsGrievanceProcess;

  @NonNull
  public final RelativeLayout claimsDetailsMemberAndProviderInfo;

  @NonNull
  public final CustomFontTextView claimsDetailsNetworkSaving;

  @NonNull
  public final RelativeLayout networkSavingsContainer;

  @NonNull
  public final ImageView networkSavingsInfoButton;

  @NonNull
  public final LinearLayout claimsDetailsOthersContainer;

  /**
   * Typed LinearLayout although named as text, and bound to claims_details_out_of_network, so it
   * offers layout methods rather than text setters.
   */
  @NonNull
  public final LinearLayout outOfNetworkText;

  @NonNull
  public final LinearLayout claimsDetailsPaidContainer;

  @NonNull
  public final RelativeLayout claimsDetailsPatientResponsibilityContainer;

  @NonNull
  public final CustomFontTextView patientResponsibilityText;

  @NonNull
  public final ImageView patientResponsibilityInfoButton;

  @NonNull
  public final CustomFontTextView claimsDetailsProcessed;

  @NonNull
  public final LinearLayout claimsDetailsProviderContainer;

  @NonNull
  public final CustomFontTextView claimsDetailsProviderGroup;

  /**
   * Bound to claims_details_questions; claimsDetailsQuestionsCard is a separate CardView bound to
   * the same id with a _card suffix.
   */
  @NonNull
  public final CustomFontTextView miriVexFooter;

  @NonNull
  public final CardView claimsDetailsQuestionsCard;

  @NonNull
  public final CustomFontTextView claimsDetailsReceived;

  /**
   * Bound to claims_details_received_info; the visit date text itself is visitDateView, bound to
   * date_of_claim_received.
   */
  @NonNull
  public final LinearLayout visitDateContainer;

  @NonNull
  public final LinearLayout claimsDetailsServiceCardView;

  @NonNull
  public final CustomFontTextView claimsDetailsServiceCopayData;

  @NonNull
  public final CustomFontTextView claimsDetailsServiceDeductibleData;

  /**
   * claimsDetailsStatus and claimsDetailsStatusContainer are distinct RelativeLayouts from
   * claims_details_status and its _container variant, while the status text is statusText from
   * txt_processed.
   */
  @NonNull
  public final RelativeLayout claimsDetailsStatus;

  @NonNull
  public final RelativeLayout claimsDetailsStatusContainer;

  @NonNull
  public final LinearLayout containerProviderDetails;

  @NonNull
  public final LinearLayout containers;

  @NonNull
  public final ImageView copayInfoButton;

  /**
   * Bound to date_of_claim_processed; its container, processedDateContainer, comes from
   * rl_claims_details_processed_details.
   */
  @NonNull
  public final CustomFontTextView processedDateView;

  @NonNull
  public final CustomFontTextView visitDateView;

  @NonNull
  public final CustomFontTextView errorMessageContent;

  @NonNull
  public final CustomFontTextView errorMessageHeader;

  /**
   * The only button-typed field, bound to id_cd_doctor_out_of_network, not to an id that names an
   * appeal.
   */
  @NonNull
  public final CustomFontButton appealButton;

  @NonNull
  public final CustomFontTextView idCdProviderName;

  /**
   * The only ConstraintLayout here; errorMessageHeader and errorMessageContent are separate text
   * fields bound by their own ids.
   */
  @NonNull
  public final ConstraintLayout layoutErrorMessageContainer;

  @NonNull
  public final LinearLayout layoutMyplanDental;

  /**
   * Bound to list_of_services1. bind only finds this RecyclerView and sets neither an adapter nor
   * a layout manager on it.
   */
  @NonNull
  public final RecyclerView detailsList;

  @NonNull
  public final CustomFontTextView memberIdText;

  /**
   * memberInfo is a LinearLayout from member_info, while memberIdText comes from memberId; the two
   * ids differ only in case and separator.
   */
  @NonNull
  public final LinearLayout memberInfo;

  @NonNull
  public final CustomFontTextView networkSavingsText;

  @NonNull
  public final ImageView arrowImage;

  /**
   * detailsToggle and arrowImage are bound to the subtotals container and arrow ids, and
   * detailsContainer to the id ending in _details_spiner. These spellings must be kept exactly,
   * since each lookup goes through the R.id constant of that name.
   */
  @NonNull
  public final RelativeLayout detailsToggle;

  @NonNull
  public final CustomFontTextView patientResponsibiltySubtotalsDetails;

  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final LinearLayout patientResponsibiltySubtotalsLayer;

  @NonNull
  public final CustomFontTextView plansShareValue;

  @NonNull
  public final LinearLayout processedDateContainer;

  @NonNull
  public final CustomFontTextView servicesProvidedTxt;

  /**
   * memberNameText and providerNameText come from text_member_full_name and text_provider_name;
   * idCdProviderName is a separate text from id_cd_provider_name.
   */
  @NonNull
  public final CustomFontTextView memberNameText;

  @NonNull
  public final CustomFontTextView providerNameText;

  /**
   * Bound to txt_processed, while claimsDetailsProcessed and claimsDetailsStatus are bound to
   * other ids.
   */
  @NonNull
  public final CustomFontTextView statusText;

  @NonNull
  public final CustomFontTextView valueYourShare;

  private MiriVexVisionClaimsDetailsBinding(@NonNull ScrollView rootView,
      @NonNull ImageView finalizedImg, @NonNull CustomFontTextView amountBilledText,
      @NonNull ImageView deductibleInfoButton, @NonNull CustomFontTextView breakdown,
      @NonNull ImageView paidInfoButton,
      @NonNull LinearLayout claimsDetailsAmountDetailsContainer,
      @NonNull CustomFontTextView claimsDetailsBillByProvider,
      @NonNull RelativeLayout claimsDetailsBillByProviderContainer,
      @NonNull ImageView billedInfoButton,
      @NonNull RelativeLayout claimsDetailsPlanPaidContainer,
      @NonNull CustomFontTextView amountPaidText,
      @NonNull CustomFontTextView claimsDetailsCopayCoinsurance,
      @NonNull LinearLayout copayContainer,
      @NonNull CustomFontTextView copayText,
      @NonNull RelativeLayout claimsDetailsDeductible,
      @NonNull LinearLayout deductibleContainer,
      @NonNull CustomFontTextView deductibleText,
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
      @NonNull RelativeLayout networkSavingsContainer,
      @NonNull ImageView networkSavingsInfoButton,
      @NonNull LinearLayout claimsDetailsOthersContainer,
      @NonNull LinearLayout outOfNetworkText,
      @NonNull LinearLayout claimsDetailsPaidContainer,
      @NonNull RelativeLayout claimsDetailsPatientResponsibilityContainer,
      @NonNull CustomFontTextView patientResponsibilityText,
      @NonNull ImageView patientResponsibilityInfoButton,
      @NonNull CustomFontTextView claimsDetailsProcessed,
      @NonNull LinearLayout claimsDetailsProviderContainer,
      @NonNull CustomFontTextView claimsDetailsProviderGroup,
      @NonNull CustomFontTextView miriVexFooter,
      @NonNull CardView claimsDetailsQuestionsCard,
      @NonNull CustomFontTextView claimsDetailsReceived,
      @NonNull LinearLayout visitDateContainer,
      @NonNull LinearLayout claimsDetailsServiceCardView,
      @NonNull CustomFontTextView claimsDetailsServiceCopayData,
      @NonNull CustomFontTextView claimsDetailsServiceDeductibleData,
      @NonNull RelativeLayout claimsDetailsStatus,
      @NonNull RelativeLayout claimsDetailsStatusContainer,
      @NonNull LinearLayout containerProviderDetails, @NonNull LinearLayout containers,
      @NonNull ImageView copayInfoButton,
      @NonNull CustomFontTextView processedDateView,
      @NonNull CustomFontTextView visitDateView,
      @NonNull CustomFontTextView errorMessageContent,
      @NonNull CustomFontTextView errorMessageHeader,
      @NonNull CustomFontButton appealButton,
      @NonNull CustomFontTextView idCdProviderName,
      @NonNull ConstraintLayout layoutErrorMessageContainer,
      @NonNull LinearLayout layoutMyplanDental, @NonNull RecyclerView detailsList,
      @NonNull CustomFontTextView memberIdText, @NonNull LinearLayout memberInfo,
      @NonNull CustomFontTextView networkSavingsText,
      @NonNull ImageView arrowImage,
      @NonNull RelativeLayout detailsToggle,
      @NonNull CustomFontTextView patientResponsibiltySubtotalsDetails,
      @NonNull LinearLayout detailsContainer,
      @NonNull LinearLayout patientResponsibiltySubtotalsLayer,
      @NonNull CustomFontTextView plansShareValue,
      @NonNull LinearLayout processedDateContainer,
      @NonNull CustomFontTextView servicesProvidedTxt,
      @NonNull CustomFontTextView memberNameText,
      @NonNull CustomFontTextView providerNameText, @NonNull CustomFontTextView statusText,
      @NonNull CustomFontTextView valueYourShare) {
    // Assignments follow the parameter order one for one, and every field is final, so this is the
    // only place each one is set.
    this.rootView = rootView;
    this.finalizedImg = finalizedImg;
    this.amountBilledText = amountBilledText;
    this.deductibleInfoButton = deductibleInfoButton;
    this.breakdown = breakdown;
    this.paidInfoButton = paidInfoButton;
    this.claimsDetailsAmountDetailsContainer = claimsDetailsAmountDetailsContainer;
    this.claimsDetailsBillByProvider = claimsDetailsBillByProvider;
    this.claimsDetailsBillByProviderContainer = claimsDetailsBillByProviderContainer;
    this.billedInfoButton = billedInfoButton;
    this.claimsDetailsPlanPaidContainer = claimsDetailsPlanPaidContainer;
    this.amountPaidText = amountPaidText;
    this.claimsDetailsCopayCoinsurance = claimsDetailsCopayCoinsurance;
    this.copayContainer = copayContainer;
    this.copayText = copayText;
    this.claimsDetailsDeductible = claimsDetailsDeductible;
    this.deductibleContainer = deductibleContainer;
    this.deductibleText = deductibleText;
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
    this.networkSavingsContainer = networkSavingsContainer;
    this.networkSavingsInfoButton = networkSavingsInfoButton;
    this.claimsDetailsOthersContainer = claimsDetailsOthersContainer;
    this.outOfNetworkText = outOfNetworkText;
    this.claimsDetailsPaidContainer = claimsDetailsPaidContainer;
    this.claimsDetailsPatientResponsibilityContainer = claimsDetailsPatientResponsibilityContainer;
    this.patientResponsibilityText = patientResponsibilityText;
    this.patientResponsibilityInfoButton = patientResponsibilityInfoButton;
    this.claimsDetailsProcessed = claimsDetailsProcessed;
    this.claimsDetailsProviderContainer = claimsDetailsProviderContainer;
    this.claimsDetailsProviderGroup = claimsDetailsProviderGroup;
    this.miriVexFooter = miriVexFooter;
    this.claimsDetailsQuestionsCard = claimsDetailsQuestionsCard;
    this.claimsDetailsReceived = claimsDetailsReceived;
    this.visitDateContainer = visitDateContainer;
    this.claimsDetailsServiceCardView = claimsDetailsServiceCardView;
    this.claimsDetailsServiceCopayData = claimsDetailsServiceCopayData;
    this.claimsDetailsServiceDeductibleData = claimsDetailsServiceDeductibleData;
    this.claimsDetailsStatus = claimsDetailsStatus;
    this.claimsDetailsStatusContainer = claimsDetailsStatusContainer;
    this.containerProviderDetails = containerProviderDetails;
    this.containers = containers;
    this.copayInfoButton = copayInfoButton;
    this.processedDateView = processedDateView;
    this.visitDateView = visitDateView;
    this.errorMessageContent = errorMessageContent;
    this.errorMessageHeader = errorMessageHeader;
    this.appealButton = appealButton;
    this.idCdProviderName = idCdProviderName;
    this.layoutErrorMessageContainer = layoutErrorMessageContainer;
    this.layoutMyplanDental = layoutMyplanDental;
    this.detailsList = detailsList;
    this.memberIdText = memberIdText;
    this.memberInfo = memberInfo;
    this.networkSavingsText = networkSavingsText;
    this.arrowImage = arrowImage;
    this.detailsToggle = detailsToggle;
    this.patientResponsibiltySubtotalsDetails = patientResponsibiltySubtotalsDetails;
    this.detailsContainer = detailsContainer;
    this.patientResponsibiltySubtotalsLayer = patientResponsibiltySubtotalsLayer;
    this.plansShareValue = plansShareValue;
    this.processedDateContainer = processedDateContainer;
    this.servicesProvidedTxt = servicesProvidedTxt;
    this.memberNameText = memberNameText;
    this.providerNameText = providerNameText;
    this.statusText = statusText;
    this.valueYourShare = valueYourShare;
  }

  /**
   * Returns the same ScrollView on every call: the root that inflate created, or the view that was
   * given to bind.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Always inflates with attachToRoot false, whatever attachToParent says, so LayoutInflater
   * returns the layout's own root instead of the parent, and that root is what bind needs.
   */
  @NonNull
  public static MiriVexVisionClaimsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here, even without attaching, lets LayoutInflater build the root's layout
    // params from the parent's type. The false flag keeps the returned view the layout root, which
    // bind later casts to ScrollView.
    View root = inflater.inflate(R.layout.fragment_eye_med_vision_claims_details, parent, false);
    // When attachToParent is true the caller must supply a parent; a null parent fails here with a
    // NullPointerException from addView before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so when a lookup fails the root has already been added to the
    // parent and stays there while the exception propagates.
    return bind(root);
  }

  /**
   * Walks the required ids in id-name order and resolves each with ViewBindings.findChildViewById,
   * which searches the views under rootView but not rootView itself. Every lookup must succeed
   * before anything is built, so a single absent view means no binding at all.
   */
  @NonNull
  public static MiriVexVisionClaimsDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // The labeled block is left only by a break after a null lookup. When every lookup succeeds,
    // the return inside the block exits the method, so the code after the block runs only on
    // failure, with id still holding the id that failed.
    missingId: {
      id = R.id.Finalized_img;
      // The lookup's result type is inferred from the variable, so a view with this id but of
      // another class makes the assignment throw ClassCastException instead of reaching the
      // missing-view error.
      ImageView finalizedImg = ViewBindings.findChildViewById(rootView, id);
      if (finalizedImg == null) {
        break missingId;
      }

      id = R.id.amount_providers_bill_value;
      CustomFontTextView amountBilledText = ViewBindings.findChildViewById(rootView, id);
      if (amountBilledText == null) {
        break missingId;
      }

      id = R.id.applied_to_deductible_help_imageview;
      ImageView deductibleInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (deductibleInfoButton == null) {
        break missingId;
      }

      id = R.id.breakdown;
      CustomFontTextView breakdown = ViewBindings.findChildViewById(rootView, id);
      if (breakdown == null) {
        break missingId;
      }

      id = R.id.claims_details_amount_blue_shield_paid_help_imageview;
      ImageView paidInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (paidInfoButton == null) {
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
      ImageView billedInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (billedInfoButton == null) {
        break missingId;
      }

      id = R.id.claims_details_blue_shield_paid_container;
      RelativeLayout claimsDetailsPlanPaidContainer = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsPlanPaidContainer == null) {
        break missingId;
      }

      id = R.id.claims_details_blue_shield_paid_data;
      CustomFontTextView amountPaidText = ViewBindings.findChildViewById(rootView, id);
      if (amountPaidText == null) {
        break missingId;
      }

      id = R.id.claims_details_copay_coinsurance;
      CustomFontTextView claimsDetailsCopayCoinsurance = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsCopayCoinsurance == null) {
        break missingId;
      }

      id = R.id.claims_details_copay_container;
      LinearLayout copayContainer = ViewBindings.findChildViewById(rootView, id);
      if (copayContainer == null) {
        break missingId;
      }

      id = R.id.claims_details_copay_dollar;
      CustomFontTextView copayText = ViewBindings.findChildViewById(rootView, id);
      if (copayText == null) {
        break missingId;
      }

      id = R.id.claims_details_deductible;
      RelativeLayout claimsDetailsDeductible = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsDeductible == null) {
        break missingId;
      }

      id = R.id.claims_details_deductible_container;
      LinearLayout deductibleContainer = ViewBindings.findChildViewById(rootView, id);
      if (deductibleContainer == null) {
        break missingId;
      }

      id = R.id.claims_details_deductible_dollar;
      CustomFontTextView deductibleText = ViewBindings.findChildViewById(rootView, id);
      if (deductibleText == null) {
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

      // Declared as View, so a view of any class with this id passes; the same holds for the other
      // two dividers.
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
      RelativeLayout networkSavingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (networkSavingsContainer == null) {
        break missingId;
      }

      id = R.id.claims_details_network_saving_help_imageview;
      ImageView networkSavingsInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (networkSavingsInfoButton == null) {
        break missingId;
      }

      id = R.id.claims_details_others_container;
      LinearLayout claimsDetailsOthersContainer = ViewBindings.findChildViewById(rootView, id);
      if (claimsDetailsOthersContainer == null) {
        break missingId;
      }

      id = R.id.claims_details_out_of_network;
      LinearLayout outOfNetworkText = ViewBindings.findChildViewById(rootView, id);
      if (outOfNetworkText == null) {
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
      CustomFontTextView patientResponsibilityText = ViewBindings.findChildViewById(rootView, id);
      if (patientResponsibilityText == null) {
        break missingId;
      }

      id = R.id.claims_details_patient_responsibility_help_imageview;
      ImageView patientResponsibilityInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (patientResponsibilityInfoButton == null) {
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
      CustomFontTextView miriVexFooter = ViewBindings.findChildViewById(rootView, id);
      if (miriVexFooter == null) {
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
      LinearLayout visitDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (visitDateContainer == null) {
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
      if (containerProviderDetails == null) {
        break missingId;
      }

      id = R.id.containers;
      LinearLayout containers = ViewBindings.findChildViewById(rootView, id);
      if (containers == null) {
        break missingId;
      }

      id = R.id.copay_insurance_help_imageview;
      ImageView copayInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (copayInfoButton == null) {
        break missingId;
      }

      id = R.id.date_of_claim_processed;
      CustomFontTextView processedDateView = ViewBindings.findChildViewById(rootView, id);
      if (processedDateView == null) {
        break missingId;
      }

      id = R.id.date_of_claim_received;
      CustomFontTextView visitDateView = ViewBindings.findChildViewById(rootView, id);
      if (visitDateView == null) {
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

      // This lookup must find a CustomFontButton; a view of another class under this id fails at
      // this assignment with ClassCastException.
      id = R.id.id_cd_doctor_out_of_network;
      CustomFontButton appealButton = ViewBindings.findChildViewById(rootView, id);
      if (appealButton == null) {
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
      RecyclerView detailsList = ViewBindings.findChildViewById(rootView, id);
      if (detailsList == null) {
        break missingId;
      }

      id = R.id.memberId;
      CustomFontTextView memberIdText = ViewBindings.findChildViewById(rootView, id);
      if (memberIdText == null) {
        break missingId;
      }

      id = R.id.member_info;
      LinearLayout memberInfo = ViewBindings.findChildViewById(rootView, id);
      if (memberInfo == null) {
        break missingId;
      }

      id = R.id.network_saving_value;
      CustomFontTextView networkSavingsText = ViewBindings.findChildViewById(rootView, id);
      if (networkSavingsText == null) {
        break missingId;
      }

      id = R.id.patient_responsibilty_subtotals_arrow;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      // Example: if the layout lacks the patient_responsibilty_subtotals_container view, every
      // lookup up to the arrow id succeeds, id is then set to the container's id, and the null
      // check breaks out. No later id is tried, so the error names that container even if later
      // views are also absent.
      id = R.id.patient_responsibilty_subtotals_container;
      RelativeLayout detailsToggle = ViewBindings.findChildViewById(rootView, id);
      if (detailsToggle == null) {
        break missingId;
      }

      id = R.id.patient_responsibilty_subtotals_details;
      CustomFontTextView patientResponsibiltySubtotalsDetails = ViewBindings.findChildViewById(rootView, id);
      if (patientResponsibiltySubtotalsDetails == null) {
        break missingId;
      }

      id = R.id.patient_responsibilty_subtotals_details_spiner;
      LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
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
      LinearLayout processedDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (processedDateContainer == null) {
        break missingId;
      }

      id = R.id.services_provided_txt;
      CustomFontTextView servicesProvidedTxt = ViewBindings.findChildViewById(rootView, id);
      if (servicesProvidedTxt == null) {
        break missingId;
      }

      id = R.id.text_member_full_name;
      CustomFontTextView memberNameText = ViewBindings.findChildViewById(rootView, id);
      if (memberNameText == null) {
        break missingId;
      }

      id = R.id.text_provider_name;
      CustomFontTextView providerNameText = ViewBindings.findChildViewById(rootView, id);
      if (providerNameText == null) {
        break missingId;
      }

      id = R.id.txt_processed;
      CustomFontTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.value_your_share;
      CustomFontTextView valueYourShare = ViewBindings.findChildViewById(rootView, id);
      if (valueYourShare == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed, so a root that is not a ScrollView throws
      // ClassCastException here instead of the missing-view error. The arguments must line up with
      // the constructor parameters by position; swapping two of the same type would still compile
      // but bind each field to the other's view.
      return new MiriVexVisionClaimsDetailsBinding((ScrollView) rootView, finalizedImg,
          amountBilledText, deductibleInfoButton, breakdown,
          paidInfoButton, claimsDetailsAmountDetailsContainer,
          claimsDetailsBillByProvider, claimsDetailsBillByProviderContainer,
          billedInfoButton, claimsDetailsPlanPaidContainer,
          amountPaidText, claimsDetailsCopayCoinsurance,
          copayContainer, copayText, claimsDetailsDeductible,
          deductibleContainer, deductibleText,
          claimsDetailsDeductibleInfo, claimsDetailsDeductibleTextview, claimsDetailsDividerOne,
          claimsDetailsDividerThree, claimsDetailsDividerTwo, claimsDetailsFinish,
          claimsDetailsGetHelp, claimsDetailsGetHelpImageview, claimsDetailsGrievanceCard,
          claimsDetailsGrievanceProcess, claimsDetailsMemberAndProviderInfo,
          claimsDetailsNetworkSaving, networkSavingsContainer,
          networkSavingsInfoButton, claimsDetailsOthersContainer,
          outOfNetworkText, claimsDetailsPaidContainer,
          claimsDetailsPatientResponsibilityContainer, patientResponsibilityText,
          patientResponsibilityInfoButton, claimsDetailsProcessed,
          claimsDetailsProviderContainer, claimsDetailsProviderGroup, miriVexFooter,
          claimsDetailsQuestionsCard, claimsDetailsReceived, visitDateContainer,
          claimsDetailsServiceCardView, claimsDetailsServiceCopayData,
          claimsDetailsServiceDeductibleData, claimsDetailsStatus, claimsDetailsStatusContainer,
          containerProviderDetails, containers, copayInfoButton, processedDateView,
          visitDateView, errorMessageContent, errorMessageHeader, appealButton,
          idCdProviderName, layoutErrorMessageContainer, layoutMyplanDental, detailsList,
          memberIdText, memberInfo, networkSavingsText, arrowImage,
          detailsToggle, patientResponsibiltySubtotalsDetails,
          detailsContainer, patientResponsibiltySubtotalsLayer,
          plansShareValue, processedDateContainer, servicesProvidedTxt,
          memberNameText, providerNameText, statusText, valueYourShare);
    }
    // getResourceName turns the failed id back into its full package:type/entry name. For example,
    // an absent memberId view gives a message ending in ":id/memberId".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException carrying that name, so the caller learns
    // which view was absent and gets no partly built binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
