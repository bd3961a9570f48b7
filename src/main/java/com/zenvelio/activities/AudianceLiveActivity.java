package com.zenvelio.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.PictureInPictureParams;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Rational;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zenvelio.Constants;
import com.zenvelio.livestream1.Adapter.LiveViewersAdapter;
import com.zenvelio.livestream1.Adapter.ViewersAdapter;
import com.zenvelio.livestream1.CheckMyVipActivity;
import com.zenvelio.livestream1.Classes.MyController;
import com.zenvelio.livestream1.Dashboard_Activity;
import com.zenvelio.livestream1.Fragment.BaggageFragment1;
import com.zenvelio.livestream1.Fragment.BottomSheetBroadcasterFragmentProfile;
import com.zenvelio.livestream1.Fragment.BottomSheetVerticalViewersFragmentPlayer;
import com.zenvelio.livestream1.Fragment.BottomSheetVideoFragment;
import com.zenvelio.livestream1.Fragment.BottomSheetViewerFragmentProfile;
import com.zenvelio.livestream1.Fragment.GiftFragment;
import com.zenvelio.livestream1.Fragment.ToolsFragment;
import com.zenvelio.livestream1.Helper.OnSwipeTouchListener;
import com.zenvelio.livestream1.Helper.RecyclerItemClickListener;
import com.zenvelio.livestream1.Helper.URLCollection;
import com.zenvelio.livestream1.ModelClass.FriendlyMessage;
import com.zenvelio.livestream1.ModelClass.InsertBroad_Viewers;
import com.zenvelio.livestream1.ModelClass.LiveViewers;
import com.zenvelio.livestream1.ModelClass.User;
import com.zenvelio.livestream1.ModelClass.WeatherResponse;
import com.zenvelio.livestream1.ModelClass.WeatherViewModel;
import com.zenvelio.livestream1.R;
import com.zenvelio.livestream1.SignIn;
import com.zenvelio.livestream1.WalletActivity;
import com.zenvelio.stats.LocalStatsData;
import com.zenvelio.stats.RemoteStatsData;
import com.zenvelio.stats.StatsData;
import com.zenvelio.stats.StatsManager;
import com.zenvelio.ui.VideoGridContainer;
import com.squareup.picasso.Picasso;
import com.ufreedom.floatingview.Floating;
import com.ufreedom.floatingview.FloatingBuilder;
import com.ufreedom.floatingview.FloatingElement;
import com.ufreedom.floatingview.spring.SimpleReboundListener;
import com.ufreedom.floatingview.spring.SpringHelper;
import com.ufreedom.floatingview.transition.BaseFloatingPathTransition;
import com.ufreedom.floatingview.transition.FloatingPath;
import com.ufreedom.floatingview.transition.PathPosition;
import com.ufreedom.floatingview.transition.YumFloating;

import de.hdodenhof.circleimageview.CircleImageView;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.SurfaceViewRenderer;

import owt.base.LocalStream;
import owt.conference.RemoteStream;

/**
 * The two selection callbacks let the gift and baggage fragments enable or disable the send
 * button. rtcEngine(), statsManager(), config(), prepareRtcVideo and removeRtcVideo are used here
 * but not declared in this class, so they come from RtcBaseActivity.
 */
public class AudianceLiveActivity extends RtcBaseActivity implements View.OnClickListener, GiftFragment.OnItemSelectedListener, BaggageFragment1.OnItemSelectedListener1
{
    /**
     * Posts mStatusChecker; created in onCreate before startRepeatingTask runs the first tick, and
     * cleared of that runnable in onDestroy.
     */
    private Handler mHandler;
    LinearLayout linGift;
    RelativeLayout LinGiftLayout,hidden_panelMainLayout;
    ImageView img_gift_send,img_verticalprofPlayer,ivList,iv_pip,ivChat,ivGift,mSendButton,image_logo,ivVIPBullet;
    RecyclerView.LayoutManager layoutManager;
    LinearLayout linGiftAnim,beansLayout,ll_profileList,LinChatInputBar,linVIP,txtVideoEnded,layoutFollowers,ll_star;
    RelativeLayout profileDetailsLayout;
    /**
     * Name of the preferences file shared by prefs for reads and editor for writes, so values
     * committed here (vipType, profile, follow, gest_id) are read back through the same file.
     */
    private String MY_PREFS_NAME = "Mypreference";
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    private Floating mFloating;
    boolean loginstatus=false;
    /**
     * bullet is overwritten on every chat row bind with that message's bullet flag, so it only
     * ever holds the value of the row bound last.
     */
    String bullet="0",id,beans,followers,following;
    private String usersName, ddLiveId, gender, profile,totalbeans,starCount;
    /**
     * Set by the VIP bullet button only while the viewer has no VIP bullets; when true, pressing
     * send shows the recharge popup instead of posting.
     */
    boolean flagbullet=false;// bullet variable
    /**
     * Set by the VIP bullet button only while numberofVIPBullets is above zero; when true, the
     * next send posts a VIP-styled message and charges one bullet on the server.
     */
    boolean flagvip=false;// viprequest status
    /**
     * Toggle state of the VIP bullet button, 0 for off and 1 for on, shared by both branches of
     * its click handler.
     */
    int cnt=0;
    /**
     * Becomes true when the server refuses a bullet-count update; from then on every non-empty
     * send opens the recharge popup, and nothing in this class resets it.
     */
    boolean flagLimit=false;

    String JoinCall_status ="false";

    String usersId;
    private String vipType;
    /**
     * Stays 0 until JSONForVipbulletcount gets a successful response, so the VIP bullet button
     * treats the viewer as having no bullets until then.
     */
    private int numberofVIPBullets;
    TextView starTxt;
    private LinearLayoutManager mLinearLayoutManager,mLinearLayoutManagerv;
    private TabLayout allTabs;
    private GiftFragment giftFragment;
    private BaggageFragment1 baggageFragment;
    private ToolsFragment toolsFragment;
    private SurfaceViewRenderer localRenderer,remoteRenderer;
    private LocalStream localStream;
    private RemoteStream stream2Sub;
    private View hiddenPanel;
    TextView tvFollow, tvUnFollow,tvBack,tvVIPComing;
    public String serverUrl = "https://imcu.yuwee.com:3004";
    TextView tvUserName,tvGift;
    private int mScreenHeight;
    private ObjectAnimator lftToRgt;
    private ObjectAnimator rgtToLft;
    private View animationView;
    private View animationViewgitsend;
    private float halfW;
    private AnimatorSet animatorSet;
    RecyclerView recyclerviewViewer;
    ImageView imageView;
    CircleImageView img_gift_send_profile;
    private FloatingElement floatingElement;
    /**
     * Images cycled in order by mStatusChecker, one per tick.
     */
    int[] imageArray = {R.drawable.heart_animated,R.drawable.music,R.drawable.star_animated,R.drawable.thumb};
    ViewersAdapter adapter;
    /**
     * Viewerlist holds avatar URLs and ViewerId the matching user ids; ViewerId is also rebuilt by
     * the Firebase viewer listener, and item clicks index it by adapter position.
     */
    private ArrayList<String> Viewerlist,ViewerId;
    private EditText mMessageEditText;
    RecyclerView mMessageRecyclerView;
    private ProgressDialog mProgressDialog;

    /**
     * Double-press flag for back: true for 3 seconds after a first press, during which a second
     * press leaves the room.
     */
    private Boolean exit = false;
    /**
     * Set to true whenever the activity enters picture-in-picture mode.
     */
    private Boolean fromPip = false;
    private String auth_token,VIPName,Stram_Name;
    String statusBlock,blockMsg,vipPackageStatus,vipProfileImage,userProfile;
    /**
     * Static root database reference, reassigned to the root by several setup methods and used to
     * push chat messages under the stream's node.
     */
    public static DatabaseReference mFirebaseDatabaseReference;
    private String mEmail,mUserName;
    private String userId, wallet;
    String Live_tagname;
    private String Live_User_ID;
    LiveViewersAdapter liveViewersAdapter;
    AlertDialog alertDialogbullet;

    // floats one of the reaction images up from the animation anchor, then reschedules itself
    Runnable mStatusChecker = new Runnable() {
        // Index of the next image to float; it wraps so that, with four images, the sequence is 0,
        // 1, 2, 3, 0, ….
        int i = 0;

        @Override
        public void run() {
            try {
                ImageView view = new ImageView(AudianceLiveActivity.this);
                // A fixed 20 by 20 pixel target view, created fresh on each tick.
                view.setLayoutParams(new LinearLayout.LayoutParams(20, 20));
                view.setImageResource(R.drawable.heart_animated);
                view.setImageResource(imageArray[i]);
                i++;
                // After the last index (3 for four images) the counter returns to 0, so the index
                // never goes past the array.
                if (i > imageArray.length - 1) {
                    i = 0;
                }
                // Each float starts from animationView and follows the PlaneFloating path; the
                // element is also kept in a field because that transition's repeat callback
                // restarts it.
                floatingElement = new FloatingBuilder()
                        .anchorView(animationView)
                        .targetView(view)
                        .floatingTransition(new PlaneFloating())
                        .build();
                mFloating.startFloating(floatingElement);
            } finally {
                // Scheduling in finally keeps the one-second chain alive even if building or
                // starting a float throws; only removeCallbacks in startRepeatingTask or onDestroy
                // stops it.
                mHandler.postDelayed(mStatusChecker, mInterval);
            }
        }
    };
    /**
     * Declared after mStatusChecker, but the runnable only reads mInterval when it runs, after
     * construction, so it always sees 1000 ms.
     */
    private int mInterval = 1 * 1000; // 1 second
    public boolean follow = false;
    /**
     * Starts as true, meaning allowed; only a block-check response with status "1" sets it to
     * false, and nothing in this class sets it back.
     */
    public boolean blockUser = true;

    private Button sendDiamonds;

    /**
     * The log tag is taken from LiveActivity's simple name, so this activity's logs appear under
     * that class's tag.
     */
    private static final String TAG = LiveActivity.class.getSimpleName();

    private FirebaseRecyclerAdapter<FriendlyMessage, MessageViewHolder1> mFirebaseAdapter;

    private VideoEncoderConfiguration.VideoDimensions mVideoDimension;
    private VideoGridContainer mVideoGridContainer;
    private ImageView mMuteVideoBtn;
    private ImageView mMuteAudioBtn;
    private String roomId;
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    private Handler mainHandler;

    private String username;

    /**
     * Diamond balance from the last wallet response; 0 until getDiamondsWalletAPI answers, so a
     * gift sent before that fails the balance check.
     */
    double diamondsBalance;
    private ArrayList<InsertBroad_Viewers> viewersList;
    private FirebaseRecyclerAdapter<LiveViewers, MessageViewHolderViewers1> mFirebaseAdapterViewers;
    TextView tvJoinRequest;
    Firebase mFirebaseDatabaseReference1;
    private Handler handler;
    /**
     * Kept so onDestroy can detach each listener from the same node it was added to.
     */
    private ChildEventListener requestListener;
    private ValueEventListener userListener, viewersListener, blockListener;
    CoordinatorLayout root;
    /**
     * Row holder for one viewer avatar, looking up the image view once per inflated row.
     */
    public static class MessageViewHolderViewers1 extends RecyclerView.ViewHolder {
        ImageView imageviewViewers;

        public MessageViewHolderViewers1(View v) {
            super(v);
            imageviewViewers =  itemView.findViewById(R.id.imageviewViewers);
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initUI, since every findViewById below depends on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audiance_live);
        // The legacy Firebase client needs an Android context before any Firebase reference is
        // built on the next line.
        Firebase.setAndroidContext(this);
        // Node of join-request records, one child per viewer keyed by that viewer's user id.
        mFirebaseDatabaseReference1 = new Firebase(URLCollection.firebase_url + "UserRequestAccess");
        // initUI reads userId, Live_User_ID and roomId from preferences and the intent; the
        // Firebase writes and block check below depend on those values.
        initUI();
        initData();
        // The argument is not part of the request body, which is built from userId, Live_User_ID
        // and roomId; statusBlock is usually still null here because the block listener answers
        // asynchronously.
        jsonCallForCheckBlocked(statusBlock);
        mainHandler = new Handler();
        // mFloating and mHandler must exist before startRepeatingTask, because its first tick runs
        // immediately and uses both.
        mFloating = new Floating(this);
        mHandler = new Handler();
        startRepeatingTask();

