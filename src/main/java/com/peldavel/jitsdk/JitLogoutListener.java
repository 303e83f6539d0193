package com.peldavel.jitsdk;

/**
 * The host's callback for a logout done inside the SDK.
 */
public interface JitLogoutListener {
    void OnSuccess(boolean error);
}
