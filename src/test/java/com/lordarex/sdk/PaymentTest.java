/*
 * Checks sign-in, orders, payment results and gift codes as MainActivity handles them against the
 * local backend server. Each test fetches params again, launches the game and clears the server
 * token. It then sends JSON messages built by the helpers and waits for answers that arrive from
 * other threads. The game's replies are read back from the Unity-tagged log by message type.
 * drainServerCalls sets the order of the waits: a failing gift call is sent last, and its answer
 * marks the end.
 */
package com.lordarex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lordarex.sdk.platform.QpySingle;
import com.lordarex.sdk.platform.QpyUserInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private static BackendServer server;
    private MainActivity main;

    @BeforeClass
    public static void backend() throws Exception {
        server = AppHarness.startBackend();
    }

    @Before
    public void startGame() {
        AppHarness.awaitFetchedParams();
        main = AppHarness.launchGame().get();
        // QpySingle is a singleton that would otherwise keep the previous test's token, so it is
        // cleared here and each test starts without one.
        QpySingle.getInstance().setServerToken(null);
    }

    private void login(String user) {
        main.recieveMessageFromUnity(Constants.UserInfo,
                "{\"userName\":\"" + user + "\",\"userId\":\"" + user + "-id\",\"token\":\"sdk-token\"}");
    }

    private String order(String goodsName) {
        // Uses the order id the activity generates; the first test checks that it matches
        // jdjh01key followed by 32 hex digits.
        return order(goodsName, main.getCpOrderID());
    }

    private String order(String goodsName, String cpOrderId) {
        main.recieveMessageFromUnity(Constants.Pay, "{\"goodsId\":\"g1\",\"goodsName\":\"" + goodsName
                + "\",\"price\":6.0,\"extrasParams\":\"x\",\"cpOrderID\":\"" + cpOrderId + "\"}");
        return cpOrderId;
    }

    private void payResult(String cpOrderId) {
        main.recieveMessageFromUnity(Constants.PayResult, "{\"resultCode\":0,\"cpOrderId\":\"" + cpOrderId + "\"}");
    }

    /** The contents of the messages of that type that the game received. */
    private static List<String> contents(int type) throws Exception {
        List<String> contents = new ArrayList<>();
        for (String message : AppHarness.unityMessages()) {
            // Log lines have the form NativeCtrl.recieveMessageFromAndroid({...}), so the JSON
            // from after the first '(' up to the last character is parsed. A missing content
            // becomes null, as with a repeated gift exchange.
            JSONObject json = new JSONObject(message.substring(message.indexOf('(') + 1, message.length() - 1));
            if (json.getInt("type") == type) {
                contents.add(json.optString("content", null));
            }
        }
        return contents;
    }

    /** A gift call that fails: once its answer is in, every call asked before it has answered. */
    private static void drainServerCalls(MainActivity main) throws Exception {
        // The gift answers are counted before sending, so a reply already in the log is not taken
        // for this one.
        int answers = contents(Constants.Gift).size();
        main.recieveMessageFromUnity(Constants.Gift, "NO-SUCH-CODE");
        AppHarness.waitUntil(() -> {
            try {
                return contents(Constants.Gift).size() > answers;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void loginGetsTheServerTokenAndAMessageWithoutTokenSendsNothing() throws Exception {
        main.recieveMessageFromUnity(Constants.UserInfo, "{\"userName\":\"bob\",\"userId\":\"bob-id\"}");
        drainServerCalls(main);
        // A login message without a token must leave the stored user name and the server token as
        // they were. drainServerCalls has made sure that any call this message started has
        // answered first.
        assertNotEquals("bob", QpyUserInfo.getInstance().getUserName());
        assertNull(QpySingle.getInstance().getServerToken());
        login("ann");
        AppHarness.waitUntil(() -> QpySingle.getInstance().getServerToken() != null);
        assertEquals("ann-id", QpyUserInfo.getInstance().getUserId());
        // The server token must never appear in any log line.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg.contains(QpySingle.getInstance().getServerToken()));
        }
        assertTrue(main.getCpOrderID().matches("jdjh01key[0-9a-f]{32}"));
    }

    @Test
    public void unpaidOrderIsQueuedAndReachesTheGameAtTheNextLoginOncePaid() throws Exception {
        login("cid");
        String cpOrderId = order("Sword");
        payResult(cpOrderId);
        drainServerCalls(main);
        // The pay result for an unpaid order sends nothing to the game.
        assertEquals(0, contents(Constants.Pay).size());

        // Once the server marks the order paid, the next login delivers it. The test waits for a
        // type 21 line, and the Pay message then carries the original goods name and order id.
        server.markPaid(cpOrderId);
        login("cid");
        AppHarness.waitUntil(() -> AppHarness.unityMessages().stream().anyMatch(m -> m.contains("\"type\":21")));
        JSONObject paid = new JSONObject(contents(Constants.Pay).get(0));
        assertEquals("Sword", paid.getString("goodsName"));
        assertEquals(cpOrderId, paid.getString("cpOrderID"));
    }

    @Test
    public void paidOrderReachesTheGameOnceAndIsSuppliedAfterDelivery() throws Exception {
        login("dee");
        String shield = order("Shield");
        // A second, unpaid order: only the paid one reaches the game.
        order("Potion");
        server.markPaid(shield);
        payResult(shield);
        drainServerCalls(main);
        List<String> paid = contents(Constants.Pay);
        assertEquals(1, paid.size());
        assertEquals("Shield", new JSONObject(paid.get(0)).getString("goodsName"));

        // After delivery is reported, further pay results for the same id send nothing more, even
        // after the order is placed again. The Pay count stays at 1.
        main.recieveMessageFromUnity(Constants.PropDelivered, shield);
        payResult(shield);
        order("Shield", shield); // stored again: only the server's count keeps it from the game
        payResult(shield);
        drainServerCalls(main);
        assertEquals(1, contents(Constants.Pay).size());
    }

    @Test
    public void giftCodeIsExchangedOnce() throws Exception {
        login("eve");
        // The first exchange answers with msg and gold 500. The second exchange of the same code
        // answers without content, so contents gives null for it.
        main.recieveMessageFromUnity(Constants.Gift, "WELCOME2026");
        AppHarness.waitUntil(() -> AppHarness.unityMessages().size() == 1);
        JSONObject gift = new JSONObject(contents(Constants.Gift).get(0));
        assertEquals("gift code exchanged", gift.getString("msg"));
        assertEquals(500, gift.getInt("gold"));

        main.recieveMessageFromUnity(Constants.Gift, "WELCOME2026");
        AppHarness.waitUntil(() -> AppHarness.unityMessages().size() == 2);
        assertNull(contents(Constants.Gift).get(1));
    }
}
