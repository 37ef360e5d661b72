/*
 * `main` runs this class's test through JUnitCore and prints each failure's message and trace. It
 * then exits with 0 when every test passed and 1 otherwise. The test follows the start path that
 * StartJobTest checks: the splash, its language restart, the button click and the home intent. It
 * calls `show` on the splash and on the home screen. Each screenshot is taken only after its wait
 * succeeds, so it shows a filled screen.
 */
package solteren.android.run;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import solteren.android.R;
import solteren.android.features.home.HomeActivity;
import solteren.android.features.login.LoginSplashActivity;
import solteren.android.jobs.JobSupport;

/**
 * The README's start command: runs the app from its start under Robolectric (the host's part, no more) against
 * the replacement server, prints what each screen shows and writes a PNG of it under target/screens; then exits.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class StartRunner extends JobSupport {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartRunner.class);
        result.getFailures().forEach(f -> System.out.println("FAILED: " + f.getMessage() + "\n" + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void runFromTheStart() throws Exception {
        LoginSplashActivity splash = start(LoginSplashActivity.class, new Intent());
        LoginSplashActivity firstRun = start(LoginSplashActivity.class, nextStarted(splash));
        show("1-splash", firstRun);
        firstRun.findViewById(R.id.splash_login_button_go_to_main).performClick();
        // After the click, the splash fires the restart intent; the splash started from it fires
        // the home intent.
        Intent home = nextStarted(start(LoginSplashActivity.class, nextStarted(firstRun)));
        Activity homeScreen = start(HomeActivity.class, home);
        // More than three texts on the home screen is taken as the point where the grid is filled
        // enough to look at its children.
        waitFor("the home grid", () -> texts(homeScreen).size() > 3);
        GridView grid = homeScreen.findViewById(R.id.home_custom_dynamicgrid);
        // Passes only when the ImageView that `find` returns for every grid child has a drawable,
        // and the grid holds as many children as its adapter has items, so the picture shows no
        // missing icons.
        waitFor("the grid's icons", () -> {
            for (int i = 0; i < grid.getChildCount(); i++)
                if (find(grid.getChildAt(i), ImageView.class).getDrawable() == null) return false;
            return grid.getChildCount() == grid.getAdapter().getCount();
        });
        show("2-home", homeScreen);
    }

    /**
     * Lays out and draws the whole window off screen, so the picture includes any bars on the
     * decor view. Measuring and laying out at exactly 480 by 800 comes first because draw uses the
     * sizes those steps set. These numbers match the size of the bitmap.
     */
    private static void show(String name, Activity screen) throws Exception {
        System.out.println("== " + name + " (" + screen.getClass().getSimpleName() + "): " + texts(screen));
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens on first use; its result is ignored, so an existing folder is
        // fine.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect here;
            // try-with-resources closes the file even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file.getAbsolutePath());
    }
}
