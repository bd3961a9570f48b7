/*
 * Drives the screen of a live video room. It registers the room with a backend over Volley, sets
 * the RTC engine role and video grid, streams chat and the viewer strip from Firebase, and marks
 * the room inactive when the user quits. onCreate fixes the order: the room id comes from the
 * channel name and must be set before onClicksEvent, whose chat setup copies it into streamName
 * and queries chat under it. Callbacks share many fields; onBindViewHolder overwrites bullet,
 * vipType, profile and muserId for every row it draws. Sending is routed by flagbullet, flagvip
 * and flaglimit, which the bullet toggle and bullet-count replies set.
 */
package com.zenvelio.activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.firebase.client.Firebase;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zenvelio.Constants;
import com.zenvelio.livestream1.Adapter.LiveViewersAdapter;
import com.zenvelio.livestream1.BroadcastEndedActivity;
import com.zenvelio.livestream1.CheckMyVipActivity;
import com.zenvelio.livestream1.Classes.MyController;
import com.zenvelio.livestream1.Dashboard_Activity;
import com.zenvelio.livestream1.Fragment.BottomSheetBroadcasterFragmentProfile;
import com.zenvelio.livestream1.Fragment.BottomSheetPKFragment;
import com.zenvelio.livestream1.Fragment.BottomSheetRequesttoJoinFragment;
import com.zenvelio.livestream1.Fragment.BottomSheetVerticalViewersFragment;
import com.zenvelio.livestream1.Fragment.BroadcasterProfileFragment;
import com.zenvelio.livestream1.Helper.OnSwipeTouchListener;
import com.zenvelio.livestream1.Helper.RecyclerItemClickListener;
import com.zenvelio.livestream1.Helper.URLCollection;
import com.zenvelio.livestream1.ModelClass.FriendlyMessage;
import com.zenvelio.livestream1.ModelClass.InsertBroad_Viewers;
import com.zenvelio.livestream1.ModelClass.LiveViewers;
import com.zenvelio.livestream1.ModelClass.User;
import com.zenvelio.livestream1.R;
import com.zenvelio.stats.LocalStatsData;
import com.zenvelio.stats.RemoteStatsData;
import com.zenvelio.stats.StatsData;
import com.zenvelio.stats.StatsManager;
import com.zenvelio.ui.VideoGridContainer;
import com.squareup.picasso.Picasso;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.SurfaceViewRenderer;

public class LiveActivity extends RtcBaseActivity {

    private static final String TAG = "LiveActivity";

    /**
     * Its activated state means the local camera is being published; onMuteVideoClicked flips it,
     * and onMuteAudioClicked refuses to act while it is off.
     */
    private ImageView mMuteVideoBtn;
    /**
     * Its activated state means local audio is live; startBroadcast and stopBroadcast set it to
     * true and false.
     */
    private ImageView mMuteAudioBtn;
    ImageView gift;
    TextView liveUserName,userViewCountTxt;

    private VideoEncoderConfiguration.VideoDimensions mVideoDimension;
    private VideoGridContainer mVideoGridContainer;
    private SurfaceViewRenderer fullRenderer;
    private SurfaceViewRenderer smallRenderer;
    private TextView liveStreamStartCount;
    private TextView mStreamLiveStatus;
    private RelativeLayout profileDetailsLayout;
    FriendlyMessage friendlyMessage;
    ImageView ivChat,img_verticalprof;
    ImageView img_gift_send;
    LinearLayout LinChatInputBar;
    private ImageView mSendButton;
    private EditText mMessageEditText;
    private RecyclerView mMessageRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private DatabaseReference mFirebaseDatabaseReference;
    /**
     * Adapter for the chat list under streamName/userChat; it is created in liveChat and started
     * and stopped in onStart and onStop.
     */
    private FirebaseRecyclerAdapter<FriendlyMessage, MessageViewHolder>
            mFirebaseAdapter;
    /**
     * Horizontal, reverse-laid-out manager for the viewer strip; it must exist before
     * LiveViewerListFirebase registers its listener, because every snapshot sets it on
     * recyclerviewViewer.
     */
    private LinearLayoutManager mLinearLayoutManagerv;
    private FirebaseRecyclerAdapter<LiveViewers, MessageViewHolderViewers>
            mFirebaseAdapterViewers;
    RelativeLayout LinMenuLayout;
    /**
     * Sender id of the chat row most recently bound; JsonGetLeveuserDetails copies it when it is
     * called.
     */
    String muserId;
    /**
     * Shared by three writers: the profile-details reply, the VIP bullet-count reply, and every
     * chat row binding, so its value depends on which of them ran last.
     */
    String profile = "";

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    /**
     * File name of the private SharedPreferences that holds the login flags, ids and the VIP
     * values passed between requests.
     */
    private String MY_PREFS_NAME = "Mypreference";
    String mUserName,userId;
    String mEmail,ddLiveID,roomId="";
    String streamName = "";
    String username,id;
    /**
     * Bullet flag of the chat row being bound; liveChat resets it to null before the adapter
     * exists.
     */
    String bullet = "0";
    /**
     * Toggle state of the VIP bullet button, 0 for off and 1 for on, shared by both branches of
     * its click handler.
     */
    int cnt = 0;
    TextView tvTotalBeans;
    private TextView starTxt;
    String auth_token;
    AlertDialog alertDialogbullet;
    String tagName;
    String gender,starCount;
    /**
     * Remaining VIP bullets parsed from the server; a value of zero or less makes the bullet
     * toggle set flagbullet instead of flagvip.
     */
    int numberofVIPBullets;
    String vipPackageStatus, vipType, totalbeans, usersId;
    /**
     * When true, sending shows the recharge dialog and posts nothing.
     */
    boolean flagbullet = false;
    /**
     * When true, a send posts a bullet message and reports it with updatebulletcount.
     */
    boolean flagvip = false;
    /**
     * Set once the server reports the daily bullet limit; after that every non-empty send opens
     * the recharge dialog, and no method in this class sets it back to false.
     */
    boolean flagLimit = false;
    String usersName,userProfile ;
    String ddLiveId;
    /**
     * Marks a first back press within the last three seconds; a second press while it is true
     * opens the quit dialog.
     */
    private Boolean exit = false;
    Firebase refCallStatusManage;
    LinearLayout layoutBroadcastprofile,ll_share;
    TextView roomIdView;
    TextView tvVIPComing;
    String VIPName,vipProfileImage;
    private AnimatorSet animatorSet;
    private ObjectAnimator lftToRgt,rgtToLft;
    /**
     * Half the screen width in pixels, used as the distance of the VIP banner's outward slide.
     */
    private float halfW;
    private Boolean flagLivEntry = false;
    LinearLayout linVIP;
    ImageView imageView,ivVIPBullet;
    RecyclerView recyclerviewViewer;
    String fbnm, googleNm;

