/*
 * Holds one static start time, returned by getStartTime; it stays zero until assigned.
 */
package unnamed;

public class StartTimeHolder {
    private static long startTime;

    public static long getStartTime() {
        long time = startTime;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return time;
    }
}
