/*
 * Holds one payment transaction row as package-private fields with plain accessors: an id, a
 * numeric status and a separate text status, a date, an amount, a payment type and an invoice.
 */
package com.peldelix.beans;

public class MyTransactionsBean {
    int intTransactionId;
    /**
     * intStatus and Status are independent fields; setting one does not update the other.
     */
    int intStatus;
    String dtTransactionDate;
    /**
     * The amount is stored as a String, so callers must parse it before any arithmetic, and no
     * numeric format is enforced here.
     */
    String decAmount;
    String PaymentType;
    String Invoice;
    String Status;

    public String getStatus() {
        return Status;
    }
    public void setStatus(String status) {
        this.Status = status;
    }
    public int getIntTransactionId() {
        return intTransactionId;
    }
    public void setIntTransactionId(int intTransactionId) {
        this.intTransactionId = intTransactionId;
    }
    public int getIntStatus() {
        return intStatus;
    }
    public void setIntStatus(int intStatus) {
        this.intStatus = intStatus;
    }
    public String getDtTransactionDate() {
        return dtTransactionDate;
    }
    public void setDtTransactionDate(String dtTransactionDate) {
        this.dtTransactionDate = dtTransactionDate;
    }
    public String getDecAmount() {
        return decAmount;
    }
    public void setDecAmount(String decAmount) {
        this.decAmount = decAmount;
    }
    public String getPaymentType() {
        return PaymentType;
    }
    public void setPaymentType(String paymentType) {
        PaymentType = paymentType;
    }
    public String getInvoice() {
        return Invoice;
    }
    public void setInvoice(String invoice) {
        this.Invoice = invoice;
    }
}
