/*
 * Shows the user's level screen: a gauge and labels for current points, points needed for the next
 * level and the level number, plus a horizontal list of pendants. onCreate reads the user id from
 * the private preferences file and then fires two independent Volley POST requests through the
 * shared MyController queue. Their responses can arrive in either order. The level response fills
 * the string fields and calls setView. The pendant response builds PendentlistModel rows and hands
 * them to a new PendentlistAdapter. ll_main is made visible only when a level response with status
 * "1" arrives.
 */
package com.zenvelio.livestream1;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zenvelio.livestream1.Adapter.PendentlistAdapter;
import com.zenvelio.livestream1.Classes.MyController;
import com.zenvelio.livestream1.Helper.URLCollection;
import com.zenvelio.livestream1.Model.PendentlistModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.pawelkleczkowski.customgauge.CustomGauge;

public class LevelActivity extends AppCompatActivity {
    private CustomGauge gauge2;
    Toolbar toolbar;
    TextView tvLevel;
    SharedPreferences sharedPreferences;
    /**
     * Raw strings from the level response; setView parses pointsnextlevel and usersPoints as
     * integers for the gauge. pendent is also overwritten by every row of the pendant response, so
     * it holds whichever response wrote it last.
     */
    String user_level, usersPoints, pendent, pointsnextlevel;
    TextView tv_currentExp, tv_nextLeve;
    /**
     * Read once in onCreate; userId is the single form parameter of both requests and is read
     * again each time Volley calls getParams.
     */
    String  userId, auth_token;
    int pStatus = 0;
    private Handler handler = new Handler();
    /**
     * Name of the private preferences file from which onCreate reads the user id and token.
     */
    private String MY_PREFS_NAME = "Mypreference";
    /**
     * Backing list for the pendant adapter; it is cleared before each pendant request and appended
     * to once per array element.
     */
    private ArrayList<PendentlistModel> pendentlistModels;
    RecyclerView rv_pendant;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Scratch values for the pendant row being parsed, overwritten on each loop pass.
     */
    private String plId, levelbetwwen;
    PendentlistAdapter adapter;
    LinearLayoutCompat ll_main;

