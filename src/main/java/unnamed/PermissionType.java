/*
 * The permissions a guide can turn on, each with a fixed int code. The codes skip values, so use
 * getCode and not ordinal.
 */
package unnamed;

/**
 * The permissions a guide can turn on, with their type codes.
 */
public enum PermissionType {
    FLOAT_WINDOW(1), NOTIFICATION(2), AUTO_START(3), WRITE_SETTINGS(31), LOCK_SCREEN_DISPLAY(32), BACKGROUND_START(100);

    private final int code;

    PermissionType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
