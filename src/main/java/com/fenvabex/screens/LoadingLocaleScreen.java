/*
 * Queues the values folder and the free-fonts file, and shows the asset manager's progress on a
 * slider each frame. Once ResourceLoader reports everything loaded, it moves to MenuScreen.
 */
package com.fenvabex.screens;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.fenvabex.frame.VGame;
import com.fenvabex.frame.VScreen;

import app.core.GameContext;

import assets.ResourceLoader;

import app.ui.view.PanelHolder;

import app.ui.widget.NinePatchSlider;

public class LoadingLocaleScreen extends VScreen {

	PanelHolder ui=new PanelHolder();

	public LoadingLocaleScreen(VGame game) {
		super(game);
	}

	@Override
	public void afterRender(float delta) {
		ui.progressBar.setProgress(GameContext.getInstance().resourceManager.assetManager.getProgress());
		// This check runs every frame until the screen changes, so jumping limits goScreen to one
		// call; initProperties clears it for each visit.
		if (ResourceLoader.isLoaded() && !jumping) {
			jumping = true;
			game.goScreen(MenuScreen.class);
		}
	}
	
	boolean jumping;

	@Override
	public void initProperties() {
		jumping=false;
		GameContext.getInstance().resourceManager.load("values/");
		GameContext.getInstance().resourceManager.load("freefonts.xml");
	}

	@Override
	public void loadResources() {
		ResourceLoader.requestLoad(this.getClass().getName());
	}

	@Override
	public void initScreenUIs() {
		bindUI("ui/screen/loading_locale_screen.xml");
		Group root=stage.getRoot();
		Group loadingGroup=(Group)root.findActor("loadingGroup");
		ui.progressBar=(NinePatchSlider)root.findActor("progressBar");
	}

}
