package app.media.player;

import android.media.MediaPlayer;
import android.text.TextUtils;

import app.audio.task.ErrorToastTask;
import app.audio.task.PlayStartTask;
import app.audio.task.PlayerErrorCallback;
import app.audio.task.ProgressUpdater;
import app.audio.task.RefreshTask;
import app.util2.RepeatingTimer;

import java.io.File;

/**
 * Player events are posted to controller.handler of the PlayerErrorCallback, and the listener must be
 * of that type. Path and setup errors are the exception: prepare reports them directly. Playback
 * is started by PlayStartTask, not by this class.
 */
public class ControlledMediaPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener, RepeatingTimer.TickListener {

    //сам медиаплеер
    public MediaPlayer player;

    //путь к файлу медиаплеера
    public String path;

    //обратная связь
    public ControlledMediaPlayerListener listener;

    //объект, обновляющий текущий статус
    public RepeatingTimer controller;

    //готов ли медиаплеер к выполнению команд
    public boolean prepared;

    //поставлена ли на паузу воспроизведения
    public boolean paused;

    //событийные коды
    public static final int
            CODE_ERROR_NO_PATH = -10001,
            CODE_ERROR_PREPARE = -10002;

    /**
     * При регулярном постукивании
     */

    @Override
    public void onTick() {
        //если присутствует постоянно медиаплеер и он прогрет
        if (player != null && prepared && listener != null) {
            // Progress is posted in milliseconds. Ticks before onPrepared or after release send
            // nothing.
            int progress = -1;
            if (player != null && prepared) {
                progress = player.getCurrentPosition();
            }
            ((PlayerErrorCallback) listener).controller.handler.post(new ProgressUpdater(((PlayerErrorCallback) listener), progress));
        }
    }

    /**
     * Асинхронно готовимся к началу воспроизведения,
     * если будет ошибка, то сообщаем её слушателю
     */

    public void prepare() {
        // Path errors call onPlayerError directly rather than through the handler. An empty path
        // returns before release.
        if (TextUtils.isEmpty(path)) {
            if (listener != null) {
                //отпускаем задание дальше
                ((PlayerErrorCallback) listener).onPlayerError(CODE_ERROR_NO_PATH);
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
            // The timer is made only after prepareAsync has been accepted, and it is not started
            // here.
            controller.listener = this;
        } catch (final Exception e) {
            new Exception(String.valueOf(e.getMessage()) + "/" + path +
                    "/" + new File(path).exists() + "/" + new File(path).length())
                        .printStackTrace();
            if (listener != null) {
                //отпускаем задание дальше
                ((PlayerErrorCallback) listener).onPlayerError(CODE_ERROR_PREPARE);
            }
        }
    }

    /**
     * Освобождаем всё из этого плеера
     */

    public void release() {
        //сбросим готовность
        prepared = false;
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
     * Указываем на завершение воспроизведения этого
     */

    @Override
    public void onCompletion(final MediaPlayer mp) {
        if (listener != null) {
            //отпускаем задание дальше
            ((PlayerErrorCallback) listener).controller
                    .handler.post(new RefreshTask(((PlayerErrorCallback) listener)));
        }
    }

    /**
     * В случае ошибки медиаплеера сообщаем об этом слушателю
     */

    @Override
    public boolean onError(final MediaPlayer mp, final int what, final int extra) {
        // The what and extra codes are not passed on to ErrorToastTask. Returning true keeps
        // MediaPlayer from calling onCompletion.
        if (listener != null) {
            //отпускаем задание дальше
            ((PlayerErrorCallback) listener).controller
                    .handler.post(new ErrorToastTask(((PlayerErrorCallback) listener)));
        }
        return true;
    }

    /**

     * Если медиаплеер разогрет и готов, отметим это сразу же
     */

    @Override
    public void onPrepared(final MediaPlayer mp) {
        // prepared is set before the post, so PlayStartTask finds the player marked ready.
        prepared = true;
        if (listener != null) {
            //отпускаем задание дальше
            ((PlayerErrorCallback) listener).controller
                    .handler.post(new PlayStartTask(((PlayerErrorCallback) listener)));
        }
    }

    /**
     * Обменник промежуточный событий
     */

    public interface ControlledMediaPlayerListener {
    }
}
