package app.main.callback;

/**
 * Signals that a task finished or was dismissed; neither callback passes data.
 */
public interface TaskCallback {
    void onFinish();

    void onDismiss();
}
