/*
 * Holds one notification as eight String fields and one int. Setters store their argument
 * unchecked, and getters return it unchanged.
 */
package com.peldelix.beans;

public class UserNotificationsBean {

	private String strType;
	/**
	 * Despite its int prefix, intRecordId holds a String, so a record id here is text and must be
	 * parsed before numeric use, unlike intNotificationId.
	 */
	private String intRecordId;
	private String strMessage;
	private String dtSendOn;
	/**
	 * intNotificationId defaults to 0 until setIntNotificationId is called.
	 */
	private int intNotificationId;
	private String sectorNameEn;
	/**
	 * blnRead is text, so the values that mean read or unread are left to the caller.
	 */
	private String blnRead;
	private String Logo;
	private String IadsActive;


	public String getStrType() {
		return strType;
	}
	public void setStrType(String strType) {
		this.strType = strType;
	}
	public String getIntRecordId() {
		return intRecordId;
	}
	public void setIntRecordId(String intRecordId) {
		this.intRecordId = intRecordId;
	}
	public String getStrMessage() {
		return strMessage;
	}
	public void setStrMessage(String strMessage) {
		this.strMessage = strMessage;
	}
	public String getDtSendOn() {
		return dtSendOn;
	}
	public void setDtSendOn(String dtSendOn) {
		this.dtSendOn = dtSendOn;
	}
	public int getIntNotificationId() {
		return intNotificationId;
	}
	public void setIntNotificationId(int intNotificationId) {
		this.intNotificationId = intNotificationId;
	}
	public String getSectorNameEn() {
		return sectorNameEn;
	}
	public void setSectorNameEn(String sectorNameEn) {
		this.sectorNameEn = sectorNameEn;
	}
	public String getBlnRead() {
		return blnRead;
	}
	public void setBlnRead(String blnRead) {
		this.blnRead = blnRead;
	}
	public String getLogo() {
		return Logo;
	}
	public void setLogo(String logo) {
		Logo = logo;
	}
	public String getIadsActive() {
		return IadsActive;
	}
	public void setIadsActive(String iadsActive) {
		IadsActive = iadsActive;
	}
	
	

}
