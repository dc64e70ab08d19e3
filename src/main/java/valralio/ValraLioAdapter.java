/*
 * Binds a list of option models to card rows in a RecyclerView. Each row is inflated from one card
 * layout and filled from the model at its position. Its button forwards that model to the
 * presenter's onOptionSelected, where selection handling continues. A null list is treated as
 * empty.
 */
package valralio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

import java.util.List;

import app.logging.LoggerProvider;

public class ValraLioAdapter extends RecyclerView.Adapter implements LoggerProvider
{
	private static final String TAG = "d";

	private final LayoutInflater inflater;
	private List items;
	private final ValraLioPresenter presenter;

	public ValraLioAdapter( Context context, List<ValraLioModel> items, ValraLioPresenter presenter )
	{
		this.inflater = LayoutInflater.from( context );
		this.presenter = presenter;
		this.items = items;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		// Any failure while binding, such as a holder of another type, is logged and the row is
		// left as it was rather than stopping the list.
		try
		{
			ValraLioViewHolder mViewHolder = (ValraLioViewHolder) holder;
			final ValraLioModel item = (ValraLioModel) getItem( position );
			if( item != null )
			{
				mViewHolder.imageView.setImageResource( item.getImgSrc() );
				mViewHolder.titleView.setText( item.getTitle() );
				mViewHolder.descriptionView.setText( item.getDescription() );
				mViewHolder.actionButton.setText( item.getButtonText() );
				// The lambda captures the item bound now, so a recycled holder gets a fresh
				// listener pointing at its current model on every bind.
				mViewHolder.actionButton.setOnClickListener( v -> selectItem( item, v ) );
			}
		}
		catch (Exception e)
		{
			logger.logException( TAG, e );
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
	{
		final View view = inflater.inflate( R.layout.virtual_blue_card, parent, false );
		return new ValraLioViewHolder( view );
	}

	private Object getItem(int position)
	{
		// Only a null list is guarded; RecyclerView asks for positions below getItemCount, so the
		// index stays in range.
		return items != null ? items.get( position ) : null;
	}

	private void selectItem( ValraLioModel item, View pV )
	{
		presenter.onOptionSelected(item);
	}

	@Override
	public int getItemCount()
	{
		return items != null ? items.size() : 0;
	}

	private static final class ValraLioViewHolder extends RecyclerView.ViewHolder
	{
		private final AppCompatImageView imageView;
		private final CustomFontTextView titleView;
		private final CustomFontTextView descriptionView;
		private final CustomFontButton actionButton;

		private ValraLioViewHolder(View view)
		{
			super( view );
			imageView = view.findViewById( R.id.virtual_blue_image_view );
			titleView = view.findViewById( R.id.virtual_blue_title );
			descriptionView = view.findViewById( R.id.virtual_blue_description );
			actionButton = view.findViewById( R.id.virtual_blue_card_button );
		}
	}

}
