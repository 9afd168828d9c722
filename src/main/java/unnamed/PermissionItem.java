/*
 * Wraps one permission type code, which is fixed at construction.
 */
package unnamed;

/**
 * One permission of a permission-fix task, named by its type code (see PermissionType).
 */
public class PermissionItem {
    private final int permissionCode;

    public PermissionItem(int permissionCode) {
        this.permissionCode = permissionCode;
    }

    public int getPermissionCode() {
        return permissionCode;
    }
}
