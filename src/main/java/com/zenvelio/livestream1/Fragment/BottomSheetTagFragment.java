/*
 * Shows the available tags in a three-column grid bottom sheet and hands the chosen tag back to
 * the host activity. onCreateView binds the views, reads the token and starts the tag-list
 * request, whose response fills the grid. Selection itself is tracked by TagListAdapter in a
 * static field; pressing btnselect reads it, stores it through Getset, passes the result to the
 * activity via SendMessage and closes the sheet. The host activity must implement SendMessage,
 * because onAttach casts it and fails otherwise.
 */
package com.zenvelio.livestream1.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zenvelio.livestream1.Adapter.TagListAdapter;
import com.zenvelio.livestream1.Classes.MyController;
import com.zenvelio.livestream1.Helper.Getset;
import com.zenvelio.livestream1.Helper.URLCollection;
import com.zenvelio.livestream1.Model.TagListBean;
import com.zenvelio.livestream1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BottomSheetTagFragment extends BottomSheetDialogFragment {
    View view;
    RecyclerView rv_tagList;
    List<TagListBean> tagList = new ArrayList<>();
    private TagListAdapter tagListAdapter;
    RecyclerView.LayoutManager layoutManager;
    SharedPreferences sharedPreferences;
    String token, usersId;
    private String MY_PREFS_NAME = "Mypreference";
    /**
     * Static, so it is reassigned on every onCreateView and points at the most recently created
     * sheet's button.
     */
    public static LinearLayout btnselect;

    /**
     * Last value sent to the host; static, so it stays readable after the sheet is dismissed.
     */
    public static String values;
    /**
     * Holds this default text until the user presses select for the first time, after which it
     * keeps the last chosen tag name.
     */
    public static String selecttag = "Select tag>>";

    Getset getset;
    /**
     * Set in onAttach from the host activity; the select click relies on it being non-null.
     */
    SendMessage sendMessage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            Log.d("e", "" + e.toString());
        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The button is looked up here but its listener is attached in onViewCreated, which runs
        // after this method returns the view.
        view = inflater.inflate(R.layout.fragment_bottom_tag, container, false);

        rv_tagList = view.findViewById(R.id.rv_tagList);
        btnselect = view.findViewById(R.id.btnselect);

        getset = Getset.getInstance();


        // Same preference file the other sheets use; the field is kept so getParams can read
        // "usersId" when the request is sent.
        sharedPreferences = getActivity().getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);

        token = sharedPreferences.getString("auth_token", "");

        tagListAPICall();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        btnselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes whatever tag TagListAdapter last stored in its static field, so the choice
                // is not read from this fragment's own state.
                selecttag = TagListAdapter.tagname;

                Log.e("selecttag", selecttag);

                // The string returned by getset.setTagName, not selecttag directly, is what gets
                // logged and sent to the host.
                values =getset.setTagName(selecttag);

                Log.e("Values", values);

                // Delivered before dismiss so the activity receives the value while the sheet is
                // still attached.
                sendMessage.sendData(values);
                dismiss();
            }
        });


    }


    //  Define a interface
    public interface SendMessage {
        /**
         * Callback the host activity implements to receive the selected tag string.
         */
        void sendData(String message);
    }

    @Override
    public void onAttach(Context context) {
        // The host is cast here rather than at click time, so a host without SendMessage fails as
        // soon as the sheet attaches, with a ClassCastException carrying a generic message.
        super.onAttach(context);
        try {
            sendMessage = (SendMessage) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException("Error in retrieving data. Please try again");
        }
    }


    public void tagListAPICall() {
        Log.e("tag", "tag");

        RequestQueue queue = MyController.getInstance().getRequestQueue();
        StringRequest sr = new StringRequest(Request.Method.POST, URLCollection.taglist, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Response", response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("taglist");

                    // An empty "taglist" leaves the grid without an adapter; a missing "taglist"
                    // key throws and is only printed.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject tagObject = jsonArray.getJSONObject(i);
                            TagListBean tagListBean = new TagListBean();
                            String tagname = tagObject.getString("tagName");
                            tagListBean.setTagName(tagname);

                            tagList.add(tagListBean);
                        }
                        Log.e("tagList", tagList.size() + "");
                        // Three columns per row, e.g. 7 tags fill two full rows and a third row
                        // with one tag.
                        layoutManager = new GridLayoutManager(getContext(),3);
                        rv_tagList.setLayoutManager(layoutManager);
                        rv_tagList.setHasFixedSize(true);
                        tagListAdapter = new TagListAdapter(getContext(), tagList);
                        rv_tagList.setAdapter(tagListAdapter);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Error.Response", error.toString());
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> params = new HashMap<String, String>();
                // Token read in onCreateView; an empty string is sent if none was stored.
                params.put("auth_token", token);
                params.put("Content-Type", "application/x-www-form-urlencoded");

                Log.e("tag", "tag" + params.keySet());
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<String, String>();
                // "usersId" is read from preferences at send time, since this fragment never
                // caches it.
                params.put("usersId", sharedPreferences.getString("usersId", ""));
                Log.e("params", "tag" + params);
                return params;
            }


        };
        queue.add(sr);
    }


}
