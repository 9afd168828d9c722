/*
 * Opens JSON from a file or an asset as an android.util.JsonReader over UTF-8. Each method returns
 * null instead of throwing. A returned reader must be closed by the caller.
 */
package unnamed;

import android.content.Context;
import android.util.JsonReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Opens a JSON file for reading, from a directory on external storage or from the app's assets;
 * null when the file is missing or cannot be opened.
 */
public class JsonFileLoader {

    public static JsonReader openExternal(File dir, String name) {
        if (dir == null) {
            return null;
        }
        File file = new File(dir, name);
        // Missing paths and directories both return null here.
        if (!file.isFile()) {
            return null;
        }
        try {
            return new JsonReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static JsonReader openBundled(Context context, String name) {
        if (context == null) {
            return null;
        }
        try {
            return new JsonReader(new InputStreamReader(context.getAssets().open(name), StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
