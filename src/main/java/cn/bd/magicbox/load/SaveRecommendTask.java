/*
 * Background task that stores the parsed recommendations and caches their images. Each item is
 * inserted or updated in LoadRecommendTable by ggid, and rows whose end time has passed are
 * deleted. Then each ad returned by AdDao.getAllAds whose cache file is missing has its image
 * downloaded and saved through RecommendImages. Errors are printed, and the task returns null.
 */
package cn.bd.magicbox.load;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import cn.bd.magicbox.crypto.NetworkUtil;
import cn.bd.magicbox.crypto.StringUtil;
import cn.bd.magicbox.db.AdDao;
import cn.bd.magicbox.db.LoadRecommendTable;

import java.io.File;
import java.util.List;

final class SaveRecommendTask extends AsyncTask
{
  final RecommendLoader loader;
  private Context context;

  public SaveRecommendTask(RecommendLoader loader, Context context)
  {
    this.loader = loader;
    this.context = context;
  }

  private Void saveRecommendItems(RecommendResponse[] r)
  {
    try {
      // Only the first response in the array is processed.
      List items = r[0].items;
      for (int i = 0; i < items.size(); i++) {
        RecommendItem item = (RecommendItem)items.get(i);

        // ggid is the row key: new ids are inserted with it, and known ids are updated in place
        // without rewriting it.
        if (!AdDao.hasAd(this.context, item.ggid)) {
          ContentValues values = new ContentValues();
          values.put("ggid", Integer.valueOf(item.ggid));
          values.put("subject", item.subject);
          values.put("img", item.img);
          values.put("stat", Integer.valueOf(item.stat));
          values.put("url", item.url);
          values.put("startime", Long.valueOf(item.startTime));
          values.put("endtime", Long.valueOf(item.endTime));
          values.put("pinurl", item.pinUrl);
          values.put("clickpingurl", item.clickPingUrl);
          // The boolean is stored as 1 or 0.
          values.put("isnow", Integer.valueOf(item.isNow ? 1 : 0));
          AdDao.insert(this.context, LoadRecommendTable.class, values);
        }
        else {
          ContentValues values = new ContentValues();

          values.put("subject", item.subject);
          values.put("img", item.img);
          values.put("stat", Integer.valueOf(item.stat));
          values.put("url", item.url);
          values.put("startime", Long.valueOf(item.startTime));
          values.put("endtime", Long.valueOf(item.endTime));
          values.put("pinurl", item.pinUrl);
          values.put("clickpingurl", item.clickPingUrl);
          values.put("isnow", Integer.valueOf(item.isNow ? 1 : 0));
          AdDao.update(this.context, LoadRecommendTable.class, values, "ggid=?", new String[] { String.valueOf(item.ggid) });
        }

      }

      // Both sides are milliseconds, so any row whose endtime is earlier than now is removed
      // before images are fetched.
      AdDao.delete(this.context, LoadRecommendTable.class, "endtime < ?", new String[] { String.valueOf(System.currentTimeMillis()) });

      for (RecommendItem item : (List<RecommendItem>) AdDao.getAllAds(this.context)) {
            File imgFile = RecommendImages.getCacheFile(this.context, item);
            // An existing cache file skips the download, so each image is fetched once while its
            // file remains.
            if (!imgFile.exists()) {
              if (!StringUtil.isEmpty(item.img)) {
                try
                {
                  byte[] data = NetworkUtil.download(this.context, item.img);
                  // only data starting like a JPEG, GIF, PNG or BMP file is saved
                  String mimeType = data.length >= 2 && data[0] == -1 && data[1] == -40 ? "image/jpeg" : data.length >= 6 && data[0] == 71 && data[1] == 73 && data[2] == 70 && data[3] == 56 && (data[4] == 55 || data[4] == 57) && data[5] == 97 ? "image/gif" : data.length >= 8 && data[0] == -119 && data[1] == 80 && data[2] == 78 && data[3] == 71 && data[4] == 13 && data[5] == 10 && data[6] == 26 && data[7] == 10 ? "image/png" : data.length >= 2 && data[0] == 66 && data[1] == 77 ? "application/x-bmp" : null;
                  // Unrecognized data is dropped without writing a file.
                  if (mimeType != null) {
                    RecommendImages.saveImage(this.context, data, RecommendImages.getCacheFile(this.context, item));

                  }
                }
                catch (Exception ex)
                {
                  // Catching per item lets the remaining images still download.
                  ex.printStackTrace();
                }
              }
            }

      }

    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return null;
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    // The cast works because RecommendCallback passes a RecommendResponse[] as the varargs array.
    return saveRecommendItems((RecommendResponse[]) params);
  }
}
