package app.media.player;

import android.media.MediaPlayer;
import android.text.TextUtils;

import app.audio.task.PlayErrorReset;
import app.audio.task.PlayErrorToast;
import app.audio.task.PlayStarter;
import app.audio.task.PlayerController;
import app.audio.task.PlayerErrorListener;
import app.audio.task.MixProgressUpdater;
import app.dialog.MixPlayDialog;
import app.util2.RepeatingTimer;

import java.io.File;

/**
 * Plays two files side by side. Every callback casts listener to PlayerErrorListener, so a
 * listener of any other type throws ClassCastException.
 */
public class DualMediaPlayer {

    //движки проигрывания
    public MediaPlayer player1, player2;

    //путь к файлам проигрывания
    public String firstPath, secondPath;

    //обратная связь
    public DualMediaPlayerListener listener;

    //объект, обновляющий текущий статус
    public RepeatingTimer controller;

    //готовы ли плееры к работе
    public boolean prepared1, prepared2;

    //закончились ли воспроизведения
    // Set while the preview is paused (MixPlayDialog), so a pending PlayStarter starts nothing.
    public boolean finished;

    /**
     * Завершение воспроизведения первого плеера
     */

    public MediaPlayer.OnCompletionListener completionListener1
            = new MediaPlayer.OnCompletionListener() {

        // The dialog closes only on the completion that ends the mix. The durations come from
        // task.audio and task.target, not from the players.
        @Override
        public void onCompletion(final MediaPlayer mp) {
            if (listener != null) {
                final PlayerErrorListener playerErrorListener
                        = (PlayerErrorListener) listener;
                //с учётом времени проигрывания проверим,
                //какой плеер дольше играет, если они разные
                final PlayerController task = playerErrorListener.controller;
                final int audioBalance = task.audio.duration;
                final int targetBalance = task.target.duration;
                // Example: name is "longest" and the durations are 120000 and 90000. Player1
                // closes the dialog because 120000 >= 90000, and player2 does not. With any other
                // name the dialog closes when the shorter track ends. With equal durations both
                // players pass the test.
                final boolean audioFinished = "longest"
                        .equals(playerErrorListener.controller.name) ?
                            audioBalance >= targetBalance :
                            audioBalance <= targetBalance;
                if (audioFinished) {
                    //передаём нужному окну в нутрии
                    ((MixPlayDialog) playerErrorListener.controller.view).closeDialog();
                }
            }
        }
    };

    /**
     * Обработчик ошибок для плеера
     */

    public MediaPlayer.OnErrorListener errorListener1
            = new MediaPlayer.OnErrorListener() {

        // The error is posted to controller.handler, so PlayErrorToast runs on that handler's thread.
        // Returning true keeps MediaPlayer from calling onCompletion.
        @Override
        public boolean onError(final MediaPlayer mp,
                               final int what, final int extra) {
            if (listener != null) {
                final PlayerErrorListener playerErrorListener
                        = (PlayerErrorListener) listener;
                playerErrorListener.controller.handler.post(
                        new PlayErrorToast(playerErrorListener));
            }
            return true;
        }
    };

    /**
     * Подготовка завершена, готово к воспроизведению
     */

