package app.ui.list;

import androidx.fragment.app.Fragment;

import app.base.BaseFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a list of fragments, each of which supplies its own tab title.
 */
public class TrackPagerAdapter extends FragmentPagerAdapter {
    public List<BaseFragment> fragments;


    public TrackPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // With no list there are no pages, and getItem and getPageTitle return null and an empty title.
        return this.fragments == null ? 0 : this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments == null ? null : this.fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.fragments != null ? this.fragments.get(position).getTitle() : "";
    }
}
