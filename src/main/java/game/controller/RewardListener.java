/*
 * Plays the end-of-level reward sequence. beginReward() starts celebration effects and sounds, and
 * after two seconds it offers a one-time skip button. It then explodes the elements that already
 * hold a magic, or calls continueReward() if none do and moves remain. continueReward() turns up
 * to 20 remaining moves into line magics on random plain elements, each timed by scene2d actions,
 * and schedules one explosion of all of them after the last magic is set. Both paths share the
 * board's move count, which WaveRunnable lowers per element, and SkipClickListener can end the
 * sequence early.
 */
package game.controller;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.fenvabex.match3.core.entity.ExplodeInformation;
import com.fenvabex.match3.core.enums.MagicType;
import com.fenvabex.match3.core.enums.PassConditionType;
import com.google.android.gms.internal.drive.EffectHelper;

import androidx.appcompat.widget.ScreenConfig;
import app.anim.AppUtils;
import app.barrier.MagicElement;
import app.board.element.MagicFactory;
import app.board2.LevelState2;
import app.board2.GameElement;
import app.booster.BoardGroup;
import app.booster.BoardView;
import app.booster.ComboResolver;
import app.game.roles.RolePanel;
import app.core.GameContext;
import effects.Effect;
import app.util.Logger;
import app.util.SoundPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class RewardListener {

    public BoardView screen;
    public LevelState2 board;

    public final void beginReward() {

        Logger.log("RewardListener.beginReward()");

        BoardGroup boardGroup = screen.screen.levelInfo;
        // If tileMap is null or empty, the panel loop is skipped and only the stars and sounds
        // below play.
        if (boardGroup.tileMap != null && boardGroup.tileMap.size() > 0) {

            Iterator iterator = boardGroup.tileMap.values().iterator();
            while (iterator.hasNext()) {

                RolePanel rolePanel = (RolePanel) iterator.next();

                rolePanel.widgets.progressGroup.setVisible(false);
                rolePanel.roleActor.playAnimation("success", true, null);
            }
        }

        Actor star1 = GameContext.getInstance().particles.createEffect("starA", 1.0F);
        Actor star2 = GameContext.getInstance().particles.createEffect("starB", 1.0F);
        Actor star3 = GameContext.getInstance().particles.createEffect("starC", 1.0F);
        Actor star4 = GameContext.getInstance().particles.createEffect("starD", 1.0F);
        Actor star5 = GameContext.getInstance().particles.createEffect("starE", 1.0F);

        // Each star sits at a fixed anchor moved by up to 50 units on each axis; for example, the
        // first lands somewhere in x 250..350 and y 450..550.
        star1.setPosition(300 + MathUtils.random(-50.0F, 50.0F), 500 + MathUtils.random(-50.0F, 50.0F));
        star2.setPosition(520 + MathUtils.random(-50.0F, 50.0F), 650 + MathUtils.random(-50.0F, 50.0F));
        star3.setPosition(200 + MathUtils.random(-50.0F, 50.0F), 800 + MathUtils.random(-50.0F, 50.0F));
        star4.setPosition(550 + MathUtils.random(-50.0F, 50.0F), 950 + MathUtils.random(-50.0F, 50.0F));
        star5.setPosition(100 + MathUtils.random(-50.0F, 50.0F), 1050 + MathUtils.random(-50.0F, 50.0F));

        screen.getStage().addActor(star1);
        screen.getStage().addActor(star2);
        screen.getStage().addActor(star3);
        screen.getStage().addActor(star4);
        screen.getStage().addActor(star5);

        // Reads board and screen through the enclosing instance, and owner is that same instance,
        // so both routes reach the same board.
        class StartRewardRunnable implements Runnable {

            RewardListener owner;

            StartRewardRunnable(final RewardListener a_owner) {
                owner = a_owner;
            }

            public void run() {

                // skipViewShown stops a second skip button from being added if beginReward() runs
                // again for the same board.
                if (!owner.board.skipViewShown) {

                    owner.board.skipViewShown = true;

                    Group skipGroup = (Group) ScreenConfig.templateGroup("skipView");
                    Stage stage = owner.screen.getStage();
                    // Centres the skip view horizontally on the stage at 350 units above its
                    // bottom edge.
                    skipGroup.setPosition(stage.getWidth() / 2 - skipGroup.getWidth() / 2, 350);
                    stage.addActor(skipGroup);
                    skipGroup.setName("skipGroup");

                    skipGroup.addListener(new SkipClickListener(owner, skipGroup));
                }

                ArrayList matches = new ArrayList();

                HashMap tiles = board.cells;
                int minX = board.minX;
                int maxX = board.maxX;
                int minY = board.minY;
                int maxY = board.maxY;

                // Collect every element that already carries a magic, top row first
                for (int y = maxY - 1; y >= minY; y--)
                    for (int x = minX; x < maxX; x++) {

                        GameElement element = (GameElement) tiles.get(new GridPoint2(x, y));
                        if (element == null) continue;
                        if (element.magicSpell == null) continue;

                        matches.add(AppUtils.listOf(element));
                    }

                // Both branches set isAnimating before any explosion or result check starts.
                if (matches.size() > 0) {

                    board.isAnimating = true;
                    ExplodeInformation info = board.addSwap(null, null, matches, true);
                    screen.swapController.explode2(info);
                }
                else {

                    board.isAnimating = true;

                    // With moves left, the moves become bonus magics through continueReward();
                    // with none, the level result is checked directly.
                    if (board.grid.moves > 0) {

                        continueReward();
                    }
                    else {

                        screen.checkLevelResult();
                    }
                }
            }
        }

        Runnable startRunnable = new StartRewardRunnable(this);

        SoundPlayer.play("common/sound.fireworks");
        SoundPlayer.play("game/sound.blast.time");

        // Any pass condition type not listed below, takeHome included, keeps game/amazing1.
        String soundPath = "game/amazing1";

        if (board.levelData.getPassCondition().getPassConditionType() == PassConditionType.takeHome) {
            soundPath = "game/amazing1";
        }
        else if (board.levelData.getPassCondition().getPassConditionType() == PassConditionType.findHiddenObjects) {
            soundPath = "game/amazing2";
        }
        else if (board.levelData.getPassCondition().getPassConditionType() == PassConditionType.findGolds) {
            soundPath = "game/amazing3";
        }
        else if (board.levelData.getPassCondition().getPassConditionType() == PassConditionType.bringDown) {
            soundPath = "game/amazing4";
        }
        else if (board.levelData.getPassCondition().getPassConditionType() == PassConditionType.fillJam || board.levelData.getPassCondition().getPassConditionType() == PassConditionType.dropJam) {
            soundPath = "game/amazing5";
        }

        EffectHelper.playEffect(soundPath, "explode", screen.getStage().getWidth() / 2, screen.getStage().getHeight() / 2, screen.getStage());

        // StartRewardRunnable runs only after a two-second delay on the screen's action queue, not
        // during this call.
        screen.addAction(Actions.delay(2, Actions.run(startRunnable)));
    }

    public final void continueReward() {

        Logger.log("RewardListener.continueReward()");

        // Example: 7 moves give up to 7 elements, and 35 moves are capped to 20.
        int remaining = board.grid.moves;
        if (remaining <= 0) return;
        // At most 20 elements receive a bonus magic
        if (remaining > 20) remaining = 20;

        ArrayList explodeGroups = new ArrayList();

        ComboResolver resolver = board.comboResolver;

        ArrayList selected = new ArrayList();
        Array candidates = new Array();
        LevelState2 resolverBoard = (LevelState2) resolver.board;

        for (int y = resolverBoard.minY; y < resolverBoard.maxY; y++)
            for (int x = resolverBoard.minX; x < resolverBoard.maxX; x++) {

                GameElement element = LevelState2.getCellAt(resolverBoard.cells, x, y);

                // A candidate must be a MagicElement with no magic yet that is blank and unlocked.
                // Candidates are read from the resolver's board, not from board.cells.
                if (element != null && element.magicSpell == null && (element instanceof MagicElement) && element.isBlank() && element.lock == null) {
                    candidates.add(element);
                }
            }

        // Shuffling and then taking a prefix picks min(candidates.size, remaining) distinct
        // elements at random.
        if (candidates.size > 0) candidates.shuffle();

        // With no candidates nothing is selected, but addSwap and the delayed explode2 below still
        // run, with an empty group list.
        for (int i = 0; i < candidates.size && i < remaining; i++) {
            selected.add((GameElement) candidates.get(i));
        }

        int index = 0;

        Iterator iterator = selected.iterator();
        while (iterator.hasNext()) {

            GameElement element = (GameElement) iterator.next();

            // Fires 0.6 s after WaveRunnable starts its 0.6 s flight, so the magic is set as the
            // tail reaches the element.
            class MagicAssignRunnable implements Runnable {

                RewardListener owner;
                GameElement element;
                final Image killer;
                final int index;

                MagicAssignRunnable(final RewardListener a_owner, final GameElement a_element, final Image a_killer, final int a_index) {
                    owner = a_owner;
                    element = a_element;
                    killer = a_killer;
                    index = a_index;
                }

                public void run() {

                    element.playEffect("wave");
                    // Alternate between horizontal and vertical line magics
                    element.setMagic(MagicFactory.createMagic(index % 2 == 0 ? MagicType.horizontal : MagicType.vertical));
                    killer.remove();
                    // Each bonus element scores 10000, the same amount SkipClickListener pays per
                    // remaining move.
                    owner.screen.screen.topGroup.addScore(10000);
                }
            }

            // killer is a zero-size image that only carries this element's action timeline;
            // MagicAssignRunnable removes it at the end.
            Image killer = GameContext.getInstance().assets.createImage("game/smallPoint");
            killer.setSize(0, 0);

            Effect yanwu = GameContext.getInstance().particles.createEffect("bigTail", 1.0F);

            // The tail effect starts at the goal area's centre, and WaveRunnable later flies it to
            // the element.
            com.badlogic.gdx.math.Vector2 spawn = screen.screen.topGroup.getGoalCenter();
            yanwu.setPosition(spawn.x, spawn.y);

            Runnable magicRunnable = new MagicAssignRunnable(this, element, killer, index);

            // Element i starts its wave at i*0.2 s and gets its magic at i*0.2 + 0.6 s; for
            // example, index 3 waves at 0.6 s and gets its magic at 1.2 s.
            killer.addAction(Actions.sequence(Actions.delay(index * 0.2F), Actions.run(new WaveRunnable(this, element, yanwu)), Actions.delay(0.6F), Actions.run(magicRunnable)));

            screen.getStage().addActor(killer);
            screen.getStage().addActor(yanwu);

            ArrayList match = new ArrayList();
            match.add(element);
            explodeGroups.add(match);

            index++;
        }

        // The explode information is built now from every selected group, while the magics
        // themselves are set later by the timed runnables.
        ExplodeInformation info = board.addSwap(null, null, explodeGroups, true);

        class ApplyExplodeRunnable implements Runnable {

            RewardListener owner;
            final ExplodeInformation information;

            ApplyExplodeRunnable(final RewardListener a_owner, final ExplodeInformation a_information) {
                owner = a_owner;
                information = a_information;
            }

            public void run() {
                owner.screen.swapController.explode2(information);
            }
        }

        // The delay is remaining*0.2 + 0.8 s, which is 0.4 s after the latest possible magic at
        // (remaining-1)*0.2 + 0.6 s; for example, remaining 20 gives 4.8 s against 4.4 s. The
        // delay uses remaining, not the selected count, so having fewer candidates only makes the
        // wait longer.
        screen.addAction(Actions.sequence(Actions.delay(remaining * 0.2F + 0.8F), Actions.run(new ApplyExplodeRunnable(this, info))));
    }
}
