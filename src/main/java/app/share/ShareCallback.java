/*
 * Reports whether a share finished or failed, with an error text.
 */
package app.share;

public interface ShareCallback {
    void onSuccess();

    void onFailure(String error);
}
