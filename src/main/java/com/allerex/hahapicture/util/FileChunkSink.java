/*
 * ChunkSink that writes each received chunk to a RandomAccessFile at the file's current position.
 */
package com.allerex.hahapicture.util;

import java.io.IOException;
import java.io.RandomAccessFile;

import com.allerex.hahapicture.network.ChunkSink;

class FileChunkSink implements ChunkSink {
	
	final PictureStore owner;
	final RandomAccessFile file;

	FileChunkSink(PictureStore own, RandomAccessFile file) {
		this.owner = own;
		this.file = file;
	}

	@Override
	public void flush() {
		try {
			// flush does not force data to disk; it rewinds to offset 0, so a later chunk
			// overwrites from the start.
			file.seek(0);
		} catch (IOException e) {			
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean writeChunk(byte[] data, int size) {		
		// Returns true when the write failed and false on success.
		boolean error = true;
		try {
			file.write(data, 0, size);
			error = false;		
		} catch (IOException ioe) {			
			error = true;
		}		
		return error;
	}
	
}
