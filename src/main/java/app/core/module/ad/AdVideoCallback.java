/*
 * Only the three abstract events must be handled. The rest default to doing nothing, so a subclass
 * overrides them only when it needs them.
 */
package app.core.module.ad;

/**
 * Events of one reward video played through AdVideoManager. A video that fails to load or play
 * ends in onFailed; a shown video ends in onCompleted when the reward was verified before it
 * closed, otherwise in onDismissed.
 */
public abstract class AdVideoCallback {

    public abstract void onFailed();

    public abstract void onShown();

    public abstract void onCompleted();

    /** Another video is still loading or playing, so this request was not started. */
    public void onLoading() {
    }

    /**
     * Reports whether the reward of the playing video was confirmed.
     */
    public void onRewardVerify(boolean rewardVerify) {
    }

    public void onDismissed() {
    }
}
