/*
 * The same success and failure split as ApiListener, for answers that are an ApiResponseDic.
 */
package com.peldavel.jitsdk;

import com.peldavel.jitsdk.helper.ApiResponseDic;

public interface ApiListenerDic {
    void OnSuccess(ApiResponseDic response);

    void OnFailure(ApiResponseDic response);
}
