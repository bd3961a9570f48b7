// Stand-in API: VIP packages, wallet and beans (package state, packages and renewal plans, buying a package,
// recharging the wallet, VIP logos, beans exchange and encash requests).
package com.zenvelio.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class VipApi {

    /** The fewest beans an encash request may ask for. */
    static final int MIN_BEANS = 500;

    static void install(ApiStandIn api) {
        api.on("vippackagestatus", p -> {
            JSONObject user = api.user(p.get("usersId"));
            if (user == null) {
                return ApiStandIn.result("0", "User not found");
            }
            return ApiStandIn.result("1", "VIP package status").put("vipPackageStatus", user.getString("vipPackageStatus"));
        });
        api.on("getpackagedetails", p -> new JSONObject().put("status", "1").put("packagedetails", plans(api, "vipId", false)));
        api.on("getrenewalplansdetails", p -> new JSONObject().put("status", "1").put("viprenewalplandetails", plans(api, "viprId", true)));
        api.on("usersvippackagecheck", p -> {
            JSONObject user = api.user(p.get("usersId"));
            if (user == null) {
                return ApiStandIn.result("2", "User not found");
            }
            if (user.getString("vipPackageStatus").equals("ON")) {
                return ApiStandIn.result("1", "You already have a VIP package");
            }
            return ApiStandIn.result("0", "You can buy a VIP package");
        });
        api.on("insertvippackagebuydetails", p -> {
            JSONObject user = api.user(p.get("usersId"));
            JSONObject pack = api.find("packages", "vipId", p.get("packageId"));
            if (user == null || pack == null) {
                return ApiStandIn.result("0", "No such user or package");
            }
            int price = num(pack, user.getString("vipPackageStatus").equals("Expires") ? "renewalDiamand" : "diamand");
            if (num(user, "wallet") < price) {
                return ApiStandIn.result("0", "Not enough diamonds");
            }
            user.put("wallet", String.valueOf(num(user, "wallet") - price)).put("vipType", pack.getString("vipType"))
                    .put("vipPackageStatus", "ON").put("numberofVIPBullets", pack.getString("numberofVIPBullets"));
            api.rows("vippurchases").add(new JSONObject().put("usersId", user.getString("usersId"))
                    .put("packageId", pack.getString("vipId")).put("transactionId", p.get("transactionId"))
                    .put("diamand", String.valueOf(price)).put("timestamp", now()));
            return ApiStandIn.result("1", "VIP package bought");
        });
        api.on("rechargewallet", p -> {
            JSONObject user = api.user(p.get("usersId"));
            if (user == null) {
                return ApiStandIn.result("0", "User not found");
            }
            user.put("wallet", String.valueOf(num(user, "wallet") + Integer.parseInt(p.get("wallet"))));
            return ApiStandIn.result("1", "Wallet recharged");
        });
        api.on("getanimationimagedetails", p ->
                new JSONObject().put("status", "1").put("imagedetails", new JSONArray(api.rows("animationimages"))));
        api.on("updatevippackageimage", p -> {
            JSONObject user = api.user(p.get("usersId"));
            if (user == null) {
                return ApiStandIn.result("0", "User not found");
            }
            user.put("vipProfileImage", p.get("vipPackageImage"));
            return ApiStandIn.result("1", "VIP logo saved");
        });
        api.on("currentbeansdetails", p ->
                new JSONObject().put("status", "1").put("currentbeans", new JSONArray(api.rows("beansexchange"))));
        api.on("beansconvertdiamand", p -> {
            JSONObject user = api.user(p.get("usersId"));
            JSONObject offer = api.find("beansexchange", "beans", p.get("beans"));
            if (user == null || offer == null) {
                return ApiStandIn.result("0", "No such user or offer");
            }
            if (num(user, "beansReceived") < num(offer, "beans")) {
                return ApiStandIn.result("0", "Not enough beans");
            }
            user.put("beansReceived", String.valueOf(num(user, "beansReceived") - num(offer, "beans")))
                    .put("wallet", String.valueOf(num(user, "wallet") + num(offer, "diamand")));
            return ApiStandIn.result("1", num(offer, "beans") + " beans exchanged for " + num(offer, "diamand") + " diamonds");
        });
        api.on("encashbeanscurrent", p -> {
            JSONObject user = api.user(p.get("usersId"));
            if (user == null) {
                return ApiStandIn.result("0", "User not found");
            }
            return ApiStandIn.result("1", "Encash limits").put("minbeans", String.valueOf(MIN_BEANS))
                    .put("currentbeans", user.getString("beansReceived"));
        });
        api.on("encashbeansusersrequestdetails", p -> {
            JSONObject user = api.user(p.get("usersId"));
            if (user == null) {
                return ApiStandIn.result("0", "User not found");
            }
            int beans = Integer.parseInt(p.get("totalbeans"));
            if (beans < MIN_BEANS || beans > num(user, "beansReceived")) {
                return ApiStandIn.result("0", "Beans must be between " + MIN_BEANS + " and " + user.getString("beansReceived"));
            }
            JSONObject request = new JSONObject().put("usersId", user.getString("usersId")).put("totalbeans", String.valueOf(beans))
                    .put("status", "Pending").put("comment", "").put("timestamp", now()).put("actiondate", "");
            for (String key : new String[]{"fullName", "accountNum", "bankname", "branch", "ifsccode", "mobileNum", "country", "paypalId"}) {
                request.put(key, p.get(key));
            }
            api.rows("encashrequests").add(request);
            return ApiStandIn.result("1", "Encash request submitted");
        });
    }

    /** The packages as getpackagedetails (first month) or getrenewalplansdetails (renewal prices) answer them. */
    private static JSONArray plans(ApiStandIn api, String idKey, boolean renewal) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject pack : api.rows("packages")) {
            JSONObject plan = new JSONObject(pack.toString());
            plan.remove("vipId");
            plan.remove("renewalAmount");
            plan.remove("renewalDiamand");
            plan.put(idKey, pack.getString("vipId"));
            if (renewal) {
                plan.put("amount", pack.getString("renewalAmount")).put("diamand", pack.getString("renewalDiamand"));
            }
            list.put(plan);
        }
        return list;
    }

    private static int num(JSONObject row, String key) {
        return Integer.parseInt(row.optString(key, "0"));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
