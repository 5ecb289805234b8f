/*
 * Builds a CircleProgress from attributes whose arcColors is a single color resource, and checks
 * that gradientColors holds that one color at both ends.
 */
package com.platform.dai.run.view;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;

import com.platform.dai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The run views: the progress circle read from its layout attributes. */
@RunWith(RobolectricTestRunner.class)
public class CircleProgressTest {

    @Test
    public void aSingleArcColorPaintsBothEndsOfTheGradient() {
        Context context = RuntimeEnvironment.getApplication();
        CircleProgress circle = new CircleProgress(context,
                Robolectric.buildAttributeSet().addAttribute(R.attr.arcColors, "@color/colorAccent").build());
        // The expected color is resolved from the same resource, so the test does not depend on
        // the color's value.
        int accent = context.getColor(R.color.colorAccent);
        assertArrayEquals(new int[]{accent, accent}, circle.gradientColors);
    }
}
