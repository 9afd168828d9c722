/*
 * Keeps at most one Callback in a static atomic reference, so any thread can install, replace or
 * read the current receiver without further locking.
 */
package com.fenberen.ringshow.accessibilitysuper.permissionfix;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds the one receiver of the permission-fix flow's progress.
 */
public class PermissionFixManager {
    public static final AtomicReference<Callback> callbackHolder = new AtomicReference<>();

    /**
     * A receiver of the permission-fix flow (PermissionView is one).
     */
    public interface Callback {
    }
}