    /**
     * The views and userId are assigned before the two requests start, because the response
     * callbacks and getParams read those fields later.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Asks for dark status bar icons; this call replaces any other system UI flags on the
        // decor view.
        getWindow().getDecorView().
                setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);


        gauge2 = findViewById(R.id.gauge2);
        rv_pendant=findViewById(R.id.rv_pendant);
        ll_main = findViewById(R.id.ll_main);

        // Missing keys fall back to empty strings, so with nothing stored both requests send an
        // empty usersId rather than null.
        sharedPreferences = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        auth_token=sharedPreferences.getString("auth_token","");
        userId=sharedPreferences.getString("usersId","");

        tvLevel = findViewById(R.id.textView2);
        tv_currentExp=findViewById(R.id.tv_currentExp);
        tv_nextLeve=findViewById(R.id.tv_nextLeve);

        // Created here because jsonGetlevelpendant clears it right away and the pendant loop
        // appends to it.
        pendentlistModels=new ArrayList<>();


        // Neither request waits for the other, so setView and the adapter setup may run in either
        // order.
        jsonGetLevel();

        jsonGetlevelpendant();


    }

    /**
     * Posts usersId to the level endpoint; on status "1" it reads the four "details" values into
     * fields and renders them through setView.
     */
    private void jsonGetLevel() {

        StringRequest strReq = new StringRequest(Request.Method.POST, URLCollection.levelusers, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject_main = new JSONObject(response);

                    // Any status other than "1" is ignored without a message, and ll_main keeps
                    // its earlier visibility.
                    if (jsonObject_main.getString("status").equals("1")) {
                        Log.e("xxx1", "onResponse: " + response);
                        ll_main.setVisibility(View.VISIBLE);

                        // getString throws JSONException when a key is missing, which skips
                        // setView and shows the "Error" toast; numeric JSON values come back as
                        // their text.
                        JSONObject jsonObject_data = jsonObject_main.getJSONObject("details");
                        user_level = jsonObject_data.getString("user_level");
                        usersPoints = jsonObject_data.getString("usersPoints");
                        pendent = jsonObject_data.getString("pendent");
                        pointsnextlevel =jsonObject_data.getString("pointsnextlevel");

                        Log.e("xxx1", "onResponse: " + user_level);
                        // setView throws NumberFormatException when pointsnextlevel or usersPoints
                        // is not a plain integer, for example "12.5"; the catch below turns that
                        // into the same toast.
                        setView();

                    }


                } catch (JSONException | NumberFormatException e1) {
                    e1.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors are only logged; the screen stays as it was.
                Log.e("Error.Responce", error.toString());

            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

            // Volley form-encodes this map as the POST body, giving usersId=<value>.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("usersId",userId);
                return params;
            }
        };
        MyController.getInstance().addToRequestQueue(strReq);

    }

    /**
     * Called only from the level response, after all four fields were read. Because getString
     * never returns null, the checks below pass whenever the call comes from there. Example:
     * pointsnextlevel "500", usersPoints "120" and user_level "3" set the gauge to end at 500 with
     * value 120, and the labels read "500", "120" and "Lv 3".
     */
    private void setView() {
        gauge2.setEndValue(Integer.parseInt(pointsnextlevel));
        if (usersPoints != null) {
            gauge2.setValue(Integer.valueOf(usersPoints));
        }
        if(pointsnextlevel != null)
        {
            tv_nextLeve.setText(pointsnextlevel);
        }
        if   (usersPoints != null)
        {
            tv_currentExp.setText(usersPoints);
        }
        if  (user_level != null)
        {
            tvLevel.setText("Lv "+user_level);
        }
        Log.e("xxx2", "onCreate: "+pointsnextlevel+"usersPoints"+usersPoints+"user_level"+user_level);
    }


    /**
     * The toolbar's up arrow arrives as android.R.id.home and closes the screen; every other item
     * goes straight to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts usersId to the pendant endpoint and, on status "1", rebuilds the horizontal pendant
     * list from the "pendentlist" array.
     */
    private void jsonGetlevelpendant() {
        Log.e("aaa2", "onResponse: ");
        // Clearing first keeps rows from an earlier call from being shown twice.
        pendentlistModels.clear();

        StringRequest strReq = new StringRequest(Request.Method.POST, URLCollection.levelpendant, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject_main = new JSONObject(response);
                    Log.e("aaa3", "onResponse: "+response);
                    Log.e("aaa4", "onResponse: "+jsonObject_main.getString("status"));
                    // A status other than "1" shows a short connection toast and leaves the list
                    // empty.
                    if(jsonObject_main.getString("status").equals("1"))
                    {
                        JSONArray jsonArray=jsonObject_main.getJSONArray("pendentlist");
                        // getJSONArray throws rather than returning null, so a missing
                        // "pendentlist" key lands in the catch below.
                        if(jsonArray!=null)
                        {
                            // Each element needs "plId", "pendent" and "levelbetwwen"; a missing
                            // key throws out of the loop before the adapter is set, so nothing is
                            // shown even for rows already added.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                plId = jsonObject.getString("plId");
                                // This writes the same pendent field the level response fills.
                                pendent = jsonObject.getString("pendent");
                                levelbetwwen = jsonObject.getString("levelbetwwen");

                                PendentlistModel pendentlistModel = new PendentlistModel(plId, pendent, levelbetwwen);
                                pendentlistModels.add(pendentlistModel);


                            }

                            Log.e("aaa", "onResponse: "+pendentlistModels.size() );

                            layoutManager=new LinearLayoutManager(LevelActivity.this.getApplicationContext());
                            // Rows scroll horizontally, and a fresh adapter over the full list is
                            // attached on every successful response.
                            rv_pendant.setLayoutManager(new LinearLayoutManager(LevelActivity.this, LinearLayoutManager.HORIZONTAL, false));
                            rv_pendant.setHasFixedSize(true);
                            adapter=new PendentlistAdapter(LevelActivity.this, pendentlistModels);
                            rv_pendant.setAdapter(adapter);



                        }

                    }else {
                        Toast.makeText(getApplicationContext(), "Not connected to Service!.", Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e) {

                    // JSON errors here are only logged; unlike the level request, no toast is
                    // shown.
                    Log.d("exce", e.toString());
                    e.getStackTrace();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors are only logged.
                Log.e("Error.Responce", error.toString());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

            // Sent as the form-encoded body usersId=<value>, the same as the level request.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("usersId", userId);

                return params;
            }

        };
        MyController.getInstance().addToRequestQueue(strReq);


    }




}
