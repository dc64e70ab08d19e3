package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter holding claim tab fragments and their titles
 */
public class ClaimsPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    /**
     * Fragments and titles are parallel lists. addFragment keeps them the same length, so one
     * position indexes both.
     */
    private final List fragments = new ArrayList();
    private final List<String> titles = new ArrayList<>();

    public ClaimsPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Add the Fragment and the Title to the Pager Adapter
     *
     * @param fragment - fragment of the tab
     * @param title    - Title of the Tab
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    /**
     * Gets titles list
     *
     * @return the tab titles
     */
    public List<String> getTitles() {
        // This returns the live list, not a copy, so changes to it alter the page titles without
        // changing the page count.
        return titles;
    }

}
