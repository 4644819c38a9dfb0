/*
 * Prepares a fresh stub server, launches the manifest's launcher activity and runs the app one
 * simulated second at a time for up to 40 rounds, printing each screen once a newer one has
 * replaced it. It stops once a round adds no activity while MainActivity is current, then prints
 * that screen, taps the view named head_left_btn and prints the screen again.
 */
package cn.bd.magicbox;

import android.app.Activity;
import android.view.View;

import cn.bd.magicbox.crypto.ResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: the stub server, then the manifest's launcher activity,
 * run until the app settles; each screen it reaches is printed with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        AppDriver.prepare();
        System.out.println("stub server on port " + AppDriver.server.getPort());
        AppDriver.launch();
        int printed = 0;
        for (int round = 0; round < 40; round++) {
            int before = AppDriver.screens.size();
            AppDriver.settle(1000);
            // Stops one short of the newest screen, which may still change and is printed after
            // the loop.
            for (; printed < AppDriver.screens.size() - 1; printed++) {
                print(AppDriver.screens.get(printed));
            }
            if (AppDriver.screens.size() == before && AppDriver.current() instanceof MainActivity) {
                break;
            }
        }
        Activity main = AppDriver.current();
        print(main);
        View menuButton = main.findViewById(ResourceUtil.getViewId(main, "head_left_btn"));
        menuButton.performClick();
        System.out.println("(menu opened)");
        print(main);
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : AppDriver.visibleTexts(activity)) {
            System.out.println("   " + text);
        }
    }
}
