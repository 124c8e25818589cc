package com.allerex.channel;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import com.allerex.core.error.SessionException;
import com.allerex.core.util.DebugLog;
import com.allerex.hahapicture.network.HttpRequester;

/**
 * A long-poll push channel. open() starts a PollSupervisor thread, which keeps one LongPollThread
 * polling; every message received is passed to the listener on that thread.
 * <p>
 * Wire forms, all GET on the URL given to the constructor (passed through
 * HttpRequester.rewriteUrl), with these query parameters:
 * <ol>
 * <li>New session: MODE=init. Answer 200 with the session id as the body (plain text).</li>
 * <li>Open session: MODE=open&amp;SID=&lt;sid&gt;&amp;AID=&lt;last id&gt;. Answer 200 while the session
 * is known; any other status makes the client start a new session.</li>
 * <li>Poll: SID=&lt;sid&gt;&amp;CI=0&amp;AID=&lt;last id&gt;&amp;TYPE=xmlhttp&amp;RID=rpc. Answer 200 with a
 * body of frames, each a line with the decimal length N of the message, "\n", then the N
 * characters (UTF-16 units; the body is UTF-8) of the message, a JSON array (see
 * ChannelMessage), e.g. <code>17\n[1,{"msg":"tip"}]</code>. The server holds the poll until it
 * has messages with ids above AID, sends them and ends the body; the client then polls again.
 * With nothing to send it answers a keepalive frame <code>2\n[]</code> within POLL_MILLIS (10 s
 * is fine): a poll thread that receives no frame for RETRY_MILLIS is replaced and starts a new
 * session. AID acknowledges all messages up to it.</li>
 * </ol>
 */
public class Channel
{
    static final String TAG = "Channel";

    /** Silence after which a poll thread is cancelled and a new session started. */
    static final long RETRY_MILLIS = 30 * 1000L;

    /** Longest wait for a read on the poll connection. */
    static final int SOCKET_TIMEOUT = 30 * 1000;

    /** Period of the supervisor's checks, and the least time between two poll threads. */
    private static final long POLL_MILLIS = 15 * 1000L;

    /** Receives the messages of a channel, on its poll thread. */
    public interface MessageListener
    {
        void onMessage(Channel channel, ChannelMessage message);
    }

    final String url;
    private final MessageListener listener;

    LongPollThread pollThread;
    long startTime;
    DefaultHttpClient httpClient;
    boolean initialized;
    long channelId;

    private String sessionId;
    private Thread supervisor;

    public Channel(String url, MessageListener listener)
    {
        this.url = url;
        this.listener = listener;
    }

    /** Starts receiving. The channel runs for the life of the process. */
    public synchronized void open()
    {
        if (supervisor == null)
        {
            supervisor = new Thread(new PollSupervisor(this));
            supervisor.setDaemon(true);
            supervisor.start();
        }
    }

    long pollDelay()
    {
        return Math.max(0L, startTime + POLL_MILLIS - System.currentTimeMillis());
    }

    void resetPoll()
    {
        startTime = System.currentTimeMillis();
    }

    /** After a silent poll thread was cancelled, the next one starts a new session. */
    void reset()
    {
        initialized = false;
    }

    /** Forgets the session, so openSession asks for a new one. */
    void initialize()
    {
        sessionId = null;
        channelId = 0;
    }

    void openSession() throws IOException, SessionException
    {
        if (sessionId == null)
        {
            String sid = get(new BasicNameValuePair("MODE", "init")).trim();
            if (sid.length() == 0)
            {
                throw new SessionException("No session id.");
            }
            sessionId = sid;
            DebugLog.debug(TAG, "{'session': '" + sessionId + "'}");
        }
    }

    void startSession() throws IOException, SessionException
    {
        get(new BasicNameValuePair("MODE", "open"), new BasicNameValuePair("AID", Long.toString(channelId)));
    }

    private String get(NameValuePair... params) throws IOException, SessionException
    {
        HttpResponse response = httpClient.execute(new HttpGet(buildUri(this, params)));
        HttpEntity entity = response.getEntity();
        int status = response.getStatusLine().getStatusCode();
        if (status != 200)
        {
            consume(entity);
            throw new SessionException("Channel answered " + status);
        }
        return entity == null ? "" : EntityUtils.toString(entity, "UTF-8");
    }

    /**
     * The channel URL with SID (once there is a session) and params as its query.
     */
    static URI buildUri(Channel channel, NameValuePair[] params)
    {
        List<NameValuePair> query = new ArrayList<NameValuePair>();
        if (channel.sessionId != null)
        {
            query.add(new BasicNameValuePair("SID", channel.sessionId));
        }
        query.addAll(Arrays.asList(params));
        String base = HttpRequester.rewriteUrl(channel.url);
        return URI.create(base + (base.indexOf('?') < 0 ? '?' : '&') + URLEncodedUtils.format(query, "UTF-8"));
    }

    /**
     * Passes a message with an id above the last one on to the listener (keepalives and empty
     * messages only move the id).
     */
    static void dispatch(Channel channel, ChannelMessage message)
    {
        if (message.getId() <= channel.channelId)
        {
            return;
        }
        channel.channelId = message.getId();
        if (message.getType() != MessageType.ME_EMPTY && channel.listener != null)
        {
            channel.listener.onMessage(channel, message);
        }
    }

    static void consume(HttpEntity entity)
    {
        try
        {
            EntityUtils.consume(entity);
        }
        catch (IOException ex)
        {
            DebugLog.error(TAG, "Exception: " + ex.getMessage());
        }
    }
}
