/*
 * Chunk sink that writes received bytes into a RandomAccessFile at its current position.
 */
package com.allerex.hahapicture.util;

import java.io.IOException;
import java.io.RandomAccessFile;

import com.allerex.hahapicture.network.ChunkSink;

final class FileSink implements ChunkSink {
    final RandomAccessFile file;

    FileSink(RandomAccessFile file) {
        this.file = file;
    }

    /**
     * flush only moves the file pointer back to the start, so the next write overwrites from
     * offset 0.
     */
    @Override
    public void flush() {
        try {
            file.seek(0);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false on success and true when the write fails.
     */
    @Override
    public boolean writeChunk(byte[] buffer, int count) {
        try {
            file.write(buffer, 0, count);
            return false;
        } catch (IOException e) {
            return true;  // Error.
        }
    }
}
