/*
 * Keeps one process-wide registry of debug models, stored as an ordered list for display and as a
 * map keyed by each model's tag for lookup. Callers clear it, chain addModel calls, and then call
 * openPage, which goes straight to the detail page when exactly one model is registered and to the
 * grid page for any other count, including zero. Both debug activities read their data back from
 * this same instance.
 */
package com.xm.ark.debugtools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.xm.ark.debugtools.model.DebugModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DebugToolManager {

    private static volatile DebugToolManager instance;

    private Context context;

    private List<DebugModel> models;

    private HashMap<Long, DebugModel> modelsByTag;

    private DebugToolManager(Context context) {
        // Only the application context is held, so the singleton does not keep any Activity alive.
        this.context = context.getApplicationContext();
        this.models = new ArrayList<>();
        this.modelsByTag = new HashMap<>();
    }

    /**
     * Uses double-checked locking on the volatile field. The first caller's context is kept, and
     * the context passed on later calls is ignored.
     */
    public static DebugToolManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DebugToolManager.class) {
                if (instance == null) {
                    instance = new DebugToolManager(context);
                }
            }
        }
        return instance;
    }

    public DebugToolManager clear() {
        this.models.clear();
        this.modelsByTag.clear();
        return this;
    }


    /**
     * Returns null for a tag that was never registered or was removed by clear.
     */
    public DebugModel getModel(long tag) {
        if (modelsByTag.containsKey(tag)) {
            return modelsByTag.get(tag);
        }
        return null;
    }

    public DebugToolManager addModel(DebugModel model) {
        this.models.add(model);
        putModel(model);
        return this;
    }

    /**
     * Returns the live list rather than a copy, so anyone holding it sees later add and clear
     * calls.
     */
    public List<DebugModel> getModels() {
        return this.models;
    }

    public void openPage() {
        List<DebugModel> models = DebugToolManager.getInstance(context).getModels();
        if (models.size() == 1) {
            DebugToolSecondPageActivity.start(context, models.get(0));
        } else {
            Intent intent = new Intent(context, DebugToolPageActivity.class);
            // The stored context is the application context, not an Activity, so this branch adds
            // FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from
            // outside an Activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

    }

    /**
     * When a tag is already present, the new model replaces the old map entry, while the list
     * filled by addModel still holds both models.
     */
    public void putModel(DebugModel model) {
        this.modelsByTag.put(model.getDebugModelTag(), model);
    }
}
