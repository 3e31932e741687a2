/*
 * Supplies one CategoryFragment page per CategoryModel to a pager. getItem passes the category's
 * name, and whether its id equals selectedId, as fragment arguments. CategoryFragment reads them
 * back in onCreateView to build a centered TextView. Arguments survive when the state pager
 * adapter destroys and recreates a page, which plain fields would not.
 */
package com.zalrorix.b2b.menhu3.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrorix.b2b.menhu3.service.model.CategoryModel;

import java.util.List;

/**
 * The pages of a list header: one page a category, showing its name; the selected category's
 * page is marked selected.
 */
public class HeaderAdapter extends FragmentStatePagerAdapter {
    private final List<CategoryModel> categoryModels;
    /**
     * Compared by == with each category id. A value matching no category leaves every page
     * unselected, and several matches mark them all.
     */
    private final long selectedId;

    public HeaderAdapter(FragmentManager fm, List<CategoryModel> categoryModels, long selectedId) {
        super(fm);
        this.categoryModels = categoryModels;
        this.selectedId = selectedId;
    }

    @Override
    public int getCount() {
        // An empty list gives no pages, and BaseHeaderFragment then builds no header.
        return categoryModels.size();
    }

    @Override
    public Fragment getItem(int position) {
        CategoryModel category = categoryModels.get(position);
        Bundle args = new Bundle();
        args.putString(CategoryFragment.NAME, category.getCategoryName());
        // Only whether the ids match is stored, so a page's selected state is fixed when its
        // fragment is created.
        args.putBoolean(CategoryFragment.SELECTED, category.getCategoryId() == selectedId);
        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** A header page: the category's name. */
    public static class CategoryFragment extends Fragment {
        /**
         * Argument keys shared by getItem and onCreateView.
         */
        static final String NAME = "name";
        static final String SELECTED = "selected";

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Built in code with no layout, so its look comes only from the gravity, the text and
            // the selected state set here.
            TextView name = new TextView(getActivity());
            name.setGravity(Gravity.CENTER);
            name.setText(getArguments().getString(NAME));
            name.setSelected(getArguments().getBoolean(SELECTED));
            return name;
        }
    }
}
