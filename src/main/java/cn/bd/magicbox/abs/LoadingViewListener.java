/*
 * Forwards each LoadingView event (retry, refresh and empty retry) to the activity's
 * onLoadingRetry, so subclasses handle all three in one method.
 */
package cn.bd.magicbox.abs;

import cn.bd.magicbox.view.LoadingListener;

final class LoadingViewListener implements LoadingListener {
    final AbsTitleLoadingActivity activity;

    LoadingViewListener(AbsTitleLoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.onLoadingRetry();
    }

    @Override
    public void onRefresh() {
        activity.onLoadingRetry();
    }

    @Override
    public void onEmptyRetry() {
        activity.onLoadingRetry();
    }
}
