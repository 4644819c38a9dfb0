/*
 * Robolectric tests of MainActivity, started through AppDriver against a fresh stub server. They
 * check the home channel's header and list, the drawer's channel menu and its toggle button, and
 * the back-press sequence that closes the drawer, warns, and then exits. They also check how menu
 * items open pages according to their page type. Views are found by resource name below the decor
 * view or inside the drawer.
 */
package cn.bd.magicbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bd.magicbox.common.ArticleListActivity;
import cn.bd.magicbox.common.WebViewActivity;
import cn.bd.magicbox.crypto.ResourceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppDriver.prepare();
        // Each test gets its own MainActivity, which AppDriver also records in its screens.
        main = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private View view(View root, String name) {
        return root.findViewById(ResourceUtil.getViewId(main, name));
    }

    /**
     * The drawer's isShown tells whether it is open.
     */
    private View menu() {
        return view(main.getWindow().getDecorView(), "main_left_menu_layout");
    }

    private ListView menuList() {
        return (ListView) view(menu(), "listview");
    }

    @Test
    public void mainScreenHasTheHomeChannelAndADrawerWithTheChannelMenu() {
        View decor = main.getWindow().getDecorView();
        assertEquals("MagicBox News", ((TextView) view(decor, "item_title")).getText().toString());
        // prepare reset this flag, so creating the main screen must have set it.
        assertTrue(AppContext.getMainShown());
        ListView menuList = menuList();
        // Expected channel labels, in menu order.
        String[] labels = { "Home", "Guides", "Forum" };
        assertEquals(labels.length, menuList.getAdapter().getCount());
        for (int i = 0; i < labels.length; i++) {
            // getView builds each row directly, so rows outside the layout are checked too; each
            // row also needs an icon.
            View item = menuList.getAdapter().getView(i, null, menuList);
            assertEquals(labels[i], ((TextView) view(item, "menu_title")).getText().toString());
            assertTrue(((ImageView) view(item, "menu_icon")).getDrawable() != null);
        }

        // The left header button toggles the drawer open and closed.
        View menuButton = view(decor, "head_left_btn");
        assertFalse(menu().isShown());
        menuButton.performClick();
        assertTrue(menu().isShown());
        menuButton.performClick();
        assertFalse(menu().isShown());

        // With the drawer open, the first back closes it, the second only shows the exit toast,
        // and the third finishes the activity.
        menuButton.performClick();
        main.onBackPressed();
        assertFalse(menu().isShown());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeListShowsItsHeaderAndTheFirstPageOfItsChannel() throws Exception {
        View home = view(main.getWindow().getDecorView(), "index_root");
        final ListView list = (ListView) view(home, "listview");
        assertTrue(AppDriver.waitFor(() -> list.isShown()));
        // One header view sits above the articles, so the list wraps its adapter in a
        // HeaderViewListAdapter.
        assertEquals(1, list.getHeaderViewsCount());
        // The wrapped adapter counts only articles: 20, the first page.
        assertEquals(20, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        // Position 0 of the wrapping adapter is the header.
        View header = ((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list);
        assertTrue(((ImageView) view(header, "head_image")).getDrawable() != null);
        // The first request asks for the home channel's page 1, 20 per page, category 1; more
        // parameters follow.
        assertTrue(AppDriver.server.requests().get(0).startsWith("POST /v1/content/list page=1&page_size=20&cate_ids=1&"));
    }

    @Test
    public void menuItemsOpenTheirPagesByPageType() {
        ListView menuList = menuList();
        // Guides, at position 1, opens the article list, and Forum, at position 2, opens a web
        // page.
        menuList.getAdapter().getView(1, null, menuList).performClick();
        menuList.getAdapter().getView(2, null, menuList).performClick();
        // settle records the started intents in the order they were started.
        AppDriver.settle(50);
        assertEquals(ArticleListActivity.class.getName(), AppDriver.startedIntents.get(0).getComponent().getClassName());
        assertEquals("Game Guides", AppDriver.startedIntents.get(0).getStringExtra("title"));
        assertEquals("2", AppDriver.startedIntents.get(0).getStringExtra("typeid"));
        assertEquals(WebViewActivity.class.getName(), AppDriver.startedIntents.get(1).getComponent().getClassName());
        assertEquals("Player Forum", AppDriver.startedIntents.get(1).getStringExtra("flag_title"));
        // The forum's web address travels as flag_url.
        assertEquals("https://forum.magicbox.example/", AppDriver.startedIntents.get(1).getStringExtra("flag_url"));

        // Home, clicked with the drawer open, only closes the drawer and starts nothing, so two
        // intents remain.
        view(main.getWindow().getDecorView(), "head_left_btn").performClick();
        menuList.getAdapter().getView(0, null, menuList).performClick();
        assertFalse(menu().isShown());
        assertEquals(2, AppDriver.startedIntents.size());
    }
}
