/*
 * Holds one bill document's name, type code, invoice id and a boolean flag, which are set and read
 * only through plain getters and setters. Unlike the other classes in this package, it does not
 * implement Parcelable, so it cannot be written to a Parcel as is.
 */
package com.zalderen.bsca.cem.data.model.response.documentsearch;

public class BillDocument {

    private String documentName;
    private String documentTypeCode;
    private String invoiceId;
    private boolean isFromElastic;

    public String getDocumentName() {
        return documentName;
    }

    public String getDocumentTypeCode() {
        return documentTypeCode;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public boolean isFromElastic() {
        return isFromElastic;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public void setDocumentTypeCode(String documentTypeCode) {
        this.documentTypeCode = documentTypeCode;
    }

    /**
     * The setter is named setFromElastic to pair with the isFromElastic() getter, while the field
     * keeps the "is" prefix.
     */
    public void setFromElastic(boolean fromElastic) {
        isFromElastic = fromElastic;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

}
