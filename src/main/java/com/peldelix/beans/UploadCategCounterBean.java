/*
 * Carries six count values between callers as a plain mutable holder. Every value, including
 * AvailableRecords, is kept as a String. No setter parses, validates or defaults its input, so a
 * null or non-numeric value passes through unchanged, and any arithmetic needs the caller to
 * convert it first.
 */
package com.peldelix.beans;

public class UploadCategCounterBean {
	private String AvailableRecords;
	private String ExpiredCount;
	private String NewCount;
	private String ExtendedCount;
	private String ReIssueCount;
	private String CancelCount;
	
	
	public String getAvailableRecords() {
		return AvailableRecords;
	}
	public void setAvailableRecords(String availableRecords) {
		AvailableRecords = availableRecords;
	}
	public String getExpiredCount() {
		return ExpiredCount;
	}
	public void setExpiredCount(String expiredCount) {
		ExpiredCount = expiredCount;
	}
	public String getNewCount() {
		return NewCount;
	}
	public void setNewCount(String newCount) {
		NewCount = newCount;
	}
	public String getExtendedCount() {
		return ExtendedCount;
	}
	public void setExtendedCount(String extendedCount) {
		ExtendedCount = extendedCount;
	}
	public String getReIssueCount() {
		return ReIssueCount;
	}
	public void setReIssueCount(String reIssueCount) {
		ReIssueCount = reIssueCount;
	}
	public String getCancelCount() {
		return CancelCount;
	}
	public void setCancelCount(String cancelCount) {
		CancelCount = cancelCount;
	}

	
	
}