    private float dX = 0;
    private float dY = 0;
    String conference = "";
    private ArrayList<InsertBroad_Viewers> viewersList;
    LiveViewersAdapter viewersAdapter;
    private View hiddenPanel;
    RelativeLayout hidden_panelMainLayout;
    ImageView changeCameraButton,faceFilter,close;
    /**
     * Ids of active viewers, kept in the same order as viewersList so that a tapped strip position
     * can be mapped to an id.
     */
    private ArrayList<String> viewerIds;
    private ArrayList<String> Viewerlist;
    private ImageView ivPktypeSelect;
    /**
     * Player-kill mode stored in preferences under "pktype" when the activity is created; it
     * always starts as "Normal".
     */
    String strPktype= "Normal";
    private ImageView iv_joinRequestList;

    @Override
    protected void onCreate(Bundle bundle) {
        // The intent extras fill tagName and conference, which insertLiveVideoDetails sends as
        // "tagname" and "calltype"; if an extra is absent its field is null.
        super.onCreate(bundle);
        setContentView(R.layout.activity_live_room);
        if (getIntent() != null) {
            tagName = getIntent().getStringExtra("tagName");
            conference = getIntent().getStringExtra("conference");
            Log.e("tagname12", "conference>>" + conference);
        }
        sharedPreferences = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        editor = getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
        ddLiveID = sharedPreferences.getString("ddliveid", "");
        userId = sharedPreferences.getString("usersId", "");

        // The channel name serves as the room id for the backend and as the root key of the chat
        // in Firebase.
        roomId = config().getChannelName();
        Log.e("roomId>>>", roomId);
        editor.putString("roomId", roomId);
        editor.putString("pktype", strPktype);
        // apply writes the edits asynchronously and commit writes them again synchronously, so
        // both values are on disk before the calls that follow.
        editor.apply();
        editor.commit();
        // View lookups must come first, because onClicksEvent attaches listeners to the views
        // found here.
        mapCantrol();
        initUI();
        initData();
        // Registers the room as active on the server; it needs userId, ddLiveID, roomId, tagName
        // and conference, all of which are set above.
        insertLiveVideoDetails();
        JsonCallForProfileDetails();
        JSONForVipbulletcount();
        // Besides wiring clicks, this starts the Firebase chat and viewer listeners, so it has to
        // run after roomId is known.
        onClicksEvent();
        // onClicksEvent has already created these lists through LiveViewerListFirebase; the viewer
        // listener makes new lists on every snapshot, so these empty ones only hold until the
        // first snapshot arrives.
        viewerIds = new ArrayList<>();
        viewersList = new ArrayList<>();

    }
    /**
     * Binds the chat, menu, viewer strip, VIP banner and counter views, and creates the vertical
     * layout manager that liveChat attaches to the message list.
     */
    public void mapCantrol(){
        liveUserName = findViewById(R.id.liveUserName);
        userViewCountTxt = findViewById(R.id.userViewCountTxt);

        ivChat = findViewById(R.id.ivChat);
        LinChatInputBar = findViewById(R.id.LinChatInputBar);
        LinMenuLayout = findViewById(R.id.LinMenuLayout);
        mMessageEditText = findViewById(R.id.messageEditText);
        mMessageRecyclerView = findViewById(R.id.messageRecyclerView);
        mLinearLayoutManager = new LinearLayoutManager(getApplicationContext());
        layoutBroadcastprofile = findViewById(R.id.layoutBroadcastprofile);

        recyclerviewViewer = findViewById(R.id.recyclerviewViewer);
        img_verticalprof = findViewById(R.id.img_verticalprof);
        hidden_panelMainLayout = findViewById(R.id.hidden_panelMainLayout);
        hiddenPanel = findViewById(R.id.hidden_panel);

        gift = findViewById(R.id.gift);
        ivVIPBullet = findViewById(R.id.ivVIPBullet);
        changeCameraButton=findViewById(R.id.changeCameraButton);

        liveUserName = findViewById(R.id.liveUserName);
        userViewCountTxt = findViewById(R.id.userViewCountTxt);
        tvTotalBeans = findViewById(R.id.tvTotalBeans);
        imageView = findViewById(R.id.img_android);
        tvVIPComing = findViewById(R.id.tvVIPComing);
        linVIP = findViewById(R.id.linVIP);

        starTxt=findViewById(R.id.starTxt);

        iv_joinRequestList=findViewById(R.id.iv_joinRequestList);
        ivPktypeSelect=findViewById(R.id.ivPk_type_Select);


    }

