package app.search.providerfilter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.data.model.response.ProviderSearchAdditionalCriteriaValue;

import java.util.List;

/**
 * Spinner adapter over search criteria values, showing each value's description.
 */
public class OptionAdapter extends ArrayAdapter<ProviderSearchAdditionalCriteriaValue> {

    private final int resource;

    public OptionAdapter(Context context, int resource, List<ProviderSearchAdditionalCriteriaValue> values) {
        super(context, resource, values);
        this.resource = resource;
    }

    private View bindView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        TextView text = view.findViewById(R.id.text_view_item);
        ProviderSearchAdditionalCriteriaValue value = getItem(position);
        text.setText(value == null ? "" : value.getProviderSearchAdditionalCriteriaValueDescription());
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }
}
