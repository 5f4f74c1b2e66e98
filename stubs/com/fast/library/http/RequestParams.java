// Stand-in for FastLib's http module: a request's parameters (text fields and files).
package com.fast.library.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestParams {
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();

    /** A null value is left out. */
    public RequestParams put(String key, String value) {
        if (value != null) params.put(key, value);
        return this;
    }

    public RequestParams put(String key, File file) {
        if (file != null) files.put(key, file);
        return this;
    }

    void addTo(HttpUrl.Builder url) {
        for (Map.Entry<String, String> e : params.entrySet()) url.addQueryParameter(e.getKey(), e.getValue());
    }

    /** A form body, or a multipart one when there are files. */
    RequestBody body() {
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) form.add(e.getKey(), e.getValue());
            return form.build();
        }
        MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.entrySet()) multi.addFormDataPart(e.getKey(), e.getValue());
        for (Map.Entry<String, File> e : files.entrySet()) {
            File f = e.getValue();
            multi.addFormDataPart(e.getKey(), f.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), f));
        }
        return multi.build();
    }
}
