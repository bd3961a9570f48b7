/*
 * Shows the profile screen for the user whose id and auth token are stored in the "Mypreference"
 * preferences. onCreate binds the views and queues a profile-details request. The response fills
 * in the name, level, counters and gender badge, and builds a sliding gallery of profile pictures.
 * In the response handler, setData, populateList and init run in that order, because init sizes
 * the gallery from the list that populateList builds out of profileImages. Scrolling the
 * collapsing app bar swaps the toolbar's title and icon states, and buttons open editing or
 * withdrawals, or send a second request that reveals a private ID and agency.
 */
package com.zenvelio.livestream1;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zenvelio.livestream1.Adapter.ProfileTabAdapter;
import com.zenvelio.livestream1.Adapter.SlidingImageAdapter;
import com.zenvelio.livestream1.Classes.MyController;
import com.zenvelio.livestream1.Helper.URLCollection;
import com.zenvelio.livestream1.ModelClass.DataModel;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileDetailsActivity extends AppCompatActivity {

    AppBarLayout appBarLayout;
    CollapsingToolbarLayout collapsingToolbarLayout;
    TabLayout tabLayout;
    ViewPager viewPager;
    Toolbar toolbar;
    ProfileTabAdapter tabadapter;
    TextView toolbarTextViewName;
    TextView toolbarTextViewID,tvnm,tvpId,tvEgencyNm,lvl;
    ImageView ivLaunch,ivLaunch1,ivBack, ivLogo,ivprofile;
    LinearLayout linearivMale, linearivFemale, linearivOther,linSetting,linWallet;
   String userName ="";
    private ArrayList<DataModel> imageModelArrayList;
    RelativeLayout RlviewPager;
    /**
     * These are static, so their values outlive any single activity instance. init assigns mPager
     * and NUM_PAGES, and the indicator's page listener keeps currentPage equal to the selected
     * image position.
     */
    private static ViewPager mPager;
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    Button btnWithDr,btnPrivateId;
    LinearLayout layPvt;
    SharedPreferences sharedPreferences;
    TextView tvid,tvFansValue,tvFollowingValues,tvBeansValues,tvDimondValues;
    String userId,ddLiveId,usersName,auth_token,gender,profile,following,followers,beans,
            diamonds,privateId,agencyId,fbnm,googleNm,profile1,profile2,profile3,profile4,profile5,user_level;
    private String MY_PREFS_NAME = "Mypreference";
    /**
     * Non-empty picture URLs are appended in the order profile, profile2 to profile5, on each
     * successful details response; nothing in this class clears the list.
     */
    ArrayList<String> profileImages = new ArrayList<>();
    int id;
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_details);
        // Must follow setContentView, because the view lookups inside initviews search the layout
        // that setContentView just installed.
        initviews();

        sharedPreferences = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        auth_token = sharedPreferences.getString("auth_token", "");

        //get user key specific value from SharedPreferences
        userId = sharedPreferences.getString("usersId", "");
        // The request is only queued here. Its response arrives later, after the empty list below
        // has been created, and the response handler replaces that list with the one populateList
        // builds.
        JsonCallForProfileDetails();

        imageModelArrayList = new ArrayList<>();
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Turns the status bar black; the preceding flag changes let the window draw the status
        // bar background itself.
        window.setStatusBarColor(Color.parseColor("#000000"));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        tabadapter = new ProfileTabAdapter(getSupportFragmentManager());
        viewPager.setAdapter(tabadapter);
        tabLayout.setupWithViewPager(viewPager);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The bar counts as collapsed when the offset magnitude equals the total scroll
                // range. For example, with a range of 400, an offset of -400 shows the title, the
                // ID and the dark icons, while an offset of 0 (fully expanded) hides the texts and
                // uses the white icons. Offsets in between change nothing, so the views keep
                // whichever state was set last.
                if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                    //This is used collapsed state
                    toolbarTextViewName.setVisibility(View.VISIBLE);
                    toolbarTextViewID.setVisibility(View.VISIBLE);
                    ivBack.setVisibility(View.VISIBLE);
                    ivLaunch.setVisibility(View.VISIBLE);
                    ivBack.setImageResource(R.drawable.ic_keyboard_backspace_black_24dp);
                    ivLaunch.setImageResource(R.drawable.ic_launch_black_24dp);
                } else if (verticalOffset == 0) {
                    toolbarTextViewName.setVisibility(View.GONE);
                    toolbarTextViewID.setVisibility(View.GONE);
                    ivBack.setImageResource(R.drawable.ic_keyboard_backspace_white_24dp);
                    ivLaunch.setImageResource(R.drawable.ic_launch_white_24dp);
                    ivBack.setVisibility(View.VISIBLE);
                    ivLaunch.setVisibility(View.VISIBLE);
                }
            }
        });

        ivLaunch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProfileDetailsActivity.this, EditActivity.class);
                startActivity(intent);
            }
        });
        btnWithDr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(ProfileDetailsActivity.this,WithdrawList.class);
                startActivity(intent);
            }
        });

        btnPrivateId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                usersprivatedetails();
            }
        });

        // The private ID text is filled by usersprivatedetails. Tapping it copies whatever the
        // text currently holds, which is empty until that request succeeds.
        tvpId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(tvpId.getText());
                Toast.makeText(getApplicationContext()," Private ID Copied",Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * Binds every view field. The edit-launch icon field is bound to the ivLaunch1 id, and several
     * fields declared above are never bound here.
     */
    public void initviews() {
        ivLaunch = findViewById(R.id.ivLaunch1);
        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.pager);
        collapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout);
        appBarLayout = findViewById(R.id.appBarLayout);
        toolbar = findViewById(R.id.toolbar);
        toolbarTextViewName = findViewById(R.id.toolbarTextViewName);
        toolbarTextViewID = findViewById(R.id.toolbarTextViewID);
        ivBack = findViewById(R.id.ivBack);
        linearivMale = findViewById(R.id.ivmale1);
        linearivFemale = findViewById(R.id.ivfemale1);
        linearivOther = findViewById(R.id.ivother1);
        ivLogo = findViewById(R.id.ivLogoProfile);
        RlviewPager =findViewById(R.id.viewPager);
        tvid =findViewById(R.id.tvIdProfileDetails1);
        tvnm =findViewById(R.id.tvProfileName1);
        tvFansValue = findViewById(R.id.tvFansValue);
        tvFollowingValues =findViewById(R.id.tvFollowingValues);
        tvBeansValues =findViewById(R.id.tvBeansValues);
        tvDimondValues =findViewById(R.id.tvDimondValues);
        btnWithDr =findViewById(R.id.btnWithDr);
        btnPrivateId =findViewById(R.id.btnPrivateId);
        layPvt =findViewById(R.id.layPvt);
        tvpId =findViewById(R.id.tvpId);
        tvEgencyNm =findViewById(R.id.tvEgencyNm);
        lvl =findViewById(R.id.lvl);
    }

    /**
     * Sends a form-encoded POST carrying the user id, with the auth token as a header, through the
     * shared request queue. A body whose "message" is "1" is read as success, and its "details"
     * object supplies every field that setData shows. Any other message shows "Try again!".
     */
    public void JsonCallForProfileDetails() {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                URLCollection.usersdetails, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Response",response);

                // getString and getJSONObject throw when a key is missing. Any absent details
                // field therefore jumps to the catch below, shows "Error", and leaves the screen
                // unfilled.
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String message = jsonObject.getString("message");

                    if (message.equals("1")) {
                        JSONObject details = jsonObject.getJSONObject("details");
                        ddLiveId = details.getString("ddLiveId");
                        usersName = details.getString("usersName");
                        gender = details.getString("gender");
                        profile = details.getString("profile");
                        profile2 = details.getString("profile2");
                        profile3 = details.getString("profile3");
                        profile4 = details.getString("profile4");
                        profile5 = details.getString("profile5");
                        following = details.getString("following");
                        followers = details.getString("followers");
                        beans = details.getString("beansReceived");
                        diamonds = details.getString("diamandPurchased");
                        user_level = details.getString("user_level");
                    // When all five picture strings are empty, the placeholder logo is shown and
                    // the gallery is still built below, from an empty list. Otherwise, only the
                    // non-empty URLs are kept; for example, with only profile and profile3 set,
                    // the gallery gets two pages in that order.
                    if (profile.equals("") && profile2.equals("") && profile3.equals("")&& profile4.equals("")&& profile5.equals("")) {
                        ivLogo.setVisibility(View.VISIBLE);
                    } else {
                        if (!profile.equals("")) profileImages.add(profile);
                        if (!profile2.equals("")) profileImages.add(profile2);
                        if (!profile3.equals("")) profileImages.add(profile3);
                        if (!profile4.equals("")) profileImages.add(profile4);
                        if (!profile5.equals("")) profileImages.add(profile5);

                        setData();
                        imageModelArrayList = populateList();
                        init();
                    }
                        setData();
                        imageModelArrayList = populateList();
                        init();
                    } else {
                        Toast.makeText(getApplicationContext(), "Try again!.", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse errorResponse = error.networkResponse;
                if (error instanceof ServerError && errorResponse != null) {
                    try {
                        String res = new String(errorResponse.data, HttpHeaderParser.parseCharset(errorResponse.headers, "utf-8"));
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
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("auth_token", auth_token);
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> para = new HashMap<String, String>();
                para.put("usersId", sharedPreferences.getString("usersId", ""));
                Log.e("para", para.toString());
                return para;
            }
        };
        MyController.getInstance().addToRequestQueue(strReq);
    }
    /**
     * Must run after a successful details response, because it reads usersName, ddLiveId, gender
     * and the counters that the response sets; a null gender or usersName would throw here. The
     * name follows a priority order: the Google name if its flag is set, then the Facebook name,
     * then usersName. If usersName is empty, ddLiveId is shown instead. For example, with both
     * flags false and an empty usersName, the name text becomes the ddLiveId.
     */
    public void setData() {
        fbnm = sharedPreferences.getString("strNmByFb", "");
        googleNm = sharedPreferences.getString("strNmByGoogle", "");
        // Boolean.parseBoolean("") is false, so an unsaved login flag counts as not clicked.
        boolean fblogin=sharedPreferences.getBoolean("flgfbclick",Boolean.parseBoolean(""));
        boolean googlemail=sharedPreferences.getBoolean("flggmailclick",Boolean.parseBoolean(""));
            // Prefixes the raw level string; a level of "7" is shown as "LV.7".
            lvl.setText("LV."+user_level);
            if (googlemail) {
                tvnm.setText(googleNm);
            }
            else if (fblogin) {
                tvnm.setText(fbnm);
            }
            else if(usersName.equals("")){
                tvnm.setText(ddLiveId);
            }
            else {
                tvnm.setText(usersName);
            }

            tvid.setText("ID:"+ddLiveId);
            tvFansValue.setText(followers);
            tvFollowingValues.setText(following);
            tvBeansValues.setText(beans);
            tvDimondValues.setText(diamonds);
            // The three gender checks are independent. A value other than KeepSecret, Female or
            // Male leaves all three badges as the layout defined them.
            if (gender.equals("KeepSecret")) {
                linearivOther.setVisibility(View.VISIBLE);
                linearivFemale.setVisibility(View.GONE);
                linearivMale.setVisibility(View.GONE);
            }
            if (gender.equals("Female")) {
                linearivOther.setVisibility(View.GONE);
                linearivFemale.setVisibility(View.VISIBLE);
                linearivMale.setVisibility(View.GONE);
            }
            if (gender.equals("Male")) {
                linearivOther.setVisibility(View.GONE);
                linearivFemale.setVisibility(View.GONE);
                linearivMale.setVisibility(View.VISIBLE);
            }
    }

    /**
     * Wraps each collected URL in a DataModel in the same order, one page per URL. It returns an
     * empty list when no pictures were collected.
     */
    private ArrayList<DataModel> populateList() {
        ArrayList<DataModel> list = new ArrayList<>();
        for (int i = 0; i < profileImages.size(); i++) {
            DataModel imageModel = new DataModel();
            imageModel.setImage_drawable(profileImages.get(i));
            list.add(imageModel);
        }
        return list;
    }

    /**
     * Attaches the image adapter to the gallery pager and binds the circle indicator to that
     * pager. It relies on imageModelArrayList already holding the list populateList returned.
     */
    private void init() {

        mPager = findViewById(R.id.Viewpagerimgslide);
        mPager.setAdapter(new SlidingImageAdapter(ProfileDetailsActivity.this, imageModelArrayList));
        CirclePageIndicator indicator = findViewById(R.id.indicator123);

        indicator.setViewPager(mPager);

        final float density = getResources().getDisplayMetrics().density;

//Set circle indicator radius
        indicator.setRadius(5 * density);

        // Records the page count from the gallery list, so an empty list gives 0.
        NUM_PAGES = imageModelArrayList.size();

        final Handler handler = new Handler();

        // Pager listener over indicator
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int pos) {
            }
        });

    }

    /**
     * Sends the same kind of form POST, to the "usersprivatedetails" endpoint, using the userId
     * read in onCreate. A "status" of "1" reveals the private section and fills in the private ID
     * and agency ID. Any other status shows the server's message. A network error shows "Error",
     * while a body that fails to parse is only logged.
     */
    private void usersprivatedetails() {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                URLCollection.url+"usersprivatedetails",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("private id",response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            if (status.equals("1")) {
                                privateId = jsonObject.getString("privateId");
                                agencyId = jsonObject.getString("agencyId");
                                layPvt.setVisibility(View.VISIBLE);
                                tvpId.setText(privateId);
                                tvEgencyNm.setText(agencyId);
                            } else {
                                Toast.makeText(getApplicationContext(), "" +jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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
                params.put("auth_token", auth_token);
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> para = new HashMap<String, String>();
                para.put("usersId", userId);
                Log.e("para", para.toString());
                return para;
            }
        };
        MyController.getInstance().addToRequestQueue(strReq);
    }
}
