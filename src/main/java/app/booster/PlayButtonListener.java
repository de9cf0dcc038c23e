/*
 * Handles a HUD button click by always playing the click sound and, only in debug mode, opening an
 * AutoplayDialog preset to the current level. When the dialog ends, its callback turns on
 * repeating autoplay from the chosen bounds. It then either restarts the current level in place or
 * loads the first level of the rebuilt list in a new GameScreen.
 */
package app.booster;

import androidx.appcompat.widget.ScreenConfig;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.frame.GameHolder;
import com.fenvabex.match3.core.entity.LevelDataDefinition;
import com.fenvabex.match3.core.utils.LevelDataReaderAgent;
import com.fenvabex.screens.GameScreen;
import com.google.android.gms.internal.ads.AutoplayViews;

import app.config.AutoplayConfig;
import app.util.SoundPlayer;
import game.dialog.AutoplayDialog;

import java.util.ArrayList;
import java.util.HashMap;

public final class PlayButtonListener extends ClickListener {
		public final LevelHud hud;
		public PlayButtonListener(LevelHud hud) {
			this.hud = hud;
		}
		@Override
		public final void clicked(InputEvent event, float x, float y) {
			SoundPlayer.play("common/sound.button.click");
			if(!ScreenConfig.debugMode) return;

			LevelDataDefinition def = this.hud.levelData;
			final int startLevel = def.getLevel();
			// Start and end both default to the current level, so an untouched dialog covers just
			// this level.
			final int endLevel = startLevel;
			final AutoplayDialog dialog = new AutoplayDialog(true);
			dialog.views = new AutoplayViews();
			dialog.currentLevel = startLevel;
			dialog.startLevel = startLevel;
			dialog.endLevel = endLevel;
			dialog.selectedLevels = null;
			dialog.show2(this.hud.owner.stage);
			dialog.onEnd = new Runnable() {
				public void run() {
					// Unset or unparsable bounds fall back to the current level
					int iS = dialog.currentLevel;
					String startText = dialog.startItem.value;
					if(startText != null) {
						try {
							iS = Integer.parseInt(startText);
						} catch(Exception e) {
							iS = dialog.currentLevel;
							e.printStackTrace();
						}
					}
					int iE = dialog.currentLevel;
					String endText = dialog.endItem.value;
					if(endText != null) {
						try {
							iE = Integer.parseInt(endText);
						} catch(Exception e) {
							iE = dialog.currentLevel;
							e.printStackTrace();
						}
					}
					ArrayList regionLevels = dialog.selectedLevels;
					
					AutoplayConfig.enabled = true;
					AutoplayConfig.repeat = true;
					if(
						regionLevels == null || regionLevels.size() == 0) {
						if(AutoplayConfig.testLevels == null || AutoplayConfig.testLevels.size() == 0) {
							// Restarts in place only when no region or test levels are set and the
							// range is either exactly the current level (for example 12 to 12) or
							// keeps the configured start with an end at or beyond the configured
							// end.
							if(iS == hud.levelState.levelId && iE == hud.levelState.levelId || iS == AutoplayConfig.startLevel &&
							iE >= AutoplayConfig.endLevel 
							) {
								AutoplayConfig.startLevel = iS;
								AutoplayConfig.endLevel = iE;
								AutoplayConfig.buildLevelList();
								AutoplayConfig.logAutoplayState();
								hud.owner.mainGroup.restart();
								return;
							}
						} 
					}
					// Otherwise the region selection, possibly null, replaces testLevels. The
					// rebuilt levelList must then hold at least one entry, since its first element
					// is loaded.
					AutoplayConfig.startLevel = iS;
					AutoplayConfig.endLevel = iE;
					AutoplayConfig.testLevels = regionLevels;
					AutoplayConfig.buildLevelList();
					AutoplayConfig.logAutoplayState();
					int first = (Integer) AutoplayConfig.levelList.get(0);
					LevelDataDefinition levelData = new LevelDataReaderAgent().getLevelData(first);
					HashMap<String, Object> params = new HashMap<>();
					params.put("levelData", levelData);
					GameHolder.get().goScreen(GameScreen.class, params);
				}
			};
		}
	}
