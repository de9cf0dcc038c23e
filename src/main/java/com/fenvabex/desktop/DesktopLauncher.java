/*
 * Fills the static service slots on LorroLix, then runs MatchGame in a fixed-size LWJGL3 window
 * whose text input is replaced by an in-game box. main fills the slots before the application is
 * created.
 */
package com.fenvabex.desktop;

import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.badlogic.gdx.math.Rectangle;
import com.fenvabex.MatchGame;
import com.fenvabex.frame.GameHolder;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorrolix.common.LorroLix;

import ads.AdNetwork;
import app.billing.BillingClient;
import app.platform.ActivityHolder;
import app.platform.FirebaseLevelLogger;
import app.platform.LevelEventForwarder;
import app.platform.SafeAreaListener;
import font.DesktopTextPixmapFactory;
import login.LoginServiceImpl;
import playbilling.PlayBilling;

/**
 * Starts the game on the desktop, portrait 720x1280, handing it the services the phone's
 * launcher handed in: this project's own classes or their stand-ins.
 */
public final class DesktopLauncher {
    /** The services the phone's launcher handed in: the text factory, sign-in, billing, ads, analytics. */
    public static void handInServices() {
        LorroLix.freeListener = new DesktopTextPixmapFactory();
        LorroLix.loginService = new LoginServiceImpl();
        // The billing client and its purchase manager point at each other: PlayBilling gets the
        // client in its constructor, and the client keeps PlayBilling in purchaseManager.
        BillingClient billing = new BillingClient();
        billing.purchaseManager = new PlayBilling(billing);
        LorroLix.billingService = billing;
        LorroLix.adService = new AdNetwork();
        FirebaseLevelLogger analytics = new FirebaseLevelLogger();
        analytics.analytics = new FirebaseAnalytics();
        // Level events pass through the forwarder to the logger, which holds the FirebaseAnalytics
        // instance. Only the forwarder is handed to LorroLix.
        LevelEventForwarder levelEvents = new LevelEventForwarder();
        levelEvents.delegate = analytics;
        LorroLix.analysisSevice = levelEvents;
        // The desktop has no Activity: the holder stays empty, and the version shows none.
        LorroLix.platformService = new ActivityHolder();
    }

    public static void main(String[] args) {
        // Services go in first, before the game object or the window exists.
        handInServices();
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Match 3");
        config.setWindowedMode(720, 1280);
        // The window is fixed at 720x1280, so the portrait layout keeps its size.
        config.setResizable(false);
        // A desktop window has no cut-out: the safe-area insets stay empty.
        SafeAreaListener platform = new SafeAreaListener();
        // A new Rectangle is all zeros, so initHWRatio sets every safe offset to 0.
        platform.insets = new Rectangle();
        // The listener and the game hold each other: the game gets the listener in its
        // constructor, and the listener keeps the game.
        platform.game = new MatchGame(platform);
        // The backend cancels every text input at once: the game's own box takes the typing.
        new Lwjgl3Application(platform.game, config) {
            @Override
            public Lwjgl3Input createInput(Lwjgl3Window window) {
                return new DefaultLwjgl3Input(window) {
                    @Override
                    public void getTextInput(TextInputListener listener, String title, String text, String hint,
                            OnscreenKeyboardType type) {
                        // The box attaches to whichever screen is current when the game asks for
                        // text, and it answers through the same listener.
                        new TextInputBox(GameHolder.get().getCurrScreen().getStage(), listener, title, text);
                    }
                };
            }
        };
    }
}
