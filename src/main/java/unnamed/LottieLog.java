/*
 * Static logging methods that hand every call to one LogcatLogger kept in a static field.
 */
package unnamed;

import com.airbnb.lottie.LottieLogger;
import com.airbnb.lottie.utils.LogcatLogger;

public class LottieLog {
    /**
     * One logger serves the whole process, and the methods below only pass their arguments on to
     * it.
     */
    private static LottieLogger delegate = new LogcatLogger();

    public static void info(String message) {
        delegate.warning(message);
    }

    public static void warn(String message, Throwable exception) {
        delegate.warning(message, exception);
    }

    public static void error(String message, Throwable exception) {
        delegate.error(message, exception);
    }

    public static void debug(String message) {
        delegate.debug(message);
    }
}
