package com.angcyo.oaschool.host;

import android.os.Environment;

import com.angcyo.oaschool.OaApplication;
import com.angcyo.oaschool.WelcomeActivity;
import com.angcyo.oaschool.mode.UserInfo;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;
import de.greenrobot.event.EventBus;
import oaserver.OaServer;

/**
 * Each test gets its own stand-in server on a free port, the app's server setting pointed at it,
 * a fresh EventBus (screens of earlier tests stay registered on the old one), and mounted external
 * storage, as a phone has (Robolectric's own, under its temporary folders).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected OaServer server;

    @Before
    public void startServer() throws Exception {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // A click that an earlier test left unfinished would keep ButterKnife's clicks off.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = new OaServer(0);
        Hawk.put(WelcomeActivity.KEY_IP, "127.0.0.1:" + server.getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The user as a good login stores it: the appid the server handed out, name and school. */
    protected UserInfo loginAs(String name) {
        UserInfo info = new UserInfo();
        info.appid = server.login(name, "123456");
        info.tname = server.users.get(name).tname;
        info.schoolName = server.school;
        OaApplication.setUserInfo(info);
        return info;
    }

    /** Waits until a tip with this text has been shown. */
    protected static boolean tipShown(String text) {
        return AppHost.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
