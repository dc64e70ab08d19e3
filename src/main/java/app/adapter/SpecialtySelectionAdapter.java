/*
 * Shows a scrollable specialty picker that mixes group header rows with checkbox rows, and keeps a
 * shared set of chosen specialties. The constructor can seed that set from comma-separated codes
 * in the session store, depending on one-shot "Y" flags that it then removes. Binding turns a list
 * position into a specialty index by subtracting the header rows above it. Checkbox taps update
 * the set and the Done button's enabled state. Done writes the chosen codes, names and count back
 * to the session store, then either returns to the search screen or opens provider results.
 */
package app.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.SpecialtyDisplay;
import com.zalderen.bsca.cem.data.model.response.plansmetadata.PlanType;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.SearchFilters;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import app.velroza.SpecialtyListFragment;
import app.logging.LoggerProvider;
import app.providersearch.ProviderResultsFragment;
import tracing.ClickTracer;

public class SpecialtySelectionAdapter extends RecyclerView.Adapter implements LoggerProvider{

    private static final String TAG = "u3";
    private final SpecialtyListFragment fragment;
    /**
     * Adapter positions of the header rows, in ascending order; getSpecialtyAt and groupNameFor
     * depend on that order.
     */
    private final List headerPositions;
    /**
     * One group name per header, so groupNames.get(i) is the title for the header at
     * headerPositions.get(i).
     */
    private final List groupNames;
    private final List specialties;
    /**
     * The set is shared with the caller, not copied: the constructor and toggleSelection change
     * the same instance that getSelectedSpecialties returns.
     */
    private final Set selected;
    private final boolean showGroupHeaders;
    private final CustomFontButton doneButton;
    private final PlanType planType;

    /**
     * Set only by the search-filter session flag; it decides whether Done goes back or moves
     * forward in applySelection.
     */
    private boolean fromSearch;

    /**
     * Scratch value that getSpecialtyAt updates on each call; it is stored in a field, not a
     * local.
     */
    private int headerCount;
    /**
     * In single-select mode this is -1 while nothing is chosen and 0 once a choice is made; it
     * works as a flag, not a row index.
     */
    private int selectedPosition = -1;
    private final boolean singleSelect;
    private String selectedCodes = "";
    private String selectedNames = "";
    private int selectedCount;

    /**
     * Set during binding just before isWomensHealthHidden reads it, so the two steps must stay in
     * that order.
     */
    private String groupName;

    private static class SpecialtyViewHolder extends RecyclerView.ViewHolder {
        CustomFontTextView nameView;
        AppCompatCheckBox checkBox;

