/*
 * Checks app startup under Robolectric. The application has its Branch, Facebook and Firebase SDKs
 * and its own uncaught-exception handler. With nobody logged in, the splash screen finishes and
 * asks for the login screen, which then starts.
 */
package com.peldelix;

import android.content.Intent;

import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;

import org.junit.Test;

import io.branch.referral.Branch;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 1: the app starts (its SDKs and crash handler) and the splash screen leads to the login screen.
 */
public class AppStartTest extends AppTest {

	@Test
	public void applicationStartsItsServices() {
		assertTrue(app instanceof PeldelixApplication);
		assertNotNull(Branch.getInstance());
		assertTrue(FacebookSdk.isInitialized());
		assertNotNull(FirebaseApp.getInstance());
		// Matching by name prefix also accepts a nested or anonymous class of the application as
		// the handler.
		assertTrue(Thread.getDefaultUncaughtExceptionHandler().getClass().getName().startsWith("com.peldelix.PeldelixApplication"));
	}

	@Test
	public void splashOpensLoginWhenNobodyIsLoggedIn() throws Exception {
		final SplashScreen splash = start(SplashScreen.class, new Intent());
		waitFor("the login screen", new java.util.concurrent.Callable<Boolean>() {
			@Override
			public Boolean call() {
				return splash.isFinishing();
			}
		});
		next(splash, LoginScreen.class);
	}
}
