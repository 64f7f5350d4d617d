package app.ui.list;

import androidx.fragment.app.Fragment;

import app.base.BaseFragment;

import b.m.b.r;
import b.m.b.y;

import java.util.List;

/**
 * Pager adapter over a list of fragments, each of which supplies its own tab title.
 */
public class TrackPagerAdapter extends y {
    public List<BaseFragment> fragments;


    public TrackPagerAdapter(r fm) {
        super(fm);
    }

    @Override
    public int c() {
        // With no list there are no pages, and h and d return null and an empty title.
        return this.fragments == null ? 0 : this.fragments.size();
    }

    @Override
    public Fragment h(int position) {
        return this.fragments == null ? null : this.fragments.get(position);
    }

    @Override
    public CharSequence d(int position) {
        return (CharSequence)(this.fragments != null ? this.fragments.get(position).getTitle() : "");
    }
}
