/*
 * Pager adapter that serves fragments and tab titles from two caller-owned lists by position.
 */
package pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager adapter over a fixed list of fragments, each titled by the title at the same index.
 */
public class FragmentTabAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragments;
    private final List<String> titles;

    public FragmentTabAdapter(List<? extends Fragment> fragments, List<String> titles, FragmentManager fm) {
        // Only the fragment on screen is resumed; the other fragments the pager keeps stop at
        // STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read by the same index, so the title list needs at least as many entries as
        // the fragment list or this throws.
        return titles.get(position);
    }
}
