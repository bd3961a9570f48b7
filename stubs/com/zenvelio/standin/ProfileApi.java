// Stand-in API: sign-in, profiles (own and others'), follow, private ID, name edit, careers, the encash request
// list and the rankings, which it computes from the "gifts" rows (usersId sends `diamonds` to sendUserId at `time`,
// in millis; a start row without a time counts as sent when the stand-in starts).
package com.zenvelio.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ProfileApi {

    static void install(ApiStandIn api) throws JSONException {
        long started = System.currentTimeMillis();
        for (JSONObject gift : api.rows("gifts")) {
            if (gift.optLong("time") == 0) {
                gift.put("time", started);
            }
        }
        api.on("usermobilelogin", p -> {
            JSONObject user = api.find("users", "mobile", p.get("mobile"));
            if (user == null) {
                return ApiStandIn.result("0", "Mobile number not registered");
            }
            if (!user.getString("password").equals(p.get("password"))) {
                return ApiStandIn.result("0", "Wrong password");
            }
            return ApiStandIn.result("1", "Login successful").put("usersId", user.get("usersId"))
                    .put("auth_token", user.get("auth_token")).put("ddLiveId", user.get("ddLiveId"))
                    .put("usersName", user.get("usersName"));
        });
        api.on("viewersdetails", p -> {
            JSONObject user = api.user(p.get("usersId"));
            if (user == null) {
                return new JSONObject().put("message", "User not found");
            }
            JSONObject details = counts(api, user).put("usersId", user.get("usersId"))
                    .put("wallet", user.get("wallet")).put("starCount", user.get("starCount"))
                    .put("numberofVIPBullets", user.optString("numberofVIPBullets", "0"))
                    .put("vipType", user.optString("vipType")).put("vipPackageStatus", user.optString("vipPackageStatus"))
                    .put("vipProfileImage", user.optString("vipProfileImage"));
            return new JSONObject().put("message", "1").put("details", details);
        });
        api.on("usersdetails", p -> {
            JSONObject user = api.user(p.get("usersId"));
            if (user == null) {
                return new JSONObject().put("message", "User not found");
            }
            JSONObject photos = api.find("profilephotos", "usersId", user.getString("usersId"));
            JSONObject details = counts(api, user);
            for (int i = 2; i <= 5; i++) {
                details.put("profile" + i, photos == null ? "" : photos.optString("profile" + i));
            }
            return new JSONObject().put("message", "1").put("details", details);
        });
        api.on("followusers", p -> {
            String usersId = p.get("usersId");
            String followUsersId = p.get("followUsersId");
            if (api.user(usersId) == null || api.user(followUsersId) == null) {
                return ApiStandIn.result("0", "User not found");
            }
            boolean following = HomeApi.follows(api, usersId, followUsersId);
            if (p.get("status").equals("follow")) {
                if (!following) {
                    api.rows("follows").add(new JSONObject().put("usersId", usersId).put("followUsersId", followUsersId));
                }
                return ApiStandIn.result("1", "Followed");
            }
            for (Iterator<JSONObject> rows = api.rows("follows").iterator(); rows.hasNext(); ) {
                JSONObject follow = rows.next();
                if (follow.getString("usersId").equals(usersId) && follow.getString("followUsersId").equals(followUsersId)) {
                    rows.remove();
                }
            }
            return ApiStandIn.result("1", "Unfollowed");
        });
        api.on("usersprivatedetails", p -> {
            JSONObject row = api.find("privatedetails", "usersId", p.get("usersId"));
            if (row == null) {
                return ApiStandIn.result("0", "No private ID");
            }
            return ApiStandIn.result("1", "").put("privateId", row.get("privateId")).put("agencyId", row.get("agencyId"));
        });
        api.on("updateprofile", p -> {
            JSONObject user = api.user(p.get("usersId"));
            if (user == null) {
                return ApiStandIn.result("0", "User not found");
            }
            user.put("usersName", p.get("usersName"));
            return ApiStandIn.result("1", "Profile updated");
        });
        api.on("encashbeansrequestlist", p -> {
            JSONArray list = new JSONArray();
            for (JSONObject request : api.rows("encashrequests")) {
                if (request.getString("usersId").equals(p.get("usersId"))) {
                    list.put(new JSONObject().put("timestamp", request.getString("timestamp"))
                            .put("totalbeans", request.getString("totalbeans")).put("status", request.getString("status"))
                            .put("comment", request.getString("comment")).put("actiondate", request.getString("actiondate")));
                }
            }
            return HomeApi.listOrNone(list, "requestlist");
        });
        api.on("insertcarrerdetails", p -> {
            JSONObject career = career(api, p.get("usersId"), p.get("careerId"));
            if (career == null) {
                career = new JSONObject().put("careerId", api.newId()).put("usersId", p.get("usersId"));
                api.rows("careers").add(career);
            }
            career.put("position", p.get("position")).put("company", p.get("company"))
                    .put("from", p.get("from")).put("to", p.get("to"));
            return ApiStandIn.result("1", "Career saved").put("careerId", career.get("careerId"));
        });
        api.on("deletecarrerdetails", p -> {
            JSONObject career = career(api, p.get("usersId"), p.get("careerId"));
            if (career == null) {
                return ApiStandIn.result("0", "No such career");
            }
            api.rows("careers").remove(career);
            return ApiStandIn.result("1", "Career deleted");
        });
        api.on("getrankingrecords", p -> {
            long now = System.currentTimeMillis();
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            String me = p.get("usersId");
            return new JSONObject().put("status", "1")
                    .put("hoursdetailsbeansgotglobal", ranking(api, me, "sendUserId", now - 3600000L, "beans"))
                    .put("weekdetailsbeansgotglobal", ranking(api, me, "sendUserId", now - 7 * 86400000L, "beans"))
                    .put("hoursdetailsgiftsendglobal", ranking(api, me, "usersId", now - 3600000L, "diamandSend"))
                    .put("daydetailsgiftsendglobal", ranking(api, me, "usersId", today.getTimeInMillis(), "diamandSend"));
        });
    }

    /** The details both profile answers share; fans and following are counted from the follows. */
    private static JSONObject counts(ApiStandIn api, JSONObject user) throws JSONException {
        String id = user.getString("usersId");
        int followers = 0;
        int following = 0;
        for (JSONObject follow : api.rows("follows")) {
            if (follow.getString("followUsersId").equals(id)) {
                followers++;
            }
            if (follow.getString("usersId").equals(id)) {
                following++;
            }
        }
        return new JSONObject().put("ddLiveId", user.get("ddLiveId")).put("usersName", user.get("usersName"))
                .put("gender", user.get("gender")).put("profile", user.get("profile"))
                .put("following", String.valueOf(following)).put("followers", String.valueOf(followers))
                .put("beansReceived", user.get("beansReceived")).put("diamandPurchased", user.get("wallet"))
                .put("user_level", user.get("user_level"));
    }

    private static JSONObject career(ApiStandIn api, String usersId, String careerId) throws JSONException {
        for (JSONObject career : api.rows("careers")) {
            if (career.getString("careerId").equals(careerId) && career.getString("usersId").equals(usersId)) {
                return career;
            }
        }
        return null;
    }

    /** Users by diamonds received (who = sendUserId) or sent (who = usersId) since the given time, most first. */
    private static JSONArray ranking(ApiStandIn api, String me, String who, long since, String valueKey) throws JSONException {
        Map<String, Long> totals = new LinkedHashMap<>();
        for (JSONObject gift : api.rows("gifts")) {
            if (gift.optLong("time") >= since) {
                totals.merge(gift.getString(who), gift.optLong("diamonds"), Long::sum);
            }
        }
        List<String> ids = new ArrayList<>(totals.keySet());
        ids.sort((a, b) -> Long.compare(totals.get(b), totals.get(a)));
        JSONArray list = new JSONArray();
        for (String id : ids) {
            JSONObject user = api.user(id);
            list.put(new JSONObject().put("usersId", id).put(valueKey, String.valueOf(totals.get(id)))
                    .put("userName", user.get("usersName")).put("profile", user.get("profile"))
                    .put("livestatus", HomeApi.liveOf(api, id) == null ? "InActive" : "Active")
                    .put("ddLiveId", user.get("ddLiveId"))
                    .put("followstatus", HomeApi.follows(api, me, id) ? "follow" : "unfollow"));
        }
        return list;
    }
}
