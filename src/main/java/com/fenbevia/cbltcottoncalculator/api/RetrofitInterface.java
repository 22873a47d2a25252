/*
 * Declares a Retrofit call that POSTs one form field, dummy, to the state list path and parses the
 * reply as RegionsResponse.
 */
package com.fenbevia.cbltcottoncalculator.api;

import com.fenbevia.cbltcottoncalculator.models.RegionsResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RetrofitInterface {

    @FormUrlEncoded
    @POST("/krs-cgp/CBLT-API/calculatorStatelist")
    Call<RegionsResponse> calculatorStatelist(
            @Field("dummy") String dummy
    );


}
