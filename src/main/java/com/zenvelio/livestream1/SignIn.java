/*
 * Signs a user in with mobile and password. The button checks both fields, and userMobileLogin
 * POSTs them to usermobilelogin. A status of 1 stores the session in prefs, starts an anonymous
 * Firebase sign-in and closes the screen. WithdrawList, for one, reads usersId and auth_token back
 * from the same Mypreference file.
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
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.zenvelio.livestream1.Classes.MyController;
import com.zenvelio.livestream1.Helper.URLCollection;
import com.zenvelio.livestream1.ModelClass.User;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SignIn extends AppCompatActivity {

    private String MY_PREFS_NAME = "Mypreference";
    EditText edtMobile, edtPassword;
    Button btnSignIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        edtMobile = findViewById(R.id.edtMobile);
        edtPassword = findViewById(R.id.edtPassword);
        btnSignIn = findViewById(R.id.btnSignIn);

        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input of only spaces counts as empty and the values sent carry no
                // outer blanks.
                String mobile = edtMobile.getText().toString().trim();
                String password = edtPassword.getText().toString().trim();
                // Mobile is checked first, so with both fields empty only the mobile prompt
                // appears.
                if (mobile.equals("")) {
                    Toast.makeText(getApplicationContext(), R.string.signin_enter_mobile, Toast.LENGTH_SHORT).show();
                } else if (password.equals("")) {
                    Toast.makeText(getApplicationContext(), R.string.signin_enter_password, Toast.LENGTH_SHORT).show();
                } else {
                    userMobileLogin(mobile, password);
                }
            }
        });
    }

    private void userMobileLogin(final String mobile, final String password) {
        StringRequest strReq = new StringRequest(Request.Method.POST, URLCollection.usermobilelogin, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any status but 1 shows the server's message as a toast.
                    if (jsonObject.getString("status").equals("1")) {
                        // Each getString throws when its key is absent. Since commit comes last, a
                        // failure before it saves nothing.
                        String usersName = jsonObject.getString("usersName");
                        String usersId = jsonObject.getString("usersId");
                        SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
                        editor.putString("usersId", usersId);
                        editor.putString("auth_token", jsonObject.getString("auth_token"));
                        editor.putString("ddliveid", jsonObject.getString("ddLiveId"));
                        editor.putString("usersName", usersName);
                        // Marks the device as signed in, next to the ids and token above.
                        editor.putBoolean("loginstatus", true);
                        // commit writes synchronously, so the values are stored before finish
                        // returns the user to the previous screen.
                        editor.commit();

                        // Runs asynchronously, and finish below does not wait for it. Only a
                        // success listener is attached, so a failed Firebase sign-in writes no
                        // record.
                        FirebaseAuth.getInstance().signInAnonymously().addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                            @Override
                            public void onSuccess(AuthResult authResult) {
                                FirebaseUser user = authResult.getUser();
                                // The record key is the first ten characters of the Firebase uid.
                                // The record holds the server's name and usersId, with the other
                                // fields empty.
                                FirebaseDatabase.getInstance().getReference().child("users").child(user.getUid().substring(0, 10))
                                        .setValue(new User(usersName, "", "", "", "", usersId, ""));
                            }
                        });
                        finish();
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
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The trimmed values from the click handler.
                params.put("mobile", mobile);
                params.put("password", password);
                return params;
            }
        };
        MyController.getInstance().addToRequestQueue(strReq);
    }
}
