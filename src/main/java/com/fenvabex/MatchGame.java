package com.fenvabex;

import com.fenvabex.frame.VGame;
import com.fenvabex.frame.VGameListener;
import com.fenvabex.frame.VLoadingScreen;
import com.fenvabex.frame.VScreen;
import com.fenvabex.screens.LogoScreen;
import com.fenvabex.screens.PhaseLoadingScreen;

/** The game: it opens with the logo, and PhaseLoadingScreen shows while a screen loads. */
public class MatchGame extends VGame {

    public MatchGame(VGameListener listener) {
        super(listener);
    }

    @Override
    protected Class<? extends VScreen> firstScreen() {
        return LogoScreen.class;
    }

    @Override
    protected VLoadingScreen newLoadingScreen() {
        return new PhaseLoadingScreen(this);
    }
}
