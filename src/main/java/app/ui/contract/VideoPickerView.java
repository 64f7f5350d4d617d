package app.ui.contract;

/**
 * Marker interface of the video picker page, the screen of VideoListPresenter.
 */
public interface VideoPickerView {
}
