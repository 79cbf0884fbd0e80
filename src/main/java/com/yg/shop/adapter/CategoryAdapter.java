/*
 * Shows each category as a single text row holding its name, with no other state or click
 * handling.
 */
package com.yg.shop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yg.shop.R;
import com.yg.shop.bean.Category;

import java.util.List;

public class CategoryAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {

    public CategoryAdapter(List<Category> list) {
        super(R.layout.template_single_text, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Category item) {
        helper.setText(R.id.textView, item.getName());
    }
}
