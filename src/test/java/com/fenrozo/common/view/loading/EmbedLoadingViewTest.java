package com.fenrozo.common.view.loading;

import static org.junit.Assert.assertEquals;

import android.util.AttributeSet;
import android.view.Gravity;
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
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.topOffset, "24px")
                .addAttribute(R.attr.ell_gravity, "top")
                .build();
        EmbedLoadingView view = new EmbedLoadingView(RuntimeEnvironment.getApplication(), attrs);

        view.showLoading();

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.findViewById(R.id.loading).getLayoutParams();
        assertEquals(24, params.topMargin);
        assertEquals(Gravity.TOP | Gravity.CENTER, params.gravity);
    }
}
