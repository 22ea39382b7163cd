/*
 * Holds one summary row, mixing String fields for text, dates, flags and cost with int fields for
 * ids, counts and status. Setters store what they get with no checks, and getters return it
 * unchanged. The int fields default to 0, so an object whose setters were never called reports 0
 * for ids, totals and status. That default reads the same as a real zero.
 */
package com.peldelix.beans;

public class UploadSummaryBean { 

	/**
	 * Cost is stored as text exactly as given; nothing here parses it, so a caller computing with
	 * it must convert it first.
	 */
	private String strCost;
	private String strDescription;
	private String strDuration;
	private int intParticipants;
	/**
	 * Row is an int set only through setRow and is not derived from any other field here.
	 */
	private int Row;
	private int intRecordId;
	private int intContractId;
	private String strAdvertiserNameEn;
	private String strAdvertiserLogo;
	private String strShortDescription;
	private String dtAddedDate;
	/**
	 * Both totals are plain ints fed by their setters; this class never increments them, so they
	 * hold only the last value set.
	 */
	private int TotalComments;
	private int TotalFavorites;
	private int intRecordStatus;
	private String dtWinningDate;
	private String strWinner;
	/**
	 * blnActive and IadsActive are Strings rather than booleans, so any text is accepted and the
	 * meaning of each value is up to the caller.
	 */
	private String blnActive;
	private String IadsActive;
	/**
	 * The capital S in StrContractCopy does not change the JavaBean property name, which
	 * Introspector derives from getStrContractCopy as strContractCopy.
	 */
	private String StrContractCopy;

	public String getStrContractCopy() {
		return StrContractCopy;
	}

	public void setStrContractCopy(String strContractCopy) {
		StrContractCopy = strContractCopy;
	}

	public String getBlnActive() {
		return blnActive;
	}

	public void setBlnActive(String blnActive) {
		this.blnActive = blnActive;
	}

	public String getStrWinner() {
		return strWinner;
	}

	public void setStrWinner(String strWinner) {
		this.strWinner = strWinner;
	}

	public String getIadsActive() {
		return IadsActive;
	}

	public void setIadsActive(String iadsActive) {
		IadsActive = iadsActive;
	}

	public String getStrDuration() {
		return strDuration;
	}

	public void setStrDuration(String strDuration) {
		this.strDuration = strDuration;
	}

	public String getStrDescription() {
		return strDescription;
	}

	public void setStrDescription(String strDescription) {
		this.strDescription = strDescription;
	}

	public String getStrCost() {
		return strCost;
	}

	public void setStrCost(String strCost) {
		this.strCost = strCost;
	}

	public int getIntParticipants() {
		return intParticipants;
	}

	public void setIntParticipants(int intParticipants) {
		this.intParticipants = intParticipants;
	}

	public int getRow() {
		return Row;
	}

	public void setRow(int row) {
		Row = row;
	}

	public int getIntRecordId() {
		return intRecordId;
	}

	public void setIntRecordId(int intRecordId) {
		this.intRecordId = intRecordId;
	}

	public int getIntContractId() {
		return intContractId;
	}

	public void setIntContractId(int intContractId) {
		this.intContractId = intContractId;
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

	public String getStrShortDescription() {
		return strShortDescription;
	}

	public void setStrShortDescription(String strShortDescription) {
		this.strShortDescription = strShortDescription;
	}

	public String getDtAddedDate() {
		return dtAddedDate;
	}

	public void setDtAddedDate(String dtAddedDate) {
		this.dtAddedDate = dtAddedDate;
	}

	public int getTotalComments() {
		return TotalComments;
	}

	public void setTotalComments(int totalComments) {
		TotalComments = totalComments;
	}

	public int getIntRecordStatus() {
		return intRecordStatus;
	}

	public void setIntRecordStatus(int intRecordStatus) {
		this.intRecordStatus = intRecordStatus;
	}

	public String getDtWinningDate() {
		return dtWinningDate;
	}

	public void setDtWinningDate(String dtWinningDate) {
		this.dtWinningDate = dtWinningDate;
	}

	public int getTotalFavorites() {
		return TotalFavorites;
	}

	public void setTotalFavorites(int totalFavorites) {
		TotalFavorites = totalFavorites;
	}

}
