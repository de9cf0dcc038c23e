/*
 * Builds a scrolling column of level buttons with the highest unlocked level at the top, and wires
 * the map's side buttons so that each plays the click sound before acting. show then applies the
 * navigation parameters that other screens pass in, such as GameScreen's daily-challenge flags.
 * The star count on each button is read from the "score|stars" record that a win writes.
 */
package com.fenvabex.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.frame.VGame;
import com.fenvabex.frame.VScreen;
import com.fenvabex.match3.core.utils.LevelDataReaderAgent;

import app.data.PlayerProfile;
import app.util.SoundPlayer;
import app.util.UiLoader;
import assets.ResourceLoader;
import game.dialog.BaseDialog;
import game.dialog.BeginnerPackDialog;
import game.dialog.BuyCoinDialog;
import game.dialog.DailyChallengeDialog;
import game.dialog.DailyCheckinDialog;
import game.dialog.LuckyPackDialog;
import game.dialog.MoreGamesDialog;
import game.dialog.PassConditionDialog;
import game.dialog.RateDialog;
import game.dialog.SectionDialog;
import game.dialog.SettingDialog;
import game.dialog.VipPurchaseDialog;

/**
 * The level map: a button for each shipped level up to the one after the pass level, with the
 * stars of its record; a tap opens the level-start dialog. Its side buttons open the screens and
 * dialogs whose own code returns here. Parameters: positionLevel (the level to bring into view),
 * autoOpenChallengeDialog and autoMoveToNextChallenge (open the daily challenge, moving on).
 */
public class LevelScreen extends VScreen {
    /**
     * Kept as fields because show scrolls within them after initScreenUIs has built them.
     */
    ScrollPane scroll;
    Table levelTable;

    public LevelScreen(VGame game) {
        super(game);
    }

    @Override
    public void loadResources() {
        ResourceLoader.requestLoad(getClass().getName());
    }

    @Override
    public void initScreenUIs() {
        bindUI("ui/screen/level_screen.xml");
        Group mapGroup = stage.getRoot().findActor("mapGroup");
        levelTable = new Table();
        // Example: pass level 9 with 30 level files gives 10 buttons; pass level 30 with 30 files
        // gives 30.
        int last = Math.min(PlayerProfile.getInstance().getPassLevel() + 1, lastLevel());
        // Counting down puts the highest level in the first row.
        for (int level = last; level >= 1; level--) {
            levelTable.add(levelButton(level)).pad(10);
            levelTable.row();
        }
        scroll = new ScrollPane(levelTable);
        // The pane takes mapGroup's size, so the table scrolls inside that area.
        scroll.setSize(mapGroup.getWidth(), mapGroup.getHeight());
        mapGroup.addActor(scroll);
    }

    /** The highest level whose file is shipped. */
    static int lastLevel() {
        int level = 0;
        while (Gdx.files.internal(String.format("map/level_%04d.bat", level + 1)).exists()) {
            level++;
        }
        return level;
    }

    Group levelButton(final int level) {
        Group button = new Group();
        UiLoader.load(button, "levelButton");
        // show finds the button by this name when it handles positionLevel.
        button.setName("level" + level);
        ((Label) button.findActor("levelLabel")).setText(String.valueOf(level));
        // A level without a record reads as an empty string and shows no stars.
        String record = PlayerProfile.getInstance().gameData.getString(String.valueOf(level), "");
        // Takes the text after the first "|". Example: "1500|2" gives 2. Text there that is not a
        // number makes parseInt throw.
        int stars = record.contains("|") ? Integer.parseInt(record.substring(record.indexOf('|') + 1)) : 0;
        for (int star = 1; star <= 3; star++) {
            // Stars 1 to 3 are shown up to the record's count and hidden above it.
            button.findActor("star" + star).setVisible(star <= stars);
        }
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                // Level data is read on each tap, not when the map is built.
                new PassConditionDialog(new LevelDataReaderAgent().getLevelData(level)).show2(stage);
            }
        });
        return button;
    }

    @Override
    public void bindListeners() {
        // Each name must exist in the layout, since onClick adds its listener without a null
        // check.
        onClick("leaderboard", () -> game.goScreen(LeaderboardScreen.class));
        onClick("section", () -> new SectionDialog(true).show2(stage));
        onClick("dailyChallenge", () -> new DailyChallengeDialog(true).show2(stage));
        onClick("checkin", () -> new DailyCheckinDialog().show2(stage));
        onClick("setting", () -> new SettingDialog().show2(stage));
        onClick("shop", () -> new BuyCoinDialog().show2(stage));
        onClick("beginnerPack", () -> new BeginnerPackDialog().show2(stage));
        onClick("luckyPack", () -> new LuckyPackDialog().show2(stage));
        onClick("vip", () -> new VipPurchaseDialog(0).show2(stage));
        onClick("moreGames", () -> new MoreGamesDialog().show2(stage));
        onClick("rate", () -> new RateDialog().show2(stage));
    }

    void onClick(String name, final Runnable action) {
        // A missing actor makes addListener throw NullPointerException.
        stage.getRoot().findActor(name).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                action.run();
            }
        });
    }

    @Override
    public void show() {
        // Runs the base show first, then the parameter handling below.
        super.show();
        Object position = params.get("positionLevel");
        if (position != null) {
            // The parameter is matched by its string form, so 12 and "12" both find level12. A
            // level that has no button gives null, and no scroll happens.
            Actor button = levelTable.findActor("level" + position);
            if (button != null) {
                // Acting once and laying out the table and the pane gives the button its final
                // position before scrollTo reads it.
                stage.act(0);
                levelTable.layout();
                scroll.layout();
                // The last two arguments centre the button horizontally and vertically in the
                // pane.
                scroll.scrollTo(button.getX(), button.getY(), button.getWidth(), button.getHeight(), true, true);
            }
        }
        // Boolean.TRUE.equals is false for a missing or non-Boolean value, so an absent flag
        // leaves the dialog closed and bonus mode off.
        if (Boolean.TRUE.equals(params.get("autoOpenChallengeDialog"))) {
            DailyChallengeDialog dialog = new DailyChallengeDialog(true);
            dialog.setBonusMode(Boolean.TRUE.equals(params.get("autoMoveToNextChallenge")));
            dialog.show2(stage);
        }
    }

    @Override
    public void back() {
        SoundPlayer.play("common/sound.button.click");
        // Back always leaves for MenuScreen, whatever dialog or parameters are in use.
        game.goScreen(MenuScreen.class);
    }
}
