package com.peldelix.database;

/**
 * A country of the dialling-code table (assets/countries.txt).
 */
public class Country {

	/**
	 * ISO 3166-1 alpha-2 code, e.g. "SA"
	 */
	private String iso;
	/**
	 * dialling code without "+", e.g. "966"
	 */
	private String code;
	/**
	 * English name
	 */
	private String name;

	public Country(String iso, String code, String name) {
		this.iso = iso;
		this.code = code;
		this.name = name;
	}

	public String getIso() {
		return iso;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
}
