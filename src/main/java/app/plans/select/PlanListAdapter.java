/*
 * Holds a list of plan name strings and the currently selected name, and fills item views from
 * them; the check state of a row is set only while a selection exists.
 */
package app.plans.select;

import com.zalderen.bsca.cem.util.AppUtil;

import java.util.List;

public class PlanListAdapter {

    private final List items;
    private String selected;

    public PlanListAdapter(List items, String selected) {
        this.items = items;
        this.selected = selected;
    }

    public void bindItem(int position, PlanItemView view) {
        view.setText((String) items.get(position));
        // Names are matched ignoring case, so "PPO" and "ppo" both count as selected.
        if(!AppUtil.isNullOrEmpty(selected))
            view.setChecked(selected.equalsIgnoreCase((String) items.get(position)));
    }

    public int getCount() {
        return items.size();
    }

    public String getItem(int position) {
        return (String) items.get(position);
    }

    /**
     * Only records the choice; rows show the new check state the next time they are bound.
     */
    public void selectItem(int position) {
        selected = (String) items.get(position);
    }
}
