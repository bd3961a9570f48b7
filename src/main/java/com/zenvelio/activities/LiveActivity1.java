/*
 * Drives a live-stream screen built on RtcBaseActivity, whose config(), rtcEngine() and video
 * helpers it calls. onCreate binds the views, resets the stored pktype preference, wires the chat
 * button and a swipe gesture, and starts a Handler loop that floats one icon per second up from
 * animationView along the PlaneFloating path. The Firebase Realtime Database methods render chat
 * from <streamName>/userChat and active viewers from InsertBroad_Viewers/<userId>. When a bound
 * chat row is a join message, the sender id that onBindViewHolder left in muserId is posted with
 * Volley; a VIP reply fills vipProfileImage and VIPName, which initializeUI and anim then show as
 * a sliding banner. Several fields are shared scratch state written by one callback and read by
 * the next, so call order matters.
 */
package com.zenvelio.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Path;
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
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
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
import com.zenvelio.livestream1.Classes.MyController;
import com.zenvelio.livestream1.Helper.URLCollection;
import com.zenvelio.livestream1.Fragment.BottomSheetBroadcasterFragmentProfile;
import com.zenvelio.livestream1.Helper.OnSwipeTouchListener;
import com.zenvelio.livestream1.Helper.RecyclerItemClickListener;
import com.zenvelio.livestream1.ModelClass.FriendlyMessage;
import com.zenvelio.livestream1.ModelClass.InsertBroad_Viewers;
import com.zenvelio.livestream1.ModelClass.LiveViewers;
import com.zenvelio.livestream1.ModelClass.User;
import com.zenvelio.livestream1.R;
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

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen activity. Engine, configuration and video-surface helpers come from RtcBaseActivity,
 * since this class does not declare them.
 */
public class LiveActivity1 extends RtcBaseActivity {

    private static final String TAG = LiveActivity.class.getSimpleName();
    /**
     * Grid that holds the local and remote video surfaces. It is bound in initUI and read by
     * startBroadcast and stopBroadcast.
     */
    private VideoGridContainer mVideoGridContainer;
    /**
     * Encoder dimensions that initData picks from Constants.VIDEO_DIMENSIONS using the configured
     * index.
     */
    private VideoEncoderConfiguration.VideoDimensions mVideoDimension;
    private ImageView mMuteVideoBtn;
    private ImageView mMuteAudioBtn;

    ImageView changeCameraButton;
    ImageView gift;
    ImageView ivVIPBullet;
    ImageView ivChat;
    ImageView faceFilter;
    ImageView img_verticalprof,close;
    ImageView img_gift_send;
    LinearLayout ll_share;
    RelativeLayout layoutBroadcastprofile;
    LinearLayout  LinChatInputBar;
    RelativeLayout LinMenuLayout;

    RecyclerView recyclerviewViewer;

    int cnt=0;
    boolean flagbullet=false;
    boolean flagvip=false;
    boolean flagLimit=false;

    TextView liveUserName, userViewCountTxt, tvTotalBeans;

    /*-----------------VIP ANIMATION----------------------------*/

    ImageView imageView;
    /**
     * Half the display width in pixels, set by initializeUI. It is the far end of the VIP banner's
     * slide; a 1080 px wide screen gives 540.
     */
    private float halfW;
    TextView tvVIPComing;
    LinearLayout linVIP;
    private float dX, dY;
    /*-----------------ANIMATION----------------------------*/

    private FloatingElement floatingElement;
    /**
     * Floating engine created in onCreate. mStatusChecker and PlaneFloating's repeat handler both
     * start elements on it.
     */
    private Floating mFloating;
    private TextView starTxt;


    /*-----------------ANIMATION----------------------------*/

    private RecyclerView                                          mMessageRecyclerView;
    /**
     * mLinearLayoutManager lays out the vertical chat list. mLinearLayoutManagerv is the
     * horizontal, reversed layout for viewer avatars.
     */
    private LinearLayoutManager mLinearLayoutManager,mLinearLayoutManagerv;
    private EditText                                              mMessageEditText;
    private FirebaseRecyclerAdapter<FriendlyMessage,
            LiveActivity.MessageViewHolder> mFirebaseAdapter;
    private FirebaseRecyclerAdapter<LiveViewers,
            LiveActivity.MessageViewHolderViewers> mFirebaseAdapterViewers;


    private ImageView
            mSendButton;
    FriendlyMessage friendlyMessage;
    private DatabaseReference mFirebaseDatabaseReference;

    // Bottom Sheet
    private RelativeLayout profileDetailsLayout;

    private TextView mStreamLiveStatus;

    TextView                 roomIdView;

    String mEmail,starCount;

    String userId, totalbeans;

    LiveViewersAdapter viewersAdapter;


