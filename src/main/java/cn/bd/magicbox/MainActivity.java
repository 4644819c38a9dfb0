/*
 * The main screen, with a sliding menu of channels and a content area. onCreate builds one
 * HomeFragment for each channel whose page type is 1, then opens every page bundle passed in
 * "start_info". It fills the fragment list and fragmentManager before super.onCreate runs.
 * initContent shows the first fragment, and initMenu feeds the full channel list to a
 * ChannelMenuAdapter inside a DragListController. The mainShown flag on AppContext is set while
 * this activity exists.
 */
package cn.bd.magicbox;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import cn.bd.magicbox.abs.AbsSlidingMainActivity;
import cn.bd.magicbox.abs.DragListController;
import cn.bd.magicbox.abs.FragmentItem;
import cn.bd.magicbox.menu.ChannelMenuAdapter;
import cn.bd.magicbox.config.ArticleItem;
import cn.bd.magicbox.config.ChannelManager;
import cn.bd.magicbox.crypto.ResourceUtil;
import cn.bd.magicbox.fragment.HomeFragment;

import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AbsSlidingMainActivity {

    private FragmentManager fragmentManager;
    public static boolean active = false;
    private PushAgent pushAgent;
    private List<FragmentItem> fragments = new ArrayList<FragmentItem>();

    @Override
    protected final int getContentLayoutId() {
        return ResourceUtil.getLayoutId(this, "activity_main_content");
    }

    @Override
    protected final void initMenu(View layout) {
        final ViewGroup listViewGroup = (ViewGroup) layout.findViewById(ResourceUtil.getViewId(this, "listview_group"));
        final DragListController dragListController = new DragListController(this);
        dragListController.attachTo(listViewGroup);

        final ChannelMenuAdapter channelMenuAdapter = new ChannelMenuAdapter(this, new MainNavigationHandler(this));
        channelMenuAdapter.setItems(ChannelManager.getConfig().getItems());
        dragListController.setListAdapter(channelMenuAdapter);
    }

    @Override
    protected final void initContent() {
        // With no type-1 channels, the content area stays empty and the title is left unchanged.
        if (fragments.size() > 0) {
            FragmentItem fragmentItem = fragments.get(0);
            // The fragment's tag doubles as the page title.
            setTitleText(fragmentItem.getFragmentTag());
            // replace swaps out any fragment already in index_root.
            fragmentManager.beginTransaction().replace(ResourceUtil.getViewId(this, "index_root"), fragmentItem).commit();
        }
    }

    @Override
    protected final int getMenuLayoutId() {
        return ResourceUtil.getLayoutId(this, "menu_left_layout");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            //友盟推送
            pushAgent = PushAgent.getInstance(this);
            pushAgent.onAppStart();

            pushAgent.enable();
            pushAgent.setPushIntentServiceClass(UmengPushIntentService.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Read by AdSplashActivity and NavigationReceiver so they don't open a second main page.
        AppContext.setMainShown(true);
        this.fragmentManager = getSupportFragmentManager();
        List<ArticleItem> channels = ChannelManager.getConfig().getItems();
        for (int i = 0; i < channels.size(); i++) {
            ArticleItem articleItem = channels.get(i);
            // Only page type 1 gets a fragment; other types are skipped here but still appear in
            // the menu, which is given every item.
            switch (articleItem.getPageType()) {
                case 1: {
                    HomeFragment homeFragment = new HomeFragment();
                    homeFragment.setFragmentTag(articleItem.getHeadTitle());
                    Bundle bundle = new Bundle();
                    // The type id travels to the fragment as a string argument under "typeid".
                    bundle.putString("typeid", String.valueOf(articleItem.getTypeId()));
                    homeFragment.setArguments(bundle);
                    fragments.add(homeFragment);
                    break;
                }
                default:
                    break;
            }
        }

        super.onCreate(savedInstanceState);
        // Each queued bundle opens its own page through PageNavigator, on top of this activity.
        ArrayList<Bundle> startInfos = (ArrayList<Bundle>) getIntent().getSerializableExtra("start_info");
        for (int i = 0; startInfos != null && i < startInfos.size(); i++) {
            PageNavigator.openPage(this, startInfos.get(i));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so that later navigation broadcasts route through LoadingActivity again.
        AppContext.setMainShown(false);
    }
}
