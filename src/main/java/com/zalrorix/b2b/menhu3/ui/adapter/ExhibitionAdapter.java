/*
 * Supplies exhibition rows to a list view. Each row is inflated from the "exhibition_item" layout,
 * found by name, and filled with title, date range and place from its ExhibitionModel.
 * setExhibitionModels only swaps the backing list, and the list view shows the change after
 * notifyDataSetChanged.
 */
package com.zalrorix.b2b.menhu3.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrorix.android.util.ResourceUtil;
import com.zalrorix.b2b.menhu3.service.model.ExhibitionModel;

import java.util.List;

/**
 * 会展列表适配器
 */
public class ExhibitionAdapter extends BaseAdapter {
    private final Context context;
    private final ResourceUtil resourceUtil;
    /**
     * This must not be null, since getCount reads its size.
     */
    private List<ExhibitionModel> exhibitionModels;

    public ExhibitionAdapter(Context context, String TAG, List<ExhibitionModel> exhibitionModels) {
        this.context = context;
        this.resourceUtil = ResourceUtil.getInstance(context);
        this.exhibitionModels = exhibitionModels;
    }

    public void setExhibitionModels(List<ExhibitionModel> exhibitionModels) {
        this.exhibitionModels = exhibitionModels;
    }

    @Override
    public int getCount() {
        // An empty list gives zero rows.
        return exhibitionModels.size();
    }

    @Override
    public ExhibitionModel getItem(int position) {
        return exhibitionModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows its slot, not its item, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the list offers one. Only new rows are inflated, with
        // attachToRoot false so that the list view adds them itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(resourceUtil.getLayoutId("exhibition_item"), parent, false);
        }
        // Every field is set again on each call, because a recycled row still shows its previous
        // item.
        ExhibitionModel model = getItem(position);
        ((TextView) convertView.findViewById(resourceUtil.getViewId("item_title"))).setText(model.getTitle());
        ((TextView) convertView.findViewById(resourceUtil.getViewId("item_time"))).setText(model.getTime());
        ((TextView) convertView.findViewById(resourceUtil.getViewId("item_place"))).setText(model.getPlace());
        return convertView;
    }
}
