/*
 * Tests EmbedLoadingView in two setups. In the first it is built from attributes, and its own
 * styleable values place the loading child. In the second, targetWindow lays it over an existing
 * view in an activity's window. Each case calls showLoading before checking placement, and the
 * main looper is idled wherever layout has to run first.
 */
package com.fenrozo.common.view.loading;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.fenrozo.common.R;
import com.fenrozo.common.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class EmbedLoadingViewTest {

    /** Its gravity and top offset are read from its own styleable. */
    @Test
    public void xmlGravityAndTopOffsetPlaceTheSpinner() {
        // Robolectric builds the attribute set an inflater would pass. A value in px needs no
        // density conversion, so 24px should become a 24 margin.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.topOffset, "24px")
                .addAttribute(R.attr.ell_gravity, "top")
                .build();
        EmbedLoadingView view = new EmbedLoadingView(RuntimeEnvironment.getApplication(), attrs);

        view.showLoading();

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.findViewById(R.id.loading).getLayoutParams();
        assertEquals(24, params.topMargin);
        // Gravity top gives TOP together with CENTER, which puts the spinner at the top, centred
        // across.
        assertEquals(Gravity.TOP | Gravity.CENTER, params.gravity);
    }

    /** The overlay covers the target where it lies in the window. */
    @Test
    public void targetWindowCoversTheTarget() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View target = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(200, 100);
        params.leftMargin = 40;
        params.topMargin = 300;
        root.addView(target, params);
        activity.setContentView(root);
        // Idling runs layout, so target has its place in the window before the overlay is
        // attached.
        shadowOf(Looper.getMainLooper()).idle();

        EmbedLoadingView overlay = EmbedLoadingView.targetWindow(target);
        overlay.showLoading();
        // Another idle lets the overlay be laid out before its position is read.
        shadowOf(Looper.getMainLooper()).idle();

        int[] targetAt = new int[2];
        int[] overlayAt = new int[2];
        target.getLocationInWindow(targetAt);
        overlay.getLocationInWindow(overlayAt);
        // The target sits at left 40 and top 300 inside root, so the overlay's top-left corner
        // must land on the same window point.
        assertArrayEquals(targetAt, overlayAt);
    }
}
