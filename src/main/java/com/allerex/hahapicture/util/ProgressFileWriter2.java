/*
 * TransferCallback sink for downloadFileWithProgress that writes chunks to the file and reports
 * counts through an ImageCallback. onStart rewinds to offset 0 and zeroes both counts,
 * reportProgress stores and forwards the total, handleChunk adds each chunk to the written count
 * and reports it against the total, and onFinish sends the total through onError.
 */
package com.allerex.hahapicture.util;

import com.allerex.hahapicture.network.TransferCallback;

import java.io.IOException;
import java.io.RandomAccessFile;

class ProgressFileWriter2
  implements TransferCallback
{
  final ImageLoader imageLoader;
  final RandomAccessFile outputFile;
  final ImageCallback callback;
  int bytesWritten;
  int totalLength;

  ProgressFileWriter2(ImageLoader imageLoader, RandomAccessFile outputFile, ImageCallback callback)
  {
    this.imageLoader = imageLoader;
    this.outputFile = outputFile;
    this.callback = callback;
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
    this.callback.onProgress(totalLength);
  }

  @Override
  public boolean handleChunk(byte[] buffer, int length)
  {
    boolean bool = false;
    try
    {
      this.outputFile.write(buffer, 0, length);
      this.bytesWritten += length;
      this.callback.isSizeMatch(this.bytesWritten, this.totalLength);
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
    this.callback.onError(this.totalLength);
  }
}
