/*
 * Collects the backend endpoint addresses the app calls, each formed by appending a path segment
 * to one base URL, along with two small static helpers: one checks network connectivity and one
 * converts density-independent pixels to pixels. The base URL is read from a JVM system property,
 * with a built-in fallback. Every endpoint constant is computed once, when the class is
 * initialized. Reassigning the non-final `url` field afterward leaves those constants unchanged,
 * because they copied its value at that moment.
 */
package com.zenvelio.livestream1.Helper;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class URLCollection {


    //============================== FIREBASE URL =================================//
    public static final String firebase_url="https://livestream-db.example/";


   //============================== POST URL =================================//
     public static String url=System.getProperty("zenvelio.api.url", "https://api.example/ddliveapi/");


    /**
     * Returns true only when the system reports an active network that is connected or still
     * connecting, so a true result does not guarantee that a request will succeed.
     */
    public static boolean hasInternet(Context context)
    {
        // The service is looked up through the application context, so any Context the caller
        // passes gives the same manager.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The result is null when there is no default network, for example in airplane mode, which
        // is why the next line checks for null before using it.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
    }

    /**
     * Scales by the device's screen density relative to the 160 dpi baseline. For example, 16 dp
     * at 480 dpi becomes 16 × 3 = 48 px, and 1 dp at 240 dpi gives 1.5, which rounds to 2.
     */
    public static int dpToPx(float dp) {
        // The density comes from the system Resources rather than an app Context, so it reflects
        // the device's display metrics and ignores any app-level configuration override.
        float densityDpi = Resources.getSystem().getDisplayMetrics().densityDpi;
        float px = dp * (densityDpi / 160f);
        return Math.round(px);
    }


    /**
     * Every endpoint below is simple string concatenation with no separator added. The base URL
     * must therefore end with "/", as the fallback does, or each path segment would run straight
     * into the last segment of the base.
     */
    public static final String taglist=url+"taglist";
    public static final String staraddLiveTime=url+"staraddlivetime";
    /**
     * This resolves to the same address as getcheckindetails further down, so either constant
     * reaches the same endpoint.
     */
    public static final String taskCenterGiftList=url+"getcheckindetails";
    public static final String updateCoverTitle=url+"updatecovertitle";
    public static final String getCoverPhoto_Title=url+"getcoverandtitledetailsusers";
    public static final String dailyCheckIn=url+"checkin";
    public static final String notificationOnOff=url+"updatesettingsdetails";
    public static final String notificationStatus=url+"settings";
    public static final String baggeageList=url+"baggagehistory";
    public static final String helpandfeedbackcategorydetails=url+"helpandfeedbackcategorydetails";
    public static final String help_questions_feedback=url+"helpandfeedbackquestiondetails";
    public static final String activeuserslist=url+"activeuserslist";
    public static final String deletefans=""+url;
    /**
     * This has the same value as usermobileverificationforgotpassword. It is a different path from
     * forgotpassword, whose name differs only in letter case.
     */
    public static final String forgotPassword=url+"usermobileverificationforgotpassword";
    public static final String blockedusersdetails=url+"blockedusersdetails";
    public static final String insertcarrerdetails=url+"insertcarrerdetails";
    public static final String viewersdetails=url+"viewersdetails";
    public static final String insertcountryregion=url+"insertcountryregion";
    public static final String profileuploadimage=url+"profileuploadimage";
    public static final String usersdetails=url+"usersdetails";
    public static final String currentbeansdetails=url+"currentbeansdetails";
    public static final String inserteducationdetails=url+"inserteducationdetails";
    public static final String insertvippackagebuydetails=url+"insertvippackagebuydetails";

    public static final String getanimationimagedetails=url+"getanimationimagedetails";
    public static final String usermobileverificationforgotpassword=url+"usermobileverificationforgotpassword";
    public static final String usermobileverification=url+"usermobileverification";

    /**
     * The login endpoints are separated by sign-in method (Facebook, Twitter, Gmail, mobile
     * number), and each has its own path.
     */
    public static final String userfacebooklogin=url+"userfacebooklogin";
    public static final String twitterlogin=url+"twitterlogin";
    public static final String usergmaillogin=url+"usergmaillogin";
    public static final String usermobilelogin=url+"usermobilelogin";
    public static final String reporting=url+"reporting";
    public static final String blockedusers=url+"blockedusers";
    public static final String diamandrechargeddetails=url+"diamandrechargeddetails";

    public static final String beansconvertdiamand=url+"beansconvertdiamand";
    public static final String followusers=url+"followusers";
    public static final String getgolivedetails=url+"getgolivedetails";
    public static final String deleteeducationdetails=url+"deleteeducationdetails";
    public static final String insertviewersdetails=url+"insertviewersdetails";
    public static final String giftlist=url+"giftlist";

    public static final String getrankingrecords=url+"getrankingrecords";
    public static final String sortliveusersbytagname=url+"sortliveusersbytagname";
    public static final String getpackagedetails=url+"getpackagedetails";
    public static final String livestreamdetails=url+"livestreamdetails";
    public static final String logout=url+"logout";
    public static final String singup=url+"singup";


    public static final String insertbeansadvertisement=url+"insertbeansadvertisement";
    public static final String fanlist=url+"fanlist";
    public static final String friendlist=url+"friendlist";
    public static final String recommendeduserslist=url+"recommendeduserslist";
    public static final String insertcalldetails=url+"insertcalldetails";

    /**
     * These call and seat endpoints come in insert, get and update pairs, so a call record created
     * through one constant is read or changed through the others.
     */
    public static final String getconfcallrequestdetails=url+"getconfcallrequestdetails";
    public static final String updatecalldetails=url+"updatecalldetails";
    public static final String insertliveusersdetails=url+"insertliveusersdetails";
    public static final String insertseatselection=url+"insertseatselection";
    public static final String giftstorebaggagedetails=url+"giftstorebaggagedetails";

    public static final String insertgiftbaggage=url+"insertgiftbaggage";
    public static final String getcheckindetails=url+"getcheckindetails";
    public static final String sendgiftuser=url+"sendgiftuser";
    public static final String checkuesrschedule=url+"checkuesrschedule";
    public static final String checkblockuser=url+"checkblockuser";
    public static final String pkuserslist=url+"pkuserslist";
    public static final String pkcalllive=url+"pkcalllive";
    public static final String followusersstatus=url+"followusersstatus";
    public static final String levelusers=url+"levelusers";
    public static final String levelpendant=url+"levelpendant";

    /**
     * The family endpoints cover creating a family, listing it, adding members, requests and
     * package purchases, and they all share the same base URL.
     */
    public static final String createfamily=url+"createfamily";
    public static final String familymemberlist=url+"familymemberlist";
    public static final String checkfamilyusers=url+"checkfamilyusers";
    public static final String fansandfriendlist=url+"fansandfriendlist";
    public static final String familydetailsusers=url+"familydetailsusers";
    public static final String addfamilymember=url+"addfamilymember";
    public static final String familylist=url+"familylist";
    public static final String familypackages=url+"familypackages";
    public static final String buyfamilypackages=url+"buyfamilypackages";
    public static final String familyidforusers=url+"familyidforusers";
    public static final String reuestfamily=url+"reuestfamily";
    public static final String becomehostdetails=url+"becomehostdetails";
    public static final String activitydetailsforxp=url+"activitydetailsforxp";
    public static final String becomerecruiterdetails=url+"becomerecruiterdetails";
    public static final String vippackagestatus=url+"vippackagestatus";
    public static final String getrenewalplansdetails=url+"getrenewalplansdetails";
    /**
     * This path is distinct from usermobileverificationforgotpassword, so choose the constant by
     * the endpoint it names and not by the similar field name above.
     */
    public static final String forgotpassword=url+"forgotpassword";
    public static final String updateprofile=url+"updateprofile";
    public static final String updatevippackageimage=url+"updatevippackageimage";
    /**
     * The two encash endpoints differ only in their final path word, one for checking the user and
     * one for current beans.
     */
    public static final String encashbeanscheckusers=url+"encashbeanscheckusers";
    public static final String encashbeanscurrent=url+"encashbeanscurrent";



}
