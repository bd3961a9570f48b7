// Stand-in API: the viewer's live room (viewers, gifts from the wallet and from the baggage, VIP bullets, join
// requests, blocks) and the stream server's broadcast list.
// Tables: viewers {hostId, guestId, status "true"/"false"}; giftlist {giftId, giftName, image, diamonds} (the catalogue);
// baggage {usersId, giftId, count}; gifts {usersId (sender), sendUserId (host), diamonds, giftId, time (millis)};
// callrequests {usersId (host), requestId (viewer), status "Pending"/"Accepted"/"Rejected"};
// blocks {usersId (the host who blocks), blockedUsersId (the viewer blocked)}.
package com.zenvelio.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WatchApi {

    static void install(ApiStandIn api) {
        api.on("insertviewersdetails", p -> {
            JSONObject viewer = viewer(api, p.get("hostId"), p.get("guestId"));
            if (viewer == null) {
                viewer = new JSONObject().put("hostId", p.get("hostId")).put("guestId", p.get("guestId"));
                api.rows("viewers").add(viewer);
            }
            viewer.put("status", p.get("status"));
            return ApiStandIn.result("1", "Viewer updated");
        });
        api.on("getList", p -> {
            JSONArray list = new JSONArray();
            for (JSONObject live : HomeApi.activeLives(api)) {
                int count = 0;
                for (JSONObject viewer : api.rows("viewers")) {
                    if (viewer.getString("hostId").equals(live.getString("usersId")) && viewer.getString("status").equals("true")) {
                        count++;
                    }
                }
                list.put(new JSONObject().put("streamId", live.get("roomId")).put("status", "broadcasting").put("rtmpViewerCount", count));
            }
            return list;
        });
        api.on("giftlist", p -> new JSONObject().put("status", "1").put("giftlist", new JSONArray(api.rows("giftlist"))));
        api.on("giftstorebaggagedetails", p -> {
            JSONArray list = new JSONArray();
            for (JSONObject item : api.rows("baggage")) {
                if (item.getString("usersId").equals(p.get("usersId"))) {
                    JSONObject gift = api.find("giftlist", "giftId", item.getString("giftId"));
                    list.put(new JSONObject(gift.toString()).put("count", item.get("count")));
                }
            }
            return HomeApi.listOrNone(list, "baggagedetails");
        });
        api.on("sendgiftuser", p -> {
            JSONObject sender = api.user(p.get("usersId"));
            JSONObject host = api.user(p.get("sendUserId"));
            int diamonds = Integer.parseInt(p.get("wallet"));
            if (p.get("sendtype").equals("Baggage")) {
                JSONObject item = baggage(api, p.get("usersId"), p.get("giftId"));
                if (item == null) {
                    return ApiStandIn.result("0", "Gift not in baggage");
                }
                item.put("count", item.getInt("count") - 1);
                if (item.getInt("count") == 0) {
                    api.rows("baggage").remove(item);
                }
            } else {
                if (sender.getInt("wallet") < diamonds) {
                    return ApiStandIn.result("0", "Not enough diamonds");
                }
                sender.put("wallet", String.valueOf(sender.getInt("wallet") - diamonds));
            }
            host.put("beansReceived", String.valueOf(host.getInt("beansReceived") + diamonds));
            api.rows("gifts").add(new JSONObject().put("usersId", p.get("usersId")).put("sendUserId", p.get("sendUserId"))
                    .put("diamonds", diamonds).put("giftId", p.get("giftId")).put("time", System.currentTimeMillis()));
            return ApiStandIn.result("1", "Gift sent");
        });
        api.on("updatebulletscomments", p -> {
            JSONObject user = api.user(p.get("usersId"));
            int bullets = user.optInt("numberofVIPBullets");
            if (bullets <= 0) {
                return ApiStandIn.result("0", "No VIP bullets left today");
            }
            user.put("numberofVIPBullets", String.valueOf(bullets - 1));
            return ApiStandIn.result("1", "Bullet used");
        });
        api.on("insertcalldetails", p -> {
            api.rows("callrequests").add(new JSONObject().put("usersId", p.get("usersId")).put("requestId", p.get("requestId"))
                    .put("status", "Pending"));
            return ApiStandIn.result("1", "Request sent");
        });
        api.on("checkblockuser", p -> {
            for (JSONObject block : api.rows("blocks")) {
                if (block.getString("usersId").equals(p.get("blockedUsersId")) && block.getString("blockedUsersId").equals(p.get("usersId"))) {
                    return ApiStandIn.result("1", "You are blocked in this live");
                }
            }
            return ApiStandIn.result("0", "Not blocked");
        });
    }

    private static JSONObject viewer(ApiStandIn api, String hostId, String guestId) throws JSONException {
        for (JSONObject viewer : api.rows("viewers")) {
            if (viewer.getString("hostId").equals(hostId) && viewer.getString("guestId").equals(guestId)) {
                return viewer;
            }
        }
        return null;
    }

    private static JSONObject baggage(ApiStandIn api, String usersId, String giftId) throws JSONException {
        for (JSONObject item : api.rows("baggage")) {
            if (item.getString("usersId").equals(usersId) && item.getString("giftId").equals(giftId)) {
                return item;
            }
        }
        return null;
    }
}
