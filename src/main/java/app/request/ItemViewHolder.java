/*
 * Base RecyclerView holder whose subclasses implement bind to fill the wrapped item view for an
 * adapter position.
 */
package app.request;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(int position);
}
