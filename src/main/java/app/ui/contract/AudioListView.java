package app.ui.contract;

/**
 * Marker interface of a list screen that app.audio.task.AudioFileLoader fills.
 */
public interface AudioListView {
}
