/*
 * Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult (not served
 * by a registry the build can use): the result code the app compares with.
 */
package com.google.android.gms.common;

public class ConnectionResult {

	public static final int SUCCESS = 0;
}
