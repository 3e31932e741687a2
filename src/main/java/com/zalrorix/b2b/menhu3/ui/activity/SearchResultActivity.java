/*
 * Entry screen for search results. It reads the SearchTypeModel from the INTENT extra and puts one
 * fragment into the content view. That fragment is ExhibitionSearchFragment when the selection id
 * equals SEARCH_EXHIBITION_ID, and IndustrySearchFragment for any other id.
 */
package com.zalrorix.b2b.menhu3.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.zalrorix.b2b.menhu3.service.model.SearchTypeModel;
import com.zalrorix.b2b.menhu3.ui.constant.Menhu3Constant;
import com.zalrorix.b2b.menhu3.ui.fragment.ExhibitionSearchFragment;
import com.zalrorix.b2b.menhu3.ui.fragment.IndustrySearchFragment;

/**
 * 搜索结果: shows the results of the SearchTypeModel in the INTENT extra, exhibitions when its
 * selection id is SEARCH_EXHIBITION_ID, else industry news.
 */
public class SearchResultActivity extends FragmentActivity {
    /**
     * The extra key under which a caller puts the SearchTypeModel.
     */
    public static final String INTENT = "intent";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the earlier fragment, so adding one again
        // would stack a second copy.
        if (savedInstanceState == null) {
            SearchTypeModel model = (SearchTypeModel) getIntent().getSerializableExtra(INTENT);
            Fragment fragment = model.getSelectionId() == Menhu3Constant.SEARCH_EXHIBITION_ID
                    ? ExhibitionSearchFragment.newInstance(model)
                    : IndustrySearchFragment.newInstance(model);
            // The fragment is placed in the window's own content frame, so this activity needs no
            // layout.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
