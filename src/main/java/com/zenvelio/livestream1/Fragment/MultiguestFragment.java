/*
 * Sets up a multi-guest live session and then launches MainActivity_agora. onCreateView binds
 * views, shows the tag held by the shared Getset instance, asks for runtime permissions and wires
 * the clicks. The tag row opens a BottomSheetTagFragment, the cover area opens the gallery, and
 * each of the three seat rows records a seat count of 4, 6 or 9 in selectedseat. A picked image is
 * shown as the cover and uploaded together with the title text in a multipart request. Go Live
 * first posts the seat choice when one was made and launches only on a status of "1". With no seat
 * it launches at once, passing the bottom sheet's tag minus its first character, or "multiguest"
 * when no tag is set.
 */
package com.zenvelio.livestream1.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zenvelio.activities.MainActivity_agora;
import com.zenvelio.livestream1.Classes.VolleyMultipartRequest;
import com.zenvelio.livestream1.Helper.Getset;
import com.zenvelio.livestream1.Helper.URLCollection;
import com.zenvelio.livestream1.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiguestFragment extends Fragment {

    View view;
    /**
     * Request codes matched in onActivityResult; selectImage only ever starts GALLERY.
     */
    private final int GALLERY=1,CAMERA=0;
    LinearLayout llayout_selecttag,ll_fsets,ll_ssets,ll_nsets;
    ImageView iv_selectedprofile;
    /**
     * Shared loading dialog; it cannot be cancelled by the user, so only the response and error
     * callbacks of each request close it.
     */
    ProgressDialog mProgressDialog;
    /**
     * Queue used by the most recent upload.
     */
    private RequestQueue rQueue;
    String finalTagName;
    String auth_token;
    RelativeLayout rv_changecover;
    EditText add_title;
    String tagName;

    Button btnGoLive;
    /**
     * Seat count as a string, null until a seat row is tapped. No shown code sets it back to null,
     * so once a seat is chosen, Go Live always goes through the seat request.
     */
    String selectedseat=null;
    Getset getset;
    /**
     * Static, so it refers to the label of the most recently created instance.
     */
    public static TextView tv_tagname;
    SharedPreferences sharedPreferences;
    private String MY_PREFS_NAME = "Mypreference";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_multi_guest,container,false);

        // initviews must run first: it binds tv_tagname and sets getset, and the next line uses
        // both.
        initviews();
        tv_tagname.setText(getset.getTagName());
        // Drops the first character of the shown tag, so the label text must be non-empty or
        // substring throws. This value is replaced from BottomSheetTagFragment.values when Go Live
        // is tapped.
        tagName=tv_tagname.getText().toString().substring(1);
        Log.e("TagName", "" + tagName);
       Log.e("TagNamefreomfrag", "" + BottomSheetTagFragment.values);
        sharedPreferences = getActivity().getSharedPreferences(MY_PREFS_NAME,Context.MODE_PRIVATE);

       auth_token = sharedPreferences.getString("auth_token","");

        // Runs on every view creation; it returns early when all the checked permissions are
        // already granted.
        requestAppPermissions();
        iv_selectedprofile=view.findViewById(R.id.iv_selectedprofile);

        // Created once per fragment instance and kept if the view is recreated.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setCancelable(false);
            mProgressDialog.setMessage("Loading...");
        }

        btnGoLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the tag straight from the bottom sheet's static field, overriding the
                // value read from the label.
                tagName=BottomSheetTagFragment.values;
                Log.e("TagName", "" + tagName);
                // A seat choice takes priority. The seat request runs first and launches the
                // session only on success, applying the same tag rules inside its callback.
                if (selectedseat!=null){
                    mProgressDialog.show();
                    seatSelectionAPICall(selectedseat);
                }
                else if (tagName!=null && !tagName.isEmpty()){
                    Intent intent=new Intent(getActivity(),MainActivity_agora.class);

                    // Drops the first character, so a six-character value yields its last five;
                    // the null and empty checks above guard this call.
                    intent.putExtra("tagName",tagName.substring(1));
                    intent.putExtra("conference","Multiguest");
                    startActivity(intent);
                }
                else {
                    // With neither a seat nor a tag, the session opens under the default tag
                    // "multiguest".
                    Intent intent=new Intent(getActivity(),MainActivity_agora.class);
                    intent.putExtra("tagName","multiguest");
                    intent.putExtra("conference","Multiguest");
                    startActivity(intent);
                }

            }
        });


        llayout_selecttag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is shown on the activity's fragment manager, not on this fragment's
                // child manager.
                BottomSheetTagFragment tagSheet =new BottomSheetTagFragment();
                tagSheet.show(getActivity().getSupportFragmentManager(),
                        "TAG");
            }
        });

        rv_changecover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });


        // Each seat row highlights itself pink, resets the other two to white and records its
        // count; tapping the same row again keeps the same value.
        ll_fsets.setOnClickListener(v -> {
            ll_fsets.setBackground(getResources().getDrawable(R.drawable.border_background_pink));
            ll_nsets.setBackground(getResources().getDrawable(R.drawable.border_background_white));
            ll_ssets.setBackground(getResources().getDrawable(R.drawable.border_background_white));

            selectedseat="4";
        });
        ll_ssets.setOnClickListener(v -> {
            ll_ssets.setBackground(getResources().getDrawable(R.drawable.border_background_pink));
            ll_fsets.setBackground(getResources().getDrawable(R.drawable.border_background_white));
            ll_nsets.setBackground(getResources().getDrawable(R.drawable.border_background_white));

            selectedseat="6";
        });
        ll_nsets.setOnClickListener(v -> {
            ll_nsets.setBackground(getResources().getDrawable(R.drawable.border_background_pink));
            ll_ssets.setBackground(getResources().getDrawable(R.drawable.border_background_white));
            ll_fsets.setBackground(getResources().getDrawable(R.drawable.border_background_white));
            selectedseat="9";
        });

        return view;
    }

    /**
     * Picks from external images with ACTION_PICK; the result returns to onActivityResult under
     * GALLERY.
     */
    private void selectImage() {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickPhoto, GALLERY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        getActivity();
        // A cancelled pick leaves the cover unchanged and the dialog hidden.
        if (resultCode == Activity.RESULT_CANCELED) {

            return;
        }

        if (requestCode == GALLERY  && imageReturnedIntent!= null) {
            Uri selectedImage = imageReturnedIntent.getData();
            try {
                // Decodes the full-size image. On IOException the dialog is never shown, so
                // nothing needs dismissing.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), selectedImage);
                rv_changecover.setBackground(new BitmapDrawable(getResources(), bitmap));
                mProgressDialog.show();
                uploadImage(bitmap);

            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Failed!", Toast.LENGTH_SHORT).show();
            }
        }


        // This path expects a thumbnail Bitmap in the "data" extra and scales it to 80 by 80
        // pixels before upload.
        if (requestCode == CAMERA && imageReturnedIntent != null) {
            Uri imageUri = imageReturnedIntent.getData();
            Bitmap thumbnail = (Bitmap) imageReturnedIntent.getExtras().get("data");
            Bitmap scaled = Bitmap.createScaledBitmap(thumbnail, 80, 80, false);
            rv_changecover.setBackground(new BitmapDrawable(getResources(), scaled));
            mProgressDialog.show();
            uploadImage(scaled);
        }
    }

    /**
     * Posts the title, the user id and the image as one multipart request to the base url plus
     * "updatecovertitle"; both callbacks dismiss the dialog.
     */
    private void uploadImage(final Bitmap bitmap) {
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST,  URLCollection.url + "updatecovertitle",
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        String resultResponse = new String(response.data);
                        Log.d("ressssssoo",resultResponse);
                        // Empties the response cache of the queue that sent this request.
                        rQueue.getCache().clear();
                        mProgressDialog.dismiss();
                        try {
                            // The body is parsed again as JSON; a missing "message" key is only
                            // printed, and no toast appears.
                            JSONObject jsonObject = new JSONObject(new String(response.data));
                            String msg = jsonObject.getString("message");
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mProgressDialog.dismiss();
                        Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }) {

            //adding parameters to send
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                // getParams runs when Volley builds the body, so the title is read at send time
                // rather than when uploadImage was called.
                params.put("addTitleUser",add_title.getText().toString());
                params.put("usersId",sharedPreferences.getString("usersId",""));
                Log.e("params", "tag" + params);
                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                // The file name is the current time in milliseconds plus ".png", so uploads get
                // distinct names unless two happen in the same millisecond.
                long imagename = System.currentTimeMillis();
                params.put("file", new DataPart(imagename + ".png", getFileDataFromDrawable(bitmap)));
                return params;
            }
        };
        // A zero timeout, combined with Volley's default retry count and backoff multiplier,
        // replaces the request's default policy.
        int socketTimeout = 0;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        volleyMultipartRequest.setRetryPolicy(policy);
        //adding the request to volley
        rQueue = Volley.newRequestQueue(getActivity());
        rQueue.add(volleyMultipartRequest);
    }

    /**
     * Skips devices below Lollipop. Otherwise it requests all ten permissions in one call, with
     * request code 1, unless every one of the ten checks below passes. The check list and the
     * request list name the same permissions, so a single missing one re-requests the whole set.
     */
    private void requestAppPermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        if (hasinternetPermissions() && hasNetworkstatePermissions() && CAMERA() && CHANGE_NETWORK_STATE() && MODIFY_AUDIO_SETTINGS() && RECORD_AUDIO() && BLUETOOTH()&& WRITE_EXTERNAL_STORAGE() && READ_PHONE_STATE() && READ_EXTERNAL_STORAGE()) {
            return;
        }
        ActivityCompat.requestPermissions(getActivity(), new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.CHANGE_NETWORK_STATE,
                        Manifest.permission.MODIFY_AUDIO_SETTINGS,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.BLUETOOTH,
                        Manifest.permission.INTERNET,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,

                }, 1
        );
    }

    /**
     * Each helper below compares one permission's check result with PERMISSION_GRANTED, and each
     * needs an attached activity.
     */
    private boolean hasinternetPermissions() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean hasNetworkstatePermissions() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED;
    }
    private boolean CAMERA() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }
    private boolean CHANGE_NETWORK_STATE() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CHANGE_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED;
    }
    private boolean MODIFY_AUDIO_SETTINGS() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.MODIFY_AUDIO_SETTINGS) == PackageManager.PERMISSION_GRANTED;
    }
    private boolean RECORD_AUDIO() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }
    private boolean BLUETOOTH() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED;
    }
    private boolean WRITE_EXTERNAL_STORAGE() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
    private boolean ACCESS_NETWORK_STATE() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED;
    }
    private boolean READ_PHONE_STATE() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }
    private boolean READ_EXTERNAL_STORAGE() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Binds the views and fetches the shared Getset instance; view must already be inflated.
     */
    public void initviews(){
        btnGoLive= view.findViewById(R.id.btnGoLive);
        add_title= view.findViewById(R.id.add_title);
        rv_changecover= view.findViewById(R.id.rv_changecover);
        llayout_selecttag=view.findViewById(R.id.llayout_selecttag);
        ll_fsets=view.findViewById(R.id.ll_fsets);
        ll_ssets=view.findViewById(R.id.ll_ssets);
        ll_nsets=view.findViewById(R.id.ll_nsets);
        tv_tagname=view.findViewById(R.id.tv_tagname);
        getset = Getset.getInstance();


    }

    @Override
    public void onResume() {
        super.onResume();
        tv_tagname.setText(getset.getTagName());
        Log.e("name",BottomSheetTagFragment.selecttag);
    }

    /**
     * Encodes the bitmap as PNG in memory; PNG is lossless, so the quality value of 80 does not
     * change the output.
     */
    public byte[] getFileDataFromDrawable(Bitmap bitmap) {

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Posts the user id and seat count as form fields to insertseatselection. On status "1" it
     * opens MainActivity_agora using the same tag rules as the Go Live button; otherwise it only
     * dismisses the dialog.
     */
    public void seatSelectionAPICall(final String selectedseat) {
        Volley.newRequestQueue(getActivity()).add(
                new StringRequest(Request.Method.POST, URLCollection.insertseatselection, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("ResponseSeat", response);
                        mProgressDialog.dismiss();
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            String status = jsonObject.getString("status");
                            // Both keys are required. If either is missing, the JSONException is
                            // printed and no session starts, though the dialog is already
                            // dismissed.
                            String msg = jsonObject.getString("message");

                            if (status.equals("1")) {
                                Intent intent =new Intent(getActivity(),MainActivity_agora.class);
                                // Uses the tagName set when Go Live was tapped; a null or empty
                                // value gives "multiguest".
                                intent.putExtra("tagName",tagName!=null && !tagName.isEmpty() ? tagName.substring(1) : "multiguest");
                                intent.putExtra("conference","Multiguest");
                                startActivity(intent);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Error.Response", error.toString());
                        mProgressDialog.dismiss();
                    }
                }) {
            @Override
            public java.util.Map<String, String> getHeaders() {
                java.util.Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                Log.e("tag", "tag" + headers);
                return headers;
            }
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                // The user id comes from preferences and is empty when none is stored.
                params.put("usersId", sharedPreferences.getString("usersId",""));
                params.put("selectedseat", selectedseat);
                Log.e("params", "selectedseat" + selectedseat);
                Log.e("params", "selectedseat" + sharedPreferences.getString("usersId",""));
                return params;
            }
        });
    }


}
