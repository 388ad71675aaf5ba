/*
 * Counts down on the CheckEnachStatusActivity screen, showing mm:ss once a second and calling the
 * activity's checkStatus at fixed points. It writes the activity's remainingMillis,
 * firstCheckDone, secondCheckDone and timerFinished fields, which the activity shares with this
 * timer.
 */
package com.brivatro.retailer.ui;

import android.os.CountDownTimer;
import android.widget.TextView;

public final class OtpCountdownTimer extends CountDownTimer {
    public final CheckEnachStatusActivity activity;
    public final TextView display;
    
    public OtpCountdownTimer(CheckEnachStatusActivity activity, TextView display, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.activity = activity;
        this.display = display;
    }
    
    @Override
    public final void onTick(long millisUntilFinished) {
        activity.remainingMillis = millisUntilFinished;
        // Example: 125400 ms left is 125 whole seconds, which shows as 02:05.
        long minutes = (millisUntilFinished / 1000) / 60;
        long seconds = (millisUntilFinished / 1000) % 60;
        String time = String.format("%02d:%02d", minutes, seconds);
        display.setText(time);
        // Elapsed time is always counted from 180000 ms, whatever millisInFuture was passed in.
        long elapsed = 180000 - millisUntilFinished; // 3 mins = 180000 ms
        // The done flags make each check fire only once; with a 180000 ms start, checks run after
        // one and two minutes, and onFinish runs a third.
        if (!activity.firstCheckDone && elapsed >= 60000L) {
            activity.firstCheckDone = true;
            activity.checkStatus();
        }
        if (!activity.secondCheckDone && elapsed >= 120000L) {
            activity.secondCheckDone = true;
            activity.checkStatus();
        }
    }
    
    @Override
    public final void onFinish() {
        display.setText("00:00");
        activity.timerFinished = true;
        activity.checkStatus();
    }
}
