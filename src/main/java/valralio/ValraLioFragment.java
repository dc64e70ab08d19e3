/*
 * Hosts the option list screen as the view half of the presenter pair. onCreateView creates the
 * presenter and reads the provider type. onViewCreated then finds the RecyclerView and asks for
 * options, which return through showOptions. A tap comes back through onOptionSelected, which
 * either opens an SSO link or routes by provider type to a presenter search. Dialogs the presenter
 * requests are shown through DialogManager.
 */
package valralio;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.FadSearchUtils;
import com.zalderen.bsca.cem.util.ExternalLinkOpener;

import java.util.List;

import app.velroza.SearchTabsFragment;
import app.dialog2.DialogManager;
import app.logging.LoggerProvider;
import app.request.ToolbarFragment;
import app.wallet.model.PaymentResult;

public class ValraLioFragment extends ToolbarFragment implements ValraLioView
{

	private String providerType;
	private View rootView;
	private Bundle args;
	private ValraLioPresenter presenter;
	private RecyclerView recyclerView;

	//region Private Methods
	private void readProviderType()
	{
		// A missing bundle or key falls back to "Doctor", which lands in the default branch of the
		// switch in onOptionSelected.
		if ( args != null && args.containsKey( "PROVIDER_TYPE" ) )
		{
			this.providerType = args.getString( "PROVIDER_TYPE" );
		}
		else
		{
			this.providerType = "Doctor";
		}
	}
	//endregion

	@Override
	public void onRefresh()
	{
		// Only the presence of the key picks the title; its value is never read.
		if ( args != null && args.containsKey( "getCareTitle" ) ) {
			showToolbar( getString( R.string.new_dashboard_get_care_title ), true, false, false, false );
		}
		else
		{
			showToolbar( getString( R.string.nav_findadoctor ), true, false, false, false );
		}
		super.onRefresh();
	}

	@Override
	public void showMemberDialog(PaymentResult paymentResult)
	{
		if (this.getActivity() != null && paymentResult != null)
		{
			Dialog alertDialog = FadSearchUtils.getInstance()
					.createMentalHealthDialog( this.getActivity(), paymentResult );
			alertDialog.show();
		}
	}

	@Override
	public void showOptions( List< ValraLioModel > options )
	{
		try
		{
			// The adapter is given the presenter so card buttons report back to it, and the list
			// is laid out vertically.
			final ValraLioAdapter adapter = new ValraLioAdapter( rootView.getContext(), options, presenter );

			recyclerView.setLayoutManager( new LinearLayoutManager( rootView.getContext() ) );

			recyclerView.setAdapter( adapter );
		}
		catch ( Exception e )
		{
			LoggerProvider.logger.logException("ValraLioView", e);
		}
	}

	@Nullable
	@Override
	public View onCreateView( @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState )
	{
		rootView = inflater.inflate( R.layout.fragment_virtual_blue_view, container, false );

		// Created here, before onViewCreated, because that method immediately calls loadOptions on
		// it.
		presenter = new ValraLioPresenterImpl( this, requireActivity() );

		showToolbar( getString( R.string.virtual_blue_tool_bar_title ), true, false, false, false );

		args = getArguments();

		// providerType must be set before any option is tapped, since onOptionSelected switches on
		// it.
		readProviderType();

		return rootView;
	}

	@Override
	public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState )
	{
		super.onViewCreated( view, savedInstanceState );
		recyclerView = view.findViewById( R.id.virtual_blue_recycler_view );
		presenter.loadOptions();
	}

	@Override
	public void onOptionSelected(ValraLioModel option)
	{
		try
		{
			// Virtual options skip the provider-type switch entirely. For in-person options,
			// "MentalHealth" goes to the plan-aware search and "UrgentCare" to the urgent-care
			// flow. Anything else, including the "Doctor" default, goes to the general search.
			if ( option.getSearchType() == ValraLioModel.SearchType.VIRTUAL )
			{
				ExternalLinkOpener.getInstance()
						.openSsoLinkWithContext( getActivity(), getContext(),
								"accolademobile", "Settings: My Profile: Edit Profile" );
			}
			else
			{
				switch ( providerType )
				{
					case "MentalHealth":
						presenter.openProviderSearch( buildSearchRequest() );
						break;
					case "UrgentCare":
						presenter.openVirtualVisit();
						break;
					default:
						presenter.openFadSearch( buildSearchRequest() );
						break;
				}
			}
		}
		catch ( Exception e )
		{
			LoggerProvider.logger.logError("ValraLioView", "error", e);
		}
	}

	//region Private Methods
	private PaymentResult buildSearchRequest()
	{
		// The request carries zero for both numbers, a new SearchTabsFragment and the current
		// provider type.
		return new PaymentResult( 0, 0, new SearchTabsFragment(), providerType );
	}

	private void dismissAndShowMessage(String message, View view)
	{
		// The message argument holds the link passed from showLinkDialog; a null or empty value
		// only closes the dialog.
		DialogManager.getInstance().getCurrentDialog().dismiss();
		if ( !AppUtil.isNullOrEmpty( message ) )
		{
			AppUtil.openInBrowser( getActivity(), message );
		}
	}
	//endregion

	@Override
	public void showInfoDialog( String strTitle, String strMessage )
	{
		// The single OK button closes the current dialog through onSecondaryClick.
		DialogManager.getInstance().showFingerprintOkDialog( getActivity(), strMessage, this::onSecondaryClick );
	}

	@Override
	public void showLinkDialog( String strTitle, String strMessage, String link )
	{
		// The primary button only closes the dialog; the other closes it and then opens the link.
		DialogManager.getInstance().showFingerprintLaterYesNoDialog( getActivity(), strTitle, strMessage, this::onPrimaryClick, v -> { dismissAndShowMessage( link, v ); } );
	}

	private void onPrimaryClick(View view)
	{
		DialogManager.getInstance().getCurrentDialog().dismiss();
	}

	private void onSecondaryClick(View view)
	{
		DialogManager.getInstance().getCurrentDialog().dismiss();
	}
}
