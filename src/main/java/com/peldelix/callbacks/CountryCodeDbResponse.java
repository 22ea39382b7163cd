package com.peldelix.callbacks;

/**
 * Result of the local country-code look-up (database.CountryCode): the dialling code, such as
 * "966".
 */
public interface CountryCodeDbResponse {
    void onCountryCodeResponse(String code);
}
