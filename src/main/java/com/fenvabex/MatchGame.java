/*
 * The concrete game. It names the logo screen as the first screen and PhaseLoadingScreen as the
 * loading screen, and it seeds a new player's lives once.
 */
package com.fenvabex;

import com.fenvabex.frame.VGame;
import com.fenvabex.frame.VGameListener;
import com.fenvabex.frame.VLoadingScreen;
import com.fenvabex.frame.VScreen;
import com.fenvabex.screens.LogoScreen;
import com.fenvabex.screens.PhaseLoadingScreen;

import app.data.GuideManager;
import app.data.PlayerProfile;
import app.storage.Preferences;

/** The game: it opens with the logo, and PhaseLoadingScreen shows while a screen loads. */
public class MatchGame extends VGame {

    public MatchGame(VGameListener listener) {
        super(listener);
    }

    @Override
    protected Class<? extends VScreen> firstScreen() {
        return LogoScreen.class;
    }

    /** Lives a new player starts with. */
    public static final int INIT_LIVES = 5;

    /**
     * Once the player is known: a new player gets the first lives, and the guides are read for
     * the dialogs that show them.
     */
    @Override
    public void initTasks() {
        Preferences settings = PlayerProfile.getInstance().gameSettings;
        // The initLives flag makes this a one-time grant: later runs find it true and keep the
        // stored lives.
        if (!settings.getBoolean("initLives", false)) {
            settings.putInteger("lives", INIT_LIVES, false);
            // The flag is written only after the lives value has been put.
            settings.putBoolean("initLives", true, true);
        }
        // The returned instance is not kept; the call is made only so that the instance exists.
        GuideManager.getInstance();
    }

    @Override
    protected VLoadingScreen newLoadingScreen() {
        return new PhaseLoadingScreen(this);
    }
}
