/*
 * Supplies the paged list with article rows. Each page is requested by page index and the stored
 * type id, and each parsed result is unwrapped into its item list. A page shorter than 20 items
 * ends paging. createRequest reads typeId when it builds each request, so setTypeId has to be
 * called before the first page is requested.
 */
package cn.bd.magicbox.article2;

import android.content.Context;

import cn.bd.magicbox.abs.ItemViewFactory;
import cn.bd.magicbox.abs.PagedAdapter;
import cn.bd.magicbox.api.ContentListRequest;
import cn.bd.magicbox.article.ArticleListItem;
import cn.bd.magicbox.parser.ArticleListParser;
import cn.bd.magicbox.protocol.Protocol;

import java.util.List;

public final class ListAdapter extends PagedAdapter {
	
	private String typeId;

	public ListAdapter(Context context) {
		super(context);
	}

	@Override
	public final ItemViewFactory createItemHolder() {
		return new ArticleListItem();
	}

	@Override
	public final Protocol createRequest(int pageIndex) {
		return ContentListRequest.create(context, pageIndex, typeId);
	}

	@Override
	public final boolean isLastPage(Object obj) {
		ArticleListParser parser = (ArticleListParser)obj;
		// A null parse result returns true and is treated as the end.
		if (parser == null) return true;
		// a page with fewer than 20 items is the last one
		return parser.items.size() < 20;
	}

	@Override
	public final List parseItems(Object obj) {
		ArticleListParser parser = (ArticleListParser)obj;
		// A null parse result gives null here, not an empty list.
		return parser != null ? parser.items : null;
	}
	
	public final void setTypeId(String typeId) {
		this.typeId = typeId;
	}

}
