package com.ys.android.hixiaoqu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ys.android.hixiaoqu.activity.MainActivity;
import com.ys.android.hixiaoqu.activity.SplashActivity;
import com.ys.android.hixiaoqu.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not a test; the Maven profile "start" runs it): starts the app server's stand-in (stubs/server) on
 * loopback, and runs the app in Robolectric, its host, from the launcher WelcomeActivity along its own route: the
 * guide, SplashActivity, MainActivity. The host's part is the device's place: a GPS fix and Android Geocoder's answer
 * for it. Each screen reached is printed with the text it shows. The profile points the app at the stand-in
 * (hixiaoqu.server, hixiaoqu.map.server, hixiaoqu.chat.server).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartApp.HostGeocoder.class)
public class StartApp {

	/** The device's GPS fix: 渝北区, Chongqing. */
	static final double LATITUDE = 29.5935, LONGITUDE = 106.5458;

	/** Android's Geocoder on this device: the address of the fix. */
	@Implements(Geocoder.class)
	public static class HostGeocoder {

		@Implementation
		protected static boolean isPresent() {
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address address = new Address(Locale.CHINA);
			address.setLocality("重庆市");
			address.setSubLocality("渝北区");
			address.setThoroughfare("龙湖路");
			address.setAddressLine(0, "重庆市渝北区龙湖路");
			return Collections.singletonList(address);
		}
	}

	@Test
	public void start() throws Exception {
		Process server = startServer(System.getProperty("start.port", "18080"));
		try {
			Context context = RuntimeEnvironment.getApplication();
			android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
			fix.setLatitude(LATITUDE);
			fix.setLongitude(LONGITUDE);
			fix.setTime(System.currentTimeMillis());
			shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
					.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

			WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
			ViewPager guide = (ViewPager) welcome.findViewById(R.id.welcomePager);
			for (int page = 0; page < guide.getAdapter().getCount(); page++) {
				guide.setCurrentItem(page);
				shadowOf(Looper.getMainLooper()).idle();
				show(welcome, "guide page " + (page + 1));
			}
			// The guide's last page leads on with its button.
			for (int i = 0; i < guide.getChildCount(); i++) {
				View button = guide.getChildAt(i).findViewById(R.id.btnWelcomeLogin);
				if (button.isShown()) {
					button.performClick();
					break;
				}
			}

			SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next(welcome)).setup().get();
			show(splash, "locating");
			await(splash::isFinishing);

			MainActivity main = Robolectric.buildActivity(MainActivity.class, next(splash)).setup().get();
			await(() -> filled(main, R.id.llBannerRecomms) && filled(main, R.id.llActivities));
			show(main, "home");
		} finally {
			server.destroy();
		}
	}

	/** Starts the stand-in alone, as the README runs it, and forwards its console but for requests answered 200. */
	private static Process startServer(String port) throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		Process process = new ProcessBuilder(java, "stubs/server/HiXiaoQuServer.java", port).redirectErrorStream(true).start();
		CountDownLatch listening = new CountDownLatch(1);
		Thread console = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
				for (String line; (line = in.readLine()) != null;) {
					if (!line.matches("(GET|POST|PUT|DELETE) .* -> 200")) {
						System.out.println("[stand-in] " + line);
					}
					if (line.contains("listening")) {
						listening.countDown();
					}
				}
			} catch (Exception e) {
				listening.countDown();
			}
		});
		console.setDaemon(true);
		console.start();
		if (!listening.await(60, TimeUnit.SECONDS) || !process.isAlive()) {
			process.destroy();
			throw new IllegalStateException("the server stand-in did not start on port " + port);
		}
		return process;
	}

	private static Intent next(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		System.out.println("-> " + intent.getComponent().getShortClassName());
		return intent;
	}

	private static boolean filled(Activity activity, int id) {
		View view = activity.findViewById(id);
		return view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0;
	}

	/** Runs the main looper, as background tasks finish on their own threads, until the condition holds or 30 s pass. */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	/** Prints the screen: its name, the text of its views that show, and the latest toast. */
	private static void show(Activity activity, String state) {
		System.out.println();
		System.out.println("== " + activity.getClass().getSimpleName() + " (" + state + ")");
		List<String> lines = new ArrayList<String>();
		texts(activity.getWindow().getDecorView(), lines, "   ");
		for (String line : lines) {
			System.out.println(line);
		}
		if (lines.isEmpty()) {
			System.out.println("   (pictures only)");
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
			ShadowToast.reset();
		}
	}

	/**
	 * One line per group of views that shows text; the rows of a gallery or list are read from its adapter. A picture
	 * whose title the app set but hides is shown as "[picture] title".
	 */
	private static void texts(View view, List<String> lines, String indent) {
		if (view.getVisibility() != View.VISIBLE || view.getParent() instanceof ViewPager && !onCurrentPage(view)) {
			return;
		}
		String picture = pictureTitle(view);
		if (picture != null) {
			lines.add(indent + "[picture] " + picture);
		} else if (view instanceof TextView) {
			String text = ((TextView) view).getText().toString().trim().replace('\n', ' ');
			if (!text.isEmpty()) {
				lines.add(indent + text);
			}
		} else if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				List<String> row = new ArrayList<String>();
				texts(list.getAdapter().getView(i, null, list), row, "");
				if (!row.isEmpty()) {
					lines.add(indent + String.join(" | ", row));
				}
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			List<String> leaves = new ArrayList<String>();
			boolean flat = true;
			for (int i = 0; i < group.getChildCount(); i++) {
				flat &= !(group.getChildAt(i) instanceof ViewGroup);
			}
			for (int i = 0; i < group.getChildCount(); i++) {
				texts(group.getChildAt(i), flat ? leaves : lines, flat ? "" : indent);
			}
			if (!leaves.isEmpty()) {
				lines.add(indent + String.join(" | ", leaves));
			}
		}
	}

	/** For a group that shows a picture beside hidden groups, the first text of those groups. */
	private static String pictureTitle(View view) {
		if (!(view instanceof ViewGroup)) {
			return null;
		}
		ViewGroup group = (ViewGroup) view;
		boolean picture = false;
		String hidden = null;
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			picture |= child instanceof ImageView && child.getVisibility() == View.VISIBLE;
			if (child.getVisibility() == View.GONE && child instanceof ViewGroup && hidden == null) {
				hidden = firstText(child);
			} else if (child.getVisibility() == View.VISIBLE && !(child instanceof ImageView) && firstText(child) != null) {
				return null;
			}
		}
		return picture ? hidden : null;
	}

	private static String firstText(View view) {
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			return ((TextView) view).getText().toString();
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			String text = firstText(((ViewGroup) view).getChildAt(i));
			if (text != null) {
				return text;
			}
		}
		return null;
	}

	private static boolean onCurrentPage(View page) {
		ViewPager pager = (ViewPager) page.getParent();
		return page.getLeft() - pager.getScrollX() == 0;
	}
}
