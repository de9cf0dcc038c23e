/*
 * Shows a progress bar and percentage while resources load, then leaves once ResourceLoader
 * reports completion. loadResources requests loading under this class's name, and afterRender
 * copies the asset manager's progress into the bar and label each frame. On completion, which the
 * jumping latch lets happen only once, it records the start time, stores the banner texture and a
 * newStart flag, and grants debug rewards on first play. It then goes to a GameScreen for the
 * first autoplay level or to MenuScreen.
 */
package com.fenvabex.screens

import androidx.appcompat.widget.ScreenConfig
import assets.ResourceLoader
import app.text.Strings
import app.config.AutoplayConfig
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.fenvabex.entities.BoosterType
import com.fenvabex.frame.GameHolder
import com.fenvabex.frame.VGame
import com.fenvabex.frame.VScreen
import com.fenvabex.match3.core.utils.LevelDataReaderAgent
import app.core.GameContext
import kotlin.jvm.internal.GameFacade
import app.data.PlayerProfile
import app.util.SoundPlayer
import app.ui.view.RowViews
import app.ui.widget.NinePatchSlider

/**
 * 加载屏
 */
class LoadingScreen (game:VGame) : VScreen(game){
    /**
     * Set in initProperties from the string table; afterRender reads it every frame.
     */
    lateinit var loadingString: String;
    
    var ui = RowViews();
    /**
     * Latch so the completion branch runs once, even if afterRender is called again before the
     * screen changes.
     */
    var jumping : Boolean=false;

    
    private fun checkReward() {
        // Has an effect only in debug mode; it sets fixed coin amounts and gives every BoosterType
        // a count of 20.
        if (ScreenConfig.debugMode) {
            //向玩家发放奖励
            PlayerProfile.getInstance().gameSettings.putInteger("savingCoins", 11000, true);
            PlayerProfile.getInstance().gameSettings.putInteger("coins", 10000, true);
            
            for (boosterType in BoosterType.values()) {
                PlayerProfile.getInstance().gameSettings.putInteger(boosterType.code, 20, true);
            }
        }
    }

    override fun afterRender(delta: Float) {
        var progress = GameContext.getInstance().resourceManager.assetManager.progress;
        ui.progressBar.setProgress(progress);
        // Progress 0.456 becomes 45.6, truncated to 45, so the label reads "<loadingString> ...
        // 45%".
        ui.loadingLabel.setText(loadingString + " ... " + (progress * 100).toInt() + "%");
        if (ResourceLoader.isLoaded()&&!jumping){
            jumping = true;
            startPlay();

            game.bannerBg = GameContext.getInstance().assets.getTexture("core/bannerBg");
            game.putData("newStart", true);
            // firstPlay defaults to true when absent and is stored false right after, so only the
            // first completed load checks rewards.
            if (PlayerProfile.getInstance().gameSettings.getBoolean("firstPlay", true)) {
                checkReward();
            }
            PlayerProfile.getInstance().gameSettings.putBoolean("firstPlay", false, true);

            // Autoplay applies only when enabled and the first listed level id is positive; an
            // empty list yields 0, which goes to the menu.
            if (AutoplayConfig.enabled && (if (AutoplayConfig.levelList.size > 0) AutoplayConfig.levelList.get(0) else 0) > 0) {
                var levelId = if (AutoplayConfig.levelList.size > 0) AutoplayConfig.levelList.get(0) else 0;
                LevelDataReaderAgent();
                var levelData = LevelDataReaderAgent().getLevelData(levelId);
                var assignments = HashMap<String, Any>();
                assignments.put("levelData", levelData);
                GameHolder.get().goScreen(GameScreen::class.java, assignments);
            } else {
                getGame().goScreen(MenuScreen::class.java);
            }
        }
    }
    
    override fun initAudios(){
        SoundPlayer.playMusic("music.level.bg");
    }

    
    override fun initProperties() {
        jumping = false;
        this.loadingString = Strings.get("vstring/label_loading");
    }

    override fun initScreenUIs() {
        bindUI("ui/screen/loading_screen.xml");
        var root = getStage().getRoot();
        var loadingGroup = root.findActor("loadingGroup") as Group;
        ui.loadingLabel = root.findActor("loadingLabel") as Label;
        ui.progressBar = root.findActor("progressBar") as NinePatchSlider;
        GameFacade.refreshBanner();
    }

    private fun startPlay() {
        // Stores the current time in milliseconds under "startTime".
        PlayerProfile.getInstance().gameSettings.putLong(true,"startTime", System.currentTimeMillis());
    }


    override fun loadResources() {
        ResourceLoader.requestLoad(javaClass.getName());
    }
}
