/*
 * Runs a broker's pay flow for one party. With the party saved in preferences, PartyInvoicesPay
 * asks for the party's pending bills and lists them with their sum, and Pay leads to the cheque
 * screen. There a photographed cheque is uploaded. insertchequedetalis is sent only after the
 * upload answers Success, and the test checks its JSON before the grid returns.
 */
package newtech.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsanor.gridviewexample.GridViewExampleActivity;
import com.sd.vaishaligroup.Launch;
import com.sd.vaishaligroup.R;

import java.util.Date;
import java.util.List;


import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;
import standin.StandInServer;

/** PartyInvoicesPay (started after IndexBar's party pick) and its Pay on to Cheque. */
@RunWith(RobolectricTestRunner.class)
public class PartyInvoicesPayTest {

	Context app = RuntimeEnvironment.getApplication();

	/**
	 * Builds one FRBill row whose net amount and pending amount are both the given value and whose
	 * paid amount is 0.
	 */
	static String bill(String code, String pending) {
		return "{\"sal_code\":\"" + code + "\",\"date\":\"01-04-2024\",\"Ftype\":\"SALE\",\"sal_netamt\":\"" + pending + "\","
				+ "\"sal_paidamt\":\"0\",\"pending\":\"" + pending + "\",\"datediff\":\"45\"}";
	}

	@Test
	public void theUnpaidInvoicesAndTheirTotalThenPayRecordsThePhotographedCheque() throws Exception {
		StandInServer server = Launch.backend("BROKER");
		Launch.fromLauncher();
		// IndexBar stores the party it was given before it starts this screen
		app.getSharedPreferences("vaishaligrp", Context.MODE_PRIVATE).edit().putString("newwel", "ALPHA").putString("dashboard", "info").commit();
		server.json("GetPartyfrList", "{\"GetPartyfrList\":[{\"frname\":\"AGIP\"},{\"frname\":\"AMCO\"}]}");
		server.json("FRBill", "{\"FRBill\":[" + bill("S01", "1500.50") + "," + bill("S02", "2000") + "]}");
		Activity invoices = Launch.start(new Intent(app, PartyInvoicesPay.class));
		ListView rows = invoices.findViewById(R.id.listinvoices);
		Launch.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		StandInServer.Request request = server.jsonRequests("FRBill").get(0);
		// andid carries the saved party ALPHA, billlocat is PENDING, and brname is AGIP, the first
		// broker from GetPartyfrList.
		assertEquals("ALPHA|PENDING|AGIP", request.query.get("andid") + "|" + request.query.get("billlocat") + "|" + request.query.get("brname"));
		assertTrue(Launch.texts(rows).containsAll(List.of("S01", "1500.50", "S02", "2000")));
		// 1500.50 plus 2000 sums to 3500.5, which is shown without the trailing zero.
		assertEquals("3500.5", ((TextView) invoices.findViewById(R.id.total)).getText().toString());

		server.json("selectedpartybrandlist", "{\"selectedpartybrandlist\":[{\"brand\":\"AGIP\"},{\"brand\":\"AMCO\"}]}");
		// The first photo answer is an empty JSON object, so reading its Result fails with the
		// toast waited for below.
		server.file("/OMS/api/photo", "{}");
		server.soap("insertchequedetalis", "Save Successfully");
		invoices.findViewById(R.id.pay).performClick();
		Activity cheque = Launch.next();
		cheque.findViewById(R.id.chequeimage).performClick();
		Button take = ShadowDialog.getLatestDialog().findViewById(R.id.clickpic);
		take.performClick();
		Launch.camera(cheque);
		// Waiting for the take button to read Ok makes sure the camera shot has been taken in
		// before OK is pressed.
		Launch.until(() -> take.getText().toString().equals("Ok"));
		// a photo upload that fails saves no cheque
		cheque.findViewById(R.id.okbutton).performClick();
		Launch.until(() -> "No value for Result".equals(ShadowToast.getTextOfLatestToast()));
		server.file("/OMS/api/photo", "{\"Result\":\"Success\"}");
		cheque.findViewById(R.id.okbutton).performClick();
		Launch.until(() -> server.soapCalls("insertchequedetalis").size() == 1);

		// The uploaded file's name links the multipart upload, through its filename field, to the
		// cheque's URL.
		String photo = StandIn.ftpUploads("PhotoUpload").get(0).getName();
		assertTrue(server.requests().stream().anyMatch(r -> r.path.equals("/OMS/api/photo") && r.bodyText().contains("filename=\"" + photo + "\"")));
		JSONObject sent = new JSONObject(server.soapCalls("insertchequedetalis").get(0).soapParams.get("chequedetails"));
		// The expected JSON holds the party from preferences, the first brand AGIP, today's date
		// as yyyy-MM-dd, and the photo host's Images path plus the uploaded name.
		assertEquals("ALPHA|AGIP|DEMOBROKER|" + DateFormat.format("yyyy-MM-dd", new Date()) + "|http://www.photoserver.example/OMS/Images/" + photo,
				sent.getString("chq_party") + "|" + sent.getString("chq_brand") + "|" + sent.getString("chq_submitby") + "|"
						+ sent.getString("chq_date") + "|" + sent.getString("chq_Url"));
		// A saved cheque leads back to the broker's grid.
		assertTrue(Launch.next() instanceof GridViewExampleActivity);
	}
}
