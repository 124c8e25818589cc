/*
 * Checks how ResponseReader splits an HTTP body into channel messages: each frame is a decimal
 * length line, then that many characters of a JSON array holding the id and the payload. One test
 * reads frames to the end of the stream; the other feeds bodies that break the framing.
 */
package com.allerex.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.apache.http.HttpVersion;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.allerex.core.error.SessionException;

@RunWith(RobolectricTestRunner.class)
public class ResponseReaderTest {

	private static ResponseReader reader(String body) throws Exception {
		BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
		response.setEntity(new StringEntity(body, "UTF-8"));
		return new ResponseReader(response);
	}

	@Test
	public void readsLengthPrefixedMessagesUntilTheStreamEnds() throws Exception {
		// Lengths count characters of the JSON text: [2,"a\nb"] is 10, because the escape takes
		// two characters that parse to one newline.
		ResponseReader reader = reader("17\n[1,{\"msg\":\"tip\"}]10\n[2,\"a\\nb\"]2\n[]");

		ChannelMessage first = reader.readMessage();
		assertEquals(1, first.getId());
		assertEquals(MessageType.ME_TALKMESSAGE, first.getType());
		assertEquals("{\"msg\":\"tip\"}", first.getText());

		ChannelMessage second = reader.readMessage();
		assertEquals(2, second.getId());
		assertEquals(MessageType.ME_STRING, second.getType());
		assertEquals("a\nb", second.getText());

		// An empty array carries no id, so the reader gives -1 and ME_EMPTY.
		ChannelMessage keepalive = reader.readMessage();
		assertEquals(-1, keepalive.getId());
		assertEquals(MessageType.ME_EMPTY, keepalive.getType());

		// Once the body is used up, readMessage returns null rather than throwing.
		assertNull(reader.readMessage());
	}

	@Test
	public void aLengthLineThatIsNoNumberOrABodyThatIsNoJsonArrayEndsTheSession() throws Exception {
		for (String body : new String[] { "<html>\n", "5\nhello" }) {
			try {
				reader(body).readMessage();
				fail(body);
			} catch (SessionException expected) {
			}
		}
	}
}