    public void onClicksEvent(){
        // show() on a bottom sheet returns at once, so the toast below appears while the sheet is
        // opening.
        ivPktypeSelect.setOnClickListener(v -> {
            BottomSheetPKFragment pkFragment = new BottomSheetPKFragment();
            pkFragment.show(getSupportFragmentManager(), "TAG");
            Toast.makeText(this, "back from bottomsheet", Toast.LENGTH_SHORT).show();

        });

        // Swaps the menu bar for the chat input bar, then focuses the text field and forces the
        // soft keyboard open; onBackPressed swaps the bars back.
        ivChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinChatInputBar.setVisibility(View.VISIBLE);
                LinMenuLayout.setVisibility(View.GONE);

                mMessageEditText.requestFocus();
                InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imgr != null) {
                    imgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
            }
        });
        // Only horizontal swipes have an effect: either direction toggles the sliding side panel,
        // and vertical swipes are ignored.
        hidden_panelMainLayout.setOnTouchListener(new OnSwipeTouchListener(getApplicationContext()) {
            public void onSwipeTop() {
            }

            public void onSwipeRight() {
                setPaneVisibility();

            }

            public void onSwipeLeft() {
                setPaneVisibility();

            }

            public void onSwipeBottom() {
            }


        });


        layoutBroadcastprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                BroadcasterProfileFragment profileFragment = new BroadcasterProfileFragment();


                profileFragment.show(getSupportFragmentManager(), "TAG");


            }
        });
        img_verticalprof.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BottomSheetVerticalViewersFragment fragment = new BottomSheetVerticalViewersFragment();
                fragment.show(getSupportFragmentManager(), "TAG");

            }
        });

        iv_joinRequestList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BottomSheetRequesttoJoinFragment fragment = new BottomSheetRequesttoJoinFragment();
                fragment.show(getSupportFragmentManager(), "TAG");
            }
        });
        // One button toggles one of two modes, picked by the bullet count at tap time. For
        // example, with numberofVIPBullets at 3 and cnt at 0, a tap tints the button cyan, sets
        // flagvip and cnt to 1, and the next tap turns it gray again and clears flagvip.
        ivVIPBullet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mMessageEditText.requestFocus();

                // With no VIP bullets left, turning the toggle on sets flagbullet, so the next
                // send opens the recharge dialog instead of posting.
                if (numberofVIPBullets <= 0) {
                    if (cnt == 0) {
                        ivVIPBullet.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.cyan), PorterDuff.Mode.SRC_IN);
                        flagbullet = true;
                        cnt = 1;

                    } else {

                        ivVIPBullet.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorGray), PorterDuff.Mode.SRC_IN);
                        flagbullet = false;
                        cnt = 0;

                    }
                } else {
                    if (cnt == 0) {
                        flagvip = true;
                        ivVIPBullet.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.cyan), PorterDuff.Mode.SRC_IN);
                        cnt = 1;

                    } else {

                        ivVIPBullet.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorGray), PorterDuff.Mode.SRC_IN);
                        cnt = 0;
                        flagvip = false;

                    }
                }
            }

        });


        // This must precede liveChat, because it copies roomId into streamName and liveChat builds
        // its Firebase query from streamName.
        fireBaseChatInstance("xxx");
        mLinearLayoutManagerv = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, true);
        liveChat();
        LiveViewerListFirebase();

        mSendButton = findViewById(R.id.sendButton);
        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input only disables the button; the TextWatcher in liveChat enables it
                // again once non-blank text is typed.
                if (mMessageEditText.getText().toString().equals("")) {
                    mSendButton.setEnabled(false);
                } else {
                    // Precedence for sending: a reached limit, then a no-bullet toggle, then a VIP
                    // bullet, and otherwise a plain chat message marked "0".
                    if (!flagLimit) {
                        if (flagbullet) {

                            if (!mMessageEditText.getText().toString().equals("")) {
                                mSendButton.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.cyan), PorterDuff.Mode.SRC_IN);
                                popup1();
                            }


                        } else if (flagvip) {
                            // The refresh is asynchronous, so the message below carries vipType1
                            // and profile1 saved from an earlier bullet-count reply, not from this
                            // one.
                            JSONForVipbulletcount();
                            String vipType = sharedPreferences.getString("vipType1", "");
                            String profile = sharedPreferences.getString("profile1", "");
                            FriendlyMessage friendlyMessage = new
                                    FriendlyMessage(mMessageEditText.getText().toString(), mUserName, "", "1", profile, vipType, "", "","");
                            mFirebaseDatabaseReference.child(streamName)
                                    .child("userChat")
                                    .push().setValue(friendlyMessage);
                            mMessageEditText.setText("");
                            mSendButton.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorGray), PorterDuff.Mode.SRC_IN);
                            // The keys are removed after use; the refresh queued above writes them
                            // back when its reply arrives, and a VIP message sent before that
                            // reply carries empty profile and type.
                            editor.remove("profile1");
                            editor.remove("vipType1");
                            editor.commit();

                            // Reports this bullet to the server; a reply whose status is not "1"
                            // sets flagLimit and stops further bullets.
                            updatebulletcount();

                        } else {

                            FriendlyMessage friendlyMessage = new
                                    FriendlyMessage(mMessageEditText.getText().toString(), mUserName, "", "0","","","","","");
                            mFirebaseDatabaseReference.child(streamName)
                                    .child("userChat")
                                    .push().setValue(friendlyMessage);
                            mMessageEditText.setText("");
                            mSendButton.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorGray), PorterDuff.Mode.SRC_IN);
                        }
                    } else {
                        if (!mMessageEditText.getText().toString().equals("")) {
                            mSendButton.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.cyan), PorterDuff.Mode.SRC_IN);
                            popup1();
                        }

                    }
                }

            }
        });

    }
    /**
     * Fetches the current user's profile by usersId and, on message "1", stores the id, name,
     * gender, picture, beans and stars before calling setData to show them. Any other message
     * shows a retry toast. A JSONException is swallowed, and getStackTrace prints nothing, so a
     * malformed reply leaves the fields as they were.
     */
    public void JsonCallForProfileDetails() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLCollection.viewersdetails,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("ResponseViewers", response);
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("message").equals("1")) {
                                JSONObject details = jsonObject.getJSONObject("details");

                                ddLiveId = details.getString("ddLiveId");
                                usersName = details.getString("usersName");
                                gender = details.getString("gender");
                                profile = details.getString("profile");
                                totalbeans = details.getString("beansReceived");
                                starCount= details.getString("starCount");

                                setData();


                            } else {
                                Toast.makeText(getApplicationContext(), "Try again!.", Toast.LENGTH_SHORT).show();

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
                        Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
                    }
                }

        ) {
            //Add parameters to Hashmap
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("usersId", userId);
                return params;
            }
        };

        //Adding request to queue
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                3000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyController.getInstance().addToRequestQueue(stringRequest);
    }
    /**
     * Picks the header name in fixed precedence: the Google name if the Google login flag is set,
     * else the Facebook name if that flag is set, else usersName, else ddLiveId when usersName is
     * empty. With both flags false and usersName "", the header shows ddLiveId. usersName must be
     * non-null, so this runs only from the profile reply.
     */
    public void setData(){

        fbnm = sharedPreferences.getString("strNmByFb", "");
        googleNm = sharedPreferences.getString("strNmByGoogle", "");
        // Boolean.parseBoolean("") is false, so a missing flag reads as false.
        boolean flgfbclick = sharedPreferences.getBoolean("flgfbclick", Boolean.parseBoolean(""));
        boolean flggoogleClick = sharedPreferences.getBoolean("flggmailclick", Boolean.parseBoolean(""));
        if (flggoogleClick) {
            liveUserName.setText(googleNm);

        } else if (flgfbclick) {
            liveUserName.setText(fbnm);
        } else {
            if (usersName.equals("")) {
                liveUserName.setText(ddLiveId);
            } else {
                liveUserName.setText(usersName);
            }
        }

        tvTotalBeans.setText(totalbeans);
        starTxt.setText(starCount);

    }

    private void initUI() {
        // The role comes from the launching intent and defaults to audience; for an audience
        // member both mute buttons start deactivated and nothing is published.
        int role = getIntent().getIntExtra("key_client_role", IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE);

        boolean isBroadcaster = (role == IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER);

        mMuteVideoBtn = findViewById(R.id.live_btn_mute_video);
        mMuteVideoBtn.setActivated(isBroadcaster);

        mMuteAudioBtn = findViewById(R.id.live_btn_mute_audio);
        mMuteAudioBtn.setActivated(isBroadcaster);

        ImageView beautyBtn = findViewById(R.id.live_btn_beautification);
        // Beautification starts on, and the engine receives the button's state so that the two
        // stay in step; onBeautyClicked flips both together.
        beautyBtn.setActivated(true);
        rtcEngine().setBeautyEffectOptions(beautyBtn.isActivated(), Constants.DEFAULT_BEAUTY_OPTIONS);


        mVideoGridContainer = findViewById(R.id.live_video_grid_layout);
        mVideoGridContainer.setStatsManager(statsManager());

        // The role is set for every user; startBroadcast sets the broadcaster role once more
        // before it publishes.
        rtcEngine().setClientRole(role);

        if(isBroadcaster) startBroadcast();
    }

    private void initData() {
        // The configured index chooses the encoder dimensions that onLocalVideoStats reports as
        // the local width and height; an index outside the array throws here.
        mVideoDimension = Constants.VIDEO_DIMENSIONS[
                config().getVideoDimenIndex()];
    }

    /**
     * Uid 0 stands for the local user in both prepareRtcVideo and the video grid, and the local
     * stats entry is also read under uid 0.
     */
    private void startBroadcast() {
        rtcEngine().setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER);
        SurfaceView surface = prepareRtcVideo(0, true);
        mVideoGridContainer.addUserVideoSurface(0, surface, true);
        mMuteAudioBtn.setActivated(true);
    }

    /**
     * The reverse of startBroadcast: it drops to the audience role, removes the local surface, and
     * marks audio as off.
     */
    private void stopBroadcast() {
        rtcEngine().setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE);
        removeRtcVideo(0, true);
        mVideoGridContainer.removeUserVideo(0, true);
        mMuteAudioBtn.setActivated(false);
    }

    @Override
    public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
        // The grid views can only be changed on the UI thread, so the engine callback hands the
        // work over through runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                renderRemoteUser(uid);
            }
        });
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {

    }

    @Override
    public void onUserOffline(final int uid, int reason) {
        // Posted to the UI thread for the same reason as in onFirstRemoteVideoDecoded; the grid
        // then drops the surface of the departed uid.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeRemoteUser(uid);
            }
        });
    }


    @Override
    public void onUserJoined(int uid, int elapsed) {

    }

    private void renderRemoteUser(int uid) {
        SurfaceView surface = prepareRtcVideo(uid, false);
        mVideoGridContainer.addUserVideoSurface(uid, surface, false);

    }

    private void removeRemoteUser(int uid) {
        removeRtcVideo(uid, false);
        mVideoGridContainer.removeUserVideo(uid, false);
    }

    @Override
    public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {
        // Every stats callback returns early when stats are disabled or when no entry exists for
        // the uid, so a late callback after clearAllData does nothing.
        if (!statsManager().isEnabled()) return;

        // The cast expects the uid 0 entry to be a LocalStatsData object.
        LocalStatsData data = (LocalStatsData) statsManager().getStatsData(0);
        if (data == null) return;

        // Width and height come from the configured encoder dimensions rather than from the
        // engine's stats; only the frame rate is measured.
        data.setWidth(mVideoDimension.width);
        data.setHeight(mVideoDimension.height);
        data.setFramerate(stats.sentFrameRate);
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        if (!statsManager().isEnabled()) return;

        LocalStatsData data = (LocalStatsData) statsManager().getStatsData(0);
        if (data == null) return;

        data.setLastMileDelay(stats.lastmileDelay);
        data.setVideoSendBitrate(stats.txVideoKBitRate);
        data.setVideoRecvBitrate(stats.rxVideoKBitRate);
        data.setAudioSendBitrate(stats.txAudioKBitRate);
        data.setAudioRecvBitrate(stats.rxAudioKBitRate);
        data.setCpuApp(stats.cpuAppUsage);
        data.setCpuTotal(stats.cpuTotalUsage);
        data.setSendLoss(stats.txPacketLossRate);
        data.setRecvLoss(stats.rxPacketLossRate);
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        if (!statsManager().isEnabled()) return;

        // The uid can belong to the local user or to a remote one, so the base StatsData type is
        // used here and no cast is made.
        StatsData data = statsManager().getStatsData(uid);
        if (data == null) return;

        data.setSendQuality(statsManager().qualityToString(txQuality));
        data.setRecvQuality(statsManager().qualityToString(rxQuality));
    }

    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
        if (!statsManager().isEnabled()) return;

        // The cast expects entries for remote uids to be RemoteStatsData objects.
        RemoteStatsData data = (RemoteStatsData) statsManager().getStatsData(stats.uid);
        if (data == null) return;

        data.setWidth(stats.width);
        data.setHeight(stats.height);
        data.setFramerate(stats.rendererOutputFrameRate);
        data.setVideoDelay(stats.delay);
    }

    @Override
    public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {
        if (!statsManager().isEnabled()) return;

        RemoteStatsData data = (RemoteStatsData) statsManager().getStatsData(stats.uid);
        if (data == null) return;

        data.setAudioNetDelay(stats.networkTransportDelay);
        data.setAudioNetJitter(stats.jitterBufferDelay);
        data.setAudioLoss(stats.audioLossRate);
        data.setAudioQuality(statsManager().qualityToString(stats.quality));
    }

    @Override
    public void finish() {
        // Stats are cleared after the activity is marked finishing, so the grid does not keep data
        // for users in a room that has closed.
        super.finish();

        statsManager().clearAllData();
    }

    public void onLeaveClicked(View view) {
        dialogQuitBroad();
    }

    public void onSwitchCameraClicked(View view) {
        rtcEngine().switchCamera();
    }

    public void onBeautyClicked(View view) {
        view.setActivated(!view.isActivated());
        rtcEngine().setBeautyEffectOptions(view.isActivated(), Constants.DEFAULT_BEAUTY_OPTIONS);
    }

    public void onMoreClicked(View view) {

    }

    public void onPushStreamClicked(View view) {
    }

    /**
     * Audio can only be toggled while video is published. While activated, a tap mutes the local
     * stream and deactivates the button; while deactivated, a tap unmutes and activates it.
     */
    public void onMuteAudioClicked(View view) {
        if (!mMuteVideoBtn.isActivated()) return;

        rtcEngine().muteLocalAudioStream(view.isActivated());
        view.setActivated(!view.isActivated());
    }

    public void onMuteVideoClicked(View view) {
        // Reads the old state to decide between stopping and starting, then flips the button so
        // that it matches the new publishing state.
        if (view.isActivated()) stopBroadcast();
        else startBroadcast();

        view.setActivated(!view.isActivated());
    }


    /**
     * Confirm does not close the screen directly: updateLiveVideoDetails marks the room inactive
     * and finishes only after the server answers.
     */
    public void dialogQuitBroad() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage("Quit Broadcast?");
        dialogBuilder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                updateLiveVideoDetails();

            }
        });
        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                //pop up dismiss
                dialog.dismiss();

            }
        });

        AlertDialog alert = dialogBuilder.create();
        alert.show();
    }

    /**
     * Tells the server that this room is active, sending the user, live id, room id, tag and call
     * type. Status "1" or "2" is logged as success and anything else shows an error toast. On a
     * server error with a body, the body is decoded and parsed, but the result is not used.
     */
    public void insertLiveVideoDetails() {
        MyController.getInstance().addToRequestQueue(new StringRequest(Request.Method.POST, URLCollection.insertliveusersdetails,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("ResponseLive9999", response);
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equalsIgnoreCase("1")) {

                                Log.e("Responce>>", "sucess");

                            } else if (jsonObject.getString("status").equalsIgnoreCase("2")) {
                                Log.e("Responce>>", "sucess");

                            } else {
                                Toast.makeText(LiveActivity.this, "Error", Toast.LENGTH_SHORT).show();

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

                        NetworkResponse networkResponse = error.networkResponse;

                        if (error instanceof ServerError && networkResponse != null) {
                            try {
                                String res = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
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
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley asks for params when it builds the request body, so the values are the
                // field values at send time.
                Map<String, String> params = new HashMap<String, String>();
                params.put("usersId", userId);
                params.put("ddLiveId", ddLiveID);
                params.put("roomId", roomId);
                params.put("rtmpUrl", "");
                params.put("status", "Active");
                params.put("tagname", tagName);
                params.put("calltype",conference);
                Log.e("paraLive", params.toString());

                return params;
            }

        });
    }



    /**
     * Marks the room inactive. A parsed reply of any status finishes this screen and opens
     * BroadcastEndedActivity; an unparseable reply finishes it and opens Dashboard_Activity; a
     * network or server error only shows a toast and leaves the screen open.
     */
    public void updateLiveVideoDetails() {
        MyController.getInstance().addToRequestQueue(new StringRequest(Request.Method.POST, URLCollection.url+"liveusersstatusupdate",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("ResponseLive9999", response);
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                                // finish() only schedules the close, so startActivity after it
                                // still runs in this callback.
                                finish();
                                Intent intent = new Intent(LiveActivity.this, BroadcastEndedActivity.class);
                                startActivity(intent);



                            } else {
                                Toast.makeText(LiveActivity.this, "Error", Toast.LENGTH_SHORT).show();
                                finish();
                                Intent intent = new Intent(LiveActivity.this, BroadcastEndedActivity.class);
                                startActivity(intent);
                            }
                        } catch (JSONException e) {
                            Log.d("exce", e.toString());
                            e.getStackTrace();
                            finish();
                            Intent intent = new Intent(getApplicationContext(), Dashboard_Activity.class);
                            startActivity(intent);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Toast.makeText(LiveActivity.this, "Error", Toast.LENGTH_SHORT).show();
                        NetworkResponse networkResponse = error.networkResponse;

                        if (error instanceof ServerError && networkResponse != null) {
                            try {
                                String res = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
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
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("roomId", roomId);
                params.put("status", "InActive");
                Log.e("paraLive", params.toString());

                return params;
            }

        });
    }

    /**
     * Needs two presses within three seconds to offer quitting. The first press closes the chat
     * bar, restores the menu, and arms exit for 3000 ms; a second press in that window opens the
     * quit dialog, and after the window has passed the cycle starts over.
     */
    @Override
    public void onBackPressed() {
        if (exit) {

            dialogQuitBroad();

        } else {
            if (LinChatInputBar.getVisibility() == View.VISIBLE) {
                LinChatInputBar.setVisibility(View.GONE);
            }
            if(LinMenuLayout.getVisibility() ==View .GONE){
                LinMenuLayout.setVisibility(View.VISIBLE);
            }
            exit = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exit = false;
                }
            }, 3 * 1000);
        }

    }

    /**
     * Loads the signed-in user's name and email once, then posts the live-chat warning into the
     * room's chat. A signed-in Firebase user with a uid of at least ten characters is required;
     * otherwise getUid or substring throws.
     */
    private void fireBaseChatInstance(String gen) {

        // Initialize Firebase Auth and Database Reference
        FirebaseUser mFirebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference();
        username = mFirebaseUser.getUid();
        // User records are keyed by the first ten characters of the Firebase uid.
        username = username.substring(0, 10);

        // streamName links this chat to the RTC channel, and liveChat reads it for its query.
        streamName = roomId;
        Log.e("usernm",username+"    stramnm"+streamName);

        // The listener removes itself on its first callback, so this acts as a single read.
        mFirebaseDatabaseReference.child("users").child(username).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // If the user node is missing, getValue returns null and the dereference throws;
                // the catch keeps any earlier values, which start as null.
                try {
                    User user = dataSnapshot.getValue(User.class);
                    mEmail = user.email;
                    mUserName = user.username;
                } catch (NullPointerException e) {
                }
                mFirebaseDatabaseReference.child("users").child(username).removeEventListener(this);
                // The warning is pushed after the lookup, whether it succeeded or not, so it may
                // carry a null sender name.
                friendlyMessage = new
                        FriendlyMessage(getResources().getString(R.string.live_chat_warning), mUserName, "", "fbfvbgfvf", "","","","","");
                mFirebaseDatabaseReference.child(streamName)
                        .child("userChat")
                        .push().setValue(friendlyMessage);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });


    }


    @Override
    public void onStart() {
        super.onStart();
        // The adapters only receive Firebase updates between onStart and onStop; the null checks
        // cover an adapter that has not been created.
        if (mFirebaseAdapter != null) {
            mFirebaseAdapter.startListening();
        }
        if (mFirebaseAdapterViewers != null) {
            mFirebaseAdapterViewers.startListening();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mFirebaseAdapter != null) {
            mFirebaseAdapter.stopListening();
        }
        if (mFirebaseAdapterViewers != null) {
            mFirebaseAdapterViewers.stopListening();
        }

    }


    /**
     * Holds one chat row. The field initializers read itemView, which is safe because Java runs
     * instance initializers after super(v) has stored the view.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {

        LinearLayout row = itemView.findViewById(R.id.row);

        TextView messageTextView = itemView.findViewById(R.id.messageTextView);
        TextView messengerTextView = itemView.findViewById(R.id.messengerTextView);

        ImageView giftImageView = itemView.findViewById(R.id.giftImageView);

        ImageView starImageView = itemView.findViewById(R.id.starImageView);
        ImageView starImageView1 = itemView.findViewById(R.id.starImageView1);

        MessageViewHolder(View v) {
            super(v);


        }


    }
    public static class MessageViewHolderViewers extends RecyclerView.ViewHolder {
        ImageView imageviewViewers = itemView.findViewById(R.id.imageviewViewers);
        MessageViewHolderViewers(View v) {
            super(v);
        }


    }
    /**
     * Builds the chat list for streamName/userChat: the adapter styles each row from the message's
     * bullet, VIP type, text and image, an observer keeps the list scrolled to new messages, and a
     * TextWatcher controls the send button.
     */
    private void liveChat() {

        bullet = null;
        // Initialize Firebase Auth and Database Reference
        FirebaseUser mFirebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference();


        Log.d("roomId2", streamName);
        DatabaseReference messagesRef = mFirebaseDatabaseReference.child(streamName).child("userChat");
        // Initialize FirebaseRecyclerAdapter
        FirebaseRecyclerOptions<FriendlyMessage> options =
                new FirebaseRecyclerOptions.Builder<FriendlyMessage>()
                        .setQuery(messagesRef, FriendlyMessage.class)
                        .build();

        Log.e("qqqqqqqqqqqqq", "afterquery");
        mFirebaseAdapter = new FirebaseRecyclerAdapter<FriendlyMessage, MessageViewHolder>(options) {

            @Override
            protected void onBindViewHolder(MessageViewHolder viewHolder,
                                            int position,
                                            FriendlyMessage friendlyMessage) {
                // These are activity fields, so each binding overwrites values that other methods
                // also read, including muserId, which JsonGetLeveuserDetails uses.
                bullet = friendlyMessage.getBullet();
                vipType = friendlyMessage.getviptype();
                profile = friendlyMessage.getProfile();
                muserId = friendlyMessage.getuserId();
                Log.e("viewer_id", muserId);

                // Holders are reused, so each binding first restores the default look before
                // styling; without this a plain row could keep a VIP background from its last use.
                viewHolder.row.setBackgroundResource(0);
                viewHolder.starImageView.setVisibility(View.VISIBLE);
                viewHolder.starImageView1.setVisibility(View.GONE);
                viewHolder.messengerTextView.setVisibility(View.VISIBLE);
                viewHolder.messageTextView.setTextColor(getResources().getColor(R.color.colorWhite));
                viewHolder.messengerTextView.setTextColor(getResources().getColor(R.color.colorWhite));
                // Only bullet messages with VIP type "1" to "4" get a capsule background and the
                // sender's avatar, falling back to the app logo when the profile is empty; any
                // other type keeps the default row.
                if (bullet != null) {
                    if (bullet.equals("1")) {
                        if (vipType != null) {
                            if (vipType.equals("1")) {
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(55, 50);
                                viewHolder.starImageView1.setLayoutParams(layoutParams);
                                viewHolder.messageTextView.setTextColor(getResources().getColor(R.color.colorWhite));
                                viewHolder.messengerTextView.setTextColor(getResources().getColor(R.color.colorWhite));
                                viewHolder.starImageView.setVisibility(View.GONE);
                                viewHolder.starImageView1.setVisibility(View.VISIBLE);
                                viewHolder.row.setBackgroundResource(R.drawable.capsule_vipcount_bullet);
                                if (!profile.equals("")) {
                                    Picasso.with(getApplicationContext()).load(profile).into(viewHolder.starImageView1);
                                } else {
                                    Picasso.with(getApplicationContext()).load(R.drawable.logo).into(viewHolder.starImageView1);
                                }

                            }
                            if (vipType.equals("2")) {
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(55, 50);
                                viewHolder.starImageView1.setLayoutParams(layoutParams);
                                viewHolder.messageTextView.setTextColor(getResources().getColor(R.color.colorWhite));
                                viewHolder.messengerTextView.setTextColor(getResources().getColor(R.color.colorWhite));
                                viewHolder.starImageView.setVisibility(View.GONE);
                                viewHolder.starImageView1.setVisibility(View.VISIBLE);
                                viewHolder.row.setBackgroundResource(R.drawable.capsule_vipviscount_bullet);
                                if (!profile.equals("")) {
                                    Picasso.with(getApplicationContext()).load(profile).into(viewHolder.starImageView1);
                                } else {
                                    Picasso.with(getApplicationContext()).load(R.drawable.logo).into(viewHolder.starImageView1);
                                }

                            }
                            if (vipType.equals("3")) {
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(55, 50);
                                viewHolder.starImageView1.setLayoutParams(layoutParams);
                                viewHolder.messageTextView.setTextColor(getResources().getColor(R.color.colorWhite));
                                viewHolder.messengerTextView.setTextColor(getResources().getColor(R.color.colorWhite));
                                viewHolder.starImageView.setVisibility(View.GONE);
                                viewHolder.starImageView1.setVisibility(View.VISIBLE);
                                viewHolder.row.setBackgroundResource(R.drawable.capsule_vipknight_bullet);

                                if (!profile.equals("")) {
                                    Picasso.with(getApplicationContext()).load(profile).into(viewHolder.starImageView1);
                                } else {
                                    Picasso.with(getApplicationContext()).load(R.drawable.logo).into(viewHolder.starImageView1);
                                }
                            }
                            if (vipType.equals("4")) {
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(55, 50);
                                viewHolder.starImageView1.setLayoutParams(layoutParams);
                                viewHolder.messageTextView.setTextColor(getResources().getColor(R.color.colorWhite));
                                viewHolder.messengerTextView.setTextColor(getResources().getColor(R.color.colorWhite));
                                viewHolder.starImageView.setVisibility(View.GONE);
                                viewHolder.starImageView1.setVisibility(View.VISIBLE);
                                viewHolder.row.setBackgroundResource(R.drawable.capsule_vipswordsman);

                                if (!profile.equals("")) {
                                    Picasso.with(getApplicationContext()).load(profile).into(viewHolder.starImageView1);
                                } else {
                                    Picasso.with(getApplicationContext()).load(R.drawable.logo).into(viewHolder.starImageView1);
                                }
                            }

                        }
                    }
                }
                viewHolder.giftImageView.setVisibility(View.GONE);

                // The star badge keeps whatever drawable the layout gives it, so each known
                // drawable type is recoloured through its own API; other types are left alone.
                Drawable background = viewHolder.starImageView.getBackground();
                if (background instanceof ShapeDrawable) {
                    // cast to 'ShapeDrawable'
                    ShapeDrawable shapeDrawable = (ShapeDrawable) background;
                    shapeDrawable.getPaint().setColor(ContextCompat.getColor(getApplicationContext(), R.color.dark_sky_blue));
                } else if (background instanceof GradientDrawable) {
                    // cast to 'GradientDrawable'
                    GradientDrawable gradientDrawable = (GradientDrawable) background;
                    gradientDrawable.setColor(ContextCompat.getColor(getApplicationContext(), R.color.dark_sky_blue));
                } else if (background instanceof ColorDrawable) {
                    // alpha value may need to be set again after this call
                    ColorDrawable colorDrawable = (ColorDrawable) background;
                    colorDrawable.setColor(ContextCompat.getColor(getApplicationContext(), R.color.dark_sky_blue));
                }

                String senderName = friendlyMessage.getUsername();

                viewHolder.messageTextView.setText(friendlyMessage.getText());
                viewHolder.messengerTextView.setText(senderName + " : ");
                // Comparing with the string resources marks system lines: the warning loses its
                // name and badge, the join notice turns cyan, and the follow notice turns yellow.
                if (friendlyMessage.getText().equals(getResources().getString(R.string.live_chat_warning))) {
                    viewHolder.row.setBackgroundResource(0);
                    viewHolder.starImageView.setVisibility(View.GONE);
                    viewHolder.messengerTextView.setVisibility(View.GONE);

                }

                // This runs on every bind of a join notice, so scrolling it back into view sends
                // the VIP lookup again for that sender.
                if (friendlyMessage.getText().equals(getResources().getString(R.string.joinLive))) {
                    viewHolder.messageTextView.setTextColor(getResources().getColor(R.color.cyan));
                    //call getlevelbox details

                    JsonGetLeveuserDetails();

                }

                if (friendlyMessage.getText().equals(getResources().getString(R.string.follow))) {
                    viewHolder.row.setBackgroundResource(0);
                    viewHolder.starImageView.setVisibility(View.GONE);
                    viewHolder.messageTextView.setTextColor(getResources().getColor(R.color.yellow));

                }
                // A non-empty image URL marks a gift: the badge turns orange, the text turns
                // yellow, and the image is loaded into the gift view. getImageUrl must not be null
                // here.
                if (!friendlyMessage.getImageUrl().isEmpty()) {
                    if (background instanceof ShapeDrawable) {
                        // cast to 'ShapeDrawable'
                        ShapeDrawable shapeDrawable = (ShapeDrawable) background;
                        shapeDrawable.getPaint().setColor(ContextCompat.getColor(getApplicationContext(), R.color.orangeShade));
                    } else if (background instanceof GradientDrawable) {
                        // cast to 'GradientDrawable'
                        GradientDrawable gradientDrawable = (GradientDrawable) background;
                        gradientDrawable.setColor(ContextCompat.getColor(getApplicationContext(), R.color.orangeShade));
                    } else if (background instanceof ColorDrawable) {
                        // alpha value may need to be set again after this call
                        ColorDrawable colorDrawable = (ColorDrawable) background;
                        colorDrawable.setColor(ContextCompat.getColor(getApplicationContext(), R.color.orangeShade));
                    }
                    viewHolder.messageTextView.setTextColor(getResources().getColor(R.color.yellow));

                    viewHolder.giftImageView.setVisibility(View.VISIBLE);
                    Picasso.with(getApplicationContext()).load(friendlyMessage.getImageUrl()).into(viewHolder.giftImageView);
                }

            }

            @Override
            public MessageViewHolder onCreateViewHolder(ViewGroup viewGroup,
                                                        int viewType) {
                LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
                return new MessageViewHolder(inflater.inflate(R.layout.item_message, viewGroup, false));
            }
        };

        mFirebaseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                int friendlyMessageCount = mFirebaseAdapter.getItemCount();
                // Position -1 means nothing is fully visible yet. For example, with 10 messages
                // and the last visible at 9, a message inserted at 10 makes the count 11, and
                // since 10 >= 10 and 9 == 10 - 1 the list scrolls.
                int lastVisiblePosition =
                        mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
                // If the recycler view is initially being loaded or the
                // user is at the bottom of the list, scroll to the bottom
                // of the list to show the newly added message.
                if (lastVisiblePosition == -1 ||
                        (positionStart >= (friendlyMessageCount - 1) &&
                                lastVisiblePosition == (positionStart - 1))) {
                    mMessageRecyclerView.scrollToPosition(positionStart);
                }
                // This one-shot listener then scrolls to the last message after the next layout,
                // whatever the check above decided, and removes itself.
                mMessageRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        mMessageRecyclerView.scrollToPosition(friendlyMessageCount - 1);
                        v.removeOnLayoutChangeListener(this);
                    }
                });
            }
        });


        mMessageRecyclerView.setLayoutManager(mLinearLayoutManager);
        mMessageRecyclerView.setAdapter(mFirebaseAdapter);

        mMessageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only whitespace counts as empty; the tint is cyan in both branches, and only the
                // enabled state changes.
                if (charSequence.toString().trim().length() > 0) {
                    mSendButton.setEnabled(true);
                    mSendButton.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.cyan), PorterDuff.Mode.SRC_IN);
                } else {
                    mSendButton.setEnabled(false);
                    mSendButton.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.cyan), PorterDuff.Mode.SRC_IN);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Stores the dialog in alertDialogbullet so that both button handlers can dismiss it; Recharge
     * opens CheckMyVipActivity.
     */
    public void popup1() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Not Enough Diamond");
        dialogBuilder.setMessage("please recharge and try again");
        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                alertDialogbullet.dismiss();
            }
        });
        dialogBuilder.setPositiveButton("Recharge", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                alertDialogbullet.dismiss();
                Intent intent = new Intent(getApplicationContext(), CheckMyVipActivity.class);
                startActivity(intent);

            }
        });
        alertDialogbullet = dialogBuilder.create();
        alertDialogbullet.show();
    }

    private void setPaneVisibility() {
        // The slide animation starts before the visibility changes, so the panel is shown sliding
        // in and is hidden at once when it slides out.
        if (!isPanelShown()) {
            Animation slideIn = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.right_to_left_swipe);

            hiddenPanel.startAnimation(slideIn);
            hiddenPanel.setVisibility(View.VISIBLE);
        } else {
            Animation slideOut = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.left_to_right_swipe);

            hiddenPanel.startAnimation(slideOut);
            hiddenPanel.setVisibility(View.GONE);
        }
    }

    private boolean isPanelShown() {
        return hiddenPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * Loads the bullet count, VIP type and picture for usersId, and saves the type and picture
     * under "vipType1" and "profile1" for the next VIP send. A non-numeric bullet count makes
     * Integer.parseInt throw a NumberFormatException, which the JSONException catch does not
     * handle.
     */
    public void JSONForVipbulletcount() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLCollection.viewersdetails,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response10", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("message").equals("1")) {
                                JSONObject details = jsonObject.getJSONObject("details");
                                Log.d("jsonObject1", "" + details);
                                usersId = details.getString("usersId");

                                numberofVIPBullets = Integer.parseInt(details.getString("numberofVIPBullets"));
                                vipType = details.getString("vipType");

                                profile = details.getString("profile");
                                Log.e("numberofVIPBullets: ", "" + numberofVIPBullets);

                                editor.putString("vipType1", vipType);
                                // Both branches store the profile, so "profile1" is written
                                // whether or not it is empty.
                                if (!profile.equals("")) {
                                    editor.putString("profile1", profile);
                                } else {
                                    profile = "";
                                    editor.putString("profile1", profile);
                                }
                                editor.commit();

                            } else {
                                Toast.makeText(getApplicationContext(), "Not connected to Service!.", Toast.LENGTH_SHORT)
                                        .show();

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
                        NetworkResponse networkResponse = error.networkResponse;

                        if (error instanceof ServerError && networkResponse != null) {
                            try {
                                String res = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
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
            // Declares the body as form-encoded to match the params returned below.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

            //add parameters to Hashmap
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("usersId", userId);


                Log.e("para", params.toString());
                return params;
            }
        };
        MyController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Reports one sent bullet for usersId. Any status other than "1" reloads the count, tells the
     * user the daily limit is reached, and sets flagLimit; a reply that does not parse changes
     * nothing.
     */
    public void updatebulletcount() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLCollection.url + "updatebulletscomments",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response10", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (!jsonObject.getString("status").equals("1")) {


                                JSONForVipbulletcount();
                                Toast.makeText(getApplicationContext(),"You have exceed limit of your today's bullet screen comment!",Toast.LENGTH_SHORT).show();
                                flagLimit = true;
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
                        NetworkResponse networkResponse = error.networkResponse;

                        if (error instanceof ServerError && networkResponse != null) {
                            try {
                                String res = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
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
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

            //add parameters to Hashmap
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("usersId", userId);


                Log.e("para", params.toString());
                return params;
            }
        };
        MyController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Measures the screen, makes a new AnimatorSet, and plays the VIP banner; a tap on its image
     * plays it again.
     */
    void initializeUI() {

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // For a screen 1080 px wide, halfW is 540, the distance of the banner's outward slide.
        halfW=(float)size.x/2;
        animatorSet=new AnimatorSet();
        anim();

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                anim();
            }
        });
    }

    /**
     * Shows the VIP banner with the visitor's picture and name. It slides halfW to the right over
     * 700 ms and back over 700 ms; after 5000 ms it slides toward the right edge over 1000 ms and
     * is hidden.
     */
    void anim(){

        linVIP.setVisibility(View.VISIBLE);
        String url1 = vipProfileImage;

        Glide.with(LiveActivity.this).load(vipProfileImage).into(imageView);

        Glide.with(LiveActivity.this).load(url1).into(imageView);

        tvVIPComing.setText(VIPName + " is" + " Coming");



        lftToRgt=ObjectAnimator.ofFloat(linVIP,"translationX",0,halfW).setDuration(700);

        rgtToLft=ObjectAnimator.ofFloat(linVIP,"translationX",halfW,0).setDuration(700);



        // before() orders the two animators, so the return slide starts only after the outward
        // slide ends.
        animatorSet.play(lftToRgt).before(rgtToLft);

        animatorSet.start();

        // The interval equals the total, so only onFinish does work, 5000 ms after start.
        new CountDownTimer(5000, 5000) {
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                Display display = getWindowManager().getDefaultDisplay();
                // Getting the width of the screen
                float desiredWidth = display.getWidth();
                // The end point is the screen width minus 50 px; with a width of 1080 the banner
                // moves 1030 px.
                TranslateAnimation translate = new TranslateAnimation(0, desiredWidth - 50, 0, 0);
                translate.setDuration(1000);
                translate.setRepeatCount(0);
                translate.setRepeatMode(Animation.RESTART);
                linVIP.startAnimation(translate);
                linVIP.setVisibility(View.GONE);
            }
        }.start();


    }

    // check user id is vip or not
    public void JsonGetLeveuserDetails() {

        // The id is copied now because later row bindings overwrite muserId before the reply
        // arrives.
        final String viewerId = muserId;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLCollection.viewersdetails,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("message").equals("1")) {
                                JSONObject details = jsonObject.getJSONObject("details");

                                Log.d("jsonObject1", "" + details);
                                usersId = details.getString("usersId");

                                vipPackageStatus = details.getString("vipPackageStatus");
                                vipProfileImage = details.getString("vipProfileImage");
                                VIPName = details.getString("usersName");
                                userProfile = details.getString("profile");
                                // The banner is shown only when the package status is "ON" and a
                                // VIP picture exists; the reply also sets the VIP name and picture
                                // that anim displays.
                                if (vipPackageStatus.equals("ON")) {
                                    if (!vipProfileImage.equals("")) {
                                        initializeUI();

                                    }

                                }

                            } else {
                                Toast.makeText(getApplicationContext(), "Not connected to Service!.", Toast.LENGTH_SHORT)
                                        .show();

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
                        NetworkResponse networkResponse = error.networkResponse;

                        if (error instanceof ServerError && networkResponse != null) {
                            try {
                                String res = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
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
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

            //add parameters to Hashmap
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("usersId", viewerId);
                Log.e("para12", params.toString());
                return params;
            }
        };
        MyController.getInstance().addToRequestQueue(stringRequest);

    }

    /**
     * Listens to InsertBroad_Viewers under this user's id and rebuilds the viewer strip on every
     * change, showing the number of active viewers. A tap on a strip item opens that viewer's
     * profile sheet.
     */
    public void LiveViewerListFirebase() {
        viewersList = new ArrayList<>();
        viewersList.clear();


        viewerIds = new ArrayList<>();
        viewerIds.clear();

        FirebaseAuth mFirebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser mFirebaseUser = mFirebaseAuth.getCurrentUser();
        mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference();

        // addValueEventListener delivers the full node once at first and again after each change,
        // so every callback rebuilds the lists from scratch.
        mFirebaseDatabaseReference.child("InsertBroad_Viewers").child(userId).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                viewersList = new ArrayList<>();

                viewerIds = new ArrayList<>();
                Log.e("SNAPSHOT  :  ", "" + dataSnapshot.getChildren());
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {

                    Log.e("SNAPSHOTData>>>>>>", "" + postSnapshot);

                    // A missing child gives null; isActive.equals then throws, and the catch below
                    // skips that entry.
                    String profile = null, isActive = "", viewersId = "";
                    try {
                        profile = (String) postSnapshot.child("profileImg").getValue();
                        viewersId = (String) postSnapshot.child("viewersId").getValue();
                        isActive = (String) postSnapshot.child("isActive").getValue();

                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    InsertBroad_Viewers viewer = new InsertBroad_Viewers(profile, viewersId, isActive);
                    try {
                        // Only entries with isActive "1" join the strip. For children A("1"),
                        // B("0") and C("1"), the count shows 1, then 1, then 2.
                        if(isActive.equals("1")){
                            viewerIds.add(viewersId);
                            viewersList.add(viewer);
                            Log.e("ProfileImg>>>", profile + "siz>>" + viewersList.size());


                            userViewCountTxt.setText(String.valueOf(viewerIds.size()));
                        }else{
                            Log.e("SNAPSHOTData>>>>>>e", "" +"in elseee");
                            // The id list is new for each snapshot, so this only removes an id
                            // that an earlier child in the same snapshot added.
                            viewerIds.remove(viewersId);
                            userViewCountTxt.setText(String.valueOf(viewerIds.size()));
                            if(viewersAdapter!=null){
                                viewersAdapter.notifyDataSetChanged();
                            }

                        }

                    } catch (NullPointerException e) {

                    }

                }
                recyclerviewViewer.setLayoutManager(mLinearLayoutManagerv);
                recyclerviewViewer.setHasFixedSize(true);
                // A new adapter is made from the rebuilt list each time, so the strip always shows
                // the latest snapshot.
                viewersAdapter = new LiveViewersAdapter(getApplicationContext(), viewersList);
                recyclerviewViewer.setAdapter(viewersAdapter);

            }


            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        recyclerviewViewer.addOnItemTouchListener(
                new RecyclerItemClickListener(getApplicationContext(), recyclerviewViewer, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        try {

                            // Positions line up with viewerIds because both lists are filled by
                            // the same adds; a stale position throws and is caught below.
                            String viewerId = viewerIds.get(position);
                            Log.e("iddddddd",viewerId);
                            // The chosen id and the audience flag are passed to the profile sheet
                            // through preferences, and commit writes them before the sheet is
                            // shown.
                            editor.putString("gest_id", viewerId);
                            editor.putBoolean("fromAudiance", false);
                            editor.commit();


                            BottomSheetBroadcasterFragmentProfile bottomSheet = new BottomSheetBroadcasterFragmentProfile();

                            bottomSheet.show(getSupportFragmentManager(), "TAG");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onLongItemClick(View view, int position) {

                    }

                })
        );

    }
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // TRIM_MEMORY_COMPLETE is Android's highest trim level, reported when the process is among
        // the first to be killed, so the room is marked inactive before that can happen.
        if (level >= TRIM_MEMORY_COMPLETE) {
            updateLiveVideoDetails();
        }
    }

}
