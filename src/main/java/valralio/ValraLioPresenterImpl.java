/*
 * Builds the two option cards, hands them to the view, and carries out the searches the view
 * chooses. openProviderSearch reads cached search parameters for the current subscriber. It then
 * picks one outcome in a fixed order: two flag checks, then three plan-type strings, then the
 * general search as fallback. Selections from the adapter go back to the view, which decides the
 * route and calls back into this class.
 */
package valralio;

import androidx.fragment.app.FragmentActivity;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.fadintegration.FADProviderSearchParameter;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.FadSearchUtils;
import com.zalderen.bsca.cem.util.CacheManager;

import java.util.ArrayList;
import java.util.List;

import app.logging.LoggerProvider;
import app.wallet.model.PaymentResult;

public class ValraLioPresenterImpl implements ValraLioPresenter, LoggerProvider
{
	private final ValraLioView view;
	private final FragmentActivity activity;
	/**
	 * Created once per presenter and filled by loadOptions; the adapter stores this same list
	 * instance.
	 */
	private final List options = new ArrayList<>();

	public ValraLioPresenterImpl( ValraLioView view, FragmentActivity activity )
	{
		this.view = view;
		this.activity = activity;
	}

	@Override
	public void openProviderSearch( PaymentResult pPaymentResult )
	{
		// Without a subscriber id there is no cache key, so the method returns without showing
		// anything.
		if ( AppUtil.isNullOrBlank( MemberInfo.getInstance().getSubscriberIdentifier() ) )
		{
			return;
		}

		// Search parameters are cached per subscriber
		FADProviderSearchParameter[] responses = ( FADProviderSearchParameter[] ) CacheManager.getInstance()
				.get( "fad_integration_response".concat( MemberInfo.getInstance().getSubscriberIdentifier() ) );
		// Branch order matters: a set flag wins over any plan type, and plan types are compared
		// ignoring case.
		String typeOfPlan = FadSearchUtils.getInstance().resolveSearchType( responses );

		// The first flag shows a dialog with a link, the second an info-only dialog with no link.
		if ( FadSearchUtils.getInstance().isParameterFlagSet( "beaconMhBhInd", responses ) )
		{
			String strTitle = activity.getString( R.string.medical_claims_dialog_header_two );
			String strMessage = activity.getString( R.string.beacon_mh_bh_information_body );

			view.showLinkDialog( strTitle, strMessage, "https://www.beaconhealthoptions.com/find-a-provider/" );
		}
		else if ( FadSearchUtils.getInstance().isParameterFlagSet( "beaconInd", responses ) )
		{
			String strTitle = activity.getString( R.string.medical_claims_dialog_header_two );
			String strMessage = activity.getString( R.string.beacon_information_body );

			view.showInfoDialog( strTitle, strMessage );
		}
		else if ( "BigModal".equalsIgnoreCase( typeOfPlan ) )
		{
			// This plan type hands off to the view, which builds its dialog from the search
			// request.
			view.showMemberDialog( pPaymentResult );
		}
		else if ( "Megallion".equalsIgnoreCase( typeOfPlan ) )
		{
			String strTitle = activity.getString( R.string.medical_claims_dialog_header_two );
			String strMessage = activity.getString( R.string.mental_health_information_body);

			view.showLinkDialog( strTitle, strMessage, "https://www.health-plan.example/find-a-provider/home.sp?contentid=mentalhealth" );
		}
		else if ( "Medicare".equalsIgnoreCase( typeOfPlan ) )
		{
			String strTitle = activity.getString( R.string.medicare_government_title );
			String strMessage = activity.getString( R.string.medicare_government_body );

			view.showLinkDialog( strTitle, strMessage, "https://www.medicare.gov/physiciancompare" );
		}
		else
		{
			// Any plan type not matched above falls through to the same general search used for
			// other provider types.
			openFadSearch( pPaymentResult );
		}
	}

	@Override
	public void onOptionSelected(ValraLioModel option)
	{
		if (view != null)
		{
			// Selection is not handled here; the view chooses the route and then calls one of the
			// open methods.
			view.onOptionSelected( option );
		}
	}

	@Override
	public void loadOptions()
	{
		ValraLioModel virtualOption = new ValraLioModel();
		virtualOption.setImgSrc( R.drawable.virtual_blue_laptop_icon );
		virtualOption.setTitle( AppController.getInstance().getString( R.string.virtual_doctors ) );
		virtualOption.setDescription( AppController.getInstance().getString( R.string.virtual_blue_doctor_description ) );
		virtualOption.setButtonText( AppController.getInstance().getString( R.string.book_visit ) );
		virtualOption.setSearchType( ValraLioModel.SearchType.VIRTUAL );

		ValraLioModel physicalOption = new ValraLioModel();
		physicalOption.setImgSrc( R.drawable.virtual_blue_doc_search_icon );
		physicalOption.setTitle( AppController.getInstance().getString( R.string.in_person_doctors ) );
		physicalOption.setDescription( AppController.getInstance().getString( R.string.doc_search_description ) );
		physicalOption.setButtonText( AppController.getInstance().getString( R.string.search_doctor_button_text ) );
		physicalOption.setSearchType( ValraLioModel.SearchType.IN_PERSON );

		// Virtual card first, then in-person; calling this again appends another pair to the same
		// list.
		options.add( virtualOption );
		options.add( physicalOption );

		if (view != null)
		{
			view.showOptions( options );
		}
	}

	@Override
	public void openVirtualVisit()
	{
		FadSearchUtils.getInstance().startUrgentCareSearch( activity );
	}

	@Override
	public void openFadSearch( PaymentResult pPaymentResult )
	{
		FadSearchUtils.getInstance().applyProviderTypeSearch( pPaymentResult, activity );
	}
}
