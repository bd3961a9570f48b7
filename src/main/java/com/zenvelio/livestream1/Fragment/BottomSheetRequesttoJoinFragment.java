/*
 * Lists the pending join requests for the user's conference call inside a bottom sheet.
 * onCreateView loads the stored token and user id, binds the list and count views, then posts a
 * request whose response fills both. Each returned entry becomes an ActiveuserModel shown through
 * CustomRequistToJoinAdapter, and the count label shows how many entries came back. The sheet has
 * no buttons of its own; any action on a request is left to the adapter.
 */
package com.zenvelio.livestream1.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zenvelio.livestream1.Adapter.CustomRequistToJoinAdapter;
import com.zenvelio.livestream1.Classes.MyController;
import com.zenvelio.livestream1.Helper.URLCollection;
import com.zenvelio.livestream1.ModelClass.ActiveuserModel;
import com.zenvelio.livestream1.ModelClass.AllLiveData;
import com.zenvelio.livestream1.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BottomSheetRequesttoJoinFragment extends BottomSheetDialogFragment {
    //SharedPreferences
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Same preference file the other bottom sheets read, so the stored "usersId" and "auth_token"
     * match the rest of the app.
     */
    private String MY_PREFS_NAME = "Mypreference";
    Toolbar toolbar;
    View view;
    TextView tvwaiting_user_count;
    /**
     * Rows for the adapter; created in onCreateView before the request so the callback can append
     * to it.
     */
    private ArrayList<ActiveuserModel> requests;
    String usersId,username,userId,ddLiveId,strProfilePic="",requestId,auth_token;
    /**
     * Constant placeholders passed into every ActiveuserModel, since the response does not carry a
     * follow state, room id or stream url; every row therefore gets "unfollow" and empty strings.
     */
    String followStatus ="unfollow";
    String roomId ="";
    String rtmpUrl="";
    RecyclerView rvRequesttoJoinList;
    CustomRequistToJoinAdapter adapter;
    private ProgressDialog mProgressDialog;
    RecyclerView.LayoutManager layoutManager;
    EditText edtSearch;
    List<AllLiveData> list;
    ImageView ivClose;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        try {
            // Style must precede super.onCreate so the dialog uses the custom theme; failures are
            // logged and the default style remains.
            setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
            super.onCreate(savedInstanceState);

        }catch (Exception e){
            Log.d("e",""+e.toString());
        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_requesttojoin,container, false);
        sharedPreferences = getContext().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        // Missing values become empty strings, which are sent unchanged as the body parameter and
        // header.
        userId= sharedPreferences.getString("usersId","");
        auth_token = sharedPreferences.getString("auth_token", "");
        rvRequesttoJoinList = view.findViewById(R.id.rvRequesttoJoinList);
        tvwaiting_user_count=view.findViewById(R.id.tvwaiting_user_count);
        requests=new ArrayList<>();
        // The only trigger for loading; there is no refresh, so the list reflects requests at the
        // moment the sheet opened.
        getJoinRequests();

        return view;
    }


    /**
     * Posts the user's id to the conference-request endpoint and, when "status" is "1", sets the
     * waiting count and builds the list from "confcalldetails". Volley delivers the result on the
     * main thread, so the views are updated directly.
     */
    public  void getJoinRequests() {
        RequestQueue queue = MyController.getInstance().getRequestQueue();
        StringRequest sr = new StringRequest(Request.Method.POST, URLCollection.getconfcallrequestdetails, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("ResponseLive4", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (!jsonObject.equals(null) && !jsonObject.equals("")) {
                        // The status is read as a string; a missing "status" key throws
                        // JSONException and only gets logged.
                        String status = jsonObject.getString("status");

                        // Any status other than "1" leaves the count text and list exactly as the
                        // layout defined them.
                        if (status.equals("1")) {

                            try {
                                JSONArray jsonArray = jsonObject.getJSONArray("confcalldetails");


                                if (jsonArray != null) {

                                    // Count comes from the array length before parsing, e.g. 3
                                    // entries show "(3)" even if a later entry fails to parse.
                                    tvwaiting_user_count.setText("("+String.valueOf(jsonArray.length())+")");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Each entry needs "userName", "ddLiveId", "profile" and
                                        // "requestId"; a missing key throws, the catch below
                                        // prints it, and no adapter is attached at all.
                                        JSONObject request = jsonArray.getJSONObject(i);
                                        username = request.getString("userName");
                                        ddLiveId = request.getString("ddLiveId");
                                        strProfilePic = request.getString("profile");
                                        requestId = request.getString("requestId");
                                        ActiveuserModel requestModel = new ActiveuserModel(username, ddLiveId,strProfilePic,requestId,followStatus,roomId,rtmpUrl);
                                        requests.add(requestModel);
                                    }

                                    Log.d("listsize",requests.size()+"");
                                    // The adapter is built once after the loop, so the full list
                                    // is in place and no change notification is needed.
                                    layoutManager = new LinearLayoutManager(getActivity());
                                    rvRequesttoJoinList.setLayoutManager(layoutManager);
                                    rvRequesttoJoinList.setHasFixedSize(true);
                                    adapter = new CustomRequistToJoinAdapter(getActivity(), requests);
                                    rvRequesttoJoinList.setAdapter(adapter);

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } else {
                        // Reached only when the parsed object compares equal to null or an empty
                        // string.
                        Toast.makeText(getActivity(), "Not connected to Service!.", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Log.d("exce", e.toString());
                    e.getStackTrace();
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only server errors that carry a body are handled: the body is decoded
                        // using the response charset, or utf-8 when none is given, and parsed as
                        // JSON, with failures printed.
                        NetworkResponse response = error.networkResponse;
                        if (error instanceof ServerError && response != null) {
                            try {
                                String res = new String(response.data,
                                        HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                                JSONObject obj = new JSONObject(res);
                            } catch (UnsupportedEncodingException e1) {
                                // Couldn't properly decode data to string
                                e1.printStackTrace();
                            } catch (JSONException e2) {
                                // returned data is not JSONObject?
                                e2.printStackTrace();
                            }
                        }
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                // Authentication travels in a custom "auth_token" header alongside the form
                // content type.
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("auth_token", auth_token);
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params1 = new HashMap<>();
                // Uses the id cached in onCreateView, so it is read once per sheet rather than at
                // send time.
                params1.put("usersId", userId);
                Log.e("para12", params1.toString());
                return params1;
            }
        };
        queue.add(sr);
    }

}
