/*
 * Each subclass builds its views, then loads its data, in onCreate right after the superclass has
 * finished its own setup.
 */
package app.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

  public abstract void setupViews();
  public abstract void loadData();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupViews();
    loadData();
  }
}
