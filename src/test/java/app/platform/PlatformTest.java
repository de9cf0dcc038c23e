/*
 * Runs three Robolectric checks of the Android platform layer. Level events pass through
 * LevelEventForwarder to a FirebaseLevelLogger. TextPixmapRenderer draws text into a libGDX
 * Pixmap. SafeAreaListener picks up display cutout insets. The Firebase check captures System.out
 * and compares the printed event lines. The text check runs with native graphics so Android's
 * Paint gives real font metrics. The insets check mocks the window insets and the root view and
 * runs a DeferredTaskRunnable by hand.
 */
package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Insets;
import android.graphics.Paint;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import androidx.appcompat.widget.ScreenConfig;
import app.booster.DeferredTaskRunnable;
import com.fenvabex.MatchGame;
import org.mockito.Mockito;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.fenvabex.frame.VGameListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.lifecycle.Logger;
import font.TextStyle;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
    @Test
    public void levelEventsAreLoggedToFirebaseWithTheLevelNumber() {
        FirebaseLevelLogger firebase = new FirebaseLevelLogger();
        firebase.analytics = new FirebaseAnalytics();
        LevelEventForwarder forwarder = new LevelEventForwarder();
        forwarder.delegate = firebase;
        // Used through the Logger interface, each level maps to an event: debug to startLevel,
        // info to finishLevel and warning to failLevel, each with the message as the level
        // parameter, while error uses its message as the event name with no parameters.
        Logger logger = forwarder;
        PrintStream out = System.out;
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // Capturing standard output is how the test sees the events; the finally block restores it
        // even if a call throws.
        System.setOut(new PrintStream(written, true));
        try {
            logger.logDebug("12");
            logger.logInfo("12");
            logger.logWarning("12");
            logger.logError("level_12");
        } finally {
            System.setOut(out);
        }

        // Each printed line is one event, in the order the four calls were made.
        List<String> events = written.toString().lines().collect(Collectors.toList());
        assertEquals(List.of("[FA] Logging event: name=startLevel, params=Bundle[{level=12}]",
                "[FA] Logging event: name=finishLevel, params=Bundle[{level=12}]",
                "[FA] Logging event: name=failLevel, params=Bundle[{level=12}]",
                "[FA] Logging event: name=level_12, params=Bundle[{}]"), events);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void textIsRenderedIntoAPixmapOfItsSize() {
        // The libGDX natives are loaded before any Pixmap is created, since Pixmap is backed by
        // native memory.
        GdxNativesLoader.load();
        TextPixmapRenderer renderer = new TextPixmapRenderer();
        renderer.typefaces = new HashMap<>();
        TextStyle style = new TextStyle();
        style.size = 40;
        style.color = new Color(Color.RED);

        // The empty typeface map leaves the renderer to draw with a default typeface.
        Pixmap pixmap = renderer.renderText("Level 12", style);

        Paint paint = new Paint();
        paint.setTextSize(40);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The expected width is the truncated text advance, and the height is the span from ascent
        // to descent at size 40, both measured with a default Paint.
        assertEquals((int) paint.measureText("Level 12"), pixmap.getWidth());
        assertEquals((int) (metrics.descent - metrics.ascent), pixmap.getHeight());
        boolean drawnInRed = false;
        for (int x = 0; x < pixmap.getWidth(); x++) {
            for (int y = 0; y < pixmap.getHeight(); y++) {
                int rgba = pixmap.getPixel(x, y);
                // In RGBA8888 a pixel counts as red when red is above 200, green and blue are both
                // zero and alpha is above 200.
                drawnInRed |= (rgba >>> 24) > 200 && (rgba >>> 8 & 0xffff) == 0 && (rgba & 0xff) > 200;
            }
        }
        assertTrue(drawnInRed);

        // Empty text still yields a pixmap, square and as large as the style's size, so 40 by 40
        // here.
        Pixmap empty = renderer.renderText("", style);
        assertEquals(40, empty.getWidth());
        assertEquals(40, empty.getHeight());
    }

    @Test
    public void safeAreaInsetsAreStoredAndReadBack() {
        SafeAreaListener platform = new SafeAreaListener();
        platform.insets = new Rectangle();
        platform.game = new MatchGame(platform);
        // The cutout's insets are left 0, top 96, right 0 and bottom 48.
        DisplayCutout cutout = new DisplayCutout(Insets.of(0, 96, 0, 48), null, null, null, null);
        WindowInsets windowInsets = Mockito.mock(WindowInsets.class);
        Mockito.when(windowInsets.getDisplayCutout()).thenReturn(cutout);
        View rootView = Mockito.mock(View.class);
        Mockito.when(rootView.getRootWindowInsets()).thenReturn(windowInsets);

        // As the phone's launcher runs it once the root view is laid out.
        new DeferredTaskRunnable(1, platform, rootView).run();

        VGameListener listener = platform;
        // The Rectangle holds them as x 0, y 48 from the bottom, width 0 and height 96 from the
        // top, while ScreenConfig receives top and bottom as separate values.
        assertEquals(new Rectangle(0, 48, 0, 96), listener.getSafeAreaInsets());
        assertEquals(96f, ScreenConfig.safeTop, 0f);
        assertEquals(48f, ScreenConfig.safeBottom, 0f);
    }
}
