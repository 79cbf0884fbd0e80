/*
 * Shows a list row for each TbDetailsBean, with load-more support. convert picks a sign and a text
 * colour from the bill type, then writes the description, sign and amount into one TextView and
 * the formatted creation time into another.
 */
package com.yg.shop.info.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yg.shop.EnjoyshopApplication;
import com.yg.shop.R;
import com.yg.shop.bean.good.TbDetailsBean;
import com.yg.shop.utils.DateTimeUtils;

public class TBDetailAdapter extends BaseQuickAdapter<TbDetailsBean, BaseViewHolder> implements LoadMoreModule {


    public TBDetailAdapter() {
        super(R.layout.itme_tb_detail);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TbDetailsBean item) {
        String fuhao= "+";
        // A bill type of 1 shows "-" in colorPrimary, and any other value shows "+" in red. For
        // example, describe "buy", amount 5 and type 1 give "buy - 5".
        if (item.getBillType()==1){
            fuhao="-";
            baseViewHolder.<TextView>getView(R.id.text).setTextColor(ContextCompat.getColor(EnjoyshopApplication.getApplication(), R.color.colorPrimary));
        }else {
            baseViewHolder.<TextView>getView(R.id.text).setTextColor(ContextCompat.getColor(EnjoyshopApplication.getApplication(), R.color.red));
        }
        baseViewHolder.setText(R.id.text,item.getDescribe()+" "+fuhao+" "+item.getTbAmount());
        baseViewHolder.setText(R.id.tv_tiem, DateTimeUtils.getYMdhm(item.getCreateTime()));

    }
}
