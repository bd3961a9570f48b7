/*
 * Shows one user's public profile. onCreate binds the views and sends a single POST to
 * viewersdetails with the usersId read from prefs under profileKey. The response fills the name,
 * id, level, gender, counts and avatar. A subclass changes only profileKey, in its constructor,
 * which runs before onCreate, so the request uses its key.
 */
package com.zenvelio.livestream1;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;
import com.zenvelio.livestream1.Classes.MyController;
import com.zenvelio.livestream1.Helper.URLCollection;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

// Another user's profile: the user in prefs ranking_id (ViewerPlayerProfileActivity: host_id1).
public class RankingProfileActivity extends AppCompatActivity {

    /**
     * The preference file name shared with SignIn and WithdrawList.
     */
    private String MY_PREFS_NAME = "Mypreference";
    String profileKey = "ranking_id";
    SharedPreferences sharedPreferences;
    ImageView ivProfile;
    TextView tvName, tvId, tvLevel, tvGender, tvFans, tvFollowing, tvBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_profile);
        sharedPreferences = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        ivProfile = findViewById(R.id.ivRankingProfile);
        tvName = findViewById(R.id.tvRankingName);
        tvId = findViewById(R.id.tvRankingId);
        tvLevel = findViewById(R.id.tvRankingLevel);
        tvGender = findViewById(R.id.tvRankingGender);
        tvFans = findViewById(R.id.tvRankingFans);
        tvFollowing = findViewById(R.id.tvRankingFollowing);
        tvBeans = findViewById(R.id.tvRankingBeans);
        viewersDetails();
    }

    private void viewersDetails() {
        StringRequest strReq = new StringRequest(Request.Method.POST, URLCollection.viewersdetails, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Success is read from the message field, and on failure that same field
                    // becomes the toast text.
                    if (jsonObject.getString("message").equals("1")) {
                        JSONObject details = jsonObject.getJSONObject("details");
                        // getString throws on any missing field. Views set before the missing
                        // field keep their new text, and the catch toasts Error.
                        String usersName = details.getString("usersName");
                        String profile = details.getString("profile");
                        // An empty name falls back to the public id: usersName empty with ddLiveId
                        // 12345 shows 12345.
                        tvName.setText(usersName.equals("") ? details.getString("ddLiveId") : usersName);
                        tvId.setText("ID:" + details.getString("ddLiveId"));
                        tvLevel.setText("LV." + details.getString("user_level"));
                        tvGender.setText(details.getString("gender"));
                        tvFans.setText(details.getString("followers"));
                        tvFollowing.setText(details.getString("following"));
                        tvBeans.setText(details.getString("beansReceived"));
                        // An empty profile URL shows the logo; otherwise the logo is shown while
                        // Picasso loads the picture.
                        if (profile.equals("")) {
                            Picasso.with(RankingProfileActivity.this).load(R.drawable.logo).into(ivProfile);
                        } else {
                            Picasso.with(RankingProfileActivity.this).load(profile).placeholder(R.drawable.logo).into(ivProfile);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error.Responce", error.toString());
                Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                // The form content type matches how Volley encodes getParams for a POST.
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // If the key was never written, the request goes out with an empty usersId.
                params.put("usersId", sharedPreferences.getString(profileKey, ""));
                return params;
            }
        };
        MyController.getInstance().addToRequestQueue(strReq);
    }
}
