/*
 * Runs CallSoap.doAction against the StandIn server after seeding the web table with the service
 * and base URLs that CallSoap reads. One case checks that a SOAP method's properties reach the
 * stored service path and that its reply string is returned. The other checks that a method the
 * server has no reply for is sent twice and gives null.
 */
package com.sd.vaishaligroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;

import com.vg.help.DbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CallSoapTest {

	StandInServer server;

	/**
	 * Runs before each test. It starts the server first so that calls are recorded, then inserts
	 * one web row whose sever column is the address the request below is checked to reach.
	 */
	@Before
	public void serviceUrlsAsMainActivityStoresThem() {
		server = StandIn.start();
		ContentValues web = new ContentValues();
		web.put("sever", "http://appserver.example/WebService1/Service.asmx");
		web.put("link", "http://appserver.example/WebService1");
		new DbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("web", null, web);
	}

	@Test
	public void postsTheMethodWithItsPropertiesAndReturnsItsResult() {
		// The reply for itemreq is registered before the call. The test then checks the request's
		// path against the stored sever address and checks that the item property arrived
		// unchanged.
		server.soap("itemreq", "Save Successfully");
		SoapObject request = new SoapObject(CallSoap.WSDL_TARGET_NAMESPACE, "itemreq");
		request.addProperty("item", "{\"fr_partno\":\"A1\"}");
		assertEquals("Save Successfully", CallSoap.doAction(request, "itemreq"));
		StandInServer.Request r = server.soapCalls("itemreq").get(0);
		assertEquals("/WebService1/Service.asmx", r.path);
		assertEquals("{\"fr_partno\":\"A1\"}", r.soapParams.get("item"));
	}

	@Test
	public void aFailedCallIsRetriedOnceAndGivesNull() {
		SoapObject request = new SoapObject(CallSoap.WSDL_TARGET_NAMESPACE, "cancleorder");
		request.addProperty("canclename", "[]");
		// Nothing answers cancleorder, so the call fails. A count of 2 shows one retry, after
		// which doAction returns null instead of throwing.
		assertNull(CallSoap.doAction(request, "cancleorder"));
		assertEquals(2, server.soapCalls("cancleorder").size());
	}
}
