/*
 * Keeps a single shared progress value and its maximum, reached through getInstance.
 */
package app.home.presenter;

public class ProgressCounter {
    public int max;
    public int progress;

    // Holds the shared instance
    public static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first touched, which happens on the first getInstance
         * call.
         */
        public static ProgressCounter INSTANCE = new ProgressCounter();

        public static ProgressCounter getInstance() {
            return INSTANCE;
        }
    }

    public static ProgressCounter getInstance() {
        return InstanceHolder.getInstance();
    }

    public int getProgress() {
        return this.progress;
    }

    public int getMax() {
        return this.max;
    }

    public void setProgress(int progress) {
        // Negative input is clamped; for example, -3 stores 0. max has no such check.
        this.progress = Math.max(progress, 0);
    }

    public void setMax(int max) {
        this.max = max;
    }
}
