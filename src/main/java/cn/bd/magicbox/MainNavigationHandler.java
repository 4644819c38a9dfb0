/*
 * Turns a clicked article item into navigation: the page type chooses between opening an article
 * list, opening a web page, or closing the main drawer.
 */
package cn.bd.magicbox;

import android.content.Context;

import cn.bd.magicbox.abs.ItemBinder;
import cn.bd.magicbox.config.ArticleItem;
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
        switch (item.getPageType()) {
            // Type 2 opens the article list titled with the head title and passes the numeric type
            // id as a string, so 7 becomes "7".
            case 2:
                ArticleListActivity.start(context, item.getHeadTitle(), String.valueOf(item.getTypeId()));
                break;
            case 3:
                WebViewActivity.start(activity, StringUtil.nullToEmpty(item.getHeadTitle()),
                        StringUtil.normalize(item.getUrl()));
                break;
            // 其他操作
            default:
                activity.closeDrawer();
                break;
        }
    }
}
