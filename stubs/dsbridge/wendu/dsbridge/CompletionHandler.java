package wendu.dsbridge;

/**
 * Stand-in for DSBridge's CompletionHandler (not served here): a native method called from JS
 * answers the call through it.
 */
public interface CompletionHandler<T> {
    void complete(T retValue);
}
