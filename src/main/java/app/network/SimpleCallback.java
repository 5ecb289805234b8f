/*
 * Callback with a start hook that does nothing by default, a success value and a failure message.
 */
package app.network;

public abstract class SimpleCallback<T> {

    public void onStart() {

    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(String errorMsg);

}
