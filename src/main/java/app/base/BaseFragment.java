package app.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
  
  public abstract void setupViews();
  public abstract void loadData();
  public abstract String getTitle();


  @Override
  public void C(final Bundle savedInstanceState) {
    // Same order as the activity base: views first, then data.
    super.C(savedInstanceState);
    setupViews();
    loadData();
  }
}