        if (getIntent() != null) {

            Live_tagname = getIntent().getStringExtra("Live_tagname");
            Log.e("Live_tagname","Live_tagname>>"+Live_tagname);
            if (Live_tagname!=null&& !Live_tagname.equalsIgnoreCase("")){
                // A "teacher" tag hides the join-request button; any other or missing tag leaves
                // it visible.
                if (Live_tagname.equalsIgnoreCase("teacher")){
                    tvJoinRequest.setVisibility(View.GONE);
                }
            }
        }


        // Marks this viewer as present under the host's viewer node and reports "true" to the
        // backend.
        fireBaseChatInstanceBroadcasterentry();
        Log.e("liveid",Live_User_ID+"uId"+userId);
        // Each session starts by writing this viewer's request record with status "0"; the
        // listener below acts only when that record later changes to "1".
        Map<String, String> Room = new HashMap<>();
        Room.put("usersId", userId);
        Room.put("requestId", Live_User_ID);
        Room.put("status", "0");
        mFirebaseDatabaseReference1.child(userId).setValue(Room);
        try {
            mFirebaseDatabaseReference1.child(userId).child("status");
            // The listener is on the whole request node, so it receives every viewer's records,
            // not only this user's.
            requestListener = mFirebaseDatabaseReference1.addChildEventListener(new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                    // Called once for each existing child when the listener attaches and again for
                    // each new child; the record is only logged.
                    Map message = dataSnapshot.getValue(Map.class);
                    Log.e("mapstatus", message.toString());
                }

                @Override
                public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                    Map message1 = dataSnapshot.getValue(Map.class);
                    Log.e("mapstatus119", ">>>>>>>"+message1.toString());
                    try
                    {
                        // A record missing "status" makes get return null, and toString then
                        // throws a NullPointerException, which the catch below absorbs.
                        String status=message1.get("status").toString();
                        // Example: a change to {usersId: "42", status: "1"} with userId "42"
                        // starts broadcasting; the same change for user "43" is ignored.
                        if (status.equalsIgnoreCase("1") && userId.equals(message1.get("usersId")))
                        {
                            startBroadcast();
                        }
                    }catch (NullPointerException e) {

                        e.printStackTrace();
                    }
                }

                @Override
                public void onChildRemoved(DataSnapshot dataSnapshot) {

                }

