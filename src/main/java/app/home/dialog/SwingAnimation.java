/*
 * Swings a view back and forth about its centre, through one lazily created static instance that
 * every caller shares.
 */
package app.home.dialog;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class SwingAnimation extends Animation {
    public int mPivotX;
    public int mPivotY;
    public static SwingAnimation instance;

    /**
     * Creates the instance on first call; later calls return the same object, including any
     * duration or repeat settings already applied to it.
     */
    public static SwingAnimation getInstance() {
        if (instance == null) {
            instance = new SwingAnimation();
        }
        return instance;
    }

    public SwingAnimation() {
        super();
    }

    /**
     * Stores the view's own size so the pivot can be placed at its centre.
     */
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        this.mPivotX = width;
        this.mPivotY = height;
        super.initialize(width, height, parentWidth, parentHeight);
    }

    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        Matrix matrix = transformation.getMatrix();
        // The angle is 50·sin(2πt) degrees: 0 at t=0, 50 at t=0.25, −50 at t=0.75 and 0 again at
        // t=1, so one cycle swings fully each way. The pivot halves use integer division, so a
        // 101-pixel width gives 50.
        matrix.setRotate((float) (50 * Math.sin(interpolatedTime * Math.PI * 2)), mPivotX / 2, mPivotY /2);
        super.applyTransformation(interpolatedTime, transformation);
    }
}
