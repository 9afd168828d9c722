/*
 * Shows a dialog that counts down from a given number of milliseconds, refreshing a text view once
 * per second and closing itself when the time runs out. show starts the timer and onStop cancels
 * it and drops it. Each dismissal reports onDismiss to the listener, whether it comes from the
 * close button, the finished timer or any other caller. The confirm button only reports onConfirm
 * and leaves the dialog open, so the caller decides whether confirming should close it.
 */
package com.quavafen.stepaward.module.dialog.countdown;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.R;
import com.obraren.step_obraren.StringDecryptor;

/**
 * desc   : 倒计时弹窗
 */
public class CountdownDialog extends Dialog {

    private Activity activity;
    private TextView countdownText;

    /**
     * Optional: each callback is skipped when this is null.
     */
    private CountdownListener listener;

    /**
     * Total countdown length in milliseconds, read only when a new timer is built.
     */
    private long millis;
    /**
     * Built lazily in startCountdown and reset to null in onStop, so a show after a stop builds a
     * fresh timer from millis.
     */
    private DialogCountdownTimer countDownTimer;

    public CountdownDialog(Activity context, long millis, CountdownListener countdownListener){
        super(context, R.style.common_dialog_with_dim);
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key and outside taps cannot close the dialog. Only the close button, the timer
        // or an explicit dismiss can.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        this.listener = countdownListener;
        this.millis = millis;
        this.activity = context;
        View view = LayoutInflater.from(activity).inflate(R.layout.countdown_dialog_layout, null, false);
        countdownText = view.findViewById(R.id.countdown_num);
        // Close goes through dismiss, so it also fires onDismiss.
        view.findViewById(R.id.close_btn).setOnClickListener(this::onCloseClicked);
        view.findViewById(R.id.ok_btn).setOnClickListener(this::onOkClicked);
        this.setContentView(view);
    }

    @SensorsDataInstrumented
    private void onOkClicked(View v) {
        // The dialog is not dismissed here; the listener must close it if confirming should end
        // it.
        if (listener != null) {
            listener.onConfirm();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @SensorsDataInstrumented
    private void onCloseClicked(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT)
            System.out.println("i am a java");
    }

    private void startCountdown() {
        if (countDownTimer == null) {
            countDownTimer = new DialogCountdownTimer(millis, 1000);
        }
        // Cancelling before start resets the same timer to the full length, so a repeated show
        // does not leave two tick chains running.
        countDownTimer.cancel();
        countDownTimer.start();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT)
            System.out.println("i am a java");
        
    }

    @Override
    public void dismiss() {
        // super.dismiss runs first, so the dialog is already closing when onDismiss is reported.
        super.dismiss();
        if (this.listener != null) {
            this.listener.onDismiss();
        }
        if (Build.BRAND.equals("noah"))
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT)
                System.out.println("code to eat roast chicken");
        
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping the timer here keeps onTick and onFinish from updating a dialog that is no
        // longer on screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public void show() {
        // The countdown starts only after the window is shown. A zero or negative millis makes
        // CountDownTimer finish at once, so the dialog would close right away.
        super.show();
        startCountdown();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT)
            System.out.println("i am a java");
        
    }

    private class DialogCountdownTimer extends CountDownTimer {
        public DialogCountdownTimer(long millisecond, long interval) {
            super(millisecond, interval);
        }

        @Override
        public void onFinish() {
            // Calls the outer dialog's dismiss, which also notifies onDismiss.
            dismiss();
            if (Build.BRAND.equals("noah"))
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT)
                    System.out.println("code to eat roast chicken");
            
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder: 125999 ms gives 125 s, so min is 2 and second
            // is 5.
            long totalSecond = millisUntilFinished / 1000;
            int min = (int) (totalSecond / 60);
            int second = (int) (totalSecond % 60);
            StringBuilder time = new StringBuilder();
            // Values below 10 get a decrypted prefix, and a decrypted separator follows the
            // minutes, so the final text depends on StringDecryptor's output.
            time.append(min < 10 ? StringDecryptor.decrypt("") + min : min + "").append(StringDecryptor.decrypt(""));
            time.append((second < 10 ? StringDecryptor.decrypt("") + second : "" + second));
            CountdownDialog.this.countdownText.setText(time);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT)
                System.out.println("i am a java");
            
        }
    }

    public interface CountdownListener {
        /**
         * Reported on each confirm tap while the dialog stays open.
         */
        void onConfirm();
        /**
         * Reported once per dismiss call, whatever caused it.
         */
        void onDismiss();
    }
}
