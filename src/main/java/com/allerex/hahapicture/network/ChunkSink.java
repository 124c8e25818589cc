package com.allerex.hahapicture.network;

/**
 * Receives the body of HttpRequester.downloadRange. writeChunk returns true when the chunk could
 * not be stored; flush rewinds the sink before downloadRetry tries again.
 */
public interface ChunkSink {
	void flush();

	boolean writeChunk(byte[] buffer, int length);
}
