/*
 * Sends SOAP 1.1 requests for the app. doAction wraps a prepared SoapObject in an envelope set for
 * .NET services and posts it to the endpoint from AppController.getvalue(). The SOAP action is the
 * tempuri namespace plus the operation name. It returns the response as text, or null on any
 * failure.
 */
package com.sd.vaishaligroup;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.StrictMode;
import android.widget.Toast;

import com.vg.help.DbHelper;

import newtech.payment.AppController;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CallSoap extends AppController {

	static DbHelper dbHelper;
	static SQLiteDatabase db;

	public static String aaa = "";
	public static String OPERATION_NAME = "";
	public static String WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
	public static String SOAP_ACTION = "http://tempuri.org/";
	static Context mContext;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	public static Context getContext() {
		return mContext;
	}

	
	public static String doAction(SoapObject requestObject, String OPERATION_NAME)
    {
		 // The endpoint is fetched again on each call and kept in the shared static aaa.
		 aaa = AppController.getvalue();
		try {
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(requestObject);
			HttpTransportSE a = new HttpTransportSE(aaa);
			// permitAll lets the network call run on whatever thread calls doAction, including the
			// main thread, and the policy stays in force for that thread afterwards.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
	        
	        // one retry if the first call fails
	        Object result;
	        // A failed first call is retried once with the same envelope; if the retry also fails,
	        // the outer catch returns null.
	        try{
	        	
	        	a.call(SOAP_ACTION + OPERATION_NAME, envelope);
	        	result = envelope.getResponse();
	        }
	        catch (Exception e)
	        {
	        	 a.call(SOAP_ACTION + OPERATION_NAME, envelope);
	        	 result = envelope.getResponse();
	        	 
	        }
			
			// If getResponse gave null, toString throws and the outer catch returns null.
			return result.toString();
		} catch (Exception e){

			return null;
		}
	}
}
