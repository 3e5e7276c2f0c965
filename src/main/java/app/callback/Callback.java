/*
 * Four outcome hooks an operation reports to: success, failure, close, error.
 */
package app.callback;

public interface Callback {
    void onSuccess();
    void onFailure();
    void onClose();
    void onError();
}
