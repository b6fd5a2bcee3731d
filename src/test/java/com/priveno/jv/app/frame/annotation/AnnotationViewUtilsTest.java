/*
 * Checks that AnnotationViewUtils.injectObject sets an activity's layout from @ContentView and
 * fills @ContentWidget fields. A field is filled by its given id or, when none is given, by its
 * own name. A named method is wired as the click handler. Bound is the annotated activity, and the
 * test reads its fields after setup.
 */
package com.priveno.jv.app.frame.annotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priveno.jv.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnnotationViewUtilsTest {

    @ContentView(R.layout.activity_main_notice_detail)
    public static class Bound extends Activity {
        @ContentWidget(id = R.id.home_notice_text_view)
        TextView notice;
        /**
         * No id is given, so the test expects the view whose id matches the field name, R.id.back.
         */
        @ContentWidget(click = "onClick")
        ImageView back;
        View clicked;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            AnnotationViewUtils.injectObject(this, this);
        }

        public void onClick(View v) {
            clicked = v;
        }
    }

    @Test
    public void setsTheLayoutBindsByIdAndByFieldNameAndWiresClicks() {
        Bound activity = Robolectric.buildActivity(Bound.class).setup().get();

        assertNotNull(activity.notice);
        assertEquals(R.id.home_notice_text_view, activity.notice.getId());
        assertEquals(R.id.back, activity.back.getId());
        activity.back.performClick();
        assertSame(activity.back, activity.clicked);
    }
}
