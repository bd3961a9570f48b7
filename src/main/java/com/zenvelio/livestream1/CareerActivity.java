/*
 * A form for one career entry: position, company, from and to. When it is launched with flagCEdit1
 * true, the fields and the career id are filled from the intent extras; otherwise they start empty
 * and the id stays empty. Saving posts all four trimmed fields with the id to insertcarrerdetails,
 * and the screen closes only when the server answers with status "1".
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

// Adds a career, or edits the one CareerAdapter passes (extras position, comp, from, to, cid, flagCEdit1).
public class CareerActivity extends AppCompatActivity {

    private String MY_PREFS_NAME = "Mypreference";
    SharedPreferences sharedPreferences;
    EditText edtPosition, edtCompany, edtFrom, edtTo;
    Button btnSaveCareer;
    /**
     * Empty means a new entry; in edit mode it holds the id from the extras, and it is the only
     * request field that differs between adding and editing.
     */
    String cid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_career);
        sharedPreferences = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        edtPosition = findViewById(R.id.edtPosition);
        edtCompany = findViewById(R.id.edtCompany);
        edtFrom = findViewById(R.id.edtFrom);
        edtTo = findViewById(R.id.edtTo);
        btnSaveCareer = findViewById(R.id.btnSaveCareer);

        // A missing flag counts as false, so a plain launch is always an add.
        if (getIntent().getBooleanExtra("flagCEdit1", false)) {
            edtPosition.setText(getIntent().getStringExtra("position"));
            edtCompany.setText(getIntent().getStringExtra("comp"));
            edtFrom.setText(getIntent().getStringExtra("from"));
            edtTo.setText(getIntent().getStringExtra("to"));
            cid = getIntent().getStringExtra("cid");
        }

        btnSaveCareer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insertCareer();
            }
        });
    }

    private void insertCareer() {
        // Field values are read when Volley builds the body, so the text at that moment is what
        // gets sent, and each tap queues its own request.
        StringRequest strReq = new StringRequest(Request.Method.POST, URLCollection.insertcarrerdetails, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The server's message is shown whatever the status; the application context
                    // lets the toast outlive the finish() just below.
                    Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    // Any other status leaves the form open with its contents for the user to
                    // correct.
                    if (jsonObject.getString("status").equals("1")) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not JSON, or that lacks message or status, ends here with an
                    // Error toast, and the form stays open.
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
                params.put("Content-Type", "application/x-www-form-urlencoded");
                // The token here and the user id below are read from preferences each time a
                // request is built, defaulting to empty strings.
                params.put("auth_token", sharedPreferences.getString("auth_token", ""));
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("usersId", sharedPreferences.getString("usersId", ""));
                params.put("careerId", cid);
                params.put("position", edtPosition.getText().toString().trim());
                params.put("company", edtCompany.getText().toString().trim());
                params.put("from", edtFrom.getText().toString().trim());
                params.put("to", edtTo.getText().toString().trim());
                return params;
            }
        };
        MyController.getInstance().addToRequestQueue(strReq);
    }
}
