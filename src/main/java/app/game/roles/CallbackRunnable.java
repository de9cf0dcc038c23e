/*
 * Runs one deferred UI or board step chosen by an integer tag and casts the payload to the type
 * that step expects. The pair is built first and run later as a scene2d action or a dialog
 * callback, so a payload that does not match its tag fails at the cast when run is called. Tags 0
 * to 5 each have their own branch. Any other tag falls to the default branch, which treats the
 * payload as a failure dialog and moves to the level screen.
 */
package app.game.roles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.fenvabex.match3.core.entity.LevelDataDefinition;
import com.fenvabex.match3.core.utils.LevelDataReaderAgent;
import com.fenvabex.screens.LevelScreen;

import app.board2.BoosterRewardCheck;
import app.board2.DeferredAction;
import app.board2.GameElement;
import com.fenvabex.screens.GameScreen;
import app.board2.LevelState2;
import app.booster.BoosterCallback;
import app.booster.ComboResolver;
import app.data.DailyReset;
import app.ui.view.MenuViews;

import game.dialog.BaseDialog;
import game.dialog.DailyChallengeDialog;
import game.dialog.FailureDialog;
import game.dialog.HelpDialog;
import game.dialog.PassConditionDialog;

import java.util.HashMap;

public final class CallbackRunnable implements Runnable {

    /**
     * Selects the branch in run; any value outside 0 to 5 takes the default branch.
     */
    public final int tag;
    /**
     * Object the selected branch works on; its required type depends on tag.
     */
    public final Object payload;

    public CallbackRunnable(int tag, Object payload) {
        this.tag = tag;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (tag) {
            case 0 -> {
                // nothing to run for a role panel
            }
            // Shows the pass-condition dialog with level data loaded again by id through the
            // reader agent, then sets the dialog's callback to BoosterCallback(0) with the same
            // resolver.
            case 1 -> {
                ComboResolver comboResolver = (ComboResolver) payload;
                new LevelDataReaderAgent();
                LevelDataReaderAgent agent = new LevelDataReaderAgent();
                // The resolver's finder must be the GameScreen, because its level state supplies
                // the level id and its stage hosts the dialog.
                GameScreen gameScreen = (GameScreen) comboResolver.finder;
                LevelDataDefinition levelData = agent.getLevelData(gameScreen.levelData.levelId);
                BaseDialog customDialog = new PassConditionDialog(levelData);
                customDialog.show2(gameScreen.stage);
                customDialog.callback = new BoosterCallback(0, comboResolver);
            }
            case 2 -> {
                GameElement gameElement = (GameElement) payload;
                gameElement.spawned = false;
            }
            // Daily challenges skip help. Other levels show the help dialog only when a help
            // layout exists for the level id; otherwise the booster reward check runs at once.
            case 3 -> {
                GameScreen gameScreen = (GameScreen) payload;
                LevelState2 levelState = gameScreen.levelData;
                if (levelState.levelData.isDailyChallenge()) {
                    // Daily challenges show no help dialog
                    levelState.helpSkipped = true;
                } else {
                    BoosterRewardCheck boosterRewardCheck = new BoosterRewardCheck(gameScreen);
                    int cur = levelState.levelId;
                    int defaultIndex = HelpDialog.DEFAULT;
                    // Example: level 12 looks for ui/help/help_12.xml among the internal assets.
                    String path = "ui/help/help_" + cur + ".xml";
                    if (Gdx.files.internal(path).exists()) {
                        HelpDialog helpDialog = new HelpDialog(true);
                        helpDialog.startTime = System.currentTimeMillis();
                        helpDialog.helpIndex = cur;
                        helpDialog.show2(gameScreen.stage);
                        // In this branch the reward check waits for the help dialog's callback, so
                        // it still runs, but only after the help dialog.
                        helpDialog.callback = boosterRewardCheck;
                    } else {
                        boosterRewardCheck.run();
                    }
                }
            }
            case 4 -> {
                FlyingElement element = (FlyingElement) payload;
                element.finished = true;
            }
            // Hides the small reward group and resets daily data if due. Then the character walks for 1
            // second to the bottom centre of "level3", after which DeferredAction(2, dialog) runs.
            case 5 -> {
                DailyChallengeDialog dialog = (DailyChallengeDialog) payload;
                MenuViews views = dialog.views;
                views.reward1Group.setVisible(false);
                DailyReset.resetIfNeed();
                Actor level3Actor = dialog.findActor("level3");
                // This is the middle of level3's bottom edge, converted into the dialog's
                // coordinate space.
                Vector2 worldPos = level3Actor.localToAscendantCoordinates(dialog, new Vector2(level3Actor.getWidth() / 2.0F, 0.0F));
                RunnableAction runnableAction = Actions.run(new DeferredAction(2, dialog));
                Actor character = dialog.character;
                // The x target subtracts half the character's width, so the character ends up
                // centred on that point. The deferred action only starts after the 1-second move
                // has finished.
                character.addAction(
                    Actions.sequence(
                        Actions.moveTo(worldPos.x - character.getWidth() / 2.0F, worldPos.y, 1.0F),
                        runnableAction
                    )
                );
            }
            // The failure dialog's level id is passed under the key positionLevel when switching
            // to LevelScreen.
            default -> {
                HashMap<String, Object> args = new HashMap<>();
                FailureDialog failureDialog = (FailureDialog) payload;
                args.put("positionLevel", failureDialog.levelState.levelData.levelId);
                failureDialog.levelState.game.goScreen(LevelScreen.class, args);
            }
        }
    }
}
