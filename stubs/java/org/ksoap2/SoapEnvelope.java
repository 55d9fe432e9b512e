/*
 * Stand-in for ksoap2's org.ksoap2.SoapEnvelope (ksoap2 is not served by any registry).
 * Only what the app calls: the SOAP 1.1 version constant.
 */
package org.ksoap2;

public class SoapEnvelope {

	public static final int VER11 = 110;

	public SoapEnvelope(int version) {
	}
}
