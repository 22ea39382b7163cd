/*
 * Carries the result code and description returned for a language update. Result is 0 until it is
 * set.
 */
package com.peldelix.response;

public class UpdateLanguage {
	
	private int Result;
	private String Description;
	
	
	public int getResult() {
		return Result;
	}
	public void setResult(int result) {
		Result = result;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	
	
	
}
