/*
 * Declares one Retrofit GET call to broadcast/getList/0/50 that returns a list of WeatherResponse.
 */
package com.zenvelio.livestream1.ModelClass;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface WeatherService {

    @GET("broadcast/getList/0/50")
    Call<List<WeatherResponse>> fetchWeatherResponse();

}
