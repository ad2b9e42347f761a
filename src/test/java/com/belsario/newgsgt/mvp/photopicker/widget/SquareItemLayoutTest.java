/*
 * Checks that SquareItemLayout measures as a square: given an exact width of 240 and an at-most
 * height of 600, both measured sides come out as 240, so the height follows the width rather than
 * the looser height limit.
 */
package com.belsario.newgsgt.mvp.photopicker.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SquareItemLayoutTest {

    @Test
    public void measuresAsSquareOfGivenWidth() {
        SquareItemLayout layout = new SquareItemLayout(RuntimeEnvironment.getApplication(), null);
        layout.measure(View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        assertEquals(240, layout.getMeasuredWidth());
        assertEquals(240, layout.getMeasuredHeight());
    }
}
