/*
 * Feeds a FragmentPagerAdapter from a public list of BaseFragment pages and uses each page's
 * getTitle as its tab label.
 */
package app.ui.list;

import androidx.fragment.app.Fragment;

import app.base.BaseFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

  /**
   * May stay null, in which case the count is 0, titles are empty and items are null; once set,
   * positions must fall inside the list.
   */
  public List<BaseFragment> pages;

  public TabPagerAdapter(FragmentManager fm) {
    super(fm);
  }

  @Override
  public int getCount() {
    return pages == null ? 0 : pages.size();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return pages == null ? "" : pages.get(position).getTitle();
  }

  @Override
  public Fragment getItem(int position) {
    return pages == null ? null : pages.get(position);
  }
}
