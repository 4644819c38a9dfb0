/*
 * Handles the recommendation result. On success it hands the response to SaveRecommendTask for
 * database and image caching. It then replaces the loader's in-memory info and persists the same
 * four strings to the preferences RecommendLoader reads when it is created.
 */
package cn.bd.magicbox.load;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;

import cn.bd.magicbox.crypto.ResourceUtil;
import cn.bd.magicbox.protocol.BaseKeyedProtocol;
import cn.bd.magicbox.protocol.ProtocolResult;
import cn.bd.magicbox.protocol.ResponseCallback;

final class RecommendCallback
    implements ResponseCallback
{
    final Context context;
    final RecommendLoader loader;

    RecommendCallback(RecommendLoader loader, Context context)
    {
        this.loader = loader;
        this.context = context;
    }

    @Override
    public final void onResult(int code, ProtocolResult res)
    {
        // A null message means success. Any other value drops the result and leaves saved state
        // untouched.
        String err = BaseKeyedProtocol.errorMessage(this.context, code, res, ResourceUtil.getStringId(this.context, "load_failed"));
        if (err == null) {
            RecommendResponse response = (RecommendResponse)res.body;

            // From Honeycomb on, executeOnExecutor runs the save on the thread pool alongside
            // other tasks; earlier releases use execute.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                new SaveRecommendTask(this.loader, this.context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new RecommendResponse[] { response });

            } else {
                new SaveRecommendTask(this.loader, this.context).execute(new RecommendResponse[] { response });
            }

            this.loader.info = LoadRecommendInfo.fromResponse(response);
            LoadRecommendInfo info = this.loader.info;
            SharedPreferences pref = this.context.getSharedPreferences("loadrecommend_pref", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = pref.edit();
            edit.putString("recommend_bgimg", info.getBgImg());
            edit.putString("recommend_xfimg", info.getXfImg());
            edit.putString("recommend_xfurl", info.getXfUrl());
            edit.putString("recommend_appdownurl", info.getAppDownUrl());
            // commit writes synchronously, so the keys are stored before onResult returns.
            edit.commit();
        }
    }
}
