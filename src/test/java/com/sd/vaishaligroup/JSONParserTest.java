/*
 * Tests JSONParser.getJSONFromUrl against the StandIn server after seeding the web table that
 * gives the parser its shorturl base. One case reads a page built on that base and checks its
 * host, path and parsed content. The other shows that a page with no reply, or with a body that is
 * not JSON, comes back as an empty object instead of null or an exception.
 */
package com.sd.vaishaligroup;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import com.vg.help.DbHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class JSONParserTest {

	StandInServer server;

	/**
	 * This is the same seeding as CallSoapTest. The server is started and the URLs are stored
	 * before each test creates its parser.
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
	public void readsThePageOfTheStoredBaseLink() throws Exception {
		// The reply is looked up by the Ftype value Typelist, while the array inside it is named
		// Gettypelist.
		server.json("Typelist", "{\"Gettypelist\":[{\"Type\":\"SD\"},{\"Type\":\"VCA\"}]}");
		JSONParser parser = new JSONParser();
		JSONObject json = parser.getJSONFromUrl(parser.shorturl + "/GetPartyList.aspx?Ftype=Typelist");
		assertEquals("VCA", json.getJSONArray("Gettypelist").getJSONObject(1).getString("Type"));
		StandInServer.Request r = server.jsonRequests("Typelist").get(0);
		assertEquals("appserver.example", r.host);
		// The path shows that shorturl is the stored link with the page appended under it.
		assertEquals("/WebService1/GetPartyList.aspx", r.path);
	}

	@Test
	public void aMissingPageOrABadBodyGivesAnEmptyObject() {
		JSONParser parser = new JSONParser();
		// Nothing is registered for Brokerlist yet, so this first call covers a page that has no
		// reply.
		assertEquals(0, parser.getJSONFromUrl(parser.shorturl + "/GetPartyList.aspx?Ftype=Brokerlist").length());
		server.json("Brokerlist", "<html>Server Error</html>");
		assertEquals(0, parser.getJSONFromUrl(parser.shorturl + "/GetPartyList.aspx?Ftype=Brokerlist").length());
	}
}
