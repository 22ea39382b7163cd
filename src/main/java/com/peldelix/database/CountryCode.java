package com.peldelix.database;

import android.content.Context;
import android.util.Log;

import com.peldelix.callbacks.CountryCodeDbResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Looks up the dialling code of a country on its own thread, from the table shipped in
 * assets/countries.txt (one country a line: ISO code;dialling code;name; "#" starts a comment).
 * <br>
 * The answer always comes: an unknown or empty ISO code gets the default code of the app,
 * {@link #DEFAULT_CODE} (Saudi Arabia).
 */
public class CountryCode extends Thread {

	public static final String COUNTRIES_FILE = "countries.txt";
	public static final String DEFAULT_CODE = "966";

	private Context context;
	private CountryCodeDbResponse response;
	private String isoCode;

	/**
	 * @param context
	 *            any context, only its assets are read
	 * @param response
	 *            receives the dialling code, on this thread
	 * @param isoCode
	 *            ISO 3166-1 alpha-2 code, e.g. "SA"; may be empty
	 */
	public CountryCode(Context context, CountryCodeDbResponse response, String isoCode) {
		this.context = context.getApplicationContext();
		this.response = response;
		this.isoCode = isoCode;
	}

	@Override
	public void run() {
		String code = DEFAULT_CODE;
		for (Country country : readCountries(context)) {
			if (country.getIso().equalsIgnoreCase(isoCode)) {
				code = country.getCode();
				break;
			}
		}
		response.onCountryCodeResponse(code);
	}

	/**
	 * @return the countries of the table in file order; empty if it cannot be read
	 */
	static List<Country> readCountries(Context context) {
		List<Country> countries = new ArrayList<>();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(context.getAssets().open(COUNTRIES_FILE), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] fields = line.split(";");
				if (line.startsWith("#") || fields.length < 3) {
					continue;
				}
				countries.add(new Country(fields[0].trim(), fields[1].trim(), fields[2].trim()));
			}
		} catch (IOException e) {
			Log.e("CountryCode", "cannot read " + COUNTRIES_FILE, e);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException ignored) {
				}
			}
		}
		return countries;
	}
}
