package cn.bd.magicbox;

import android.content.Context;

import cn.bd.magicbox.abs.ItemBinder;
import cn.bd.magicbox.model.ArticleItem;
import cn.bd.magicbox.common.ArticleListActivity;
import cn.bd.magicbox.common.WebViewActivity;
import cn.bd.magicbox.crypto.StringUtil;

final class MainNavigationHandler implements ItemBinder {

    final MainActivity activity;

    MainNavigationHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void bind(Context context, Object dataItem) {
        ArticleItem item = (ArticleItem) dataItem;
        switch (item.getType()) {
            case 2:
                ArticleListActivity.start(context, item.getTitle(), String.valueOf(item.getCategoryId()));
                break;
            case 3:
                WebViewActivity.start(activity, StringUtil.nullToEmpty(item.getName()),
                        StringUtil.normalize(item.getLink()));
                break;
            // 其他操作
            default:
                activity.closeDrawer();
                break;
        }
    }
}
