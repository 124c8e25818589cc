/*
 * Supervises the channel's long-poll thread in an endless loop that increments the request id on
 * every pass. When no thread exists or the last one has stopped, it waits the channel's poll delay
 * and then starts a new LongPollThread. It then waits on that thread and cancels it, resetting the
 * channel, when the thread has dispatched nothing for longer than RETRY_MILLIS. An interrupt
 * cancels the current thread but does not stop the loop.
 */
package com.allerex.channel;

import com.allerex.core.util.DebugLog;

class PollSupervisor implements Runnable
{

	final Channel channel;

	PollSupervisor(Channel channel)
	{
		this.channel = channel;
	}

	@Override
	public void run()
	{
		long requestId = 1L;
		for (; ; requestId++)
		{
			try
			{
				if (channel.pollThread == null || !channel.pollThread.isRunning())
				{
					long delay = channel.pollDelay();
					if (delay > 0L)
					{
						DebugLog.debug(Channel.TAG, "{'sleep1' : " + delay + "}");
						Thread.sleep(delay);
					}

					channel.resetPoll();
					channel.pollThread = new LongPollThread(channel, requestId);
					channel.pollThread.start();
					DebugLog.debug(Channel.TAG, "{'start' : " + requestId + ", 'time' : " + channel.startTime + "}");
				}

				long delay = channel.pollDelay();
				if (delay > 0L)
				{
					// join returns early if the poll thread dies, so a finished thread is replaced
					// on the next pass without waiting out the full delay.
					channel.pollThread.join(delay);
				}
				channel.resetPoll();

				if (channel.pollThread.isAlive())
				{
					long idleMillis = channel.pollThread.idleMillis();

					// Restart a poll thread that has been silent for too long.
					if (idleMillis > Channel.RETRY_MILLIS)
					{
						DebugLog.debug(Channel.TAG, "{'retry' : " + requestId + ", 'outTime' : " + idleMillis + "}");
						channel.pollThread.cancel();
						channel.reset();
					}
				}
			}
			catch (InterruptedException ex)
			{
				DebugLog.error(Channel.TAG, "Exception: " + ex.getMessage());
				channel.pollThread.cancel();
			}
		}
	}
}
