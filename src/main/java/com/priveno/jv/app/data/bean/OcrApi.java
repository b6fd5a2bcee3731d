/*
 * Holds an OCR app code and service URL as strings; the getters return them as stored, or null
 * when unset.
 */
package com.priveno.jv.app.data.bean;

public class OcrApi {
    private String ocrAppCode;
    private String ocrUrl;

    public String getOcrAppCode() {
        return ocrAppCode;
    }

    public void setOcrAppCode(String ocrAppCode) {
        this.ocrAppCode = ocrAppCode;
    }

    public String getOcrUrl() {
        return ocrUrl;
    }

    public void setOcrUrl(String ocrUrl) {
        this.ocrUrl = ocrUrl;
    }
}
