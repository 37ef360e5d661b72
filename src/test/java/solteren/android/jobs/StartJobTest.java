/*
 * Walks the app's start under Robolectric against StubServer. It starts the splash screen, then
 * waits until the start requests have reached the server. Each later screen is started from the
 * intent the previous one fired, which `nextStarted` takes from it, so the steps must run in this
 * order. The test ends when the home screen shows the server's grid and ads.
 */
package solteren.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import com.LorleMex.environment.EnvironmentObjects;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import solteren.android.R;
import solteren.android.features.home.HomeActivity;
import solteren.android.features.login.LoginSplashActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartJobTest extends JobSupport {

    @Test
    public void splashLoadsTheHomeDataRegistersTheDeviceAndOpensHome() {
        LoginSplashActivity splash = start(LoginSplashActivity.class, new Intent());
        String deviceId = EnvironmentObjects.device.getDeviceId();
        // All three conditions must hold in the same check: a GetBannerConfig request was
        // received, the server's devices state contains this device's id, and the GetActionList
        // requests parse as a JSON array of at least three entries.
        waitFor("the start requests", () -> received("GetBannerConfig") && StubServer.state("devices").contains(deviceId)
                && JsonParser.parseString(StubServer.requests("GetActionList")).getAsJsonArray().size() >= 3);

        // First run on an English device: the splash switches the language once and starts again.
        LoginSplashActivity firstRun = start(LoginSplashActivity.class, nextStarted(splash));
        firstRun.findViewById(R.id.splash_login_button_go_to_main).performClick();
        Intent again = nextStarted(firstRun);
        // The restart intent must carry showProgressBar as true; a missing extra reads as the
        // false default, so the assertion fails.
        assertTrue(again.getBooleanExtra("showProgressBar", false));
        // The third splash instance, started from that intent, must go on to HomeActivity.
        Intent home = nextStarted(start(LoginSplashActivity.class, again));
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        HomeActivity homeScreen = start(HomeActivity.class, home);
        // The server's twelve grid items (the default asset has eleven) and the Add item, and its home ads.
        GridView grid = homeScreen.findViewById(R.id.home_custom_dynamicgrid);
        // The adapter is null until it is set, hence the check before getCount. The count must be
        // exactly 13, and both texts must be on screen.
        waitFor("the server's grid items and home ads", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 13
                && texts(homeScreen).containsAll(Arrays.asList("Categories", "Pizzeria Napoli")));
    }
}
