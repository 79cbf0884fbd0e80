/*
 * An event carrying a list of image strings, stored by reference.
 */
package com.yg.shop.bean.event;

import java.util.ArrayList;

public class UpdateImgEvent {

    public ArrayList<String> mArrayList;

    public UpdateImgEvent(ArrayList<String> arrayList) {
        mArrayList = arrayList;
    }
}
