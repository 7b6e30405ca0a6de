/*
 * Runs callbacks on the main thread, either repeatedly or once after a pause. startTimer keeps one
 * shared Timer whose background thread posts to a main-looper Handler. That Handler dispatches an
 * empty Message straight to handleMessage, which calls the callback. delay does the same from a
 * new thread after sleeping.
 */
package com.talnolin.cloundlink.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.Timer;
import java.util.TimerTask;

public class TimerUtil {
    /**
     * A single shared timer, so starting a new one cancels the previous one first.
     */
    static Timer timer;
    public interface TimerUiCallBack{

        void onUI();
    }
    public static void startTimer(int intervalTime, TimerUiCallBack back) {

        if (timer != null) {
            stopTimer();
        }

        timer = new Timer();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {

                back.onUI();
            }
        };
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new TimerTask() {
                    @Override
                    public void run() {
                        // A Message without a callback makes dispatchMessage call handleMessage
                        // directly, already on the main thread because post runs this there.
                        handler.dispatchMessage(new Message());
                    }
                });
            }
        }, 1000, intervalTime);
    }

    public static void stopTimer() {
        if (timer != null) {
            // Cancelling stops future runs, but a task already posted to the handler can still
            // call onUI once.
            timer.cancel();
            timer =null;
        }
    }

    public static void delay(final int time,final Runnable run ){
        final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                run.run();
            }
        };
        new Thread() {
            @Override
            public void run() {
                // The sleep runs on this new thread so the caller is not blocked; each call starts
                // its own thread and cannot be cancelled.
                SystemClock.sleep(time);
                handler.post(new TimerTask() {
                    @Override
                    public void run() {
                        handler.dispatchMessage(new Message());
                    }
                });
            }
        }.start();
    }
}
