/*
 * Runnable that calls the activity's startLoading on whichever thread runs it, so the call can be
 * posted or scheduled.
 */
package cn.bd.magicbox;

final class LoadingRunnable implements Runnable {

    final LoadingActivity activity;

    LoadingRunnable(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startLoading();
    }
}
