/*
 * Scene2d panel that shows a role's progress toward a goal with an element icon, a Spine
 * character, a progress bar and a count label such as 3/10. The constructor loads the rolePanel
 * layout, finds its widgets by name, picks the icon and the bar nine-patch from the element code,
 * and swaps the placeholder role actor for the element's Spine actor. countUse resets progress,
 * records the use in the level state's counters and plays the use animation. UseEventListener then
 * runs the callback on the animation's use event and clears locked when the track ends.
 */
package app.game.roles;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.fenvabex.match3.core.enums.ElementType;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.lorrolix.common.scene2d.ui.actors.BaseProgressBar;

import app.ui.widget.NinePatchSlider;
import app.spine.SpineActor;
import app.board2.GameElement;
import app.board2.LevelState2;
import app.booster.BoardView;
import app.core.GameContext;
import app.ui.view.ButtonViews;
import app.util.UiLoader;

import match3.board.ElementVisuals;

import java.util.HashMap;
import java.util.List;

public class RolePanel extends Group {
    public final BoardView boardView;
    public final LevelState2 gameState;
    public final ButtonViews widgets;
    /**
     * Code of the tracked element; it selects the icon, the bar style and the counter key used in
     * countUse.
     */
    public final String elementCode;
    /**
     * Progress needed to fill the bar. It is the bar's maximum and the denominator shown in the
     * label.
     */
    public final int goal;
    public int progress;
    public final SpineActor roleActor;
    /**
     * Cleared by UseEventListener when the use animation's track entry ends.
     */
    public boolean locked;

    public RolePanel(String element, int goal, BoardView boardView) {
        this.elementCode = element;
        this.goal = goal;
        this.boardView = boardView;
        this.gameState = boardView.state;
        this.progress = 0;
        long id1 = System.currentTimeMillis();
        long id2 = System.currentTimeMillis();
        int minigame = MathUtils.random(16000 + 2000, 30000);

        // The layout must be loaded before the findActor lookups below, because they search the
        // children it creates.
        UiLoader.load(this, "rolePanel");
        this.widgets = new ButtonViews();
        this.widgets.numLabel = (Label) this.findActor("numLabel");
        this.widgets.progressGroup = (Group) this.findActor("progressGroup");
        this.widgets.roleGroup = (Group) this.findActor("roleGroup");
        this.widgets.img = (Image) this.findActor("img");
        this.widgets.progressBar = (NinePatchSlider) this.findActor("progressBar");
        this.widgets.role = (SpineActor) this.findActor("role");
        Image iconImage = this.widgets.img;
        GameContext context = GameContext.getInstance();
        HashMap images = ElementVisuals.targetImages;
        // Stays null when the code matches none of eleA to eleG, and it is then passed as is to
        // getDrawable.
        String assetPath = null;
        if (ElementType.eleA.code.equals(element)) {
            assetPath = "element/eleA";
        } else if (ElementType.eleB.code.equals(element)) {
            assetPath = "element/eleB";
        } else if (ElementType.eleC.code.equals(element)) {
            assetPath = "element/eleC";
        } else if (ElementType.eleD.code.equals(element)) {
            assetPath = "element/eleD";
        } else if (ElementType.eleE.code.equals(element)) {
            assetPath = "element/eleE";
        } else if (ElementType.eleF.code.equals(element)) {
            // eleF and eleG reuse the eleA and eleB icons; the bar styles below are mapped the
            // same way.
            assetPath = "element/eleA";
        } else if (ElementType.eleG.code.equals(element)) {
            assetPath = "element/eleB";
        }
        Drawable icon = context.assets.getDrawable(assetPath);
        iconImage.setDrawable(icon);
        this.roleActor = ElementVisuals.initElement(element);
        this.roleActor.setAnimation("idle", true, null);
        // The Spine actor takes the placeholder's position and is added to the role group. The
        // placeholder is then removed and replaced in widgets.role, so later code reaches the live
        // actor.
        this.roleActor.setPosition(this.widgets.role.getX(), this.widgets.role.getY());
        this.widgets.roleGroup.addActor(this.roleActor);
        this.widgets.role.remove();
        SpineActor actor = this.roleActor;
        this.widgets.role = actor;
        AnimationStateData animationState = actor.animationState.getData();
        // Animations blend over 0.2 seconds by default, but the switch from use back to idle is
        // immediate.
        animationState.setDefaultMix(0.2F);
        animationState.setMix("use", "idle", 0.0F);
        NinePatchSlider slider = this.widgets.progressBar;
        context = GameContext.getInstance();
        if (ElementType.eleA.code.equals(element)) {
            assetPath = "game/roleProgressA";
        } else if (ElementType.eleB.code.equals(element)) {
            assetPath = "game/roleProgressB";
        } else if (ElementType.eleC.code.equals(element)) {
            assetPath = "game/roleProgressC";
        } else if (ElementType.eleD.code.equals(element)) {
            assetPath = "game/roleProgressD";
        } else if (ElementType.eleE.code.equals(element)) {
            assetPath = "game/roleProgressE";
        } else if (ElementType.eleF.code.equals(element)) {
            assetPath = "game/roleProgressA";
        } else if (ElementType.eleG.code.equals(element)) {
            assetPath = "game/roleProgressB";
        }
        slider.ninePatch = context.assets.getNinePatch(assetPath);
        slider.rebuild();
        BaseProgressBar bar = this.widgets.progressBar;
        // With the goal as the maximum, setProgress(progress) fills the bar in proportion; for
        // example, goal 10 and progress 4 fill 40 percent.
        bar.maxProgress = goal;
        bar.setProgress(0.0F);
        this.widgets.numLabel.setText(this.progress + "/" + goal);
    }

    /**
     * Resets progress to 0 and refreshes the view. Unless the game is finished, it also adds one
     * to this element's use count, starting from 0 when no count exists. The panel then plays its
     * use, which runs onComplete.
     */
    public void countUse(Runnable onComplete) {
        this.progress = 0;
        this.refreshProgress();
        if (!this.gameState.isFinished) {
            HashMap counts = this.gameState.magicCounter.targetCounts;
            Integer count = (Integer) counts.get(this.elementCode);
            counts.put(this.elementCode, (count == null ? 0 : count) + 1);
        }
        this.playUse(onComplete);
    }

    /**
     * This panel supplies no hint elements and returns null.
     */
    public List<List<GameElement>> getHintElements() {
        return null;
    }

    /**
     * Pushes progress to the bar and the label. When the level state has pending moves the
     * progress group is hidden, and this method never shows it again.
     */
    public final void refreshProgress() {
        this.widgets.progressBar.setProgress((float) this.progress);
        this.widgets.numLabel.setText(this.progress + "/" + this.goal);
        if (this.gameState.hasPendingMoves) {
            this.widgets.progressGroup.setVisible(false);
        }
    }

    /**
     * Plays use once and queues idle to loop after it with no delay. The listener sits on the use
     * entry only, so it reacts to that entry's events and to its end.
     */
    public final void playUse(Runnable onComplete) {
        AnimationState.TrackEntry entry = this.roleActor.setAnimation("use", false, null);
        this.roleActor.addAnimation("idle", true, 0.0F, null);
        entry.setListener(new UseEventListener(this, onComplete));
    }
}
