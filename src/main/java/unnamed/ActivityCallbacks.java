/*
 * Three hooks matching an activity's resume, pause and destroy stages.
 */
package unnamed;

public interface ActivityCallbacks {
    void onResume();

    void onPause();

    void onDestroy();
}
