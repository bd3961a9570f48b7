/*
 * Exposes the broadcast list as LiveData filled by an asynchronous Retrofit call on
 * WeatherServiceHelper's shared service. The getter hands back the same LiveData object every
 * time, and observers see a new list whenever a fetch succeeds.
 */
package com.zenvelio.livestream1.ModelClass;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The stream server's broadcast list; each call fetches it again and posts the answer (nothing on failure). */
public class WeatherViewModel extends ViewModel {
    /**
     * One per ViewModel instance, so it survives configuration changes and replays the last list
     * to new observers.
     */
    private final MutableLiveData<List<WeatherResponse>> liveWeatherResponse = new MutableLiveData<>();

    public LiveData<List<WeatherResponse>> getLiveWeatherResponse() {
        // Every call enqueues its own request, so calling this again just to re-observe also
        // refetches; overlapping calls can finish in any order.
        WeatherServiceHelper.getInstance().getWeatherService().fetchWeatherResponse().enqueue(new Callback<List<WeatherResponse>>() {
            @Override
            public void onResponse(Call<List<WeatherResponse>> call, Response<List<WeatherResponse>> response) {
                // body() is null for a non-2xx status, so server errors also leave the last list
                // in place; postValue works from any thread.
                if (response.body() != null) {
                    liveWeatherResponse.postValue(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<WeatherResponse>> call, Throwable t) {
            }
        });
        return liveWeatherResponse;
    }
}
