/*
 * Fills one row per address with name, phone, address and a default-address checkbox. Taps on the
 * checkbox, edit and delete controls all go to one shared three-argument callback with the tapped
 * view, the holder's position and the address. The receiver can tell the three controls apart by
 * the view it gets.
 */
package com.yg.shop.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yg.shop.R;
import com.yg.shop.data.dao.Address;
import com.yg.shop.utils.YGAction;

import java.util.List;

public class AddressListAdapter extends BaseQuickAdapter<Address, BaseViewHolder> {

    /**
     * May be null, and each click handler checks for that before calling it, so taps then do
     * nothing.
     */
    YGAction.Three<View, Integer, Address> mAction;

    public AddressListAdapter(List<Address> list, YGAction.Three<View, Integer, Address> action) {
        super(R.layout.template_address, list);
        mAction = action;
    }

    @Override
    protected void convert(BaseViewHolder helper, Address item) {
        // Listeners are set again every time a row is bound, so a recycled row reports the address
        // it shows now, not one it showed before.
        helper.getView(R.id.cb_is_defualt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAction != null) {
                    // The position is read at click time, not at bind time.
                    mAction.invoke(view, helper.getPosition(), item);
                }
            }
        });
        helper.getView(R.id.txt_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAction != null) {
                    mAction.invoke(view, helper.getLayoutPosition(), item);
                }
            }
        });
        helper.getView(R.id.txt_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAction != null) {
                    mAction.invoke(view, helper.getLayoutPosition(), item);
                }
            }
        });
        helper.setText(R.id.txt_name, item.getName())
                .setText(R.id.txt_phone, item.getPhone())
                .setText(R.id.txt_address, item.getAddress());
        CheckBox cb_is_defualt = helper.getView(R.id.cb_is_defualt);
        // The checkbox is reset from the stored address on every bind, so a tap that toggles it
        // lasts only until the row is bound again, unless the callback updates the address.
        cb_is_defualt.setChecked(item.getIsDefaultAddress());
    }
}
