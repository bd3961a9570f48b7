/*
 * Declares Retrofit GET calls that return response bodies as raw strings. Two of them take their
 * full request path through @Url.
 */
package com.zenvelio.livestream1.Model;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface IFireBaseAPI {
    @GET("/users.json")
    Call<String> getAllUsersAsJsonString();

    @GET
    Call<String> getSingleUserByEmail(@Url String path);

    @GET
    Call<String> getUserFriendsListAsJsonString(@Url String path);
}
