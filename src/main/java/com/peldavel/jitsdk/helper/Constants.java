/*
 * Holds one compile-time switch; NetworkStateReceiver logs connectivity changes only when it is
 * true.
 */
package com.peldavel.jitsdk.helper;

public final class Constants {
    public static final boolean DEBUG = false;
}
