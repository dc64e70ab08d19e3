/*
 * Supplies a tab pager with fragments and titles kept in two parallel lists. addFragment appends
 * to both, so index i titles fragment i. getPageTitle puts two spaces before each title; when the
 * position has no title, it logs the exception and returns only the spaces.
 */
package app.adapter;

import android.text.SpannableStringBuilder;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.logging.LoggerProvider;

import java.util.ArrayList;
import java.util.List;

public class SearchTabPagerAdapter extends FragmentPagerAdapter implements LoggerProvider {
    private final List fragments = new ArrayList<>();
    private final List titles = new ArrayList<>();

    public SearchTabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public CharSequence getPageTitle(int position) {

        SpannableStringBuilder ssb = new SpannableStringBuilder("  ");

        try {
            ssb.append((CharSequence) titles.get(position));
        } catch (Exception e) {
            logger.errorTagged(TAG, "Exception " + e);
        }

        return ssb;
    }

    /**
     * Sends no change notification to the pager.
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
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this when it needs the fragment for a position; the returned
        // fragment is the one added at that index.
        return (Fragment) fragments.get(position);
    }

    private static final String TAG = "y3";
}
