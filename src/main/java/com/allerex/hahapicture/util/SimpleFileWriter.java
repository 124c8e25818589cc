/*
 * Plain TransferCallback sink for downloadFileWithCallback that writes each chunk at the current
 * file position and reports nothing. onStart seeks to offset 0 and zeroes the counts, so data
 * written after it replaces earlier data from the start; reportProgress only stores the total.
 */
package com.allerex.hahapicture.util;

import com.allerex.hahapicture.network.TransferCallback;

import java.io.IOException;
import java.io.RandomAccessFile;

class SimpleFileWriter
  implements TransferCallback
{
  final ImageLoader imageLoader;
  final RandomAccessFile outputFile;
  int bytesWritten;
  int totalLength;

  SimpleFileWriter(ImageLoader imageLoader, RandomAccessFile outputFile)
  {
    this.imageLoader = imageLoader;
    this.outputFile = outputFile;
    this.bytesWritten = 0;
    this.totalLength = 0;
  }

  @Override
  public void onStart()
  {
    try
    {
      this.outputFile.seek(0L);
      this.bytesWritten = 0;
      this.totalLength = 0;
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void reportProgress(int totalLength)
  {
    this.totalLength = totalLength;
  }

  @Override
  public boolean handleChunk(byte[] buffer, int length)
  {
    boolean bool = false;
    try
    {
      this.outputFile.write(buffer, 0, length);
      this.bytesWritten += length;
      return bool;
    }
    catch (IOException e)
    {
      bool = true;
    }
    return bool;
  }

  @Override
  public void onFinish()
  {
  }
}
