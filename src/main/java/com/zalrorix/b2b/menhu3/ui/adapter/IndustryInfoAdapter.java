/*
 * Supplies news rows to a list view: title and date from each IndustryInfoModel, plus a thumbnail
 * loaded asynchronously through AsyncTaskLoaderImage under the adapter's TAG. getView records each
 * thumbnail url it asks for. recycleBitmaps hands that record to the loader for release and then
 * empties it. Each row's ImageView is tagged with the url it currently wants, so a late callback
 * for a reused row is ignored.
 */
package com.zalrorix.b2b.menhu3.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrorix.android.util.AsyncTaskLoaderImage;
import com.zalrorix.android.util.ResourceUtil;
import com.zalrorix.b2b.menhu3.service.model.IndustryInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 行业快讯列表适配器: each row's thumbnail is loaded under the adapter's TAG.
 */
public class IndustryInfoAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The key for both loadAsync and recycleBitmaps, so the images released are those loaded under
     * this adapter.
     */
    private final String TAG;
    private final ResourceUtil resourceUtil;
    /**
     * This must not be null, since getCount reads its size.
     */
    private List<IndustryInfoModel> industryInfoModels;
    /** The thumbnails asked for, so recycleBitmaps can release them. */
    private final List<String> thumbUrls = new ArrayList<String>();

    public IndustryInfoAdapter(Context context, String TAG, List<IndustryInfoModel> industryInfoModels) {
        this.context = context;
        this.TAG = TAG;
        this.resourceUtil = ResourceUtil.getInstance(context);
        this.industryInfoModels = industryInfoModels;
    }

    public void setIndustryInfoModels(List<IndustryInfoModel> industryInfoModels) {
        this.industryInfoModels = industryInfoModels;
    }

    @Override
    public int getCount() {
        return industryInfoModels.size();
    }

    @Override
    public IndustryInfoModel getItem(int position) {
        return industryInfoModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only new rows are inflated, and a recycled row is rebound below.
            convertView = LayoutInflater.from(context).inflate(resourceUtil.getLayoutId("industry_item"), parent, false);
        }
        IndustryInfoModel model = getItem(position);
        ((TextView) convertView.findViewById(resourceUtil.getViewId("item_title"))).setText(model.getTitle());
        ((TextView) convertView.findViewById(resourceUtil.getViewId("item_time"))).setText(model.getDate());
        final ImageView thumb = convertView.findViewById(resourceUtil.getViewId("item_thumb"));
        // Clears the previous item's image at once, so a reused row shows nothing until its own
        // thumbnail arrives.
        thumb.setImageDrawable(null);
        // The row may show another item by the time its thumbnail arrives.
        thumb.setTag(model.getThumbUrl());
        // Each url is recorded once, however often its row is drawn.
        if (!thumbUrls.contains(model.getThumbUrl())) {
            thumbUrls.add(model.getThumbUrl());
        }
        // A load is requested on every bind, including for urls already recorded.
        AsyncTaskLoaderImage.getInstance(context).loadAsync(TAG, model.getThumbUrl(), new AsyncTaskLoaderImage.BitmapImageCallback() {
            @Override
            public void onImageLoaded(Bitmap image, String url) {
                // The callback can come after the row was rebound. Comparing the returned url with
                // the current tag drops stale images, and a null image leaves the row empty.
                if (image != null && url.equals(thumb.getTag())) {
                    thumb.setImageBitmap(image);
                }
            }
        });
        return convertView;
    }

    /**
     * Releases every thumbnail recorded since the last call. After the clear, later binds start a
     * new record.
     */
    public void recycleBitmaps() {
        AsyncTaskLoaderImage.getInstance(context).recycleBitmaps(TAG, thumbUrls);
        thumbUrls.clear();
    }
}
