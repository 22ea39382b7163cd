/*
 * Holds one record's editable data as thirty-two String fields covering ids, status, contact
 * details, dates, image data and paired En and Ar texts. The fields are exposed both directly and
 * through getters and setters. No accessor copies, trims or checks its argument, so any value,
 * including null or an empty string, is stored and returned as given. A value written straight to
 * a field is seen through its getter at once. Nothing ties the fields together, so setting an En
 * text leaves its Ar partner unchanged.
 */
package com.peldelix.beans;

public class UploadRecordBean {

	/**
	 * Every field is public, so code may bypass the accessors entirely; any check added to a
	 * setter will not run for direct field writes.
	 */
	public String  strRecordId;
	public String  strSessionId;
	public String  strToken;
	public String  strCategoryId;
	public String  strCountryId;
	public String  strCityId;
	public String  strSectorId;
	public String  strSubSectorId;
	public String  strRecordStatus;
	public String  strRecordNo;
	/**
	 * The En and Ar fields in this pair and the others are independent slots, so a caller that
	 * wants both languages set must call both setters.
	 */
	public String  strRecordTypeEn;
	public String  strRecordTypeAr;
	public String  strAdvertiserId;
	/**
	 * Fees are held as text, so separators or currency marks are kept exactly as supplied, and any
	 * sum must parse the value first.
	 */
	public String  strDocumentFees;
	public String  strDocumentLocationEn;
	public String  strDocumentLocationAr;
	/**
	 * Both date fields are plain Strings with no format imposed, so ordering or comparing them
	 * needs an agreed format and parsing by the caller.
	 */
	public String  dtRecordOpeningDate;
	public String  dtClosingDate;
	public String  strDescriptionEn;
	public String  strDescriptionAr;
	public String  strShortDescriptionEn;
	public String  strShortDescriptionAr;
	public String  strTelephone;
	public String  strFax;
	public String  strEmail;
	public String  strMobile;
	public String  strSharingTextEn;
	public String  strSharingTextAr;
	public String  strLanguageId;
	/**
	 * Image data is kept as one String in whatever encoding the caller uses; the bean neither
	 * decodes it nor limits its size.
	 */
	public String  strOriginalImageData;
	/**
	 * IsCommentsOn is a String rather than a boolean, so any text is accepted and the caller
	 * decides which values mean on.
	 */
	public String  IsCommentsOn;
	/**
	 * recordType is a separate field from strRecordTypeEn and strRecordTypeAr, and writing one
	 * never updates the others.
	 */
	public String  recordType;
	
	
	public String getStrRecordId() {
		return strRecordId;
	}
	public void setStrRecordId(String strRecordId) {
		this.strRecordId = strRecordId;
	}
	public String getStrRecordStatus() {
		return strRecordStatus;
	}
	public void setStrRecordStatus(String strRecordStatus) {
		this.strRecordStatus = strRecordStatus;
	}
	/**
	 * The lowercase r in getrecordType and setrecordType still gives the JavaBean property name
	 * recordType, because Introspector leaves an already lowercase first letter unchanged.
	 */
	public String getrecordType() {
		return recordType;
	}
	public String getStrToken() {
		return strToken;
	}
	public void setStrToken(String strToken) {
		this.strToken = strToken;
	}
	public String getStrSessionId() {
		return strSessionId;
	}
	public void setStrSessionId(String strSessionId) {
		this.strSessionId = strSessionId;
	}
	public String getStrCategoryId() {
		return strCategoryId;
	}
	public void setStrCategoryId(String strCategoryId) {
		this.strCategoryId = strCategoryId;
	}
	public String getStrCountryId() {
		return strCountryId;
	}
	public void setStrCountryId(String strCountryId) {
		this.strCountryId = strCountryId;
	}
	public String getStrCityId() {
		return strCityId;
	}
	public void setStrCityId(String strCityId) {
		this.strCityId = strCityId;
	}
	public String getStrSectorId() {
		return strSectorId;
	}
	public void setStrSectorId(String strSectorId) {
		this.strSectorId = strSectorId;
	}
	public String getStrSubSectorId() {
		return strSubSectorId;
	}
	public void setStrSubSectorId(String strSubSectorId) {
		this.strSubSectorId = strSubSectorId;
	}
	public String getStrRecordNo() {
		return strRecordNo;
	}
	public void setStrRecordNo(String strRecordNo) {
		this.strRecordNo = strRecordNo;
	}
	public String getStrRecordTypeEn() {
		return strRecordTypeEn;
	}
	public void setStrRecordTypeEn(String strRecordTypeEn) {
		this.strRecordTypeEn = strRecordTypeEn;
	}
	public String getStrRecordTypeAr() {
		return strRecordTypeAr;
	}
	public void setStrRecordTypeAr(String strRecordTypeAr) {
		this.strRecordTypeAr = strRecordTypeAr;
	}
	public String getStrAdvertiserId() {
		return strAdvertiserId;
	}
	public void setStrAdvertiserId(String strAdvertiserId) {
		this.strAdvertiserId = strAdvertiserId;
	}
	public String getStrDocumentFees() {
		return strDocumentFees;
	}
	public void setStrDocumentFees(String strDocumentFees) {
		this.strDocumentFees = strDocumentFees;
	}
	public String getStrDocumentLocationEn() {
		return strDocumentLocationEn;
	}
	public void setStrDocumentLocationEn(String strDocumentLocationEn) {
		this.strDocumentLocationEn = strDocumentLocationEn;
	}
	public String getStrDocumentLocationAr() {
		return strDocumentLocationAr;
	}
	public void setStrDocumentLocationAr(String strDocumentLocationAr) {
		this.strDocumentLocationAr = strDocumentLocationAr;
	}
	public String getDtRecordOpeningDate() {
		return dtRecordOpeningDate;
	}
	public void setDtRecordOpeningDate(String dtRecordOpeningDate) {
		this.dtRecordOpeningDate = dtRecordOpeningDate;
	}
	public String getDtClosingDate() {
		return dtClosingDate;
	}
	public void setDtClosingDate(String dtClosingDate) {
		this.dtClosingDate = dtClosingDate;
	}
	public String getStrDescriptionEn() {
		return strDescriptionEn;
	}
	public void setStrDescriptionEn(String strDescriptionEn) {
		this.strDescriptionEn = strDescriptionEn;
	}
	public String getStrDescriptionAr() {
		return strDescriptionAr;
	}
	public void setStrDescriptionAr(String strDescriptionAr) {
		this.strDescriptionAr = strDescriptionAr;
	}
	public String getStrShortDescriptionEn() {
		return strShortDescriptionEn;
	}
	public void setStrShortDescriptionEn(String strShortDescriptionEn) {
		this.strShortDescriptionEn = strShortDescriptionEn;
	}
	public String getStrShortDescriptionAr() {
		return strShortDescriptionAr;
	}
	public void setStrShortDescriptionAr(String strShortDescriptionAr) {
		this.strShortDescriptionAr = strShortDescriptionAr;
	}
	public String getStrTelephone() {
		return strTelephone;
	}
	public void setStrTelephone(String strTelephone) {
		this.strTelephone = strTelephone;
	}
	public String getStrFax() {
		return strFax;
	}
	public void setStrFax(String strFax) {
		this.strFax = strFax;
	}
	public String getStrEmail() {
		return strEmail;
	}
	public void setStrEmail(String strEmail) {
		this.strEmail = strEmail;
	}
	public String getStrMobile() {
		return strMobile;
	}
	public void setStrMobile(String strMobile) {
		this.strMobile = strMobile;
	}
	public String getStrSharingTextEn() {
		return strSharingTextEn;
	}
	public void setStrSharingTextEn(String strSharingTextEn) {
		this.strSharingTextEn = strSharingTextEn;
	}
	public String getStrSharingTextAr() {
		return strSharingTextAr;
	}
	public void setStrSharingTextAr(String strSharingTextAr) {
		this.strSharingTextAr = strSharingTextAr;
	}
	public String getStrLanguageId() {
		return strLanguageId;
	}
	public void setStrLanguageId(String strLanguageId) {
		this.strLanguageId = strLanguageId;
	}
	public String getStrOriginalImageData() {
		return strOriginalImageData;
	}
	public void setStrOriginalImageData(String strOriginalImageData) {
		this.strOriginalImageData = strOriginalImageData;
	}
	public String getIsCommentsOn() {
		return IsCommentsOn;
	}
	public void setIsCommentsOn(String isCommentsOn) {
		// The field name differs from the parameter only in the case of its first letter, so the
		// assignment needs no this qualifier.
		IsCommentsOn = isCommentsOn;
	}
	public void setrecordType(String recordType) {
		this.recordType = recordType;
	}

	
}
