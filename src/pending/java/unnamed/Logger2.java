package unnamed;

public class Logger2 {
    private static com.airbnb.lottie.oo00OOOo delegate = new DefaultLogger();

    public static void info(String message) {
        delegate.oo0oOoOO(message);
    }

    public static void warn(String message, Throwable exception) {
        delegate.o0oooo0O(message, exception);
    }

    public static void error(String message, Throwable exception) {
        delegate.error(message, exception);
    }

    public static void debug(String message) {
        delegate.debug(message);
    }
}
