/*
 * Receives a JitSDK ApiResponse: OnSuccess for ErrorCode 0, OnFailure otherwise.
 */
package com.peldavel.jitsdk;

import com.peldavel.jitsdk.helper.ApiResponse;

public interface ApiListener {
    void OnSuccess(ApiResponse response);

    void OnFailure(ApiResponse response);
}
