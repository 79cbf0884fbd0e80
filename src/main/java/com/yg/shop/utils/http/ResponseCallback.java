/*
 * Turns a JSON reply into a BaseResponse of the subclass's data type and passes it on to onSuccess
 * or onError with a code. parseNetworkResponse reads the body, gets T from the subclass's generic
 * superclass, and parses with Gson using the yyyy-MM-dd HH:mm:ss date format. onResponse then
 * checks the business code. A network failure becomes "1005", a null response "1002", a success
 * with null data or an exception while handling it "1003", and a non-success reply its own code.
 */
package com.yg.shop.utils.http;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.yg.shop.EnjoyshopApplication;
import com.yg.shop.bean.BaseResponse;
import com.yg.shop.utils.LogUtil;
import com.yg.shop.utils.ToastUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 *
 * @param <T>   业务层Response结构体类型
 */
public abstract class ResponseCallback<T> extends Callback<BaseResponse<T>> {
    @Override
    public BaseResponse parseNetworkResponse(Response response, int id) throws IOException {
        // The response body can be read only once, so the string is kept and used for both parsing
        // and logging.
        String string = response.body().string();
        // The cast and the [0] index require the runtime class to extend ResponseCallback directly
        // with a concrete type argument, for example an anonymous ResponseCallback<List<Goods>>;
        // for a raw subclass the cast to ParameterizedType fails.
        Type baseResponseType = new ParameterizedTypeImpl(BaseResponse.class, new Type[]{((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0]});
        BaseResponse businessBaseResponse = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().fromJson(string, baseResponseType);
        LogUtil.d("ResponseCallback",string);
        return businessBaseResponse;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        LogUtil.d("ResponseCallback","Exception  "+e.getMessage());
        onError("1005");
    }

    @Override
    public void onResponse(BaseResponse<T> response, int id) {
        LogUtil.d("ResponseCallback","onResponse  "+response);
        try {
            if (response != null) {
                // Only the code "B00000" counts as success; any other code, null included, takes
                // the error branch.
                if ("B00000".equals(response.getCode())) {
                    //处理一般非空返回结构
                    if (response.getData() != null){
                        // Each branch below passes the data on unchanged, whether it is an empty
                        // list, a non-empty list or some other object.
                        if (response.getData() instanceof ArrayList) {
                            ArrayList d = (ArrayList) response.getData();
                            if (d.size() == 0) {
                                onSuccess(response.getData());
                            }else {
                                onSuccess(response.getData());
                            }
                        }else {
                            onSuccess(response.getData());
                        }

                    }else {
                        // A success reply without data reports "1003" and then still calls
                        // onSuccess with null, so onSuccess must accept null.
                        onError("1003");
                        onSuccess(null);
                    }
                } else {
                    //服务器业务原因导致 异常response处理
                    if(!TextUtils.isEmpty(response.getMsg())){
                        // The server message is shown as a toast before the code is passed on; a
                        // null or empty message shows nothing.
                        ToastUtils.showSafeToast(EnjoyshopApplication.getApplication(), response.getMsg());
                    }
                    onError(response.getCode());
                }
            } else {
                //服务器未返回任何response字符串
                onError("1002");
            }
        } catch (Exception e) {
            // Exceptions thrown from a subclass's onSuccess or onError are also caught here and
            // reported as "1003".
            e.printStackTrace();
            onError("1003");
        }
    }

    /**
     * 请求成功onSuccess
     * 返回请求到的数据,成功代码块逻辑
     * @param response
     */
    protected abstract void onSuccess(T response);

    /**
     * 请求失败errorCode
     * 返回错误码
     * @param errorCode
     */
    protected  void onError(String errorCode){
    }
}
