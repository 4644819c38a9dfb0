/*
 * Reads the splash-ad rows of LoadRecommendTable through DbOperations.query, which goes through
 * the content resolver, and turns them into RecommendItem objects. getAllAds returns every row
 * with only its id and image, and hasAd checks one ggid. The two active-ad readers each pick one
 * random row whose time window contains the current moment. Every reader closes its cursor in
 * finally; on any exception it prints the error and returns its empty or null result instead of
 * throwing.
 */
package cn.bd.magicbox.db;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import cn.bd.magicbox.load.RecommendItem;

/**
 * 开屏广告数据访问层
 */
public final class AdDao extends DbOperations {

	/**
	 * 单例模式
	 *
	 */
	private static AdDao instance;

	private AdDao() {
	}

	/**
	 * The instance is created lazily on the first call; the reading methods are static and do not
	 * need it.
	 */
	public static AdDao getInstance() {
		if (instance == null) {
			instance = new AdDao();
		}
		return instance;
	}

	/**
	 * 获取所有广告
	 *
	 * @param context
	 *            上下文对象
	 */
	public static List getAllAds(Context context) {
		Cursor cursor = null;
		List ads = new ArrayList();
		try {
			// Rows come highest ggid first, and only ggid and img are copied; the other
			// RecommendItem fields are not set here. A failed query yields the rows read so far,
			// or an empty list.
			cursor = query(context, LoadRecommendTable.class,
					null, null, LoadRecommendTable.GGID + " desc");
			while (cursor != null && cursor.moveToNext()) {
				RecommendItem ad = new RecommendItem();
				ad.ggid = cursor.getInt(cursor
						.getColumnIndex(LoadRecommendTable.GGID));
				ad.img = cursor.getString(cursor
						.getColumnIndex(LoadRecommendTable.IMG));
				ads.add(ad);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return ads;
	}

	/**
	 * 根据ggid检查广告是否存在
	 *
	 * @param context
	 *            上下文对象
	 * @param ggid
	 *            广告id
	 * @return 是否存在
	 */
	public static boolean hasAd(Context context, int ggid) {
		Cursor cursor = null;
		boolean exists = false;
		try {
			// Filters on ggid with a bound argument. moveToFirst only succeeds when at least one
			// row matched, so exists is true for one or more rows and false for none or on error.
			cursor = query(context, LoadRecommendTable.class,
					LoadRecommendTable.GGID + "=?",
					new String[] { String.valueOf(ggid) }, null);
			if (cursor != null && cursor.moveToFirst()) {
				exists = cursor.getCount() > 0 ? true : false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return exists;
	}

	/**
	 * 获取当前有效的广告
	 *
	 * @param context
	 *            上下文对象
	 * @return vo
	 */
	public static RecommendItem getCurrentAd(Context context) {
		Cursor cursor = null;
		RecommendItem ad = null;
		try {
			// A row is active when startime < now < endtime, in milliseconds. Both bounds are
			// exclusive, so an ad whose endtime equals the current millisecond is skipped.
			long crtTime = System.currentTimeMillis();
			cursor = query(context, LoadRecommendTable.class,
					"startime<? and endtime>?", new String[] {
							String.valueOf(crtTime), String.valueOf(crtTime) },
					LoadRecommendTable.GGID + " desc");
			if (cursor != null && cursor.getCount() > 0) {
				// One matching row is chosen at random with equal odds: with three active ads,
				// each index from 0 to 2 is equally likely, so the descending sort favours no ad.
				// The method returns null when no ad is active.
				cursor.moveToPosition(new Random().nextInt(cursor.getCount()));
				ad = new RecommendItem();
				ad.ggid = cursor.getInt(cursor
						.getColumnIndex(LoadRecommendTable.GGID));
				ad.subject = cursor.getString(cursor
						.getColumnIndex(LoadRecommendTable.SUBJECT));
				ad.img = cursor.getString(cursor
						.getColumnIndex(LoadRecommendTable.IMG));
				ad.stat = cursor.getInt(cursor
						.getColumnIndex(LoadRecommendTable.STAT));
				ad.url = cursor.getString(cursor
						.getColumnIndex(LoadRecommendTable.URL));
				ad.startTime = cursor.getLong(cursor
						.getColumnIndex(LoadRecommendTable.STARTIME));
				ad.endTime = cursor.getLong(cursor
						.getColumnIndex(LoadRecommendTable.ENDTIME));
				ad.pinUrl = cursor.getString(cursor
						.getColumnIndex(LoadRecommendTable.PINURL));
				ad.clickPingUrl = cursor.getString(cursor
						.getColumnIndex(LoadRecommendTable.CLICKPINGURL));
				// isnow is stored as an integer and read as true only when it equals 1.
				ad.isNow = cursor.getInt(cursor
						.getColumnIndex(LoadRecommendTable.ISNOW)) == 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return ad;
	}

	public static RecommendItem getRandomActiveAd(Context context) {
		Cursor cursor = null;
		RecommendItem ad = null;
		try {
			long crtTime = System.currentTimeMillis();
			// Same query, random pick and field mapping as getCurrentAd; it returns null when no
			// ad is active.
			cursor = query(context, LoadRecommendTable.class,
					"startime<? and endtime>?", new String[] {
							String.valueOf(crtTime), String.valueOf(crtTime) },
					LoadRecommendTable.GGID + " desc");
			if (cursor != null && cursor.getCount() > 0) {
				// 随机一条广告
				cursor.moveToPosition(new Random().nextInt(cursor.getCount()));

				ad = new RecommendItem();
				ad.ggid = cursor.getInt(cursor
						.getColumnIndex(LoadRecommendTable.GGID));
				ad.subject = cursor.getString(cursor
						.getColumnIndex(LoadRecommendTable.SUBJECT));
				ad.img = cursor.getString(cursor
						.getColumnIndex(LoadRecommendTable.IMG));
				ad.stat = cursor.getInt(cursor
						.getColumnIndex(LoadRecommendTable.STAT));
				ad.url = cursor.getString(cursor
						.getColumnIndex(LoadRecommendTable.URL));
				ad.startTime = cursor.getLong(cursor
						.getColumnIndex(LoadRecommendTable.STARTIME));
				ad.endTime = cursor.getLong(cursor
						.getColumnIndex(LoadRecommendTable.ENDTIME));
				ad.pinUrl = cursor.getString(cursor
						.getColumnIndex(LoadRecommendTable.PINURL));
				ad.clickPingUrl = cursor.getString(cursor
						.getColumnIndex(LoadRecommendTable.CLICKPINGURL));
				ad.isNow = cursor.getInt(cursor
						.getColumnIndex(LoadRecommendTable.ISNOW)) == 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return ad;
	}
}
