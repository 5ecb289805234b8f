package app.main.callback;

/**
 * Signals the start and finish of a task; neither callback passes data.
 */
public interface TaskCallback {
    void onFinish();

    void onStart();
}
