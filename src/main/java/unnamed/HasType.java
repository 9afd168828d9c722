/*
 * Implemented by objects that can report a non-null Kotlin compiler type through getType.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface HasType {
    @NotNull
    kotlin.reflect.jvm.internal.impl.types.KotlinType getType();
}
