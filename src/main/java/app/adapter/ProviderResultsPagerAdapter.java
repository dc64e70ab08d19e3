/*
 * Serves provider result pages from two parallel lists of fragments and tab titles that are filled
 * through addFragment. The pager reads the page count, each fragment and each tab title by the
 * same index.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class ProviderResultsPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    private final List fragments = new ArrayList<>();
    private final List titles = new ArrayList<>();

    public ProviderResultsPagerAdapter( FragmentManager fm) {
        // The value 1 is FragmentStatePagerAdapter's resume-only-current-fragment behavior, so
        // only the page on screen is moved to the resumed lifecycle state.
        super(fm, 1);
    }

    /**
     * Adds to both lists together so that index i always refers to the same page's fragment and
     * title; call it for every page before the adapter is attached to a pager.
     */
    public void addFragment( Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws IndexOutOfBoundsException for a position outside the pages added so far.
        return (CharSequence) titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }
}
