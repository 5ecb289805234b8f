/*
 * Spins a view about its vertical axis through its own centre, using a Camera to build each
 * frame's rotation matrix.
 */
package app.ui.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {
    public Camera camera = new Camera();
    public int centerX;
    public int centerY;

    @Override
    public void applyTransformation(float t, Transformation transform) {
        Matrix matrix = transform.getMatrix();
        this.camera.save();
        // At t=1 the angle reaches 1080 degrees, three full turns per 2.5-second cycle, with the
        // accelerate interpolator speeding the spin up.
        this.camera.rotateY(1080.0f * t);
        this.camera.getMatrix(matrix);
        // Moving the pivot to the origin before the rotation and back afterwards centres the turn
        // on the view.
        matrix.preTranslate(-this.centerX, -this.centerY);
        matrix.postTranslate(this.centerX, this.centerY);
        this.camera.restore();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.centerX = width / 2;
        this.centerY = height / 2;
        setDuration(2500);
        setInterpolator(new AccelerateInterpolator());
        // Repeats forever, so the animation runs until it is cancelled.
        setRepeatCount(Animation.INFINITE);
    }
}
