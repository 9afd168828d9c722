/*
 * Builds PendingIntents for widget taps, either for the app's launch activity or for a named
 * activity class in this app. The widget type picks the request code, so the PendingIntents for
 * two widget types stay distinct. Each getActivity call is wrapped by PushAutoTrackHelper hooks,
 * one before and one after, so the analytics library sees the intent and the PendingIntent that
 * results.
 */
package com.xm.ark.support.functions.widget;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.step_obraren.StringDecryptor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

class WidgetPendingIntentUtil {



    /**
     * With SOURCE retention the annotation does not exist at runtime; only its string constants
     * are used in code.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface IntentType {
        String type3X1 = StringDecryptor.decrypt("");
        String type1X1 = StringDecryptor.decrypt("");
    }

    /**
     * Returns 2 for the one matching type and 3 for every other value, including null. With
     * FLAG_UPDATE_CURRENT, an equal intent under the same request code reuses one PendingIntent,
     * so separate codes keep the widget types apart.
     */
    private static int getRequestCode(String widgetType) {
        return StringDecryptor.decrypt("").equals(widgetType)? 2:3;
    }
    static PendingIntent createLaunchPendingIntent(Context context, String widgetType){
        PackageManager packageManager = context.getPackageManager();
        // getLaunchIntentForPackage returns null when the package has no launcher activity, and
        // the next line needs a non-null intent.
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        // NEW_TASK is needed because the activity is started from outside any existing activity
        // task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(StringDecryptor.decrypt(""));
        final int requestCode = getRequestCode(widgetType);
        PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    static PendingIntent createComponentPendingIntent(Context context, String widgetType, String cls){
        Intent intent = new Intent();
        // cls is a fully qualified class name resolved inside this app's own package.
        intent.setComponent(new ComponentName(context, cls));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        final int requestCode = getRequestCode(widgetType);
        PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }
}
