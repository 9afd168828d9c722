/*
 * One permission-fix task: its fixed name, its step descriptions and its setting, plus a public
 * list of permission items.
 */
package unnamed;

import com.fenberen.ringshow.accessibilitysuper.model.AccessibilityInternalSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * A permission-fix task: its name, the permissions it turns on, a description per step and the
 * setting it works on.
 */
public class PermissionTaskInfo {
    /**
     * Public and mutable, so callers fill it directly. It starts empty.
     */
    public List<PermissionItem> taskList = new ArrayList<>();
    private final String name;
    private final List<String> descriptions;
    private final AccessibilityInternalSetting setting;

    public PermissionTaskInfo(String name, List<String> descriptions, AccessibilityInternalSetting setting) {
        this.name = name;
        this.descriptions = descriptions;
        this.setting = setting;
    }

    public String getName() {
        return name;
    }

    /** The description of a step (1 is the first); "" past the last. */
    public String getDescription(int step) {
        // Steps count from 1, so step 2 reads index 1. Zero, negative steps and steps past the
        // list size give "".
        return step >= 1 && step <= descriptions.size() ? descriptions.get(step - 1) : "";
    }

    public AccessibilityInternalSetting getSetting() {
        return setting;
    }
}
