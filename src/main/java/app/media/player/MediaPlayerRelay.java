package app.media.player;

import android.media.MediaPlayer;

import app.audio.task.FinishCheckListener;
import app.picker.VideoListFragment;

/**
 * Forwards MediaPlayer events to the FinishCheckListener held in listener and to its owner. The
 * listener must be of that type.
 */
public class MediaPlayerRelay implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener {

    //сам медиаплеер
    public MediaPlayer player;

    //путь к файлу медиаплеера
    public String path;

    //обратная связь
    public MediaPlayerRelayListener listener;

    //готов ли медиаплеер к выполнению команд
    public boolean prepared;

    //событийные коды
    public static final int
            CODE_ERROR_PLAY = -10003;

    /**
     * Указываем на завершение воспроизведения этого
     */

    @Override
    public void onCompletion(final MediaPlayer mp) {
        if (listener != null) {
            //отпускаем задание дальше
            FinishCheckListener finishListener = (FinishCheckListener) listener;
            // The video is passed on only while the host activity of the owner's screen is not
            // finishing. The screen must be a VideoListFragment.
            if (!((VideoListFragment) finishListener.owner.screen).getHostActivity().isFinishing()) {
                finishListener.owner.stopPlayback(finishListener.owner.video);
            }
        }
    }

    /**
     * В случае ошибки медиаплеера сообщаем её код слушателю
     */

    @Override
    public boolean onError(final MediaPlayer mp, final int what, final int extra) {
        // Returning true keeps MediaPlayer from calling onCompletion after the error.
        if (listener != null) {
            //отпускаем задание дальше
            ((FinishCheckListener) listener).onError(what);
        }
        return true;
    }

    /**

     * Если медиаплеер разогрет и готов, отметим это сразу же
     */

    @Override
    public void onPrepared(final MediaPlayer mp) {
        prepared = true;
        if (listener != null) {
            //запускаем плеер владельца слушателя
            final MediaPlayerRelay relay = ((FinishCheckListener) listener).owner.player;
            try {
                final MediaPlayer relayPlayer = relay.player;
                // The owner's player may be a different relay. It starts only if that relay is
                // prepared as well; otherwise nothing happens here.
                if (relayPlayer != null && relay.prepared) {
                    relayPlayer.start();
                }
            } catch (final Exception e) {
                e.printStackTrace();
                // Start failures are reported to that relay's listener as CODE_ERROR_PLAY.
                if (relay.listener != null) {
                    ((FinishCheckListener) relay.listener).onError(CODE_ERROR_PLAY);
                }
            }
        }
    }

    /**
     * Обменник промежуточный событий
     */

    public interface MediaPlayerRelayListener {
        void onError(int code);
    }
}
