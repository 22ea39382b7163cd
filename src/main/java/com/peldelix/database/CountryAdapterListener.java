package com.peldelix.database;

/**
 * Told when the user picks a country in the country-code list.
 */
public interface CountryAdapterListener {
	void onSelectCountry(Country country);
}
