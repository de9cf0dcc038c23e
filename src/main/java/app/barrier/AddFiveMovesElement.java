/*
 * A board element that grants five extra moves. Each finishUpdate counts turnsLeft down, and when
 * the count lands exactly on zero it adds five moves to the top panel and shows a floating "+5"
 * label. runEffects grants the same bonus at once and zeroes the counter. Rendering uses a
 * MagicTextureActor loaded with the four add5Moves textures, and copy carries the counter so a
 * cloned board keeps the same countdown.
 */
package app.barrier;

import app.board2.GameElement;
import app.booster.BoardView;
import app.core.GameContext;
import game.element.MagicTextureActor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvabex.match3.core.enums.ElementType;

public final class AddFiveMovesElement extends GameElement {
    /**
     * Countdown to the bonus; for example, starting at 2, the second finishUpdate brings it to 0
     * and grants the moves.
     */
    public int turnsLeft;

    public AddFiveMovesElement(int col, int row, ElementType type) {
        super(col, row, type);
    }

    public AddFiveMovesElement(int col, int row, ElementType type, BoardView board) {
        super(col, row, type, board);
    }

    @Override
    public final void runEffects() {
        super.runEffects();
        // Zeroing the counter means every later finishUpdate takes it below zero, so none of them
        // grants five more moves.
        turnsLeft = 0;
        board2.screen.topGroup.addMoves(5);
        showBonusLabel();
    }

    @Override
    public final void finishUpdate() {
        super.finishUpdate();
        // The decrement comes before the check, so the bonus fires on the call that takes 1 to 0;
        // a counter already at 0 goes to -1 and never fires.
        --turnsLeft;
        if (turnsLeft == 0) {
            board2.screen.topGroup.addMoves(5);
            showBonusLabel();
        }
    }

    @Override
    public final ElementType getType() {
        return ElementType.add5Moves;
    }

    @Override
    public final void initRenderer() {
        MagicTextureActor a = new MagicTextureActor(this);
        a.magicState = this;
        a.defaultTexture = GameContext.getInstance().assets.getTexture(ElementType.add5Moves.imageName);
        a.horizontalTexture = GameContext.getInstance().assets.getTexture(ElementType.add5Moves2.imageName);
        a.verticalTexture = GameContext.getInstance().assets.getTexture(ElementType.add5Moves3.imageName);
        a.gridTexture = GameContext.getInstance().assets.getTexture(ElementType.add5Moves4.imageName);
        sprite = a;
    }

    @Override
    public final boolean canMoveDown() {
        // Falling is allowed only once the countdown is at 1 or lower, which includes zero and the
        // negative values left after the bonus.
        return turnsLeft <= 1;
    }

    @Override
    public final void onUpdateEnd() {
        playEffect("add5Moves");
    }

    public final void showBonusLabel() {
        // Builds the label from the named template group, centers it on this element's cell in
        // stage coordinates (alignment 1 is center in libGDX), and plays the named screen action
        // on it.
        Group group = (Group) androidx.appcompat.widget.ScreenConfig.templateGroup("add5MovesGroup");
        Label label = (Label) group.findActor("numLabel");
        label.setText("+5");
        Vector2 pos = board2.gridToStage(posX, posY);
        group.setPosition(pos.x, pos.y, 1);
        board2.getStage().addActor(group);
        app.anim.AppUtils.addActionByName(group, "action_screen_game/GameAdd5Moves");
    }

    @Override
    public final GameElement copy() {
        AddFiveMovesElement element = new AddFiveMovesElement(posX, posY, type);
        element.attach(board2);
        // The clone's countdown matches the original's; effects are copied separately by
        // copyEffects.
        element.turnsLeft = turnsLeft;
        copyEffects(this, element);
        return element;
    }

}
