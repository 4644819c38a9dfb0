/*
 * Each countdown callback decrements the activity's readyLatch once; when the count reaches zero,
 * the wait in AwaitLoadingTask ends.
 */
package cn.bd.magicbox;

import cn.bd.magicbox.callback.CountDownCallback;

final class LoadingCountDownListener implements CountDownCallback {
    final LoadingActivity activity;

    LoadingCountDownListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountDown() {
        activity.readyLatch.countDown();
    }
}
