/*
 * Transition screen shown while another screen's resources load. It fades in a weighted-random
 * help picture over a weighted-random background and reports progress as a bar and a percent
 * label. It hands over to loadScreen only when the resources are loaded and at least DURATION
 * milliseconds have passed. Then the stage fades out and the previous screen is hidden.
 */
package com.fenvabex.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvabex.frame.VGame;
import com.fenvabex.frame.VLoadingScreen;

import app.core.GameContext;

import app.board.element.ElementFactory;

import assets.ResourceLoader;

import app.text.Strings;

import java.util.HashMap;
import java.util.Map;

import app.util.ActorLayout;

import app.ui.view.CardViews;

import app.ui.widget.NinePatchSlider;

public class PhaseLoadingScreen extends VLoadingScreen{
	CardViews ui=new CardViews();
	
	/**
	 * Minimum display time in milliseconds, compared in afterRender against time.
	 */
	public static long DURATION=1000;
    Map<String,Integer> imageMap;
    Map<String,Integer> bgImageMap;
    
	public PhaseLoadingScreen(VGame game) {
		super(game);

		// help1 to help16 weigh 10 and help17 to help19 weigh 5, out of a total weight of 175; the
		// five backgrounds below weigh 10 each.
		imageMap = new HashMap<String,Integer>();
		//help
		imageMap.put("help/help1",10);
		imageMap.put("help/help2",10);
		imageMap.put("help/help3",10);
		imageMap.put("help/help4",10);
		imageMap.put("help/help5",10);
		imageMap.put("help/help6",10);
		imageMap.put("help/help7",10);
		imageMap.put("help/help8",10);
		imageMap.put("help/help9",10);
		imageMap.put("help/help10",10);
		imageMap.put("help/help11",10);
		imageMap.put("help/help12",10);
		imageMap.put("help/help13",10);
		imageMap.put("help/help14",10);
		imageMap.put("help/help15",10);
		imageMap.put("help/help16",10);
		imageMap.put("help/help17",5);
		imageMap.put("help/help18",5);
		imageMap.put("help/help19",5);

		bgImageMap=new HashMap<>();
		bgImageMap.put("help/transitionsBg",10);
		bgImageMap.put("help/transitionsBg2",10);
		bgImageMap.put("help/transitionsBg3",10);
		bgImageMap.put("help/transitionsBg4",10);
		bgImageMap.put("help/transitionsBg5",10);

	}
	
	String loadingString;
	boolean jumping=false;
	float time=0;

	@Override
	public void afterRender(float delta) {
		// delta is in seconds, so scaling by 1000 keeps time in milliseconds like DURATION; 60
		// frames of about 0.0167 s reach 1000.
		time+= delta*1000;
		float progress=GameContext.getInstance().resourceManager.assetManager.getProgress();
		ui.progressBar.setProgress(progress);
		// For a progress of 0.456 the cast truncates 45.6 to 45, so the label ends in " ... 45%".
		ui.loadingLabel.setText(loadingString+" ... "+(int)(progress*100)+"%");
		if(ResourceLoader.isLoaded() && !jumping){
			// jumping is set before out(), so ResourceLoader.end and the fade-out start once even
			// though this runs every frame.
			if(time>=DURATION && loadScreen!=null){
				ResourceLoader.end(loadScreen.getClass().getName());
				jumping=true;
				out();
			}
		}
	}

	@Override
	public void initProperties() {
		// Reset on each visit so a reused screen again waits the full DURATION.
		jumping=false;
		time=0;
		loadingString=Strings.get("vstring/label_loading");
	}
	
	@Override
	public void initScreenUIs() {
		bindUI("ui/screen/phase_loading_screen.xml");
		Group root=stage.getRoot();
		ui.imgGroup=(Group)root.findActor("imgGroup");
		ui.loadingGroup=(Group)root.findActor("loadingGroup");
		Group titleGroup=(Group)root.findActor("titleGroup");
		ui.bgImg=(Image)root.findActor("bgImg");
		ui.loadingLabel=(Label)root.findActor("loadingLabel");
		Label titleLabel=(Label)root.findActor("titleLabel");
		ui.progressBar=(NinePatchSlider)root.findActor("progressBar");
		// The group is hidden first, and the sequence sets alpha 0 before making it visible, so it
		// never shows at full opacity before its 0.2 s fade-in.
		ui.loadingGroup.setVisible(false);
		ui.loadingGroup.addAction(Actions.sequence(
				Actions.alpha(0),
				Actions.visible(true),
				Actions.alpha(1,0.2f)
			));
		// The root starts transparent, so the stage action fades everything in from zero.
		stage.getRoot().setColor(Color.CLEAR);
		stage.addAction(Actions.sequence(Actions.alpha(1,0.2f)));
		
		// weighted random choice of the help image and the background
		String path = ElementFactory.pickWeightedElement(imageMap);
		Image img=GameContext.getInstance().assets.createImage(path);
		ui.imgGroup.addActor(img);
		ActorLayout.centerInParent(img);

		String bgImage=ElementFactory.pickWeightedElement(bgImageMap);
		ui.bgImg.setDrawable(GameContext.getInstance().assets.getDrawable(bgImage));
	}
	
	@Override
	public void setInputProcessor() {
		// With a null input processor, no touch or key input reaches this screen while it is
		// loading.
		Gdx.input.setInputProcessor(null);
	}
	
	/**
	 * hidePrevScreen runs only after the 0.2 s stage fade has finished.
	 */
	public void out(){
		ui.loadingGroup.addAction(Actions.alpha(0,0.2f));
		game.setScreen(loadScreen,false);
		game.unloadPrevResources();
		stage.addAction(Actions.sequence(
				Actions.alpha(0,0.2f),
				Actions.run(new Runnable(){
					@Override
					public void run() {
						game.hidePrevScreen();
					}
				})
			));
	}
}