    /**
     * profile holds the profile image URL of the chat row most recently bound. It is overwritten
     * on every onBindViewHolder call.
     */
    String profile = "", roomId = "", streamName = "", id, tagName;

    String userProfile,fbnm,ddLiveId,ddLiveID,googleNm,statusBlk, username, gender;
    String mUserName;
    /**
     * Ids of the active viewers, appended in the same order as viewersList. A clicked avatar
     * position therefore indexes the matching id.
     */
    private ArrayList<String> viewerIds;
    String auth_token;
    private View animationView;

    /**
     * mainHandler is created in onCreate. mHandler is the one that schedules mStatusChecker.
     */
    private Handler mainHandler;

    private AnimatorSet animatorSet;
    private ObjectAnimator lftToRgt;
    private ObjectAnimator rgtToLft;

    /**
     * Extra height added to the last, straight leg of the floating path. With value h, that leg
     * rises h + 300 pixels.
     */
    private int mScreenHeight;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Name of the private preferences file. It holds ddliveid, usersId, pktype, gest_id and
     * fromAudiance.
     */
    private String MY_PREFS_NAME = "Mypreference";
    /**
     * Delay between consecutive floating icons, used when mStatusChecker re-posts itself.
     */
    private int mInterval = 1000; // 1 second
    private Handler mHandler;
    private Boolean exit = false,flagLivEntry=false;
    /**
     * Bullet flag of the last bound chat message. Only "1" enables the VIP capsule styling;
     * liveChat resets it to null.
     */
    String bullet="0";
    String vipType;
    String VIPName;
    String vipProfileImage;
    String vipPackageStatus;
    /**
     * Sender id of the last bound chat row. JsonGetLeveuserDetails copies it when it is called.
     */
    String muserId;
    String usersId;
    String usersName;
    String conference = "";

    private ArrayList<InsertBroad_Viewers> viewersList;
    int numberofVIPBullets;

    LinearLayoutCompat hidden_panelMainLayout;
    /**
     * Default pk type written to preferences under "pktype" every time onCreate runs.
     */
    String strPktype="Normal";
    private ImageView ivPktypeSelect;
    private  View  hiddenPanel;

    /**
     * Icons the floating loop cycles through in order, one per tick.
     */
    int[] imageArray = {
            R.drawable.heart_animated,
            R.drawable.music,
            R.drawable.star_animated,
            R.drawable.thumb,
    };

    /**
     * Self-rescheduling task: each run floats one icon, then posts itself again mInterval ms later
     * on mHandler. The loop continues until removeCallbacks is called, which happens in
     * startRepeatingTask and onDestroy.
     */
    Runnable mStatusChecker = new Runnable() {
        // Index of the next image to float, kept across runs
        int i = 0;

        @Override
        public void run() {
            try {
                Toast.makeText(LiveActivity1.this, "in meth2", Toast.LENGTH_SHORT).show();

                ImageView img = new ImageView(LiveActivity1.this);
                // 20 x 20 pixel icon inside a LinearLayout params object.
                img.setLayoutParams(new LinearLayout.LayoutParams(20, 20));
                img.setImageResource(R.drawable.heart_animated);

                // Picks the icon for this tick by the persistent index i.
                img.setImageResource(imageArray[i]);

                // Wraps the index after the last entry. With four images, i runs 0, 1, 2, 3, then
                // 4 exceeds 3 and resets to 0.
                i++;
                if (i > imageArray.length - 1)
                {
                    i = 0;
                }

                // The floating icon starts at animationView and moves along PlaneFloating's path.
                // floatingElement is kept in a field so a repeat can restart the same element.
                floatingElement = new FloatingBuilder()
                        .anchorView(animationView)
                        .targetView(img)
                        .floatingTransition(new LiveActivity1.PlaneFloating())
                        .build();
                mFloating.startFloating(floatingElement);
            } finally {
                // Posting from finally keeps the loop going even when building or starting the
                // float throws.
                mHandler.postDelayed(mStatusChecker, mInterval);
            }
        }

    };





    /**
     * Order matters here. The layout must be set before any findViewById. mHandler, mFloating and
     * animationView must exist before startRepeatingTask runs the task. mapCantrol must run before
     * onClicksEvent and the swipe listener, which dereference the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live1);
        animationView = findViewById(R.id.animationView1);
        mainHandler = new Handler();
        mFloating = new Floating(this);
        mHandler = new Handler();
        // Runs the first float immediately and schedules the next one.
        startRepeatingTask();




        /*------------------------------------------------- Live Users ---------------------------------------------*/
        if (getIntent() != null) {
            // Both extras are null when the launching intent did not supply them.
            tagName = getIntent().getStringExtra("tagName");
            conference = getIntent().getStringExtra("conference");
            Log.e("tagname12", "conference>>" + conference);
        }

