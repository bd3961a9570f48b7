/*
 * Collects a payout request for converting beans to money and posts it to the server. onCreate
 * reads the user id and auth token from the "Mypreference" preferences, wires the form views
 * through init, and asks encashbeanscurrent for the user's minimum and current bean counts. The
 * beans field's TextWatcher compares typed amounts against those counts to set fladInvalidBean.
 * The radio group switches between the bank-account fields and a PayPal email field and sets
 * flaguserStatus. On submit, getData copies the fields into strings, validate checks them and sets
 * flag, and only a true flag lets encashBeansRequestSubmit send them; a status "1" reply closes
 * the screen.
 */
package com.zenvelio.livestream1;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zenvelio.livestream1.Classes.MyController;
import com.zenvelio.livestream1.Helper.URLCollection;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EncashBeansActivity extends AppCompatActivity {
    EditText edtBeans, edtAcHolderNm, edtAccountNo, edtBnkNm, edtBranch, edtIfscCode, mobNo, edtPayplMail;
    LinearLayout lytMain, lytndanHostDetals;
    LinearLayout lytnonndanHostDetals;
    Button btnSubmit;
    Toolbar toolbar;
    private RadioGroup radiogroup;
    private RadioButton radioStatus;
    String userId, auth_token;
    String strCountry;
    String minbeans;
    /**
     * Name of the preferences file that onCreate reads usersId and auth_token from.
     */
    private String MY_PREFS_NAME = "Mypreference";
    String strbeans, stracHNm, strAcNo, strBankNm, strbrnch, strIFSCCode, strmob, strTypeOfHost, strpayplmail;
    TextView tvtoolemail;

    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    /**
     * minbeans and currentbeans stay null until encashbeanscurrent gets a status "1" reply, and
     * the beans watcher does nothing until both are set.
     */
    String currentbeans;

    /**
     * Result of the last validate call; the submit listener sends the request only when it is
     * true.
     */
    boolean flag = false;
    /**
     * True selects the bank-account checks in validate and false the PayPal check; it starts true
     * to match the Indian Host layout that onCreate shows first.
     */
    boolean flaguserStatus = true;
    /**
     * Set by the beans TextWatcher when the typed amount falls outside minbeans..currentbeans;
     * validate rejects the form while it is true.
     */
    boolean fladInvalidBean = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_encash_beans);

        //  Register/Login Prefs
        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        userId = prefs.getString("usersId", "");
        auth_token = prefs.getString("auth_token", "");

        toolbar = findViewById(R.id.toolEncash);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        init();
        // The request is asynchronous, so the limits may still be null when the user starts
        // typing.
        encashbeanscurrent();

        //Enable Indian Host Details
        strCountry = "Indian Host";
        lytMain.setVisibility(View.VISIBLE);
        lytndanHostDetals.setVisibility(View.VISIBLE);
        lytnonndanHostDetals.setVisibility(View.GONE);

        // Each choice shows lytMain plus one detail block, hides the other block, and records
        // strCountry, which is later sent as the country parameter.
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioIndianHost:
                        //Enable Indian Host Details
                        flaguserStatus = true;
                        strCountry = "Indian Host";
                        Log.e("Ustatus>>>", "Indian Host");
                        lytMain.setVisibility(View.VISIBLE);
                        lytndanHostDetals.setVisibility(View.VISIBLE);
                        lytnonndanHostDetals.setVisibility(View.GONE);
                        break;
                    case R.id.radioNonIndanHost:
                        //Enable Non Indian Host Details
                        flaguserStatus = false;
                        strCountry = " Non Indian Host";
                        Log.e("Ustatus>>>", "Non Indian Host");
                        lytMain.setVisibility(View.VISIBLE);
                        lytndanHostDetals.setVisibility(View.GONE);
                        lytnonndanHostDetals.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getData must run first because validate reads the str* fields it fills, not the
                // views themselves.
                getData();
                validate();
                if (flag) {
                    encashBeansRequestSubmit();
                }
            }
        });
        // t1 and t2 are the below-minimum and above-current warnings that the beans watcher shows
        // and hides.
        final TextView tvBelowMin = findViewById(R.id.t1);
        final TextView tvAboveCurrent = findViewById(R.id.t2);
        edtBeans.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The check runs only once both limits have loaded. Before that, and when the
                // field is emptied, fladInvalidBean keeps its previous value, and validate's
                // empty-beans check handles the empty case.
                if (s.length() >= 1 && minbeans != null && currentbeans != null) {
                    int beans = Integer.parseInt(edtBeans.getText().toString());
                    // With minbeans "100" and currentbeans "500", typing 50 shows t1 and marks the
                    // amount invalid, and 600 shows t2 and marks it invalid. Typing 300 hides both
                    // and clears the flag; both bounds count as valid amounts.
                    if (beans < Integer.parseInt(minbeans)) {
                        tvAboveCurrent.setVisibility(View.GONE);
                        tvBelowMin.setVisibility(View.VISIBLE);
                        fladInvalidBean = true;
                    } else if (beans > Integer.parseInt(currentbeans)) {
                        tvAboveCurrent.setVisibility(View.VISIBLE);
                        tvBelowMin.setVisibility(View.GONE);
                        fladInvalidBean = true;
                    } else {
                        tvAboveCurrent.setVisibility(View.GONE);
                        tvBelowMin.setVisibility(View.GONE);
                        fladInvalidBean = false;
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtPayplMail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A single character hides the message instead of being matched, so the warning
                // can appear only from the second character on.
                if (s.length() > 1) {
                    if (!edtPayplMail.getText().toString().trim().matches(emailPattern)) {
                        tvtoolemail.setVisibility(View.VISIBLE);
                        tvtoolemail.setText("Invalid Email Address");
                    } else {
                        tvtoolemail.setVisibility(View.GONE);
                    }
                } else {
                    tvtoolemail.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Must run before any listener is attached in onCreate, because the listeners are registered
     * on the views it looks up.
     */
    public void init() {
        radiogroup = findViewById(R.id.radiogroup);
        btnSubmit = findViewById(R.id.btn_buysub);
        edtBeans = findViewById(R.id.edtBeans);
        edtAcHolderNm = findViewById(R.id.edtAcHolderNm);
        edtAccountNo = findViewById(R.id.edtAccountNo);
        edtBnkNm = findViewById(R.id.edtBnkNm);
        edtBranch = findViewById(R.id.edtBranch);
        edtIfscCode = findViewById(R.id.edtIfscCode);
        mobNo = findViewById(R.id.mobNo);
        edtPayplMail = findViewById(R.id.edtPayplMail);
        lytMain = findViewById(R.id.lytMain);
        lytndanHostDetals = findViewById(R.id.lytndanHostDetals);
        lytnonndanHostDetals = findViewById(R.id.lytnonndanHostDetals);
        tvtoolemail = findViewById(R.id.tem);

    }

    /**
     * Reads every input, including those in the hidden block, so the submit request carries
     * whatever text the hidden fields hold.
     */
    public void getData() {
        strbeans = edtBeans.getText().toString();
        stracHNm = edtAcHolderNm.getText().toString();
        strAcNo = edtAccountNo.getText().toString();
        strBankNm = edtBnkNm.getText().toString();
        strbrnch = edtBranch.getText().toString();
        strIFSCCode = edtIfscCode.getText().toString();
        strmob = mobNo.getText().toString();
        strpayplmail = edtPayplMail.getText().toString();

    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing a toast, focusing
     * that field and setting flag to false. flag becomes true only when every check on the chosen
     * branch passes.
     */
    public void validate() {
        if (flaguserStatus) {
            if (strbeans.equalsIgnoreCase("")) {
                Toast.makeText(getApplicationContext(), "Please Enter Beans", Toast.LENGTH_SHORT).show();
                edtBeans.requestFocus();
                flag = false;
            } else if (fladInvalidBean) {
                Toast.makeText(getApplicationContext(), "Beans does not reach to lmit", Toast.LENGTH_SHORT).show();
                edtBeans.requestFocus();
                flag = false;
            } else if (stracHNm.equalsIgnoreCase("")) {
                Toast.makeText(getApplicationContext(), "Please Enter Account Holder name", Toast.LENGTH_SHORT).show();
                edtAcHolderNm.requestFocus();
                flag = false;
            } else if (strAcNo.equalsIgnoreCase("")) {
                Toast.makeText(getApplicationContext(), "Please Enter Account No.", Toast.LENGTH_SHORT).show();
                edtAccountNo.requestFocus();
                flag = false;
            } else if (strBankNm.equalsIgnoreCase("")) {
                Toast.makeText(getApplicationContext(), "Please Enter Bank Name.", Toast.LENGTH_SHORT).show();
                edtBnkNm.requestFocus();
                flag = false;
            } else if (strbrnch.equalsIgnoreCase("")) {
                Toast.makeText(getApplicationContext(), "Please Enter Branch Name.", Toast.LENGTH_SHORT).show();
                edtBranch.requestFocus();
                flag = false;
            } else if (strIFSCCode.equalsIgnoreCase("")) {
                Toast.makeText(getApplicationContext(), "Please Enter IFSC Code", Toast.LENGTH_SHORT).show();
                edtIfscCode.requestFocus();
                flag = false;
            } else if (strIFSCCode.length() >= 11 && strIFSCCode.length() <= 11) {
                if (strmob.equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), "Please Enter Mobile no.", Toast.LENGTH_SHORT).show();
                    mobNo.requestFocus();
                    flag = false;
                } else {
                    // Requires exactly 10 characters; the characters themselves are not checked
                    // here.
                    if (strmob.length() < 10 || strmob.length() > 10) {
                        Toast.makeText(getApplicationContext(), "Please Enter 10 digit Mobile no.", Toast.LENGTH_SHORT).show();
                        mobNo.requestFocus();
                        flag = false;
                    } else {
                        flag = true;
                    }
                }
            } else {
                Toast.makeText(getApplicationContext(), "Please Enter Valid IFSC Code", Toast.LENGTH_SHORT).show();
                edtIfscCode.requestFocus();
                flag = false;
            }

        } else {

            // PayPal branch: only a non-empty, in-range amount and a non-empty email are required,
            // and the bank fields are not checked.
            if (strbeans.equalsIgnoreCase("")) {
                Toast.makeText(getApplicationContext(), "Please Enter Beans", Toast.LENGTH_SHORT).show();
                edtBeans.requestFocus();
                flag = false;
            } else if (fladInvalidBean) {
                Toast.makeText(getApplicationContext(), "Beans does not reach to lmit", Toast.LENGTH_SHORT).show();
                edtBeans.requestFocus();
                flag = false;
            } else if (strpayplmail.equalsIgnoreCase("")) {
                Toast.makeText(getApplicationContext(), "Please Enter paypl email id.", Toast.LENGTH_SHORT).show();
                edtPayplMail.requestFocus();
                flag = false;
            } else {
                flag = true;
            }
        }
    }


    /**
     * Posts usersId with the auth_token header. On status "1" it stores minbeans and currentbeans
     * as strings for the beans watcher; any other status shows the server's message.
     */
    private void encashbeanscurrent() {
        StringRequest strReq;
        strReq = new StringRequest(Request.Method.POST, URLCollection.encashbeanscurrent,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("encashbeanscurrent", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("1")) {
                                minbeans = jsonObject.getString("minbeans");
                                currentbeans = jsonObject.getString("currentbeans");
                            } else {
                                Toast.makeText(getApplicationContext(), "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.getStackTrace();
                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error.Responce", error.toString());
                Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
            }
        }) {

            // The token comes from the preferences read in onCreate, and the body is form-encoded
            // to match the Content-Type.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headerMap = new HashMap<>();
                headerMap.put("Content-Type", "application/x-www-form-urlencoded");
                headerMap.put("auth_token", auth_token);
                return headerMap;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap();
                params.put("usersId", userId);


                Log.e("para", params.toString());
                return params;
            }
        };
        // The request goes on the shared queue from MyController, and Volley runs the callbacks
        // later on the main thread.
        MyController.getInstance().addToRequestQueue(strReq);

    }


    /**
     * The Up arrow enabled in onCreate simply finishes this activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Respond to the action bar's Up/Home button
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the values captured by getData to the encashbeansusersrequestdetails endpoint. Volley
     * calls getParams when it builds the body, so the request carries the str* values held at that
     * moment. Status "1" toasts the message and finishes the activity; otherwise the form stays
     * open and shows the server's message.
     */
    private void encashBeansRequestSubmit() {
        StringRequest strReq;
        strReq = new StringRequest(Request.Method.POST, URLCollection.url + "encashbeansusersrequestdetails",

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("request sub", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("1")) {

                                Toast.makeText(getApplicationContext(), "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();

                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e) {
                            e.getStackTrace();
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
                Map<String, String> headerMap = new HashMap<>();
                headerMap.put("Content-Type", "application/x-www-form-urlencoded");
                headerMap.put("auth_token", auth_token);
                return headerMap;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap();
                params.put("usersId", userId);
                params.put("fullName", stracHNm);
                params.put("accountNum", strAcNo);
                params.put("bankname", strBankNm);
                params.put("branch", strbrnch);
                params.put("ifsccode", strIFSCCode);
                params.put("mobileNum", strmob);
                params.put("country", strCountry);
                params.put("paypalId", strpayplmail);
                params.put("totalbeans", strbeans);
                // Logs only the parameter names, not their values.
                Log.e("para", params.keySet().toString());
                return params;
            }
        };
        MyController.getInstance().addToRequestQueue(strReq);

    }

}
