/*
 * Drives the claims filter screen. It fills the family member, claim status, provider and network
 * dropdowns, a processed-date range and the copay/deductible checkboxes from the arguments bundle
 * and the MemberInfo singleton, then returns the choices as an activity result. onCreateView fixes
 * the call order: views are bound, default criteria are seeded, arguments may replace them, then
 * the spinners are filled, listeners attached and section visibility set. The spinner listeners,
 * checkbox clicks and the date dialog callback all write into shared fields, chiefly the five-slot
 * filterCriteria list. applyAndFinish reads those fields and the date texts to build the result
 * Intent.
 */
package app.claims;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.analytics.AnalyticsTracker;
import app.logging.LoggerProvider;
import tracing.ClickTracer;
import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.CoveragePlanMember;
import com.zalderen.bsca.cem.data.model.response.DelegationDetail;
import com.zalderen.bsca.cem.ui.mvp.home.claims.ClaimMemberFilter;
import com.zalderen.bsca.cem.ui.widget.DropdownSpinner;
import com.zalderen.bsca.cem.util.MemberPlanRules;
import com.zalderen.bsca.cem.util.AppUtil;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Acts as the DatePickedListener for the CalendarFilterDialog instances it opens with itself as
 * target fragment.
 */
public class ClaimsFilterFragment extends Fragment implements LoggerProvider, CalendarFilterDialog.DatePickedListener
{

    private LinearLayout        providersLayout;
    private LinearLayout        networkLayout;
    private LinearLayout        claimStatusLayout;
    private LinearLayout        bottomContainer;
    private ConstraintLayout    noAccessLayout;
    private CustomFontTextView  accessBodyText;
    /**
     * Lives in the host activity's toolbar, not in this fragment's layout, so access changes here
     * show or hide a button outside the fragment.
     */
    private CustomFontButton    toolbarButton;
    private RelativeLayout      lowerContainer;
    /**
     * Bound to the same view id as claimStatusParent, so both fields refer to one view.
     */
    private View                statusView;

	private CustomFontTextView     fromDateText;
	private RelativeLayout         fromDateContainer;
	private CustomFontTextView     toDateText;
	private RelativeLayout         toDateContainer;
	private CheckBox               copayCheckBox;
	private CheckBox               deductibleCheckBox;

	/**
	 * Restored from arguments. When non-blank, they replace the default range in populateFilters.
	 * They must use the "E, MMM dd, yyyy" form, because the date pickers split and parse the
	 * displayed text.
	 */
	private String fromDate;
	private String toDate;

	private DropdownSpinner familyMemberSpinner;
	private DropdownSpinner statusSpinner;
	private DropdownSpinner providerSpinner;
	private DropdownSpinner networkSpinner;

	private LinearLayout       claimStatusParent;
	private LinearLayout       familyMemberParent;
	private View               divider;
	private CustomFontTextView showClaimsForText;

	/**
	 * Built together in loadFamilyMembers. memberNames holds "Everyone" at index 0, so spinner
	 * position n corresponds to memberFilters index n - 1.
	 */
	private final ArrayList memberNames     = new ArrayList();
	private final ArrayList members         = new ArrayList();
	private       ArrayList memberFilters   = new ArrayList();

	private       ArrayList statusList      = new ArrayList();
    private       ArrayList providerList    = new ArrayList();
    /**
     * Current selection by slot: 0 member name, 1 status, 2 provider, 3 member id, 4 network. The
     * listeners overwrite slots with set, so the list must already hold five entries.
     */
    private       ArrayList filterCriteria  = new ArrayList();
    private       ArrayList networkList     = new ArrayList();

	/**
	 * Mirror the checkbox states. They are restored from arguments, updated on each click and sent
	 * back by applyAndFinish.
	 */
	private boolean copayRequired     = false;
	private boolean deductibleRequired = false;

	/**
	 * When true, the status, provider and network sections stay hidden, including after the member
	 * selection changes access state.
	 */
	private boolean memberClaimsOnly;



	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		View v = inflater.inflate( R.layout.fragment_claims_filter, container, false );
		bindViews( v );
		// This only hides the bottom container for the isMedSupp account state. It never makes it
		// visible again.
		updateBottomContainer();

