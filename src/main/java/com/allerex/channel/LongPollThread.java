/*
 * Runs one long-poll session against the channel endpoint on its own thread. run initializes the
 * channel once per session, using the shared channel.initialized flag. It then opens and starts a
 * session and loops: it issues GET requests, reads messages through a ResponseReader and
 * dispatches each message to the channel. cancel clears the running flag and interrupts the
 * thread, and idleMillis lets a supervisor see whether dispatches have stalled. Any exception ends
 * the loop, and the finally block shuts down both the channel's shared HTTP client and this
 * thread's own client and sets them to null.
 */
package com.allerex.channel;

import java.io.IOException;
import java.net.URI;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;

import com.allerex.core.error.SessionException;
import com.allerex.core.util.DebugLog;

class LongPollThread extends Thread
{
    final Channel channel;
	
    /**
     * Cleared by cancel from another thread and by run's finally block; the loop tests it once per
     * iteration.
     */
    private boolean running;
    private Long requestId;
    private long lastNoopTime = new Date().getTime();
    /**
     * Set just before each readMessage, so the 500 ms pacing below subtracts the time the read
     * took.
     */
    private long lastPollTime;
    private DefaultHttpClient httpClient;


    public LongPollThread(Channel channel, Long requestId)
    {
        super();
        this.channel = channel;

        DebugLog.debug(Channel.TAG, "{'LongPollThread' : " + requestId + "}");

        this.requestId = requestId;
        this.running = true;

        this.httpClient = new DefaultHttpClient();
        // SO_TIMEOUT bounds each blocking socket read, so a stalled read ends as an IOException
        // and run stops instead of waiting indefinitely.
        this.httpClient.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, Channel.SOCKET_TIMEOUT);
    }    

    private void logNoop()
    {
    	long noopTime = new Date().getTime();
        DebugLog.debug(Channel.TAG, "{'noop': {'time': " + noopTime + ", 'diff': '" + (noopTime - lastNoopTime) + "'}}");
        lastNoopTime = noopTime;
    }
    
    private ResponseReader poll() throws IOException, SessionException
    {
    	// Each poll sends the channel id as AID along with fixed CI, TYPE and RID values, and
    	// buildUri assembles the final URI.
    	URI uri = Channel.buildUri(channel, new NameValuePair[] {
            new BasicNameValuePair("CI", "0"), 
            new BasicNameValuePair("AID", Long.toString(channel.channelId)), 
            new BasicNameValuePair("TYPE", "xmlhttp"), 
            new BasicNameValuePair("RID", "rpc") });
    	HttpGet get = new HttpGet(uri);
    	// Runs on this thread's own client; the unread response is handed to ResponseReader, which
    	// owns its body until close.
    	HttpResponse response = this.httpClient.execute(get);
    	return new ResponseReader(response);
    }
    
    public void cancel()
    {
        running = false;
        // Interrupting wakes the thread from Thread.sleep with InterruptedException, which ends
        // run through its catch and finally blocks.
        interrupt();
        DebugLog.debug(Channel.TAG, "{'waitStop' : " + requestId + ", 'time' : " + new Date().getTime() + "}");
    }

    public boolean isRunning()
    {
        return running;
    }

    public long idleMillis()
    {
        // Measured from the last dispatched message. lastNoopTime starts at construction time, so
        // before the first message this is milliseconds since the thread was created.
        return new Date().getTime() - lastNoopTime;
    }

    @Override
    public void run()
    {
        try
        {
        	if (channel.httpClient == null)
        	{
        		channel.httpClient = new DefaultHttpClient();
        	}

        	// Initialize the channel once per session.
        	if (!channel.initialized)
        	{
        		DebugLog.debug(Channel.TAG, "{'initialize'}");
        		channel.initialize();
        	}

        	// Set on every run, so later threads for this channel skip initialize until a
        	// SessionException clears the flag.
        	channel.initialized = true;
        	
        	// Open and start the session before polling.
        	channel.openSession();

        	channel.startSession();

        	// Poll the channel endpoint for new messages
        	ResponseReader reader = null;
        	while (running)
        	{
        		// If we have no stream available, establish a new connection.
        		if (reader == null)
        		{
        			reader = poll();
        			if (reader == null)
        			{
        				DebugLog.warn(Channel.TAG, "Could not connect to channel endpoint, trying again.");
        				DebugLog.debug(Channel.TAG, "{'sleep3' : " + Channel.RETRY_MILLIS + "}");
        				Thread.sleep(Channel.RETRY_MILLIS);
        			}
        		}

        		lastPollTime = new Date().getTime();
       		
            	// Read raw packages from the reader.
        		ChannelMessage message = reader.readMessage();
        		// Pads each iteration to at least 500 ms: a read that took 120 ms leads to a 380
        		// ms sleep, while one that took 600 ms gives pt = -100 and no sleep.
        		long pt = 500L - (new Date().getTime() - lastPollTime);
        		if (pt > 0L)
        		{
        			Thread.sleep(pt);
        		}

        		if (message == null)
        		{
        			// End of stream, close the reader.
        			reader.close();
        			// With the reader set to null, the next iteration opens a fresh poll request.
        			reader = null;
        		}
        		else
        		{
        			// Moves lastNoopTime forward, which resets idleMillis as seen by the
        			// supervisor.
        			logNoop();
        			Channel.dispatch(channel, message);
        		}
        	}
        }
        catch (SessionException e)
        {
        	DebugLog.error(Channel.TAG, "Exception: " + e.getMessage());
            // Makes the next thread for this channel run initialize again.
            channel.initialized = false;
            DebugLog.debug(Channel.TAG, "{'session': 'failure'}");
        }
        catch (ClientProtocolException ex)
        {
        	DebugLog.error(Channel.TAG, "Exception: " + ex.getMessage());
        }
        catch (IOException ex)
        {
        	DebugLog.error(Channel.TAG, "Exception: " + ex.getMessage());
        }
        catch (InterruptedException ex)
        {
        	DebugLog.error(Channel.TAG, "Exception: " + ex.getMessage());
        }
        catch (Exception ex)
        {
        	DebugLog.error(Channel.TAG, "Exception: " + ex.getMessage());
        }
        finally
        {
        	// Makes isRunning false, so the supervisor starts a replacement thread on its next
        	// pass.
        	running = false;

        	if (channel.httpClient != null)
        	{
        		channel.httpClient.clearRequestInterceptors();
        		channel.httpClient.getConnectionManager().shutdown();
        		// Set to null so the next thread's run creates a new shared client.
        		channel.httpClient = null;
        	}

        	if (this.httpClient != null)
        	{
        		this.httpClient.clearRequestInterceptors();
        		this.httpClient.getConnectionManager().shutdown();
        		this.httpClient = null;
        	}
        }
    }
}
