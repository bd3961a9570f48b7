/*
 * Shows this week's global beans ranking. onCreateView reads the saved auth token and user id from
 * the "Mypreference" preferences, creates fourteen empty lists and calls showList, which POSTs to
 * the ranking endpoint through the shared Volley queue. The response's weekdetailsbeansgotglobal
 * array is split by position: the first three entries go into the R-prefixed lists shown in a
 * horizontal row, and the rest go into the plain lists shown in a vertical list, with one adapter
 * per RecyclerView. getUpdatedBeans separately fetches the user's beansReceived figure and
 * compares it with the first value it saw to fill the updatedbeans text.
 */
package com.zenvelio.livestream1.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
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
import com.zenvelio.livestream1.Adapter.GlobalBeansGotAdapter;
import com.zenvelio.livestream1.Adapter.RankingHourslyBeansGotAdapter;
import com.zenvelio.livestream1.Classes.MyController;
import com.zenvelio.livestream1.Helper.URLCollection;
import com.zenvelio.livestream1.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GlobalBeansGotthisweekFragment extends Fragment {
    View view;
    /**
     * Scratch fields for the entry being parsed in showList; each loop pass overwrites them and
     * only that pass reads them.
     */
    String profile, livestatus, followstatus, ddLiveId;

    /**
     * Seven parallel lists for the top three ranks. Index k in every list describes the same user,
     * so they are appended together and passed to the adapter in the same order: usersId, beans,
     * userName, profile, livestatus, ddLiveId, followstatus.
     */
    private ArrayList<String> Rlistfollowstatus;
    private ArrayList<String> RlistddLiveId;
    private ArrayList<String> Rlistlivestatus;
    private ArrayList<String> Rlistprofile;
    private ArrayList<String> RlistuserName;
    private ArrayList<String> RlistusersId;
    private ArrayList<String> Rlistbeans;

    TextView updatedbeans, tvBeans1, tvBeans2, tvBeans3, tvProfile1, tvProfile2, tvProfile3;
    LinearLayout lytTop1w, lytTop2w, lytTop3w;
    ImageView ivProfiletop1, ivProfiletop2, ivProfiletop3;
    RecyclerView rvWeaklyBeansList, rvRanklist;
    /**
     * Parallel lists for rank four onward, kept in step the same way and handed to the vertical
     * list's adapter.
     */
    private ArrayList<String> listfollowstatus;
    private ArrayList<String> listddLiveId;
    private ArrayList<String> listbeans;
    private ArrayList<String> listlivestatus;
    private ArrayList<String> listuserName;
    private ArrayList<String> listprofile;
    private ArrayList<String> listusersId;
    String auth_token;


   /**
    * Shared by both RecyclerViews during setup. Each setLayoutManager call keeps its own manager,
    * so reassigning the field for the second view leaves the first one unaffected.
    */
   RecyclerView.LayoutManager layoutManager;
   RankingHourslyBeansGotAdapter adapter;
   GlobalBeansGotAdapter adapter1;

    SharedPreferences sharedPreferences;

    /**
     * usersId, beans and userName are scratch values written by both response handlers.
     * previousBeans is the baseline set by the first successful getUpdatedBeans response, and
     * userId is the id that showList sends.
     */
    String usersId, beans, userName, previousBeans, userId;
    private ProgressDialog mProgressDialog;
    /**
     * Preferences file holding auth_token and usersId; onCreateView reads it, and getUpdatedBeans
     * reads it again.
     */
    private String MY_PREFS_NAME = "Mypreference";
    SharedPreferences.Editor editor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view field must be assigned before initView, which looks up the RecyclerViews and
        // the text view inside this layout.
        view = inflater.inflate(R.layout.global_beanscount_thisweek_fragment, container, false);


        initView();
        sharedPreferences = getContext().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        auth_token = sharedPreferences.getString("auth_token", "");
         // This is an empty string when no id has been stored, and showList then sends an empty
         // usersId.
         userId = sharedPreferences.getString("usersId", "");
        editor = getContext().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();


        // Logs only whether a token exists, never its value.
        Log.d("auth_token", auth_token.isEmpty() ? "missing" : "present");
        initView();

        // The lists are created before showList because the response callback appends to them.
        // Nothing clears them, so every showList response adds to whatever they already hold.
        listusersId = new ArrayList<>();
        listbeans = new ArrayList<>();
        listuserName = new ArrayList<>();
        listprofile = new ArrayList<>();
        listlivestatus = new ArrayList<>();
        listddLiveId = new ArrayList<>();
        listfollowstatus = new ArrayList<>();
        RlistusersId = new ArrayList<>();
        Rlistbeans = new ArrayList<>();
        RlistuserName = new ArrayList<>();
        Rlistprofile = new ArrayList<>();
        Rlistlivestatus = new ArrayList<>();
        RlistddLiveId = new ArrayList<>();
        Rlistfollowstatus = new ArrayList<>();


        // The request runs asynchronously, so the view is returned at once and the RecyclerViews
        // have no adapters until the response arrives.
        showList();

        return view;
    }

    /**
     * Relies on view already holding the inflated layout; otherwise findViewById cannot be called.
     */
    public void initView(){
        rvWeaklyBeansList = view.findViewById(R.id.rvWeaklyBeansList);
        rvRanklist = view.findViewById(R.id.rvRanklist);
        updatedbeans= view.findViewById(R.id.updatedbeans);
    }

    /**
     * POSTs usersId with the auth_token header to getrankingrecords, then fills both RecyclerViews
     * from the response. Nothing is shown if the outer parse fails or the request errors.
     */
    public void showList() {

        StringRequest myReq = new StringRequest(Request.Method.POST,
                URLCollection. getrankingrecords,
                new com.android.volley.Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {

                        Log.e("Response",response);
                        try{
                            JSONObject jsonObject = new JSONObject(response);
                            // A response without this array throws here, which skips all of the
                            // adapter setup below.
                            JSONArray weekList = jsonObject.getJSONArray("weekdetailsbeansgotglobal");
                            Log.d("j1",""+weekList.length());
                            for (int i = 0; i < weekList.length(); i++) {
                                // Each entry is parsed inside its own try, so an entry missing any
                                // of the seven keys is dropped while the loop continues. Every
                                // getString runs before any add, so a dropped entry leaves no
                                // partial data in the parallel lists.
                                try {
                                    JSONObject jsonObject1 = weekList.getJSONObject(i);
                                    usersId = jsonObject1.getString("usersId");
                                    beans = jsonObject1.getString("beans");
                                    userName = jsonObject1.getString("userName");
                                    profile = jsonObject1.getString("profile");
                                    livestatus = jsonObject1.getString("livestatus");
                                    ddLiveId = jsonObject1.getString("ddLiveId");
                                    followstatus = jsonObject1.getString("followstatus");


                                    if (userName.equals("") || userName.equals(null)) {
                                        userName = "";
                                    }if (profile.equals("") || profile.equals(null)) {
                                        profile = "";
                                    }


                                    // The first three entries fill the horizontal top ranking row
                                    if(i==0) {
                                        // Placement depends on the array index, not on how many
                                        // entries were kept. If entry 1 fails to parse, the top
                                        // row holds entries 0 and 2, and entry 3 still goes to the
                                        // lower list.
                                        RlistusersId.add(usersId);
                                        Rlistbeans.add(beans);
                                        RlistuserName.add(userName);
                                        Rlistprofile.add(profile);
                                        Rlistlivestatus.add(livestatus);
                                        RlistddLiveId.add(ddLiveId);
                                        Rlistfollowstatus.add(followstatus);

                                    }else if (i==1){
                                        RlistusersId.add(usersId);
                                        Rlistbeans.add(beans);
                                        RlistuserName.add(userName);
                                        Rlistprofile.add(profile);
                                        Rlistlivestatus.add(livestatus);
                                        RlistddLiveId.add(ddLiveId);
                                        Rlistfollowstatus.add(followstatus);

                                    }else if (i==2)
                                        {
                                        RlistusersId.add(usersId);
                                        Rlistbeans.add(beans);
                                        RlistuserName.add(userName);
                                        Rlistprofile.add(profile);
                                        Rlistlivestatus.add(livestatus);
                                        RlistddLiveId.add(ddLiveId);
                                        Rlistfollowstatus.add(followstatus);

                                    }if (i>2){
                                        listusersId.add(usersId);
                                        listbeans.add(beans);
                                        listuserName.add(userName);
                                        listprofile.add(profile);
                                        listlivestatus.add(livestatus);
                                        listddLiveId.add(ddLiveId);
                                        listfollowstatus.add(followstatus);

                                    }Log.d("RlistusersId",""+RlistusersId.size());
                                    Log.d("RlistusersId...",""+RlistusersId);
                                    Log.d("rep",""+listprofile.size());
                                    Log.d("rel",""+listlivestatus.size());
                                }catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Both adapters are built even for an empty array; with three or fewer
                            // entries the vertical list shows nothing.
                            layoutManager = new LinearLayoutManager(getActivity());
                            rvWeaklyBeansList.setLayoutManager(layoutManager);
                            rvWeaklyBeansList.setHasFixedSize(true);
                            adapter = new RankingHourslyBeansGotAdapter(getContext(), listusersId, listbeans, listuserName, listprofile, listlivestatus, listddLiveId, listfollowstatus);
                            rvWeaklyBeansList.setAdapter(adapter);

                            // The field now points to a horizontal manager for the top row; the
                            // vertical list keeps the manager it was already given.
                            layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
                            rvRanklist.setLayoutManager(layoutManager);
                            rvRanklist.setHasFixedSize(true);
                            adapter1 = new GlobalBeansGotAdapter(getContext(), RlistusersId, Rlistbeans, RlistuserName, Rlistprofile, Rlistlivestatus, RlistddLiveId, Rlistfollowstatus);
                            rvRanklist.setAdapter(adapter1);

                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // For a server error that carries a body, the body is decoded with the
                        // charset named in the response headers, falling back to UTF-8, and parsed
                        // as JSON. Decoding or parse failures are only printed, and other error
                        // types fall through with no action.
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
            public Map<String, String> getHeaders() {
                Map<String,String> params = new HashMap<String, String>();
                // The token read in onCreateView is sent as a header on every ranking request; an
                // empty string is sent if none was saved.
                params.put("auth_token", auth_token);
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
            @Override
            protected Map<String,String> getParams() throws com.android.volley.AuthFailureError {
                Map<String,String> params = new HashMap<String, String>();
                // Volley calls getParams when it builds the request body, so this sends the userId
                // value current at that moment.
                params.put("usersId", userId);
                Log.e("para",params.toString());

                return params;
            }
        };

        MyController.getInstance().addToRequestQueue(myReq);
    }

    /**
     * Counts successful getUpdatedBeans responses, but only up to one; while it is zero, the next
     * beansReceived value becomes the baseline.
     */
    int cnt=0;
    /**
     * POSTs the stored usersId to viewersdetails and updates the updatedbeans text from the
     * returned beansReceived.
     */
    public void getUpdatedBeans()
    {

        StringRequest myReq = new StringRequest(Request.Method.POST,
                URLCollection.viewersdetails,
                new com.android.volley.Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response" ,response );
                        JSONObject details;
                        try{
                            JSONObject jsonObject = new JSONObject(response);
                            String key = jsonObject.getString("message");

                            // A message of "1" marks success; any other message is shown to the
                            // user as a toast.
                            if(key.equals("1")) {
                                 details = jsonObject.getJSONObject("details");
                                beans = details.getString("beansReceived");

                                // previousBeans is set only on the first success, so later
                                // responses are compared with that first value. Example: a first
                                // response of "40" shows "no beans", and a later "55" shows "You
                                // received 55 beans in this hour" with the raw total, not the
                                // difference of 15. A still later "40" shows "no beans" again.
                                if(cnt==0) {
                                    previousBeans = beans;
                                    cnt++;
                                }
                                if (beans.equals(previousBeans)) {
                                    updatedbeans.setText("You received no beans in this hour");
                                } else {
                                    updatedbeans.setText("You received "+beans+" beans in this hour");
                                }

                            }else{
                                Toast.makeText(getContext(), jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                            }}
                        catch(JSONException e){
                            // A malformed response, or a missing details or beansReceived key, is
                            // only logged, and the text keeps its previous value.
                            Log.d("exce",e.toString());
                            e.getStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Same handling as in showList: only server errors that carry a body are
                        // decoded and parsed.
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
        ){
            @Override
            public Map<String, String> getHeaders() {
                // Unlike the showList request, this one adds no auth_token header.
                HashMap<String, String> params = new HashMap<String, String>();

                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
            @Override
            protected Map<String,String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<String, String>();
                // Reads usersId fresh from preferences when the body is built, rather than using
                // the userId field.
                params.put("usersId", sharedPreferences.getString("usersId", ""));
                Log.e("para",params.toString());

                return params;
            }
        };

        // Enqueued on the app-wide Volley queue. Volley delivers the listeners on the main thread,
        // so the handlers can update views directly.
        MyController.getInstance().addToRequestQueue(myReq);
    }

}
