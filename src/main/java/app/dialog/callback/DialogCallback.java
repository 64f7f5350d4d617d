package app.dialog.callback;

/**
 * Marker interface.
 */
public interface DialogCallback {
}
