package com.sd.vaishaligroup;

import org.ksoap2.serialization.SoapObject;

/**
 * Small SOAP lookups: calls the given method with the value as "name" and the kind of lookup as
 * "type" (getbroker, getitemcode, getautonumber, Checkregistername); null when the call fails.
 */
public class WebService {

	public String CheckRegStatus(String value, String soapMethod, String type) {
		SoapObject request = new SoapObject(CallSoap.WSDL_TARGET_NAMESPACE, soapMethod);
		request.addProperty("name", value);
		request.addProperty("type", type);
		return CallSoap.doAction(request, soapMethod);
	}
}
