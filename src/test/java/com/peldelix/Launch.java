package com.peldelix;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The README's start command: runs {@link LaunchScript} under Robolectric, which starts the backend
 * stand-in and the app from its launcher activity, SplashScreen. JUnit serves only as the library
 * that starts Robolectric.
 */
public class Launch {

	public static void main(String[] args) {
		Result result = new JUnitCore().run(Request.method(LaunchScript.class, "run"));
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
