package app.media.player;

import android.media.MediaPlayer;
import android.text.TextUtils;

import app.util2.RepeatingTimer;

import java.io.File;

/**
 * Works like SimpleMediaPlayer but adds a pause flag and a RepeatingTimer that reports the
 * position while playing.
 */
public class PausableMediaPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener, RepeatingTimer.TickListener {

    //сам медиаплеер
    public MediaPlayer player;

    //путь к файлу медиаплеера
    public String path;

    //обратная связь
    public PausableMediaPlayerListener listener;

    //объект, обновляющий текущий статус
    public RepeatingTimer controller;

    //готов ли медиаплеер к выполнению команд
    public boolean prepared;

    //поставлена ли на паузу воспроизведения
    public boolean paused;

    //событийные коды
    public static final int
            CODE_ERROR_NO_PATH = -10001,
            CODE_ERROR_PREPARE = -10002,
            CODE_ERROR_PLAY = -10003;

    /**
     * При регулярном постукивании
     */

    @Override
    public void onTick() {
        // Progress is the position in milliseconds from getCurrentPosition. Nothing is sent before
        // onPrepared or after release.
        if (player != null && prepared && listener != null) {
            int progress = -1;
            if (player != null && prepared) {
                progress = player.getCurrentPosition();
            }
            listener.onProgress(progress);
        }
    }

    /**
     * Начинаем воспроизведение
     */

    public void play() {
        try {
            // While paused is set, play does nothing. Only resume or release clears the flag, so a
            // paused player has to be restarted through resume.
            if (player != null && prepared && !paused) {
                player.start();
                if (listener != null) {
                    listener.onStart();
                }
                // The timer runs only while playing. pause, release, completion and errors cancel it.
                if (controller != null) {
                    controller.start();
                }
            }
        } catch (final Exception e) {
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
        // An empty path returns before release, so the current player and timer keep running.
        if (TextUtils.isEmpty(path)) {
            if (listener != null) {
                listener.onError(CODE_ERROR_NO_PATH);
            }
            return;
        }
        //освободим данные
        release();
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
            //создаём таймер и подключаем к нему слушатель
            controller = new RepeatingTimer();
            // Each successful prepare gets a new timer, because release has already cancelled the
            // old one. If setDataSource throws, no new timer is made.
            controller.listener = this;
        } catch (final Exception e) {
            new Exception(String.valueOf(e.getMessage()) + "/" + path +
                    "/" + new File(path).exists() + "/" + new File(path).length())
                        .printStackTrace();
            if (listener != null) {
                listener.onError(CODE_ERROR_PREPARE);
            }
        }
    }

    /**
     * Проверяем, идёт ли сейчас воспроизведение
     */

    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    /**
     * Приостанавливаем воспроизведение
     */

    public void pause() {
        // The flag is set even when there is no player, so play stays blocked until resume or
        // release.
        paused = true;
        if (player != null) {
            player.pause();
        }
        if (controller != null) {
            controller.cancel();
        }
    }

    /**
     * Освобождаем всё из этого плеера
     */

    public void release() {
        //сбросим готовность
        prepared = false;
        // Clearing paused here lets play work again after the next prepare.
        paused = false;
        //остановим контроллер процесса
        if (controller != null) {
            controller.cancel();
        }
        //может и нет ещё медиаплеера
        if (player != null) {
            //освобождаем медиаплеер
            player.release();
            //убираем ссылку на медиаплеер
            player = null;
        }
    }

    /**
     * Восстанавливаемся после приостановки воспроизведения
     */

    public void resume() {
        //теперь это опять воспроизведение
        paused = false;
        //если медиаплеер всё ещё есть и он готов
        if (player != null && prepared) {
            //запускаем его снова
            player.start();
            //запуск контроллера
            if (controller != null) {
                // Unlike play, resume does not call listener.onStart. When there is no prepared
                // player, the else branch prepares again, and onPrepared then only notifies
                // without starting playback.
                controller.start();
            }
        } else {
            //перезапускаем всё равно снова
            prepare();
        }
    }

    /**
     * Перематываем на указанную позицию
     */

    public void seekTo(final int seek) {
        // Before onPrepared the seek is dropped, not queued. The position is in milliseconds.
        if (player != null && prepared) {
            player.seekTo(seek);
        }
    }

    /**
     * Указываем на завершение воспроизведения этого
     */

    @Override
    public void onCompletion(final MediaPlayer mp) {
        if (controller != null) {
            controller.cancel();
        }
        if (listener != null) {
            listener.onComplete();
        }
    }

    /**
     * В случае ошибки медиаплеера сообщаем её код слушателю
     */

    @Override
    public boolean onError(final MediaPlayer mp, final int what, final int extra) {
        // Returning true keeps MediaPlayer from calling onCompletion after an error.
        if (controller != null) {
            controller.cancel();
        }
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

    public interface PausableMediaPlayerListener {

        /**
         * Сообщаем о начале воспроизведения
         */

        void onStart();

        /**
         * Сообщаем, что всё готово
         */

        void onPrepared();

        /**
         * Идёт воспроизведение
         */

        void onProgress(final int progress);

        /**
         * Сообщаем об ошибке медиаплеера
         */

        void onError(int what);

        /**
         * Указываем на завершение воспроизведения этого
         */

        void onComplete();
    }
}
