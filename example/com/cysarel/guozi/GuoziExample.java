package com.cysarel.guozi;

import android.app.Activity;

import com.dalan.union.dl_base.interfaces.IDispatcherCb;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays the union host that loads the plug-in and runs each of its jobs once, printing
 * what the host gets back and, through the log, what reaches the SDK stand-in.
 * Run with: mvn -q test -Dtest=GuoziExample
 */
@RunWith(RobolectricTestRunner.class)
public class GuoziExample {

    /**
     * Each step gets its own callback, so every printed answer carries the label of the call that
     * produced it.
     */
    private static IDispatcherCb print(String step) {
        return (code, data) -> System.out.println("host: " + step + " -> " + code + " " + data);
    }

    /**
     * Actions 1, 2 and 3 are the ones the test file expects to become an enter-game submission, a
     * role creation and a role upgrade.
     */
    private static JSONObject role(int action) throws Exception {
        return new JSONObject().put("action", action).put("roleID", "r-1001").put("roleName", "Hero")
                .put("roleLevel", 12).put("serverID", "s-7");
    }

    @Test
    public void run() throws Exception {
        // Without this, android.util.Log output stays in Robolectric's buffer and the GZYXSDK
        // lines never print.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        GuoziChannelAPI api = new GuoziChannelAPI();
        api.setConfig("guozi", new JSONObject().put("GUOZI_GAME_ID", "1001")
                .put("GUOZI_CHANNEL_ID", "88").put("GUOZI_SECRET", "example-secret"));
        api.initCfg();
        api.onCreate(activity);
        api.init(activity, true, print("init"));
        api.onResume(activity, print("onResume"));
        api.login(activity, print("login"), () -> System.out.println("host: account logged out"));

        api.uploadUserData(activity, role(1));
        api.uploadUserData(activity, role(2));
        api.uploadUserData(activity, role(3));

        api.buy(activity, "order-1", "r-1001", "Hero", "12", "s-7", "Server 7", "60 gems", "gems60",
                "", 1, 600, "http://localhost/notify", "extra-1", print("buy gems60"));
        api.buy(activity, "order-2", "r-1001", "Hero", "12", "s-7", "Server 7", "Month card", "card30",
                "", 1, 600, "http://localhost/notify", "extra-2", print("buy card30"));

        api.onActivityResult(activity, 1, Activity.RESULT_OK, null);
        api.logout(activity, print("logout"));
        api.exit(activity, print("exit"));
        api.onPause(activity);
        api.onStop(activity);
        api.onDestroy(activity);
    }
}
