package com.peldelix;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

/**
 * The app as a device starts it: Android creates the manifest's content providers (Firebase's and
 * Facebook's start-up) before Application.onCreate, which Robolectric leaves out.
 */
public class HostApplication extends PeldelixApplication {

	@Override
	public void onCreate() {
		try {
			ProviderInfo[] providers = getPackageManager()
					.getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
			for (ProviderInfo info : providers) {
				((ContentProvider) Class.forName(info.name).newInstance()).attachInfo(this, info);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		super.onCreate();
	}
}