                @Override
                public void onChildMoved(DataSnapshot dataSnapshot, String s) {
                    // A toast reports any child that moves within the node.
                    Toast.makeText(AudianceLiveActivity.this, "child moved", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {
                    // A toast reports when the legacy client cancels the listener.
                    Toast.makeText(AudianceLiveActivity.this, "child cancel", Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // baggageFragment was created by setupTabLayout during initUI, so it is non-null at this
        // point.
        baggageFragment.baggageStatus();
    }


    /**
     * Looks up views, reads the stored session values, sets the click handlers, starts the chat
     * and viewer listeners, and builds the gift tabs; onCreate depends on the fields it fills.
     */
    private void initUI() {
        // The client role comes from the intent and defaults to audience when the extra is absent.
        int role = getIntent().getIntExtra(
                "key_client_role",
                IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE);
        // Only the broadcaster role publishes immediately; an audience member publishes later,
        // after a join approval arrives.
        boolean isBroadcaster = (role == IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER);

        mVideoGridContainer = findViewById(R.id.live_video_grid_layout);
        mVideoGridContainer.setStatsManager(statsManager());

        // The role is applied to the engine before any local video is prepared, since
        // startBroadcast switches it again to broadcaster.
        rtcEngine().setClientRole(role);

        if (isBroadcaster) {
            startBroadcast();
        }
        allTabs = findViewById(R.id.tabs);
        beansLayout = findViewById(R.id.beansLayout);
        ll_profileList = findViewById(R.id.ll_profileList);
        profileDetailsLayout = findViewById(R.id.profileDetailsLayout);
        ll_star = findViewById(R.id.ll_star);
        ivList=findViewById(R.id.ivList);
        iv_pip=findViewById(R.id.iv_pip);
        image_logo = findViewById(R.id.image_logo);
        txtVideoEnded=findViewById(R.id.txtVideoEnded);
        hidden_panelMainLayout=findViewById(R.id.hidden_panelMainLayout);
        animationView = findViewById(R.id.animationView);
        animationViewgitsend = findViewById(R.id.animationViewgitsend);
        ivVIPBullet = findViewById(R.id.ivVIPBullet);
        img_gift_send = findViewById(R.id.img_gift_send);
        linGiftAnim = findViewById(R.id.linGiftAnim);
        LinChatInputBar = findViewById(R.id.LinChatInputBar);
        img_gift_send_profile = findViewById(R.id.img_gift_send_profile);
        starTxt=findViewById(R.id.starTxt);
        // roomName and tvTotalBeans are declared further down the class and filled by setData once
        // the host profile arrives.
        roomName = findViewById(R.id.liveUserName);
        tvTotalBeans=findViewById(R.id.tvTotalBeans);
        recyclerviewViewer=findViewById(R.id.recyclerviewViewer11);

        img_verticalprofPlayer=findViewById(R.id.img_verticalprofPlayer);

        ivChat=findViewById(R.id.ivChat);
        ivGift=findViewById(R.id.ivGift);
        linGift=findViewById(R.id.linGift);
        LinGiftLayout=findViewById(R.id.LinGiftLayout);
        mMessageEditText = findViewById(R.id.messageEditText);
        mMessageRecyclerView=findViewById(R.id.messageRecyclerView);
        linVIP=findViewById(R.id.linVIP);


        userViewCountTxt= findViewById(R.id.userViewCountTxt);

        hiddenPanel = findViewById(R.id.hidden_panel);
        tvUnFollow = findViewById(R.id.tvUnFollow);

        tvFollow = findViewById(R.id.tvFollow);

        sendDiamonds = findViewById(R.id.sendDiamonds);
        mSendButton = findViewById(R.id.sendButton);

        image_logo = findViewById(R.id.image_logo);
        tvUnFollow = findViewById(R.id.tvUnFollow);
        tvFollow = findViewById(R.id.tvFollow);
        tvBack=findViewById(R.id.tvBack);
        tvUserName=findViewById(R.id.tvUserName);
        tvVIPComing=findViewById(R.id.tvVIPComing);
        tvGift=findViewById(R.id.tvGift);
        linVIP=findViewById(R.id.linVIP);
        animationView = findViewById(R.id.animationView);
        animationViewgitsend = findViewById(R.id.animationViewgitsend);
        ivVIPBullet = findViewById(R.id.ivVIPBullet);
        img_gift_send = findViewById(R.id.img_gift_send);
        linGiftAnim = findViewById(R.id.linGiftAnim);
        starTxt=findViewById(R.id.starTxt);

        mMessageRecyclerView = findViewById(R.id.messageRecyclerView);
        layoutFollowers=findViewById(R.id.layoutFollowers);

        img_verticalprofPlayer=findViewById(R.id.img_verticalprofPlayer);
        tvJoinRequest=findViewById(R.id.tvJoinRequest);

        mMuteVideoBtn = findViewById(R.id.live_btn_mute_video);
        // Both mute buttons start activated only for a broadcaster; for the audience they stay
        // inactive until startBroadcast runs.
        mMuteVideoBtn.setActivated(isBroadcaster);

        mMuteAudioBtn = findViewById(R.id.live_btn_mute_audio);
        mMuteAudioBtn.setActivated(isBroadcaster);



        findViewById(R.id.root).setOnClickListener(this);

        // loginstatus gates the gift and chat buttons; when it is false, both send the viewer to
        // SignIn instead.
        prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        loginstatus = prefs.getBoolean("loginstatus", Boolean.parseBoolean(""));
        // Live_User_ID is the host being watched and userId is this viewer; nearly every request
        // and Firebase path below uses one or both.
        Live_User_ID = prefs.getString("Live_User_ID", "");
        userId = prefs.getString("usersId", "");

        auth_token= prefs.getString("auth_token", "");
        // Logs only whether a token exists, never its value.
        Log.e("auth>>", auth_token == null || auth_token.isEmpty() ? "missing" : "present");
        handler = new Handler();
        Viewerlist= new ArrayList<>();
        ViewerId=new ArrayList<>();
        // The intent must carry extras containing "roomId"; the same value becomes Stram_Name, the
        // chat node key in Firebase.
        roomId= getIntent().getExtras().getString("roomId");
        Stram_Name= roomId;

        // The editor writes to the same preferences file that prefs reads.
        editor = getApplicationContext().getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();


        Log.e(TAG, "initUI: " + roomId );

        // Both requests are asynchronous; the host profile and VIP bullet fields stay unset until
        // their responses arrive.
        JsonCallForProfileDetails();
        JSONForVipbulletcount();



        tvJoinRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends a join request to the backend; approval comes back through the Firebase
                // request listener set up in onCreate.
                JsonRequestForJoin();

            }
        });
        layoutFollowers.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Opens the followers bottom sheet.
                BottomSheetVideoFragment bottomSheetDialog = new BottomSheetVideoFragment();
                bottomSheetDialog.show(getSupportFragmentManager(),"TAG");
            }
        });
        img_verticalprofPlayer.setOnClickListener(new View.OnClickListener()
                                                  {
                                                      @Override
                                                      public void onClick(View view)
                                                      {
                                                          // Opens the vertical viewer list bottom sheet.
                                                          BottomSheetVerticalViewersFragmentPlayer bottomSheetDialog = new BottomSheetVerticalViewersFragmentPlayer();
                                                          bottomSheetDialog.show(getSupportFragmentManager(),"TAG");
                                                      }
                                                  });
        ivGift.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Signed-in viewers who are not blocked get the gift panel and a fresh wallet
                // balance; blocked viewers see the server's block message.
                if (loginstatus) {
                    // blockUser is read right after this request is queued, so the decision uses
                    // the result of earlier checks; this request updates the flag only when its
                    // response arrives.
                    jsonCallForCheckBlocked(statusBlock);
                    if (blockUser) {
                        linGift.setVisibility(View.VISIBLE);
                        getDiamondsWalletAPI();
                    } else {
                        Toast.makeText(AudianceLiveActivity.this, "" + blockMsg, Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {

                    Intent intent = new Intent(AudianceLiveActivity.this, SignIn.class);
                    startActivity(intent);
                }
            }
        });
        ivChat.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (loginstatus) {
                    jsonCallForCheckBlocked(statusBlock);
                    if (blockUser) {
                        LinChatInputBar.setVisibility(View.VISIBLE);
                        LinGiftLayout.setVisibility(View.GONE);
                        // Focus is moved to the message box before the keyboard is forced open, so
                        // typing goes straight into it.
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            mMessageEditText.requestFocus();
                            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                        }
                    } else {
                        Toast.makeText(AudianceLiveActivity.this, "" + blockMsg, Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Intent intent = new Intent(AudianceLiveActivity.this, SignIn.class);
                    startActivity(intent);
                }
            }
        });


        ivVIPBullet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mMessageEditText.requestFocus();
                // Example with 3 VIP bullets: the first tap turns the icon cyan, sets flagvip and
                // cnt to 1; the second tap turns it gray and clears both.
                if (numberofVIPBullets>0) {


                    if (cnt == 0) {
                        flagvip=true;
                        ivVIPBullet.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.cyan),PorterDuff.Mode.SRC_IN);
                        cnt = 1;
                    }
                    else {
                        ivVIPBullet.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorGray),PorterDuff.Mode.SRC_IN);
                        cnt = 0;
                        flagvip=false;
                    }

                }
                else
                {
                    // With no VIP bullets the same toggle drives flagbullet instead, which makes
                    // send show the recharge popup.
                    if (cnt == 0) {
                        ivVIPBullet.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.cyan),PorterDuff.Mode.SRC_IN);
                        flagbullet=true;
                        cnt = 1;
                    }
                    else {
                        ivVIPBullet.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorGray),PorterDuff.Mode.SRC_IN);
                        flagbullet=false;
                        cnt = 0;
                    }

                }

            }
        });

        mLinearLayoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps the newest chat messages at the bottom of the list.
        mLinearLayoutManager.setStackFromEnd(true);
        // The viewer strip is horizontal and reversed, so the first item is drawn at the right
        // edge.
        mLinearLayoutManagerv = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,true);
        // liveChat needs Stram_Name and mLinearLayoutManager, and the viewer listener needs
        // mLinearLayoutManagerv, so both managers are built first.
        liveChat();
        LiveViewerListFirebase();
        liveBlobkFirebase();
        // The tab listener is attached before setupTabLayout adds the tabs, so selecting the first
        // tab as it is added can place the gift fragment.
        bindWidgetsWithAnEvent();
        setupTabLayout();

        // A right swipe toggles the side panel; a left swipe toggles it and restarts the floating
        // reactions; vertical swipes are ignored.
        hidden_panelMainLayout.setOnTouchListener(new OnSwipeTouchListener(this){
            public void onSwipeRight() {
                setPaneVisibility();
            }
            public void onSwipeLeft() {
                setPaneVisibility();
                // The restart removes any pending tick first, so swipes never start a second chain
                // of reactions.
                startRepeatingTask();
            }
            public void onSwipeBottom() {
            }
            public void onSwipeTop() {
            }

        });

        final WeatherViewModel viewModel =
                ViewModelProviders.of(this).get(WeatherViewModel.class);
        // Every second the view model is observed again; mutableCheck removes the previous
        // observer first, so only one observer is ever attached.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                mutableCheck(viewModel);

                handler.postDelayed(this, 1000);
            }


        }, 1000);

        // Picture-in-picture needs API 26, so on older devices the button is hidden.
        iv_pip.setOnClickListener(v -> startPictureInPictureFeature());

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            iv_pip.setVisibility(View.GONE);
        }

        // enables the send button only while there is text to send
        mMessageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text that is only whitespace counts as empty and keeps the send button disabled.
                if (s.toString().trim().length()>0) {
                    mSendButton.setEnabled(true);
                    mSendButton.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.cyan),PorterDuff.Mode.SRC_IN);
                } else {
                    mSendButton.setEnabled(false);
                    mSendButton.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.cyan),PorterDuff.Mode.SRC_IN);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }



    /**
     * Enters picture-in-picture on API 26 and above with a fixed portrait ratio; on older versions
     * nothing happens.
     */
    private void startPictureInPictureFeature()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            PictureInPictureParams.Builder pipBuilder = new PictureInPictureParams.Builder();
            Rational aspectRatio;

            // 1080 over 2260 gives a ratio of about 0.48, a tall window matching a portrait phone
            // screen.
            aspectRatio = new Rational(1080, 2260);
            pipBuilder.setAspectRatio(aspectRatio).build();
            enterPictureInPictureMode(pipBuilder.build());
        }
    }
    @SuppressLint("RestrictedApi")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig)
    {
        if (isInPictureInPictureMode)
        {
            ivList.setVisibility(View.GONE);
            tvJoinRequest.setVisibility(View.GONE);
            ll_star.setVisibility(View.GONE);
            beansLayout.setVisibility(View.GONE);
            profileDetailsLayout.setVisibility(View.GONE);
            ll_profileList.setVisibility(View.GONE);
            mMessageRecyclerView.setVisibility(View.GONE);
            LinGiftLayout.setVisibility(View.GONE);
            fromPip =true;
        } else
        {
            ivList.setVisibility(View.VISIBLE);
            tvJoinRequest.setVisibility(View.VISIBLE);
            ll_star.setVisibility(View.VISIBLE);
            beansLayout.setVisibility(View.VISIBLE);
            profileDetailsLayout.setVisibility(View.VISIBLE);
            ll_profileList.setVisibility(View.VISIBLE);
            mMessageRecyclerView.setVisibility(View.VISIBLE);
            LinGiftLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    @Override
    public void onNewIntent(Intent data) {
        super.onNewIntent(data);

        updateVideoView(data);
    }

    private void updateVideoView(Intent data) {
        mVideoGridContainer.requestFocus();
    }

    /**
     * Chooses the video dimensions from the configured index; onLocalVideoStats reports these
     * values instead of measured ones.
     */
    private void initData() {
        // The index from config() must fall inside Constants.VIDEO_DIMENSIONS or this lookup
        // throws.
        mVideoDimension = Constants.VIDEO_DIMENSIONS[
                config().getVideoDimenIndex()];
    }

    /**
     * Posts a gift to the backend, charging DIAMONDS from the source named by sendtype ("Wallet"
     * or "Baggage"); on status "1" it announces the gift in chat and plays the gift animation.
     * sendDiamondsButton creates and shows mProgressDialog before queuing this request, so the
     * dismiss calls here always have a dialog.
     */
    private void sendGifts(final String sendtype, final  int DIAMONDS )
    {

        StringRequest postRequest = new StringRequest(Request.Method.POST, URLCollection.url + "sendgiftuser",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        Log.e("sendGifts", response);
                        try
                        {

                            JSONObject jsonObject = new JSONObject(response);
                            String message = jsonObject.getString("message");
                            String status = jsonObject.getString("status");
                            // Any status other than "1" counts as a failure: the viewer gets a
                            // retry toast and the dialog is closed.
                            if (status.equals("1"))
                            {

                                // The chat post and animation run only while the dialog is still
                                // showing.
                                if (mProgressDialog !=null && mProgressDialog.isShowing()){
                                    mProgressDialog.dismiss();


                                    // Gift messages carry the gift image URL, and the chat adapter
                                    // renders any message with a non-empty image URL as a gift
                                    // row.
                                    FriendlyMessage friendlyMessage = new
                                            FriendlyMessage(getResources().getString(R.string.sendDiamond), mEmail,sendtype.equals("Wallet") ? GiftFragment.IMAGE_URL : BaggageFragment1.IMAGE_URL, "",
                                            "", "",userId,"","");
                                    Log.e("send",friendlyMessage.toString());
                                    mFirebaseDatabaseReference.child(Stram_Name)
                                            .child("userChat")
                                            .push().setValue(friendlyMessage);

                                    final ImageView imageView = new ImageView(AudianceLiveActivity.this);
                                    LinearLayout linearLayout = new LinearLayout(AudianceLiveActivity.this);

                                    linearLayout.setLayoutParams(
                                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                                    linearLayout.setGravity(Gravity.CENTER);


                                    linGiftAnim.setVisibility(View.VISIBLE);
                                    // The baggage path also tells the baggage fragment to show its
                                    // gift, but only while the activity is not finishing, since
                                    // the fragment belongs to this activity.
                                    if(sendtype.equals("Baggage"))
                                    {
                                        Picasso.with(AudianceLiveActivity.this).load(BaggageFragment1.IMAGE_URL).into(imageView);
                                        giftAnim(BaggageFragment1.IMAGE_URL);

                                        if (!isFinishing())
                                        {
                                            onSomeClick();
                                        }

                                    }

                                    else {

                                        giftAnim(GiftFragment.IMAGE_URL);


                                    }
                                }



                                // The gift panel closes only after a successful response.
                                mProgressDialog.dismiss();
                                linGift.setVisibility(View.GONE);
                            }
                            else
                                {
                                Toast.makeText(getApplicationContext(), "Sorry try again !",Toast.LENGTH_SHORT).show();

                                mProgressDialog.dismiss();
                            }
                        }
                        catch (JSONException e)
                        {
                            // getStackTrace only returns the trace, so a malformed body just
                            // closes the dialog without logging.
                            e.getStackTrace();
                            mProgressDialog.dismiss();
                        }
                    }
                },

                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {

                        Log.e("Error.Responce", error.toString());
                        Toast.makeText(AudianceLiveActivity.this, "Error", Toast.LENGTH_SHORT).show();

                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    }
                }

        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("auth_token", auth_token);
                return params;
            }


            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<>();

                params.put("usersId",userId);
                params.put("sendUserId",Live_User_ID);
                // The gift's diamond count is sent under the key "wallet".
                params.put("wallet", String.valueOf(DIAMONDS));
                params.put("sendtype",sendtype);
                // The gift id is taken from whichever fragment matches sendtype, so it always
                // comes from the same source as the image.
                params.put("giftId", sendtype.equals("Wallet") ? GiftFragment.GIFTID : BaggageFragment1.GIFTID);
                Log.e(TAG, "getParams: " + userId +" Live_User_ID"+Live_User_ID+"wallet "+ DIAMONDS + "sendtype" + sendtype + "GIFTID" + BaggageFragment1.GIFTID);
                return params;
            }

        };

        MyController.getInstance().addToRequestQueue(postRequest);

    }

    /**
     * Toggles the side panel, sliding it in with one animation when hidden and out with the other
     * when shown.
     */
    private void setPaneVisibility() {
        if (!isPanelShown())
        {
            // Show the panel

            Animation bottomUp = AnimationUtils.loadAnimation(this,
                    R.anim.right_to_left_swipe);

            hiddenPanel.startAnimation(bottomUp);
            hiddenPanel.setVisibility(View.VISIBLE);
        }
        else {
            // Hide the Panel
            Animation bottomDown = AnimationUtils.loadAnimation(this,
                    R.anim.left_to_right_swipe);

            hiddenPanel.startAnimation(bottomDown);
            hiddenPanel.setVisibility(View.GONE);
        }
    }


    /**
     * Shows the viewer count, written both by the view model observer and by the Firebase viewer
     * listener, whichever updates last.
     */
    TextView userViewCountTxt;

    /**
     * Removing the pending callback before running one tick keeps exactly one chain of reactions
     * posted.
     */
    void startRepeatingTask() {
        mHandler.removeCallbacks(mStatusChecker);
        mStatusChecker.run();
    }

    /**
     * Watches the live viewer data: a non-empty list keeps the player visible, and an empty one
     * switches to the ended panel and loads the host's profile for the follow buttons.
     */
    private void mutableCheck(WeatherViewModel weatherViewModel) {

        LiveData<List<WeatherResponse>> liveWeatherResponse = weatherViewModel.getLiveWeatherResponse();
        // Without this removal, each per-second call would add another observer to the same
        // LiveData.
        liveWeatherResponse.removeObservers(this);
        // A newly attached observer receives the current value, so onChanged runs about once a
        // second; while the list stays empty, the two requests below are queued again on each run.
        liveWeatherResponse.observe(this, new Observer<List<WeatherResponse>>() {
            @Override
            public void onChanged(List<WeatherResponse> weatherResponse) {
                try {
                    if (weatherResponse.size() != 0) {

                        // Each entry overwrites the count text, so the last entry in the list
                        // decides what is shown.
                        for (int i = 0; i < weatherResponse.size(); i++) {
                            userViewCountTxt.setText(weatherResponse.get(i).getRtmpViewerCount());

                            Log.e("weatherResponse",""+weatherResponse.get(i).getRtmpViewerCount());

                            txtVideoEnded.setVisibility(View.GONE);
                            hidden_panelMainLayout.setVisibility(View.VISIBLE);
                        }
                    } else {

                        txtVideoEnded.setVisibility(View.VISIBLE);
                        hidden_panelMainLayout.setVisibility(View.GONE);

                        // Reports this viewer as gone to the backend; this variant does not finish
                        // the activity.
                        jsonCallForInsertViewersFalse();
                        JSONViewrsDetails();

                        // The follow, unfollow and back buttons get their handlers only once the
                        // ended panel is shown.
                        tvFollow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                JSONFollow();
                            }
                        });
                        tvUnFollow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                JSONunfollow();
                            }
                        });
                        tvBack.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens the dashboard without finishing this activity, so it stays
                                // in the back stack.
                                Intent intent = new Intent(getApplicationContext(), Dashboard_Activity.class);
                                startActivity(intent);
                            }
                        });

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    protected void onPause()
    {
        // Renderers are detached while paused and attached again in onResume; each stream is
        // null-checked because one may never have been set.
        if (localStream!=null)localStream.detach(localRenderer);
        if (stream2Sub!=null)stream2Sub.detach(remoteRenderer);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (localStream!=null)localStream.attach(localRenderer);
        if (stream2Sub!=null)stream2Sub.attach(remoteRenderer);

    }

    /**
     * Switches the engine to broadcaster, adds the local camera surface to the grid under uid 0
     * and marks the audio button active.
     */
    private void startBroadcast() {
        rtcEngine().setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER);
        SurfaceView surface = prepareRtcVideo(0, true);
        mVideoGridContainer.addUserVideoSurface(0, surface, true);
        mMuteAudioBtn.setActivated(true);
    }

    /**
     * Reverses startBroadcast: back to audience, the uid 0 surface removed from the engine and
     * grid, and the audio button inactive.
     */
    private void stopBroadcast() {
        rtcEngine().setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE);
        removeRtcVideo(0, true);
        mVideoGridContainer.removeUserVideo(0, true);
        mMuteAudioBtn.setActivated(false);
    }

    @Override
    public void onUserJoined(final int uid, int elapsed) {

    }

    @Override
    public void onUserOffline(final int uid, int reason) {
        // The view work runs on the main thread whatever thread delivers the engine callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeRemoteUser(uid);

            }
        });
    }

    @Override
    public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
        // Remote video is added only once its first frame is decoded, so the grid never holds an
        // empty surface for that user.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                renderRemoteUser(uid);
            }
        });
    }

    private void renderRemoteUser(int uid) {
        SurfaceView surface = prepareRtcVideo(uid, false);
        mVideoGridContainer.addUserVideoSurface(uid, surface, false);
    }

    /**
     * Removes the remote user's surface, then reports "false"; a successful answer to that request
     * finishes this activity and opens the dashboard.
     */
    private void removeRemoteUser(int uid) {
        removeRtcVideo(uid, false);
        mVideoGridContainer.removeUserVideo(uid, false);

        jsonCallForInsertViewersBack("false");
    }

    @Override
    public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {
        // Local stats are kept under key 0, matching the uid used for the local surface in
        // startBroadcast.
        if (!statsManager().isEnabled()) return;

        LocalStatsData data = (LocalStatsData) statsManager().getStatsData(0);
        if (data == null) return;

        // Width and height come from the configured dimensions chosen in initData, while the frame
        // rate is the one the engine measured.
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
        data.setCpuTotal(stats.cpuAppUsage);
        data.setSendLoss(stats.txPacketLossRate);
        data.setRecvLoss(stats.rxPacketLossRate);
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        if (!statsManager().isEnabled()) return;

        // Network quality is stored for any uid that already has a stats entry; the engine's
        // numeric levels are turned into text by the stats manager.
        StatsData data = statsManager().getStatsData(uid);
        if (data == null) return;

        data.setSendQuality(statsManager().qualityToString(txQuality));
        data.setRecvQuality(statsManager().qualityToString(rxQuality));
    }

    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
        if (!statsManager().isEnabled()) return;

        // Remote stats are keyed by the remote uid and skipped when no entry exists for that user.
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
        // Stats are cleared after super.finish, so the next screen starts with no stored data.
        super.finish();
        statsManager().clearAllData();
    }

    /**
     * Finishes first and then opens the dashboard, so back from the dashboard does not return
     * here.
     */
    public void onLeaveClicked(View view) {
        finish();
        startActivity(new Intent(getApplicationContext(), Dashboard_Activity.class));
    }

    public void onSwitchCameraClicked(View view) {
        rtcEngine().switchCamera();
    }

    public void onBeautyClicked(View view) {
        // The activation is flipped first and the new state is passed on, so each tap switches the
        // beauty effect.
        view.setActivated(!view.isActivated());
        rtcEngine().setBeautyEffectOptions(view.isActivated(),
                Constants.DEFAULT_BEAUTY_OPTIONS);
    }

    public void onMoreClicked(View view) {
    }

    public void onMuteAudioClicked(View view) {

        // Ignored unless the video button is active, which means this viewer is broadcasting.
        // Example: activated audio button, tap, mute(true) is sent and the button becomes
        // inactive.
        if (!mMuteVideoBtn.isActivated()) return;
        rtcEngine().muteLocalAudioStream(view.isActivated());
        view.setActivated(!view.isActivated());
    }

    public void onMuteVideoClicked(View view) {
        // An active video button stops broadcasting and an inactive one starts it; the button's
        // state is then flipped to match.
        if (view.isActivated()) stopBroadcast();
        else startBroadcast();

        view.setActivated(!view.isActivated());
    }

    public void onPushStreamClicked(View view) {
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * ==================================Profile Details=================================
     */

    TextView roomName,tvTotalBeans;

    /**
     * Loads the host's profile by posting Live_User_ID; success is signalled by "message" equal to
     * "1", not by "status", and fills the name, id, gender, avatar, beans and stars used by
     * setData.
     */
    public void JsonCallForProfileDetails() {

        StringRequest postRequest = new StringRequest(Request.Method.POST, URLCollection.viewersdetails,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        Log.e("Responseprof", response);
                        try
                        {

                            JSONObject jsonObject = new JSONObject(response);
                            String message = jsonObject.getString("message");
                            if (message.equals("1"))
                            {
                                JSONObject details=jsonObject.getJSONObject("details");

                                ddLiveId = details.getString("ddLiveId");
                                usersName = details.getString("usersName");
                                gender = details.getString("gender");
                                profile = details.getString("profile");
                                totalbeans = details.getString("beansReceived");
                                starCount=details.getString("starCount");
                                setData();
                            }
                            else
                            {
                                Toast.makeText(AudianceLiveActivity.this, "Try again!.", Toast.LENGTH_SHORT).show();
                            }
                        }
                        catch (JSONException e)
                        {
                            e.getStackTrace();
                        }
                    }
                },

                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        Log.e("Error.Responce", error.toString());
                        Toast.makeText(AudianceLiveActivity.this, " in profileError", Toast.LENGTH_SHORT).show();
                    }
                }

        ) {




            // Only the host's id is sent, and no auth token is added for this request.
            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put("usersId",Live_User_ID);
                Log.e("paraprof", params.toString());
                return params;
            }

        };

        MyController.getInstance().addToRequestQueue(postRequest);

    }

    /**
     * Shows the host's name, or ddLiveId when the name is empty, plus the bean and star counts; it
     * runs only after a successful profile response.
     */
    public void setData(){
        Log.e(TAG, "setData: " + usersName+" "+ddLiveId );

        if (usersName.equals("")){
            roomName.setText(ddLiveId);
        }

        else {
            roomName.setText(usersName);
        }
        Log.e("sss", "setData: "+totalbeans );
        Log.e("sss1", "starCount: "+starCount );

        tvTotalBeans.setText(totalbeans);
        starTxt.setText(starCount);

    }


    /**
     * Refreshes diamondsBalance from the viewer's details; sendDiamondsButton compares gift prices
     * against this value.
     */
    private void getDiamondsWalletAPI()
    {
        StringRequest postRequest = new StringRequest(Request.Method.POST, URLCollection.usersdetails,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        Log.e("Response09", response);
                        try
                        {

                            JSONObject jsonObject = new JSONObject(response);
                            String message = jsonObject.getString("message");
                            if (message.equals("1"))
                            {
                                JSONObject details=jsonObject.getJSONObject("details");
                                String diamondsPurchased = details.getString("diamandPurchased");
                                // The balance is read from the "diamandPurchased" field as a
                                // decimal string, e.g. "150" becomes 150.0.
                                diamondsBalance = Double.parseDouble(diamondsPurchased);
                                Log.e("","diamondsBalance" + diamondsBalance);
                            }

                        }
                        catch (JSONException e)
                        {
                            e.getStackTrace();
                        }
                    }
                },

                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        Log.e("Error.Responce", error.toString());
                        Toast.makeText(AudianceLiveActivity.this, "Error", Toast.LENGTH_SHORT).show();

                    }
                }

        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("auth_token", auth_token);
                return params;
            }


            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put("usersId", userId);

                Log.e("para", params.toString());
                return params;
            }

        };

        MyController.getInstance().addToRequestQueue(postRequest);



    }


    /**
     * Loads this viewer's VIP data: the bullet count decides which flag the VIP button toggles,
     * and vipType and profile are committed to preferences, where the send handler reads them
     * back.
     */
    public void JSONForVipbulletcount() {

        StringRequest postRequest = new StringRequest(Request.Method.POST, URLCollection.viewersdetails,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        Log.e("Response10", response);
                        try
                        {
                            JSONObject jsonObject = new JSONObject(response);
                            String message = jsonObject.getString("message");
                            if (message.equals("1"))
                            {

                                JSONObject details=jsonObject.getJSONObject("details");
                                Log.d("jsonObject1",""+details);

                                usersId = details.getString("usersId");
                                // The count is sent as a string and parsed to an int; a zero here
                                // makes the VIP button toggle flagbullet.
                                numberofVIPBullets=Integer.parseInt(details.getString("numberofVIPBullets"));
                                vipType = details.getString("vipType");
                                // This also replaces the shared profile field, which the chat
                                // binding and host profile code write too.
                                profile = details.getString("profile");
                                editor.putString("vipType",vipType);
                                if (!profile.equals("")) {
                                    editor.putString("profile", profile);
                                }
                                else
                                {
                                    profile="";
                                    editor.putString("profile", profile);
                                }

                                // commit writes synchronously, so a send that reads preferences
                                // right after sees these values.
                                editor.commit();
                            }
                            else
                            {
                                Toast.makeText(getApplicationContext(), "Not connected to Service!.",Toast.LENGTH_SHORT).show();
                            }



                        }
                        catch (JSONException e)
                        {
                            Log.d("exce",e.toString());
                            e.getStackTrace();
                        }
                    }

                },

                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        NetworkResponse response = error.networkResponse;
                        if (error instanceof ServerError && response != null) {
                            try
                            {
                                String res = new String(response.data,
                                        HttpHeaderParser.parseCharset(response.headers, "utf-8"));

                                JSONObject obj = new JSONObject(res);
                            } catch (UnsupportedEncodingException e1) {
                                e1.printStackTrace();
                            } catch (JSONException e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                }

        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }


            @Override
            protected Map<String, String> getParams()
            {


                Map<String, String> params = new HashMap<String, String>();

                params.put("usersId", userId);
                Log.e("para", params.toString());
                return params;
            }

        };

        MyController.getInstance().addToRequestQueue(postRequest);

    }




    /**
     * Reports this viewer to the backend as no longer watching (status "false"); the response is
     * parsed but causes no further action.
     */
    public void jsonCallForInsertViewersFalse()
    {
        StringRequest postRequest = new StringRequest(Request.Method.POST, URLCollection.url + "insertviewersdetails",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        Log.e("Response", response);
                        try
                        {

                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            if (status.equals("1"))
                            {


                            }
                            else
                            {
                            }
                        }
                        catch (JSONException e)
                        {
                            e.getStackTrace();
                        }
                    }
                },

                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        Log.e("Error.Responce", error.toString());
                        Toast.makeText(AudianceLiveActivity.this, "Error", Toast.LENGTH_SHORT).show();

                    }
                }

        ) {


            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<>();
                params.put("hostId", Live_User_ID);
                // The guest id is read from preferences instead of the userId field; both come
                // from the same "usersId" key.
                params.put("guestId", prefs.getString("usersId",""));
                params.put("status", "false");


                Log.e("para", params.toString());
                return params;
            }

        };

        MyController.getInstance().addToRequestQueue(postRequest);

    }

    /**
     * Binds the chat thread: listens on this user's record to post a join notice, attaches a
     * Firebase-backed adapter on the stream's chat node, and wires the send and diamond buttons.
     */
    public void liveChat()
    {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference();

        if (user != null)
        {
            // The first ten characters of the signed-in user's uid form the key under "users";
            // onDestroy detaches the listener using the same key.
            username = user.getUid().substring(0, 10);
        }

        // This is a value listener, so every change to the user record posts another join message
        // and refreshes the VIP details.
        userListener = mFirebaseDatabaseReference.child("users").child(username)
                .addValueEventListener(new ValueEventListener()
                {
                    @Override
                    public void onDataChange(com.google.firebase.database.DataSnapshot snapshot)
                    {

                        User user = snapshot.getValue(User.class);
                        // mEmail is used later as the sender name on gift and follow messages,
                        // while mUserName is used on typed messages.
                        mEmail= user.email;
                        mUserName= user.username;

                        FriendlyMessage friendlyMessage = new
                                FriendlyMessage(getResources().getString(R.string.joinLive), mUserName,"","", "","",userId,"","");
                        mFirebaseDatabaseReference.child(Stram_Name)
                                .child("userChat")
                                .push().setValue(friendlyMessage);

                        JsonGetLeveuserDetails();
                    }

                    public void onCancelled(DatabaseError databaseError)
                    {
                    }

                });


        // Messages live under the stream's node in "userChat"; every push below lands here and
        // appears through this adapter.
        DatabaseReference messagesRef = mFirebaseDatabaseReference.child(Stram_Name).child("userChat");
        FirebaseRecyclerOptions<FriendlyMessage> options = new FirebaseRecyclerOptions.Builder<FriendlyMessage>()
                .setQuery(messagesRef, FriendlyMessage.class)
                .build();
        mFirebaseAdapter = new FirebaseRecyclerAdapter<FriendlyMessage, MessageViewHolder1>(options) {

            @Override
            protected void onBindViewHolder(final MessageViewHolder1 holder, int position, FriendlyMessage friendlyMessage) {

                // The shared bullet, vipType and profile fields are replaced with this message's
                // values for the branches below.
                bullet = friendlyMessage.getBullet();
                vipType=friendlyMessage.getviptype();
                profile=friendlyMessage.getProfile();

                // Recycled rows may carry styling from another message, so background, icons and
                // colors are reset before styling.
                holder.row.setBackgroundResource(0);
                holder.starImageView.setVisibility(View.VISIBLE);
                holder.starImageView1.setVisibility(View.GONE);
                holder.messengerTextView.setVisibility(View.VISIBLE);
                holder.messageTextView.setTextColor(getResources().getColor(R.color.colorWhite));
                // Only bullet messages get VIP styling. Example: bullet "1" with vipType "3" gets
                // the knight capsule and the sender's avatar, or the logo when the avatar URL is
                // empty; any other type keeps the default row.
                if (bullet!=null && bullet.equals("1")) {
                    if (vipType!=null) {
                        if (vipType.equals("1")) {
                            LinearLayout.LayoutParams statsParam =new LinearLayout.LayoutParams(55, 50);
                            holder.starImageView1.setLayoutParams(statsParam);
                            holder.messageTextView.setTextColor(getResources().getColor(R.color.colorWhite));
                            holder.messengerTextView.setTextColor(getResources().getColor(R.color.colorWhite));
                            holder.starImageView.setVisibility(View.GONE);
                            holder.starImageView1.setVisibility(View.VISIBLE);
                            holder.row.setBackgroundResource(R.drawable.capsule_vipcount_bullet);
                            if(!profile.equals(""))
                            {
                                Picasso.with(getApplicationContext()).load(profile).into(holder.starImageView1);
                            }
                            else {
                                Picasso.with(getApplicationContext()).load(R.drawable.logo).into(holder.starImageView1);
                            }
                        }
                        if (vipType.equals("2")) {
                            LinearLayout.LayoutParams statsParam =
                                    new LinearLayout.LayoutParams(55, 50);
                            holder.starImageView1.setLayoutParams(statsParam);
                            holder.messageTextView.setTextColor(getResources().getColor(R.color.colorWhite));
                            holder.messengerTextView.setTextColor(getResources().getColor(R.color.colorWhite));
                            holder.starImageView.setVisibility(View.GONE);
                            holder.starImageView1.setVisibility(View.VISIBLE);
                            holder.row.setBackgroundResource(R.drawable.capsule_vipviscount_bullet);
                            Log.e("profile img",profile);
                            if(!profile.equals(""))
                            {
                                Picasso.with(getApplicationContext()).load(profile).into(holder.starImageView1);
                            }   else {
                                Picasso.with(getApplicationContext()).load(R.drawable.logo).into(holder.starImageView1);
                            }
                        }
                        if (vipType.equals("3")) {
                            LinearLayout.LayoutParams statsParam =
                                    new LinearLayout.LayoutParams(55, 50);
                            holder.starImageView1.setLayoutParams(statsParam);
                            holder.messageTextView.setTextColor(getResources().getColor(R.color.colorWhite));
                            holder.messengerTextView.setTextColor(getResources().getColor(R.color.colorWhite));
                            holder.starImageView.setVisibility(View.GONE);
                            holder.starImageView1.setVisibility(View.VISIBLE);
                            holder.row.setBackgroundResource(R.drawable.capsule_vipknight_bullet);
                            if(!profile.equals(""))
                            {
                                Picasso.with(getApplicationContext()).load(profile).into(holder.starImageView1);
                            }   else {
                                Picasso.with(getApplicationContext()).load(R.drawable.logo).into(holder.starImageView1);
                            }
                        }
                        if (vipType.equals("4")) {
                            LinearLayout.LayoutParams statsParam =
                                    new LinearLayout.LayoutParams(55, 50);
                            holder.starImageView1.setLayoutParams(statsParam);
                            holder.messageTextView.setTextColor(getResources().getColor(R.color.colorWhite));
                            holder.messengerTextView.setTextColor(getResources().getColor(R.color.colorWhite));
                            holder.starImageView.setVisibility(View.GONE);
                            holder.starImageView1.setVisibility(View.VISIBLE);
                            holder.row.setBackgroundResource(R.drawable.capsule_vipswordsman);
                            if(!profile.equals(""))
                            {
                                Picasso.with(getApplicationContext()).load(profile).into(holder.starImageView1);
                            }  else{
                                Picasso.with(getApplicationContext()).load(R.drawable.logo).into(holder.starImageView1);
                            }
                        }
                    }
                }

                holder.giftImageView.setVisibility(View.GONE);

                // The star's background may be a shape, gradient or color drawable, so each kind
                // is tinted through its own setter.
                Drawable background = holder.starImageView.getBackground();
                if (background instanceof ShapeDrawable) {
                    ((ShapeDrawable)background).getPaint().setColor(ContextCompat.getColor(AudianceLiveActivity.this, R.color.dark_sky_blue));
                } else if (background instanceof GradientDrawable) {
                    ((GradientDrawable)background).setColor(ContextCompat.getColor(AudianceLiveActivity.this, R.color.dark_sky_blue));
                } else if (background instanceof ColorDrawable) {
                    ((ColorDrawable)background).setColor(ContextCompat.getColor(AudianceLiveActivity.this, R.color.dark_sky_blue));
                }
                String user = friendlyMessage.getUsername();

                holder.messageTextView.setText(friendlyMessage.getText());
                holder.messengerTextView.setText(user +" : ");

                // The warning notice is shown without a sender name or badge.
                if (friendlyMessage.getText().equals(getResources().getString(R.string.live_chat_warning)))
                {
                    holder.row.setBackgroundResource(0);
                    holder.starImageView.setVisibility(View.GONE);
                    holder.messengerTextView.setVisibility(View.GONE);
                }

                // Join notices are drawn in cyan.
                if (friendlyMessage.getText().equals(getResources().getString(R.string.joinLive)))
                {

                    holder.messageTextView.setTextColor(getResources().getColor(R.color.cyan));


                }

                // Follow notices lose the badge and are drawn in yellow.
                if (friendlyMessage.getText().equals(getResources().getString(R.string.follow)))
                {
                    holder.row.setBackgroundResource(0);
                    holder.starImageView.setVisibility(View.GONE);
                    holder.messageTextView.setTextColor(getResources().getColor(R.color.yellow));
                }

                // A non-empty image URL marks a gift message: orange badge, yellow text and the
                // gift image. getImageUrl must not return null here.
                if (!friendlyMessage.getImageUrl().isEmpty())
                {
                    if (background instanceof ShapeDrawable) {
                        ((ShapeDrawable)background).getPaint().setColor(ContextCompat.getColor(AudianceLiveActivity.this, R.color.orangeShade));
                    } else if (background instanceof GradientDrawable) {
                        ((GradientDrawable)background).setColor(ContextCompat.getColor(AudianceLiveActivity.this, R.color.orangeShade));
                    } else if (background instanceof ColorDrawable) {
                        ((ColorDrawable)background).setColor(ContextCompat.getColor(AudianceLiveActivity.this, R.color.orangeShade));
                    }
                    holder.messageTextView.setTextColor(getResources().getColor(R.color.yellow));

                    holder.giftImageView.setVisibility(View.VISIBLE);
                    Picasso.with(AudianceLiveActivity.this).load(friendlyMessage.getImageUrl()).into(holder.giftImageView);

                }

            }

            @Override
            public MessageViewHolder1 onCreateViewHolder(ViewGroup parent, int viewType) {

                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                return new MessageViewHolder1(inflater.inflate(R.layout.item_message, parent, false));
            }
        };
        mFirebaseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver()
        {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount1) {
                super.onItemRangeInserted(positionStart, itemCount1);
                int friendlyMessageCount = mFirebaseAdapter.getItemCount();
                int lastVisiblePosition = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
                // -1 means no row is fully visible yet, as in an empty list, which also scrolls.
                if (lastVisiblePosition == -1 ||
                        (positionStart >= (friendlyMessageCount - 1) &&
                                lastVisiblePosition == (positionStart - 1))) {

                    mMessageRecyclerView.scrollToPosition(positionStart);

                }
                // Each insert adds another layout listener that scrolls to the last row counted at
                // that insert, so later layout changes also pull the list down.
                mMessageRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        mMessageRecyclerView.scrollToPosition(friendlyMessageCount-1);
                    }
                });

            }
        });

        // The layout manager is set before the adapter, so the list is drawn stacked from the end
        // from the start.
        mMessageRecyclerView.setLayoutManager(mLinearLayoutManager);
        mMessageRecyclerView.setAdapter(mFirebaseAdapter);
        // This second watcher runs alongside the one in initUI; both enable the button only for
        // text that is not blank.
        mMessageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length()>0) {
                    mSendButton.setEnabled(true);
                } else {
                    mSendButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Send order: empty text disables the button; a blocked viewer gets the block message; a
        // reached limit or an active plain bullet shows the recharge popup; an active VIP bullet
        // posts a VIP message; otherwise a plain message is posted.
        mSendButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                // As with the other buttons, the check is queued but this click uses the blockUser
                // value from earlier responses.
                jsonCallForCheckBlocked(statusBlock);
                if(mMessageEditText.getText().toString().equals("")) {
                    mSendButton.setEnabled(false);
                }
                else if (blockUser) {
                    if (!flagLimit) {
                        if (flagbullet == true) {

                            if (!mMessageEditText.getText().toString().equals("")) {

                                mSendButton.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.cyan), PorterDuff.Mode.SRC_IN);
                                popup();
                            }
                        } else {
                            if (flagvip == true) {
                                // The refresh is queued, but this message uses the vipType and
                                // profile committed by an earlier response.
                                JSONForVipbulletcount();
                                String vipType = prefs.getString("vipType", "");
                                String profile = prefs.getString("profile", "");

                                FriendlyMessage friendlyMessage = new
                                        FriendlyMessage(mMessageEditText.getText().toString(), mUserName,"", "1", profile, vipType,userId,"","");

                                // The values are removed after reading, so the next VIP send uses
                                // whatever the queued refresh writes.
                                editor.remove("profile");
                                editor.remove("vipType");
                                editor.commit();
                                // Charges one bullet on the server; a refusal sets flagLimit,
                                // which turns later sends into the recharge popup.
                                updatebulletcount();

                                mFirebaseDatabaseReference.child(Stram_Name)
                                        .child("userChat")
                                        .push().setValue(friendlyMessage);
                                mMessageEditText.setText("");
                                mSendButton.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorGray), PorterDuff.Mode.SRC_IN);
                            } else {
                                FriendlyMessage friendlyMessage = new
                                        FriendlyMessage(mMessageEditText.getText().toString(), mUserName,"", "", "", "",userId,"","");
                                mFirebaseDatabaseReference.child(Stram_Name)
                                        .child("userChat")
                                        .push().setValue(friendlyMessage);
                                mMessageEditText.setText("");
                                mSendButton.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorGray), PorterDuff.Mode.SRC_IN);

                            }
                        }

                    } else {
                        if (!mMessageEditText.getText().toString().equals("")) {
                            mSendButton.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.cyan), PorterDuff.Mode.SRC_IN);
                            popup();
                        }
                    }
                }
                else {
                    Toast.makeText(AudianceLiveActivity.this, "" + blockMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });

       // Sending diamonds also requires that earlier block checks left blockUser true.
       sendDiamonds.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                jsonCallForCheckBlocked(statusBlock);
                if (blockUser) {
                    sendDiamondsButton();
                }
                else {
                    Toast.makeText(AudianceLiveActivity.this, "" + blockMsg, Toast.LENGTH_SHORT).show();
                }




            }
        });

    }

    /**
     * Sends the selected item: a baggage item is sent without a balance check, and a wallet gift
     * only when diamondsBalance covers its price. Example: balance 120 and price 100 sends;
     * balance 80 opens the recharge dialog. With neither flag set, nothing happens.
     */
    private void sendDiamondsButton()
    {
        if(BaggageFragment1.baggage)
        {
            baggageFragment.baggageStatus();

            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setCancelable(false);
                mProgressDialog.setMessage("Loading...");
            }
            mProgressDialog.show();
            // Refreshes the sender's name and avatar that the gift banner shows.
            JsonGetLeveuserDetails();

            sendGifts("Baggage",BaggageFragment1.DIAMONDS);

        }
        else if(GiftFragment.gift)
        {
            giftFragment.giftStatus();

            if (diamondsBalance >= GiftFragment.DIAMONDS)
            {
                if (mProgressDialog == null) {
                    mProgressDialog = new ProgressDialog(AudianceLiveActivity.this);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.setMessage("Loading...");
                }
                mProgressDialog.show();
                JsonGetLeveuserDetails();
                sendGifts("Wallet",GiftFragment.DIAMONDS);

            }
            else {
                showDiamondsRechargeDialog();
            }
        }

    }


    /**
     * Offers a recharge when the wallet balance is too low; the button caps can only be changed
     * after show, since the dialog's buttons do not exist before that.
     */
    private void showDiamondsRechargeDialog(){

        final AlertDialog.Builder dlgAlert  = new AlertDialog.Builder(this,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        dlgAlert.setTitle("Not Enough Diamonds").setMessage("please recharge and try again")
                .setPositiveButton(R.string.recharge, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent intent = new Intent(AudianceLiveActivity.this, WalletActivity.class);
                        startActivity(intent);
                    }
                }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });

        final AlertDialog alertDialog = dlgAlert.create();
        alertDialog.show();

        final Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setAllCaps(false);
        final Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setAllCaps(false);

    }

    @Override
    public void onGiftSelected(boolean flag) {

        if(flag)
        {
            sendDiamonds.setEnabled(true);
            sendDiamonds.setBackgroundColor(getResources().getColor(R.color.cyan));

        }
        else {
            sendDiamonds.setEnabled(false);
            sendDiamonds.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }

    }

    @Override
    public void onBaggageGiftSelected(boolean flag) {

        if(flag)
        {
            sendDiamonds.setEnabled(true);
            sendDiamonds.setBackgroundColor(getResources().getColor(R.color.cyan));

        }
        else {
            sendDiamonds.setEnabled(false);
            sendDiamonds.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }
    }


    @SuppressLint("RestrictedApi")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBackPressed(){
        if (exit) {
            LinChatInputBar.setVisibility(View.GONE);
            removeValfromfirebase();
            jsonCallForInsertViewersBack("false");
        }
        else {

            if (LinChatInputBar.getVisibility() == View.VISIBLE) {
                LinChatInputBar.setVisibility(View.GONE);
            }
            if (LinGiftLayout.getVisibility() == View.GONE) {
                LinGiftLayout.setVisibility(View.VISIBLE);
            }
            if (linGift.getVisibility() == View.VISIBLE) {
                linGift.setVisibility(View.GONE);
            }

            exit = true;
            // Disarms exit after 3 seconds, so a press at 4 seconds is treated as a first press
            // again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exit = false;
                }
            }, 3 * 1000);
        }

    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // The Firebase adapters receive updates only between onStart and onStop; both are
        // null-checked because either may be unset.
        if (mFirebaseAdapter != null)
        {
            mFirebaseAdapter.startListening();
        }
        if (mFirebaseAdapterViewers != null)
        {
            mFirebaseAdapterViewers.startListening();
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        if (mFirebaseAdapter != null)
        {
            mFirebaseAdapter.stopListening();
        }
        if (mFirebaseAdapterViewers != null)
        {
            mFirebaseAdapterViewers.stopListening();
        }
        // Leaving the visible state marks this viewer inactive in the host's viewer list.
        removeValfromfirebase();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Stops the reaction chain and the per-second view model task, then detaches each Firebase
        // listener from the same paths used to attach it.
        mHandler.removeCallbacks(mStatusChecker);
        handler.removeCallbacksAndMessages(null);
        mFirebaseDatabaseReference1.removeEventListener(requestListener);
        mFirebaseDatabaseReference.child("users").child(username).removeEventListener(userListener);
        mFirebaseDatabaseReference.child("InsertBroad_Viewers").child(Live_User_ID).removeEventListener(viewersListener);
        mFirebaseDatabaseReference.child("blockStatus").child(userId).removeEventListener(blockListener);
    }

    /**
     * Loads this viewer's details, keeping the display name, VIP status, VIP image and avatar; an
     * active VIP package with an image plays the entrance banner.
     */
    public void JsonGetLeveuserDetails() {

        StringRequest postRequest = new StringRequest(Request.Method.POST, URLCollection.viewersdetails,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        Log.e("Responsefvfvg", response);
                        try
                        {

                            JSONObject jsonObject = new JSONObject(response);
                            String message = jsonObject.getString("message");
                            if (message.equals("1"))
                            {
                                JSONObject details=jsonObject.getJSONObject("details");
                                Log.d("jsonObject1",""+details);

                                usersId = details.getString("usersId");
                                VIPName = details.getString("usersName");
                                vipPackageStatus = details.getString("vipPackageStatus");
                                vipProfileImage = details.getString("vipProfileImage");
                                userProfile = details.getString("profile");

                                // Both conditions are needed: the status must be exactly "ON" and
                                // the VIP image URL must be non-empty.
                                if(vipPackageStatus.equals("ON") && (!vipProfileImage.equals("")))
                                {
                                    initializeUI();
                                }
                            }
                            else
                            {
                                Toast.makeText(getApplicationContext(), "Not connected to Service!.",Toast.LENGTH_SHORT).show();
                            }



                        }
                        catch (JSONException e)
                        {
                            Log.d("exce",e.toString());
                            e.getStackTrace();
                        }
                    }

                },

                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        NetworkResponse response = error.networkResponse;
                        if (error instanceof ServerError && response != null) {
                            try
                            {
                                String res = new String(response.data,
                                        HttpHeaderParser.parseCharset(response.headers, "utf-8"));

                                JSONObject obj = new JSONObject(res);
                            } catch (UnsupportedEncodingException e1) {
                                e1.printStackTrace();
                            } catch (JSONException e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                }

        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }


            @Override
            protected Map<String, String> getParams()
            {


                Map<String, String> params = new HashMap<String, String>();

                params.put("usersId", userId);
                Log.e("para", params.toString());
                return params;
            }

        };

        MyController.getInstance().addToRequestQueue(postRequest);

    }

    /**
     * Measures half the screen width for the slide distance, e.g. 1080 pixels gives 540, then
     * plays the entrance banner and replays it whenever its image is tapped.
     */
    void initializeUI()
    {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        halfW = size.x / 2.0f;

        imageView = findViewById(R.id.img_android);

        animatorSet = new AnimatorSet();
        anim();

        imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                anim();
            }
        });
    }


    /**
     * Sets isActive to "0" for this viewer under the host's node; the viewer list listener then
     * drops this id and lowers the count. A signed-in Firebase user is needed, since getUid is
     * called on it.
     */
    public void removeValfromfirebase()
    {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference();
        user.getUid().substring(0, 10);
        DatabaseReference isActiveRef = mFirebaseDatabaseReference.child("InsertBroad_Viewers").child(Live_User_ID).child(userId).child("isActive");
        isActiveRef.setValue("0");


    }


    /**
     * Plays the gift banner: sender avatar, gift image and "<name> send" slide right by half the
     * screen width over 700 ms, slide back over 700 ms, and after 5 seconds slide off toward the
     * right edge and hide.
     */
    public void giftAnim(String giftImage) {


        Glide.with(this).load(userProfile).into(img_gift_send_profile);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        halfW = size.x / 2.0f;

        imageView = findViewById(R.id.img_android);

        animatorSet = new AnimatorSet();

        Glide.with(this).load(giftImage).into(img_gift_send);
        tvGift.setText(VIPName + " send");

        // On a 1080-pixel screen the banner moves from 0 to 540 and back to 0, and its final slide
        // runs to 1030, the width minus 50.
        lftToRgt = ObjectAnimator.ofFloat(linGiftAnim, "translationX", 0f, halfW).setDuration(700);
        rgtToLft = ObjectAnimator.ofFloat(linGiftAnim, "translationX", halfW, 0f).setDuration(700);


        // Playing one animator before the other runs the outward and return slides in sequence
        // instead of together.
        animatorSet.play(lftToRgt).before(rgtToLft);

        animatorSet.start();

        // A single 5000 ms tick means onFinish is the only callback used; it starts the exit slide
        // and hides the banner.
        CountDownTimer countDownTimer = new CountDownTimer(5000, 5000) {
            public void onTick(long millisUntilFinished) {
                // not used
            }

            public void onFinish() {

                Display display = getWindowManager().getDefaultDisplay();
                float width = display.getWidth();

                TranslateAnimation anim = new TranslateAnimation(0, (width-50), 0, 0);
                anim.setDuration(1000);
                anim.setRepeatCount(0);
                anim.setRepeatMode(Animation.RESTART);
                linGiftAnim.startAnimation(anim);

                linGiftAnim.setVisibility(View.GONE);
            }
        };
        countDownTimer.start();
    }
    /**
     * Plays the VIP entrance banner with the same slide-out, slide-back and 5-second exit as the
     * gift banner, using the VIP image and "<name> is Coming".
     */
    void anim() {

        linVIP.setVisibility(View.VISIBLE);
        Glide.with(this).load(vipProfileImage).into(imageView);
         Glide.with(AudianceLiveActivity.this).load(vipProfileImage).into(imageView);
        tvVIPComing.setText(VIPName + " is Coming");

        // Uses halfW from the last measurement, so initializeUI or giftAnim must have run before
        // this.
        lftToRgt = ObjectAnimator.ofFloat(linVIP, "translationX", 0f, halfW).setDuration(700);
        rgtToLft = ObjectAnimator.ofFloat(linVIP, "translationX", halfW, 0f).setDuration(700);


        animatorSet.play(lftToRgt).before(rgtToLft);

        animatorSet.start();

        CountDownTimer countDownTimer = new CountDownTimer(5000, 5000) {
            public void onTick(long millisUntilFinished) {
                // not used
            }

            public void onFinish() {

                Display display = getWindowManager().getDefaultDisplay();
                float width = display.getWidth();

                TranslateAnimation anim = new TranslateAnimation(0, (width-50), 0, 0);
                anim.setDuration(1000);
                anim.setRepeatCount(0);
                anim.setRepeatMode(Animation.RESTART);
                linVIP.startAnimation(anim);

                linVIP.setVisibility(View.GONE);
            }
        };
        countDownTimer.start();
    }


    /**
     * Shown when a send is refused for bullets; both buttons dismiss it and Recharge opens
     * CheckMyVipActivity. The dialog is kept in a field so its own button handlers can dismiss it.
     */
    public void popup()
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Not Enough Diamond");

        builder.setMessage("please recharge and try again");
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                dialog.dismiss();
                alertDialogbullet.dismiss();
            }
        });
        builder.setPositiveButton("Recharge", new DialogInterface.OnClickListener()
        {

            public void onClick(DialogInterface dialog, int whichButton) {
                alertDialogbullet.dismiss();
                Intent intent = new Intent(getApplicationContext(), CheckMyVipActivity.class);
                startActivity(intent);

            }
        });
        alertDialogbullet = builder.create();
        alertDialogbullet.show();

    }

    /**
     * Charges one bullet comment on the server; any status other than "1" shows the limit message
     * and sets flagLimit.
     */
    public void updatebulletcount()
    {
        StringRequest postRequest = new StringRequest(Request.Method.POST, URLCollection.url + "updatebulletscomments",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        Log.e("Response10", response);
                        try
                        {

                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            if (status.equals("1"))
                            {

                            }
                            else
                            {
                                Toast.makeText(getApplicationContext(), "You have exceed limit of your today's bullet screen comment!",Toast.LENGTH_SHORT).show();
                                flagLimit=true;
                            }
                        }
                        catch (JSONException e)
                        {
                            Log.d("exce",e.toString());
                            e.getStackTrace();
                        }
                    }

                },

                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        NetworkResponse response = error.networkResponse;
                        if (error instanceof ServerError && response != null) {
                            try
                            {
                                String res = new String(response.data,
                                        HttpHeaderParser.parseCharset(response.headers, "utf-8"));

                                JSONObject obj = new JSONObject(res);
                            } catch (UnsupportedEncodingException e1) {
                                e1.printStackTrace();
                            } catch (JSONException e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                }

        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }


            @Override
            protected Map<String, String> getParams()
            {


                Map<String, String> params = new HashMap<String, String>();

                params.put("usersId", userId);
                Log.e("para", params.toString());
                return params;
            }

        };

        MyController.getInstance().addToRequestQueue(postRequest);

    }

    /**
     * Maps tab positions to fragments: 0 gift, 1 baggage, 2 tools.
     */
    private void bindWidgetsWithAnEvent() {

        allTabs .setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                setCurrentTabFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Keeps the viewer strip in sync with Firebase: on every change under the host's node the
     * lists are rebuilt from active entries and the count text updated.
     */
    public void LiveViewerListFirebase()
    {
        viewersList = new ArrayList<>();
        viewersList.clear();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference();
        viewersListener = mFirebaseDatabaseReference.child("InsertBroad_Viewers").child(Live_User_ID).addValueEventListener(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull com.google.firebase.database.DataSnapshot snapshot) {
                        viewersList = new ArrayList<>();
                        ViewerId=new ArrayList<>();
                        Log.e("SNAPSHOT  :  ", "" + snapshot.getChildren());

                        // Example: children A (isActive "1"), B ("0") and C ("1") leave ViewerId
                        // as [A, C] and show a count of 2.
                        for (com.google.firebase.database.DataSnapshot data :snapshot.getChildren()) {


                            Log.e("SNAPSHOTData>>>>>>",""+data);

                            String profileImg="";
                            String id="";
                            String isactive="";

                            try {
                                profileImg=(String) data.child("profileImg").getValue();
                                id=(String) data.child("viewersId").getValue();
                                // A missing isActive makes the comparison below throw a
                                // NullPointerException; that child is then skipped by the empty
                                // catch.
                                isactive=(String) data.child("isActive").getValue();
                            }catch (NullPointerException e){
                                e.printStackTrace();
                            }
                            InsertBroad_Viewers viewer = new InsertBroad_Viewers(
                                    profileImg,id,isactive
                            );
                            try {
                                if (isactive.equals("1")) {
                                    ViewerId.add(id);
                                 // Ids and viewers are added together, so each adapter position
                                 // matches the same index in ViewerId.
                                 viewersList.add(viewer);
                                Log.e("ProfileImg>>>", profileImg + "siz>>" + viewersList.size());
                                userViewCountTxt.setText(String.valueOf(ViewerId.size()));
                            }else {

                                Log.e("SNAPSHOTData>>>>>>e","in elseee");

                                ViewerId.remove(id);
                                userViewCountTxt.setText(String.valueOf(ViewerId.size()));
                                if(liveViewersAdapter!=null)
                                    liveViewersAdapter.notifyDataSetChanged();
                            }
                            }catch (NullPointerException e){

                            }

                        }

                        recyclerviewViewer.setLayoutManager(mLinearLayoutManagerv);
                        recyclerviewViewer.setHasFixedSize(true);
                        // A new adapter is built on every snapshot instead of updating the old
                        // one.
                        liveViewersAdapter = new LiveViewersAdapter(getApplicationContext(), viewersList);
                        recyclerviewViewer.setAdapter(liveViewersAdapter);

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                    }
                });


        // A tap stores the tapped viewer's id and a flag for the profile sheet, then opens it; an
        // index past the list is caught and logged.
        recyclerviewViewer.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), recyclerviewViewer, new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                try {
                    String id = ViewerId.get(position);
                    Log.e("iddddddd",id);

                   editor.putString("gest_id", id);
                   editor.putBoolean("fromAudiance", true);
                   editor.commit();
                    BottomSheetBroadcasterFragmentProfile bottomSheetDialog = new BottomSheetBroadcasterFragmentProfile();
                    bottomSheetDialog.show(getSupportFragmentManager(), "TAG");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override public void onLongItemClick(View view, int position) {


            }
        }));


    }

    private boolean isPanelShown() {
        // The side panel counts as shown only when fully VISIBLE; INVISIBLE and GONE both count as
        // hidden.
        return hiddenPanel.getVisibility() == View.VISIBLE;
    }
    /**
     * Creates the three fragments before adding tabs, because the first tab is added as selected
     * and may open the gift fragment at once.
     */
    private void setupTabLayout() {

        giftFragment = new GiftFragment();
        baggageFragment = new BaggageFragment1();
        toolsFragment = new ToolsFragment();
        allTabs .addTab(allTabs .newTab().setText("Gift"), true);
        allTabs .addTab(allTabs.newTab().setText("Baggage"));
        allTabs.addTab(allTabs.newTab().setText("Tools"));
    }
    private void setCurrentTabFragment(int tabPosition) {
        switch (tabPosition) {
            case 0:
                replaceFragment(giftFragment);
                break;
            case 1:
                replaceFragment(baggageFragment);
                break;
            case 2:
                replaceFragment(toolsFragment);
                break;
        }
    }
    /**
     * Replaces whatever occupies frame_container; commit runs the transaction asynchronously.
     */
    public void replaceFragment(Fragment destFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, destFragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }

    /**
     * Follows the host: the ids are read from preferences, and on success the buttons swap, the
     * state is saved under "follow" and a follow notice is posted to chat.
     */
    public void JSONFollow() {

        StringRequest postRequest = new StringRequest(Request.Method.POST, URLCollection.followusers,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("ResponseFollow", response);
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            String status=jsonObject.getString("status");

                            if (status.equals("1")) {
                                follow=true;
                                tvFollow.setVisibility(View.GONE);
                                tvUnFollow.setVisibility(View.VISIBLE);
                                editor.putBoolean("follow", follow);
                                editor.commit();
                                Log.d("fol",""+follow);

                                // The notice text equals the follow string, which the chat adapter
                                // draws in yellow.
                                FriendlyMessage friendlyMessage = new
                                        FriendlyMessage(getResources().getString(R.string.follow), mEmail,"", "", "", "",userId,"","");
                                mFirebaseDatabaseReference.child(Stram_Name)
                                        .child("userChat")
                                        .push().setValue(friendlyMessage);

                            } else {
                                Toast.makeText(getApplicationContext(), "Try again!.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.getStackTrace();
                        }
                    }
                },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers, "utf-8"));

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
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("auth_token", auth_token);

                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("usersId", prefs.getString("usersId",""));
                params.put("followUsersId", prefs.getString("Live_User_ID",""));
                params.put("status", "follow");

                Log.e("para", params.toString());
                return params;
            }
        };

        MyController.getInstance().addToRequestQueue(postRequest);
    }

    /**
     * Unfollows the host and, on success, swaps the buttons back and saves false under "follow";
     * no chat notice is posted.
     */
    public void JSONunfollow() {

        StringRequest postRequest = new StringRequest(Request.Method.POST, URLCollection.followusers,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("ResponseUnfollow", response);
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");

                            if (status.equals("1")) {
                                follow=false;
                                editor.putBoolean("follow", follow);
                                editor.commit();
                                Log.d("f  in unfollow", "" + follow);

                                tvUnFollow.setVisibility(View.GONE);
                                tvFollow.setVisibility(View.VISIBLE);

                            } else {
                                Toast.makeText(getApplicationContext(), "Try again!.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e)
                        {
                            e.getStackTrace();
                        }
                    }
                },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers, "utf-8"));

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
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("auth_token", auth_token);

                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("usersId", prefs.getString("usersId",""));
                params.put("followUsersId", prefs.getString("Live_User_ID",""));
                params.put("status", "unfollow");


                Log.e("para", params.toString());
                return params;
            }
        };

        MyController.getInstance().addToRequestQueue(postRequest);
    }
    /**
     * Loads the host's full profile for the ended panel, posting the host id from preferences, and
     * then fills it through getDataProf.
     */
    public void JSONViewrsDetails() {

        StringRequest postRequest = new StringRequest(Request.Method.POST, URLCollection.viewersdetails,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        Log.e("Response", response);
                        try
                        {

                            JSONObject jsonObject = new JSONObject(response);
                            String message = jsonObject.getString("message");
                            if (message.equals("1"))
                            {

                                JSONObject details=jsonObject.getJSONObject("details");
                                Log.d("jsonObject1",""+details);

                                usersId = details.getString("usersId");
                                usersName = details.getString("usersName");
                                gender = details.getString("gender");
                                ddLiveId = details.getString("ddLiveId");
                                profile = details.getString("profile");
                                wallet = details.getString("wallet");
                                beans = details.getString("beansReceived");
                                following = details.getString("following");
                                followers = details.getString("followers");
                                getDataProf();
                            }
                            else
                            {
                                Toast.makeText(getApplicationContext(), "Not connected to Service!.",Toast.LENGTH_SHORT).show();
                            }



                        }
                        catch (JSONException e)
                        {
                            Log.d("exce",e.toString());
                            e.getStackTrace();
                        }
                    }

                },

                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        NetworkResponse response = error.networkResponse;
                        if (error instanceof ServerError && response != null) {
                            try
                            {
                                String res = new String(response.data,
                                        HttpHeaderParser.parseCharset(response.headers, "utf-8"));

                                JSONObject obj = new JSONObject(res);
                            } catch (UnsupportedEncodingException e1) {
                                e1.printStackTrace();
                            } catch (JSONException e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                }

        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }


            @Override
            protected Map<String, String> getParams()
            {


                Map<String, String> params = new HashMap<String, String>();

                params.put("usersId", prefs.getString("Live_User_ID",""));
                Log.e("para", params.toString());
                return params;
            }

        };

        MyController.getInstance().addToRequestQueue(postRequest);

    }


    /**
     * Fills the ended panel: name or ddLiveId, avatar when one exists, and which follow button to
     * show based on the "follow" value JSONFollow and JSONunfollow last saved.
     */
    public void getDataProf() {

        if (!usersName.equals("")) {
            tvUserName.setText(usersName);
        } else
            tvUserName.setText(ddLiveId);


        if (!profile.equals("")) {
            Picasso.with(getApplicationContext()).load(profile).into(image_logo);
        }

        if(prefs.getBoolean("follow", Boolean.parseBoolean(""))) {
            Log.d("follow",""+"follow");
            tvUnFollow.setVisibility(View.VISIBLE);
            tvFollow.setVisibility(View.GONE);
        } else{
            Log.d("unfollow",""+"unfollow");
            tvFollow.setVisibility(View.VISIBLE);
            tvUnFollow.setVisibility(View.GONE);
        }

    }




    /**
     * Writes this viewer's record under the host's node in InsertBroad_Viewers, then reports
     * "true" to the backend; the viewer list listener shows this user once the record is active.
     */
    private void fireBaseChatInstanceBroadcasterentry() {

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference();
        user.getUid().substring(0, 10);
        InsertBroad_Viewers insertBroad_viewers = new InsertBroad_Viewers(Live_User_ID,userId,"","1");
        mFirebaseDatabaseReference.child("InsertBroad_Viewers").child(Live_User_ID).child(userId).setValue(insertBroad_viewers);

        jsonCallForInsertViewers("true");

    }

    /**
     * Reports the given status to the backend; on success it resets this viewer's join request to
     * "0", finishes and opens the dashboard.
     */
    public void jsonCallForInsertViewersBack(final String Status)
    {
        StringRequest postRequest = new StringRequest(Request.Method.POST, URLCollection.url + "insertviewersdetails",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        Log.e("Response11", response);
                        try
                        {

                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            if (status.equals("1"))
                            {
                                Log.e("insertstatus>>", "User Inserted");

                                Map<String, String> Room = new HashMap<>();
                                Room.put("usersId", userId);
                                Room.put("requestId", Live_User_ID);
                                Room.put("status", "0");
                                // Resetting the request record means a later session starts
                                // without a standing approval.
                                mFirebaseDatabaseReference1.child(userId).setValue(Room);

                                finish();
                                Intent intent = new Intent(getApplicationContext(), Dashboard_Activity.class);
                                startActivity(intent);
                            }
                            else
                            {
                                Log.e("insertstatus>>", "NOT Inserted");
                            }
                        }
                        catch (JSONException e)
                        {
                            e.getStackTrace();
                        }
                    }
                },

                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        Log.e("Error.Responce", error.toString());
                    }
                }

        ) {


            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<>();
                params.put("hostId", Live_User_ID);
                params.put("guestId", prefs.getString("usersId",""));
                params.put("status", Status);


                Log.e("para", params.toString());
                return params;
            }

        };

        MyController.getInstance().addToRequestQueue(postRequest);

    }

    /**
     * Reports the given status to the backend and only logs the outcome, leaving the activity
     * running.
     */
    public void jsonCallForInsertViewers(final String Status)
    {
        StringRequest postRequest = new StringRequest(Request.Method.POST, URLCollection.url + "insertviewersdetails",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        Log.e("Response11", response);
                        try
                        {

                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            if (status.equals("1"))
                            {
                                Log.e("insertstatus>>", "User Inserted");
                            }
                            else
                            {
                                Log.e("insertstatus>>", "NOT Inserted");
                            }
                        }
                        catch (JSONException e)
                        {
                            e.getStackTrace();
                        }
                    }
                },

                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        Log.e("Error.Responce", error.toString());
                    }
                }

        ) {


            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<>();
                params.put("hostId", Live_User_ID);
                params.put("guestId", prefs.getString("usersId",""));
                params.put("status", Status);
                Log.e("para", params.toString());
                return params;
            }

        };

        MyController.getInstance().addToRequestQueue(postRequest);

    }

    /**
     * Sends a join request with usersId set to the host and requestId set to this viewer; a toast
     * confirms success, and the approval arrives through the Firebase request listener.
     */
    public void JsonRequestForJoin() {

        StringRequest postRequest = new StringRequest(Request.Method.POST, URLCollection.insertcalldetails,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        Log.e("Response11", response);
                        try
                        {

                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            if (status.equals("1"))
                            {
                                Log.e("insertstatus>>", "User Inserted");
                                Toast.makeText(AudianceLiveActivity.this, "Request sent", Toast.LENGTH_SHORT).show();
                            }
                            else
                            {
                                Log.e("insertstatus>>", "NOT Inserted");
                            }
                        }
                        catch (JSONException e)
                        {
                            e.getStackTrace();
                        }
                    }
                },

                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        Log.e("Error.Responce", error.toString());
                    }
                }

        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }


            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<>();
                params.put("usersId", Live_User_ID);
                params.put("requestId", prefs.getString("usersId",""));


                Log.e("para", params.toString());
                return params;
            }

        };

        MyController.getInstance().addToRequestQueue(postRequest);

    }

    /**
     * Asks the backend whether the host has blocked this viewer in this room; every response
     * updates blockMsg, and status "1" sets blockUser to false.
     */
    public void jsonCallForCheckBlocked(String blockedStatus)
    {
        StringRequest postRequest = new StringRequest(Request.Method.POST, URLCollection.checkblockuser,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        Log.e("ResponseBolock", response);
                        try
                        {

                            JSONObject jsonObject = new JSONObject(response);
                            // The message is stored even when the viewer is not blocked, so
                            // blockMsg always holds the last server text.
                            blockMsg = jsonObject.getString("message");
                            String status = jsonObject.getString("status");
                            if (status.equals("1"))
                            {
                                blockUser = false;
                            }
                        } catch (JSONException e) {
                            e.getStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        NetworkResponse response = error.networkResponse;
                        if (error instanceof ServerError && response != null) {
                            try {
                                String res = new String(response.data,
                                        HttpHeaderParser.parseCharset(response.headers, "utf-8"));

                                JSONObject obj = new JSONObject(res);
                            } catch (UnsupportedEncodingException e1) {
                                e1.printStackTrace();
                            } catch (JSONException e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                }

        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }


            protected Map<String, String> getParams() {


                Map<String, String> params = new HashMap<String, String>();

                params.put("usersId", userId);
                params.put("blockedUsersId", Live_User_ID);
                params.put("roomId", roomId);
                Log.e(TAG, "getParamsBlock: " + params);
                return params;
            }

        };

        MyController.getInstance().addToRequestQueue(postRequest);
    }



    /**
     * Shares a fixed text through the system send intent for plain text.
     */
    public void shareLink() {
        String whatsAppProfileMessage = "whatsAppProfileMessage";
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, whatsAppProfileMessage);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    /**
     * Watches this viewer's block status in Firebase; each child of the node triggers another
     * block check with the backend.
     */
    public void liveBlobkFirebase()
    {
        viewersList = new ArrayList<>();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference();
        Log.e(TAG, "liveBlobkFirebase: "+userId );
        blockListener = mFirebaseDatabaseReference.child("blockStatus").child(userId).addValueEventListener(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull com.google.firebase.database.DataSnapshot snapshot) {
                        Log.e("SNAPSHOT  :  ", "" + snapshot.getChildren());
                        for (com.google.firebase.database.DataSnapshot data :snapshot.getChildren()) {
                            Log.e("SNAPSHOTaaa1234  :  ", "" + data);
                            // The child's status is kept in statusBlock, which is passed to the
                            // check but not sent in its request.
                            statusBlock=(String) data.child("status").getValue();
                            Log.e(TAG, "onDataChange: "+statusBlock );
                            jsonCallForCheckBlocked(statusBlock);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                    }
                });

    }

    /**
     * Asks the baggage fragment to show its gift after a successful baggage send.
     */
    private void onSomeClick() {
        baggageFragment.showgift();
    }

    /**
     * Path for floating reactions, starting at the anchor's origin and rising.
     */
    class PlaneFloating extends BaseFloatingPathTransition {

        @Override
        public FloatingPath getFloatingPath() {

            int xStart = 0;
            int yStart = 0;

            Path path = new Path();
            path.moveTo(xStart, yStart);

            int xMidH = 100;
            int yMidH = -300;
            int offsetU = -300;

            path.quadTo(xMidH, yMidH, xStart, yMidH + offsetU);
            path.rLineTo(0, -mScreenHeight - 300);

            return FloatingPath.create(path, false);
        }

        @Override
        public void applyFloating(final YumFloating yumFloating) {

            // The animated value runs from the path's start to its end position over 3000 ms, and
            // each update moves the view to that point on the path.
            ValueAnimator translateAnimator = ObjectAnimator.ofFloat(getStartPathPosition(), getEndPathPosition());

            translateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float pathPosition = (float) animation.getAnimatedValue();
                    PathPosition pathState = getFloatingPosition(pathPosition);
                    yumFloating.setTranslationX(pathState.x);
                    yumFloating.setTranslationY(pathState.y);
                }
            });
            translateAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // At the end the view is reset to its origin, made transparent and cleared, so
                    // finished reactions leave nothing on screen.
                    super.onAnimationEnd(animation);
                    yumFloating.setTranslationX(0);
                    yumFloating.setTranslationY(0);
                    yumFloating.setAlpha(0);
                    yumFloating.clear();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                    mFloating.startFloating(floatingElement);
                }
            });

            // The spring scales the reaction from 0 to 1 with bounciness 14 and speed 15, so it
            // pops in while it starts to rise.
            SpringHelper.createWithBouncinessAndSpeed(0f, 1f, 14d, 15d)
                    .reboundListener(new SimpleReboundListener() {
                        @Override
                        public void onReboundUpdate(double currentValue) {
                            yumFloating.setScaleX((float) currentValue);
                            yumFloating.setScaleY((float) currentValue);

                        }
                    })
                    .start(yumFloating);

            translateAnimator.setDuration(3000);
            translateAnimator.start();
        }

    }

   /**
    * Downloads a viewer list from the given URL in the background, collecting avatar URLs and
    * guest ids from the VIP list first and the non-VIP list second, then binds them to the strip
    * on the main thread.
    */
   private class GetWeatherTask1 extends AsyncTask<String, Void, ArrayList<String>> {
        @Override
        protected ArrayList<String> doInBackground(String... params) {

            HttpURLConnection urlConnection = null;
            BufferedInputStream bis;
            try {
                // Both lists are cleared before the download, so a run rebuilds them instead of
                // appending.
                ViewerId.clear();
                Viewerlist.clear();

                URL dataUrl = new URL(params[0]);

                urlConnection = (HttpURLConnection) dataUrl.openConnection();
                bis = new BufferedInputStream(urlConnection.getInputStream());

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(bis));
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                while((line=bufferedReader.readLine())!=null){
                    stringBuilder.append(line);
                }

                // Both arrays must be present in the response, or getJSONArray throws and the
                // lists stay empty.
                JSONObject jsonObject=new JSONObject(stringBuilder.toString());



                JSONArray nonVipUsers = jsonObject.getJSONArray("nonvipusersdetails");
                JSONArray vipUsers = jsonObject.getJSONArray("vipusersdetails");

                try {

                        for (int i = 0; i < vipUsers.length(); i++) {
                            JSONObject profileDetails = vipUsers.getJSONObject(i).getJSONObject("profiledetails");
                            JSONObject viewer = vipUsers.getJSONObject(i);
                            // The shared id and profile fields are overwritten by each entry
                            // parsed here.
                            id = viewer.getString("guestId");
                            profile = profileDetails.getString("profile");

                            Log.e("LivePlayerResponase11",""+id);
                            if (!profile.equals("") || profile.equals("") ) {
                                Viewerlist.add(profile);
                                ViewerId.add(id);
                            }

                        }



                        for (int i = 0; i < nonVipUsers.length(); i++) {

                         JSONObject profileDetails = nonVipUsers.getJSONObject(i).getJSONObject("profiledetails");
                        JSONObject viewer = nonVipUsers.getJSONObject(i);
                         id= viewer.getString("guestId");
                        profile = profileDetails.getString("profile");

                        Log.e("LivePlayerResponase11",""+id);
                        if (!profile.equals("") || profile.equals("") ) {
                            Viewerlist.add(profile);
                            ViewerId.add(id);
                        }

                        }

                } catch (Exception e) {}
                Log.e("LivePlayerResponase",""+jsonObject);


                // The connection is closed only on success; an exception skips this line.
                urlConnection.disconnect();

            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }

            return Viewerlist;
        }

        @Override
        protected void onPostExecute(final ArrayList<String> result) {



            // A reversed horizontal layout, matching the strip built by the Firebase listener.
            layoutManager= new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.HORIZONTAL,true);

            recyclerviewViewer.setLayoutManager(layoutManager);
            recyclerviewViewer.setHasFixedSize(true);
            adapter = new ViewersAdapter(getApplicationContext(),result,ViewerId);
            recyclerviewViewer.setAdapter(adapter);

            recyclerviewViewer.addOnItemTouchListener(new RecyclerItemClickListener(AudianceLiveActivity.this, recyclerviewViewer, new RecyclerItemClickListener.OnItemClickListener()
            {
                @Override
                public void onItemClick(View view, int position)
                {
                    try
                    {
                        Log.d("id size:", "" + ViewerId.size());
                        Log.d("position", "" + position);
                        // The tapped position indexes ViewerId, which was filled in the same order
                        // as the avatar list.
                        String usersId = ViewerId.get(position);
                        editor.putString("host_id1", usersId);
                        editor.commit();
                        BottomSheetViewerFragmentProfile bottomSheetDialog = new BottomSheetViewerFragmentProfile();
                        bottomSheetDialog.show(getSupportFragmentManager(), "TAG");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                @Override public void onLongItemClick(View view, int position) { }
            }));

        }
    }


    /**
     * Holds one chat row's views; the binding code styles the row, the two badge images and the
     * gift image.
     */
    public static class MessageViewHolder1 extends RecyclerView.ViewHolder {
        LinearLayout row;
        TextView messageTextView;
        TextView messengerTextView;
        ImageView giftImageView;
        ImageView starImageView;
        ImageView starImageView1;

        MessageViewHolder1(View v) {
            super(v);
            row = itemView.findViewById(R.id.row);
            messageTextView = itemView.findViewById(R.id.messageTextView);
            messengerTextView = itemView.findViewById(R.id.messengerTextView);
            giftImageView = itemView.findViewById(R.id.giftImageView);
            starImageView = itemView.findViewById(R.id.starImageView);
            starImageView1 = itemView.findViewById(R.id.starImageView1);
        }
    }

}
