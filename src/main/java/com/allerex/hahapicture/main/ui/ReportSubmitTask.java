/*
 * Submits a report's text for HaHaReportActivity through AsyncTask, using the activity's own
 * methods for sending and for both dialogs.
 */
package com.allerex.hahapicture.main.ui;

import android.os.AsyncTask;

/**
 * Shows dialog 1 before the background send, then passes sendReport's Integer result to
 * showResultDialog on the UI thread.
 */
public class ReportSubmitTask extends AsyncTask {

    final HaHaReportActivity pa;

    private String text;

    public ReportSubmitTask(HaHaReportActivity pa, String text) {
        this.pa = pa;
        this.text = text;
    }

    /**
     * Runs on the background thread through doInBackground. The Integer is boxed as Object there
     * and cast back in onPostExecute, so sendReport's result must be an Integer.
     */
    protected Integer submitReport(Object ... params) {
        return pa.sendReport(pa, text);
    }

    protected void handleResult(Integer result) {
        // AsyncTask's default onPostExecute does nothing, so this call only keeps the base
        // behaviour.
        super.onPostExecute(result);
        pa.showResultDialog(result);
    }


    @Override
    protected Object doInBackground(Object[] objArray) {
        return submitReport(objArray);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((Integer)result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pa.showDialog(1);
    }

}