        private SpecialtyViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.textView_specialty_name);
            checkBox = view.findViewById(R.id.checkBox_specialty_selection);
        }
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        CustomFontTextView titleView;

        private HeaderViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.textView_specialty_group_name);
        }
    }

    public SpecialtySelectionAdapter(SpecialtyListFragment fragment, List specialties, List groupNames, List headerPositions,
                                     Set selected, boolean showGroupHeaders, boolean singleSelect, PlanType planType) {

        this.fragment = fragment;
        this.specialties = specialties;
        this.groupNames = groupNames;
        this.headerPositions = headerPositions;
        this.selected = selected;
        this.showGroupHeaders = showGroupHeaders;
        this.doneButton = fragment.actionButton;
        this.singleSelect = singleSelect;
        this.planType = planType;

        // Both flags are read once and removed below, so only the first adapter built after a flag
        // is set sees it.
        String isFromSearch = AppController.getInstance().getSessionStore().getString("SEARCH_FILTER_SRC");
        String fromSearchResults = AppController.getInstance().getSessionStore().getString("FROM_SEARCH_RESULTS");
        if ("Y".equalsIgnoreCase(isFromSearch)) {
            fromSearch = true;
            // From the search filter, codes saved earlier are added to whatever the caller already
            // selected.
            selected.addAll(parseSpecialties(AppController.getInstance().getSessionStore().getString("SPECIALTY_ID")));
            logger.d(TAG, "mSelectedSpecialtyNameString mSelectedSpecialityDisplaySet Filter: " + selected);
            AppController.getInstance().getSessionStore().remove("SEARCH_FILTER_SRC");
        }

        if ("Y".equalsIgnoreCase(fromSearchResults)) {
            // From the results screen, the saved codes replace the selection instead of adding to
            // it. If both flags are "Y", this step runs second and its replacement wins.
            selected.clear();
            selected.addAll(parseSpecialties(AppController.getInstance().getSessionStore().getString("SPECIALTY_ID")));
            AppController.getInstance().getSessionStore().remove("FROM_SEARCH_RESULTS");
            logger.d(TAG, "mSelectedSpecialtyNameString mSelectedSpecialityDisplaySet : " + selected);
        }
    }

    /**
     * Splits a comma-separated code list and looks up each code. Unknown or blank codes are
     * dropped, and a code listed twice gives one entry because findSpecialty returns the same list
     * element both times. A null or blank input gives an empty set.
     */
    private Set parseSpecialties(String specialties) {

        Set set = new HashSet<>();

        if (!AppUtil.isNullOrBlank(specialties)) {

            StringTokenizer tokenizer = new StringTokenizer(specialties, ",");

            if (tokenizer.countTokens() > 0) {

                while (tokenizer.hasMoreTokens()) {

                    SpecialtyDisplay specialty = findSpecialty(tokenizer.nextToken());

                    if (specialty != null) {
                        set.add(specialty);
                    }
                }
            } else {
                SpecialtyDisplay specialty = findSpecialty(specialties);

                if (specialty != null) {
                    set.add(specialty);
                }
            }
        }

        return set;
    }

    /**
     * Returns the first specialty in the fragment's full list whose code matches regardless of
     * case, or null when the code is blank, the list is null, or nothing matches.
     */
    private SpecialtyDisplay findSpecialty(String specialtyCode) {

        if (AppUtil.isNullOrBlank(specialtyCode)) {
            return null;
        }

        List allSpecialites = fragment.getAllSpecialties();

        if (allSpecialites != null) {

            for (SpecialtyDisplay specialty : (List<SpecialtyDisplay>) allSpecialites) {

                if (specialty != null && specialtyCode.equalsIgnoreCase(specialty.getSpecialtyCode())) {
                    return specialty;
                }
            }
        }

        return null;
    }

    private void toggleSelection(SpecialtyDisplay specialty, SpecialtyViewHolder holder, View view) {
        // If the specialty is already selected, this tap unchecks it; otherwise it selects it.
        if (selected.contains(specialty)) {

            holder.checkBox.setChecked(false);
            selected.remove(specialty);

            if (singleSelect) {
                selectedPosition = -1;
            }

            // The Done button is disabled only when the last selection is removed.
            if (selected.size() < 1) {
                doneButton.setEnabled(false);
                doneButton.setBackground(AppUtil.getDrawableById(fragment.getContext(), R.drawable.button_rounded));
            }

        } else {

            if (singleSelect) {

                // In single-select mode, choosing a new specialty clears the old one and redraws
                // every row so the previous checkbox shows as unchecked.
                if (selectedPosition > -1 || !selected.isEmpty()) {
                    selected.clear();
                    notifyDataSetChanged();
                }

                selectedPosition = 0;
            }

            // The tapped row is checked directly, so it updates right away without waiting for a
            // rebind.
            holder.checkBox.setChecked(true);
            selected.add(specialty);

            doneButton.setEnabled(true);
            doneButton.setBackground(AppUtil.getDrawableById(fragment.getContext(), R.drawable.button_rounded_enable_blue));
        }
    }

    /**
     * Builds the strings that applySelection saves. For example, two specialties with codes A and
     * B and names X and Y give "A,B" and "X, Y". The set's iteration order decides the order in
     * these strings.
     */
    private void updateSelectionStrings() {

        StringBuilder codeBuilder = new StringBuilder();
        StringBuilder nameBuilder = new StringBuilder();

        selectedCount = selected.size();

        for (SpecialtyDisplay specialty : (Set<SpecialtyDisplay>) selected) {

            if (specialty != null) {
                codeBuilder.append(specialty.getSpecialtyCode());
                codeBuilder.append(",");
                nameBuilder.append(specialty.getSpecialtyDisplayName());
                nameBuilder.append(", ");
            }

        }

        // remove trailing comma and space
        if (codeBuilder.length() > 0) {
            codeBuilder.deleteCharAt(codeBuilder.length() - 1);
        }

        // The name separator is two characters, so two characters are trimmed, while the code
        // separator needs one.
        if (nameBuilder.length() > 1) {
            nameBuilder.deleteCharAt(nameBuilder.length() - 1);
            nameBuilder.deleteCharAt(nameBuilder.length() - 1);
        }

        selectedCodes = codeBuilder.toString();
        selectedNames = nameBuilder.toString();
    }

    /**
     * Subtracts the number of header rows before the position. With headers at [0, 3] and position
     * 2, the loop finds 3 as the first header after it, so headerCount is 1 and the index is 1.
     * With position 5, the last header 3 is before it, so headerCount is 2 and the index is 3.
     * Returns null when the index falls outside the specialty list.
     */
    public SpecialtyDisplay getSpecialtyAt(int position) {


        if(headerPositions.size() > 0 && ((int)headerPositions.get(headerPositions.size() - 1) ) < position){
            headerCount = headerPositions.size();

        }else {
            for (int i = 0; i < headerPositions.size(); i++) {
                if ((int) headerPositions.get(i) > position) {
                    headerCount = i;
                    break;
                }
            }

        }

        final int specialtyListIndex = position - headerCount;
        logger.d(TAG, "Position "+position+ "   mHeaderCount  "+headerCount+"  specialtyListIndex  "+specialtyListIndex);

        if (specialtyListIndex < 0 || specialtyListIndex >= specialties.size()) {
            return null;
        }

        return (SpecialtyDisplay) specialties.get(specialtyListIndex);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HeaderViewHolder) {

            // indexOf finds which header this is, and that index selects the group name; it relies
            // on the two lists being in the same order.
            groupName = (String) groupNames.get(headerPositions.indexOf(position));
            HeaderViewHolder header = (HeaderViewHolder) holder;
            CustomFontTextView tv = header.titleView;

            // groupName is set to this header's group here, and to a row's own group when that row
            // is bound.
            if (isWomensHealthHidden()) {
                tv.setVisibility(View.GONE);
            } else if (showGroupHeaders) {
                tv.setVisibility(View.VISIBLE);
                tv.setText(groupName);
            } else {
                tv.setVisibility(View.GONE);
            }

            return;
        } else if (holder instanceof SpecialtyViewHolder) {

            final SpecialtyDisplay specialty = getSpecialtyAt(position);
            // A position with no specialty behind it leaves the row as it was and skips the Done
            // listener below.
            if (specialty == null) {
                return;
            }

            // For example, with headers [0, 3] and names [G1, G2], position 4 gets G2 and position
            // 2 gets G1.
            groupName = groupNameFor(position);

            // For members where isEppoOrTppoMember holds, both header and rows of the Women's
            // Health group are hidden. The row itself stays in the list and in the item count.
            if (isWomensHealthHidden()) {
                SpecialtyViewHolder viewHolder = (SpecialtyViewHolder) holder;
                viewHolder.checkBox.setVisibility(View.GONE);
                viewHolder.nameView.setVisibility(View.GONE);
                return;
            } else {

                SpecialtyViewHolder viewHolder = (SpecialtyViewHolder) holder;

                viewHolder.nameView.setText(specialty.getSpecialtyDisplayName());
                viewHolder.checkBox.setContentDescription(specialty.getSpecialtyDisplayName());

                viewHolder.checkBox.setVisibility(View.VISIBLE);
                viewHolder.nameView.setVisibility(View.VISIBLE);

                viewHolder.checkBox.setChecked((selected.contains(specialty)));
                // Every bound row sets the Done button from the current selection size, so the
                // button stays correct after a rebind, such as the refresh in single-select mode.
                if (selected.size() > 0) {
                    doneButton.setEnabled(true);
                    doneButton.setBackground(AppUtil.getDrawableById(fragment.getContext(), R.drawable.button_rounded_enable_blue));
                } else {
                    doneButton.setEnabled(false);
                    doneButton.setBackground(AppUtil.getDrawableById(fragment.getContext(), R.drawable.button_rounded));
                }

                viewHolder.checkBox.setOnClickListener(view -> handleCheckboxClick(SpecialtySelectionAdapter.this, specialty, viewHolder, view));

            }
        }

        // Only a visible specialty row reaches this line, because header rows and hidden or empty
        // rows return early. Each such bind puts the same handler on Done again.
        doneButton.setOnClickListener(view -> handleDoneClick(SpecialtySelectionAdapter.this, view));
    }

    /**
     * Wraps the toggle in a ClickTracer begin/end pair and still ends the trace if the toggle
     * throws.
     */
    private static void handleCheckboxClick(SpecialtySelectionAdapter adapter, SpecialtyDisplay specialty, SpecialtyViewHolder viewHolder, View view) {
        ClickTracer.begin(view);
        try {
            adapter.toggleSelection(specialty, viewHolder, view);
            ClickTracer.end();
            return;
        } catch (Throwable e) {
            ClickTracer.end();
            throw e;
        }
    }

    private static void handleDoneClick(SpecialtySelectionAdapter adapter, View view) {
        ClickTracer.begin(view);
        try {
            adapter.onDoneClicked(view);
            ClickTracer.end();
            return;
        } catch (Throwable e) {
            ClickTracer.end();
            throw e;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // View type 0 means a header row, as getItemViewType returns it; any other value makes a
        // checkbox row.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.provider_speciality_list_header_item, parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.provider_specialty_list_item, parent, false);
            return new SpecialtyViewHolder(view);
        }
    }

    private boolean isHeaderPosition(int position) {
        // Matches the boxed Integer position against the stored header positions.
        return headerPositions.contains(position);
    }

    /**
     * Returns the name of the last header before the position, or null if there is none; the loop
     * stops at the shorter of the two lists.
     */
    private String groupNameFor(int position) {
        String name = null;
        for (int i = 0; i < headerPositions.size() && i < groupNames.size(); i++) {
            if ((int) headerPositions.get(i) < position) {
                name = (String) groupNames.get(i);
            }
        }
        return name;
    }

    /**
     * Saves the selection even when it is empty, since the codes and names are then empty strings
     * and the count is zero, so the next screen receives exactly what was picked.
     */
    public void applySelection() {
        updateSelectionStrings();
        AppController.getInstance().getSessionStore().putString("SPECIALTY_ID", "" + selectedCodes);
        AppController.getInstance().getSessionStore().putString("SPECIALTY_NAME", "" + selectedNames);
        AppController.getInstance().getSessionStore().putString("SELECTED_SPECIALTY_COUNT", "" + selectedCount);
        logger.d(TAG, "mSelectedSpecialtyNameString : " + selectedNames);

        // Coming from the search filter: go back to the search screen
        if (fromSearch) {

            AppController.getInstance().getSessionStore().remove("SEARCH_FILTER_SRC");
            fragment.requireActivity().getSupportFragmentManager().popBackStack();

        } else {
            // Search coordinates reset to the home location and paging restarts at offset 0 before
            // the results screen loads.
            SearchFilters.latitude = AppController.getInstance().getSessionStore().getString("HOME_LOCATION_LATITUDE");
            SearchFilters.longitude = AppController.getInstance().getSessionStore().getString("HOME_LOCATION_LONGITUDE");
            SearchFilters.offset = 0;
            SearchFilters.refresh();
            // The plan type is stored in the cache and also passed in the fragment arguments.
            CacheManager.getInstance().put("PLAN_TYPE", planType);

            ProviderResultsFragment fragment = new ProviderResultsFragment();

            Bundle args = new Bundle();
            args.putParcelable("PLAN_TYPE", planType);
            args.putString("PROVIDER_TYPE", AppController.getInstance().getSessionStore().getString("PROVIDER_TYPE"));

            AppUtil.pushFragment(fragment, this.fragment.requireActivity().getSupportFragmentManager(), args);
        }
    }

    private void onDoneClicked(View view) {
        applySelection();
    }

    @Override
    public int getItemCount() {
        // Assumes exactly one header row per group, so the list holds every specialty plus one row
        // per group name.
        return specialties.size() + groupNames.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isHeaderPosition(position) ? 0 : 1;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position itself as the stable ID, so IDs follow rows by place, not by
        // specialty.
        return position;
    }

    public Set getSelectedSpecialties() {
        return selected;
    }

    private boolean isWomensHealthHidden(){
        // Reads the groupName field, so the caller must set it for the row being bound before
        // calling this.
        return AppUtil.isEppoOrTppoMember() && ("Women's Health").equalsIgnoreCase(groupName);
    }
}
