/*
 * Factory contract that builds a non-null Plugin from a Context and ConfigHolder.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface PluginFactory {

    @NonNull
    Plugin create(@NonNull Context context, @NonNull ConfigHolder config);
}
