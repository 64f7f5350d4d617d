// Stand-in for RxFFmpeg's subscriber (io.microshow:rxffmpeg, not served here): the callbacks of one
// ffmpeg run. RxFFmpegInvoke calls them on the main looper.
package io.microshow.rxffmpeg;

public abstract class RxFFmpegSubscriber {

    /** Called when ffmpeg ends with a non-zero exit code or cannot be started. */
    public abstract void onError(String message);

    /** Called when ffmpeg ends with exit code 0. */
    public abstract void onFinish();

    /**
     * @param progress     percent of the input done (time= against the input's Duration:)
     * @param progressTime media time done so far, in units of 100 ns (progressTime / 1e7 = seconds)
     */
    public abstract void onProgress(int progress, long progressTime);

    /** Not called by this stand-in: a run cannot be cancelled. */
    public abstract void onCancel();
}
