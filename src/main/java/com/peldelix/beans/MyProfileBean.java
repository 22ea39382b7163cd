/*
 * Carries one user's profile as mutable properties: identity and contact details, nationality,
 * country and city ids with English and Arabic names, company, job title, image URL, a gender code
 * and an active flag. Each setter stores its argument unchanged and each getter returns it, so
 * unset ints read 0 and unset Strings read null. The class is Serializable, so instances can be
 * written with Java serialization and read back as long as the field layout stays compatible.
 */
package com.peldelix.beans;

import java.io.Serializable;

/**
 * This suppresses the warning about a missing serialVersionUID. With no explicit ID the JVM
 * derives one from the class shape, so adding, removing or retyping a field makes copies
 * serialized earlier fail to deserialize.
 */
@SuppressWarnings("serial")
public class MyProfileBean implements Serializable
{

    /**
     * Fields are package-private, so other classes in com.peldelix.beans can read and write them
     * without the accessors.
     */
    int intUserId;
    String strFirstName;
    String strLastName;
    String strEmail;
    String strMobileNumber;
    /**
     * The country code is a String kept apart from the numeric intCountryId; the bean does not
     * keep the two consistent.
     */
    String strCountryCode;
    int intNationalityId;
    int intCountryId;
    int intCityId;
    String strCompanyName;

    String strNationality;
    String strJobTitle;
    String strImageUrl;
    /**
     * Gender is a bare int code with no range check; it reads 0 until set.
     */
    int intGender;
    /**
     * City and country names come in English and Arabic pairs beside their ids. Each one is set on
     * its own, so one language can be null while the other is filled.
     */
    String strCityNameEn;
    String strCityNameAr;
    String strCountryNameEn;
    String strCountryNameAr;

    public String getStrCountryCode() {
        return strCountryCode;
    }

    public void setStrCountryCode(String strCountryCode) {
        this.strCountryCode = strCountryCode;
    }

    public int getIntNationalityId() {
        return intNationalityId;
    }

    public void setIntNationalityId(int intNationalityId) {
        this.intNationalityId = intNationalityId;
    }

    public int getIntCityId() {
        return intCityId;
    }

    public void setIntCityId(int intCityId) {
        this.intCityId = intCityId;
    }

    public int getIntCountryId() {
        return intCountryId;
    }

    public void setIntCountryId(int intCountryId) {
        this.intCountryId = intCountryId;
    }

    public int getIntUserId() {
        return intUserId;
    }

    public void setIntUserId(int intUserId) {
        this.intUserId = intUserId;
    }

    public int getIntGender() {
        return intGender;
    }

    public void setIntGender(int intGender) {
        this.intGender = intGender;
    }

    public String getStrFirstName() {
        return strFirstName;
    }

    public void setStrFirstName(String strFirstName) {
        this.strFirstName = strFirstName;
    }

    public String getStrLastName() {
        return strLastName;
    }

    public void setStrLastName(String strLastName) {
        this.strLastName = strLastName;
    }

    public String getStrEmail() {
        return strEmail;
    }

    public void setStrEmail(String strEmail) {
        this.strEmail = strEmail;
    }

    public String getStrMobileNumber() {
        return strMobileNumber;
    }

    public void setStrMobileNumber(String strMobileNumber) {
        this.strMobileNumber = strMobileNumber;
    }

    public String getStrCompanyName() {
        return strCompanyName;
    }

    public void setStrCompanyName(String strCompanyName) {
        this.strCompanyName = strCompanyName;
    }

    public String getStrNationality() {
        return strNationality;
    }

    public void setStrNationality(String strNationality) {
        this.strNationality = strNationality;
    }

    public String getStrJobTitle() {
        return strJobTitle;
    }

    public void setStrJobTitle(String strJobTitle) {
        this.strJobTitle = strJobTitle;
    }

    public String getStrImageUrl() {
        return strImageUrl;
    }

    public void setStrImageUrl(String strImageUrl) {
        this.strImageUrl = strImageUrl;
    }

    public String getStrCityNameEn() {
        return strCityNameEn;
    }

    public void setStrCityNameEn(String strCityNameEn) {
        this.strCityNameEn = strCityNameEn;
    }

    public String getStrCityNameAr() {
        return strCityNameAr;
    }

    public void setStrCityNameAr(String strCityNameAr) {
        this.strCityNameAr = strCityNameAr;
    }

    public String getStrCountryNameEn() {
        return strCountryNameEn;
    }

    public void setStrCountryNameEn(String strCountryNameEn) {
        this.strCountryNameEn = strCountryNameEn;
    }

    public String getStrCountryNameAr() {
        return strCountryNameAr;
    }

    public void setStrCountryNameAr(String strCountryNameAr) {
        this.strCountryNameAr = strCountryNameAr;
    }

    /**
     * This is declared after the accessors but is still a package-private String field.
     * setIadsActive assigns it without this. because the parameter name differs from the field in
     * case.
     */
    String IadsActive;

    public String getIadsActive() {
        return IadsActive;
    }

    public void setIadsActive(String iadsActive) {
        IadsActive = iadsActive;
    }
}
