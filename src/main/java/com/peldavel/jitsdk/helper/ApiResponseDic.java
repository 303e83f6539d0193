/*
 * Holds an API reply like ApiResponse, but with the result as a map of names to values.
 */
package com.peldavel.jitsdk.helper;

import java.util.HashMap;

public class ApiResponseDic {
    public Double ErrorCode = -1d;
    public HashMap<String, Object> Result;
    public String Message;

    public ApiResponseDic(Double errorCode, HashMap<String, Object> result, String message) {
        ErrorCode = errorCode;
        Result = result;
        Message = message;
    }
}
