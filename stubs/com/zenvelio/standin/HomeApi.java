// Stand-in API: the home screen's endpoints (live lists by tag and by distance, active and recommended users).
package com.zenvelio.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class HomeApi {

    static void install(ApiStandIn api) {
        api.on("sortliveusersbytagname", p -> {
            JSONArray list = new JSONArray();
            for (JSONObject live : activeLives(api)) {
                if (live.getString("tagname").equalsIgnoreCase(p.get("tagname"))) {
                    JSONObject host = api.user(live.getString("usersId"));
                    list.put(new JSONObject().put("roomId", live.get("roomId")).put("usersId", live.get("usersId"))
                            .put("ddLiveId", host.get("ddLiveId")).put("tagname", live.get("tagname")));
                }
            }
            return listOrNone(list, "activeuserslist");
        });
        api.on("livestreamdetails", p -> {
            double lat = Double.parseDouble(p.get("latitude"));
            double lon = Double.parseDouble(p.get("longitude"));
            List<JSONObject> lives = new ArrayList<>();
            for (JSONObject live : activeLives(api)) {
                String gender = api.user(live.getString("usersId")).getString("gender");
                if (p.get("gender").equals("All") || p.get("gender").equals(gender)) {
                    lives.add(live);
                }
            }
            lives.sort((a, b) -> Double.compare(distance(api, a, lat, lon), distance(api, b, lat, lon)));
            JSONArray list = new JSONArray();
            for (JSONObject live : lives) {
                JSONObject host = api.user(live.getString("usersId"));
                list.put(new JSONObject().put("roomId", live.get("roomId")).put("usersId", live.get("usersId"))
                        .put("rtmpUrl", live.get("rtmpUrl")).put("tagname", live.get("tagname"))
                        .put("username", host.get("usersName")).put("profilepic", host.get("profile")));
            }
            return listOrNone(list, "activeuserslist");
        });
        api.on("liveusersstatusupdate", p -> {
            JSONObject live = api.find("lives", "roomId", p.get("roomId"));
            if (live == null) {
                return ApiStandIn.result("0", "No such live");
            }
            live.put("status", p.get("status"));
            return ApiStandIn.result("1", "Status updated");
        });
        api.on("activeuserslist", p -> {
            JSONArray list = new JSONArray();
            for (JSONObject live : activeLives(api)) {
                JSONObject host = api.user(live.getString("usersId"));
                list.put(new JSONObject().put("ddLiveId", host.get("ddLiveId")).put("usersId", host.get("usersId"))
                        .put("username", host.get("usersName")).put("profilepic", host.get("profile"))
                        .put("followstatus", follows(api, p.get("usersId"), host.getString("usersId")) ? "follow" : "unfollow")
                        .put("roomId", live.get("roomId")).put("rtmpUrl", live.get("rtmpUrl")));
            }
            return new JSONObject().put("status", "success").put("activeuserslist", list);
        });
        api.on("recommendeduserslist", p -> {
            JSONArray list = new JSONArray();
            for (JSONObject user : api.rows("users")) {
                String id = user.getString("usersId");
                if (!id.equals(p.get("usersId")) && !follows(api, p.get("usersId"), id)) {
                    JSONObject live = liveOf(api, id);
                    list.put(new JSONObject().put("ddLiveId", user.get("ddLiveId")).put("usersId", id)
                            .put("usersName", user.get("usersName"))
                            .put("roomId", live == null ? "" : live.get("roomId"))
                            .put("rtmpUrl", live == null ? "" : live.get("rtmpUrl")));
                }
            }
            return listOrNone(list, "recommendedusersdetails");
        });
    }

    static List<JSONObject> activeLives(ApiStandIn api) throws JSONException {
        List<JSONObject> lives = new ArrayList<>();
        for (JSONObject live : api.rows("lives")) {
            if (live.getString("status").equals("Active")) {
                lives.add(live);
            }
        }
        return lives;
    }

    static JSONObject liveOf(ApiStandIn api, String usersId) throws JSONException {
        for (JSONObject live : activeLives(api)) {
            if (live.getString("usersId").equals(usersId)) {
                return live;
            }
        }
        return null;
    }

    static boolean follows(ApiStandIn api, String usersId, String followUsersId) throws JSONException {
        for (JSONObject follow : api.rows("follows")) {
            if (follow.getString("usersId").equals(usersId) && follow.getString("followUsersId").equals(followUsersId)) {
                return true;
            }
        }
        return false;
    }

    static JSONObject listOrNone(JSONArray list, String key) throws JSONException {
        return list.length() == 0 ? ApiStandIn.result("0", "Data Not Found") : new JSONObject().put("status", "1").put(key, list);
    }

    private static double distance(ApiStandIn api, JSONObject live, double lat, double lon) {
        JSONObject host = api.user(live.optString("usersId"));
        double dLat = host.optDouble("latitude") - lat;
        double dLon = host.optDouble("longitude") - lon;
        return dLat * dLat + dLon * dLon;
    }
}
