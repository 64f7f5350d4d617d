package app.ui.list;

import androidx.fragment.app.Fragment;

import app.base.BaseFragment;

import b.m.b.r;
import b.m.b.y;

import java.util.List;

public class TabPagerAdapter extends y {

  public List<BaseFragment> pages;

  public TabPagerAdapter(r fm) {
    super(fm);
  }

  /**
   * With no page list set, the pager reports zero pages, an empty title and a null fragment.
   */
  @Override
  public int c() {
    return pages == null ? 0 : pages.size();
  }

  @Override
  public CharSequence d(int position) {
    return pages == null ? "" : pages.get(position).getTitle();
  }

  @Override
  public Fragment h(int position) {
    return pages == null ? null : pages.get(position);
  }
}
