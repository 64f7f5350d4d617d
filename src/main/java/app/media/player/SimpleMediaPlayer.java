package app.media.player;

import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.File;

/**
 * Простая обёртка над одним MediaPlayer, о событиях которого сообщаем слушателю
 */

public class SimpleMediaPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener {

    //сам медиаплеер
    public MediaPlayer player;

    //путь к файлу медиаплеера
    public String path;

    //обратная связь
    public SimpleMediaPlayerListener listener;

    //готов ли медиаплеер к выполнению команд
    public boolean prepared;

    //событийные коды
    public static final int
            CODE_ERROR_NO_PATH = -10001,
            CODE_ERROR_PREPARE = -10002,
            CODE_ERROR_PLAY = -10003;

    /**
     * Начинаем воспроизведение
     */

    public void start() {
        // Calls before onPrepared or after release do nothing and report nothing. prepared is set
        // only by onPrepared and cleared only by release.
        try {
            if (player != null && prepared) {
                player.start();
                if (listener != null) {
                    listener.onStart();
                }
            }
        } catch (final Exception e) {
            // Any failure in MediaPlayer.start, such as a state error, goes to the listener as
            // CODE_ERROR_PLAY and is not rethrown.
            e.printStackTrace();
            if (listener != null) {
                listener.onError(CODE_ERROR_PLAY);
            }
        }
    }

    /**
     * Асинхронно готовимся к началу воспроизведения,
     * если будет ошибка, то сообщаем её слушателю
     */

    public void prepare() {
        // A null or empty path is reported as CODE_ERROR_NO_PATH. The method returns before
        // release, so the current player is left as it is.
        if (TextUtils.isEmpty(path)) {
            if (listener != null) {
                listener.onError(CODE_ERROR_NO_PATH);
            }
            return;
        }
        //освободим данные
        release();
        // release runs first so the previous player is freed and prepared stays false until the
        // new player calls onPrepared.
        try {
            //создаём сам движок
            player = new MediaPlayer();
            //настройки плеера
            player.setDataSource(path);
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            //начинаем асинхронное создание внутреннего движка
            player.prepareAsync();
        } catch (final Exception e) {
            // The log line holds the message, the path, whether the file exists and its length.
            // File.length gives 0 for a missing file.
            new Exception(String.valueOf(e.getMessage()) + "/" + path +
                    "/" + new File(path).exists() + "/" + new File(path).length())
                        .printStackTrace();
            if (listener != null) {
                listener.onError(CODE_ERROR_PREPARE);
            }
        }
    }

    /**
     * Освобождаем всё из этого плеера
     */

    public void release() {
        //сбросим готовность
        prepared = false;
        //может и нет ещё медиаплеера
        if (player != null) {
            //освобождаем медиаплеер
            player.release();
            //убираем ссылку на медиаплеер
            player = null;
        }
    }

    /**
     * Указываем на завершение воспроизведения этого
     */

    @Override
    public void onCompletion(final MediaPlayer mp) {
        if (listener != null) {
            listener.onComplete();
        }
    }

    /**
     * В случае ошибки медиаплеера сообщаем её код слушателю
     */

    @Override
    public boolean onError(final MediaPlayer mp, final int what, final int extra) {
        // The MediaPlayer what code reaches the listener through the same onError as the negative
        // codes above. Returning true marks the error as handled, so MediaPlayer does not call
        // onCompletion after it.
        if (listener != null) {
            listener.onError(what);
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
            listener.onPrepared();
        }
    }

    /**
     * Обменник промежуточный событий
     */

    public interface SimpleMediaPlayerListener {

        /**
         * Указываем на завершение воспроизведения этого
         */

        void onComplete();

        /**
         * Сообщаем об ошибке медиаплеера
         */

        void onError(final int what);

        /**
         * Сообщаем о начале воспроизведения
         */

        void onStart();

        /**
         * Сообщаем, что всё готово
         */

        void onPrepared();
    }
}
