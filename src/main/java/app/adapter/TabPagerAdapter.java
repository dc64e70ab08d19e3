/*
 * Feeds a pager with fragments and tab titles taken from two parallel lists, so the entry at index
 * i in each list belongs to the same tab.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * TabPagerAdapter which is used for providing fragments for a particular tab.
 *
 */

public class TabPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fm) {
        // 1: only the current fragment is resumed
        super(fm, 1);
    }

    /**
     * Pages should be added before the adapter is attached. Adding one afterwards requires
     * notifyDataSetChanged before getCount reflects it.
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
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
