/*
 * Robolectric unit tests for standalone app pieces: typed settings in AppConfig, StringCipher's
 * encoding, the floating ad's close button, and BaseDialog's window width and theme. Each test
 * builds what it needs on a bare Activity and checks results a user or caller can observe. The
 * cipher test is the exception: it reaches StringCipher's private transform method by reflection
 * in order to decode.
 */
package cn.bd.magicbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.bd.magicbox.abs.BaseDialog;
import cn.bd.magicbox.ads.FloatingAdView;
import cn.bd.magicbox.crypto.Base64Util;
import cn.bd.magicbox.crypto.CipherMode;
import cn.bd.magicbox.crypto.Prefs;
import cn.bd.magicbox.crypto.ResourceUtil;
import cn.bd.magicbox.crypto.StringCipher;
import cn.bd.magicbox.view.imageview.SmartImageView;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppPartsTest {

    /**
     * A plain Activity, created and resumed, that serves as context and window host.
     */
    private static Activity host() {
        return Robolectric.setupActivity(Activity.class);
    }

    @Test
    public void settingsKeepEachTypeAndGiveTheDefaultForAMissingKey() {
        // One value per supported type. Boxing makes 7 an Integer and 8L a Long, so equals also
        // checks that the type survives the round trip.
        Object[] values = { "text", 7, 8L, true, 1.5f };
        Object[] defaults = { "", 0, 0L, false, 0f };
        for (int i = 0; i < values.length; i++) {
            assertTrue(AppConfig.setValue("key" + i, values[i]));
            assertEquals(values[i], AppConfig.getValue("key" + i, defaults[i]));
            // A key never set must return the default passed in.
            assertEquals(defaults[i], AppConfig.getValue("missing" + i, defaults[i]));
        }
        // Settings are stored in the SharedPreferences file named appconfig, so they can be read
        // without AppConfig.
        assertEquals(values[0], host().getSharedPreferences("appconfig", 0).getString("key0", null));
    }

    @Test
    public void cipherPrefixesRandomCharactersToTheBase64OfTheCheckedTextAndDecodesBack() throws Exception {
        String encoded = StringCipher.encode("hello magicbox", "secret");
        // Four leading characters drawn from digits and lowercase letters other than i, followed
        // by Base64 text.
        assertTrue(encoded, encoded.matches("[a-hj-z0-9]{4}[A-Za-z0-9+/=]+"));
        // The decoded payload is 26 bytes longer than the input: 26 + 14 = 40 bytes here.
        assertEquals(26 + "hello magicbox".length(), Base64Util.decode(encoded.substring(4)).length);
        // Passing null as the receiver below requires transform to be static.
        Method transform = StringCipher.class.getDeclaredMethod("transform", String.class, String.class, CipherMode.class);
        transform.setAccessible(true);
        assertEquals("hello magicbox", transform.invoke(null, encoded, "secret", CipherMode.Decode));
    }

    @Test
    public void floatingAdCloseRemovesItAndMarksTheMainScreenActive() {
        Activity host = host();
        FrameLayout parent = new FrameLayout(host);
        FloatingAdView ad = new FloatingAdView(host, null);
        parent.addView(ad);
        // The ad's layout supplies a SmartImageView for its picture.
        assertTrue(ad.findViewById(ResourceUtil.getId(host, "floating_ad_image")) instanceof SmartImageView);
        // Cleared first, so the final assertion proves that the close click set it.
        MainActivity.active = false;
        ad.findViewById(ResourceUtil.getId(host, "close")).performClick();
        assertEquals(0, parent.getChildCount());
        assertTrue(MainActivity.active);
    }

    @Test
    public void dialogIsAsWideAsTheScreenLessItsFrameAndShowsItsContent() {
        Activity host = host();
        final TextView content = new TextView(host);
        BaseDialog dialog = new BaseDialog(host) {
            @Override
            protected View createContentView(LayoutInflater inflater) {
                return content;
            }
        };
        dialog.show();
        // The frame width comes from the dialog_frame_interval_width dimension, truncated to int.
        int frame = (int) host.getResources().getDimension(host.getResources().getIdentifier(
                "dialog_frame_interval_width", "dimen", host.getPackageName()));
        // The window width is the screen width minus that frame.
        assertEquals(Prefs.getScreenWidth(host) - frame, dialog.getWindow().getAttributes().width);
        assertTrue(content.isShown());
        // The dialog's context must carry the app's my_dialog_style theme.
        assertEquals(host.getResources().getIdentifier("my_dialog_style", "style", host.getPackageName()),
                ((ContextThemeWrapper) dialog.getContext()).getThemeResId());
    }
}
