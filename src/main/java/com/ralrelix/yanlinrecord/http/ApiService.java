/*
 * Retrofit interface that RtRxOkHttp.getApiService binds to the feedback server's address;
 * setFeedback posts a body and emits the parsed BaseModel.
 */
package com.ralrelix.yanlinrecord.http;

import com.ralrelix.yanlinrecord.bean.BaseModel;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The feedback server's requests.
 */
public interface ApiService {
    @POST("feedback")
    Observable<BaseModel> setFeedback(@Body RequestBody body);
}
