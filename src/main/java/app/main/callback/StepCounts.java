/*
 * Holds initial, current and total step counts as public fields with getters; no method computes
 * one from another.
 */
package app.main.callback;

public class StepCounts {
    /**
     * 初始步数
     */
    public int initSteps;
    /**
     * 当前步数
     */
    public int currentSteps;
    /**
     * 总步数
     */
    public int totalSteps;

    public int getCurrentSteps() {
        return currentSteps;
    }

    public int getTotalSteps() {
        return totalSteps;
    }

    public int getInitSteps() {
        return initSteps;
    }
}
