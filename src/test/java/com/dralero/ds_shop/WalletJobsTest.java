/*
 * Robolectric tests of the wallet, payment code and pay password screens. Each test runs against a
 * new ShopServer whose base URL the app gets from the "ds_shop.base_url" system property. Other
 * parties act only through the server helpers at the end (register, topUpPaid, setPayPassword,
 * balance, WalletApi.confirmTopUps), while the phone under test is driven from SplashActivity with
 * startLoggedIn. Every screen the app asks for is started by next(), which records its
 * ActivityController. back(), returnResult and scanPicture rely on those records, so a screen must
 * be reached through next() before it is left or handed a result. QR codes pass between two
 * logged-in phones as PNG files given to the scanner's picker.
 */
package com.dralero.ds_shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralero.ds_shop.mvp.view.activity.AddBankCardActivity;
import com.dralero.ds_shop.mvp.view.activity.AddBankCardVerifyActivity;
import com.dralero.ds_shop.mvp.view.activity.BankListActivity;
import com.dralero.ds_shop.mvp.view.activity.BillActivity;
import com.dralero.ds_shop.mvp.view.activity.BuybaiActivity;
import com.dralero.ds_shop.mvp.view.activity.MainActivity;
import com.dralero.ds_shop.mvp.view.activity.PayManagerActivity;
import com.dralero.ds_shop.mvp.view.activity.PayMentActivity;
import com.dralero.ds_shop.mvp.view.activity.PayPasswordActivity;
import com.dralero.ds_shop.mvp.view.activity.QRcodeReceivingActivity;
import com.dralero.ds_shop.mvp.view.activity.RealNameAuthenticationActivity;
import com.dralero.ds_shop.mvp.view.activity.ReceiptActivity;
import com.dralero.ds_shop.mvp.view.activity.SelectBankCardActivity;
import com.dralero.ds_shop.mvp.view.activity.SetMoneyActivity;
import com.dralero.ds_shop.mvp.view.activity.SettingActivity;
import com.dralero.ds_shop.mvp.view.activity.SplashActivity;
import com.dralero.ds_shop.mvp.view.activity.TixianActivity;
import com.dralero.ds_shop.mvp.view.activity.TixianjiluActivity;
import com.dralero.ds_shop.mvp.view.activity.TopUpActivity;
import com.dralero.ds_shop.mvp.view.activity.WalletActivity;
import com.dralero.ds_shop.mvp.view.activity.ZXingActivity;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.cache.ACacheHelper;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import shopserver.Http;
import shopserver.ShopServer;
import shopserver.WalletApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallet's jobs from the app's start, against the shop server stand-in. For the QR
 * payments two phones take turns: one shows or saves a code, the other one's scanner reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /**
     * Timeout in milliseconds for every waitFor, toastShown and next in this class.
     */
    private static final long WAIT = 30000;
    private ShopServer server;
    /**
     * Used by download to fetch QR images the way another phone would get them.
     */
    private final OkHttpClient http = new OkHttpClient();
    /**
     * Insertion order matters: scanPicture takes the last live MainActivity in it, which belongs
     * to the phone started most recently.
     */
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new LinkedHashMap<>();

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start(0);
        System.setProperty("ds_shop.base_url", server.baseUrl());
    }

    @After
    public void stopServer() {
        // Stopped after each test, so balances, cards and codes never carry over.
        server.stop();
    }

    @Test
    public void walletShowsBalanceAndBillsByType() throws Exception {
        String me = "13800000001";
        // The other account needs money and a pay password before qr_pay can take 20 from it for
        // me.
        register("13800000002");
        topUpPaid("13800000002", "50");
        setPayPassword("13800000002", "222222");
        int myId = register(me);
        topUpPaid(me, "100");
        // Movements that the other jobs make: a top-up, another user pays me 20, I withdraw 30.
        post("public/index.php/api/login/qr_pay", "uid", "" + myId, "phone", "13800000002", "password", "222222", "money", "20");
        // A withdrawal of 30 from my balance, submitted straight to the server.
        post("public/api.php/api/aliout/submit_tx", "uid", "" + myId, "collection_account", "me@alipay", "collection_uname", "张三", "money", "30");

        Activity wallet = open(startLoggedIn(me, myId), R.id.tvQb);
        assertTrue(wallet instanceof WalletActivity);
        // 100 + 20 − 30 = 90.00.
        assertTrue(AppDriver.waitFor(() -> "90.00".equals(AppDriver.text(wallet, R.id.tvMoney)), WAIT));

        Activity bill = open(wallet, R.id.tvBill);
        assertTrue(bill instanceof BillActivity);
        ViewPager pager = bill.findViewById(R.id.viewPager);
        // Bills load asynchronously, so the first page is polled until the withdrawal row appears.
        assertTrue(AppDriver.waitFor(() -> pageTexts(pager, 0).contains("提现"), WAIT));
        List<String> all = pageTexts(pager, 0);
        assertTrue(all.toString(), all.contains("-30.00") && all.contains("+20.00") && all.contains("+100.00"));
        assertTrue(all.contains("支付宝充值") && all.contains("收款-来自13800000002"));
        // Page 1 holds the +20.00 receipt without the withdrawal, and page 2 the withdrawal
        // without the top-up. The later pages split the bills by type.
        assertTrue(pageTexts(pager, 1).contains("+20.00") && !pageTexts(pager, 1).contains("-30.00"));
        assertTrue(pageTexts(pager, 2).contains("-30.00") && !pageTexts(pager, 2).contains("+100.00"));
    }

    @Test
    public void topUpMakesOrdersThatTheBillingStandInsLeaveUnpaid() throws Exception {
        String me = "13800000011";
        int myId = register(me);
        Activity wallet = open(startLoggedIn(me, myId), R.id.tvQb);
        Activity topUp = open(wallet, R.id.tvTopUp);
        assertTrue(topUp instanceof TopUpActivity);

        // With editMoney empty, the pay button only toasts.
        AppDriver.click(topUp, R.id.btnPay);
        assertTrue(AppDriver.toastShown("请输入充值金额！！", WAIT));
        AppDriver.type(topUp, R.id.editMoney, "100");
        AppDriver.click(topUp, R.id.btnPay);
        // The payment sheet is a dialog that repeats the typed amount after a "￥" sign.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("￥100", ((TextView) sheet.findViewById(R.id.textView14)).getText().toString());
        sheet.findViewById(R.id.tvZfb).performClick();
        sheet.findViewById(R.id.btnPay).performClick();
        // For the tvZfb channel the order comes back unpaid, so the screen toasts "取消充值" and stays
        // open.
        assertTrue("Alipay answers unpaid", AppDriver.toastShown("取消充值", WAIT));
        assertFalse(topUp.isFinishing());

        AppDriver.type(topUp, R.id.editMoney, "50.5");
        AppDriver.click(topUp, R.id.btnPay);
        sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tvWx).performClick();
        sheet.findViewById(R.id.btnPay).performClick();
        // For tvWx the test only waits for the loading dialog to close.
        assertTrue(AppDriver.waitFor(() -> !loading(topUp), WAIT));
        assertFalse("no WeChat app here to pay", topUp.isFinishing());
        // Checked straight on the server: orders never reported as paid add nothing.
        assertEquals("unpaid orders add nothing", "0.00", balance(myId));

        // The payment provider's notice alone credits the two orders (100 and 50.5).
        assertEquals(2, WalletApi.confirmTopUps(server, me));
        // confirmTopUps reports both orders paid. back() then resumes the wallet, which shows 100
        // + 50.5 = 150.50.
        back(topUp, wallet);
        assertTrue(AppDriver.waitFor(() -> "150.50".equals(AppDriver.text(wallet, R.id.tvMoney)), WAIT));
    }

    @Test
    public void withdrawWithinTheBalanceAndSeeTheRecord() throws Exception {
        String me = "13800000021";
        int myId = register(me);
        topUpPaid(me, "100");
        Activity wallet = open(startLoggedIn(me, myId), R.id.tvQb);
        Activity tixian = open(wallet, R.id.tvTixian);
        assertTrue(tixian instanceof TixianActivity);
        // The form states the current balance.
        assertTrue(AppDriver.waitFor(() -> AppDriver.text(tixian, R.id.tvtext4).contains("100.00"), WAIT));

        // An empty account field is the first thing the form rejects.
        AppDriver.click(tixian, R.id.btnTx);
        assertTrue(AppDriver.toastShown("支付宝账号不能为空！！", WAIT));
        AppDriver.type(tixian, R.id.editZfbNumb, "zhangsan@alipay");
        AppDriver.type(tixian, R.id.editRelName, "张三");
        AppDriver.type(tixian, R.id.editMoney, "250");
        AppDriver.click(tixian, R.id.btnTx);
        // 250 is more than the 100.00 balance.
        assertTrue("more than the balance", AppDriver.toastShown("余额不足", WAIT));
        AppDriver.type(tixian, R.id.editMoney, "30.5");
        AppDriver.click(tixian, R.id.btnTx);
        // 30.5 is accepted. The confirmation comes in a dialog, and after two idle seconds the
        // form has closed itself.
        assertTrue(AppDriver.waitFor(() -> dialogText(R.id.tvShow).equals("提现申请已提交"), WAIT));
        AppDriver.idle(2000);
        assertTrue(tixian.isFinishing());

        back(tixian, wallet);
        // 100 − 30.5 = 69.50.
        assertTrue(AppDriver.waitFor(() -> "69.50".equals(AppDriver.text(wallet, R.id.tvMoney)), WAIT));
        Activity again = open(wallet, R.id.tvTixian);
        // The last account is filled in again.
        assertTrue(AppDriver.waitFor(() -> "zhangsan@alipay".equals(AppDriver.text(again, R.id.editZfbNumb)), WAIT));
        // tvSeek on the withdrawal form opens the withdrawal records.
        Activity record = open(again, R.id.tvSeek);
        assertTrue(record instanceof TixianjiluActivity);
        RecyclerView list = record.findViewById(R.id.recyclerView);
        // The record shows the amount with two decimals and the payee's name.
        assertTrue(AppDriver.waitFor(() -> rows(list).contains("30.50"), WAIT));
        assertTrue(rows(list).contains("提现人：张三"));
    }

    @Test
    public void addBankCardWithSmsCodeThenListIt() throws Exception {
        String me = "13800000031";
        int myId = register(me);
        Activity wallet = open(startLoggedIn(me, myId), R.id.tvQb);
        Activity cards = open(wallet, R.id.tvCard);
        assertTrue(cards instanceof SelectBankCardActivity);
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        // A list with no cards yet still shows the add row.
        assertTrue(AppDriver.waitFor(() -> rows(list).contains("添加银行卡"), WAIT));

        Activity add = openText(list, "添加银行卡");
        assertTrue(add instanceof AddBankCardActivity);
        // Confirming with no holder's name only toasts.
        AppDriver.click(add, R.id.btnComfig);
        assertTrue(AppDriver.toastShown("请填写持卡人姓名！！", WAIT));
        AppDriver.type(add, R.id.editName, "张三");
        AppDriver.type(add, R.id.editSfz, "110101199003071234");
        // The bank picker is a separate screen, and its choice comes back as an activity result.
        Activity banks = open(add, R.id.tvKhh);
        assertTrue(banks instanceof BankListActivity);
        RecyclerView bankList = banks.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.waitFor(() -> rows(bankList).contains("招商银行"), WAIT));
        // The index in the collected texts is used as an adapter position. That matches only while
        // each bank row contributes exactly one text.
        clickRow(bankList, rows(bankList).indexOf("招商银行"));
        // The picker finishes itself after the tap; its result is then delivered to the form.
        returnResult(banks, add);
        assertEquals("招商银行", AppDriver.text(add, R.id.tvKhh));
        AppDriver.type(add, R.id.editYhk, "6225880137000007");
        Activity verify = open(add, R.id.btnComfig);
        assertTrue(verify instanceof AddBankCardVerifyActivity);
        AppDriver.type(verify, R.id.editTel, me);
        // Requesting the code makes the server hold one for smsCode to return.
        AppDriver.click(verify, R.id.btnYzm);
        assertTrue(AppDriver.waitFor(() -> server.smsCode(me) != null, WAIT));
        AppDriver.type(verify, R.id.editYzm, server.smsCode(me));
        AppDriver.click(verify, R.id.btnSubmit);
        assertTrue(AppDriver.waitFor(verify::isFinishing, WAIT));
        // The verification step and the form both close after success.
        assertTrue(add.isFinishing());
        // The card list hears CardRefreshBus and shows the new card.
        assertTrue(AppDriver.waitFor(() -> rows(list).contains("**** **** **** 0007"), WAIT));
        // The masked number keeps the last four digits of the typed card, and the bank's name
        // shows with it.
        assertTrue(rows(list).contains("招商银行"));
    }

    @Test
    public void setChangeAndResetThePayPassword() throws Exception {
        String me = "13800000041";
        int myId = register(me);
        MainActivity main = startLoggedIn(me, myId);
        // layoutRel on the main screen opens the settings.
        Activity settings = open(main, R.id.layoutRel);
        assertTrue(settings instanceof SettingActivity);
        Activity manager = open(settings, R.id.tvPayPwd);
        assertTrue(manager instanceof PayManagerActivity);
        // With no pay password the entry reads "设置支付密码" (set). Once one is set, it reads "修改支付密码"
        // (change).
        assertEquals("设置支付密码", AppDriver.text(manager, R.id.tvSetPwd));

        Activity set = open(manager, R.id.tvSetPwd);
        assertTrue(set instanceof PayPasswordActivity);
        // For a first password, both entries are the same six digits.
        keypad(set, "123456");
        keypad(set, "123456");
        AppDriver.click(set, R.id.btnComfig);
        // Setting the password also needs an SMS code, entered in a dialog.
        confirmWithSmsCode(me);
        assertTrue(AppDriver.toastShown("支付密码设置成功", WAIT));
        assertTrue("closes once the user info is fresh", AppDriver.waitFor(set::isFinishing, WAIT));

        // back() resumes the manager, which then shows the changed label.
        back(set, manager);
        assertEquals("修改支付密码", AppDriver.text(manager, R.id.tvSetPwd));
        Activity change = open(manager, R.id.tvSetPwd);
        // On the change screen the first entry is the old password and the second the new one.
        // 111111 is not the current password, so it is refused.
        keypad(change, "111111");
        keypad(change, "654321");
        AppDriver.click(change, R.id.btnComfig);
        assertTrue(AppDriver.toastShown("支付密码错误", WAIT));
        back(change, manager);
        // The retry uses a newly opened change screen.
        change = open(manager, R.id.tvSetPwd);
        keypad(change, "123456");
        // an unfinished new password is not sent
        keypad(change, "654");
        AppDriver.click(change, R.id.btnComfig);
        assertTrue(AppDriver.toastShown("请输入6位新密码", WAIT));
        // The last three digits complete the new password 654321.
        keypad(change, "321");
        AppDriver.click(change, R.id.btnComfig);
        assertTrue(AppDriver.toastShown("支付密码修改成功", WAIT));
        assertTrue(AppDriver.waitFor(change::isFinishing, WAIT));

        back(change, manager);
        // The forgotten password path sets a new password with an SMS code and without the old
        // one.
        Activity forget = open(manager, R.id.tvForgetPwd);
        keypad(forget, "246810");
        keypad(forget, "246810");
        AppDriver.click(forget, R.id.btnComfig);
        confirmWithSmsCode(me);
        // Afterwards the server refuses 654321 as the current password, so the reset replaced it.
        assertTrue(AppDriver.toastShown("支付密码设置成功", WAIT));
        // Later payments check the new one.
        assertEquals("支付密码错误", post("public/index.php/api/user/edit_deal_pwd", "uid", "" + myId,
                "deal_pwd", "654321", "edit_deal_pwd", "111111").get("msg").getAsString());
    }

    @Test
    public void realNameCheckSendsNamePhoneIdAndTwoPhotos() throws Exception {
        String me = "13800000051";
        int myId = register(me);
        Activity wallet = open(startLoggedIn(me, myId), R.id.tvQb);
        Activity realName = open(wallet, R.id.tvRealName);
        assertTrue(realName instanceof RealNameAuthenticationActivity);
        AppDriver.type(realName, R.id.editName, "张三");
        AppDriver.type(realName, R.id.editTel, me);
        AppDriver.type(realName, R.id.editSfz, "11010519491231002X");
        ((CheckBox) realName.findViewById(R.id.checkboxz)).setChecked(true);
        // With both photos missing, the front photo is the first complaint.
        AppDriver.click(realName, R.id.btnAlter);
        assertTrue(AppDriver.toastShown("请上传身份证正面图片！！", WAIT));
        // Each image button opens the system picker; pickPicture answers it with a small PNG.
        pickPicture(realName, R.id.ivBtnZ, "front");
        pickPicture(realName, R.id.ivBtnF, "back");
        AppDriver.click(realName, R.id.btnAlter);
        assertTrue(AppDriver.toastShown("实名认证已提交", WAIT));
        // The screen closes itself after the submission.
        assertTrue(AppDriver.waitFor(realName::isFinishing, WAIT));
        // The withdrawal form now knows the real name.
        back(realName, wallet);
        Activity tixian = open(wallet, R.id.tvTixian);
        // The real name is filled into the withdrawal form asynchronously.
        assertTrue(AppDriver.waitFor(() -> "张三".equals(AppDriver.text(tixian, R.id.editRelName)), WAIT));
    }

    @Test
    public void payAPersonByScanningTheirCollectionCode() throws Exception {
        String payee = "13800000061";
        int payeeId = register(payee);
        // Both parties get pay passwords through the server; only the payer gets money.
        setPayPassword(payee, "111111");
        String payer = "13800000062";
        int payerId = register(payer);
        topUpPaid(payer, "100");
        setPayPassword(payer, "222222");

        // The payee shows a collection code for 12.5 and saves it.
        Activity receipt = openMenu(startLoggedIn(payee, payeeId), R.id.menu_Pay);
        assertTrue(receipt instanceof ReceiptActivity);
        // tvSeek on the receipt screen opens the collection code screen.
        Activity collect = open(receipt, R.id.tvSeek);
        assertTrue(collect instanceof QRcodeReceivingActivity);
        // the code without an amount must come first, or it replaces the one with the amount
        assertTrue(AppDriver.waitFor(() -> server.served("public/index.php/api/login/qr_url") == 1 && !loading(collect), WAIT));
        // The amount is set on its own screen and comes back as an activity result.
        Activity setMoney = open(collect, R.id.tvSetMoney);
        assertTrue(setMoney instanceof SetMoneyActivity);
        AppDriver.type(setMoney, R.id.editMoney, "12.5");
        AppDriver.click(setMoney, R.id.tvSeek);
        returnResult(setMoney, collect);
        // With an amount set, the button becomes "清除金额" (clear amount).
        assertEquals("清除金额", AppDriver.text(collect, R.id.tvSetMoney));
        // The second qr_url request fetches the code that carries 12.5.
        assertTrue(AppDriver.waitFor(() -> server.served("public/index.php/api/login/qr_url") == 2 && !loading(collect), WAIT));
        // newestDownload runs the click and returns the file it produced in the downloads.
        File saved = AppDriver.newestDownload(() -> AppDriver.click(collect, R.id.tvSavePic), WAIT);
        assertTrue(AppDriver.toastShown("保存成功", WAIT));

        // The payer scans the saved picture and pays with the pay password.
        Activity scan = openMenu(startLoggedIn(payer, payerId), R.id.menu_sys);
        // The payer's phone starts through startLoggedIn, which clears the payee's user and event
        // bus first.
        Activity pay = scanPicture(scan, saved);
        assertTrue(pay instanceof PayMentActivity);
        // The amount is read from the code and shown with two decimals.
        assertEquals("12.50", AppDriver.text(pay, R.id.tvMoney));
        assertEquals(payee, AppDriver.text(pay, R.id.tvNickName));
        AppDriver.click(pay, R.id.btnPay);
        // The pay password dialog pays on the sixth digit.
        enterPayPassword("222222");
        assertTrue(AppDriver.toastShown("支付成功", WAIT));
        assertTrue(AppDriver.waitFor(pay::isFinishing, WAIT));
        // 100 − 12.5 = 87.50 for the payer, and the payee gets the whole 12.50.
        assertEquals("87.50", balance(payerId));
        assertEquals("12.50", balance(payeeId));
    }

    @Test
    // The code is taken from the customer's screen as drawn, which needs real pixels.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void collectFromAPersonByScanningTheirPaymentCode() throws Exception {
        String customer = "13800000071";
        int customerId = register(customer);
        topUpPaid(customer, "100");
        setPayPassword(customer, "111111");
        String merchant = "13800000072";
        int merchantId = register(merchant);

        Activity receipt = openMenu(startLoggedIn(customer, customerId), R.id.menu_Pay);
        // The customer's payment code on the receipt screen.
        ImageView code = receipt.findViewById(R.id.ivQrCode);
        // The bitmap is drawn asynchronously, so the test polls until there is one to save.
        assertTrue(AppDriver.waitFor(() -> AppDriver.bitmap(code) != null, WAIT));
        File shown = picture(AppDriver.bitmap(code), "paycode");

        Activity scan = openMenu(startLoggedIn(merchant, merchantId), R.id.menu_sys);
        Activity collect = scanPicture(scan, shown);
        assertTrue(collect instanceof PayMentActivity);
        // Scanning a payment code opens the payment screen for collecting, with the button reading
        // "收款".
        assertEquals("收款", AppDriver.text(collect, R.id.btnPay));
        // The merchant types the amount, and no pay password is asked for here.
        AppDriver.type(collect, R.id.editMoney, "35.2");
        AppDriver.click(collect, R.id.btnPay);
        assertTrue(AppDriver.toastShown("收款成功", WAIT));
        // 100 − 35.2 = 64.80.
        assertEquals("64.80", balance(customerId));
        assertEquals("35.20", balance(merchantId));
    }

    @Test
    public void buybaiShowsItsCreditPage() throws Exception {
        String me = "13800000081";
        // tvMb on the main screen opens the credit page.
        Activity buybai = open(startLoggedIn(me, register(me)), R.id.tvMb);
        assertTrue(buybai instanceof BuybaiActivity);
        List<String> texts = AppDriver.visibleTexts(buybai);
        assertTrue(texts.toString(), texts.contains("信用") && texts.contains("信用额度") && texts.contains("有效期"));
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void theScannerReadsASavedCodeWhoseCornersItsSearchMisses() throws Exception {
        // ZXing's search for the corner marks fails on this code's pattern; the picture holds the code alone.
        String text = "ds_shop:pay:n4e1x2urilzmljfmpqml2hoo";
        // A quiet zone two modules wide around the code.
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.MARGIN, 2);
        // Encoded straight at 300 × 300, so the matrix has one cell per pixel of the bitmap.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300, hints);
        int[] pixels = new int[300 * 300];
        for (int i = 0; i < pixels.length; i++) {
            // Row-major order: index i is column i % 300 of row i / 300, so i = 301 is (1, 1).
            pixels[i] = m.get(i % 300, i / 300) ? Color.BLACK : Color.WHITE;
        }
        File code = picture(Bitmap.createBitmap(pixels, 300, 300, Bitmap.Config.ARGB_8888), "code");
        String me = "13800000121";
        Activity scan = openMenu(startLoggedIn(me, register(me)), R.id.menu_sys);
        AppDriver.click(scan, R.id.tvSeek);
        // The picker intent is answered directly with the PNG file.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(code)));
        assertTrue(AppDriver.waitFor(scan::isFinishing, WAIT));
        // result_type 1 and the decoded text are what the scanner hands back to its caller.
        assertEquals(1, shadowOf(scan).getResultIntent().getIntExtra("result_type", 0));
        assertEquals(text, shadowOf(scan).getResultIntent().getStringExtra("result_string"));
    }

    @Test
    public void aWrongPayPasswordOrMoreThanTheBalancePaysNothing() throws Exception {
        String payee = "13800000091";
        int payeeId = register(payee);
        String payer = "13800000092";
        int payerId = register(payer);
        topUpPaid(payer, "10");
        // The payer has 10 and a pay password; the payee needs none to be paid.
        setPayPassword(payer, "222222");
        // The payee's collection code without an amount, as their phone shows it.
        File code = download(post("public/index.php/api/login/qr_url", "phone", payee).get("res").getAsString());
        // This code carries no amount, so the payment screen needs one typed in.
        Activity pay = scanPicture(openMenu(startLoggedIn(payer, payerId), R.id.menu_sys), code);
        AppDriver.click(pay, R.id.btnPay);
        // The empty amount is reported only after the password is entered.
        enterPayPassword("222222");
        assertTrue(AppDriver.toastShown("金额不能为空！", WAIT));
        AppDriver.type(pay, R.id.editMoney, "5");
        AppDriver.click(pay, R.id.btnPay);
        // With a valid amount, the wrong password is refused.
        enterPayPassword("999999");
        assertTrue(AppDriver.toastShown("支付密码错误", WAIT));
        // 10.01 is one cent more than the 10.00 balance.
        AppDriver.type(pay, R.id.editMoney, "10.01");
        AppDriver.click(pay, R.id.btnPay);
        enterPayPassword("222222");
        assertTrue(AppDriver.toastShown("余额不足", WAIT));
        // None of the three attempts moved any money.
        assertEquals("10.00", balance(payerId));
        assertEquals("0.00", balance(payeeId));
    }

    @Test
    public void amountsTakeTwoDecimalsAndAPaymentCodePaysOnce() throws Exception {
        String customer = "13800000111";
        int customerId = register(customer);
        topUpPaid(customer, "10");
        setPayPassword(customer, "111111");
        String merchant = "13800000112";
        int merchantId = register(merchant);
        // get_pay_qr gives the URL of the customer's payment code image, saved as a file as if
        // taken from their screen.
        File code = download(post("public/index.php/api/login/get_pay_qr", "phone", customer).get("res").getAsString());
        Activity collect = scanPicture(openMenu(startLoggedIn(merchant, merchantId), R.id.menu_sys), code);
        // An amount with three decimals is refused.
        AppDriver.type(collect, R.id.editMoney, "1.234");
        AppDriver.click(collect, R.id.btnPay);
        assertTrue(AppDriver.toastShown("金额不正确", WAIT));
        AppDriver.type(collect, R.id.editMoney, "1.23");
        AppDriver.click(collect, R.id.btnPay);
        assertTrue(AppDriver.toastShown("收款成功", WAIT));
        // 10 − 1.23 = 8.77.
        assertEquals("8.77", balance(customerId));
        // Collecting again with the same customer's code is refused with "付款码已失效" (payment code
        // expired).
        assertEquals("付款码已失效", post("public/index.php/api/login/qr_pay_sk", "uid", "" + merchantId,
                "phone", customer, "money", "1").get("msg").getAsString());
    }

    @Test
    public void noPayPasswordNoPaymentCode() throws Exception {
        String me = "13800000101";
        // Without a pay password, the payment code menu shows a prompt dialog instead of the code.
        openMenu(startLoggedIn(me, register(me)), R.id.menu_Pay);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("未设置首付款密码，前往设置？", ((TextView) ask.findViewById(R.id.tvTitle)).getText().toString());
        ask.findViewById(R.id.btnComfig).performClick();
        // Confirming the prompt leads to the pay password manager.
        assertTrue(next() instanceof PayManagerActivity);
        // The server also refuses a payment code for this account.
        assertEquals("请先设置支付密码", post("public/index.php/api/login/get_pay_qr", "phone", me).get("msg").getAsString());
    }

    // ---- driving the app ----

    /**
     * Starts the app as a new process on a phone (no user loaded, no screen on the event bus) where
     * LoginActivity has left the registered user behind.
     */
    private MainActivity startLoggedIn(String phone, int id) throws Exception {
        // A test may start two phones. Clearing the Userinfo singleton and the default EventBus
        // keeps the earlier phone's user and subscribers out of this one.
        AppDriver.clearStatic(Userinfo.class, "userinfo");
        AppDriver.clearStatic(EventBus.class, "defaultInstance");
        ACacheHelper.putBoolean("app_islogin", true);
        ACacheHelper.putInt("app_userid", id);
        // app_admin holds the phone number next to the id.
        ACacheHelper.putString("app_admin", phone);
        AppDriver.launch(SplashActivity.class);
        // 2100 ms is past the splash timer.
        AppDriver.idle(2100);
        // The splash has to lead to MainActivity, or this cast fails.
        return (MainActivity) next();
    }

    /** Clicks the view and follows to the screen it opens. */
    private Activity open(Activity from, int id) throws Exception {
        AppDriver.click(from, id);
        return next();
    }

    /** Clicks the shown text and follows to the screen it opens. */
    private Activity openText(View root, String text) {
        // The tree is laid out first, with 1920 passed to layoutRoot, so the view that holds the
        // text exists when it is searched for.
        AppDriver.layoutRoot(root, 1920);
        View v = AppDriver.find(root.getRootView(), text);
        assertNotNull(text, v);
        // performClick is true only when a click listener handled it.
        assertTrue(v.performClick());
        return next();
    }

    /** Picks the item of the chat tab's toolbar menu. */
    private Activity openMenu(MainActivity main, int item) {
        Toolbar toolBar = main.findViewById(R.id.toolBar);
        // performIdentifierAction is true only when the item's action was handled.
        assertTrue(toolBar.getMenu().performIdentifierAction(item, 0));
        return next();
    }

    /** Waits for the app to ask for a screen and starts it (its controller is kept for back()). */
    private Activity next() {
        Intent[] asked = new Intent[1];
        // Each poll takes the next unread started intent off the queue, so an intent that is
        // polled and skipped is gone.
        boolean opened = AppDriver.waitFor(() -> {
            asked[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (asked[0] != null && asked[0].getComponent() == null) {
                asked[0] = null; // the system's permission prompt, not an app screen
            }
            return asked[0] != null;
        }, WAIT);
        // On timeout, the message carries the last toast, which shows what the app said instead of
        // moving on.
        assertTrue("no screen was opened; last toast: " + ShadowToast.getTextOfLatestToast(), opened);
        try {
            Class<? extends Activity> cls = Class.forName(asked[0].getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the screen through create, start and resume, so it is visible and
            // ready for clicks.
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, asked[0]).setup();
            // The recorded controller lets back() drive this screen's lifecycle later.
            controllers.put(c.get(), c);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Leaves the screen (as back does) and brings the one below it to the front again (onRestart, onResume). */
    private void back(Activity from, Activity to) {
        // Both screens need an entry in controllers, so they must come from next(); otherwise the
        // lookup is null.
        from.finish();
        controllers.get(from).pause().stop().destroy();
        // Nothing paused the lower screen when the other opened, so it goes through pause and stop
        // before restart and resume.
        controllers.get(to).pause().stop().restart().resume();
    }

    /** Hands the result that the finished screen set to the screen that asked for it. */
    private void returnResult(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        // The launching intent of from identifies the request, so to gets the result under the
        // request code it used.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        AppDriver.idle(100);
    }

    /** Whether the screen's loading dialog is up (a request is on its way). */
    private static boolean loading(Activity a) {
        // Any DialogFragment counts as the loading dialog.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                return true;
            }
        }
        return false;
    }

    /** The text of the view in the dialog shown last, "" when there is none. */
    private static String dialogText(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Also empty when the view is missing or is not a TextView.
        View v = d == null ? null : d.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }

    /** The texts of the list's rows, laid out as on screen. */
    private static List<String> rows(RecyclerView list) {
        // Only the rows laid out at that size are read, not the adapter's whole data.
        AppDriver.layoutRoot(list, 1920);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            collect(list.getChildAt(i), texts);
        }
        return texts;
    }

    private static void clickRow(RecyclerView list, int row) {
        // Layout is redone only when one is pending or the row's holder is not bound yet.
        if (list.isLayoutRequested() || list.findViewHolderForAdapterPosition(row) == null) {
            AppDriver.layoutRoot(list, 1920);
        }
        // Asserts that a listener handled the click, then idles so the reaction runs.
        assertTrue(list.findViewHolderForAdapterPosition(row).itemView.performClick());
        AppDriver.idle(100);
    }

    private static void collect(View v, List<String> texts) {
        // A hidden group's children are skipped as well.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so the list holds only words a user could read.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    /** The rows of one BillFragment page. */
    private static List<String> pageTexts(ViewPager pager, int page) {
        // Switching without animation puts the page at its final scroll position at once.
        pager.setCurrentItem(page, false);
        AppDriver.idle(100);
        AppDriver.layoutRoot(pager, 1920);
        RecyclerView list = null;
        // The pager also keeps neighbouring pages as children. The one whose left edge equals the
        // scroll offset is the page on screen: with 1080-px pages and no margin, page 2 sits at
        // 2160.
        for (int i = 0; i < pager.getChildCount() && list == null; i++) {
            View child = pager.getChildAt(i);
            RecyclerView rv = child.findViewById(R.id.recyclerView);
            if (rv != null && child.getLeft() == pager.getScrollX()) {
                list = rv;
            }
        }
        // Empty when no page matched.
        return list == null ? new ArrayList<>() : rows(list);
    }

    /** Types the digits on PayPasswordActivity's keypad (1-9, blank, 0, back). */
    private static void keypad(Activity a, String digits) {
        RecyclerView keys = a.findViewById(R.id.recyclerViewKeybord);
        for (char c : digits.toCharArray()) {
            // The keys are 1–9 at positions 0–8, a blank at 9, 0 at 10 and back at 11, so '7' maps
            // to 6 and '0' to 10.
            clickRow(keys, c == '0' ? 10 : c - '1');
        }
    }

    /** The pay password dialog of PayMentActivity: its keypad pays on the sixth digit. */
    private static void enterPayPassword(String digits) {
        // Same key layout as keypad, but the keys are in the latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView keys = dialog.findViewById(R.id.recyclerViewKeybord);
        for (char c : digits.toCharArray()) {
            clickRow(keys, c == '0' ? 10 : c - '1');
        }
    }

    /** The SMS code dialog of PayPasswordActivity: ask for the code, type it, confirm. */
    private void confirmWithSmsCode(String phone) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnCode).performClick();
        // Waits for the server to hold the code, then for btnCode to show a countdown number; the
        // pattern accepts 0 to 69.
        assertTrue(AppDriver.waitFor(() -> server.smsCode(phone) != null, WAIT));
        // the button counts down in seconds
        assertTrue(AppDriver.waitFor(() -> ((TextView) dialog.findViewById(R.id.btnCode)).getText().toString().matches("[1-6]?[0-9]"), WAIT));
        ((EditText) dialog.findViewById(R.id.edit)).setText(server.smsCode(phone));
        // Confirms with the code the server sent.
        dialog.findViewById(R.id.tvComfig).performClick();
    }

    /** Taps the image button, and the system picker answers with a picture. */
    private void pickPicture(Activity a, int id, String name) throws IOException {
        AppDriver.click(a, id);
        // The picker request that the click started.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A blank 64 × 40 bitmap saved as a PNG is enough to fill the photo slot.
        File file = picture(Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888), name);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The picture is compressed on a worker thread before the screen takes it.
        AppDriver.waitFor(() -> false, 500);
    }

    /** The scanner reads the picture chosen with "相册"; the app opens what the code stands for. */
    private Activity scanPicture(Activity scan, File picture) {
        assertTrue(scan instanceof ZXingActivity);
        // tvSeek opens the picture picker.
        AppDriver.click(scan, R.id.tvSeek);
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The scanner closes itself once it has read a code.
        assertTrue(AppDriver.waitFor(scan::isFinishing, WAIT));
        // The most recently started MainActivity that is still alive belongs to the current phone;
        // get() fails if there is none.
        MainActivity main = (MainActivity) controllers.keySet().stream()
                .filter(a -> a instanceof MainActivity && !a.isFinishing()).reduce((x, y) -> y).get();
        returnResult(scan, main);
        // The main screen answers the scan result by opening a screen, which next() follows.
        return next();
    }

    /** The picture behind a QR image URL (another phone's screen). */
    private File download(String url) throws IOException {
        File file = File.createTempFile("qrcode", ".png");
        try (Response response = http.newCall(new Request.Builder().url(url).build()).execute();
             FileOutputStream out = new FileOutputStream(file)) {
            // The body is written whatever the HTTP status.
            out.write(response.body().bytes());
        }
        return file;
    }

    private static File picture(Bitmap bitmap, String name) throws IOException {
        File file = File.createTempFile(name, ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality argument has no effect on lossless PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    // ---- the server, as the other parties (the payment provider, other users) see it ----

    private int register(String phone) throws IOException {
        post("public/api.php/api/Login/send", "phone", phone);
        // Passwords are "pw" + phone, so the other helpers can log in again with only the phone.
        post("public/api.php/api/Login/register", "phone", phone, "password", "pw" + phone, "code", server.smsCode(phone));
        // The id comes from logging in, not from the registration response.
        return post("public/api.php/api/Login/login_in", "phone", phone, "password", "pw" + phone)
                .getAsJsonObject("res").get("id").getAsInt();
    }

    /** A top-up order that the payment provider then reports paid. */
    private void topUpPaid(String phone, String money) throws IOException {
        int id = post("public/api.php/api/Login/login_in", "phone", phone, "password", "pw" + phone)
                .getAsJsonObject("res").get("id").getAsInt();
        // The order credits nothing until confirmTopUps reports it paid.
        post("public/index.php/api/Alipayin/pay", "uid", "" + id, "money", money);
        WalletApi.confirmTopUps(server, phone);
    }

    private void setPayPassword(String phone, String pwd) throws IOException {
        int id = post("public/api.php/api/Login/login_in", "phone", phone, "password", "pw" + phone)
                .getAsJsonObject("res").get("id").getAsInt();
        // A new SMS code for deal_pwd to check.
        post("public/api.php/api/Login/send", "phone", phone);
        // Asserts 200, so a failing setup stops the test here and not in a later screen.
        assertEquals(200, post("public/api.php/api/user/deal_pwd", "uid", "" + id, "phone", phone,
                "code", server.smsCode(phone), "deal_pwd", pwd).get("code").getAsInt());
    }

    private String balance(int id) throws IOException {
        // Money as the server formats it, with two decimals, such as "87.50".
        return post("public/api.php/api/user/userinfo1", "seach_uid", "" + id, "uid", "" + id)
                .getAsJsonObject("res").get("money").getAsString();
    }

    private JsonObject post(String path, String... fields) throws IOException {
        return Http.post(server, path, fields);
    }
}
