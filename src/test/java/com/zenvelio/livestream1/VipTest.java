/*
 * Drives the VIP, wallet, bean-exchange and encash screens under Robolectric against the data
 * served by ApiStandIn, then checks both what each screen shows and the rows that the app's
 * requests changed in that data. The server is started once per class, and every test signs a user
 * in through the preferences before building its activity. The helpers poll with TestApi.waitFor,
 * which runs the main looper between checks, so answers from the network reach the UI before
 * assertions read it. Rows of the three tables the tests change are deep-copied before each test
 * and put back after it, so tests do not see each other's writes.
 */
package com.zenvelio.livestream1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.razorpay.Checkout;
import com.zenvelio.livestream1.Fragment.SwordsmanFragment;
import com.zenvelio.livestream1.Fragment.Viscount;
import com.zenvelio.standin.ApiStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VipTest {

    /**
     * Only these tables are saved and restored; a test that changes any other table would leave
     * that change for later tests.
     */
    private static final String[] CHANGED_TABLES = {"users", "vippurchases", "encashrequests"};
    /**
     * JUnit makes a new instance for each test, so this map holds only the copies taken before the
     * current test.
     */
    private final Map<String, List<JSONObject>> saved = new HashMap<>();

    /**
     * Starts the server once for the whole class, before any activity is built.
     */
    @BeforeClass
    public static void api() throws Exception {
        TestApi.start();
    }

    private static List<JSONObject> rows(String table) {
        return ApiStandIn.rowsOf(table);
    }

    private static JSONObject user(String usersId) {
        return TestApi.row("users", "usersId", usersId);
    }

    /** The rows these jobs change, put back after each test. */
    @Before
    public void saveRows() throws Exception {
        // Each row is copied through toString and parsed again, so later edits to the row objects
        // do not reach the saved copy.
        for (String table : CHANGED_TABLES) {
            List<JSONObject> copy = new ArrayList<>();
            for (JSONObject row : rows(table)) {
                copy.add(new JSONObject(row.toString()));
            }
            saved.put(table, copy);
        }
    }

    @After
    public void restoreRows() {
        // Restores by clearing and refilling the list that rowsOf returns, rather than handing
        // over a new list.
        for (String table : CHANGED_TABLES) {
            rows(table).clear();
            rows(table).addAll(saved.get(table));
        }
    }

    /**
     * Signs the user in, builds the VIP screen, and returns only after the static
     * CheckMyVipActivity.wallet equals the expected balance, which shows the wallet answer has
     * been handled. Because that field is static, the expected value must differ from any value an
     * earlier test could have left in it.
     */
    private static CheckMyVipActivity vip(String usersId, String token, String wallet) throws Exception {
        TestApi.signedIn(usersId, token);
        CheckMyVipActivity activity = Robolectric.buildActivity(CheckMyVipActivity.class).setup().get();
        TestApi.waitFor(() -> wallet.equals(CheckMyVipActivity.wallet));
        return activity;
    }

    /**
     * Matches the exact class, so a subclass would not be found. Returns null while the fragment
     * is not yet added, which is why the Swordsman test waits for it after selecting the tab.
     */
    private static <T extends Fragment> T page(CheckMyVipActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == type) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so the lambda stores it in a one-slot
     * array that it is allowed to assign. Polls until an activity start appears, then checks that
     * it targets the expected class.
     */
    private static Intent started(Activity activity, Class<?> type) throws Exception {
        Intent[] next = new Intent[1];
        TestApi.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Opens the buy dialog of the page shown and confirms it. */
    private static void buyAndConfirm(Viscount page, String title) throws Exception {
        page.getView().findViewById(R.id.tvBuy).performClick();
        // Waits until the latest dialog contains the confirm button, not merely until a dialog
        // exists, since another dialog could be the latest one.
        TestApi.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvconfirmd) != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(title, text(confirm.getWindow().getDecorView(), R.id.tv_property));
        confirm.findViewById(R.id.tvconfirmd).performClick();
    }

    /**
     * Waits until the adapter holds exactly count items, then measures and lays the list out at a
     * fixed 720 by 1600. Without layout, the RecyclerView creates no children and getChildAt
     * returns null. measure(0, 0) passes unspecified specs for both sides.
     */
    private static RecyclerView laidOut(RecyclerView list, int count) throws Exception {
        TestApi.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1600);
        return list;
    }

    @Test
    public void vipShowsTheFourPackageTabsAndAPageShowsItsStateAndBenefits() throws Exception {
        // User 3's balance is 50, and the test waits for it before reading the tabs.
        CheckMyVipActivity activity = vip("3", "token-meera", "50");
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"Count", "Viscount", "Knight", "Swordsman"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        // Meera's package has expired: the Viscount page offers its renewal plan
        View page = page(activity, Viscount.class).getView();
        TestApi.waitFor(() -> text(page, R.id.tvReturn).equals("5000"));
        assertEquals("Renewal", text(page, R.id.tvBuy));
        assertEquals("499", text(page, R.id.tvFirstMonthCost));
        // One benefit label is drawn in dark_yellow and another in colorGray, so the page colours
        // each benefit label according to the package.
        assertEquals(ContextCompat.getColor(activity, R.color.dark_yellow), ((TextView) page.findViewById(R.id.tvivChatBubbles)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(activity, R.color.colorGray), ((TextView) page.findViewById(R.id.tvivVideoCallFrame)).getCurrentTextColor());
    }

    @Test
    public void buyingWithEnoughDiamondsPaysWithDiamondsAndOpensTheLogoChoice() throws Exception {
        // With 2000 diamonds the purchase is paid from the wallet. After it, the wallet holds 1000
        // and the user record shows vipType 4 with status ON. Tab 3 is the fourth tab, Swordsman.
        CheckMyVipActivity activity = vip("4", "token-kabir", "2000");
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(3).select();
        // The page may be added only after the tab is selected, so the wait checks for null before
        // reading its return value.
        TestApi.waitFor(() -> page(activity, SwordsmanFragment.class) != null
                && text(page(activity, SwordsmanFragment.class).getView(), R.id.tvReturn).equals("1000"));
        buyAndConfirm(page(activity, SwordsmanFragment.class), "Swordsman");
        started(activity, SelectVipLogoActivity.class);
        JSONObject kabir = user("4");
        assertEquals("1000", kabir.getString("wallet"));
        assertEquals("4", kabir.getString("vipType"));
        assertEquals("ON", kabir.getString("vipPackageStatus"));
    }

    @Test
    public void buyingWithoutEnoughDiamondsGoesToRazorpayUnpaidFailsAndATestPaymentCredits() throws Exception {
        // A wallet of 0 cannot pay for the Viscount plan, so confirming shows the recharge alert
        // instead of buying.
        CheckMyVipActivity activity = vip("2", "token-ravi", "0");
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        Viscount page = page(activity, Viscount.class);
        TestApi.waitFor(() -> text(page.getView(), R.id.tvReturn).equals("6000"));
        buyAndConfirm(page, "Viscount");
        AlertDialog recharge = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Not enough Diamonds,you need to recharge", shadowOf(recharge).getMessage().toString());
        recharge.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApi.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The buy flow stores the chosen package id before Razorpay opens; PaymentSuccessfully
        // reads it back later, as the next test sets it by hand.
        assertEquals("2", activity.getSharedPreferences("Mypreference", Context.MODE_PRIVATE).getString("packageId", ""));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Payment failed"));
        // Razorpay takes the amount in the smallest currency unit: the plan's 599, as the
        // receipt's amt shows below, times 100 is 59900.
        assertEquals(59900.0, Checkout.getLastOptions().getDouble("amount"), 0.001);
        // The unpaid attempt fails without crediting the wallet and without opening a receipt
        // screen.
        assertEquals("0", user("2").getString("wallet"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A completed payment credits the page's 6000 diamonds to a wallet of 0, giving 6000, and
        // opens the receipt screen with the payment id.
        Checkout.payForTest(activity, "pay_vip_ravi");
        Intent receipt = started(activity, PaymentSuccessfully.class);
        assertEquals("VIPPackage", receipt.getStringExtra("TAG"));
        assertEquals("pay_vip_ravi", receipt.getStringExtra("razorpayPaymentID"));
        assertEquals("6000", receipt.getStringExtra("dia"));
        assertEquals("599", receipt.getStringExtra("amt"));
        assertEquals("6000", user("2").getString("wallet"));
    }

    @Test
    public void paymentSuccessfullyForAVipPackageCompletesThePurchaseAndOpensTheLogoChoice() throws Exception {
        // Builds PaymentSuccessfully directly with the extras and the packageId preference that
        // the buy flow leaves, so it completes the purchase on its own.
        TestApi.signedIn("4", "token-kabir");
        RuntimeEnvironment.getApplication().getSharedPreferences("Mypreference", Context.MODE_PRIVATE).edit()
                .putString("packageId", "4").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentSuccessfully.class)
                .putExtra("razorpayPaymentID", "pay_ps_kabir").putExtra("TAG", "VIPPackage").putExtra("dia", "1000").putExtra("amt", "99");
        PaymentSuccessfully receipt = Robolectric.buildActivity(PaymentSuccessfully.class, intent).setup().get();
        assertEquals("pay_ps_kabir", text(receipt.getWindow().getDecorView(), R.id.tvPaymentId));
        assertEquals("1000", text(receipt.getWindow().getDecorView(), R.id.tvDiamonds));
        started(receipt, SelectVipLogoActivity.class);
        // The purchase is expected as the last row of vippurchases, carrying the user, the package
        // and the payment id as transactionId.
        JSONObject purchase = rows("vippurchases").get(rows("vippurchases").size() - 1);
        assertEquals("4", purchase.getString("usersId"));
        assertEquals("4", purchase.getString("packageId"));
        assertEquals("pay_ps_kabir", purchase.getString("transactionId"));
        assertEquals("ON", user("4").getString("vipPackageStatus"));
    }

    @Test
    public void selectVipLogoSavesTheChosenLogoAndGoesHome() throws Exception {
        TestApi.signedIn("4", "token-kabir");
        SelectVipLogoActivity activity = Robolectric.buildActivity(SelectVipLogoActivity.class).setup().get();
        Spinner logos = activity.findViewById(R.id.spinSelectLogo);
        // The spinner is filled from a request, so the test waits for all three entries before
        // choosing one.
        TestApi.waitFor(() -> logos.getAdapter() != null && logos.getAdapter().getCount() == 3);
        assertEquals("Crown", logos.getAdapter().getItem(1));
        logos.setSelection(1);
        // Runs the selection callback on the main looper before upload, so the activity knows the
        // choice when the button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btnUpload).performClick();
        started(activity, Dashboard_Activity.class);
        assertEquals("http://media.example/vip/crown.gif", user("4").getString("vipProfileImage"));
    }

    @Test
    public void selectVipLogoWithNoneChosenSaysSo() throws Exception {
        TestApi.signedIn("4", "token-kabir");
        SelectVipLogoActivity activity = Robolectric.buildActivity(SelectVipLogoActivity.class).setup().get();
        // No wait is needed here: the missing choice is rejected when the button is clicked,
        // before any request is made.
        activity.findViewById(R.id.btnUpload).performClick();
        assertEquals("Please select image type", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void walletPackageGoesToRazorpayUnpaidFailsAndATestPaymentCreditsItsDiamonds() throws Exception {
        TestApi.signedIn("1", "token-asha");
        WalletActivity activity = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // Waits for the four wallet packages, then taps the buy button of the first, the
        // 100-diamond one.
        RecyclerView packages = laidOut(activity.findViewById(R.id.diamondsRecyclerview), 4);
        View first = packages.getChildAt(0);
        assertEquals("100", text(first, R.id.diamondsTxt));
        first.findViewById(R.id.inrBtn).performClick();
        TestApi.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Payment failed"));
        // The unpaid attempt leaves user 1's wallet at 500; the test payment then adds 100, giving
        // 600.
        assertEquals("500", user("1").getString("wallet"));

        Checkout.payForTest(activity, "pay_wallet_asha");
        Intent receipt = started(activity, PaymentSuccessfully.class);
        assertEquals("100", receipt.getStringExtra("dia"));
        assertEquals("600", user("1").getString("wallet"));
    }

    @Test
    public void exchangeBeansConvertsAnOffersBeansToDiamonds() throws Exception {
        TestApi.signedIn("1", "token-asha");
        ExchangeBeans activity = Robolectric.buildActivity(ExchangeBeans.class).setup().get();
        // Waits for the three exchange offers; the second one gives 55 diamonds.
        RecyclerView offers = laidOut(activity.findViewById(R.id.diamondsRecyclerview), 3);
        View second = offers.getChildAt(1);
        assertEquals("55", text(second, R.id.diamondsTxt));
        second.findViewById(R.id.inrBtn).performClick();
        TestApi.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("500 beans exchanged for 55 diamonds", ShadowToast.getTextOfLatestToast());
        assertEquals("700", user("1").getString("beansReceived"));
        // The wallet of 500 plus the offer's 55 diamonds gives 555.
        assertEquals("555", user("1").getString("wallet"));
    }

    /**
     * Returns only once minbeans is set, which means the encash limits have arrived; the checks
     * against the limit depend on them.
     */
    private static EncashBeansActivity encash() throws Exception {
        TestApi.signedIn("1", "token-asha");
        EncashBeansActivity activity = Robolectric.buildActivity(EncashBeansActivity.class).setup().get();
        TestApi.waitFor(() -> activity.minbeans != null);
        return activity;
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /**
     * IFSC and mobile number are passed in so that tests can feed values that fail validation.
     */
    private static void fillBankDetails(Activity activity, String ifsc, String mobile) {
        type(activity, R.id.edtAcHolderNm, "Asha Rao");
        type(activity, R.id.edtAccountNo, "123456789012");
        type(activity, R.id.edtBnkNm, "State Bank");
        type(activity, R.id.edtBranch, "Delhi");
        type(activity, R.id.edtIfscCode, ifsc);
        type(activity, R.id.mobNo, mobile);
    }

    @Test
    public void encashSendsAPendingRequestForTheBeans() throws Exception {
        EncashBeansActivity activity = encash();
        int before = rows("encashrequests").size();
        type(activity, R.id.edtBeans, "600");
        fillBankDetails(activity, "SBIN0001234", "9876543210");
        activity.findViewById(R.id.btn_buysub).performClick();
        // The activity finishes after a successful submit, so waiting for isFinishing marks the
        // end of the request.
        TestApi.waitFor(activity::isFinishing);
        assertEquals("Encash request submitted", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, rows("encashrequests").size());
        // The new request is read at the old size, which is the index of the row just appended.
        JSONObject request = rows("encashrequests").get(before);
        assertEquals("1", request.getString("usersId"));
        assertEquals("600", request.getString("totalbeans"));
        assertEquals("Pending", request.getString("status"));
        assertEquals("SBIN0001234", request.getString("ifsccode"));
    }

    @Test
    public void encashChecksTheBeansAndBothFormsBeforeSending() throws Exception {
        EncashBeansActivity activity = encash();
        int before = rows("encashrequests").size();
        View submit = activity.findViewById(R.id.btn_buysub);
        type(activity, R.id.edtBeans, "100");
        // Typing 100 beans shows the t1 message at once, before any submit.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.t1).getVisibility());
        submit.performClick();
        // The beans check comes first; the IFSC and mobile checks are reached only once 600 beans
        // pass it. A six-character IFSC and a five-digit mobile number are each rejected with
        // their own message.
        assertEquals("Beans does not reach to lmit", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.edtBeans, "600");
        fillBankDetails(activity, "SBIN01", "9876543210");
        submit.performClick();
        assertEquals("Please Enter Valid IFSC Code", ShadowToast.getTextOfLatestToast());
        fillBankDetails(activity, "SBIN0001234", "98765");
        submit.performClick();
        assertEquals("Please Enter 10 digit Mobile no.", ShadowToast.getTextOfLatestToast());

        // The non-Indian choice swaps the bank form for the email form, so only the email is
        // checked afterwards.
        activity.findViewById(R.id.radioNonIndanHost).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lytnonndanHostDetals).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lytndanHostDetals).getVisibility());
        submit.performClick();
        assertEquals("Please Enter paypl email id.", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.edtPayplMail, "asha@mail");
        // The email is checked as it is typed, and the error is shown in the tem view without
        // submitting.
        assertEquals("Invalid Email Address", text(activity.getWindow().getDecorView(), R.id.tem));
        // None of the rejected submits added a request.
        assertEquals(before, rows("encashrequests").size());
    }

    @Test
    public void encashForANonIndianHostKeepsThePaypalIdOutOfTheLog() throws Exception {
        EncashBeansActivity activity = encash();
        activity.findViewById(R.id.radioNonIndanHost).performClick();
        type(activity, R.id.edtBeans, "600");
        type(activity, R.id.edtPayplMail, "asha@mail.com");
        activity.findViewById(R.id.btn_buysub).performClick();
        TestApi.waitFor(activity::isFinishing);
        assertEquals("asha@mail.com", rows("encashrequests").get(rows("encashrequests").size() - 1).getString("paypalId"));
        // Checks every captured log message, so any logging of the email during the submit fails
        // the test.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertTrue(item.msg, !item.msg.contains("asha@mail.com"));
        }
    }

    @Test
    public void encashChecksTheBeansOfANonIndianHostToo() throws Exception {
        EncashBeansActivity activity = encash();
        activity.findViewById(R.id.radioNonIndanHost).performClick();
        // The beans limit is enforced on the non-Indian path too, even with a valid email.
        type(activity, R.id.edtBeans, "100");
        type(activity, R.id.edtPayplMail, "asha@mail.com");
        activity.findViewById(R.id.btn_buysub).performClick();
        assertEquals("Beans does not reach to lmit", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void encashTypedWithoutTheLimitsShowsNoLimitMessage() throws Exception {
        // User 99 is absent from the data, so the limits request answers User not found and the
        // limits stay unset.
        TestApi.signedIn("99", "token-none");
        EncashBeansActivity activity = Robolectric.buildActivity(EncashBeansActivity.class).setup().get();
        TestApi.waitFor(() -> "User not found".equals(ShadowToast.getTextOfLatestToast()));
        type(activity, R.id.edtBeans, "600");
        // With no limits loaded, typing beans shows neither limit message.
        assertEquals(View.GONE, activity.findViewById(R.id.t1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.t2).getVisibility());
    }
}
