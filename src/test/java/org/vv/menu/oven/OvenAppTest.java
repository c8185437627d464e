/*
 * Drives the app's screens under Robolectric by launching activities, clicking buttons and rows,
 * sending the back key and pressing dialog buttons. It then checks the shown text, the visibility
 * and the started intents. Helpers share the static Commons.map dish with the activities, and some
 * tests set it to null or to a hand-built dish before starting a screen. The image test serves a
 * PNG from a local HttpServer and counts the hits in requests.
 */
package org.vv.menu.oven;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.vv.business.Commons;

@RunWith(RobolectricTestRunner.class)
public class OvenAppTest {

	/**
	 * Atomic because the server's handler thread increments it while the test thread reads it.
	 */
	static AtomicInteger requests = new AtomicInteger();

	/**
	 * Runs main-looper tasks that are due, such as UI-thread posts from worker threads and the
	 * effects of dialog clicks.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(View row) {
		return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
	}

	/**
	 * With no active network, NetworkDetector.detect returns false because getActiveNetworkInfo
	 * gives null.
	 */
	static void noNetwork() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/**
	 * Takes the next intent that from started, consuming it, and builds and sets up the target
	 * activity with that intent.
	 */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	/** Taps row of page 1 in the list. */
	static DishInfoActivity openDish(int row) {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		ListView lv = main.findViewById(R.id.lv_catelog);
		// Position and id are both the row index, and the view is the list's child at that index,
		// so only rows on screen can be tapped.
		lv.performItemClick(lv.getChildAt(row), row, row);
		return next(main, DishInfoActivity.class);
	}

	/** Clicks a paging button and waits until the page loaded on the worker thread is shown. */
	static void turn(MainActivity activity, int buttonId) throws InterruptedException {
		ListView lv = activity.findViewById(R.id.lv_catelog);
		Object before = lv.getAdapter();
		activity.findViewById(buttonId).performClick();
		// A turn counts as done once the list has a new adapter. After 500 rounds of 10 ms it
		// stops waiting, and the assertions that follow report the failure.
		for (int i = 0; i < 500 && lv.getAdapter() == before; i++) {
			Thread.sleep(10);
			idle();
		}
	}

