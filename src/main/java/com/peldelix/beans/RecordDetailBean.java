/*
 * Holds the full detail of one record as String properties. These cover ids, record number and
 * type, category, country, city, advertiser, status, document fees and location, dates, long and
 * short descriptions, contact details, sharing text, language, a comment flag, an image URL, an
 * active flag, and sector and subsector ids with their names. Every value, including ids, fees,
 * dates and flags, is kept exactly as set, so nothing is parsed, range-checked or defaulted, and
 * unset properties read null. Many texts come in English and Arabic variants that are set and read
 * independently.
 */
package com.peldelix.beans;

public class RecordDetailBean {
    /**
     * The numeric id is kept as a String. Compare it with equals, not ==, and parse it before
     * numeric use; Integer.parseInt throws NumberFormatException if the text is not a valid
     * integer.
     */
    private String intRecordId;
    private String strRecordNo;
    private String strRecordType;
    /**
     * This is the Arabic counterpart of strRecordType; the bean does not derive one from the
     * other.
     */
    private String strRecordTypeAr;
    private String intCategoryId;
    /**
     * A second category id is stored alongside intCategoryId with its own accessors. The two are
     * not linked, so setting one leaves the other unchanged.
     */
    private String intCategoryId1;
    private String strCategoryNameEn;
    private String intCountryId;
    private String strCountryNameEn;
    private String intCityId;
    private String strCityNameEn;
    private String intAdvertiserId;
    private String strAdvertiserNameEn;
    private String strAdvertiserLogo;
    /**
     * Status is a String here, unlike the int status in MyFavoritesBean, so values copied between
     * the two beans need conversion.
     */
    private String intRecordStatus;
    /**
     * The fee amount is kept as text in whatever format the setter received; any arithmetic needs
     * parsing first.
     */
    private String decDocumentFees;
    private String strDocumentLocation;
    private String strDocumentLocationAr;
    /**
     * The added, opening and closing dates are three separate Strings with no ordering check, so
     * an opening date after the closing date is accepted as is.
     */
    private String dtAddedDate;
    private String dtRecordOpeningDate;
    private String dtClosingDate;
    private String strDescription;
    private String strDescriptionAr;
    private String strShortDescription;
    private String strShortDescriptionAr;
    /**
     * Contact fields are free text; none is validated as a phone number or an email address.
     */
    private String strTelephone;
    private String strFax;
    private String strEmail;
    private String strMobile;
    /**
     * The English and Arabic sharing texts are independent, and neither falls back to the other
     * when null.
     */
    private String strSharingTextEn;
    private String strSharingTextAr;
    /**
     * The language id is stored, but nothing in this class uses it to choose between the English
     * and Arabic fields.
     */
    private String intLanguageId;
    /**
     * The comment flag is a String, not a boolean, so a test must compare its text rather than
     * rely on true or false.
     */
    private String blnComments;
    private String strAdsOriginalImageUrl;
	private String IadsActive;
	/**
	 * The sector and subsector ids sit beside SelectedSectorName and SelectedSubSectorName. The
	 * names are set separately and are not looked up from the ids.
	 */
	private String intSectorId;
	private String intSubSectorId;
	/**
	 * These are capitalized fields. Their setters qualify the assignment with this., while
	 * setIadsActive assigns the capitalized IadsActive bare; both reach the field because each
	 * parameter name differs in case.
	 */
	private String SelectedSectorName;
	private String SelectedSubSectorName;

	public String getSelectedSubSectorName() {
		return SelectedSubSectorName;
	}

	public void setSelectedSubSectorName(String selectedSubSectorName) {
		this.SelectedSubSectorName = selectedSubSectorName;
	}

	public String getSelectedSectorName() {
		return SelectedSectorName;
	}

	public void setSelectedSectorName(String selectedSectorName) {
		this.SelectedSectorName = selectedSectorName;
	}


