/*
 * Stand-in for the old support library's Fragment, seen only by ARouter's annotation processor,
 * which looks this type up by name while it writes the route tables. Nothing else compiles it.
 */
package android.support.v4.app;

public class Fragment {
}
