/*
 * Stand-in for okhttputils' PostStringBuilder: collects url, string body and media type of a POST
 * and builds the RequestCall that sends it.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder {
    private static final MediaType PLAIN_TEXT = MediaType.parse("text/plain;charset=utf-8");

    private String url;
    private String content;
    private MediaType mediaType;

    public PostStringBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public RequestCall build() {
        if (url == null) {
            throw new IllegalArgumentException("url can not be null.");
        }
        // A null content posts an empty body in this stub, while okhttputils' PostStringRequest
        // throws IllegalArgumentException for it.
        RequestBody body = RequestBody.create(mediaType != null ? mediaType : PLAIN_TEXT,
                content != null ? content : "");
        Request request = new Request.Builder().url(url).post(body).build();
        return new RequestCall(request);
    }
}