    /**
     * @return the strAdsOriginalImageUrl
     */
    public String getStrAdsOriginalImageUrl()
    {
        return strAdsOriginalImageUrl;
    }
    /**
     * @param strAdsOriginalImageUrl the strAdsOriginalImageUrl to set
     */
    public void setStrAdsOriginalImageUrl(String strAdsOriginalImageUrl)
    {
        this.strAdsOriginalImageUrl = strAdsOriginalImageUrl;
    }
    /**
     * Returns the id text exactly as set, or null if it was never set.
     */
    public String getIntRecordId() {
        return intRecordId;
    }
    public void setIntRecordId(String intRecordId) {
        this.intRecordId = intRecordId;
    }
    public String getIntCategoryId() {
        return intCategoryId;
    }
    public void setIntCategoryId(String intCategoryId) {
        this.intCategoryId = intCategoryId;
    }
    public String getStrCategoryNameEn() {
        return strCategoryNameEn;
    }
    public void setStrCategoryNameEn(String strCategoryNameEn) {
        this.strCategoryNameEn = strCategoryNameEn;
    }
    public String getIntCountryId() {
        return intCountryId;
    }
    public void setIntCountryId(String intCountryId) {
        this.intCountryId = intCountryId;
    }
    public String getStrCountryNameEn() {
        return strCountryNameEn;
    }
    public void setStrCountryNameEn(String strCountryNameEn) {
        this.strCountryNameEn = strCountryNameEn;
    }
    public String getIntCityId() {
        return intCityId;
    }
    public void setIntCityId(String intCityId) {
        this.intCityId = intCityId;
    }
    public String getStrCityNameEn() {
        return strCityNameEn;
    }
    public void setStrCityNameEn(String strCityNameEn) {
        this.strCityNameEn = strCityNameEn;
    }
    public String getStrRecordNo() {
        return strRecordNo;
    }
    public void setStrRecordNo(String strRecordNo) {
        this.strRecordNo = strRecordNo;
    }
    public String getStrRecordType() {
        return strRecordType;
    }
    public void setStrRecordType(String strRecordType) {
        this.strRecordType = strRecordType;
    }
    public String getStrRecordTypeAr() {
        return strRecordTypeAr;
    }
    public void setStrRecordTypeAr(String strRecordTypeAr) {
        this.strRecordTypeAr = strRecordTypeAr;
    }

    public String getIntAdvertiserId() {
        return intAdvertiserId;
    }
    public void setIntAdvertiserId(String intAdvertiserId) {
        this.intAdvertiserId = intAdvertiserId;
    }
    public String getStrAdvertiserNameEn() {
        return strAdvertiserNameEn;
    }
    public void setStrAdvertiserNameEn(String strAdvertiserNameEn) {
        this.strAdvertiserNameEn = strAdvertiserNameEn;
    }
    public String getStrAdvertiserLogo() {
        return strAdvertiserLogo;
    }
    public void setStrAdvertiserLogo(String strAdvertiserLogo) {
        this.strAdvertiserLogo = strAdvertiserLogo;
    }
    public String getIntRecordStatus() {
        return intRecordStatus;
    }
    public void setIntRecordStatus(String intRecordStatus) {
        this.intRecordStatus = intRecordStatus;
    }
    public String getDecDocumentFees() {
        return decDocumentFees;
    }
    public void setDecDocumentFees(String decDocumentFees) {
        this.decDocumentFees = decDocumentFees;
    }

    public String getStrDocumentLocation() {
        return strDocumentLocation;
    }
    public void setStrDocumentLocation(String strDocumentLocation) {
        this.strDocumentLocation = strDocumentLocation;
    }
    public String getStrDocumentLocationAr() {
        return strDocumentLocationAr;
    }
    public void setStrDocumentLocationAr(String strDocumentLocationAr) {
        this.strDocumentLocationAr = strDocumentLocationAr;
    }
    public String getDtAddedDate() {
        return dtAddedDate;
    }
    public void setDtAddedDate(String dtAddedDate) {
        this.dtAddedDate = dtAddedDate;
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
    public String getStrDescription() {
        return strDescription;
    }
    public void setStrDescription(String strDescription) {
        this.strDescription = strDescription;
    }
    public String getStrDescriptionAr() {
        return strDescriptionAr;
    }
    public void setStrDescriptionAr(String strDescriptionAr) {
        this.strDescriptionAr = strDescriptionAr;
    }
    public String getStrShortDescription() {
        return strShortDescription;
    }
    public void setStrShortDescription(String strShortDescription) {
        this.strShortDescription = strShortDescription;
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
    public String getIntLanguageId() {
        return intLanguageId;
    }
    public void setIntLanguageId(String intLanguageId) {
        this.intLanguageId = intLanguageId;
    }
    public String getBlnComments() {
        return blnComments;
    }
    public void setBlnComments(String blnComments) {
        this.blnComments = blnComments;
    }

    /**
     * These accessors read and write only intCategoryId1, never intCategoryId.
     */
    public String getIntCategoryId1() {
        return intCategoryId1;
    }

    public void setIntCategoryId1(String intCategoryId1) {
        this.intCategoryId1 = intCategoryId1;
    }

    public String getIntSectorId() {
        return intSectorId;
    }

    public void setIntSectorId(String intSectorId) {
        this.intSectorId = intSectorId;
    }

    public String getIntSubSectorId() {
        return intSubSectorId;
    }

    public void setIntSubSectorId(String intSubSectorId) {
        this.intSubSectorId = intSubSectorId;
    }

    /**
     * The active flag is kept as a String, matching the IadsActive property of the other beans in
     * this package, so it copies across without conversion.
     */
    public String getIadsActive() {
        return IadsActive;
    }

    public void setIadsActive(String iadsActive) {
        IadsActive = iadsActive;
    }

}
