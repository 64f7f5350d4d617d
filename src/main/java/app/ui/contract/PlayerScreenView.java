package app.ui.contract;

/**
 * Marker interface.
 */
public interface PlayerScreenView {
}
