/*
 * Shows one article category as a pull-to-refresh paged list. start packs the title and type id
 * into the launch intent, and onPrepare reads them back. initContentView then builds the drag
 * controller and the adapter, gives the type id to the adapter and attaches the list to the layout
 * group. The adapter only gets a type id if onPrepare filled it before initContentView runs.
 */
package cn.bd.magicbox.common;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.bd.magicbox.abs.AbsTitleActivity;
import cn.bd.magicbox.abs.DragListController;
import cn.bd.magicbox.article2.ListAdapter;
import cn.bd.magicbox.crypto.ActivityLauncher;
import cn.bd.magicbox.crypto.ResourceUtil;
import cn.bd.magicbox.crypto.StringUtil;

import org.apache.http.message.BasicNameValuePair;

public class ArticleListActivity extends AbsTitleActivity {
	
	private String title;
	private String typeId;
	
	private DragListController listController;
	private ListAdapter articleAdapter;
	
	/**
	 * The extra keys "title" and "typeid" must match the keys that onPrepare reads.
	 */
	public static void start(Context context, String articleTitle, String typeId) {
		ActivityLauncher.start(context, ArticleListActivity.class, 
				new BasicNameValuePair("title", articleTitle),
				new BasicNameValuePair("typeid", typeId));
	}

	@Override
	protected final int getContentLayoutId() {
		return ResourceUtil.getLayoutId(this, "activity_listview_layout");
	}

	@Override
	protected final void onPrepare() {
		super.onPrepare();
		
		Intent intent = getIntent();
		if (intent != null) {
			title = intent.getStringExtra("title");
			typeId = intent.getStringExtra("typeid");
		}
	}

	@Override
	protected final String getTitleText() {
		// title stays null when there is no intent or it lacks the extra, so it is wrapped here.
		return StringUtil.nonNull(title);
	}

	@Override
	protected final void initContentView(View currentView) {
		ViewGroup root = (ViewGroup)currentView.findViewById(ResourceUtil.getId(this, "listview_group"));
		listController = new DragListController(this);
		listController.startRefreshing();
		
		articleAdapter = new ListAdapter(this);
		// The adapter reads typeId for every page request, so it is set before the adapter reaches
		// the controller.
		articleAdapter.setTypeId(typeId);
		articleAdapter.setLoader(this);
		listController.setPagedAdapter(articleAdapter);
		
		listController.attachTo(root);
	}

}
