/*
 * Callback for update progress and successful completion.
 */
package app.update;

/**
 * Overview: 监听更新过程
 */
public interface UpdateListener {
    void onSuccess();

    void onProgress(int progress);
}
