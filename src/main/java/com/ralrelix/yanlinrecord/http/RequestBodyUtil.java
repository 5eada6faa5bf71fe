package com.ralrelix.yanlinrecord.http;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class RequestBodyUtil {

    /**
     * A form body (application/x-www-form-urlencoded) of the map's entries; null values are sent
     * empty.
     */
    public static RequestBody createRequestFormBody(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // OkHttp's FormBody.Builder.add cannot take a null value, hence the empty string. Keys
            // are passed through as they are.
            builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return builder.build();
    }
}
