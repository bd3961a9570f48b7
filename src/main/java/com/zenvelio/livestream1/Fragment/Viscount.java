/*
 * Shows one VIP package (the record whose id equals packageId) and runs its purchase and renewal
 * flows. onCreateView reads the user id and token from preferences, then asks the server for the
 * user's VIP status. That answer picks one of three paths: load the package details, load the
 * renewal plan and relabel the button, or load the details and hide the button. Both detail
 * loaders fill the shared string fields, and setVisibility draws them. The buy button asks the
 * server whether a purchase is allowed, then opens a confirm dialog that compares the wallet with
 * the diamond cost. With enough diamonds, the purchase is recorded. Otherwise a recharge dialog
 * opens a Razorpay checkout, whose success is posted to the wallet endpoint.
 */
package com.zenvelio.livestream1.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zenvelio.livestream1.CheckMyVipActivity;
import com.zenvelio.livestream1.Classes.MyController;
import com.zenvelio.livestream1.Helper.URLCollection;
import com.zenvelio.livestream1.PaymentSuccessfully;
import com.zenvelio.livestream1.R;
import com.zenvelio.livestream1.SelectVipLogoActivity;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PaymentResultListener so that onPaymentSuccess and onPaymentError below can receive
 * checkout results. The remaining methods are Volley requests whose callbacks run on the main
 * thread and update these fields and views.
 */
public class Viscount extends Fragment implements PaymentResultListener {
    View view;
    LinearLayout lytButtonBackground;
    /**
     * Holds the last package or renewal record whose id matched packageId. The two detail loaders
     * overwrite these fields, and the feature flags are compared with the exact string "Yes".
     * amount and diamand stay null until one of those responses arrives, and popup and
     * addDiamondsToWalletAPI read them.
     */
    String vipId, vipType, amount, diamand,
            logo, vipDiamands, vipMedal, vipBulletScreen, entraceEffect, privelegedFunction, chatBubbles, profilePictureDecoration, distinguishedProfileCard,
            speedUptheUpgrading, videoCallFrame, numberofVIPBullets;
    /**
     * Set from the preferences file here, then replaced by a fresh editor each time a detail
     * response matches. popup and addDiamondsToWalletAPI write packageId through it.
     */
    SharedPreferences.Editor editor;
    private SharedPreferences prefs;
    private String userId;
    private String auth_token;
    /**
     * Every preference read and write in this fragment uses this file name in private mode.
     */
    private String MY_PREFS_NAME = "Mypreference";
    TextView tvGooglePay, tvPayByDimonds,
            tvMonthlyrRenewal,
            tvDimomdReturn, tvFirstMonthCost, tvReturn, tvBuy;
    ImageView imgDimond;
    ImageView ivVipDiamonds, ivVipMedal, ivVipBulletScreen;
    TextView tvivVipDiamonds, tvivVipMedal, tvivVipBulletScreen;
    ImageView ivEntranceEffect, ivPreviledgeFunction, ivChatBubbles;
    TextView tvivEntranceEffect, tvivPreviledgeFunction, tvivChatBubbles;
    ImageView ivProfilePicDecoration, ivDistinguishedProfilecard, ivCostSpeedUpgrading;
    TextView tvivProfilePicDecoration, tvivDistinguishedProfilecard, tvivSpeedUpgrading;
    ImageView ivVideoCallFrame;
    TextView tvivVideoCallFrame;
    /**
     * Selects the matching record in both detail arrays. It is also the packageId sent to the
     * purchase endpoint and the value stored under the "packageId" preference key.
     */
    String packageId = "2";
    /**
     * Shown as the product name in the confirm dialog built by popup1.
     */
    String title = "Viscount";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * The order matters. Views are bound before any request can complete, the credentials are read
     * before the first request is built, and only then is the status request queued. The views
     * start with layout defaults and are filled in when the responses arrive.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //   Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_viscount, container, false);

        // This must come before getVippackagestatus, because its response handler changes tvBuy
        // and lytButtonBackground and setVisibility touches every bound view.
        initView();
        prefs = getActivity().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        editor = getActivity().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
        // Both values default to an empty string when the key is absent, and they are sent to
        // every endpoint as read.
        userId = prefs.getString("usersId", "");
        auth_token = prefs.getString("auth_token", "");
        Log.d("userId", userId + "");
        // Queued asynchronously. The screen shows no package data until this answer and the
        // follow-up detail request have both returned.
        getVippackagestatus();


