/*
 * Holds one language entry read from a response: its id, short form, flag, display name, a
 * selection marker, and a result code with description. Each field has a plain getter and setter,
 * except the selection marker, which is stored as an int and read back as a boolean.
 */
package com.peldelix.response;

public class ContentLanguage {
	
	private int intLanguageId;
	private String strLanguageShortForm;
	private String strLanguageFlag;
	private String strLanguage;
	private int IsSelected;
	/**
	 * Starts at 899 and keeps that value unless the payload or setResult supplies another.
	 */
	private int Result = 899;
	private String Description;
	
	public int getIntLanguageId() {
		return intLanguageId;
	}
	public void setIntLanguageId(int intLanguageId) {
		this.intLanguageId = intLanguageId;
	}
	public String getStrLanguageShortForm() {
		return strLanguageShortForm;
	}
	public void setStrLanguageShortForm(String strLanguageShortForm) {
		this.strLanguageShortForm = strLanguageShortForm;
	}
	public String getStrLanguageFlag() {
		return strLanguageFlag;
	}
	public void setStrLanguageFlag(String strLanguageFlag) {
		this.strLanguageFlag = strLanguageFlag;
	}
	public String getStrLanguage() {
		return strLanguage;
	}
	public void setStrLanguage(String strLanguage) {
		this.strLanguage = strLanguage;
	}
	/**
	 * True only when the stored marker is exactly 1, so 0, 2 and -1 all read as false.
	 */
	public boolean isSelected() {
		return IsSelected == 1;
	}
	public void setIsSelected(int isSelected) {
		IsSelected = isSelected;
	}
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
