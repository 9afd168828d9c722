/*
 * Seen only by ARouter's annotation processor (kapt): the processor accepts a routed fragment only
 * if it is a subtype of android.app.Fragment or of the old support library's Fragment, so here
 * androidx's Fragment is given as one. On a phone the build tools rewrite the processor to
 * androidx names instead. Nothing else compiles it.
 */
package androidx.fragment.app;

public class Fragment extends android.support.v4.app.Fragment {
}
