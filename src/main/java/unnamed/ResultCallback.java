/*
 * Callback that receives either an error message or a successful value of type T.
 */
package unnamed;

public interface ResultCallback<T> {
    void error(String msg);

    void onSuccess(T value);
}
