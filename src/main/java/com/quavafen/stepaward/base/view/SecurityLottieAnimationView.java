/*
 * Wraps the Lottie animation view so that exceptions thrown by resume, cancel, play, listener
 * registration and composition setting are caught inside the view instead of reaching callers. On
 * API levels below 26, playAnimation starts no playback. On those levels addAnimatorListener does
 * not attach the listener; it schedules a synthetic end callback 3500 ms later on the main thread,
 * so code waiting for completion still continues. Detaching from the window below API 26 cancels
 * the animation.
 */
package com.quavafen.stepaward.base.view;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.obraren.step_obraren.StringDecryptor;
import com.obraren.tool.utils.ThreadUtils2;

public class SecurityLottieAnimationView extends LottieAnimationView{
    public SecurityLottieAnimationView(Context context) {
        super(context);
    }

    public SecurityLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SecurityLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void resumeAnimation() {
        try {
            super.resumeAnimation();

        } catch (Exception e) {
            StringDecryptor.decrypt("");
            String message = StringDecryptor.decrypt("") + e.getMessage();
        }
    }

    @Override
    public void cancelAnimation() {
        try {
            super.cancelAnimation();
        } catch (Exception e) {
            StringDecryptor.decrypt("");
            String message = StringDecryptor.decrypt("") + e.getMessage();

        }
    }

    @Override
    @MainThread

    public void playAnimation() {
        // Only API 26 and above call the real playback; below that the method returns without
        // starting anything, which pairs with the fake end callback sent by addAnimatorListener.
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                super.playAnimation();
            } catch (Exception e) {
                StringDecryptor.decrypt("");
                String message = "" + e.getMessage();
            }

        }else {
            StringDecryptor.decrypt("");
            StringDecryptor.decrypt("");
        }
    }

    @Override
    public void addAnimatorListener(final Animator.AnimatorListener listener) {
        try {
            // On API 26+ the listener is registered on the real animation; otherwise it is never
            // attached and receives only the single delayed end call.
            if (Build.VERSION.SDK_INT >= 26) {
                super.addAnimatorListener(listener);
            } else {
                // 8.0以下延时直接发一个假的动画结束回调
                ThreadUtils2.postMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Fires 3500 ms after registration whether or not any animation was played
                        // or cancelled in the meantime.
                        dispatchAnimationEnd(listener);
                    }
                }, 3500);
            }

        } catch (Exception e) {
            StringDecryptor.decrypt("");
            String message = StringDecryptor.decrypt("") + e.getMessage();
        }

    }

    /**
     * Passes a placeholder Animator whose getters return 0 or false and whose setDuration returns
     * null, so listeners receiving it cannot read real timing from the argument.
     */
    private void dispatchAnimationEnd(Animator.AnimatorListener listener) {
        listener.onAnimationEnd(new Animator() {
            @Override
            public long getStartDelay() {
                return 0;
            }

            @Override
            public void setStartDelay(long startDelay) {
            }

            @Override
            public Animator setDuration(long duration) {
                return null;
            }

            @Override
            public long getDuration() {
                return 0;
            }

            @Override
            public void setInterpolator(TimeInterpolator value) {
            }

            @Override
            public boolean isRunning() {
                return false;
            }
        });
    }

    @Override
    public void setComposition(@NonNull LottieComposition composition) {
        try {
            super.setComposition(composition);
        } catch (Exception e) {
            StringDecryptor.decrypt("");
            String message = StringDecryptor.decrypt("") + e.getMessage();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Below API 26 the animation is cancelled on detach; the overridden cancelAnimation
        // catches anything the super call throws.
        if (Build.VERSION.SDK_INT < 26) {
            cancelAnimation();
        }
    }
}
