/*
 * Page adapter that serves fragments from a list filled through addFragment, in insertion order.
 */
package idcard.vision;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends FragmentStatePagerAdapter {

    private final List fragments = new ArrayList();

    public CardPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment)fragments.get(position);
    }

    /**
     * The new page takes the previous count as its position. The pager is not notified here, so
     * additions after attaching need notifyDataSetChanged.
     */
    public void addFragment(Fragment fragment){
        fragments.add(fragment);
    }
}
