/*
 * Checks that the manifest's Application is AppContext, and that launching starts LoadingActivity
 * resumed, with the activity_loading layout as its content.
 */
package cn.bd.magicbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void theManifestApplicationStartsTheLauncherActivityWithItsLayout() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppContext);
        AppDriver.prepare();
        Activity activity = AppDriver.launch();
        assertTrue(activity instanceof LoadingActivity);
        // setup() in AppDriver.start drives the activity through to resumed.
        assertTrue(activity.isResumed());
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // A separately inflated copy of the layout serves as the reference for what the activity
        // set as its content.
        ViewGroup loading = (ViewGroup) activity.getLayoutInflater().inflate(
                activity.getResources().getIdentifier("activity_loading", "layout", activity.getPackageName()), null);
        // The content frame holds exactly the one root view of that layout.
        assertEquals(1, content.getChildCount());
        assertEquals(loading.getClass(), content.getChildAt(0).getClass());
        assertEquals(FrameLayout.class, loading.getClass());
        // A matching child count is a shallow check that the same layout was inflated.
        assertEquals(loading.getChildCount(), ((ViewGroup) content.getChildAt(0)).getChildCount());
    }
}
