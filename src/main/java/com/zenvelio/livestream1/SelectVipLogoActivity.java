/*
 * Lets the user choose a VIP package image from a server-supplied list and submit it. onCreate
 * reads the user id and token, wires the spinner, starts getLogoName, then puts the placeholder
 * "Select" with an empty image at index 0 of the two parallel lists. Volley delivers the response
 * after onCreate returns, so the server entries always follow that placeholder. Picking a spinner
 * position copies the matching image string into selectedImage. The upload button calls updateimg
 * only when that string is non-empty; on success the screen opens Dashboard_Activity and finishes.
 */
package com.zenvelio.livestream1;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zenvelio.livestream1.Classes.MyController;
import com.zenvelio.livestream1.Helper.URLCollection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnItemSelectedListener itself, so the spinner's selection callbacks land in this
 * activity.
 */
public class SelectVipLogoActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    Spinner spinSelectLogo;
    Button btnUpload;
    /**
     * Parallel to images: the name at index i belongs to the image at index i, and index 0 is the
     * "Select" placeholder.
     */
    ArrayList<String> logoNames = new ArrayList<>();
    List<String> images = new ArrayList<>();
    /**
     * selectedImage stays "" until a real entry is picked. animationId, name and image are
     * per-entry scratch values.
     */
    String animationId, name, image, selectedImage = "" ;
    ProgressDialog mProgressDialog;
    private SharedPreferences prefs;
    private String userId, auth_token;
    private String MY_PREFS_NAME = "Mypreference";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_vip_logo);
        prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        userId = prefs.getString("usersId", "");
        auth_token = prefs.getString("auth_token", "");
        btnUpload = findViewById(R.id.btnUpload);
        spinSelectLogo = findViewById(R.id.spinSelectLogo);
        spinSelectLogo.setOnItemSelectedListener(this);
        getLogoName();
        // Added after the request starts, but before its response can be delivered, so the
        // placeholder lands at index 0.
        logoNames.add("Select");
        images.add("");

        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing "Select" maps to the "" at images[0], so the upload is refused with a
                // toast.
                if(!selectedImage.equals(""))
                {
                    updateimg();
                }else {
                    Toast.makeText(getApplicationContext(),"Please select image type",Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * The spinner adapter is built on logoNames, so position i indexes images directly. For
     * example, position 2 selects the second server image.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        String selecteditem = adapterView.getItemAtPosition(i).toString();
        for(int c = 0; c<images.size(); c++){
            selectedImage = images.get(i);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Fetches the list of animation images and fills logoNames and images in the order the server
     * returns them.
     */
    public void getLogoName() {
        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, URLCollection.getanimationimagedetails, new Response.Listener<String>() {
            public void onResponse(String response) {
                Log.d("Respons123", response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only status "1" fills the lists; any other status shows "Try again!.".
                    if (jsonObject.getString("status").equals("1")) {
                        JSONArray jResults = jsonObject.getJSONArray("imagedetails");
                        // A new adapter over the whole logoNames list is set on each pass. After
                        // the last pass, the spinner shows the placeholder followed by every name.
                        for(int i = 0; i<jResults.length(); i++){
                            JSONObject json = jResults.getJSONObject(i);
                            animationId = json.getString("animationId");
                            name = json.getString("name");
                            image = json.getString("image");
                            logoNames.add(name);
                            images.add(image);
                            Log.e("xxx", "onResponse: "+logoNames.size() );
                            Log.e("xxx1", "onResponse: "+images.size() );

                            ArrayAdapter adapter = new ArrayAdapter(SelectVipLogoActivity.this, android.R.layout.simple_spinner_item, logoNames);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinSelectLogo.setAdapter(adapter);
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "Try again!.", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError errors) {

                Log.e("Error.Responce", errors.toString());
                Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
            }
        }) {
            // Sends an empty form body; the image list is requested without user or token.
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> MyData = new HashMap<String, String>();
                Log.e("para", MyData.toString());
                return MyData;
            }
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        // 10000 ms timeout with one retry. With multiplier 1.0 the retry timeout grows to 10000 +
        // 10000 × 1.0 = 20000 ms.
        MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1,
                1.0f));
        MyController.getInstance().addToRequestQueue(MyStringRequest);
    }

    /**
     * Posts the user id and the chosen image string, with the auth token as a header.
     */
    public void updateimg() {
        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, URLCollection.updatevippackageimage, new Response.Listener<String>() {
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // On success it shows the server's "message", opens Dashboard_Activity and
                    // finishes this screen, so Back does not return here.
                    if (jsonObject.getString("status").equals("1")) {
                        Toast.makeText(getApplicationContext(), ""+jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(SelectVipLogoActivity.this, Dashboard_Activity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "Try again!.", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError errors) {

                Log.e("Error.Responce", errors.toString());
                Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
            }
        }) {
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> MyData = new HashMap<String, String>();
                        MyData.put("usersId", userId);
                        // This is the image string taken from the server list, not a file upload.
                        MyData.put("vipPackageImage", selectedImage);
                Log.e("para", MyData.toString());
                return MyData;
            }
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("auth_token", auth_token);
                return params;
            }
        };
        // Same 10 s first timeout and single 20 s retry as the list request.
        MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1,
                1.0f));
        MyController.getInstance().addToRequestQueue(MyStringRequest);
    }
}
