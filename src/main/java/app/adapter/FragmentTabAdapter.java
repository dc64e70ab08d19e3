/*
 * Pager adapter whose pages are fragments appended through addFragment. A page's index is its
 * insertion order, so fragments must be added before the pager requests them.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {
    /**
     * getItem reads this list directly, so a position past the end throws
     * IndexOutOfBoundsException.
     */
    private List<Fragment> fragments = new ArrayList<>();

    public FragmentTabAdapter(FragmentManager fm) {
        super(fm);
    }

    // Number of pages
    @Override
    public int getCount() {
        return fragments.size();
    }

    // Fragment shown on the given page
    @Override
    public Fragment getItem(int position) {

        return fragments.get(position);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }
}
