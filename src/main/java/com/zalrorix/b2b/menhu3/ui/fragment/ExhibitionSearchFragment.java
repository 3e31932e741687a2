/*
 * Exhibition search results. newInstance stores the SearchTypeModel in the arguments, and onCreate
 * restores it into the base class's model. initData creates an xml helper for the exhibition type
 * and an adapter over the shared list, and initWidgetActions attaches that adapter and opens a
 * detail screen on tap. onPrepareView casts each response to ExhibitionModelList, records its page
 * and forwards the rows to the base refresh or append logic. onUpdateView then pushes the merged
 * list into the adapter.
 */
package com.zalrorix.b2b.menhu3.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zalrorix.android.util.ToastUtil;
import com.zalrorix.b2b.menhu3.service.constant.CategoryType;
import com.zalrorix.b2b.menhu3.service.model.DetailModel;
import com.zalrorix.b2b.menhu3.service.model.ExhibitionModel;
import com.zalrorix.b2b.menhu3.service.model.ExhibitionModelList;
import com.zalrorix.b2b.menhu3.service.model.SearchTypeModel;
import com.zalrorix.b2b.menhu3.service.net.SearchResultxmlHelper;
import com.zalrorix.b2b.menhu3.ui.activity.ExhibitionDetailActivity;
import com.zalrorix.b2b.menhu3.ui.adapter.ExhibitionAdapter;

import java.util.List;

/**
 * 会展搜索结果Fragment
 */
public class ExhibitionSearchFragment extends BaseSearchFragment<ExhibitionModel> {
    /**
     * Fragment传参：页面意图对象
     */
    public static final String INTENT = "intent";
    /**
     * 会展适配器
     */
    private ExhibitionAdapter adapter;
    /**
     * 会展搜索结果Fragment架构方法
     *
     * @return ExhibitionSearchFragment
     */
    public static ExhibitionSearchFragment newInstance(SearchTypeModel model) {
        // Arguments are used instead of constructor parameters so the model is there again when
        // the system recreates the fragment.
        ExhibitionSearchFragment f = new ExhibitionSearchFragment();
        Bundle args = new Bundle();
        args.putSerializable(INTENT, model);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assumes the fragment came from newInstance; without arguments, getArguments() returns
        // null.
        model = (SearchTypeModel) getArguments().getSerializable(INTENT);
    }

    @Override
    protected void initData() {
        super.initData();
        // The category type selects the kind of search, and the cast in onPrepareView depends on
        // it yielding an ExhibitionModelList.
        xmlHelper = new SearchResultxmlHelper(context.getApplicationContext(),CategoryType.EXHIBITION_TYPE);
        // The adapter is built on list itself, so it sees the rows the base class merges in.
        adapter = new ExhibitionAdapter(context,TAG,list);
    }

    @Override
    protected void initWidgetActions() {
        pullToRefreshListView.setAdapter(adapter);
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //会展详情
                Intent intent = new Intent(context, ExhibitionDetailActivity.class);
                // The position includes header rows; subtracting getHeaderViewsCount() gives the
                // adapter index, so with one header a tap at position 3 opens item 2.
                DetailModel model = adapter.getItem(position-pullToRefreshListView.getHeaderViewsCount()).convertModel();
                intent.putExtra("model",model);
                context.startActivity(intent);
            }
        });
    }

    @Override
    protected void onUpdateView(List<ExhibitionModel> result) {
        // The base always passes its own list, so the adapter is given the same merged rows and
        // then redrawn.
        adapter.setExhibitionModels(result);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPrepareView(Object object, int mode) {
        ExhibitionModelList exhibitionModelList = (ExhibitionModelList) object;
        List<ExhibitionModel> exhibitionModels = exhibitionModelList.getExhibitionList();
        // A missing list counts as a failed load: a toast, bottom status 0, and currPageNum left
        // as it was.
        if(exhibitionModels==null) {

            ToastUtil.warnMessageById(context,"load_data_fail");
            pullToRefreshListView.onBottomRefreshComplete(0);
        } else {
            // Stored before merging, so the next load more asks for the page after this one.
            currPageNum = exhibitionModelList.getPage();

            // Both refresh modes take the replace path, and the mode passed on is normalised to
            // REFRESH_MODE.
            if(mode==REFRESH_MODE||mode==LOAD_MODE){

                onRefreshPostExecute(exhibitionModels,REFRESH_MODE,exhibitionModelList.hasNext());

            } else {
                onMorePostExecute(exhibitionModels,MORE_MODE,exhibitionModelList.hasNext());
            }
        }
    }

}
