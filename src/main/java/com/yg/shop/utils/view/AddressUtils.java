/*
 * Loads a province, city and area list from the province.json asset and shows a three-level
 * address picker that returns the selected names joined into one string. initJsonData parses the
 * asset on a background thread into three parallel lists, indexed by province, then city, then
 * area. ShowPickerView starts a load while the province list is empty, waits for the last loader
 * thread, and opens the picker on those lists. One shared instance is available from getInstance.
 */
package com.yg.shop.utils.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.yg.shop.bean.PickerCityAddressBean;
import com.yg.shop.utils.GetJsonDataUtil;
import com.yg.shop.utils.YGAction;

import java.util.ArrayList;

import org.json.JSONArray;

public class AddressUtils {
    private ArrayList<PickerCityAddressBean> options1Items = new ArrayList<>();
    /**
     * City names for each province, at the same index as the province in options1Items.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Area names for each city of each province; a city with no areas holds one empty string, so
     * the third column is never empty.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Created on the first getInstance call; the public constructor still allows separate
     * instances.
     */
    private static AddressUtils dialogUtils;
    /** The last loading thread started; ShowPickerView waits for it. */
    private Thread loader;
    /**
     * 获取单例对象
     */
    public static AddressUtils getInstance() {
        if (dialogUtils == null) {
            dialogUtils = new AddressUtils();
        }
        return dialogUtils;
    }



    public  AddressUtils()
    {

    }

   /**
    * Reading the asset and parsing run on a new thread. The lists are built apart and only then
    * replace the shown ones, so a reader never sees them half filled.
    */
   public void initJsonData(Context context){
       // The lists are handed to ShowPickerView through loader.join, which makes this thread's
       // field writes visible to the thread that joins it.
       Thread thread = new Thread(new Runnable() {
           @Override
           public void run() {
               //获取assets目录下的json文件数据
               String JsonData = GetJsonDataUtil.getJson(context,"province.json");

               //用Gson 转成实体
               ArrayList<PickerCityAddressBean> provinceBeanArrayList = parseData(JsonData);

               //---------解析出省 市 区的层级关系，循环遍历添加给对应集合---------
               ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
               ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
               // Example: a province with city A (areas x, y) and city B (no areas) gives cityList
               // [A, B] and thisAreaList [[x, y], [""]].
               for (int i = 0; i < provinceBeanArrayList.size();i++){
                   ArrayList<String> cityList = new ArrayList<>();
                   ArrayList<ArrayList<String>> thisAreaList = new ArrayList<>();
                   for (int c = 0; c < provinceBeanArrayList.get(i).getCityList().size();c++){
                       cityList.add(provinceBeanArrayList.get(i).getCityList().get(c).getName());
                       ArrayList<String> areaList = new ArrayList<>();
                       if (provinceBeanArrayList.get(i).getCityList().get(c).getArea() == null
                               || provinceBeanArrayList.get(i).getCityList().get(c).getArea().size() == 0){
                           // The empty entry gives every city one area row, so the area lookup in
                           // onOptionsSelect stays in range.
                           areaList.add("");
                       }else {
                           for (int t = 0; t < provinceBeanArrayList.get(i).getCityList().get(c).getArea().size();t++){
                               String AreaName = provinceBeanArrayList.get(i).getCityList().get(c).getArea().get(t);
                               areaList.add(AreaName);
                           }
                       }
                       thisAreaList.add(areaList);
                   }
                   options2Items.add(cityList);
                   options3Items.add(thisAreaList);
               }
               // All three fields are replaced only after the full build. The province list goes
               // last, and its size is what ShowPickerView checks.
               AddressUtils.this.options2Items = options2Items;
               AddressUtils.this.options3Items = options3Items;
               options1Items = provinceBeanArrayList;
           }
       });
       loader = thread;
       thread.start();
    }

    /**
     * Parses the array one element at a time. On an error, the stack trace is printed and whatever
     * was parsed before it is returned. If that is empty, the picker stays empty and the next
     * ShowPickerView loads again.
     */
    private ArrayList<PickerCityAddressBean> parseData(String result){//Gson 解析
        ArrayList<PickerCityAddressBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0;i < data.length();i++){
                // For an element that is not an object, optJSONObject returns null, and the
                // resulting exception ends the loop.
                PickerCityAddressBean entity = gson.fromJson(data.optJSONObject(i).toString(),PickerCityAddressBean.class);
                detail.add(entity);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return detail;
    }

    //显示地址选择框
    public void ShowPickerView(Context context, YGAction.One<String> action){
        // The file is loaded only while the province list is still empty. The picker waits for
        // a load in progress, so it never opens with empty or partly filled lists.
        if (options1Items.size()==0)
        {
            // Every call made while the list is still empty starts a new thread and replaces
            // loader.
            initJsonData(context);
        }
        try {
            // Blocks the calling thread until parsing ends. If interrupted, the interrupt flag is
            // set again and the picker opens with the lists as they are.
            loader.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            // options1 picks the province, options2 the city within it and options3 the area
            // within that city. For example, province P with city B whose areas are [""] gives
            // "PB".
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(options2)
                        + options3Items.get(options1).get(options2).get(options3);
                // With a null action the selection is simply discarded.
                if(action!=null)
                {
                    action.invoke(tx);
                }

            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        // The three lists must stay aligned by province and city index, as the picker links its
        // columns through them.
        pvOptions.setPicker(options1Items, options2Items,options3Items);//三级选择器
        pvOptions.show();
    }

}
