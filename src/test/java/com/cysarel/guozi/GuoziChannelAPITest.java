package com.cysarel.guozi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalan.union.dl_base.interfaces.IDispatcherCb;
import com.guoziyx.sdk.api.bean.Users;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GuoziChannelAPITest {

    /** Records what the host's callback gets. */
    static class Cb implements IDispatcherCb {
        /**
         * code starts at -1, so a callback that never ran can't be mistaken for a success code of
         * 0; calls counts every answer, which catches answers that should not have been sent.
         */
        int calls, code = -1;
        JSONObject data;

        @Override
        public void onFinished(int code, JSONObject data) {
            calls++;
            this.code = code;
            this.data = data;
        }
    }

    /**
     * JUnit makes a new instance of the class for each test, so every test gets its own activity,
     * API and logouts count.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final GuoziChannelAPI api = new GuoziChannelAPI();
    private int logouts;

    /** The host hands in the channel config, then calls initCfg. */
    private void configured() throws Exception {
        // The game id 1001 and channel id 88 are the values the assertions below look for in the
        // SDK's creation line and in the role data.
        api.setConfig("guozi", new JSONObject().put("GUOZI_GAME_ID", "1001")
                .put("GUOZI_CHANNEL_ID", "88").put("GUOZI_SECRET", "s"));
        api.initCfg();
    }

    /** The host's setup: configured, onCreate and login. */
    private Cb loggedIn() throws Exception {
        configured();
        api.onCreate(activity);
        Cb login = new Cb();
        api.login(activity, login, () -> logouts++);
        return login;
    }

    /** The GZYXSDK log lines that start with the call's name. */
    private static List<String> sdk(String call) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GZYXSDK"))
            if (item.msg.startsWith(call))
                lines.add(item.msg);
        return lines;
    }

    private static JSONObject lastJson(String call) throws Exception {
        List<String> lines = sdk(call);
        // Takes the newest line for the call and skips the name plus one space, so "pay {...}"
        // parses from index 4; with no such line, get(-1) throws.
        return new JSONObject(lines.get(lines.size() - 1).substring(call.length() + 1));
    }

    @Test
    public void initReportsZeroAndMakesTheSdkOnceFromTheConfig() throws Exception {
        configured();
        Cb init = new Cb();
        api.init(activity, false, init);
        api.onCreate(activity);
        assertEquals(0, init.code);
        // init and onCreate are both called, yet exactly one creation line is expected, carrying
        // the configured ids.
        assertEquals(List.of("createGZYSDK gameId=1001 channelId=88"), sdk("createGZYSDK"));

        GuoziChannelAPI createdFirst = new GuoziChannelAPI();
        createdFirst.onCreate(activity);
        createdFirst.init(activity, false, init);
        // A second, unconfigured API called in the other order, onCreate then init, must add
        // exactly one creation line.
        assertEquals(2, sdk("createGZYSDK").size());
    }

    @Test
    public void loginAnswersWithTheSdkUserOrTheFailure() throws Exception {
        Cb login = loggedIn();
        assertEquals(0, login.code);
        String uid = login.data.getString("uid");
        assertFalse(uid.isEmpty());
        assertEquals(uid, login.data.getString("sessionId"));
        assertEquals(uid, api.getUid());

        // loginNotify with 0 answers success again with the new user's id; a non-zero code answers
        // code 1, making three answers counting the one from login.
        api.loginNotify(0, new Users("u-7"));
        assertEquals("u-7", login.data.getString("uid"));
        api.loginNotify(1, new Users("u-8"));
        assertEquals(3, login.calls);
        assertEquals(1, login.code);
    }

    @Test
    public void logoutReachesTheAccountListenerOnlyOnSuccess() throws Exception {
        loggedIn();
        api.logout(activity, new Cb());
        assertEquals(1, logouts);
        // A non-zero switch-account result must not reach the account listener, so the count stays
        // at 1.
        api.switchAccountNotify(1);
        assertEquals(1, logouts);
    }

    @Test
    public void buySendsTheSignedOrderAndMapsPayResults() throws Exception {
        loggedIn();
        Cb buy = new Cb();
        api.buy(activity, "o-1", "r-1", "Hero", "12", "s-7", "S7", "Gems", "gems", "", 1, 600,
                "http://localhost/n", "x", buy);
        JSONObject order = lastJson("pay");
        assertEquals("1001", order.getString("game_id"));
        assertEquals(api.getUid(), order.getString("user_id"));
        assertEquals("o-1", order.getString("trade_id"));
        assertEquals("r-1", order.getString("role_id"));
        assertEquals("12", order.getString("role_level"));
        assertEquals("s-7", order.getString("game_server"));
        assertEquals("Gems", order.getString("body"));
        assertEquals("x", order.getString("attach"));
        // This uses get, not getString, so total_fee must be stored as the string "600", not the
        // number 600.
        assertEquals("600", order.get("total_fee"));
        assertFalse(order.getString("sign").isEmpty());
        assertEquals(11, buy.code);

        api.payNotify(1, "");
        assertEquals(0, buy.code);
        api.payNotify(3, "");
        assertEquals(11, buy.code);
        api.payNotify(2, "");
        assertEquals(0, buy.code);
        // Pay results map 1 to 0, 2 to 0 and 3 to 11; code 9 sends no answer, so calls stays at 4:
        // one from buy plus three.
        api.payNotify(9, "");
        assertEquals(4, buy.calls);
    }

    private static JSONObject role(Object action) throws Exception {
        // putOpt drops a null action, so role(null) sends data with no action key at all.
        return new JSONObject().putOpt("action", action).put("roleID", "r-1").put("roleName", "Hero")
                .put("roleLevel", 12).put("serverID", "s-7");
    }

    @Test
    public void roleDataCreatesOrSubmitsByAction() throws Exception {
        loggedIn();
        api.uploadUserData(activity, role(2));
        JSONObject create = lastJson("createRole");
        assertEquals("r-1", create.getString("role_id"));
        assertEquals("Hero", create.getString("role_name"));
        assertEquals("s-7", create.getString("game_server"));
        assertEquals("88", create.getString("cur_channel"));
        assertTrue(create.has("sign"));

        api.uploadUserData(activity, role(1));
        assertEquals("enter_game_data", lastJson("submitData").getString("req_type"));
        assertEquals("12", lastJson("submitData").getString("role_level"));
        api.uploadUserData(activity, role(3));
        assertEquals("role_upgrade", lastJson("submitData").getString("req_type"));
        api.uploadUserData(activity, role(5));
        assertFalse(lastJson("submitData").has("req_type"));

        api.uploadUserData(activity, role(4));
        api.uploadUserData(activity, role(null));
        // Action 4 and a missing action send nothing, so the submissions are only those for
        // actions 1, 3 and 5.
        assertEquals(3, sdk("submitData").size());
        assertEquals(1, sdk("createRole").size());
    }

    @Test
    public void exitAnswers25WithQuitOrContinue() throws Exception {
        loggedIn();
        Cb exit = new Cb();
        api.exit(activity, exit);
        assertEquals(25, exit.code);
        assertEquals(32, exit.data.getInt("content"));
        api.exitGame(1);
        assertEquals(33, exit.data.getInt("content"));
    }

    @Test
    public void lifecycleReachesTheSdk() throws Exception {
        loggedIn();
        api.onRestart(activity);
        api.onResume(activity, new Cb());
        api.onActivityResult(activity, 7, Activity.RESULT_OK, null);
        api.onPause(activity);
        api.onStop(activity);
        api.onDestroy(activity);
        // onCreate comes from loggedIn; onActivityResult logs request code 7 and RESULT_OK, which
        // is -1, and each call must reach the SDK exactly once.
        for (String call : new String[]{"onCreate", "onRestart", "onResume", "onActivityResult 7 -1", "onPause", "onStop", "onDestroy"})
            assertEquals(call, 1, sdk(call).size());
    }
}
