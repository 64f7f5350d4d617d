/*
 * Activity that keeps an ItemBinder presenter and uses it to hold the single PlayerDialog it
 * shows. showDialog builds and shows a dialog for a track, while dismissDialog and onPause close
 * it if it is showing.
 */
package ui.activity;

import android.app.Activity;

import app.audio.task.ItemBinder;
import app.base.BaseActivity;
import app.dialog.PlayerDialog;
import app.media.model.AudioFile;
import app.ui.contract.ActivityProvider;

public class ProgressDialogActivity extends BaseActivity implements ActivityProvider {
    public ItemBinder presenter;

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void loadData() {
        this.presenter = new ItemBinder(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ItemBinder presenter = this.presenter;
        if (presenter.fragment != null && presenter.fragment.isShowing()) {
            presenter.fragment.dismiss();
        }

    }

    @Override
    public void setupViews() {
    }

    public void showDialog(AudioFile item) {
        ItemBinder presenter = this.presenter;
        // A null item shows nothing.
        if (item != null) {
            String extension = item.extension;
            // The dialog's activity comes from presenter.screen, and the new dialog replaces the
            // stored reference without first dismissing an earlier one.
            presenter.fragment = new PlayerDialog(presenter.screen.getActivity(), item, extension, Float.MIN_VALUE);
            presenter.fragment.show();
        }

    }

    public void dismissDialog() {
        ItemBinder presenter = this.presenter;
        if (presenter.fragment != null && presenter.fragment.isShowing()) {
            presenter.fragment.dismiss();
        }

    }
}
