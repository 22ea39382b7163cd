/*
 * Checks four rules on their own. ReferenceWrapper keeps its token, pass key and login and
 * remember-me flags after its singleton is cleared. CountryCode threads answer a dialling code for
 * each ISO code given, and a call to an unknown method raises IOException. The in-app purchase
 * screen finishes cancelled. Where threads or the activity answer later, the tests poll with
 * waitFor.
 */
package com.peldelix;

import android.app.Activity;
import android.content.Intent;

import com.peldelix.callbacks.CountryCodeDbResponse;
import com.peldelix.database.CountryCode;
import com.peldelix.network.ClientConnection;
import com.peldelix.util.ReferenceWrapper;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import app.android.inappbiling.InAppPurchaseActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the jobs rest on: the login state outlives the process, the dialling code lookup always
 * answers, a refused SOAP request is an error, and billing never reports a purchase.
 */
public class CoreRulesTest extends AppTest {

	@Test
	public void loginStateSurvivesANewProcess() throws Exception {
		ReferenceWrapper wrapper = ReferenceWrapper.getInstance(app);
		wrapper.setTokenId("token-1");
		wrapper.setPassKey("key-1");
		wrapper.setLoginStatus(true);
		wrapper.rememberMe(true);

		// Clearing the static instance by reflection makes getInstance build a new wrapper. It can
		// then only find the values in what was stored, as a new process would.
		Field instance = ReferenceWrapper.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		ReferenceWrapper fresh = ReferenceWrapper.getInstance(app);
		assertEquals("token-1", fresh.getTokenId());
		assertEquals("key-1", fresh.getPasskey());
		assertTrue(fresh.isLogedIn() && fresh.isRemembered());

		// Clearing the flag on the fresh wrapper must also show through the next getInstance call.
		fresh.setLoginStatus(false);
		assertFalse(ReferenceWrapper.getInstance(app).isLogedIn());
	}

	@Test
	public void dialCodeLookupAlwaysAnswers() throws Exception {
		final Map<String, String> codes = new HashMap<String, String>();
		// Lowercase, empty and unknown codes are included. The expected results show lowercase is
		// matched, and empty or unknown codes fall back to 966.
		for (final String iso : new String[] {"SA", "AE", "gb", "", "ZZ"}) {
			new CountryCode(app, new CountryCodeDbResponse() {
				@Override
				public void onCountryCodeResponse(String code) {
					// Answers come on the CountryCode threads, so each write and the size check
					// lock the map.
					synchronized (codes) {
						codes.put(iso, code);
					}
				}
			}, iso).start();
		}
		waitFor("five answers", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				synchronized (codes) {
					return codes.size() == 5;
				}
			}
		});
		assertEquals("966", codes.get("SA"));
		assertEquals("971", codes.get("AE"));
		assertEquals("44", codes.get("gb"));
		assertEquals("966", codes.get(""));
		assertEquals("966", codes.get("ZZ"));
	}

	@Test
	public void soapFaultIsAnError() throws Exception {
		try {
			ClientConnection.getInstance().call("NoSuchMethod", "strToken", "x");
			fail("a fault must not read as an answer");
		} catch (IOException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("NoSuchMethod failed: "));
		}
	}

	@Test
	public void inAppPurchaseEndsNotBought() throws Exception {
		Intent intent = new Intent(app, InAppPurchaseActivity.class);
		intent.putExtra("SKU_ID", "com.peldelix.tenders.3months");
		intent.putExtra("SKU_TYPE", "inapp");
		intent.putExtra("PRODUCT_TYPE", 0);
		final Activity purchase = start(InAppPurchaseActivity.class, intent);
		waitFor("the purchase to end", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return purchase.isFinishing();
			}
		});
		ShadowActivity shadow = shadowOf(purchase);
		// The purchase ends with RESULT_CANCELED. Its result intent carries the requested SKU back
		// along with the response code checked here.
		assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
		assertEquals(50008, shadow.getResultIntent().getIntExtra("response_code", 0));
		assertEquals("com.peldelix.tenders.3months", shadow.getResultIntent().getStringExtra("SKU_ID"));
	}
}
