package com.peldelix;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What {@link Launch} runs: the backend stand-in, then the app from SplashScreen as a device starts
 * it (with the normal permissions granted at install). Each activity the app starts is started in
 * turn; each screen reached is printed with its visible text. When no new screen comes for a few
 * seconds, the last one is drawn to a PNG in the build folder (system property launch.dir, default
 * target).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchScript {

	/** How long the last screen stays without starting another before the run ends. */
	private static final long QUIET_MS = 4000;

	@Test
	public void run() throws Exception {
		BackendServer.start();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE);
		ActivityController<? extends Activity> screen = Robolectric.buildActivity(SplashScreen.class).setup();
		int count = 1;
		print(count, screen.get());
		long quietSince = System.currentTimeMillis();
		while (System.currentTimeMillis() - quietSince < QUIET_MS) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Intent intent = shadowOf(app).getNextStartedActivity();
			if (intent == null) {
				Thread.sleep(50);
				continue;
			}
			if (intent.getComponent() == null) {
				System.out.println("(the app asked for " + intent + ")");
				continue;
			}
			ActivityController<? extends Activity> next = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
			screen.pause();
			next.setup();
			screen.stop();
			if (screen.get().isFinishing()) {
				screen.destroy();
			}
			screen = next;
			print(++count, screen.get());
			quietSince = System.currentTimeMillis();
		}
		shadowOf(Looper.getMainLooper()).idle();
		picture(screen.get());
	}

	private static void print(int count, Activity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Screen " + count + ": " + activity.getClass().getSimpleName());
		texts(activity.getWindow().getDecorView());
	}

	/** Prints the text of each shown text view, a hint in brackets where the field is empty. */
	private static void texts(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			if (text.getText().length() > 0) {
				System.out.println("  " + text.getText());
			} else if (text.getHint() != null && text.getHint().length() > 0) {
				System.out.println("  [" + text.getHint() + "]");
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				texts(group.getChildAt(i));
			}
		}
	}

	private static void picture(Activity activity) throws Exception {
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File file = new File(System.getProperty("launch.dir", "target"), activity.getClass().getSimpleName() + ".png");
		file.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
		System.out.println("Last screen drawn to " + file.getPath());
	}
}
