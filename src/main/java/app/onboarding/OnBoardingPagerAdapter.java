/*
 * Serves an in-memory list of page fragments to a ViewPager, in the order they were added.
 * addFragment does not notify the pager, so all fragments have to be added before the adapter is
 * set.
 */
package app.onboarding;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class OnBoardingPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();

    public OnBoardingPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // An out-of-range position throws from the list; the pager only asks for positions 0 to
        // getCount() - 1.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    public void addFragment(Fragment fragment) {
        this.fragments.add(fragment);
    }
}
