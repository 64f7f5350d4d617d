/*
 * Base activity that returns itself as its Activity source and creates a CompressViewHolder
 * presenter in loadData. On pause, it dismisses the presenter's screen if one is showing.
 */
package ui.activity;

import android.app.Activity;

import app.audio.task.CompressViewHolder;
import app.base.BaseActivity;
import app.ui.contract.ActivitySource;

public abstract class BasePresenterActivity extends BaseActivity implements ActivitySource {
    public CompressViewHolder presenter;

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void loadData() {
        this.presenter = new CompressViewHolder(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        CompressViewHolder presenter = this.presenter;
        // Assumes loadData has already run, since presenter is null before that.
        if (presenter.screen != null && presenter.screen.isShowing()) {
            presenter.screen.dismiss();
        }

    }

    @Override
    public void setupViews() {
    }
}