    public MediaPlayer.OnPreparedListener preparedListener1
            = new MediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(final MediaPlayer mp) {
            // notifyReady runs after each player is prepared. Only the call that finds both flags
            // set posts PlayStarter.
            prepared1 = true;
            notifyReady();
        }
    };

    /**
     * Завершение воспроизведения второго плеера
     */

    public MediaPlayer.OnCompletionListener completionListener2
            = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(final MediaPlayer mp) {
            if (listener != null) {
                final PlayerErrorListener playerErrorListener
                        = (PlayerErrorListener) listener;
                //с учётом времени проигрывания проверим,
                //какой плеер дольше играет, если они разные
                final PlayerController task = playerErrorListener.controller;
                final int audioBalance = task.audio.duration;
                final int targetBalance = task.target.duration;
                // This is the same test as in completionListener1, with the roles of the two
                // durations swapped.
                final boolean targetFinished = "longest"
                        .equals(playerErrorListener.controller.name) ?
                            targetBalance >= audioBalance :
                            targetBalance <= audioBalance;
                if (targetFinished) {
                    //передаём нужному окну в нутрии
                    ((MixPlayDialog) playerErrorListener.controller.view).closeDialog();
                }
            }
        }
    };

    /**
     * Обработчик ошибок для плеера
     */

    public MediaPlayer.OnErrorListener errorListener2
            = new MediaPlayer.OnErrorListener() {

        // Works like errorListener1, but errors from the second player go to PlayErrorReset.
        @Override
        public boolean onError(final MediaPlayer mp,
                               final int what, final int extra) {
            if (listener != null) {
                final PlayerErrorListener playerErrorListener
                        = (PlayerErrorListener) listener;
                playerErrorListener.controller.handler.post(
                        new PlayErrorReset(playerErrorListener));
            }
            return true;
        }
    };

    /**
     * Подготовка завершена, готово к воспроизведению
     */

    public MediaPlayer.OnPreparedListener preparedListener2
            = new MediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(final MediaPlayer mp) {
            prepared2 = true;
            notifyReady();
        }
    };

    /**
     * Если всё готово, начинаем воспроизведение
     */

    public void notifyReady() {
        // The flags are cleared only by release, so PlayStarter is posted once per prepare unless
        // a player reports prepared again.
        if (prepared1 && prepared2 && listener != null) {
            final PlayerErrorListener playerErrorListener
                    = (PlayerErrorListener) listener;
            playerErrorListener.controller.handler.post(new PlayStarter(playerErrorListener));
        }
    }

    /**
     * Подготовка воспроизведения к этому файлу
     */

    public void prepare() {
        // An empty first path goes to onPrepareError and an empty second path to onPlayError, both
        // with -10001. Either case returns before release and leaves the current players
        // untouched.
        if (TextUtils.isEmpty(firstPath)) {
            //передаём нужному окну в нутрии
            if (listener != null) {
                ((PlayerErrorListener) listener).onPrepareError(-10001);
            }
            return;
        }
        if (TextUtils.isEmpty(secondPath)) {
            //передаём нужному окну в нутрии
            if (listener != null) {
                ((PlayerErrorListener) listener).onPlayError(-10001);
            }
            return;
        }
        //освободим данные
        release();
        try {
            //создаём сам движок
            player1 = new MediaPlayer();
            //настройки плеера
            player1.setDataSource(firstPath);
            player1.setOnPreparedListener(preparedListener1);
            player1.setOnErrorListener(errorListener1);
            player1.setOnCompletionListener(completionListener1);
            //начинаем асинхронное создание внутреннего движка
            player1.prepareAsync();
        } catch (final Exception e) {
            new Exception(String.valueOf(e.getMessage()) + "/" + firstPath +
                    "/" + new File(firstPath).exists() + "/" + new File(firstPath).length())
                        .printStackTrace();
            // Setup failures of player1 go to onPrepareError and those of player2 go to
            // onPlayError, both with -10002.
            if (listener != null) {
                ((PlayerErrorListener) listener).onPrepareError(-10002);
            }
        }
        // A failure of the first player does not stop the second from being set up.
        try {
            //создаём сам движок
            player2 = new MediaPlayer();
            //настройки плеера
            player2.setDataSource(secondPath);
            player2.setOnPreparedListener(preparedListener2);
            player2.setOnErrorListener(errorListener2);
            player2.setOnCompletionListener(completionListener2);
            //начинаем асинхронное создание внутреннего движка
            player2.prepareAsync();
        } catch (final Exception e) {
            new Exception(String.valueOf(e.getMessage()) + "/" + secondPath +
                    "/" + new File(secondPath).exists() + "/" + new File(secondPath).length())
                        .printStackTrace();
            if (listener != null) {
                ((PlayerErrorListener) listener).onPlayError(-10002);
            }
        }
        //создаём таймер и подключаем к нему слушатель
        controller = new RepeatingTimer();
        // The timer is created even if both setups failed. Its ticks do nothing until both players
        // are prepared.
        controller.listener = controllerListener;
    }

    /**
     * Освобождаем всё из этого плеера
     */

    public void release() {
        //сбросим готовность
        prepared1 = false;
        // The flags are cleared before the players are freed, so ticks and notifyReady skip them
        // from this point on.
        prepared2 = false;
        //сбрасываем конец работы
        finished = false;
        //может и нет ещё медиаплеера
        if (player1 != null) {
            //освобождаем медиаплеер
            player1.release();
            //убираем ссылку на медиаплеер
            player1 = null;
        }
        //может и нет ещё медиаплеера
        if (player2 != null) {
            //освобождаем медиаплеер
            player2.release();
            //убираем ссылку на медиаплеер
            player2 = null;
        }
        //остановим контроллер процесса
        if (controller != null) {
            controller.cancel();
        }
    }

    /**
     * Начинаем цикл постукивания
     */

    public RepeatingTimer.TickListener controllerListener
            = new RepeatingTimer.TickListener() {

        @Override
        public void onTick() {
            //если оба плеера есть и готовы
            if (player1 != null && prepared1 && player2 != null && prepared2) {
                // Reported progress is the larger of the two positions. For example, 15000 ms and
                // 14200 ms give 15000.
                final int progress1 = player1.getCurrentPosition();
                final int progress2 = player2.getCurrentPosition();
                //по максимуму подставим время играния плеера
                final int max = Math.max(progress1, progress2);
                //передаём нужному окну в нутрии
                if (listener != null) {
                    final PlayerErrorListener playerErrorListener
                            = (PlayerErrorListener) listener;
                    // Progress is not delivered directly but posted to controller.handler as
                    // MixProgressUpdater.
                    playerErrorListener.controller.handler.post(
                            new MixProgressUpdater(playerErrorListener, max));
                }
            }
        }
    };

    /**
     * Обмен данными о воспроизведениях
     */

    public interface DualMediaPlayerListener {
        void onPrepareError(int code);

        void onPlayError(int code);
    }
}
