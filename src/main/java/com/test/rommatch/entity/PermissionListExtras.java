package com.test.rommatch.entity;

/**
 * Extras of the permission list screen.
 */
public class PermissionListExtras {
    /** true hides the list and runs the guide over the permissions at once */
    public static final String EXTRA_FLAG = "extra_hide_list";
}
