package app.action;

import app.base.action.BaseAction;
import app.media.model.VideoFile;

/**
 * The video picked for code 20005 (video to audio), handed to the open editor screen.
 */
public class VideoToAudioAction extends BaseAction {
    public VideoFile videoFile;

    public VideoToAudioAction(VideoFile videoFile) {
        this.videoFile = videoFile;
    }
}
