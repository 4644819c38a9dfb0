/*
 * Builds a pull-to-refresh list screen. onCreate wires a DragListController to a ListAdapter, with
 * this fragment as the adapter's loader, and adds a fixed-height header image. createContentView
 * passes the "typeid" argument to the adapter and inflates the layout, and bindViews attaches the
 * list to its container. Both later steps use objects made in onCreate, so onCreate must run
 * first.
 */
package cn.bd.magicbox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.bd.magicbox.abs.AbsFragment;
import cn.bd.magicbox.abs.DragListController;
import cn.bd.magicbox.article2.ListAdapter;
import cn.bd.magicbox.crypto.Prefs;
import cn.bd.magicbox.crypto.ResourceUtil;
import cn.bd.magicbox.view.imageview.SmartImageView;

public class HomeFragment extends AbsFragment {

    private ListAdapter channelAdapter = null;
    private DragListController listHelper = null;
    private String typeId = null;

    @Override
    protected final View createContentView(LayoutInflater inflater,
            ViewGroup container) {
        Bundle data = getArguments();
        if (null != data) {
            // Bundle.get returns null for a missing key, and String.valueOf then yields the text
            // "null", so the adapter receives that string rather than null.
            typeId = String.valueOf(data.get("typeid"));
            channelAdapter.setTypeId(typeId);
        }
        return inflater.inflate(ResourceUtil.getLayoutId(getActivity(),
                "activity_listview_layout"), container, false);
    }

    @Override
    protected final void bindViews(View view) {
        super.bindViews(view);
        ViewGroup parent = (ViewGroup) view.findViewById(ResourceUtil.getId(
                getActivity(), "listview_group"));
        listHelper.attachTo(parent);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listHelper = new DragListController(getActivity());
        listHelper.startRefreshing();
        channelAdapter = new ListAdapter(getActivity());
        channelAdapter.setLoader(HomeFragment.this);
        listHelper.setPagedAdapter(channelAdapter);

        // The stored header height is used twice, for the header's layout params and for
        // addHeaderView.
        int height = Prefs.getInt(getActivity(), Prefs.HEAD_HEIGHT);
        View headView = LayoutInflater.from(getActivity()).inflate(
                ResourceUtil.getLayoutId(getActivity(), "view_head_layout"), null);
        SmartImageView headImage = (SmartImageView) headView
                .findViewById(ResourceUtil.getId(getActivity(), "head_image"));
        headImage.setImageResource(ResourceUtil.getDrawableId(getActivity(),
                "img_homehead"));
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) headView
                .getLayoutParams();
        // Inflating with a null parent leaves the view without layout params, so they are normally
        // built here; the height is reassigned in either case.
        if (param == null) {
            param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, height);
        }
        param.height = height;
        headView.setLayoutParams(param);
        listHelper.addHeaderView(headView, height);
    }
}
