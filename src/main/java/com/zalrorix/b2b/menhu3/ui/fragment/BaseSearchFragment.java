/*
 * Generic search-result list that requests pages through an xml helper and feeds the rows to a
 * subclass adapter. Refresh and first load ask for page -1, and load more asks for currPageNum +
 * 1. Each request runs as a DataXmlAsyncTask in a pool with its mode attached, and postExecute
 * passes the result and mode to updateView. updateView handles null and error results itself and
 * sends good ones to onPrepareView, where subclasses cast the response, store its page and call
 * onRefreshPostExecute or onMorePostExecute. Those merge rows into list and call onUpdateView.
 * Subclasses must set model and xmlHelper before the first event fires.
 */
package com.zalrorix.b2b.menhu3.ui.fragment;

import com.zalrorix.android.api.util.ErrorCodeUtil;
import com.zalrorix.android.model.BaseModel;
import com.zalrorix.android.model.ErrorModel;
import com.zalrorix.android.service.helper.DataAsyncTaskPool;
import com.zalrorix.android.service.helper.DataServiceHelper;
import com.zalrorix.android.service.helper.DataXmlAsyncTask;
import com.zalrorix.android.util.ToastUtil;
import com.zalrorix.b2b.menhu3.service.constant.BoardConstant;
import com.zalrorix.b2b.menhu3.service.model.SearchTypeModel;
import com.zalrorix.b2b.menhu3.service.net.SearchResultxmlHelper;
import com.zalrorix.b2b.menhu3.ui.constant.Menhu3Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果，基类
 */
public abstract class BaseSearchFragment<T> extends BaseContentFragment implements BoardConstant,Menhu3Constant{

    /**
     * Search criteria from the arguments; every getter is read again on each request.
     */
    protected SearchTypeModel model;

    protected SearchResultxmlHelper xmlHelper;

    /**
     * The rows currently shown; created once in initData and afterwards only cleared or appended,
     * so adapters built on it keep the same instance.
     */
    protected List<T>  list;

    private DataServiceHelper dataServiceHelper;

    private DataAsyncTaskPool dataPool;

    /**使用asyncTask*/
    private DataXmlAsyncTask dataAsyncTask;
    @Override
    protected void initData() {
        super.initData();
        list = new ArrayList<T>();
        dataPool = new DataAsyncTaskPool();
        // One callback shared by every task; only postExecute does real work.
        dataServiceHelper = new DataServiceHelper() {
            @Override
            public void preExecute() {

            }

            @Override
            public Object doInBackground(Object... params) {
                return null;
            }

            @Override
            public void postExecute(String TAG, Object result, Object... params) {
                // Reads the mode that was passed to dataPool.execute with the task; the cast
                // expects an Integer in params[0].
                int mode= (Integer) params[0];
                updateView(result,mode);
            }
        };
    }


    @Override
    protected void onLoadEvent () {
        //加载首页
        onRefreshEvent();
    }

    @Override
    protected void onRefreshEvent() {
        // Page -1 is sent for both refresh and first load, whatever currPageNum holds.
        xmlHelper.updateData(model.getSelectionId(),-1,PAGE_SIZE, model.getKeywords(),model.getCategoryId(),model.getOnlyVip(),model.getBeginDate(),model.getEndDate());
        // A new task is made for each request; the field keeps only the latest one, which is the
        // one onDestroyView cancels.
        dataAsyncTask = new DataXmlAsyncTask(TAG,dataServiceHelper,xmlHelper);
        dataPool.execute(dataAsyncTask, REFRESH_MODE);//下拉刷新/首次加载
    }

    @Override
    protected void onMoreEvent() {
        // For example, if the last response reported page 2, this asks for page 3 with PAGE_SIZE
        // 20 rows.
        xmlHelper.updateData(model.getSelectionId(),currPageNum + 1 ,PAGE_SIZE, model.getKeywords(),model.getCategoryId(),model.getOnlyVip(),model.getBeginDate(),model.getEndDate());
        dataAsyncTask = new DataXmlAsyncTask(TAG,dataServiceHelper,xmlHelper);
        dataPool.execute(dataAsyncTask, MORE_MODE);//加载更多
    }


    /**
     * 更改界面，处理返回结果
     * @param object 返回结果
     * @param mode 加载模式
     */
    private void updateView(Object object,int mode) {
        // 结束下拉状态
        if (mode == REFRESH_MODE || mode == LOAD_MODE) {
            // The header spinner is stopped first, so it ends even when the result is null or an
            // error.
            pullToRefreshListView.onRefreshComplete();
        }

        if (object == null) {
            // A null result changes no rows and only resets the bottom status to 0.
            pullToRefreshListView.onBottomRefreshComplete(0);
        } else {

            if(object instanceof ErrorModel) {
                ErrorModel errorModel = (ErrorModel) object;
                // An ErrorModel carries a code, which ErrorCodeUtil turns into text for the toast.
                ToastUtil.warnMessageByStr(context.getApplicationContext(), ErrorCodeUtil.convertErrorCode(context.getApplicationContext(), errorModel.getErrorCode()));
                pullToRefreshListView.onBottomRefreshComplete(0);
            } else {
                BaseModel baseModel = (BaseModel) object;
                if (baseModel.isError()) {
                    // A BaseModel flagged as an error passes its message, not a code, to
                    // convertErrorCode.
                    ToastUtil.warnMessageByStr(context.getApplicationContext(), ErrorCodeUtil.convertErrorCode(context.getApplicationContext(), baseModel.getMsg()));
                    pullToRefreshListView.onBottomRefreshComplete(0);
                } else {
                    // Only successful results reach subclasses, and this is where each subclass
                    // casts to its own list type.
                    onPrepareView(object,mode);
                }
            }
        }
    }

    /**
     * 准备视图更新条件
     * @param object
     * @param mode
     */
    protected void onPrepareView(Object object, int mode){}


    protected void onRefreshPostExecute(List<T> result,int mode, boolean hasNext){

        // An empty refresh keeps the old rows in list and passes status 2 instead of 0 or 3.
        if (result.isEmpty()) {
            pullToRefreshListView.onBottomRefreshComplete(2);
        } else {

            // Replacing the rows instead of appending means a refresh shows only the newest first
            // page.
            list.clear();
            list.addAll(result);
            onUpdateView(list);
            // Empties the caller's result list after its rows have been copied into list.
            result.clear();
            // hasNext picks the bottom status: 0 while more pages exist, 3 at the last page.
            if (hasNext) {
                pullToRefreshListView.onBottomRefreshComplete(0);
            } else {
                pullToRefreshListView.onBottomRefreshComplete(3);
            }
        }
    }

    protected void onUpdateView(List<T> result){}

    protected void onMorePostExecute(List<T> result,int mode, boolean hasNext){

        if (result.isEmpty()) {
            // For load more, an empty page is treated like the end (status 3) and list is left
            // unchanged.
            pullToRefreshListView.onBottomRefreshComplete(3);
        } else {

            // Rows are appended in arrival order; rows repeated across pages are kept.
            list.addAll(result);

            onUpdateView(list);

            result.clear();
            if (hasNext) {
                pullToRefreshListView.onBottomRefreshComplete(0);
            } else {
                pullToRefreshListView.onBottomRefreshComplete(3);
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the most recent task is cancelled; earlier tasks are no longer referenced by this
        // field.
        if(dataAsyncTask!=null){
            dataAsyncTask.cancel(true);
        }
    }
}
