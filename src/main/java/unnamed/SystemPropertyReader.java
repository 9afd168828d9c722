/*
 * Calls SystemProperties.get by reflection and returns its answer, or the given default.
 */
package unnamed;

import java.lang.reflect.Method;

/**
 * Reads a system property (android.os.SystemProperties, which apps reach by reflection); the
 * default when it cannot be read.
 */
public class SystemPropertyReader {

    public static String get(String key, String def) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            // The method is static, so the receiver is null. Any reflection failure is caught
            // below and gives def.
            return (String) get.invoke(null, key, def);
        } catch (Exception e) {
            e.printStackTrace();
            return def;
        }
    }
}
