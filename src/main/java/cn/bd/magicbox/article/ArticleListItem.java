/*
 * Builds and fills one row of an article list. createView inflates the row layout and caches its
 * child views in fields; bindView then fills the first-style views from an ArticleBean; a tap on
 * the row opens the article's URL in ContentH5DetailActivity. The same instance keeps the context
 * from createView and the article from the last bindView, so createView must run before bindView,
 * and bindView must run before any click is handled.
 */
package cn.bd.magicbox.article;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import cn.bd.magicbox.abs.ItemViewFactory;
import cn.bd.magicbox.bean.ArticleBean;
import cn.bd.magicbox.common.ContentH5DetailActivity;
import cn.bd.magicbox.crypto.ResourceUtil;
import cn.bd.magicbox.crypto.StringUtil;
import cn.bd.magicbox.crypto.TimeUtil;
import cn.bd.magicbox.view.imageview.SmartImageView;

/**
 * 文章列表项
 */
public final class ArticleListItem implements ItemViewFactory {

    /**
     * 一级布局
     */
    private View styleOneLayout;

    /**
     * 二级布局
     */
    private View styleTwoLayout;

    /**
     * 标题
     */
    private TextView titleView;
    
    /**
     * 推荐一级标题
     */
    private TextView recommendTitleView;

    /**
     * 正文
     */
    private TextView descView;
    
    /**
     * 推荐正文
     */
    private TextView recommendDescView; 
    
    /**
     * 配图
     */
    private SmartImageView litpicView;
    
    /**
     * 推荐配图
     */
    private SmartImageView recommendLitpicView;

    /**
     * 发表时间
     */
    private TextView timeView;
    
    /**
     * Article from the most recent bindView; onClick reads its title and url from here, so a row
     * has to be bound before it can be clicked.
     */
    private ArticleBean article;
    
    /**
     * Context captured in createView; bindView uses it to look up drawables and onClick uses it to
     * start the detail screen.
     */
    private Context context;
    
    @Override
    public View createView(Context context) {
        this.context = context;
        // Layout and view ids are looked up by name through ResourceUtil rather than through R
        // constants. Inflating with a null parent returns the row's own root view.
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "list_article_item"), null);

        // 绑定一级文章布局控件
        styleOneLayout = view.findViewById(ResourceUtil.getViewId(context, "layout_style_1"));
        timeView = (TextView)view.findViewById(ResourceUtil.getViewId(context, "article_time"));
        titleView = (TextView)view.findViewById(ResourceUtil.getViewId(context, "article_title"));
        descView = (TextView)view.findViewById(ResourceUtil.getViewId(context, "article_desc"));
        litpicView = (SmartImageView)view.findViewById(ResourceUtil.getViewId(context, "article_litpic"));
     
        // 绑定推荐文章二级文章布局
        styleTwoLayout = view.findViewById(ResourceUtil.getViewId(context, "layout_style_2"));
        // Second-style (recommended) views are looked up here, but bindView keeps their container
        // hidden.
        recommendLitpicView = (SmartImageView)view.findViewById(ResourceUtil.getViewId(context, "recommend_litpic"));
        recommendTitleView = (TextView)view.findViewById(ResourceUtil.getViewId(context, "recommend_title"));
        recommendDescView = (TextView)view.findViewById(ResourceUtil.getViewId(context, "recommend_desc"));
        
        // The item itself is the click listener, so a tap anywhere on the row reaches onClick.
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void bindView(Context context, Object data, View view) {
        article = (ArticleBean) data;
        // Each bind forces style one visible and style two gone, so a reused row never shows the
        // second layout.
        styleOneLayout.setVisibility(View.VISIBLE);
        styleTwoLayout.setVisibility(View.GONE);
        // 文章发表时间
        String mtime = null;
        try {
            // pubTime is parsed as a number and formatted by TimeUtil. If parsing or formatting
            // throws, for example on a null or non-numeric value, the current time is shown
            // instead.
            mtime = TimeUtil.formatTime(Long.valueOf(article.pubTime));
        } catch (Exception e) {
            mtime = TimeUtil.currentTime();
        }
        timeView.setText(mtime);
        
        // 设置标题
        titleView.setText(StringUtil.formatText(article.title));
        // 设置描述
        String description = article.description;
        // A null or empty description hides the view and also clears its text, so a recycled row
        // does not keep the previous article's description.
        if((description == null)||"".equals(description)){
            descView.setVisibility(View.GONE);
            descView.setText("");
        }else{
            descView.setVisibility(View.VISIBLE);
            descView.setText(StringUtil.formatText(article.description));
        }
        // 设置内容图片
        List<String> imgData = article.images;
        
        // 拿其中一张图
        if (imgData.size() > 0) {
            // Only the first image is used: with images [a, b] the row shows a, and with an empty
            // list the picture view is hidden.
            litpicView.setVisibility(View.VISIBLE);
            String imgUrl = imgData.get(0);
            // A blank first URL shows the gray drawable directly. Otherwise the URL is loaded,
            // with the same gray drawable id passed along.
            if (!StringUtil.isEmpty(imgUrl)) {
            	litpicView.setImageUrl(StringUtil.formatText(imgUrl),
            			ResourceUtil.getDrawableId(context, "ic_gray"));
            } else {
            	litpicView.setImageResource(ResourceUtil.getDrawableId(context, "ic_gray"));
            }
        } else {
        	litpicView.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void recycle() {
        
    }

	@Override
	public void onClick(View v) {
        // Title and url pass through StringUtil.toParamText before they are handed to the detail
        // screen.
        ContentH5DetailActivity.start(context,
                StringUtil.toParamText(article.title),
                StringUtil.toParamText(article.url));
	}

}
