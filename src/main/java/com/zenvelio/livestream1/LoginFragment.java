/*
 * Builds the room setup screen and, as soon as its view exists, creates a new conference room on a
 * remote server in the background. onCreateView inflates fragment_login and then submits one task
 * to a single-thread executor. That task builds a fixed mixing configuration from a JSON literal,
 * posts it with a random room name to the /createRoom/ endpoint through HttpUtils.request, and
 * stores the returned id in roomId. The id is written into the room id field on the UI thread.
 * getConnectionDetails later pairs that roomId with a fresh random user id. roomName, roomId and
 * userID are plain fields shared by the executor thread, the UI thread and any caller.
 */
package com.zenvelio.livestream1;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends Fragment {

    /**
     * Looked up in onCreateView; of these, the shown code writes only roomIdET, which receives the
     * created room id.
     */
    private EditText roomNameET;
    private EditText roomIdET;
    private EditText userIdET;
    private Button createRoomBtn;
    /**
     * Base address for room creation, taken from the JVM system property zenvelio.room.url when it
     * is set and otherwise from the built-in default. The endpoint path is appended with no
     * separator check, so a value ending in a slash produces a double slash before createRoom.
     */
    public String serverUrl = System.getProperty("zenvelio.room.url", "https://imcu.example:3004");
    /**
     * A single background thread. Tasks run one at a time in submission order, so a view created
     * twice queues two separate room creations that run one after the other.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();


    /**
     * Only delegates to the superclass; all setup happens in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Returns the inflated view at once; the room request runs later on the executor thread, so
     * the room id field is filled asynchronously, possibly after the user already sees the form.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // These lookups must happen before the task is submitted, because the task's UI callback
        // writes to roomIdET.
        roomNameET =  view.findViewById(R.id.room_name);
        roomIdET =  view.findViewById(R.id.room_id);
        userIdET =  view.findViewById(R.id.user_id);
        createRoomBtn = view.findViewById(R.id.create_room);

        // Runs the room creation, including the HttpUtils.request call and the parsing of its
        // reply, off the main thread. Views are touched only through runOnUiThread at the end.
        executor.execute(()->{
            // Mixing options sent as the room's "options": one view labelled "common" whose video
            // uses eight custom layout templates, holding one through eight rectangular regions in
            // that order, with positions and sizes given as fractions of the canvas. For example,
            // the two-region template puts two half-width, half-height tiles side by side a
            // quarter of the way down. The five-region template puts a 2/3 square at top left,
            // with 1/3 tiles down the right and along the bottom. Video is 1280x720 VP8 at 24 fps
            // on black, and audio is stereo 48000 Hz Opus with voice detection on.
            String json = "{" +
                    "  'views': [" +
                    "    {" +
                    "      'video': {" +
                    "        'layout': {" +
                    "          'templates': {" +
                    "            'custom': [" +
                    "              {" +
                    "                'region': [" +
                    "                  {" +
                    "                    'id': '1'," +
                    "                    'shape': 'rectangle'," +
                    "                    'area': {" +
                    "                      'left': '0'," +
                    "                      'top': '0'," +
                    "                      'width': '1'," +
                    "                      'height': '1'" +
                    "                    }" +
                    "                  }" +
                    "                ]" +
                    "              }," +
                    "              {" +
                    "                'region': [" +
                    "                  {" +
                    "                    'id': '1'," +
                    "                    'shape': 'rectangle'," +
                    "                    'area': {" +
                    "                      'left': '0'," +
                    "                      'top': '1/4'," +
                    "                      'width': '1/2'," +
                    "                      'height': '1/2'" +
                    "                    }" +
                    "                  }," +
                    "                  {" +
                    "                    'id': '2'," +
                    "                    'shape': 'rectangle'," +
                    "                    'area': {" +
                    "                      'left': '1/2'," +
                    "                      'top': '1/4'," +
                    "                      'width': '1/2'," +
                    "                      'height': '1/2'" +
                    "                    }" +
                    "                  }" +
                    "                ]" +
                    "              }," +
                    "              {" +
                    "                'region': [" +
                    "                  {" +
                    "                    'id': '1'," +
                    "                    'shape': 'rectangle'," +
                    "                    'area': {" +
                    "                      'left': '0'," +
                    "                      'top': '0'," +
                    "                      'width': '1/2'," +
                    "                      'height': '1/2'" +
                    "                    }" +
                    "                  }," +
                    "                  {" +
                    "                    'id': '2'," +
                    "                    'shape': 'rectangle'," +
                    "                    'area': {" +
                    "                      'left': '1/2'," +
                    "                      'top': '0'," +
                    "                      'width': '1/2'," +
                    "                      'height': '1/2'" +
                    "                    }" +
                    "                  }," +
                    "                  {" +
                    "                    'id': '3'," +
                    "                    'shape': 'rectangle'," +
                    "                    'area': {" +
                    "                      'left': '1/3'," +
                    "                      'top': '1/2'," +
                    "                      'width': '1/2'," +
                    "                      'height': '1/2'" +
                    "                    }" +
                    "                  }" +
                    "                ]" +
                    "              }," +
                    "              {" +
                    "                'region': [" +
                    "                  {" +
                    "                    'id': '1'," +
                    "                    'shape': 'rectangle'," +
                    "                    'area': {" +
                    "                      'left': '0'," +
                    "                      'top': '0'," +
                    "                      'width': '1/2'," +
                    "                      'height': '1/2'" +
                    "                    }" +
                    "                  }," +
                    "                  {" +
                    "                    'id': '2'," +
                    "                    'shape': 'rectangle'," +
                    "                    'area': {" +
                    "                      'left': '1/2'," +
                    "                      'top': '0'," +
                    "                      'width': '1/2'," +
                    "                      'height': '1/2'" +
                    "                    }" +
                    "                  }," +
                    "                  {" +
                    "                    'id': '3'," +
                    "                    'shape': 'rectangle'," +
                    "                    'area': {" +
                    "                      'left': '0'," +
                    "                      'top': '1/2'," +
                    "                      'width': '1/2'," +
                    "                      'height': '1/2'" +
                    "                    }" +
                    "                  }," +
                    "                  {" +
                    "                    'id': '4'," +
                    "                    'shape': 'rectangle'," +
                    "                    'area': {" +
                    "                      'left': '1/2'," +
                    "                      'top': '1/2'," +
                    "                      'width': '1/2'," +
                    "                      'height': '1/2'" +
                    "                    }" +
                    "                  }" +
                    "                ]" +
                    "              }," +
                    "              {" +
                    "                'region': [" +
                    "                  {" +
                    "                    'id': '1'," +
                    "                    'shape': 'rectangle'," +
                    "                    'area': {" +
                    "                      'left': '0'," +
                    "                      'top': '0'," +
                    "                      'width': '2/3'," +
                    "                      'height': '2/3'" +
                    "                    }" +
                    "                  }," +
                    "                  {" +
                    "                    'id': '2'," +
                    "                    'shape': 'rectangle'," +
                    "                    'area': {" +
                    "                      'left': '2/3'," +
                    "                      'top': '0'," +
                    "                      'width': '1/3'," +
                    "                      'height': '1/3'" +
                    "                    }" +
                    "                  }," +
                    "                  {" +
                    "                    'id': '3'," +
                    "                    'shape': 'rectangle'," +
                    "                    'area': {" +
                    "                      'left': '2/3'," +
                    "                      'top': '1/3'," +
                    "                      'width': '1/3'," +
                    "                      'height': '1/3'" +
                    "                    }" +
                    "                  }," +
                    "                  {" +
                    "                    'id': '4'," +
                    "                    'shape': 'rectangle'," +
                    "                    'area': {" +
                    "                      'left': '2/3'," +
                    "                      'top': '2/3'," +
                    "                      'width': '1/3'," +
                    "                      'height': '1/3'" +
                    "                    }" +
                    "                  }," +
                    "                  {" +
                    "                    'id': '5'," +
                    "                    'shape': 'rectangle'," +
                    "                    'area': {" +
                    "                      'left': '1/3'," +
                    "                      'top': '2/3'," +
                    "                      'width': '1/3'," +
                    "                      'height': '1/3'" +
                    "                    }" +
                    "                  }" +
                    "                ]" +
                    "              }," +
                    "              {" +
                    "                'region': [" +
                    "                  {" +
                    "                    'id': '1'," +
                    "                    'shape': 'rectangle'," +
                    "                    'area': {" +
                    "                      'left': '0'," +
                    "                      'top': '0'," +
                    "                      'width': '2/3'," +
                    "                      'height': '2/3'" +
                    "                    }" +
                    "                  }," +
                    "                  {" +
                    "                    'id': '2'," +
                    "                    'shape': 'rectangle'," +
                    "                    'area': {" +
                    "                      'left': '2/3'," +
                    "                      'top': '0'," +
                    "                      'width': '1/3'," +
                    "                      'height': '1/3'" +
                    "                    }" +
                    "                  }," +
                    "                  {" +
                    "                    'id': '3'," +
                    "                    'shape': 'rectangle'," +
                    "                    'area': {" +
                    "                      'left': '2/3'," +
                    "                      'top': '1/3'," +
                    "                      'width': '1/3'," +
                    "                      'height': '1/3'" +
                    "                    }" +
                    "                  }," +
                    "                  {" +
                    "                    'id': '4'," +
                    "                    'shape': 'rectangle'," +
                    "                    'area': {" +
                    "                      'left': '2/3'," +
                    "                      'top': '2/3'," +
                    "                      'width': '1/3'," +
                    "                      'height': '1/3'" +
                    "                    }" +
                    "                  }," +
                    "                  {" +
                    "                    'id': '5'," +
                    "                    'shape': 'rectangle'," +
                    "                    'area': {" +
                    "                      'left': '1/3'," +
                    "                      'top': '2/3'," +
                    "                      'width': '1/3'," +
                    "                      'height': '1/3'" +
                    "                    }" +
                    "                  }," +
                    "                  {" +
                    "                    'id': '6'," +
                    "                    'shape': 'rectangle'," +
                    "                    'area': {" +
                    "                      'left': '0'," +
                    "                      'top': '2/3'," +
                    "                      'width': '1/3'," +
                    "                      'height': '1/3'" +
                    "                    }" +
                    "                  }" +
                    "                ]" +
                    "              }," +
                    "              {" +
                    "                'region': [" +
                    "                  {" +
                    "                    'id': '1'," +
                    "                    'shape': 'rectangle'," +
                    "                    'area': {" +
                    "                      'left': '0'," +
                    "                      'top': '0'," +
                    "                      'width': '3/4'," +
                    "                      'height': '3/4'" +
                    "                    }" +
                    "                  }," +
                    "                  {" +
                    "                    'id': '2'," +
                    "                    'shape': 'rectangle'," +
                    "                    'area': {" +
                    "                      'left': '3/4'," +
                    "                      'top': '0'," +
                    "                      'width': '1/4'," +
                    "                      'height': '1/4'" +
                    "                    }" +
                    "                  }," +
                    "                  {" +
                    "                    'id': '3'," +
                    "                    'shape': 'rectangle'," +
                    "                    'area': {" +
                    "                      'left': '3/4'," +
                    "                      'top': '1/4'," +
                    "                      'width': '1/4'," +
                    "                      'height': '1/4'" +
                    "                    }" +
                    "                  }," +
                    "                  {" +
                    "                    'id': '4'," +
                    "                    'shape': 'rectangle'," +
                    "                    'area': {" +
                    "                      'left': '3/4'," +
                    "                      'top': '2/4'," +
                    "                      'width': '1/4'," +
                    "                      'height': '1/4'" +
                    "                    }" +
                    "                  }," +
                    "                  {" +
                    "                    'id': '5'," +
                    "                    'shape': 'rectangle'," +
                    "                    'area': {" +
                    "                      'left': '3/4'," +
                    "                      'top': '3/4'," +
                    "                      'width': '1/4'," +
                    "                      'height': '1/4'" +
                    "                    }" +
                    "                  }," +
                    "                  {" +
                    "                    'id': '6'," +
                    "                    'shape': 'rectangle'," +
                    "                    'area': {" +
                    "                      'left': '2/4'," +
                    "                      'top': '3/4'," +
                    "                      'width': '1/4'," +
                    "                      'height': '1/4'" +
                    "                    }" +
                    "                  }," +
                    "                  {" +
                    "                    'id': '7'," +
                    "                    'shape': 'rectangle'," +
                    "                    'area': {" +
                    "                      'left': '1/4'," +
                    "                      'top': '3/4'," +
                    "                      'width': '1/4'," +
                    "                      'height': '1/4'" +
                    "                    }" +
                    "                  }" +
                    "                ]" +
                    "              }," +
                    "              {" +
                    "                'region': [" +
                    "                  {" +
                    "                    'id': '1'," +
                    "                    'shape': 'rectangle'," +
                    "                    'area': {" +
                    "                      'left': '0'," +
                    "                      'top': '0'," +
                    "                      'width': '3/4'," +
                    "                      'height': '3/4'" +
                    "                    }" +
                    "                  }," +
                    "                  {" +
                    "                    'id': '2'," +
                    "                    'shape': 'rectangle'," +
                    "                    'area': {" +
                    "                      'left': '3/4'," +
                    "                      'top': '0'," +
                    "                      'width': '1/4'," +
                    "                      'height': '1/4'" +
                    "                    }" +
                    "                  }," +
                    "                  {" +
                    "                    'id': '3'," +
                    "                    'shape': 'rectangle'," +
                    "                    'area': {" +
                    "                      'left': '3/4'," +
                    "                      'top': '1/4'," +
                    "                      'width': '1/4'," +
                    "                      'height': '1/4'" +
                    "                    }" +
                    "                  }," +
                    "                  {" +
                    "                    'id': '4'," +
                    "                    'shape': 'rectangle'," +
                    "                    'area': {" +
                    "                      'left': '3/4'," +
                    "                      'top': '2/4'," +
                    "                      'width': '1/4'," +
                    "                      'height': '1/4'" +
                    "                    }" +
                    "                  }," +
                    "                  {" +
                    "                    'id': '5'," +
                    "                    'shape': 'rectangle'," +
                    "                    'area': {" +
                    "                      'left': '3/4'," +
                    "                      'top': '3/4'," +
                    "                      'width': '1/4'," +
                    "                      'height': '1/4'" +
                    "                    }" +
                    "                  }," +
                    "                  {" +
                    "                    'id': '6'," +
                    "                    'shape': 'rectangle'," +
                    "                    'area': {" +
                    "                      'left': '2/4'," +
                    "                      'top': '3/4'," +
                    "                      'width': '1/4'," +
                    "                      'height': '1/4'" +
                    "                    }" +
                    "                  }," +
                    "                  {" +
                    "                    'id': '7'," +
                    "                    'shape': 'rectangle'," +
                    "                    'area': {" +
                    "                      'left': '1/4'," +
                    "                      'top': '3/4'," +
                    "                      'width': '1/4'," +
                    "                      'height': '1/4'" +
                    "                    }" +
                    "                  }," +
                    "                  {" +
                    "                    'id': '8'," +
                    "                    'shape': 'rectangle'," +
                    "                    'area': {" +
                    "                      'left': '0'," +
                    "                      'top': '3/4'," +
                    "                      'width': '1/4'," +
                    "                      'height': '1/4'" +
                    "                    }" +
                    "                  }" +
                    "                ]" +
                    "              }" +
                    "            ]," +
                    "            'base': 'void'" +
                    "          }," +
                    "          'fitPolicy': 'crop'" +
                    "        }," +
                    "        'keepActiveInputPrimary': true," +
                    "        'bgColor': {" +
                    "          'b': 0," +
                    "          'g': 0," +
                    "          'r': 0" +
                    "        }," +
                    "        'motionFactor': 0.8," +
                    "        'maxInput': 16," +
                    "        'parameters': {" +
                    "          'keyFrameInterval': 100," +
                    "          'framerate': 24," +
                    "          'resolution': {" +
                    "            'height': 720," +
                    "            'width': 1280" +
                    "          }" +
                    "        }," +
                    "        'format': {" +
                    "          'codec': 'vp8'" +
                    "        }" +
                    "      }," +
                    "      'audio': {" +
                    "        'vad': true," +
                    "        'format': {" +
                    "          'codec': 'opus'," +
                    "          'sampleRate': 48000," +
                    "          'channelNum': 2" +
                    "        }" +
                    "      }," +
                    "      'label': 'common'" +
                    "    }" +
                    "  ]" +
                    "}";
            // Stays null if the literal fails to parse; JSONObject.put with a null value removes
            // the key, so the room would then be requested with no "options" entry at all.
            JSONObject advanceOptions = null;
            try {
                // org.json's parser accepts the single-quoted keys and strings of the literal.
                // Values such as true, 16 and 0.8 keep their boolean and number types, while
                // fractions such as '1/4' stay strings.
                advanceOptions = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The URL is the base address followed directly by "/createRoom/".
            String endPoint = "/createRoom/";
            String url = serverUrl + endPoint;
            JSONObject payLoad = new JSONObject();
            try {
                // A new random name on each run, 10 to 14 characters from random(). It is kept in
                // roomName and sent as "name".
                roomName = random();
                payLoad.put("name", roomName);
                payLoad.put("options", advanceOptions);
                // The payload goes out as the text of {"name": ..., "options": {...}}. The reply
                // is parsed as a JSON object and its "id" is stored in roomId. A reply that is not
                // a JSON object, or that lacks "id", throws JSONException and leaves roomId
                // unchanged, which is null on the first run.
                String response = HttpUtils.request(url, "POST", payLoad.toString(), true);
                JSONObject room = new JSONObject(response);
                roomId =  room.getString("id");
            } catch (JSONException e) {
                // A JSON failure is only printed; the code after this block still runs and pushes
                // whatever roomId holds to the screen.
                e.printStackTrace();
            }
            // getActivity returns null once the fragment is detached, which can happen while the
            // request is in flight. In that case the UI update is skipped and the id is kept only
            // in roomId.
            Activity activity = getActivity();
            if (activity != null) activity.runOnUiThread(()->{
                // Runs on the main thread and reads roomId at that moment. A null left by a failed
                // request shows as an empty field.
                roomIdET.setText(roomId);
            });
        });
        return view;
    }

    /**
     * roomId is written by the executor task and read by the UI callback and by
     * getConnectionDetails. userID is set only by getConnectionDetails.
     */
    private  String roomName, roomId, userID;

    /**
     * Only delegates to the superclass; no context is kept here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);


    }

    /**
     * Only delegates; after this getActivity returns null, which is what the check in the
     * background task relies on.
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Builds the pair {"roomId", "userId"} from the room created in the background. If that task
     * has not finished or failed, roomId is null and put drops the key, so the object then holds
     * only "userId".
     */
    JSONObject getConnectionDetails(){
        JSONObject connectionDetails = new JSONObject();
        try {
            // A new random id on every call, so two calls give the same room with different user
            // ids. The latest id also replaces the userID field.
            userID =random();
            connectionDetails.put("roomId", roomId);
            connectionDetails.put("userId", userID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  connectionDetails;
    }


    /**
     * Makes a new java.util.Random on each call and returns a string of 10 to 14 characters, each
     * with a code from 32 to 127 inclusive.
     */
    public static String random() {
        Random generator = new Random();
        StringBuilder randomStringBuilder = new StringBuilder();
        // nextInt(5) yields 0 to 4, so the length is 10 to 14; for example, a draw of 3 gives 13
        // characters.
        int randomLength = 10 + generator.nextInt(5);
        char tempChar;
        for (int i = 0; i < randomLength; i++){
            // nextInt(96) yields 0 to 95, and adding 32 maps that to codes 32 (space) through 127;
            // for example, a draw of 33 becomes 65, the letter A. The result can therefore contain
            // spaces, quotes and slashes, and these end up in room names and user ids.
            tempChar = (char) (generator.nextInt(96) + 32);
            randomStringBuilder.append(tempChar);
        }
        // Returned as an immutable String, so callers can store it directly in fields and JSON
        // payloads.
        return randomStringBuilder.toString();
    }
}
