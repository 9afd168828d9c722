/*
 * Single-method callback that receives a non-null ConfigHolder result.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ResultCallbackOwner {
    void onResult(@NonNull ConfigHolder holder);
}
