/*
 * Stand-in for the Qiniu SDK's UpCompletionHandler: told the key, the outcome and the JSON
 * answer ({"key":..., "hash":...} on success, null on failure).
 */
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {
    void complete(String key, ResponseInfo info, JSONObject response);
}