        sharedPreferences = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();

        // Both values default to "" when absent. userId becomes the key of the viewer list path in
        // LiveViewerListFirebase.
        ddLiveID=sharedPreferences.getString("ddliveid", "");
        userId=sharedPreferences.getString("usersId", "");
        // Channel name from the inherited configuration serves as the room id.
        // fireBaseChatInstance copies it into streamName, the chat path root.
        roomId = config().getChannelName();
        // Stores "Normal" as pktype, replacing any previous value each time the screen is created.
        editor.putString("pktype", strPktype);
        editor.apply();
        editor.commit();

        mapCantrol();

        onClicksEvent();


        // Only a left swipe acts. It restarts the floating loop, and startRepeatingTask first
        // removes pending posts, so a swipe does not start a second parallel loop.
        hidden_panelMainLayout.setOnTouchListener(new OnSwipeTouchListener (LiveActivity1.this) {
            public void onSwipeTop() {

            }
            public void onSwipeRight() {

            }
            public void onSwipeLeft() {
                startRepeatingTask();
            }
            public void onSwipeBottom()
            {

            }

        });



    }

    /**
     * Looks up every view the rest of the activity dereferences. The menu bar field is bound to
     * the LinGiftLayout id, and the chat button handler hides it.
     */
    public void mapCantrol()
    {
        liveUserName = findViewById(R.id.liveUserName);
        userViewCountTxt = findViewById(R.id.userViewCountTxt);
        ivChat = findViewById(R.id.ivChat);
        LinChatInputBar = findViewById(R.id.LinChatInputBar);
        LinMenuLayout = findViewById(R.id.LinGiftLayout);
        mMessageEditText = findViewById(R.id.messageEditText);
        mMessageRecyclerView = findViewById(R.id.messageRecyclerView);
        mLinearLayoutManager = new LinearLayoutManager(getApplicationContext());
        // reverseLayout is true, so the first viewer is laid out at the far end of the horizontal
        // row.
        mLinearLayoutManagerv = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, true);
        layoutBroadcastprofile = findViewById(R.id.layoutBroadcastprofile);
        recyclerviewViewer = findViewById(R.id.recyclerviewViewer);
        img_verticalprof =  findViewById(R.id.img_verticalprof);
        hidden_panelMainLayout = findViewById(R.id.hidden_panelMainLayout);

        gift=findViewById(R.id.gift);
        ivVIPBullet=findViewById(R.id.ivVIPBullet);
        changeCameraButton=findViewById(R.id.changeCameraButton);
        liveUserName = findViewById(R.id.liveUserName);
        userViewCountTxt = findViewById(R.id.userViewCountTxt);
        tvTotalBeans=findViewById(R.id.tvTotalBeans);
        imageView = findViewById(R.id.img_android);
        tvVIPComing=findViewById(R.id.tvVIPComing);
        linVIP=findViewById(R.id.linVIP);
        starTxt = findViewById(R.id.starTxt);
        mSendButton = findViewById(R.id.sendButton);

    }

    /**
     * Reads the client role from the "key_client_role" extra, defaulting to audience. It activates
     * both mute buttons only for a broadcaster and passes the role to the engine. A broadcaster
     * then goes through startBroadcast, which needs mVideoGridContainer and mMuteAudioBtn bound
     * just above.
     */
    private void initUI() {
        Intent intent = getIntent();
        int role = intent.getIntExtra("key_client_role", IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE);
        boolean isBroadcaster = role == IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER;

        mMuteVideoBtn = findViewById(R.id.live_btn_mute_video);
        mMuteVideoBtn.setActivated(isBroadcaster);

        mMuteAudioBtn = findViewById(R.id.live_btn_mute_audio);
        mMuteAudioBtn.setActivated(isBroadcaster);

        mVideoGridContainer = findViewById(R.id.live_video_grid_layout);
        mVideoGridContainer.setStatsManager(statsManager());

        rtcEngine().setClientRole(role);

        if (isBroadcaster) {
            startBroadcast();
        }
    }

    private void initData() {
        // The configured index must lie inside Constants.VIDEO_DIMENSIONS, or the array access
        // throws.
        mVideoDimension = Constants.VIDEO_DIMENSIONS[
                config().getVideoDimenIndex()];
    }

    /**
     * Switches the engine to broadcaster and prepares the local video surface for uid 0. It adds
     * that surface to the grid as the local view and marks the audio button active.
     */
    private void startBroadcast() {
        rtcEngine().setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER);
        SurfaceView surface = prepareRtcVideo(0, true);
        mVideoGridContainer.addUserVideoSurface(0, surface, true);
        mMuteAudioBtn.setActivated(true);
    }

    /**
     * Reverses startBroadcast: back to audience role, the local uid 0 surface removed from engine
     * and grid, and the audio button deactivated.
     */
    private void stopBroadcast() {
        rtcEngine().setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE);
        removeRtcVideo(0, true);
        mVideoGridContainer.removeUserVideo(0, true);
        mMuteAudioBtn.setActivated(false);
    }

    /**
     * Only the chat button is wired. It swaps the menu bar for the input bar, focuses the text
     * field and opens the soft keyboard.
     */
    public void onClicksEvent() {

        ivChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinChatInputBar.setVisibility(View.VISIBLE);
                LinMenuLayout.setVisibility(View.GONE);

                mMessageEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // toggleSoftInput with SHOW_FORCED shows the keyboard even when the system
                    // would not show it on its own.
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
            }
        });
    }


    /**
     * Clears any pending post before running the task directly on the calling thread. The run
     * re-posts itself, so exactly one scheduled chain remains afterwards.
     */
    void startRepeatingTask() {
        Toast.makeText(this, "in meth1", Toast.LENGTH_SHORT).show();
        mHandler.removeCallbacks(mStatusChecker);
        mStatusChecker.run();
    }


    /**
     * Reads users/<first 10 chars of the signed-in uid> once, then pushes the live-chat warning
     * under <roomId>/userChat. It requires a signed-in user whose uid has at least 10 characters;
     * otherwise the getUid or substring call throws.
     */
    private void fireBaseChatInstance(String strmNm) {
        FirebaseUser mFirebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference();

        username = mFirebaseUser.getUid().substring(0, 10);
        streamName = roomId;
        Log.e("usernm", username + "    stramnm" +streamName);

        mFirebaseDatabaseReference.child("users").child(username).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // A missing user record makes user null. The NullPointerException is swallowed, so
                // the warning is still pushed with whatever mUserName already holds.
                try {
                    User user = snapshot.getValue(User.class);
                    mEmail = user.email;
                    mUserName = user.username;
                } catch (NullPointerException e) {
                }
                // Detaching inside the callback makes this a one-shot read, so later profile edits
                // do not push the warning again.
                mFirebaseDatabaseReference.child("users").child(username).removeEventListener(this);
                // Rows are later recognised as the warning by comparing their text with this same
                // string resource, which hides the sender name and icon.
                friendlyMessage = new FriendlyMessage(getResources()
                        .getString(R.string.live_chat_warning), mUserName, "","fbfvbgfvf","","","","","");
                mFirebaseDatabaseReference.child(streamName).child("userChat")
                        .push().setValue(friendlyMessage);
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }

        });
    }

    @Override
    public void onStart(){
        super.onStart();
        // Null checks cover the case where the adapters have not been built yet, since liveChat
        // creates the chat adapter only when it is called.
        if (mFirebaseAdapter != null){
            mFirebaseAdapter.startListening();
        }
        if (mFirebaseAdapterViewers != null){
            mFirebaseAdapterViewers.startListening();
        }
    }
    @Override
    public void onStop(){
        super.onStop();
        if (mFirebaseAdapter != null){
            mFirebaseAdapter.stopListening();
        }
        if(mFirebaseAdapterViewers != null){
            mFirebaseAdapterViewers.stopListening();
        }
    }
    @Override
    protected void onDestroy() {
        // Stops the floating loop so mStatusChecker does not keep posting after the activity is
        // destroyed.
        mHandler.removeCallbacks(mStatusChecker);
        super.onDestroy();
    }
    /**
     * Subscribes permanently to InsertBroad_Viewers/<userId>. Every change rebuilds viewersList
     * and viewerIds from scratch, keeps only children whose isActive is "1", updates the viewer
     * count and installs a fresh adapter. Each call also adds another click listener to the avatar
     * list.
     */
    public void LiveViewerListFirebase() {
        viewersList = new ArrayList<>();
        viewersList.clear();

        FirebaseUser mFirebaseUser = FirebaseAuth.getInstance().getCurrentUser();

        mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference();
        mFirebaseDatabaseReference
                .child("InsertBroad_Viewers").child(userId)
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        viewersList = new ArrayList<>();
                        viewerIds = new ArrayList<>();
                        Log.e("SNAPSHOT  :  ", snapshot.getChildren() + "");
                        for (DataSnapshot ds : snapshot.getChildren()) {
                            Log.e("SNAPSHOTData>>>>>>","" +ds );
                            InsertBroad_Viewers viewer;
                            String activeStream = String.valueOf(ds.getValue());
                            String userProfile = null;
                            String viewerId = "";
                            String isActive = "";
                            // A missing child yields a null value rather than an exception. A null
                            // isActive then throws at the equals check below, and that catch skips
                            // the entry.
                            try {
                                userProfile = (String) ds.child("profileImg").getValue();
                                viewerId = (String) ds.child("viewersId").getValue();
                                isActive = (String) ds.child("isActive").getValue();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                            viewer = new InsertBroad_Viewers(userProfile, viewerId,isActive);
                            try {
                                // For children a with isActive "1" and b with "0", viewerIds
                                // becomes [a] and the count text shows "1". For b, only the old
                                // adapter is refreshed.
                                if(isActive.equals("1")){
                                    viewerIds.add(viewerId);
                                    viewersList.add(viewer);
                                    Log.e("ProfileImg>>>", userProfile + "siz>>" + viewersList.size());
                                    userViewCountTxt.setText(String.valueOf(viewerIds.size()));
                                }else {
                                    Log.e("SNAPSHOTData>>>>>>e","in elseee");
                                    if (viewersAdapter !=  null){
                                        viewersAdapter.notifyDataSetChanged();
                                    }
                                }

                            } catch (NullPointerException e) {

                            }
                        }
                        recyclerviewViewer.setLayoutManager(mLinearLayoutManagerv);
                        recyclerviewViewer.setHasFixedSize(true);
                        // A new adapter over the freshly built list replaces the old one on each
                        // snapshot.
                        viewersAdapter = new LiveViewersAdapter(getApplicationContext(), viewersList);
                        recyclerviewViewer.setAdapter(viewersAdapter);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });
        // Maps the tapped position to viewerIds, which lines up with the adapter list because both
        // are appended together. It stores the id as gest_id with fromAudiance false, then shows
        // the profile bottom sheet. A tap before the first snapshot fails on the list access and
        // is only logged.
        recyclerviewViewer.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), recyclerviewViewer ,new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                try {
                    String id = viewerIds.get(position);
                    Log.e("iddddddd", id);
                    editor.putString("gest_id", id);
                    editor.putBoolean("fromAudiance", false);
                    editor.commit();
                    BottomSheetBroadcasterFragmentProfile bottomSheet = new BottomSheetBroadcasterFragmentProfile();
                    bottomSheet.show(getSupportFragmentManager(), "TAG");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override public void onLongItemClick(View view, int position) {

            }
        }));
    }
    /**
     * Binds the chat list to <streamName>/userChat through a FirebaseRecyclerAdapter. It also
     * keeps the list scrolled to new messages and enables the send button only for non-blank
     * input. streamName starts as "" and is set to roomId by fireBaseChatInstance.
     */
    private void liveChat(){
        bullet=null;

        FirebaseUser mFirebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference();
        Log.d("roomId2" ,streamName);
        DatabaseReference messagesRef = mFirebaseDatabaseReference.child(streamName).child("userChat");

        FirebaseRecyclerOptions options = new FirebaseRecyclerOptions.Builder<FriendlyMessage>()
                .setQuery(messagesRef, FriendlyMessage.class)
                .build();
        Log.e("qqqqqqqqqqqqq", "afterquery");
        mFirebaseAdapter = new FirebaseRecyclerAdapter<FriendlyMessage, LiveActivity.MessageViewHolder>(options) {

            @Override
            protected void onBindViewHolder(@NonNull LiveActivity.MessageViewHolder holder, int position, FriendlyMessage friendlyMessage) {

                // These shared fields change with each bound row. muserId is read by
                // JsonGetLeveuserDetails when this row is a join message.
                bullet = friendlyMessage.getBullet();
                vipType = friendlyMessage.getviptype();
                profile = friendlyMessage.getProfile();
                muserId = friendlyMessage.getuserId();
                // Resets styling first because holders are recycled; without this, a VIP or gift
                // row's look would leak into the next row shown in that holder.
                holder.row.setBackgroundResource(0);
                holder.starImageView.setVisibility(View.VISIBLE);
                holder.starImageView1.setVisibility(View.GONE);
                holder.messengerTextView.setVisibility(View.VISIBLE);
                holder.messageTextView.setTextColor(getResources().getColor(R.color.colorWhite));
                holder.messengerTextView.setTextColor(getResources().getColor(R.color.colorWhite));
                // Only bullet "1" with vipType "1" to "4" gets the capsule background, a 55 x 50
                // px avatar and the sender's profile image. An empty profile falls back to the
                // logo, and a null profile throws.
                if (bullet !=  null && bullet.equals("1") ){
                    if(vipType != null){
                        if (vipType.equals("1")){
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(55,50);
                            holder.starImageView1.setLayoutParams(layoutParams);
                            holder.messageTextView.setTextColor(getResources().getColor(R.color.colorWhite));
                            holder.messengerTextView.setTextColor(getResources().getColor(R.color.colorWhite));
                            holder.starImageView.setVisibility(View.GONE);
                            holder.starImageView1.setVisibility(View.VISIBLE);
                            holder.row.setBackgroundResource(R.drawable.capsule_vipcount_bullet);
                            if (!profile.equals("")) {
                                Picasso.with(getApplicationContext()).load(profile).into(holder.starImageView1);
                            } else {
                                Picasso.with(getApplicationContext()).load(R.drawable.logo).into(holder.starImageView1);
                            }
                        }
                        if (vipType.equals("2")){
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(55,50);
                            holder.starImageView1.setLayoutParams(layoutParams);
                            holder.messageTextView.setTextColor(getResources().getColor(R.color.colorWhite));
                            holder.messengerTextView.setTextColor(getResources().getColor(R.color.colorWhite));
                            holder.starImageView.setVisibility(View.GONE);
                            holder.starImageView1.setVisibility(View.VISIBLE);
                            holder.row.setBackgroundResource(R.drawable.capsule_vipviscount_bullet);
                            if (!profile.equals("")) {
                                Picasso.with(getApplicationContext()).load(profile).into(holder.starImageView1);
                            } else {
                                Picasso.with(getApplicationContext()).load(R.drawable.logo).into(holder.starImageView1);
                            }
                        }
                        if (vipType.equals("3")){
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(55,50);
                            holder.starImageView1.setLayoutParams(layoutParams);
                            holder.messageTextView.setTextColor(getResources().getColor(R.color.colorWhite));
                            holder.messengerTextView.setTextColor(getResources().getColor(R.color.colorWhite));
                            holder.starImageView.setVisibility(View.GONE);
                            holder.starImageView1.setVisibility(View.VISIBLE);
                            holder.row.setBackgroundResource(R.drawable.capsule_vipknight_bullet);
                            if (!profile.equals("")) {
                                Picasso.with(getApplicationContext()).load(profile).into(holder.starImageView1);
                            } else {
                                Picasso.with(getApplicationContext()).load(R.drawable.logo).into(holder.starImageView1);
                            }
                        }
                        if (vipType.equals("4")){
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(55,50);
                            holder.starImageView1.setLayoutParams(layoutParams);
                            holder.messageTextView.setTextColor(getResources().getColor(R.color.colorWhite));
                            holder.messengerTextView.setTextColor(getResources().getColor(R.color.colorWhite));
                            holder.starImageView.setVisibility(View.GONE);
                            holder.starImageView1.setVisibility(View.VISIBLE);
                            holder.row.setBackgroundResource(R.drawable.capsule_vipswordsman);
                            if (!profile.equals("")) {
                                Picasso.with(getApplicationContext()).load(profile).into(holder.starImageView1);
                            } else {
                                Picasso.with(getApplicationContext()).load(R.drawable.logo).into(holder.starImageView1);
                            }
                        }

                    }
                }

                holder.giftImageView.setVisibility(View.GONE);
                // The star's background is recoloured through whichever drawable API matches its
                // runtime type. Other drawable types keep their colour.
                Drawable drawableBg = holder.starImageView.getBackground();
                if (drawableBg instanceof ShapeDrawable) {
                    ((ShapeDrawable)drawableBg).getPaint().setColor(ContextCompat.getColor(getApplicationContext(),R.color.dark_sky_blue));
                } else if (drawableBg instanceof GradientDrawable) {
                    ((GradientDrawable)drawableBg).setColor(ContextCompat.getColor(getApplicationContext(),R.color.dark_sky_blue));
                } else if (drawableBg instanceof ColorDrawable) {
                    ((ColorDrawable)drawableBg).setColor(ContextCompat.getColor(getApplicationContext(),R.color.dark_sky_blue));
                }

                String nameUser = friendlyMessage.getUsername();
                holder.messageTextView.setText(friendlyMessage.getText());
                holder.messengerTextView.setText(nameUser + " : ");
                // The system warning row shows only its text, with no background, icon or sender
                // name.
                if (friendlyMessage.getText().equals(getResources().getString(R.string.live_chat_warning))){
                    holder.row.setBackgroundResource(0);
                    holder.starImageView.setVisibility(View.GONE);
                    holder.messengerTextView.setVisibility(View.GONE);
                }
                // Join rows turn cyan and request the sender's details. This runs on every bind,
                // so rebinding the same row on scroll sends the request again.
                if (friendlyMessage.getText().equals(getResources().getString(R.string.joinLive))){
                    holder.messageTextView.setTextColor(getResources().getColor(R.color.cyan));
                    JsonGetLeveuserDetails();
                }
                if(friendlyMessage.getText().equals(getResources().getString(R.string.follow))){
                    holder.row.setBackgroundResource(0);
                    holder.starImageView.setVisibility(View.GONE);
                    holder.messageTextView.setTextColor(getResources().getColor(R.color.yellow));
                }
                // Rows with a gift image turn the star orange and the text yellow, and load the
                // gift picture. getImageUrl must not return null here.
                if (!friendlyMessage.getImageUrl().isEmpty()) {
                    if (drawableBg instanceof ShapeDrawable) {
                        ((ShapeDrawable)drawableBg).getPaint().setColor(ContextCompat.getColor(getApplicationContext(),R.color.orangeShade));
                    } else if (drawableBg instanceof GradientDrawable) {
                        ((GradientDrawable)drawableBg).setColor(ContextCompat.getColor(getApplicationContext(),R.color.orangeShade));
                    } else if (drawableBg instanceof ColorDrawable) {
                        ((ColorDrawable)drawableBg).setColor(ContextCompat.getColor(getApplicationContext(),R.color.orangeShade));
                    }
                    holder.messageTextView.setTextColor(getResources().getColor(R.color.yellow));
                    holder.giftImageView.setVisibility(View.VISIBLE);
                    Picasso.with(getApplicationContext()).load(friendlyMessage.getImageUrl())
                            .into(holder.giftImageView);
                }
            }
            @Override
            public LiveActivity.MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());

                return new LiveActivity.MessageViewHolder(inflater.inflate(R.layout.item_message, parent, false));
            }
        };

        // Scroll down when a new message arrives

        mFirebaseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                // Scroll example: with 9 rows the last fully visible row at 8, a new row at 9
                // gives a count of 10. 9 >= 9 and 8 == 9 - 1, so the list scrolls to 9. If the
                // user had scrolled up, the check fails.
                final int friendlyMessageCount = mFirebaseAdapter.getItemCount();
                final int lastVisiblePosition =
                        mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
                // If the recycler view is initially being loaded or the
                // user is at the bottom of the list, scroll to the bottom
                // of the list to show the newly added message.
                if (lastVisiblePosition == -1 ||
                        (positionStart >= (friendlyMessageCount - 1) &&
                                lastVisiblePosition == (positionStart - 1))) {
                    mMessageRecyclerView.scrollToPosition(positionStart);
                }
                // Independently of the check above, each insertion also adds a one-shot layout
                // listener. After the next layout it scrolls to the last row and removes itself.
                mMessageRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v,
                                               int left,
                                               int top,
                                               int right,
                                               int bottom,
                                               int oldLeft,
                                               int oldTop,
                                               int oldRight,
                                               int oldBottom) {
                        mMessageRecyclerView.
                                scrollToPosition(friendlyMessageCount - 1);
                        v.removeOnLayoutChangeListener(this);
                    }
                });
            }
        });

        mMessageRecyclerView.setLayoutManager(mLinearLayoutManager);
        mMessageRecyclerView.setAdapter(mFirebaseAdapter);

        // Enable the send button only when the input field has text.
        mMessageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The button is enabled only when the trimmed text is non-empty, so
                // whitespace-only input keeps it disabled. Both branches apply the same cyan tint.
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

    public void onClick(View view) {

    }


    /**
     * Copies muserId into a final local when called, so later bindings that overwrite the field do
     * not change the id sent. It POSTs usersId as a form to URLCollection.viewersdetails. When the
     * reply's message is "1" and the user has an active VIP package with an image, it shows the
     * VIP banner.
     */
    public void JsonGetLeveuserDetails() {
        final String viewerId = muserId;
        StringRequest usersdetailsDetails = new StringRequest(Request.Method.POST, URLCollection.viewersdetails, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Response", response);
                try {
                    JSONObject jsonObj = new JSONObject(response);

                    String resulttxt = jsonObj.getString("message");
                    if (resulttxt.equals("1")) { // Means Every thing is right
                        // These fields feed anim: vipProfileImage is its image source and VIPName
                        // its banner text.
                        JSONObject details = jsonObj.getJSONObject("details");
                        Log.d("jsonObject1", details + "");
                        usersId = details.getString("usersId");
                        vipPackageStatus = details.getString("vipPackageStatus");
                        vipProfileImage = details.getString("vipProfileImage");
                        VIPName = details.getString("usersName");
                        userProfile = details.getString("profile");

                        if (vipPackageStatus.equals("ON") && !vipProfileImage.equals("")){
                            initializeUI();
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "Not connected to Service!.", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Log.d("exce", e.toString());
                    e.getStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                //This code is executed if there is an error.
                NetworkResponse response = volleyError.networkResponse;
                // Only server errors that carry a body are decoded, using the charset from the
                // response headers with utf-8 as fallback. Decoding and JSON failures are only
                // printed.
                if (volleyError instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                        // Now you can use any deserializer to make sense of data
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
                params.put("usersId", viewerId);
                Log.e("para12", params.toString());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");

                return headers;
            }
        };
        // Volley delivers both listeners on the main thread, so the response handler can start
        // view animations directly.
        MyController.getInstance().addToRequestQueue(usersdetailsDetails);
    }


    /**
     * Must run before anim, which reads halfW and animatorSet. Tapping the banner image replays
     * the animation.
     */
    void initializeUI() {

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Uses the display's width in pixels, for example 1080 / 2 = 540.
        halfW = size.x / 2f;
        animatorSet = new AnimatorSet();

        anim();

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anim();
            }
        });

    }

    /**
     * Shows the banner with the VIP image and "<name> is Coming". It slides right by halfW over
     * 700 ms, then back over 700 ms. Five seconds after start, it slides off toward the right edge
     * and is set to GONE.
     */
    void anim() {
        linVIP.setVisibility(View.VISIBLE);
        String url = vipProfileImage;
        Glide.with(this).load(vipProfileImage).into(imageView);
        Glide.with(this).load(url).into(imageView);
        tvVIPComing.setText(VIPName+" is Coming");
        lftToRgt = ObjectAnimator.ofFloat(linVIP, "translationX", 0, halfW).setDuration(700);
        rgtToLft = ObjectAnimator.ofFloat(linVIP, "translationX", halfW, 0).setDuration(700);
        animatorSet.play(lftToRgt).before(rgtToLft);
        animatorSet.start();
        // Interval equals duration, so only onFinish does work, once, 5 seconds after start.
        new CountDownTimer(5000, 5000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                int curWidth = getWindowManager().getDefaultDisplay().getWidth();
                // Moves from the current spot to 50 px short of the screen width, for example 1030
                // on a 1080 px display.
                TranslateAnimation animation = new TranslateAnimation(0.0f, curWidth-50, 0.0f, 0.0f);

                animation.setDuration(1000);  // animation duration
                animation.setRepeatCount(0);  // animation repeat count
                animation.setRepeatMode(Animation.RESTART);   // restart mode

                linVIP.startAnimation(animation);  // start animation
                linVIP.setVisibility(View.GONE);

            }
        }.start();
    }

    /**
     * Caches the row views of item_message: the background row, message and sender texts, gift
     * image, and the two star icons that the VIP styling swaps between.
     */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        LinearLayout row;
        TextView messageTextView;
        TextView messengerTextView;
        ImageView giftImageView;

        ImageView starImageView,starImageView1;

        MessageViewHolder(View v) {
            super(v);
            row = itemView.findViewById(R.id.row);
            messageTextView = itemView.findViewById(R.id.messageTextView);
            messengerTextView = itemView.findViewById(R.id.messengerTextView);
            giftImageView = itemView.findViewById(R.id.giftImageView);
            starImageView = itemView.findViewById(R.id.starImageView);
            starImageView1 = itemView.findViewById(R.id.starImageView1);
        }
    }


    /**
     * Path for floating icons: a quadratic curve that leans right, peaking at x = 50 halfway up
     * and rising 600 px, followed by a straight climb. The animator maps progress along this path
     * to translation.
     */
    class PlaneFloating extends BaseFloatingPathTransition {

        @Override
        public FloatingPath getFloatingPath() {
            Path path = new Path();
            path.moveTo(0, 0);
            path.quadTo(100, -300, 0, -600);
            // Relative line from the curve's end; with mScreenHeight 1920 the icon ends at y =
            // -600 - 2220 = -2820.
            path.rLineTo(0, -mScreenHeight - 300);
            return FloatingPath.create(path, false);
        }

        @Override
        public void applyFloating(final YumFloating yumFloating) {
            // Animates from the start to the end path position. Each update converts the current
            // value to a point on the path and moves the icon there.
            ValueAnimator valueAnimator = ObjectAnimator.ofFloat(
                    getStartPathPosition(), getEndPathPosition());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float progress = (Float) animation.getAnimatedValue();
                    PathPosition floatingPosition = getFloatingPosition(progress);
                    yumFloating.setTranslationX(floatingPosition.x);
                    yumFloating.setTranslationY(floatingPosition.y);
                }
            });

            // On end, the icon is returned to its origin, made transparent and cleared. On repeat,
            // the same floatingElement is floated again through mFloating.
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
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

            // A spring drives the icon's scale in both axes, so it pops in with a bounce while it
            // rises.
            SpringHelper.createWithBouncinessAndSpeed(0, 1, 14, 15)
                    .reboundListener(new SimpleReboundListener() {
                @Override
                public void onReboundUpdate(double value) {
                    yumFloating.setScaleX((float) value);
                    yumFloating.setScaleY((float) value);
                }
            }).start(yumFloating);

            // The whole path takes 3 seconds; the handler still launches a new icon every
            // mInterval, so several icons are in flight at once.
            valueAnimator.setDuration(3 * 1000);
            valueAnimator.start();
        }
    }
}
