/*
 * Shows a static error screen: on view creation it sets the toolbar title from an error string
 * resource and inflates a fixed layout, holding no data or state of its own.
 */
package gardafen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.blueshieldca.prod.R;

import app.request.ToolbarFragment;

public class GardafenErrorFragment extends ToolbarFragment
{
	//Override methods

	@Nullable
	@Override
	public View onCreateView( LayoutInflater pInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState )
	{
		showToolbar( getString( R.string.gardafen_error ), true, false, false, false );
		return pInflater.inflate( R.layout.gardafen_err_screen_layout, container, false );
	}
}
