/*
 * Pairs a transaction id with a URL string; the id reads 0 and the URL reads null until set, and
 * neither is validated.
 */
package com.peldelix.beans;

public class PaymentURLBean {

	private int IntTransactionId;
	private String StrUrl;
	public int getIntTransactionId() {
		return IntTransactionId;
	}
	public void setIntTransactionId(int intTransactionId) {
		IntTransactionId = intTransactionId;
	}
	public String getStrUrl() {
		return StrUrl;
	}
	public void setStrUrl(String strUrl) {
		StrUrl = strUrl;
	}
}
