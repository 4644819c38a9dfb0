/*
 * A delayed task that ends the splash countdown by calling AdSplashActivity.openNextPage.
 */
package cn.bd.magicbox;

final class SplashRunnable implements Runnable {

    SplashRunnable(AdSplashActivity activity) {
        this.activity = activity;
    }

    final AdSplashActivity activity;

    @Override
    public final void run() {
        activity.openNextPage();
    }
}
