package com.allerex.channel;

import static org.junit.Assert.assertEquals;

import com.allerex.hahapicture.BackendTestCase;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** The long-poll channel: a caller opens one against the server's /channel route and gets what the server pushes. */
public class ChannelTest extends BackendTestCase {

	private Channel channel;

	@Test
	public void aCallerReceivesWhatTheServerPushes() throws Exception {
		final List<ChannelMessage> received = new CopyOnWriteArrayList<ChannelMessage>();
		channel = new Channel("http://push.example/channel", new Channel.MessageListener() {
			@Override
			public void onMessage(Channel from, ChannelMessage message) {
				received.add(message);
			}
		});
		channel.open();
		Map<String, Object> tip = new LinkedHashMap<String, Object>();
		tip.put("msg", "jjhahatip");
		tip.put("noteid", "7");
		server.push(tip);
		idleUntil(() -> !received.isEmpty());

		assertEquals(1, received.size());
		assertEquals(MessageType.ME_TALKMESSAGE, received.get(0).getType());
		JSONObject body = new JSONObject(received.get(0).getText());
		assertEquals("jjhahatip", body.getString("msg"));
		assertEquals("7", body.getString("noteid"));
	}

	/** A channel polls for the life of the process: this one is pointed nowhere, so it reaches no later test's server. */
	@After
	public void pointChannelNowhere() {
		ReflectionHelpers.setField(channel, "url", "about:blank");
	}
}
