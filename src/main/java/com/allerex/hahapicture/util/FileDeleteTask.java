/*
 * Deletes one file on a background thread with AsyncTask: doInBackground calls deleteFile, and the
 * Boolean from File.delete goes to onPostExecute on the main thread, which passes it to
 * onDeleteResult.
 */
package com.allerex.hahapicture.util;

import android.os.AsyncTask;

import java.io.File;

public class FileDeleteTask extends AsyncTask {

	final AsyncImageLoader3 owner;
	private File file;
	private String name;
	
	public FileDeleteTask(AsyncImageLoader3 owner, File file) {
		super();
		this.owner = owner;
		this.file = file;
	}

	protected Boolean deleteFile(Object... params) {				
		return file.delete();		
	} 
	
	protected void onDeleteResult(Boolean result) {
        super.onPostExecute(result);
    } 
	
	@Override
	protected Object doInBackground(Object[] params) {
		return deleteFile(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onDeleteResult((Boolean) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}	
}
