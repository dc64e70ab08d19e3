package myprofile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;

import java.util.List;

/**
 * Lists the names of the third-party apps connected to the member's account on the profile
 * screen, one row each.
 */
public class ThirdPartyAppsAdapter extends RecyclerView.Adapter<ThirdPartyAppsAdapter.AppViewHolder> {

    private final Context context;
    private final List<String> appNames;

    public ThirdPartyAppsAdapter(Context context, List<String> appNames) {
        this.context = context;
        this.appNames = appNames;
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_profile_thirdparty_app, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        holder.appName.setText(appNames.get(position));
        holder.appName.setContentDescription(appNames.get(position));
    }

    @Override
    public int getItemCount() {
        return appNames == null ? 0 : appNames.size();
    }

    static class AppViewHolder extends RecyclerView.ViewHolder {
        final TextView appName;

        AppViewHolder(View itemView) {
            super(itemView);
            appName = itemView.findViewById(R.id.thirdparty_app_name);
        }
    }
}
