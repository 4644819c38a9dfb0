/*
 * Runnable that carries a RecommendItem and, when run, passes it to the activity's handleAd on
 * whatever thread executes it.
 */
package cn.bd.magicbox;

import cn.bd.magicbox.load.RecommendItem;

final class LoadingCompleteTask implements Runnable {

    final LoadingActivity activity;
    final RecommendItem result;

    LoadingCompleteTask(LoadingActivity activity, RecommendItem result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        activity.handleAd(result);
    }

}
