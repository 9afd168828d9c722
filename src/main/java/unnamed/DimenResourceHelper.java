/*
 * Finds a dimension resource id by reflection and converts it to pixels, caching the result in a
 * static field. On API levels below 19 it returns 0 without any lookup. The class and field names
 * are resolved at runtime, and the field's value is parsed as an integer resource id.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Build;

import com.obraren.step_obraren.StringDecryptor;

import java.lang.reflect.Field;

public class DimenResourceHelper {
    private static int cachedSize;

    public static int getDimensionPixelSize(Resources resources) {
        // 如果Android版本大于等于4.4，则读取尺寸，否则返回0
        return Build.VERSION.SDK_INT >= 19 ? readDimensionPixelSize(resources) : 0;
    }

    private static int readDimensionPixelSize(Resources resources) {
        Class<?> classMain;
        Object objMain;
        Field field;
        Object fieldValue;
        int resourceId;

        // 如果已经缓存了尺寸或资源为空，则直接返回
        if (cachedSize > 0 || resources == null) {
            // Only a positive size counts as cached, so a failed lookup that left 0 is tried again
            // next time; null resources return the current value, which is 0 if nothing was read.
            return cachedSize;
        }
        try {
            classMain = Class.forName(StringDecryptor.decrypt(""));
            // newInstance needs an accessible no-arg constructor, and getField finds only public
            // fields.
            objMain = classMain.newInstance();
            field = classMain.getField(StringDecryptor.decrypt(""));
            fieldValue = field.get(objMain);

            // 将资源ID转换为以像素为单位的尺寸
            resourceId = Integer.parseInt(fieldValue.toString());
            cachedSize = resources.getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            // Any failure (missing class or field, a non-numeric value, an unknown resource id) is
            // printed, and the method returns whatever size was cached before.
            e.printStackTrace();
        }
        return cachedSize;
    }

}
