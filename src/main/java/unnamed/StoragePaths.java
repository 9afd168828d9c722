/*
 * Path constants holding the external storage root and a subdirectory path joined under it. Both
 * are computed once when the interface's fields are first initialized.
 */
package unnamed;

import android.os.Environment;

import com.obraren.step_obraren.StringDecryptor;

import java.io.File;

public interface StoragePaths {
    String externalRootPath = Environment.getExternalStorageDirectory().getPath();
    String cacheDirPath = externalRootPath + File.separator + StringDecryptor.decrypt("");
}
