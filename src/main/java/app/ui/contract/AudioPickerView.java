package app.ui.contract;

/**
 * Marker interface of the audio picker page, the screen of AudioListPresenter.
 */
public interface AudioPickerView {
}
