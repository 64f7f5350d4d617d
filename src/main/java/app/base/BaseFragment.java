/*
 * Subclasses set up views, then load data, once onActivityCreated's superclass call returns, and
 * supply the title that TabPagerAdapter shows for their tab.
 */
package app.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
  
  public abstract void setupViews();
  public abstract void loadData();
  public abstract String getTitle();


  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    setupViews();
    loadData();
  }
}
