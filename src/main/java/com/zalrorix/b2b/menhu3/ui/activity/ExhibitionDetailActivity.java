/*
 * Shows the four fields of the DetailModel passed as the "model" extra. The layout and each view
 * are found by name through ResourceUtil. IndustryDetailActivity reuses this screen unchanged.
 */
package com.zalrorix.b2b.menhu3.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.zalrorix.android.util.ResourceUtil;
import com.zalrorix.b2b.menhu3.service.model.DetailModel;

/**
 * 会展详情: shows the DetailModel of the "model" extra.
 */
public class ExhibitionDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResourceUtil resourceUtil = ResourceUtil.getInstance(this);
        // The layout is looked up by the name "detail_activity" rather than through an R constant.
        setContentView(resourceUtil.getLayoutId("detail_activity"));
        // The extra has to be present, since each getter below is called on model directly.
        DetailModel model = (DetailModel) getIntent().getSerializableExtra("model");
        ((TextView) findViewById(resourceUtil.getViewId("detail_title"))).setText(model.getTitle());
        ((TextView) findViewById(resourceUtil.getViewId("detail_time"))).setText(model.getTime());
        ((TextView) findViewById(resourceUtil.getViewId("detail_origin"))).setText(model.getOrigin());
        ((TextView) findViewById(resourceUtil.getViewId("detail_content"))).setText(model.getContent());
    }
}
