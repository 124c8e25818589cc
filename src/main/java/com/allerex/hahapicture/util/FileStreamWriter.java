/*
 * Writes downloaded chunks into a RandomAccessFile as a ChunkSink, the sink that
 * ImageLoader.downloadFileToPath hands to HttpRequester. After each write it posts message code 3
 * to the handler with a Bundle holding the running byte count and the url field. flush rewinds the
 * file to offset 0 and resets the count, so data written afterwards overwrites the file from the
 * start.
 */
package com.allerex.hahapicture.util;

import android.os.Bundle;
import android.os.Handler;

import com.allerex.hahapicture.network.ChunkSink;

import java.io.IOException;
import java.io.RandomAccessFile;

class FileStreamWriter
  implements ChunkSink
{
  final ImageLoader imageLoader;
  Handler handler;
  String url;
  final RandomAccessFile outputFile;
  /**
   * Grows only while a handler is set, because the addition sits inside the handler check.
   */
  private int bytesWritten;

  public FileStreamWriter(ImageLoader imageLoader, Handler handler, String url, RandomAccessFile outputFile)
  {
    this.imageLoader = imageLoader;
    this.outputFile = outputFile;
    this.bytesWritten = 0;
    this.handler = handler;
    this.url = url;
  }

  @Override
  public void flush()
  {
    try
    {
      this.outputFile.seek(0L);
      this.bytesWritten = 0;
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Returns the inverse of bool: false after a successful write, and true only when the write
   * throws.
   */
  @Override
  public boolean writeChunk(byte[] buffer, int length)
  {
    boolean bool = false;
    try
    {
      this.outputFile.write(buffer, 0, length);
      if (this.handler != null)
      {
        // Example: chunks of 4096 and 1000 bytes post currentLength 4096 and then 5096.
        this.bytesWritten = (length + this.bytesWritten);
        Bundle bundle = new Bundle();
        bundle.putLong("currentLength", this.bytesWritten);
        bundle.putString("imgUrl", this.url);
        this.handler.sendMessage(this.handler.obtainMessage(3, bundle));
      }
      bool = true;
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return !bool;
  }
}
