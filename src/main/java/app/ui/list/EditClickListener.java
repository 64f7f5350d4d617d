/*
 * Opens a MergeOptionDialog for the tapped row, passing the row's position and the adapter's
 * current item count and wiring the adapter's optionListener into the dialog's menu model before
 * showing it.
 */
package app.ui.list;

import android.view.View;

import app.dialog.MergeOptionDialog;

public class EditClickListener implements View.OnClickListener {

  public final TrackRecyclerAdapter owner;
  public final int position;

  public EditClickListener(final TrackRecyclerAdapter owner, final int position) {
    this.owner = owner;
    this.position = position;
  }

  @Override
  public void onClick(final View v) {
    MergeOptionDialog mergeOptionDialog = new MergeOptionDialog(owner.context, position, owner.getItemCount());
    mergeOptionDialog.menuModel.listener = owner.optionListener;
    mergeOptionDialog.show();
  }
}
