/*
 * Robolectric tests that drive the chat screens end to end against the test server. members()
 * launches the app and queues the member list and read-status replies. It then starts
 * MainActivitychat, runs the BroadcastService that activity started, and waits for the member
 * list. poll() queues one batch of GetChatMessage rows, advances the main looper until the
 * service's timed tick runs, waits for a new broadcast, then empties the queue. Both tests open a
 * chat from the member list and check what the poller stored, showed, sent and deleted.
 */
package com.example.briratia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.briratia.groupchat.service.GroupChatService;
import com.briratia.groupchat.service.GroupChatTest;
import com.briratia.help.Database_Helper;
import com.briratia.service.BroadcastService;
import com.briratia.service.BroadcastTest;
import com.sd.vaishaligroup.Launch;
import com.sd.vaishaligroup.R;

import java.time.Duration;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The chat as Android starts it: MainActivitychat → member list → one-to-one or group chat, with the poller. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	/**
	 * One Application shared by all helpers, so prefs, broadcasts and the database they inspect
	 * are the ones the screens use.
	 */
	Application app = RuntimeEnvironment.getApplication();

	/** The registered broker's device, its chat name and members handed in; starts the chat and its poller, returns the member list. */
	Activity members(StandInServer server) throws Exception {
		Launch.fromLauncher();
		server.json("registerpartyname", "{\"registerpartyname\":[{\"name\":\"RAMESH\"}]}")
				.json("Memberlist", "{\"Memberlist\":[{\"person\":\"GROUP\",\"name\":\"VAISHALI\",\"urmsg\":\"\",\"loginstatus\":\"T\"},"
						+ "{\"person\":\"ADMIN\",\"name\":\"SURESH\",\"urmsg\":\"1\",\"loginstatus\":\"T\"},"
						+ "{\"person\":\"BROKER\",\"name\":\"MAHESH\",\"urmsg\":\"\",\"loginstatus\":\"F\"}]}")
				.soap("UpdateMessageReadStatus", "Save Successfully");
		Launch.start(new Intent(app, MainActivitychat.class));
		// Robolectric does not run a started service by itself, so the service is built from the
		// recorded start intent and given one start command here.
		Robolectric.buildService(BroadcastService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		Activity list = Launch.next();
		// The member list's adapter is set only after Memberlist has loaded, so a non-null adapter
		// means its rows are ready.
		Launch.until(() -> ((ListView) list.findViewById(R.id.lvmemlist)).getAdapter() != null);
		return list;
	}

	/** Taps the member list's row and returns the chat it opens. */
	static Activity tap(Activity members, int row) {
		ListView rows = members.findViewById(R.id.lvmemlist);
		// The row view is built fresh for that position, and the click goes to its rllog view, not
		// to the list's item click.
		rows.getAdapter().getView(row, null, rows).findViewById(R.id.rllog).performClick();
		return Launch.next();
	}

	static String message(int id, String from, String to, String text) throws Exception {
		// The minute comes from id % 10, so ids 11, 12 and 13 give times 10:01, 10:02 and 10:03,
		// as the chat assertions expect.
		return new JSONObject().put("chat_id", String.valueOf(id)).put("date_time", "2024-05-01 10:0" + id % 10 + ":00").put("msg", text)
				.put("read_text", "0").put("groups", "0").put("loginstatus", "T").put("sender", from).put("receiver", to).toString();
	}

	long broadcasts() {
		while (true) {
			try {
				// Only broadcasts with BroadcastService.BROADCAST_ACTION are counted, so other
				// intents the app sends do not end the wait in poll().
				return shadowOf(app).getBroadcastIntents().stream().filter(i -> BroadcastService.BROADCAST_ACTION.equals(i.getAction())).count();
			} catch (java.util.ConcurrentModificationException e) {
				// the service's worker thread sent a broadcast while they were counted: count again
			}
		}
	}

	/** Hands the poller these messages for one tick, runs the tick due within the time given and waits for its broadcast. */
	void poll(StandInServer server, long due, String... messages) throws Exception {
		server.json("GetChatMessage", "{\"GetChatMessage\":[" + String.join(",", messages) + "]}");
		long before = broadcasts();
		// The tick must fall within due ms of looper time; otherwise no broadcast comes and the
		// wait below fails after 10 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(due));
		// Real time is needed here because the tick's fetch runs on the service's worker thread,
		// not on the looper.
		long end = System.currentTimeMillis() + 10000;
		while (broadcasts() == before) {
			assertTrue("no broadcast", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
		// Later ticks get an empty batch, so the same messages are never delivered twice.
		server.json("GetChatMessage", "{\"GetChatMessage\":[]}");
	}

	static List<String> chat(Activity chat) {
		return Launch.texts(chat.findViewById(R.id.lvchatSumm));
	}

	@Test
	public void aMemberChatShowsPolledMessagesOnceSendsAndDeletes() throws Exception {
		StandInServer server = Launch.backend("BROKER").soap("sendmsg", "Save Successfully");
		Activity members = members(server);
		assertEquals(List.of("VAISHALI", "SURESH (ADMIN)", "MAHESH"), Launch.texts(members.findViewById(R.id.lvmemlist)));
		// A message to the device's user, which should be stored, marked read on the server and
		// announced in a notification.
		poll(server, 5000, message(11, "SURESH", "RAMESH", "Stock arrived"));
		assertEquals("RAMESH", server.jsonRequests("GetChatMessage").get(0).query.get("sender"));
		// The read-status call carries the chat_id, 11, as its name parameter.
		assertEquals("11", server.soapCalls("UpdateMessageReadStatus").get(0).soapParams.get("name"));
		Notification note = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(9999);
		assertEquals("_channel_01", note.getChannelId());
		assertEquals("Talk2FR|1 New Messages", note.extras.getString(Notification.EXTRA_TITLE) + "|" + note.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(MemberList.class.getName(), shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());

		// Row 1 is the ADMIN member, the second entry of the member list.
		Activity chat = tap(members, 1);
		assertTrue(chat instanceof BroadcastTest);
		assertEquals("SURESH", ((TextView) chat.findViewById(R.id.txttitle)).getText().toString());
		Launch.until(() -> chat(chat).contains("Stock arrived"));
		// One new message for this chat and one from another member; the chat must show only its
		// own two messages, each once.
		poll(server, 1000, message(12, "SURESH", "RAMESH", "Bill sent"), message(13, "MAHESH", "RAMESH", "Call me"));
		Launch.until(() -> chat(chat).contains("Bill sent"));
		// The chat list flattens to one date header, then sender, text and time for each message.
		assertEquals(List.of("2024-05-01", "SURESH", "Stock arrived", "10:01", "SURESH", "Bill sent", "10:02"), chat(chat));

		((EditText) chat.findViewById(R.id.edtmsg)).setText("Send the bill");
		chat.findViewById(R.id.rlSender).performClick();
		Launch.until(() -> !server.soapCalls("sendmsg").isEmpty());
		JSONObject sent = new JSONObject(server.soapCalls("sendmsg").get(0).soapParams.get("name"));
		assertEquals("RAMESH|SURESH|Send the bill", sent.getString("sender") + "|" + sent.getString("receiver") + "|" + sent.getString("msg"));
		Database_Helper talk = new Database_Helper(app);
		// A sent message is stored locally with read set to 'T'.
		assertEquals("Send the bill", talk.GetVal("select message from ChatMst where read='T'"));

		chat.findViewById(R.id.imgdelchat).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Deleting this chat leaves only the other member's message in ChatMst.
		assertEquals("1", talk.GetVal("select count(*) from ChatMst"));
		assertEquals("Call me", talk.GetVal("select message from ChatMst"));
	}

	@Test
	public void theFirstRowOpensTheGroupChatWithTheGroupsMessages() throws Exception {
		StandInServer server = Launch.backend("BROKER");
		Activity members = members(server);
		// Read-status calls now fail, and the group screen must show the reply text as a toast.
		server.soap("UpdateMessageReadStatus", "Not saved");
		// Two messages to the group and one direct message to the device's user.
		poll(server, 5000, message(21, "SURESH", "VAISHALI", "Meeting at 5"), message(22, "RAMESH", "VAISHALI", "Noted"),
				message(23, "SURESH", "RAMESH", "Only for you"));
		Activity group = tap(members, 0);
		assertTrue(group instanceof GroupChatTest);
		assertEquals("VAISHALI", ((TextView) group.findViewById(R.id.txttitle)).getText().toString());
		assertEquals("Not saved", ShadowToast.getTextOfLatestToast());
		group.findViewById(R.id.imgdelchat).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Database_Helper talk = new Database_Helper(app);
		// After the delete only the messages with chat_id 21 and 23 remain, listed by chat_id.
		assertEquals("Meeting at 5|Only for you", talk.GetVal("select group_concat(message, '|') from (select message from ChatMst order by chat_id)"));
		poll(server, 1000, message(24, "SURESH", "VAISHALI", "Bring the bills"), message(25, "RAMESH", "VAISHALI", "Noted"));
		Intent service = shadowOf(app).getNextStartedService();
		// Other services were started too, so the started-service queue is walked until the
		// GroupChatService intent comes up.
		while (!service.getComponent().getClassName().equals(GroupChatService.class.getName())) {
			service = shadowOf(app).getNextStartedService();
		}
		Robolectric.buildService(GroupChatService.class, service).create().startCommand(0, 1);
		Launch.until(() -> chat(group).size() > 0);
		// The device user's own group message shows "ME" as its sender.
		assertEquals(List.of("2024-05-01", "SURESH", "Meeting at 5", "10:01", "SURESH", "Bring the bills", "10:04", "ME", "Noted", "10:05"), chat(group));
	}
}
