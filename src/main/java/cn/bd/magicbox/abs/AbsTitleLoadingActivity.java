/*
 * Title activity whose content is a LoadingView. The subclass supplies the layout shown inside it,
 * and every retry, refresh or empty-retry event from the LoadingView calls onLoadingRetry.
 */
package cn.bd.magicbox.abs;

import android.view.LayoutInflater;
import android.view.View;

import cn.bd.magicbox.crypto.ResourceUtil;
import cn.bd.magicbox.view.LoadingView;

public abstract class AbsTitleLoadingActivity extends AbsTitleActivity {
    protected LoadingView loadingView;

    @Override
    protected final int getContentLayoutId() {
        return ResourceUtil.getLayoutId(this, "activity_title_loading_layout");
    }

    @Override
    protected final void initContentView(View convertView) {
        // The local view inflated next shadows this field, so the field is reached below through
        // this.
        loadingView = (LoadingView) convertView.findViewById(ResourceUtil.getViewId(this, "loading"));
        loadingView.setListener(new LoadingViewListener(this));

        View loadingView = LayoutInflater.from(this).inflate(getLoadingLayoutId(), null);

        this.loadingView.setContent(loadingView);
        initLoadingContent(loadingView);
    }

    protected final void setLoadingText(String text) {
        // Each of these helpers is ignored until initContentView has set loadingView; hideLoading
        // switches the view back to the content.
        if (loadingView != null) {
            loadingView.setMessage(text);
        }
    }

    protected final void showLoading() {
        if (loadingView != null) {
            loadingView.showLoading();
        }
    }

    protected final void hideLoading() {
        if (loadingView != null) {
            loadingView.showContent();
        }
    }

    protected abstract int getLoadingLayoutId();

    protected abstract void initLoadingContent(View loadingView);

    protected abstract void onLoadingRetry();
}
