/*
 * Tests that level 1's guide appears once over the level-start dialog and lets a tap through to
 * the play button. The profile is reset on the render thread so the level counts as unplayed with
 * its guide step pending and five lives in hand. A fresh level-start dialog is then opened on the
 * board. The GuideManager's shared guideGroup is checked before and after the tap.
 */
package game.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.data.GuideManager;
import app.data.PlayerProfile;
import app.text.Strings;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvabex.match3.core.utils.LevelDataReaderAgent;
import com.fenvabex.screens.GameScreen;
import org.junit.Test;
import testutil.UiTest;

/** The guides of guides.xml, as the level-start dialog of the first level shows its own. */
public class GuidesTest extends UiTest {
    @Test
    public void theFirstLevelsGuidePointsAtPlayPassesTheTapOnAndIsShownOnce() throws Exception {
        GameScreen screen = levelOnBoard(1);
        PlayerProfile profile = PlayerProfile.getInstance();
        GuideManager guides = GuideManager.getInstance();
        onRenderThread(() -> {
            // passLevel 0 and passcondition_1 false make the first level's guide due again; the
            // five lives pay for the play that follows.
            profile.gameSettings.putInteger("passLevel", 0, true);
            profile.gameSettings.putBoolean("passcondition_1", false, true);
            profile.gameSettings.putInteger("lives", 5, true);
            // Every BaseDialog is removed first, so the dialog opened next is the only one on the
            // board.
            BuyCoinDialogTest.all(screen.stage.getRoot(), BaseDialog.class).forEach(Group::remove);
            new PassConditionDialog(new LevelDataReaderAgent().getLevelData(1)).show2(screen.stage);
            play(screen.stage, 1f);
        });
        Group overlay = guides.guideGroup;
        assertTrue(overlay.hasParent());
        assertEquals(Strings.get("vgame/guide_play"), ((Label) overlay.findActor("textLabel")).getText().toString());

        // The tap on the lit frame reaches play underneath: the level starts and the guide is done.
        onRenderThread(() -> {
            // The child at index 4 of the overlay is taken as the lit frame. A change to the
            // overlay's child order would send this click somewhere else.
            click(overlay.getChildren().get(4));
            play(screen.stage, 1f);
        });
        assertFalse(overlay.hasParent());
        assertTrue(profile.gameSettings.getBoolean("passcondition_1", false));
        // Lives go from 5 to 4, which proves the tap reached play and started the level.
        assertEquals(4, profile.getLives());
        // No step is pending for passcondition_1 any more, so the guide will not show again.
        assertNull(guides.getPendingStep("passcondition_1"));
    }
}
