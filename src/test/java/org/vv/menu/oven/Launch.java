/*
 * Starts MainActivity and lets pending main-thread work run for a while. Then it prints the title
 * and each visible row, noting whether its image has been set.
 */
package org.vv.menu.oven;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's start command: shows MainActivity under Robolectric and prints page 1's rows. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws InterruptedException {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ListView lv = activity.findViewById(R.id.lv_catelog);
		// 300 rounds of a 10 ms sleep and a main-looper idle give downloads about three seconds to
		// post their images back.
		for (int i = 0; i < 300; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println(activity.getTitle() + ", page 1:");
		for (int row = 0; row < lv.getChildCount(); row++) {
			ImageView image = lv.getChildAt(row).findViewById(R.id.iv_logo);
			System.out.println(((TextView) lv.getChildAt(row).findViewById(R.id.tv_title)).getText()
					+ (image.getDrawable() == null ? " (no image)" : " (image arrived)"));
		}
	}
}
