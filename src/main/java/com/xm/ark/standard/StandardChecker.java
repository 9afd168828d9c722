/*
 * Keeps a fixed checklist of three steps that callers mark done by step number. In debug builds,
 * it shows a dialog listing unfinished steps at most once. The first showIfNeeded call starts a
 * timer, and a later call made more than 20 seconds after that checks a persisted flag. The flag
 * is stored whether or not the dialog was needed, so later launches skip it.
 */
package com.xm.ark.standard;

import android.app.Activity;
import android.os.SystemClock;

import com.xm.ark.adcore.core.AdCoreSdk;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

public class StandardChecker {
    /**
     * The value -1 means the timer has not started.
     */
    private long startTime=-1;
    /**
     * Once true, showIfNeeded returns immediately for the rest of the process.
     */
    private boolean dialogShow=false;
    private List<StandardItem> items;

    private static volatile StandardChecker instance;

    private StandardChecker(){
        items=new ArrayList<>();
        // Orders 1 to 3 map to steps 0 to 2; markItemDone matches on step, not order.
        items.add(new StandardItem(1,0,StringDecryptor.decrypt(""),StringDecryptor.decrypt(""),false));
        items.add(new StandardItem(2,1,StringDecryptor.decrypt(""),StringDecryptor.decrypt(""),false));
        items.add(new StandardItem(3,2,StringDecryptor.decrypt(""),StringDecryptor.decrypt(""),false));
    }

    public static StandardChecker getInstance(){
        if(instance==null){
            synchronized (StandardChecker.class){
                if(instance==null){
                    instance=new StandardChecker();
                }
            }
        }
        return instance;
    }
    /**
     * Only the first item with that step is marked; an unknown step changes nothing.
     */
    public static void markItemDone(int step){
        getInstance();
        for(StandardItem item:instance.items){
            if(item.step==step){
                item.markDone();
                break;
            }
        }
    }

    public static String describe(){
        getInstance();
        // Items are joined by newlines, with no trailing newline.
        StringBuffer buffer=new StringBuffer();
        int i=0;
        for(StandardItem item:instance.items){
            if(i!=0){
                buffer.append("\n");
            }
            i++;
            buffer.append( item.toString());
        }
        return buffer.toString();
    }

    public static void showIfNeeded(Activity activity){
        if(!AdCoreSdk.isDebug()){
            return;
        }
        getInstance();
        if(instance.dialogShow){
            return;
        }

        // The first call only records the start time from elapsedRealtime. Example: start at 5,000
        // ms, and a call at 26,000 ms gives 21,000 > 20,000, so the check runs.
        if(instance.startTime<=0){
            instance.startTime= SystemClock.elapsedRealtime();
        }else {
            if(SystemClock.elapsedRealtime()-instance.startTime>20000){
                SharePrefenceUtils prefenceUtils=new SharePrefenceUtils(activity.getApplicationContext(),StringDecryptor.decrypt(""));
                // A stored true marks the dialog as shown, so it never appears in this process.
                instance.dialogShow=prefenceUtils.getBoolean(StringDecryptor.decrypt(""));
                if(!instance.dialogShow){
                    // Set before showing, so a re-entrant call returns early.
                    instance.dialogShow=true;
                    if(!instance.isAllDone()){
                        new CheckStandardDialog(activity).showDialog(describe());
                    }
                    prefenceUtils.putBoolean(StringDecryptor.decrypt(""),true);
                }
            }
        }
    }
    /**
     * This reads the singleton's items, not this object's. It is true when every item is done.
     */
    public boolean isAllDone(){
        for(StandardItem item:instance.items){
            if(!item.done){
                return false;
            }
        }
        return true;
    }
    private class StandardItem{
        private int order;
        private int step;
        private String title;
        private String hint;
        private boolean done;

        public StandardItem(int order,int step,String title,String hint,boolean done){
            this.order=order;
            this.step=step;
            this.title=title;
            this.hint=hint;
            this.done=done;
        }

        public void markDone(){
            this.done=true;
        }

        /**
         * Format: order, separator, title, separator, status text. Unfinished items add their hint
         * on a new line indented by one space.
         */
        public String toString() {
            StringBuffer buffer=new StringBuffer();
            buffer.append(order);
            buffer.append(StringDecryptor.decrypt(""));
            buffer.append(title);
            buffer.append(StringDecryptor.decrypt(""));
            buffer.append(done? StringDecryptor.decrypt(""):StringDecryptor.decrypt(""));
            if(!done){
                buffer.append("\n ");
                buffer.append(hint);
            }
            return buffer.toString();
        }
    }
}
