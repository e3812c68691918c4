package com.angcyo.oaschool;

import android.app.Activity;
import android.os.Environment;
import android.os.SystemClock;
import android.widget.EditText;

import com.angcyo.oaschool.host.AppHost;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import oaserver.OaServer;

/**
 * Starts the app in its host (README: mvn test -Pstart [-Dname= -Dpw=] [-Dserver=host:port]): the
 * launcher activity, then each activity that the app starts, printing and photographing each
 * screen. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    private int shot;

    @Test
    public void start() throws Exception {
        // Mounted external storage, as a phone has (Robolectric's own, under its temporary folders).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String server = System.getProperty("server", "");
        OaServer stub = null;
        if (server.isEmpty()) {
            stub = new OaServer(0);
            server = "127.0.0.1:" + stub.getPort();
        }
        // The server setting, as the login screen's address dialog saves it.
        Hawk.put(WelcomeActivity.KEY_IP, server);
        String name = System.getProperty("name", "");
        String pw = System.getProperty("pw", "");

        Activity screen = AppHost.launch(WelcomeActivity.class, null);
        // Half of the welcome screen's second, for its picture to load.
        long shown = SystemClock.uptimeMillis() + 500;
        AppHost.waitFor(() -> SystemClock.uptimeMillis() >= shown);
        show(screen);
        while ((screen = AppHost.awaitNext()) != null) {
            show(screen);
            if (screen instanceof LoginActivity && !name.isEmpty()) {
                ((EditText) screen.findViewById(R.id.act_login_name)).setText(name);
                ((EditText) screen.findViewById(R.id.act_login_pw)).setText(pw);
                screen.findViewById(R.id.act_login_bt).performClick();
                name = "";
            } else if (!(screen instanceof LoginActivity)) {
                // Let the screen's first loads arrive, then show it again.
                AppHost.waitFor(() -> false);
                show(screen);
                break;
            }
        }
        if (stub != null) {
            stub.stop();
        }
    }

    private void show(Activity activity) throws Exception {
        File file = new File("target/screens", String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
        AppHost.screenshot(activity, file);
        System.out.println("== " + activity.getClass().getName() + "  (" + file + ")");
        for (String text : AppHost.visibleTexts(activity.getWindow().getDecorView())) {
            System.out.println("   " + text);
        }
    }
}
