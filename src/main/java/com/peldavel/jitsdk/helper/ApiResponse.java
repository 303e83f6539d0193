/*
 * Holds an API reply as a numeric error code, a string result and a message.
 */
package com.peldavel.jitsdk.helper;

public class ApiResponse {
    public Double ErrorCode = -1d;
    public String Result;
    public String Message;

    public ApiResponse(Double errorCode,  String result, String message) {
        ErrorCode = errorCode;
        Result = result;
        Message = message;
    }
}
