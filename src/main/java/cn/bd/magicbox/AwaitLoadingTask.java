/*
 * Waits off the UI thread until the activity's readyLatch reaches zero, then calls
 * LoadingActivity.onLoadFinished from onPostExecute on the UI thread. An interrupt only prints its
 * stack trace, so onLoadFinished still runs.
 */
package cn.bd.magicbox;

import android.os.AsyncTask;

final class AwaitLoadingTask extends AsyncTask<Void, Void, Void> {
    final LoadingActivity activity;

    AwaitLoadingTask(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            activity.readyLatch.await();// 阻塞
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        LoadingActivity.onLoadFinished(activity);
    }
}
