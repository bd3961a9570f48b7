/*
 * Gives one shared helper whose getWeatherService builds a Retrofit client with a Moshi JSON
 * converter and returns an implementation of WeatherService.
 */
package com.zenvelio.livestream1.ModelClass;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public class WeatherServiceHelper {

    /**
     * This holder class loads on the first getInstance call, so INSTANCE is created once, on first
     * use.
     */
    private static class InstanceHolder {
        private static final WeatherServiceHelper INSTANCE = new WeatherServiceHelper();
    }

    public static WeatherServiceHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }



    /**
     * Each call builds a new Retrofit client. The base URL comes from the zenvelio.stream.url
     * system property, falling back to a built-in default.
     */
    public WeatherService getWeatherService() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("zenvelio.stream.url", "http://stream-server.example:5080/LiveApp/rest/"))
                .addConverterFactory(MoshiConverterFactory.create())
                .build();

        return retrofit.create(WeatherService.class);
    }
}
