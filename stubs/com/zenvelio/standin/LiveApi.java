// Stand-in API: the broadcaster's side of a live: tags, cover and title, the seat count, registering the live, join requests,
// the PK friend list and the viewers list.
// Tables: tags {tagName}; covers {usersId, addTitleUser, changeCoverProfile (the uploaded file's name)};
// lives {roomId, usersId, tagname, rtmpUrl, status "Active"/"InActive", calltype} (one row per broadcaster);
// callrequests {usersId (host), requestId (viewer), status "Pending"/"Accepted"/"Rejected"};
// viewers {hostId, guestId, status "true"/"false"}; follows {usersId, followUsersId};
// seats {usersId, selectedseat} (the Go live page's seat count, one row per broadcaster).
package com.zenvelio.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LiveApi {

    static void install(ApiStandIn api) {
        api.on("taglist", p -> new JSONObject().put("status", "1").put("taglist", new JSONArray(api.rows("tags"))));
        api.on("updatecovertitle", p -> {
            JSONObject cover = api.find("covers", "usersId", p.get("usersId"));
            if (cover == null) {
                cover = new JSONObject().put("usersId", p.get("usersId"));
                api.rows("covers").add(cover);
            }
            cover.put("addTitleUser", p.get("addTitleUser")).put("changeCoverProfile", p.get("file"));
            return ApiStandIn.result("1", "Cover and title updated");
        });
        api.on("insertliveusersdetails", p -> {
            JSONObject live = api.find("lives", "usersId", p.get("usersId"));
            String status = "2";
            if (live == null) {
                live = new JSONObject().put("usersId", p.get("usersId"));
                api.rows("lives").add(live);
                status = "1";
            }
            live.put("roomId", p.get("roomId")).put("tagname", p.get("tagname")).put("rtmpUrl", p.get("rtmpUrl"))
                    .put("status", p.get("status")).put("calltype", p.get("calltype"));
            return ApiStandIn.result(status, "Live registered");
        });
        api.on("insertseatselection", p -> {
            JSONObject seats = api.find("seats", "usersId", p.get("usersId"));
            if (seats == null) {
                seats = new JSONObject().put("usersId", p.get("usersId"));
                api.rows("seats").add(seats);
            }
            seats.put("selectedseat", p.get("selectedseat"));
            return ApiStandIn.result("1", "Seats selected");
        });
        api.on("getconfcallrequestdetails", p -> {
            JSONArray list = new JSONArray();
            for (JSONObject request : api.rows("callrequests")) {
                if (request.getString("usersId").equals(p.get("usersId")) && request.getString("status").equals("Pending")) {
                    JSONObject viewer = api.user(request.getString("requestId"));
                    list.put(new JSONObject().put("userName", viewer.get("usersName")).put("ddLiveId", viewer.get("ddLiveId"))
                            .put("profile", viewer.get("profile")).put("requestId", viewer.get("usersId")));
                }
            }
            return HomeApi.listOrNone(list, "confcalldetails");
        });
        api.on("updatecalldetails", p -> {
            for (JSONObject request : api.rows("callrequests")) {
                if (request.getString("usersId").equals(p.get("usersId")) && request.getString("requestId").equals(p.get("requestId"))) {
                    request.put("status", p.get("status"));
                    return ApiStandIn.result("1", "Request " + p.get("status"));
                }
            }
            return ApiStandIn.result("0", "No such request");
        });
        api.on("friendlist", p -> {
            JSONArray list = new JSONArray();
            for (JSONObject follow : api.rows("follows")) {
                if (follow.getString("usersId").equals(p.get("usersId"))) {
                    JSONObject friend = api.user(follow.getString("followUsersId"));
                    list.put(new JSONObject().put("followUsersId", friend.get("usersId")).put("status", "follow")
                            .put("userName", friend.get("usersName")).put("profile", friend.get("profile"))
                            .put("ddLiveId", friend.get("ddLiveId")));
                }
            }
            return HomeApi.listOrNone(list, "userslist");
        });
        api.on("getviewersdetails", p -> {
            JSONArray vip = new JSONArray();
            JSONArray others = new JSONArray();
            for (JSONObject viewer : api.rows("viewers")) {
                if (viewer.getString("hostId").equals(p.get("hostId")) && viewer.getString("status").equals(p.get("status"))) {
                    JSONObject user = api.user(viewer.getString("guestId"));
                    JSONObject row = new JSONObject().put("guestId", user.get("usersId")).put("userName", user.get("usersName"))
                            .put("user_level", user.get("user_level"))
                            .put("profiledetails", new JSONObject().put("profile", user.get("profile")));
                    (user.optString("vipPackageStatus").equals("ON") ? vip : others).put(row);
                }
            }
            return new JSONObject().put("status", "1").put("nonvipusersdetails", others).put("vipusersdetails", vip);
        });
    }
}
