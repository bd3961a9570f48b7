// Stand-in API: the level screen's endpoints (level and XP, pendants), the task centre's daily check-in,
// and the media server's createRoom/ (LoginFragment), which cannot be had here.
package com.zenvelio.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;

class LevelApi {

    static void install(ApiStandIn api) {
        api.on("levelusers", p -> {
            JSONObject user = api.user(p.get("usersId"));
            if (user == null) {
                return ApiStandIn.result("0", "No such user");
            }
            String level = user.getString("user_level");
            JSONObject points = api.find("levelpoints", "usersId", p.get("usersId"));
            JSONObject pendant = pendantOf(api, Integer.parseInt(level));
            return new JSONObject().put("status", "1").put("details", new JSONObject()
                    .put("user_level", level)
                    .put("usersPoints", points == null ? "0" : points.getString("usersPoints"))
                    .put("pendent", pendant == null ? "" : pendantUrl(pendant))
                    .put("pointsnextlevel", api.find("levels", "user_level", level).getString("pointsnextlevel")));
        });
        api.on("levelpendant", p -> {
            JSONArray list = new JSONArray();
            for (JSONObject pendant : api.rows("pendants")) {
                list.put(new JSONObject().put("plId", pendant.get("plId")).put("pendent", pendantUrl(pendant))
                        .put("levelbetwwen", "Lv " + pendant.get("fromLevel") + "-" + pendant.get("toLevel")));
            }
            return new JSONObject().put("status", "1").put("pendentlist", list);
        });
        api.on("getcheckindetails", p -> {
            // The current week, Monday to Sunday; days before today are past ("daystatus").
            LocalDate today = LocalDate.now();
            LocalDate day = today.with(DayOfWeek.MONDAY);
            JSONArray list = new JSONArray();
            for (int i = 0; i < 7; i++, day = day.plusDays(1)) {
                list.put(new JSONObject().put("date", String.format("%02d", day.getDayOfMonth()))
                        .put("checkInStatus", String.valueOf(checkedIn(api, p.get("usersId"), day)))
                        .put("checkInImage", "")
                        .put("daystatus", String.valueOf(day.isBefore(today))));
            }
            return new JSONObject().put("status", "1").put("checkindetails", list);
        });
        api.on("checkin", p -> {
            if (api.user(p.get("usersId")) == null) {
                return ApiStandIn.result("0", "No such user");
            }
            if (checkedIn(api, p.get("usersId"), LocalDate.now())) {
                return ApiStandIn.result("0", "Already checked in today");
            }
            api.rows("checkins").add(new JSONObject().put("usersId", p.get("usersId")).put("date", LocalDate.now().toString()));
            return ApiStandIn.result("1", "Checked in");
        });
        api.on("createRoom", p -> {
            JSONObject request = new JSONObject(p.get("body"));
            JSONObject room = new JSONObject().put("id", api.newId()).put("name", request.optString("name"))
                    .put("options", request.optJSONObject("options"));
            api.rows("rooms").add(room);
            return room;
        });
    }

    static JSONObject pendantOf(ApiStandIn api, int level) throws JSONException {
        for (JSONObject pendant : api.rows("pendants")) {
            if (pendant.getInt("fromLevel") <= level && level <= pendant.getInt("toLevel")) {
                return pendant;
            }
        }
        return null;
    }

    /** The pendant's art, on the stand-in's own host (which has none to give: the app shows its placeholder). */
    static String pendantUrl(JSONObject pendant) throws JSONException {
        return System.getProperty(ApiStandIn.URL_PROPERTY) + pendant.getString("pendent");
    }

    static boolean checkedIn(ApiStandIn api, String usersId, LocalDate day) {
        for (JSONObject row : api.rows("checkins")) {
            if (row.optString("usersId").equals(usersId) && row.optString("date").equals(day.toString())) {
                return true;
            }
        }
        return false;
    }
}