	static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void listsPageOneAtStart() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ListView lv = activity.findViewById(R.id.lv_catelog);
		// Page 1 holds two dishes, and with no page before it the left button is gone.
		assertEquals(2, lv.getChildCount());
		assertEquals("烤鸡翅", text(lv.getChildAt(0)));
		assertEquals("烤红薯", text(lv.getChildAt(1)));
		assertEquals(View.GONE, activity.findViewById(R.id.btn_left).getVisibility());
	}

	@Test
	public void promptsForNetworkSettingsWithoutNetwork() {
		noNetwork();
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提示", shadowOf(dialog).getTitle());
		assertEquals("需要开启网络才能正常显示图片，是否现在设置网络？", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void pagesThroughAllEightPages() throws InterruptedException {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ListView lv = activity.findViewById(R.id.lv_catelog);
		turn(activity, R.id.btn_right);
		assertEquals("蛋挞", text(lv.getChildAt(0)));
		// The loop for pages 3 through 8 makes six more turns after the first, ending on the last
		// page, where the right button hides.
		for (int page = 3; page <= 8; page++) turn(activity, R.id.btn_right);
		assertEquals("烤虾", text(lv.getChildAt(0)));
		assertEquals(View.GONE, activity.findViewById(R.id.btn_right).getVisibility());
		// Seven left turns go from page 8 back to page 1.
		for (int page = 7; page >= 1; page--) turn(activity, R.id.btn_left);
		assertEquals("烤鸡翅", text(lv.getChildAt(0)));
		assertEquals(View.GONE, activity.findViewById(R.id.btn_left).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_right).getVisibility());
	}

	@Test
	public void rowTapOpensTheDish() {
		DishInfoActivity dish = openDish(1);
		assertEquals("烤红薯", ((TextView) dish.findViewById(R.id.tv_title)).getText().toString());
		String menu = ((TextView) dish.findViewById(R.id.tv_menu)).getText().toString();
		assertTrue(menu, menu.matches("(?s)配方：\\s+主料：\\s*红薯2个\\s+配料：\\s*无\\s*"));
		// With no stored dish, the screen is expected to finish at once.
		Commons.map = null;
		assertTrue(Robolectric.setupActivity(DishInfoActivity.class).isFinishing());
	}

	@Test
	public void stepButtonListsTheSteps() {
		DishInfoActivity dish = openDish(0);
		dish.findViewById(R.id.btn_step).performClick();
		StepActivity steps = next(dish, StepActivity.class);
		assertEquals("烤鸡翅", ((TextView) steps.findViewById(R.id.tv_title)).getText().toString());
		ListView lv = steps.findViewById(R.id.lv_step);
		assertEquals(2, lv.getChildCount());
		assertEquals("200度烤20分钟", text(lv.getChildAt(1)));
		// Step images are tagged with their URL, which is how the adapter finds the row when its
		// download lands.
		assertEquals("http://127.0.0.1:8765/step2.png", lv.getChildAt(1).findViewById(R.id.iv_logo).getTag());
		Commons.map = null;
		assertTrue(Robolectric.setupActivity(StepActivity.class).isFinishing());
	}

	@Test
	public void backButtonAndKeyCloseBothScreens() {
		DishInfoActivity dish = openDish(0);
		dish.findViewById(R.id.btn_back).performClick();
		assertTrue(dish.isFinishing());
		dish = openDish(0);
		back(dish);
		assertTrue(dish.isFinishing());
		// The finishing dish screen can still start the step screen, so one DishInfoActivity
		// serves both step checks.
		dish.findViewById(R.id.btn_step).performClick();
		StepActivity steps = next(dish, StepActivity.class);
		steps.findViewById(R.id.btn_back).performClick();
		assertTrue(steps.isFinishing());
		dish.findViewById(R.id.btn_step).performClick();
		steps = next(dish, StepActivity.class);
		back(steps);
		assertTrue(steps.isFinishing());
	}

	@Test
	public void backAtTheListAsksBeforeExit() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		back(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出吗?", shadowOf(dialog).getTitle());
		// The negative button keeps the activity open; the positive one finishes it and kills the
		// process.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(activity.isFinishing());
		back(activity);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	/** Shows a step whose image is served on a loopback port, counting the requests for it. */
	static ImageView showServedImage() throws Exception {
		final byte[] png = Files.readAllBytes(Paths.get("stubs/step1.png"));
		// Reset on each call, so every count covers one showing only.
		requests.set(0);
		// Port 0 lets the system choose a free port, which is read back when the URL is built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requests.incrementAndGet();
			exchange.sendResponseHeaders(200, png.length);
			exchange.getResponseBody().write(png);
			exchange.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.png";
		// A dish with just a title and one step whose img points at the local server.
		Commons.map = Map.of("title", "dish", "steps", List.of(Map.of("img", url, "c", "step")));
		StepActivity steps = Robolectric.setupActivity(StepActivity.class);
		ImageView image = ((ListView) steps.findViewById(R.id.lv_step)).getChildAt(0).findViewById(R.id.iv_logo);
		// Waits up to about two seconds for the downloaded drawable, then stops the server whether
		// or not it arrived.
		for (int i = 0; i < 200 && image.getDrawable() == null; i++) {
			Thread.sleep(10);
			idle();
		}
		server.stop(0);
		return image;
	}

	@Test
	public void imageIsFetchedOnlyWithNetwork() throws Exception {
		// With a network, one request is made and the image is set; with none, the row stays empty
		// and the server sees no request.
		assertNotNull(showServedImage().getDrawable());
		assertEquals(1, requests.get());
		noNetwork();
		assertNull(showServedImage().getDrawable());
		assertEquals(0, requests.get());
	}
}
