package solteren.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.LorleMex.environment.EnvironmentObjects;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import solteren.android.features.home.HomeActivity;
import solteren.android.features.login.LoginSplashActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartJobTest extends JobSupport {

    @Test
    public void splashLoadsTheHomeDataRegistersTheDeviceAndOpensHome() {
        LoginSplashActivity splash = start(LoginSplashActivity.class, new Intent());
        String deviceId = EnvironmentObjects.device.getDeviceId();
        waitFor("the start requests", () -> received("GetBannerConfig") && StubServer.state("devices").contains(deviceId)
                && JsonParser.parseString(StubServer.requests("GetActionList")).getAsJsonArray().size() >= 3);

        // First run on an English device: the splash switches the language once and starts again.
        LoginSplashActivity firstRun = start(LoginSplashActivity.class, nextStarted(splash));
        firstRun.onSplashGoToMainClick(null);
        Intent again = nextStarted(firstRun);
        assertTrue(again.getBooleanExtra("showProgressBar", false));
        Intent home = nextStarted(start(LoginSplashActivity.class, again));
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        HomeActivity homeScreen = start(HomeActivity.class, home);
        waitFor("the server's grid items", () -> texts(homeScreen).contains("Categorías") || texts(homeScreen).contains("Categories"));
    }
}