		// The defaults match the entries the spinners put at index 0, so an unfiltered screen
		// shows consistent labels. restoreState replaces the whole list when arguments exist.
		filterCriteria.add( "Everyone" );
		filterCriteria.add( "All" );
		filterCriteria.add( "All Providers" );
		filterCriteria.add( "Everyone" );
		filterCriteria.add( "All Networks" );

		// Must run before the spinners are filled, since they read the restored lists and
		// criteria.
		restoreState( getArguments() );

		initFamilySpinner();
        populateFilters();
        setupListeners();

        updateFilterVisibility();

		return v;
	}

	/**
	 * This method restores the filter state based on the data passed in the arguments bundle.
	 */
	private void restoreState( Bundle data )
	{
		// Without arguments, the fields keep their initial empty lists, seeded defaults and false
		// flags.
		if( data != null )
		{
			memberFilters       = data.getParcelableArrayList( "MEMBER_LIST" );
			statusList          = new ArrayList( data.getStringArrayList( "STATUS_LIST" ) );
			providerList        = new ArrayList( data.getStringArrayList( "PROVIDER_LIST" ) );
			networkList         = new ArrayList( data.getStringArrayList( "NETWORK_LIST" ) );
			filterCriteria      = data.getStringArrayList( "FILTER_LIST" );
			copayRequired       = data.getBoolean( "CLAIMS_COPAY_REQUIRED", false );
			deductibleRequired  = data.getBoolean( "CLAIMS_DEDUCTABLE_REQUIRED", false );
			fromDate            = data.getString( "CLAIMS_FROM_DATE" );
			toDate              = data.getString( "CLAIMS_TO_DATE" );
			memberClaimsOnly    = data.getBoolean( "select_member_claims_view" );
		}
	}


	private void hideFamilyMemberFilter()
	{
		showClaimsForText.setVisibility( View.GONE );
		familyMemberParent.setVisibility( View.GONE );
		divider.setVisibility( View.GONE );

		// Replaces the XML layout params with wrap_content in both directions. setMargins takes
		// pixels, so the top margin of 16 is raw pixels, not dp.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		params.setMargins( 0, 16, 0, 0 );
		claimStatusParent.setLayoutParams( params );
	}


	private void setupListeners() {

		familyMemberSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				ClickTracer.onItemSelectedStart(view, position);
				try {

					// Position 0 is "Everyone", written into both the name slot and the id slot,
					// so an id slot of "Everyone" means no single member is chosen. Other
					// positions map to memberFilters at position - 1.
					if (position == 0) {
						filterCriteria.set(0, memberNames.get(position));
						filterCriteria.set(3, memberNames.get(position));
					} else if (memberFilters != null && memberFilters.size() >= (position - 1)) {
						filterCriteria.set(0, ((ClaimMemberFilter) memberFilters.get(position - 1)).getMemberName());
						filterCriteria.set(3, ((ClaimMemberFilter) memberFilters.get(position - 1)).getMemberId());
					}

					// Keeps the spoken description in step with the selection for screen readers.
					familyMemberSpinner.setContentDescription(getString(R.string.show_claims_for, filterCriteria.get(0)));


					// Relies on the "(No access)" suffix that loadFamilyMembers appends.
					// Lowercasing makes the check independent of how toTitleCaseWords capitalizes
					// it.
					if (((String) memberNames.get(position)).toLowerCase().contains("no access")) {
						updateAccessVisibility(true);

					} else {
						updateAccessVisibility(false);
					}
				} finally {
					ClickTracer.onItemSelectedEnd();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});


		statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				ClickTracer.onItemSelectedStart(view, position);
				try {
					// The position indexes statusList directly. This lines up with the spinner
					// because its items were built from that list after "All" was put at index 0.
					filterCriteria.set(1, statusList.get(position));
					statusSpinner.setContentDescription(getString(R.string.claim_status_of, filterCriteria.get(1)));
				} finally {
					ClickTracer.onItemSelectedEnd();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});


		providerSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				ClickTracer.onItemSelectedStart(view, position);
				try {
					// Same alignment as the status spinner: "All Providers" sits at index 0 of
					// both providerList and the spinner items.
					filterCriteria.set(2, providerList.get(position));
					providerSpinner.setContentDescription(getString(R.string.provider_name_of, filterCriteria.get(2)));
				} finally {
					ClickTracer.onItemSelectedEnd();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});


		networkSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				ClickTracer.onItemSelectedStart(view, position);
				try {
					// "All Networks" sits at index 0 of networkList, matching the spinner's first
					// item.
					filterCriteria.set(4, networkList.get(position));
					networkSpinner.setContentDescription(getString(R.string.inout_network_name_of, filterCriteria.get(4)));
				} finally {
					ClickTracer.onItemSelectedEnd();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Each date row opens a dialog that starts on the date currently shown in its text.
		fromDateContainer.setOnClickListener((v) -> {
			ClickTracer.onClickStart(v);
			try {
				showFromDatePicker(v);
			} finally {
				ClickTracer.onClickEnd();
			}
		});
		toDateContainer.setOnClickListener((v) -> {
			ClickTracer.onClickStart(v);
			try {
				showToDatePicker(v);
			} finally {
				ClickTracer.onClickEnd();
			}
		});
	}


	/**
	 * Rebuilds all three member lists from scratch, discarding any filters restored from
	 * arguments. A logged-in member always has access. Any other member has access only when some
	 * delegation detail carries the same identifier, compared case-insensitively, and the member
	 * is not flagged restricted. With no delegation details, a member who is not logged in gets no
	 * access. Both cases add one filter and one name, so positions stay aligned; only the
	 * displayed name differs.
	 */
	private void loadFamilyMembers()
	{
		if( MemberInfo.getInstance().getFamilyMembers() != null )
		{
			members.clear();
			memberNames.clear();
			memberFilters.clear();
			memberNames.add( "Everyone" );
			for( CoveragePlanMember member : MemberInfo.getInstance().getFamilyMembers() )
			{
				if( member != null )
				{
					// The flags arrive as strings, so only a case-insensitive "true" counts.
					boolean isLoggedIn  = "true".equalsIgnoreCase( member.getIsLoggedInMember() );
					boolean hasAccess   = isLoggedIn;

					if( !isLoggedIn )
					{
						if( (MemberInfo.getInstance().getDelegationDetails() != null) && (MemberInfo.getInstance().getDelegationDetails().getDelegationDetail() != null) && (MemberInfo.getInstance().getDelegationDetails().getDelegationDetail().length > 0) )
						{
							hasAccess = false;
							for( DelegationDetail delDetail : MemberInfo.getInstance().getDelegationDetails().getDelegationDetail() )
							{
								if( (delDetail != null) && (member.getMemberIdentifier() != null) && member.getMemberIdentifier().equalsIgnoreCase( delDetail.getMemberIdentifier() ) && !"true".equalsIgnoreCase( member.getIsRestricted() ) )
								{
									hasAccess = true;
								}
							}
						}
					}

					ClaimMemberFilter filter = new ClaimMemberFilter();
					filter.setMemberName( AppUtil.toTitleCaseWords( member.getMemberFirstName() + " " + member.getMemberLastName() ) );
					filter.setMemberId( member.getMemberIdentifier() );
					memberFilters.add( filter );

					if( hasAccess )
					{
						members.add( member );
						memberNames.add( AppUtil.toTitleCaseWords( member.getMemberFirstName() + " " + member.getMemberLastName() ) );
					}
					else
					{
						members.add( member );
						memberNames.add( AppUtil.toTitleCaseWords( member.getMemberFirstName() + " " + member.getMemberLastName() + " (No access)" ) );
					}
				}
			}
			populateFamilySpinner();
		}
	}



	private void populateFamilySpinner()
	{

		final String[] items = ( String[] ) memberNames.toArray( new String[memberNames.size()] );

		familyMemberSpinner.setItems( items );

		// Caps the visible row count at five: for example, 3 names show 3 rows and 7 names show 5.
		if( items.length > 5 )
		{
			familyMemberSpinner.setVisibleItemNo( 5 );
		}
		else
		{
			familyMemberSpinner.setVisibleItemNo( items.length );
		}

		// Shows the restored or default name, which need not be the entry at position 0.
		familyMemberSpinner.setText( ( CharSequence ) filterCriteria.get( 0 ) );
		familyMemberSpinner.setPopupWidth( AppUtil.dpToPx(224 ));


		// When no family member was added, only "Everyone" is present, so the filter is hidden.
		if( memberNames.size() < 2 )
		{
			hideFamilyMemberFilter();
		}

		familyMemberSpinner.setContentDescription(   getString( R.string.show_claims_for , filterCriteria.get( 0 )  )  );

	}


	/**
	 * Each option list gets its "All" entry inserted at index 0 here. This runs once per view
	 * creation on a copy of the list restored from arguments.
	 */
	private void populateFilters()
	{
		statusList.add( 0, "All" );
		final String[] statusItems = ( String[] ) statusList.toArray( new String[statusList.size()] );

		statusSpinner.setItems( statusItems );

		if( statusItems.length > 5 )
		{
			statusSpinner.setVisibleItemNo( 5 );
		}
		else
		{
			statusSpinner.setVisibleItemNo( statusItems.length );
		}

		statusSpinner.setText( ( CharSequence ) filterCriteria.get( 1 ) );
		statusSpinner.setPopupWidth( AppUtil.dpToPx(224 ) );

		statusSpinner.setContentDescription(   getString( R.string.claim_status_of , filterCriteria.get( 1 )  )  );



		// The provider and network popups use 244 dp, against 224 dp for the status and member
		// popups.
		providerList.add( 0, "All Providers" );
		final String[] providerItems = ( String[] ) providerList.toArray( new String[providerList.size()] );

		providerSpinner.setItems( providerItems );

		if( providerItems.length > 5 )
		{
			providerSpinner.setVisibleItemNo( 5 );
		}
		else
		{
			providerSpinner.setVisibleItemNo( providerItems.length );
		}

		providerSpinner.setText( ( CharSequence ) filterCriteria.get( 2 ) );
		providerSpinner.setPopupWidth( AppUtil.dpToPx(244 ) );

		providerSpinner.setContentDescription(   getString( R.string.provider_name_of , filterCriteria.get( 2 )  )  );

		networkList.add( 0, "All Networks" );
		final String[] networkItems = ( String[] ) networkList.toArray( new String[networkList.size()] );

		networkSpinner.setItems( networkItems );

		if( networkItems.length > 5 )
		{
			networkSpinner.setVisibleItemNo( 5 );
		}
		else
		{
			networkSpinner.setVisibleItemNo( networkItems.length );
		}

		networkSpinner.setText( ( CharSequence ) filterCriteria.get( 4 ) );
		networkSpinner.setPopupWidth( AppUtil.dpToPx(244) );
		networkSpinner.setContentDescription(   getString( R.string.inout_network_name_of , filterCriteria.get( 4 )  )  );


		// Both date pickers split and parse the displayed text with this same pattern, so any text
		// set here must follow it.
		DateFormat  dateFormat = new SimpleDateFormat( "E, MMM dd, yyyy", Locale.US );
		Calendar    cal        = Calendar.getInstance();

		// The default range is today back to two years earlier. The restored toDate and fromDate,
		// when present, are then written over these texts, so the passed values take precedence.
		toDateText.setText( dateFormat.format( cal.getTime() ) );
		cal.add( Calendar.YEAR, -2 );
		fromDateText.setText( dateFormat.format( cal.getTime() ) );

        if( !AppUtil.isBlank( toDate ) )
        {
            toDateText.setText( toDate );
        }
        if( !AppUtil.isBlank( fromDate ) )
        {
            fromDateText.setText( fromDate );
        }

		// The checkboxes start from the restored flags, so applyAndFinish returns those flags
		// unchanged if the user never touches them.
		copayCheckBox.setChecked( copayRequired );
		deductibleCheckBox.setChecked( deductibleRequired );

	}

	/**
	 * ACTION_DIAL opens the dialer with the number filled in rather than placing the call, so no
	 * call permission is needed. The care icon and the footer log the same analytics event before
	 * dialing.
	 */
	private void dialCareNumber( View view )
	{
		AnalyticsTracker.getInstance().trackScreenEvent("Contact Us", "Click To Call", AppUtil.getClaimsPhone(), "Claims: Recent Claims");

		startActivity( new Intent( Intent.ACTION_DIAL, Uri.parse( "tel:" + AppUtil.getClaimsPhone() ) ) );
	}

	private void dialFooterNumber( View view )
	{
		AnalyticsTracker.getInstance().trackScreenEvent("Contact Us", "Click To Call", AppUtil.getClaimsPhone(), "Claims: Recent Claims");

		startActivity( new Intent( Intent.ACTION_DIAL, Uri.parse( "tel:" + AppUtil.getClaimsPhone() ) ) );
	}

	private void showFromDatePicker( View view )
	{
		// The regex splits on a single whitespace or on a comma plus one whitespace. Text shaped
		// as weekday, month day, year yields four tokens: weekday, month, day, year. The text must
		// yield at least four tokens, or the indexing below throws.
		String[] prevText = fromDateText.getText().toString().split( "(\\s{1}|,{1}\\s{1})" );

		CalendarFilterDialog dialog = new CalendarFilterDialog();
		dialog.setWeekdayText( prevText[0] );
		dialog.setMonthText( prevText[1] + " " + prevText[2] );
		dialog.setYearText( prevText[3] );
		dialog.setTypeText( "Start date" );


		dialog.setAnchorView( fromDateText );

		// parse with a ParsePosition returns null instead of throwing when the text does not
		// match, so the preselected date is set only on success.
		Date         olDate = new SimpleDateFormat( "E, MMM dd, yyyy", Locale.US ).parse( fromDateText.getText().toString(), new ParsePosition( 0 ) );
		if( !AppUtil.isNull( olDate ) )
		{
			dialog.setSelectedDateMillis( olDate.getTime() );
		}

		// Request code 2 marks the start date; showToDatePicker uses 3 for the end date.
		dialog.setTargetFragment( this, 2 );
		dialog.show( getFragmentManager(), "process date from" );
	}

	private void showToDatePicker( View view )
	{
		String[] prevText = toDateText.getText().toString().split( "(\\s{1}|,{1}\\s{1})" );

		CalendarFilterDialog dialog = new CalendarFilterDialog();
		dialog.setWeekdayText( prevText[0] );
		dialog.setMonthText( prevText[1] + " " + prevText[2] );
		dialog.setYearText( prevText[3] );
		dialog.setTypeText( "End date" );

		dialog.setAnchorView( toDateText );


		Date suDate = new SimpleDateFormat( "E, MMM dd, yyyy", Locale.US ).parse( toDateText.getText().toString(), new ParsePosition( 0 ) );
		if( !AppUtil.isNull( suDate ) )
		{
			dialog.setSelectedDateMillis( suDate.getTime() );
		}

		dialog.setTargetFragment( this, 3 );
		dialog.show( getFragmentManager(), "process date to" );
	}

	/**
	 * The anchors set in the pickers are fromDateText and toDateText, both CustomFontTextView,
	 * which matches this cast. The new text is what applyAndFinish later returns as the date.
	 */
	@Override
	public void onDatePicked( View anchorView, String dateStr )
	{
		( ( CustomFontTextView ) anchorView ).setText( dateStr );
	}

    private void updateAccessVisibility(Boolean isNoAccess) {

        // The access link text is reapplied on every member selection, before visibility is
        // decided.
        AppUtil.applyFamilyAccessLink(AppUtil.getToolTipOrDefault("requestFamilyAccess", ((Spannable) AppUtil.fromHtml(getString(R.string.request_family_access))).toString()),
				AppUtil.getToolTipOrDefault("requestAccessClaims", getString( R.string.request_access_claims ) ), accessBodyText, requireActivity(), getContext(), "Claims: Recent Claims", "Dashboard: Claims Card: To allow or request access please follow our website");

	    // A no-access member hides every filter section and the host toolbar button, leaving the
	    // no-access message.
	    if(isNoAccess){
            accessBodyText.setVisibility( View.VISIBLE );
            noAccessLayout.setVisibility(View.VISIBLE);
            claimStatusLayout.setVisibility(View.GONE);
            providersLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.GONE);
            lowerContainer.setVisibility(View.GONE);
            toolbarButton.setVisibility(View.GONE);

        }else{

	        // Sections are shown again only outside member-claims-only mode, so the hiding done in
	        // updateFilterVisibility survives selection changes.
	        if(!memberClaimsOnly) {
                claimStatusLayout.setVisibility(View.VISIBLE);
                providersLayout.setVisibility(View.VISIBLE);
                networkLayout.setVisibility(View.VISIBLE);
                lowerContainer.setVisibility(View.VISIBLE);
            }
	        accessBodyText.setVisibility(View.GONE);
            noAccessLayout.setVisibility(View.GONE);
            toolbarButton.setVisibility(View.VISIBLE);


        }
    }

    private void updateFilterVisibility() {

        if (memberClaimsOnly) {
            lowerContainer.setVisibility(View.GONE);
            statusView.setVisibility(View.GONE);
            providersLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the label's space in the layout.
            showClaimsForText.setVisibility(View.INVISIBLE);
        }else {
		lowerContainer.setVisibility(View.VISIBLE);
		statusView.setVisibility(View.VISIBLE);
		providersLayout.setVisibility(View.VISIBLE);
		networkLayout.setVisibility(View.VISIBLE);
	        // As in initFamilySpinner, a blank or unparsable count is treated as a single member.
	        try {
		        if ( (Integer.parseInt(MemberInfo.getInstance().getNoOfMembers())  > 1) ) {
			        showClaimsForText.setVisibility( View.VISIBLE );

		        }
	        } catch (NumberFormatException e) {
		        // The label keeps its current visibility.
	        }
        }
    }

    private void updateBottomContainer(){
		if (MemberPlanRules.getInstance().isMedSupp()) {
			bottomContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Chooses how the member spinner is filled. The logged-in member is seeded as the single
	 * filter only when the restored filter list is empty. With more than one member, a logged-in
	 * member who is not the subscriber/insured sees only the entries in memberFilters; otherwise
	 * loadFamilyMembers builds the full list from MemberInfo. A count of one or less hides the
	 * member filter.
	 */
	private void initFamilySpinner()
	{
		boolean loggedInSubInsured = false;
		if( MemberInfo.getInstance().getFamilyMembers() != null ){
		    for (CoveragePlanMember coveragePlanMember : MemberInfo.getInstance().getFamilyMembers()) {
			    if (coveragePlanMember != null) {
				    if ("true".equalsIgnoreCase( coveragePlanMember.getIsLoggedInMember() ) && memberFilters.isEmpty()) {
					    ClaimMemberFilter filter = new ClaimMemberFilter();
					    filter.setMemberId(coveragePlanMember.getMemberIdentifier());
					    filter.setMemberName(AppUtil.toDisplayTitle(coveragePlanMember.getMemberFirstName()) + " " + AppUtil.toDisplayTitle(coveragePlanMember.getMemberLastName()));
					    memberFilters.add(filter);
				    }

				    if ("true".equalsIgnoreCase( coveragePlanMember.getIsLoggedInMember() ) && "Subscriber/Insured".equalsIgnoreCase( coveragePlanMember.getRelationshipToSubscriberDescription() )) {
					    loggedInSubInsured = true;
				    }
			    }
		    }
	    }

		    // Any parse failure, not only NumberFormatException, resets the count to 0, which
		    // hides the filter.
		    int noOfMembers = 0;
		    try {
			    if (! AppUtil.isBlank(MemberInfo.getInstance().getNoOfMembers()) ) {
				    noOfMembers = Integer.parseInt(MemberInfo.getInstance().getNoOfMembers() );
			    }
		    } catch (Exception e) {
			    noOfMembers = 0;
		    }


		    if ( noOfMembers > 1) {
			    // If the logged in user is not the subscriber/insured, then we want to populate the spinner based on
			    // the member filter list
			    if (!loggedInSubInsured && memberFilters.size() > 0) {
				    for (ClaimMemberFilter filter : (ArrayList<ClaimMemberFilter>) memberFilters) {
					    if (filter != null) {
						    memberNames.add(filter.getMemberName());
					    }
				    }
				    // Inserted after the loop, so the names taken from memberFilters sit at
				    // positions 1 to n, matching the position - 1 mapping in the listener.
				    memberNames.add( 0, "Everyone" );

				    final String[] items = (String[]) memberNames.toArray(new String[memberNames.size()]);

				    familyMemberSpinner.setItems(items);

				    // This path caps the visible rows at four, unlike the five in
				    // populateFamilySpinner.
				    if (items.length > 4) {
					    familyMemberSpinner.setVisibleItemNo(4);
				    } else {
					    familyMemberSpinner.setVisibleItemNo(items.length);
				    }

				    familyMemberSpinner.setText((CharSequence) filterCriteria.get(0));
				    familyMemberSpinner.setPopupWidth(AppUtil.dpToPx(224));
			    } else {
				    loadFamilyMembers();
			    }
		    } else {
			    hideFamilyMemberFilter();
		    }

	}

/**
 * Must run first in onCreateView, since every later step uses these fields. requireActivity()
 * throws if the fragment is not attached, and the toolbar button is looked up in the activity
 * layout.
 */
private void bindViews( View view )
	{
        claimStatusParent       = view.findViewById( R.id.claim_status_parent );
		showClaimsForText  = view.findViewById( R.id.show_claims_for_textview );
		familyMemberSpinner     = view.findViewById( R.id.claims_filter_spinner_family_member );
		familyMemberParent      = view.findViewById(R.id.claims_filter_spinner_family_member_parent);
		divider                 = view.findViewById( R.id.claims_details_divider_two );
		statusSpinner           = view.findViewById( R.id.claims_filter_spinner_status );
		providerSpinner         = view.findViewById( R.id.claims_filter_spinner_provider_name );
		networkSpinner          = view.findViewById( R.id.filter_network_dropdown );
		fromDateText            = view.findViewById( R.id.claims_filter_processed_date_from );
        toDateText              = view.findViewById( R.id.claims_filter_processed_date_to );
		deductibleCheckBox      = view.findViewById( R.id.claims_filter_checkbox_deductible );
		copayCheckBox           = view.findViewById( R.id.claims_filter_checkbox_copay );
		RelativeLayout footerRelativeLayout = view.findViewById( R.id.relative_claims_footer );
		ImageButton    careImageButton      = view.findViewById( R.id.imagebutton_medical_claims_phone );
		CustomFontTextView customerCareText = view.findViewById( R.id.claims_customer_care_number );

		// The care text is built once from the claims phone number and a string resource.
		customerCareText.setText( "Call " + AppUtil.getClaimsPhone() + " " + getString( R.string.medical_claims_call_to_access_claim_history ) );

        accessBodyText          = view.findViewById( R.id.access_body_txt_view1 );

        claimStatusLayout       = view.findViewById( R.id.claim_status_layout );
		providersLayout         = view.findViewById( R.id.claims_providers_layout );
		networkLayout           = view.findViewById( R.id.claims_network_layout );
        noAccessLayout          = view.findViewById( R.id.no_access_layout );
        lowerContainer          = view.findViewById( R.id.filter_lower_container );
        statusView              = view.findViewById( R.id.claim_status_parent );

        toolbarButton           = requireActivity().findViewById( R.id.toolbar_right_btn );


		fromDateContainer       = view.findViewById( R.id.claims_filter_process_date_from_container );
		toDateContainer         = view.findViewById( R.id.claims_filter_process_date_to_container );

		careImageButton.setOnClickListener((v) -> {
			ClickTracer.onClickStart(v);
			try {
				dialCareNumber(v);
			} finally {
				ClickTracer.onClickEnd();
			}
		});
		footerRelativeLayout.setOnClickListener((v) -> {
			ClickTracer.onClickStart(v);
			try {
				dialFooterNumber(v);
			} finally {
				ClickTracer.onClickEnd();
			}
		});

		// Click listeners, not change listeners, keep the flags in step. setChecked in
		// populateFilters does not fire them, so the flags keep their restored values until the
		// user clicks.
		copayCheckBox.setOnClickListener((v) -> {
			ClickTracer.onClickStart(v);
			try {
				updateCopay(v);
			} finally {
				ClickTracer.onClickEnd();
			}
		});
		deductibleCheckBox.setOnClickListener((v) -> {
			ClickTracer.onClickStart(v);
			try {
				updateDeductible(v);
			} finally {
				ClickTracer.onClickEnd();
			}
		});


		bottomContainer         = view.findViewById(R.id.claims_filter_bottom_container);


	}

	/**
	 * Builds the result Intent from a typed five-element copy of filterCriteria in the same slot
	 * order, the two flags and the two date texts as displayed. It then logs analytics, sets
	 * RESULT_OK and finishes the host activity.
	 */
	public void applyAndFinish()
	{
		Intent activityResultData = new Intent();
		// This local list shadows the field, which is reached through this.
		ArrayList<String>filterCriteria = new ArrayList<>();

		filterCriteria.add( ( String ) this.filterCriteria.get( 0 ) );
		filterCriteria.add( ( String ) this.filterCriteria.get( 1 ) );
		filterCriteria.add( ( String ) this.filterCriteria.get( 2 ) );
		filterCriteria.add( ( String ) this.filterCriteria.get( 3 ) );
		filterCriteria.add( ( String ) this.filterCriteria.get( 4 ) );

		activityResultData.putStringArrayListExtra( "CLAIMS_FILTER_CRITERIA", filterCriteria );
		activityResultData.putExtra( "CLAIMS_COPAY_REQUIRED", copayRequired );
		activityResultData.putExtra( "CLAIMS_DEDUCTABLE_REQUIRED", deductibleRequired );

		activityResultData.putExtra( "CLAIMS_TO_DATE", toDateText.getText().toString() );
		activityResultData.putExtra( "CLAIMS_FROM_DATE", fromDateText.getText().toString() );

		// A filter event is logged only when exactly one checkbox is set; both or neither log
		// nothing here.
		if( (copayRequired && !deductibleRequired) )
		{
			AnalyticsTracker.getInstance().trackFilterEvent( getContext(), "Claims", "Recent Claims: Filter", "Recent Claims: Filter: Only Show Claims Applied To", "Only Show Claims Applied To", "Copayment Maximums" );
		}
		else if( (!copayRequired && deductibleRequired) )
		{
			AnalyticsTracker.getInstance().trackFilterEvent( getContext(), "Claims", "Recent Claims: Filter", "Recent Claims: Filter: Only Show Claims Applied To", "Only Show Claims Applied To", "Deductibles");
		}

		// Names, providers and networks are reduced to generic words for analytics. For example,
		// slots holding a member name, "All", "All Providers", an id and a network give
		// "Individual, All, All Providers,Network, Has Copayment = true, Has Deductibles = false"
		// when only copay is set.
		String filterMember = "Everyone".equalsIgnoreCase( ( String ) this.filterCriteria.get( 0 ) ) ? (String) this.filterCriteria.get( 0 ) : "Individual";
		String filterProvider = "All Providers".equalsIgnoreCase( (String) this.filterCriteria.get( 2 ) ) ? (String) this.filterCriteria.get( 2 ) : "Provider";
		String filterNetwork = "All Networks".equalsIgnoreCase( (String) this.filterCriteria.get( 4 ) ) ? (String) this.filterCriteria.get( 4 ) : "Network";

		String journeyDetails = filterMember + ", " + this.filterCriteria.get(1) + ", " + filterProvider + "," + filterNetwork + ", Has Copayment = " + copayRequired + ", Has Deductibles = " + deductibleRequired;
		String interactionTag = "Recent Claims: Filter" + ": " + "Showing results for, Medical Groups";
		String classificationDetails = "Showing results for, Medical Groups";
		String componentDetails = "Recent Claims: Filter";

		AnalyticsTracker.getInstance().trackClaimsEvent( getContext(), componentDetails, interactionTag, classificationDetails, journeyDetails );

		// setResult must come before finish for the caller to receive the data.
		getActivity().setResult( Activity.RESULT_OK, activityResultData );

		getActivity().finish();
	}

	private void updateCopay(View v){

        // A CheckBox toggles its state before calling its click listener, so isChecked already
        // reflects the new value.
        copayRequired = copayCheckBox.isChecked();
	}

    private void updateDeductible(View v){

        deductibleRequired = deductibleCheckBox.isChecked();

	}
}
