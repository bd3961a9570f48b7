/*
 * Lets the user change their name: on open it requests usersdetails and fills the name field, and
 * Save posts the trimmed name to updateprofile. Both calls go through post, which adds the user id
 * to the body and the auth token as a header, and which shares one error handler that logs and
 * shows a toast. The screen closes only when the update returns status "1".
 */
package com.zenvelio.livestream1;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zenvelio.livestream1.Classes.MyController;
import com.zenvelio.livestream1.Helper.URLCollection;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

// The plainest edit-profile screen: the user's name, saved through updateprofile.
public class EditActivity extends AppCompatActivity {

    private String MY_PREFS_NAME = "Mypreference";
    SharedPreferences sharedPreferences;
    /**
     * Read once in onCreate, with empty strings when the preferences lack them.
     */
    String userId, auth_token;
    EditText edtName;
    Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        sharedPreferences = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("usersId", "");
        auth_token = sharedPreferences.getString("auth_token", "");
        edtName = findViewById(R.id.edtName);
        btnSave = findViewById(R.id.btnSave);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed but not checked, so an empty name is sent as an empty
                // usersName.
                updateProfile(edtName.getText().toString().trim());
            }
        });
        // The map starts empty because post fills in usersId. If the user edits the field before
        // this reply arrives, a successful reply overwrites the typed text.
        post(URLCollection.usersdetails, new HashMap<String, String>(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only message "1" fills the field; any other reply leaves it as the layout
                    // set it.
                    if (jsonObject.getString("message").equals("1")) {
                        edtName.setText(jsonObject.getJSONObject("details").getString("usersName"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void updateProfile(String usersName) {
        Map<String, String> params = new HashMap<>();
        params.put("usersName", usersName);
        post(URLCollection.updateprofile, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    // Other statuses keep the screen open after showing the server's message.
                    if (jsonObject.getString("status").equals("1")) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void post(String url, final Map<String, String> params, Response.Listener<String> listener) {
        // Each call builds a new POST on the shared queue; only the success listener differs
        // between the two uses.
        StringRequest strReq = new StringRequest(Request.Method.POST, url, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error.Responce", error.toString());
                Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("auth_token", auth_token);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                // The user id is written into the caller's own map, not a copy, so the map passed
                // in is changed; if Volley builds the body more than once, the same key is simply
                // overwritten.
                params.put("usersId", userId);
                return params;
            }
        };
        MyController.getInstance().addToRequestQueue(strReq);
    }
}