        /*The buy button first checks whether a package can be bought*/
        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap never opens the confirm dialog directly. popup1 runs only when
                // usersvippackagecheck answers with status "0".
                apiBuyPackageStatus();
            }
        });


        return view;
    }

    /**
     * Binds every field to its view in the inflated layout. An id that is absent from
     * fragment_viscount leaves its field null.
     */
    public void initView() {
        lytButtonBackground = view.findViewById(R.id.lytButtonBackground);
        tvGooglePay = view.findViewById(R.id.tvGooglePay);
        tvPayByDimonds = view.findViewById(R.id.tvPayByDimonds);
        tvMonthlyrRenewal = view.findViewById(R.id.tvMonthlyrRenewal);
        tvDimomdReturn = view.findViewById(R.id.tvDimomdReturn);
        tvFirstMonthCost = view.findViewById(R.id.tvFirstMonthCost);
        tvReturn = view.findViewById(R.id.tvReturn);
        tvBuy = view.findViewById(R.id.tvBuy);
        ivVipDiamonds = view.findViewById(R.id.ivVipDiamonds);
        ivVipMedal = view.findViewById(R.id.ivVipMedal);
        ivVipBulletScreen = view.findViewById(R.id.ivVipBulletScreen);
        tvivVipDiamonds = view.findViewById(R.id.tvivVipDiamonds);
        tvivVipMedal = view.findViewById(R.id.tvivVipMedal);
        tvivVipBulletScreen = view.findViewById(R.id.tvivVipBulletScreen);
        ivEntranceEffect = view.findViewById(R.id.ivEntranceEffect);
        ivPreviledgeFunction = view.findViewById(R.id.ivPreviledgeFunction);
        ivChatBubbles = view.findViewById(R.id.ivChatBubbles);
        tvivEntranceEffect = view.findViewById(R.id.tvivEntranceEffect);
        tvivPreviledgeFunction = view.findViewById(R.id.tvivPreviledgeFunction);
        tvivChatBubbles = view.findViewById(R.id.tvivChatBubbles);
        ivProfilePicDecoration = view.findViewById(R.id.ivProfilePicDecoration);
        ivDistinguishedProfilecard = view.findViewById(R.id.ivDistinguishedProfilecard);
        ivCostSpeedUpgrading = view.findViewById(R.id.ivCostSpeedUpgrading);
        tvivProfilePicDecoration = view.findViewById(R.id.tvivProfilePicDecoration);
        tvivDistinguishedProfilecard = view.findViewById(R.id.tvivDistinguishedProfilecard);
        tvivSpeedUpgrading = view.findViewById(R.id.tvivSpeedUpgrading);
        ivVideoCallFrame = view.findViewById(R.id.ivVideoCallFrame);
        tvivVideoCallFrame = view.findViewById(R.id.tvivVideoCallFrame);


    }

    /**
     * Confirm dialog for buying with diamonds. It shows title and the diamond price, then on
     * confirm either records the purchase or opens the recharge prompt.
     */
    public void popup1() {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        // Inflated with a null parent because AlertDialog supplies the container once
        // builder.setView attaches it.
        View mview = LayoutInflater.from(getContext()).inflate(R.layout.buydiamond, null);


        TextView tv_pname = (TextView) mview.findViewById(R.id.tv_property);
        TextView tv_diamond = (TextView) mview.findViewById(R.id.tv_diamond);
        TextView tvconfirm = (TextView) mview.findViewById(R.id.tvconfirmd);
        TextView tvcancel = (TextView) mview.findViewById(R.id.tvcanceld);

        builder.setView(mview);

        tv_pname.setText(title);
        // tvReturn holds diamand once setVisibility has run, so the dialog shows the package's
        // diamond cost. Before that it holds whatever text the layout gives it.
        tv_diamond.setText(tvReturn.getText().toString());
        // Copied into a final local so the click listener below can read the price after this
        // method returns.
        final String temp_string2 = tv_diamond.getText().toString();

        // The dialog is created before the listeners are set because both listeners need its
        // reference to dismiss it.
        final AlertDialog alertDialog = builder.create();
        tvconfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first so that the recharge dialog or the purchase request's result
                // does not appear over this one.
                alertDialog.dismiss();
                // The wallet is a string parsed as a double and the price as an integer. For
                // example, wallet "150.0" against price "200" gives 150.0 < 200, so the recharge
                // prompt opens, while wallet "250" records the purchase. A value that does not
                // parse throws NumberFormatException inside the click handler.
                if (Double.parseDouble(CheckMyVipActivity.wallet) < Integer.valueOf(temp_string2)) {
                    popup();
                } else {
                    inserPackageDetails();
                }
            }
        });
        // Cancel only closes the dialog, and nothing is sent.
        tvcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });


        alertDialog.show();
    }

    /**
     * Recharge prompt shown when the wallet is below the diamond price. Only the positive button
     * starts a payment.
     */
    public void popup() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(view.getContext());
        builder1.setMessage("Not enough Diamonds,you need to recharge");
        builder1.setPositiveButton(
                "Recharge",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // commit writes synchronously, so the package id is on disk before the
                        // checkout screen opens.
                        editor.putString("packageId", packageId);
                        editor.commit();

                        // amount must already be loaded by a detail response. For example, "499"
                        // parses to 499.0 and is handed to startPayment.
                        double amt = Float.parseFloat(amount);
                        startPayment(amt);

                    }
                });

        builder1.setNegativeButton(
                "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // nothing to do, the dialog just closes
                    }
                });

        builder1.show();
    }

    /**
     * Builds the checkout options and opens the Razorpay checkout over the host activity. The
     * result returns through onPaymentSuccess or onPaymentError.
     */
    private void startPayment(double amtForRazorpay) {
        /*
         *  You need to pass current activity in order to let Razorpay create CheckoutActivity
         * */
        final Activity activity = (Activity) getContext();


        final Checkout co = new Checkout();

        try {
            // options carries the checkout settings and preFill the form fields nested under
            // "prefill". The amount is multiplied by 100, so 499.0 becomes 49900.0.
            JSONObject options = new JSONObject();
            JSONObject preFill = new JSONObject();


            // The logo is passed as its int resource id.
            options.put("image", R.drawable.logo);

            options.put("name", "");
            options.put("description", "");

            options.put("order_id", "");
            options.put("currency", "INR");

            /*
             *  Amount is always passed in PAISE
             *  Eg: "500" = Rs 5.00
             * */
            options.put("amount", amtForRazorpay * 100);

            preFill.put("contact", "9999999999");
            preFill.put("email", "user@mail.example");
            options.put("prefill", preFill);

            // Any exception from building the JSON or opening checkout is only printed, so a
            // failure here leaves the recharge dialog closed with no message to the user.
            co.open(activity, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Forwards the payment id to the wallet recharge endpoint. An exception while queuing the
     * request is only printed.
     */
    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        try {
            addDiamondsToWalletAPI(razorpayPaymentID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the error code and description from the checkout as a long toast. The try block guards
     * against getActivity being null when the fragment is detached.
     */
    @Override
    public void onPaymentError(int i, String s) {
        try {
            Toast.makeText(getActivity(), "Payment failed: " + i + " " + s, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the user id, the package's diamond count and the payment id to rechargewallet. When
     * the response status is "1", it stores packageId and opens PaymentSuccessfully with the
     * payment details as extras.
     */
    private void addDiamondsToWalletAPI(String razorpayPaymentID) {

        String url = URLCollection.url + "rechargewallet";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String success = jsonObject.getString("status");

                            if (success.equals("1")) {
                                // packageId is written again here, after the server has confirmed
                                // the recharge, in addition to the write made before checkout.
                                editor.putString("packageId", packageId);
                                editor.commit();
                                // The extras carry the payment id, the tag "VIPPackage", the
                                // diamond count and the amount paid.
                                Intent intent = new Intent(getActivity(), PaymentSuccessfully.class);
                                intent.putExtra("razorpayPaymentID", razorpayPaymentID);
                                intent.putExtra("TAG","VIPPackage");
                                intent.putExtra("dia", diamand);
                                intent.putExtra("amt", amount);
                                startActivity(intent);

                            } else {
                                // Any status other than "1" ends with this toast, and no retry is
                                // attempted.
                                Toast.makeText(getActivity(), "Try again!.", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            // getStackTrace only returns the trace without printing it, so a body
                            // that is not JSON or lacks "status" is dropped silently. Only the raw
                            // response logged above remains.
                            e.getStackTrace();

                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Error.Responce", error.toString());
                        Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            // Every request in this fragment authenticates with the auth_token header read in
            // onCreateView.
            @Override
            public Map<String, String> getHeaders() {

                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("auth_token", auth_token);
                return params;
            }

            // The form fields are built when Volley writes the body, so they carry the field
            // values current at send time.
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("usersId", userId);
                params.put("wallet", diamand);
                params.put("transactionId", razorpayPaymentID);

                Log.e("para", params.toString());
                return params;
            }

        };
        // Sent on the app-wide queue held by MyController, unlike apiBuyPackageStatus, which
        // builds its own queue.
        MyController.getInstance().addToRequestQueue(postRequest);
    }

/*Loads the user's VIP package status*/

    private void getVippackagestatus() {
        // Asks vippackagestatus for the user's current VIP state and picks which detail request to
        // send next.
        StringRequest postRequest = new StringRequest(Request.Method.POST, URLCollection.vippackagestatus,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("ResponseViscount", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String success = jsonObject.getString("status");
                            if (success.equals("1")) {
                                // "NA" loads the package details with the buy button left visible.
                                // "Expires" switches to the renewal plan. Any other value loads
                                // the details but hides the button and its background.
                                if (jsonObject.getString("vipPackageStatus").equals("NA")) {
                                    getPackageDetails();

                                } else if (jsonObject.getString("vipPackageStatus").equals("Expires")) {
                                    // The button keeps its click handler, so a renewal goes
                                    // through the same apiBuyPackageStatus and popup1 flow.
                                    tvBuy.setText("Renewal");
                                    getRenewalplansdetails();
                                } else {
                                    getPackageDetails();
                                    tvBuy.setVisibility(View.GONE);
                                    lytButtonBackground.setVisibility(View.GONE);


                                }
                            } else {
                                // A response without "message" throws JSONException here, which
                                // lands in the catch below and shows nothing.
                                String message = jsonObject.getString("message");
                                Toast.makeText(getContext(), "" + message, Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.getStackTrace();

                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP errors show a generic toast, and no detail request is
                        // sent.
                        Log.e("Error.Responce", error.toString());
                        Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {

                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("auth_token", auth_token);
                return params;
            }

            // Only the user id is sent, and the server decides the status from it.
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("usersId", userId);

                Log.e("para", params.toString());
                return params;
            }

        };
        MyController.getInstance().addToRequestQueue(postRequest);
    }

    /*Loads the details of package 2*/
    private void getPackageDetails() {
        // Fetches all packages and copies the fields of the one matching packageId, then redraws
        // the screen through setVisibility.
        StringRequest postRequest = new StringRequest(Request.Method.POST, URLCollection.getpackagedetails,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response_pkgdetail", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String success = jsonObject.getString("status");

                            if (success.equals("1")) {

                                // Each entry's vipId overwrites the field, so after the loop it
                                // holds the last entry's id, not necessarily the match. If several
                                // entries match, the last one wins. If none match, the fields and
                                // views keep their earlier values.
                                JSONArray jsonArray = jsonObject.getJSONArray("packagedetails");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    vipId = jsonObject1.getString("vipId");
                                    // For example, with packageId "2", only the entry whose vipId
                                    // is "2" is copied, and the other packages are skipped.
                                    if (vipId.equals(packageId)) {
                                        vipType = jsonObject1.getString("vipType");
                                        amount = jsonObject1.getString("amount");
                                        diamand = jsonObject1.getString("diamand");
                                        logo = jsonObject1.getString("logo");
                                        vipDiamands = jsonObject1.getString("vipDiamands");
                                        vipMedal = jsonObject1.getString("vipMedal");
                                        vipBulletScreen = jsonObject1.getString("vipBulletScreen");
                                        entraceEffect = jsonObject1.getString("entraceEffect");
                                        privelegedFunction = jsonObject1.getString("privelegedFunction");
                                        chatBubbles = jsonObject1.getString("chatBubbles");
                                        profilePictureDecoration = jsonObject1.getString("profilePictureDecoration");
                                        distinguishedProfileCard = jsonObject1.getString("distinguishedProfileCard");
                                        speedUptheUpgrading = jsonObject1.getString("speedUptheUpgrading");
                                        videoCallFrame = jsonObject1.getString("videoCallFrame");
                                        numberofVIPBullets = jsonObject1.getString("numberofVIPBullets");
                                        // apply writes asynchronously. The bullet count is stored
                                        // under "NOofVIPBullets_Count" as the raw string from the
                                        // server.
                                        editor = getActivity().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
                                        editor.putString("NOofVIPBullets_Count", numberofVIPBullets);
                                        editor.apply();
                                        // Called only after every flag is assigned, because
                                        // setVisibility dereferences each of them.
                                        setVisibility();

                                    }

                                }

                            } else {
                                // A non-"1" status leaves the fields unset, so a later recharge
                                // tap has no amount to parse.
                                Toast.makeText(getContext(), "Try again!.", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.getStackTrace();

                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Error.Responce", error.toString());
                        Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            // Unlike the other requests, this one sends no Content-Type header entry, only the
            // token.
            @Override
            public Map<String, String> getHeaders() {

                Map<String, String> params = new HashMap<>();
                params.put("auth_token", auth_token);
                return params;
            }

            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("usersId", userId);

                Log.e("para", params.toString());
                return params;
            }

        };
        MyController.getInstance().addToRequestQueue(postRequest);
    }

    /*Loads the renewal plan of package 2*/
    private void getRenewalplansdetails() {
        // Same flow as getPackageDetails, but it reads renewal prices from
        // "viprenewalplandetails", where each record's id is under "viprId".
        StringRequest postRequest = new StringRequest(Request.Method.POST, URLCollection.getrenewalplansdetails,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response_renew", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String success = jsonObject.getString("status");

                            if (success.equals("1")) {

                                JSONArray jsonArray = jsonObject.getJSONArray("viprenewalplandetails");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                    // The renewal id is compared with the same packageId, so
                                    // package "2" also selects renewal plan "2".
                                    vipId = jsonObject1.getString("viprId");
                                    if (vipId.equals(packageId)) {
                                        vipType = jsonObject1.getString("vipType");
                                        amount = jsonObject1.getString("amount");
                                        diamand = jsonObject1.getString("diamand");
                                        logo = jsonObject1.getString("logo");
                                        vipDiamands = jsonObject1.getString("vipDiamands");
                                        vipMedal = jsonObject1.getString("vipMedal");
                                        vipBulletScreen = jsonObject1.getString("vipBulletScreen");
                                        entraceEffect = jsonObject1.getString("entraceEffect");
                                        privelegedFunction = jsonObject1.getString("privelegedFunction");
                                        chatBubbles = jsonObject1.getString("chatBubbles");
                                        profilePictureDecoration = jsonObject1.getString("profilePictureDecoration");
                                        distinguishedProfileCard = jsonObject1.getString("distinguishedProfileCard");
                                        speedUptheUpgrading = jsonObject1.getString("speedUptheUpgrading");
                                        videoCallFrame = jsonObject1.getString("videoCallFrame");
                                        numberofVIPBullets = jsonObject1.getString("numberofVIPBullets");
                                        // The bullet count is stored under the same key as in
                                        // getPackageDetails, so whichever response arrives last is
                                        // what remains.
                                        editor = getActivity().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
                                        editor.putString("NOofVIPBullets_Count", numberofVIPBullets);
                                        editor.apply();

                                        // From here on, amount and diamand hold the renewal
                                        // prices, so popup1 and the recharge prompt charge those
                                        // values.
                                        setVisibility();
                                    }

                                }

                            } else {
                                Toast.makeText(getContext(), "Try again!.", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.getStackTrace();

                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Error.Responce", error.toString());
                        Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {

                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("auth_token", auth_token);
                return params;
            }

            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("usersId", userId);

                Log.e("para", params.toString());
                return params;
            }

        };
        MyController.getInstance().addToRequestQueue(postRequest);
    }

    /**
     * Shows the price and diamond cost, then tints the ten feature icons and labels. An exact
     * "Yes" gives a yellow icon with a dark-yellow label, and any other value, including "yes",
     * gives gray for both. getContext must be non-null, so this runs only while the fragment is
     * attached.
     */
    public void setVisibility() {

        // tvReturn set here is also the price source popup1 reads, so the confirm dialog shows the
        // same number as this screen.
        tvFirstMonthCost.setText(amount);
        tvReturn.setText(diamand);
        // Each feature uses the same pair: a SRC_IN color filter that replaces the icon's color
        // while keeping its shape, and a matching text color on its label.
        if (vipDiamands.equals("Yes")) {
            ivVipDiamonds.setColorFilter(ContextCompat.getColor(getContext(), R.color.yellow), PorterDuff.Mode.SRC_IN);
            tvivVipDiamonds.setTextColor(getResources().getColor(R.color.dark_yellow));
        } else {
            ivVipDiamonds.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorGray), PorterDuff.Mode.SRC_IN);
            tvivVipDiamonds.setTextColor(getResources().getColor(R.color.colorGray));

        }
        if (vipMedal.equals("Yes")) {
            ivVipMedal.setColorFilter(ContextCompat.getColor(getContext(), R.color.yellow), PorterDuff.Mode.SRC_IN);
            tvivVipMedal.setTextColor(getResources().getColor(R.color.dark_yellow));
        } else {
            ivVipMedal.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorGray), PorterDuff.Mode.SRC_IN);
            tvivVipMedal.setTextColor(getResources().getColor(R.color.colorGray));
        }
        if (vipBulletScreen.equals("Yes")) {
            ivVipBulletScreen.setColorFilter(ContextCompat.getColor(getContext(), R.color.yellow), PorterDuff.Mode.SRC_IN);
            tvivVipBulletScreen.setTextColor(getResources().getColor(R.color.dark_yellow));
        } else {
            ivVipBulletScreen.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorGray), PorterDuff.Mode.SRC_IN);
            tvivVipBulletScreen.setTextColor(getResources().getColor(R.color.colorGray));
        }
        if (entraceEffect.equals("Yes")) {
            ivEntranceEffect.setColorFilter(ContextCompat.getColor(getContext(), R.color.yellow), PorterDuff.Mode.SRC_IN);
            tvivEntranceEffect.setTextColor(getResources().getColor(R.color.dark_yellow));
        } else {
            ivEntranceEffect.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorGray), PorterDuff.Mode.SRC_IN);
            tvivEntranceEffect.setTextColor(getResources().getColor(R.color.colorGray));
        }
        if (privelegedFunction.equals("Yes")) {
            ivPreviledgeFunction.setColorFilter(ContextCompat.getColor(getContext(), R.color.yellow), PorterDuff.Mode.SRC_IN);
            tvivPreviledgeFunction.setTextColor(getResources().getColor(R.color.dark_yellow));
        } else {
            ivPreviledgeFunction.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorGray), PorterDuff.Mode.SRC_IN);
            tvivPreviledgeFunction.setTextColor(getResources().getColor(R.color.colorGray));
        }
        if (chatBubbles.equals("Yes")) {
            ivChatBubbles.setColorFilter(ContextCompat.getColor(getContext(), R.color.yellow), PorterDuff.Mode.SRC_IN);
            tvivChatBubbles.setTextColor(getResources().getColor(R.color.dark_yellow));
        } else {
            ivChatBubbles.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorGray), PorterDuff.Mode.SRC_IN);
            tvivChatBubbles.setTextColor(getResources().getColor(R.color.colorGray));
        }
        if (profilePictureDecoration.equals("Yes")) {
            ivProfilePicDecoration.setColorFilter(ContextCompat.getColor(getContext(), R.color.yellow), PorterDuff.Mode.SRC_IN);
            tvivProfilePicDecoration.setTextColor(getResources().getColor(R.color.dark_yellow));
        } else {
            ivProfilePicDecoration.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorGray), PorterDuff.Mode.SRC_IN);
            tvivProfilePicDecoration.setTextColor(getResources().getColor(R.color.colorGray));
        }
        if (distinguishedProfileCard.equals("Yes")) {
            ivDistinguishedProfilecard.setColorFilter(ContextCompat.getColor(getContext(), R.color.yellow), PorterDuff.Mode.SRC_IN);
            tvivDistinguishedProfilecard.setTextColor(getResources().getColor(R.color.dark_yellow));
        } else {
            ivDistinguishedProfilecard.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorGray), PorterDuff.Mode.SRC_IN);
            tvivDistinguishedProfilecard.setTextColor(getResources().getColor(R.color.colorGray));
        }
        // The speed-up flag drives the view bound from ivCostSpeedUpgrading, paired with the label
        // tvivSpeedUpgrading.
        if (speedUptheUpgrading.equals("Yes")) {
            ivCostSpeedUpgrading.setColorFilter(ContextCompat.getColor(getContext(), R.color.yellow), PorterDuff.Mode.SRC_IN);
            tvivSpeedUpgrading.setTextColor(getResources().getColor(R.color.dark_yellow));
        } else {
            ivCostSpeedUpgrading.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorGray), PorterDuff.Mode.SRC_IN);
            tvivSpeedUpgrading.setTextColor(getResources().getColor(R.color.colorGray));
        }
        if (videoCallFrame.equals("Yes")) {
            ivVideoCallFrame.setColorFilter(ContextCompat.getColor(getContext(), R.color.yellow), PorterDuff.Mode.SRC_IN);
            tvivVideoCallFrame.setTextColor(getResources().getColor(R.color.dark_yellow));
        } else {
            ivVideoCallFrame.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorGray), PorterDuff.Mode.SRC_IN);
            tvivVideoCallFrame.setTextColor(getResources().getColor(R.color.colorGray));
        }
    }





    /**
     * Asks usersvippackagecheck whether this user may buy. Status "1" or "2" shows the server's
     * message, "0" opens the confirm dialog, and any other status or a parse failure does nothing
     * visible.
     */
    void apiBuyPackageStatus() {
        String url = URLCollection.url + "usersvippackagecheck";
        // A new request queue is built on every tap, separate from the shared queue the other
        // requests use.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Res_endcall", response);
                try {
                    JSONObject jsonrespone = new JSONObject(response);
                    String status = jsonrespone.getString("status");
                    if (status.equals("1")) {
                        Toast.makeText(getActivity(), jsonrespone.getString("message"), Toast.LENGTH_LONG).show();
                    } else if(status.equals("2")){
                        Toast.makeText(getActivity(), jsonrespone.getString("message"), Toast.LENGTH_LONG).show();
                    }else if(status.equals("0")){
                        // Only here does the purchase flow continue. Everything after it depends
                        // on the wallet check inside popup1.
                        popup1();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are logged only, so a failed check gives the user no feedback and the
                // dialog never opens.
                Log.e("Error.Response", error.toString());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("auth_token",auth_token);
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("usersId", userId);
                Log.e("para_pkgbuy_status", params.toString());
                return params;
            }
        };

        // Added to the queue created above, which starts processing as soon as
        // Volley.newRequestQueue returns it.
        requestQueue.add(stringRequest);
    }




        //Insert Package Details




        public void inserPackageDetails() {

        // Records the purchase of packageId paid from the wallet. On status "1", it opens
        // SelectVipLogoActivity.
        StringRequest postRequest = new StringRequest(Request.Method.POST, URLCollection.insertvippackagebuydetails,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String success = jsonObject.getString("status");

                            if (success.equals("1")) {
                                Toast.makeText(getActivity(), "VIP recharged  successfully.", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(getActivity(), SelectVipLogoActivity.class);
                                // FLAG_ACTIVITY_NEW_TASK is set on the intent, though it is
                                // started from the fragment's own activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else {
                                // Any status other than "1" gets this generic toast, and the
                                // server's message is not shown.
                                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            Log.d("exce",e.toString());
                            e.getStackTrace();

                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only a ServerError that carries a response body is examined. Other
                        // failures, such as a timeout or no connection, pass through silently.
                        NetworkResponse networkResponse = error.networkResponse;
                        if (error instanceof ServerError && networkResponse != null) {
                            try {
                                // The body is decoded with the charset from the response headers,
                                // falling back to utf-8. The parsed JSON is not kept, so this
                                // branch only surfaces decoding or parse errors in the log.
                                String res = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                                new JSONObject(res);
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

                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("auth_token", auth_token);

                return params;
            }

            // transactionId is sent as an empty string here, while rechargewallet sends the
            // checkout payment id.
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("usersId", userId);
                params.put("packageId", packageId);
                params.put("transactionId", "");


                Log.e("para", params.toString());
                return params;
            }

        };
        // Queued on the shared MyController queue, and the result arrives in the listeners above
        // on the main thread.
        MyController.getInstance().addToRequestQueue(postRequest);
    }
}
