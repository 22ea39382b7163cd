package com.peldelix.callbacks;

/**
 * Results of UploadContractFileCall (the file upload page) and UploadContractCall (the contract's
 * details).
 */
public interface UploadContractCallback {
    void onGetFileUploadURLCallback(String url);

    void OnSuccessOfUploadcallback(String description);

    void OnFailureOfUploadcallback(String description);

    void onError(String message);
}
