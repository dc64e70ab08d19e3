/*
 * Builds the list of family members the signed-in user may pick from and binds it to a dropdown
 * that a subclass supplies. loadMembers reads the MemberInfo singleton and keeps the logged-in
 * member and unrestricted delegated members. When the user is the subscriber, it also keeps every
 * other member, marked without access. It then sorts them and builds memberNames, which may add an
 * "Everyone" row first and an "Other family members" row last. memberNames and members share
 * positions apart from that leading offset, which getMemberAt corrects for. selectedIndex is read
 * by getSelectedMemberParams and selectMember, so loadMembers must run before either.
 */
package app.claims;

import android.text.Spannable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.CoveragePlanMember;
import com.zalderen.bsca.cem.data.model.response.DelegationDetail;
import com.zalderen.bsca.cem.ui.widget.DropdownSpinner;
import com.zalderen.bsca.cem.util.AppUtil;

import app.claims.dental.DentalClaimsFilterFragment;
import app.logging.LoggerProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public abstract class MemberSelectionFragment extends Fragment implements LoggerProvider {
  protected final String allMembersLabel = "Everyone";
  protected final String otherMembersLabel = "Other family members";
  /**
   * Filled by loadMembers; holds only real members, never the two labels.
   */
  private List<MemberRecord> members;
  /**
   * Dropdown rows: an optional leading "Everyone", one display name per member in members order,
   * and an optional trailing "Other family members".
   */
  private List<String> memberNames;
  /**
   * Index into memberNames, not into members.
   */
  private int selectedIndex = 0;

  protected abstract DropdownSpinner getMemberSpinner();
  protected abstract LinearLayout getDetailsLayout();
  protected abstract CustomFontButton getViewDetailsButton();
  protected abstract LinearLayout getSpinnerLayout();
  /**
   * Value loadMembers uses to preselect a row; for DentalClaimsFilterFragment it is matched
   * against full names as well as codes.
   */
  protected abstract String getSelectedMemberIdentifier();

  protected int getFamilyMemberCount() {
    // Zero when MemberInfo has no family member array; otherwise the array length, which counts
    // null entries and members the user cannot see.
    return MemberInfo.getInstance().getFamilyMembers() != null ? MemberInfo.getInstance().getFamilyMembers().length : 0;
  }

  protected MemberRecord getMemberAt(int pos) {
    // Shifts by one when the first row is the "Everyone" label; for rows [Everyone, A, B], pos 2
    // gives members.get(1), which is B. Callers must not pass the position of either label.
    return memberNames.get(0).equals(allMembersLabel) ? members.get(pos - 1) : members.get(pos);
  }

  /**
   * For "Everyone" and "Other family members" the identifier is null and both names are the
   * label itself.
   */
  protected HashMap getSelectedMemberParams() {
    // Labels are recognised by string equality with memberNames entries, and that same check
    // decides whether getMemberAt may be called.
    String name = memberNames.get(selectedIndex);
    String identifier = null;
    String memberFullName = name;
    String memberFirstName = name;
    if (!name.equals(allMembersLabel) && !name.equals(otherMembersLabel)) {
      MemberRecord member = getMemberAt(selectedIndex);
      memberFullName = member.getFullName();
      memberFirstName = member.getName();
      identifier = member.getCode();
    }

    HashMap params = new HashMap();
    params.put("member_identifier", identifier);
    params.put("member_fullname", memberFullName);
    params.put("member_firstname", memberFirstName);

    return params;
  }

  protected void loadMembers() {
    members = new ArrayList<>();
    final MemberInfo memberInfo = MemberInfo.getInstance();
    int memberCount = 0;

    if (memberInfo.getFamilyMembers() != null) {
      // Null when no delegation details are loaded, which leaves only the logged-in member and the
      // subscriber path.
      final DelegationDetail[] delegationDetails = memberInfo.getDelegationDetails() != null ? memberInfo.getDelegationDetails().getDelegationDetail() : null;
      for (CoveragePlanMember member : memberInfo.getFamilyMembers()) {
        if (member != null) {
          boolean isMemberInList = false;
          // The logged-in member is listed whatever the delegation data says.
          if ("true".equalsIgnoreCase(member.getIsLoggedInMember())) {
            // logged in member
            isMemberInList = true;
          } else if (delegationDetails != null && delegationDetails.length > 0) {
            // delegated member
            for (DelegationDetail delegationDetail : delegationDetails) {
              // Identifiers compare case-insensitively and restricted members are skipped;
              // memberCount rises once per matching delegation entry, so it counts matches rather
              // than distinct members.
              if (delegationDetail != null && member.getMemberIdentifier() != null &&
                member.getMemberIdentifier().equalsIgnoreCase(delegationDetail.getMemberIdentifier()) &&
                !"true".equalsIgnoreCase(member.getIsRestricted())) {
                // restricted members are not allowed
                isMemberInList = true;
                memberCount++;
              }
            }
          }

          // member the logged-in user has access to
          if (isMemberInList) {
            // Dental screens key members by the identifier without its suffix, so selection and
            // query values use that shorter form.
            final String memberIdentifier = this instanceof DentalClaimsFilterFragment ? member.getMemberIdentifierWithoutSuffix() : member.getMemberIdentifier();
            // hasAccess is true here; the subscriber and logged-in flags come from the member's
            // own fields.
            final MemberRecord memberRecord = new MemberRecord(memberIdentifier,
              member.getMemberFirstName(),
              member.getMemberLastName(),
              member.getMemberDateOfBirth(),
              isMemberInList,
              "Subscriber/Insured".equalsIgnoreCase(member.getRelationshipToSubscriberDescription()),
              "true".equalsIgnoreCase(member.getIsLoggedInMember()));
            members.add(memberRecord);
          } else if (isSubscriberInsured()) {
            // the logged-in user is the Subscriber/Insured, so members without access are listed too
            final String memberIdentifier = this instanceof DentalClaimsFilterFragment ? member.getMemberIdentifierWithoutSuffix() : member.getMemberIdentifier();
            // Same record as above but with hasAccess false, so selectMember later shows the
            // details panel for this member.
            final MemberRecord memberRecord = new MemberRecord(memberIdentifier,
              member.getMemberFirstName(),
              member.getMemberLastName(),
              member.getMemberDateOfBirth(),
              false,
              "Subscriber/Insured".equalsIgnoreCase(member.getRelationshipToSubscriberDescription()),
              "true".equalsIgnoreCase(member.getIsLoggedInMember()));
            members.add(memberRecord);
          }
        }
      }
    }

    // Uses MemberRecord's natural ordering, so display order does not depend on the order in
    // MemberInfo.
    Collections.sort(members);
    memberNames = new ArrayList<>();
    // Reset so that a reload with no matching identifier falls back to the first row.
    selectedIndex = 0;
    if (getFamilyMemberCount() > 1) { // family plan
      // "Everyone" is offered only when at least one delegated member matched.
      if (memberCount > 0) {
        memberNames.add(allMembersLabel);
      }

      final String memberIdentifier = getSelectedMemberIdentifier();
      for (MemberRecord member : members) {
        // check selected member
        if (memberIdentifier != null) {
          // With no full-name match, the dental case still falls through to the code comparison
          // below.
          if ((this instanceof DentalClaimsFilterFragment) && memberIdentifier.equalsIgnoreCase(member.getFullName())) {
            // Taken before the add below, so it is the row this member is about to occupy, with
            // the "Everyone" offset included; if several members match, the last one wins.
            selectedIndex = memberNames.size();
          } else if (memberIdentifier.equalsIgnoreCase(member.getCode())) {
            selectedIndex = memberNames.size();
          }
        }

        memberNames.add(member.getDisplayName());
      }

      if (shouldShowOtherMembers()) {
        memberNames.add(otherMembersLabel);
      }
    } else {
      // On a non-family plan the list holds that one name, or stays empty if no member was kept.
      if (members.size() == 1) { // individual plan
        memberNames.add(members.get(0).getDisplayName());
      }
    }

    // setup spinner
    setupSpinner();
  }

  private boolean isSubscriberInsured() {
    return "Subscriber/Insured".equalsIgnoreCase(MemberInfo.getInstance().getRelationshipDesc());
  }

  protected boolean shouldShowOtherMembers() {
    // Example: a non-subscriber on a four-person plan who can see two members gets the extra row,
    // since 2 differs from 4.
    return !isSubscriberInsured() && getFamilyMemberCount() > 1 && members.size() != getFamilyMemberCount();
  }

  protected void setFormattedDate(CustomFontTextView customFontTextView, int year, int month, int dayOfMonth) {
    StringBuilder sb = new StringBuilder();
    sb.append(year);
    // The month arrives zero-based, as from a date picker, so it is incremented before being
    // padded to two digits.
    month = month + 1;
    if (month < 10) {
      sb.append("0" + month);
    } else {
      sb.append(month);
    }
    if (dayOfMonth < 10) {
      sb.append("0" + dayOfMonth);
    } else {
      sb.append(dayOfMonth);
    }
    // The compact string is year, month and day with no separators; month 8 and day 7 become "09"
    // and "07".
    customFontTextView.setText(AppUtil.formatMonthDayYear(AppUtil.parseCompactDateLong(sb.toString())));
    customFontTextView.setTextColor(getResources().getColor(R.color.color_darkgray));
  }

  private void setupSpinner() {
    // Only family plans fill the spinner; other plans hide the whole spinner layout instead.
    if (getFamilyMemberCount() > 1) { // family plan
      final DropdownSpinner memberSpinner = getMemberSpinner();
      memberSpinner.setItems(memberNames.toArray(new String[0]));
      memberSpinner.setSelectedPosition(selectedIndex);
      // At most four rows are visible at once; shorter lists size the popup to their own length.
      if (memberNames.size() > 4) {
        memberSpinner.setVisibleItemNo(4);
      } else {
        memberSpinner.setVisibleItemNo(memberNames.size());
      }
      // 224 dp converted to pixels for the current screen density.
      memberSpinner.setPopupWidth(AppUtil.dpToPx(224));
      memberSpinner.setText(memberNames.get(selectedIndex));
    } else {
      getSpinnerLayout().setVisibility(View.GONE);
    }
  }

  protected void selectMember(int position) {
    if (position < 0 && position >= members.size()) {
      return;
    }

    selectedIndex = position;
    final CustomFontButton viewDetailsButton = getViewDetailsButton();
    // The label is rebuilt on every selection from an HTML string, with link underlines removed.
    viewDetailsButton.setText(AppUtil.replaceUrlSpansNoUnderline((Spannable) AppUtil.fromHtml(getString(R.string.view_details_dental))));

    CustomFontButton rightBtn = null;
    // The toolbar button is looked up only while the fragment is attached to an activity.
    if (getActivity() != null) {
      Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
      rightBtn = toolbar.findViewById(R.id.toolbar_right_btn);
    }
    String selected = memberNames.get(selectedIndex);
    // Details show for "Other family members" and for a member without access, and hide for
    // "Everyone" and accessible members. The leading "Everyone" test and the short-circuit keep
    // getMemberAt from being called on either label row.
    if (!selected.equals(allMembersLabel) && (selected.equals(otherMembersLabel) || !getMemberAt(selectedIndex).hasAccess())) {
      viewDetailsButton.setVisibility(View.VISIBLE);
      getDetailsLayout().setVisibility(View.VISIBLE);
      if (rightBtn != null) {
        // The toolbar's right button is dimmed and disabled while details are shown, and restored
        // otherwise.
        rightBtn.setEnabled(false);
        rightBtn.setAlpha(0.3f);
      }
    } else {
      viewDetailsButton.setVisibility(View.GONE);
      getDetailsLayout().setVisibility(View.GONE);
      if (rightBtn != null) {
        rightBtn.setEnabled(true);
        rightBtn.setAlpha(1f);
      }
    }
  }
}
