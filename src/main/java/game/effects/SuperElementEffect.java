/*
 * Resolves one pending super element per call. It picks a target element type, gathers matching
 * board cells and flies a super piece image from the super element to each gathered cell. A
 * completion task runs when the last image lands; with nothing to gather, the super element is
 * exploded alone at once. When the super element's origin carries a magic, blank cells of the
 * trigger's own type without magic are also gathered and flown to with the origin's magic type.
 * pickFallbackElement chooses the target type when the origin gives none.
 */
package game.effects;

import app.anim.AppUtils;
import app.action.ArcMoveAction;
import app.board.element.ElementFactory;
import app.board2.GameElement;
import app.board2.LevelState2;
import app.booster.BoardView;
import app.core.GameContext;
import app.magic.SuperMagic;
import app.barrier.MagicElement;
import app.board2.MagicSpell;
import app.util.SoundPlayer;
import com.android.billingclient.api.HandlerChain;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.fenvabex.match3.core.entity.ExplodeInformation;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.MagicType;
import com.google.android.gms.internal.drive.EffectHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class SuperElementEffect extends BaseHandler {
    public SuperElementEffect(BoardView boardView) {
        super(boardView);
    }

    // Copies the given elements and adds every board element of the type whose cell is not yet in the copy.
    public static ArrayList mergeElementsOfType(SuperElementEffect effect, ElementType type, ArrayList elements) {
        // The input list is copied, so the caller's list is left unchanged; the scan covers the
        // half-open range minX to maxX by minY to maxY.
        ArrayList merged = new ArrayList<>(elements);
        for (int y = effect.state.minY; y < effect.state.maxY; ++y) {
            for (int x = effect.state.minX; x < effect.state.maxX; ++x) {
                GameElement el = LevelState2.getCellAt(effect.state.cells, x, y);
                if (el != null && el.getType().equals(type)) {
                    boolean present = false;
                    for (GameElement existing : (ArrayList<GameElement>) merged) {
                        // Presence is checked by grid position, not identity, so any element
                        // standing where a listed one stands is skipped.
                        if (existing.posX == el.posX && existing.posY == el.posY) {
                            present = true;
                            break;
                        }
                    }
                    if (!present) {
                        merged.add(el);
                    }
                }
            }
        }
        return merged;
    }

    @Override
    public final void handle(HandlerChain chain, Map ctx) {
        // Each call removes just the first pending element. chain.runNext is reached only once
        // pendingElements is empty.
        if (state.superElements.size() > 0) {
            GameElement triggerElement = (GameElement) state.superElements.remove(0);
            SuperMagic superMagic = (SuperMagic) triggerElement.magicSpell;
            triggerElement.explodeContext.forceExplode = true;
            GameElement comboOrigin = superMagic.origin;
            ElementType triggerType = triggerElement.getType();
            HashMap<String, Object> collectCtx = new HashMap();
            ElementType targetType;
            if (comboOrigin != null) {
                if (comboOrigin.magicSpell != null) {
                    MagicType comboMagic = comboOrigin.magicSpell.getMagicType();
                    // A line magic is re-rolled to horizontal or vertical at random; other magic
                    // types are kept as they are.
                    if (comboOrigin.magicSpell.getMagicType() == MagicType.horizontal || comboOrigin.magicSpell.getMagicType() == MagicType.vertical) {
                        comboMagic = MathUtils.randomBoolean() ? MagicType.horizontal : MagicType.vertical;
                    }
                    collectCtx.put("magics", comboMagic.code);
                }
                // The target type is the origin's type when it differs from the super element's;
                // otherwise, or with no origin, the most common other type on the board is used.
                if (comboOrigin.getType() != triggerElement.getType()) {
                    targetType = comboOrigin.getType();
                } else {
                    targetType = this.pickFallbackElement(triggerElement.getType());
                }
            } else {
                targetType = this.pickFallbackElement(triggerElement.getType());
            }
            collectCtx.put("elements", triggerType.code);
            int y = this.state.minY;
            int x;
            ArrayList<GameElement> sameTypeCollected;
            for (sameTypeCollected = new ArrayList(); y < this.state.maxY; ++y) {
                for (x = this.state.minX; x < this.state.maxX; ++x) {
                    GameElement el = LevelState2.getCellAt(this.state.cells, x, y);
                    // Gathered cells are of the target type, are not the super element itself, are
                    // blank and static, and hold no Super magic.
                    if (el != null && !el.equals(triggerElement) && el.getType().equals(targetType) && el.isBlank() && el.isStatic()) {
                        MagicSpell candidate = el.magicSpell;
                        if (candidate == null || candidate.getMagicType() != MagicType.Super) {
                            sameTypeCollected.add(el);
                        }
                    }
                }
            }

            ArrayList<GameElement> comboCollected;
            if (comboOrigin != null && comboOrigin.magicSpell != null) {
                comboCollected = new ArrayList();
                y = this.state.minY;

                for (; y < this.state.maxY; ++y) {
                    for (x = this.state.minX; x < this.state.maxX; ++x) {
                        GameElement el = LevelState2.getCellAt(this.state.cells, x, y);
                        // This second list holds cells of the super element's own type that are
                        // blank, static and carry no magic at all; it exists only when the origin
                        // has a magic.
                        if (el != null && el.getType().equals(triggerType) && el.isBlank() && el.isStatic() && el.magicSpell == null) {
                            comboCollected.add(el);
                        }
                    }
                }
            } else {
                comboCollected = null;
            }

            SoundPlayer.play("game/sound.super.tint");
            // If both lists are filled, images fly to the target-type cells and both lists are
            // merged on landing. With only target-type cells, MatchClearTask runs on landing. With
            // only own-type cells, images fly with the origin's magic. With neither, the super
            // element explodes alone right away.
            if (sameTypeCollected.size() > 0 && comboCollected != null && comboCollected.size() > 0) {
                this.animateCollect(sameTypeCollected, triggerElement, collectCtx, new ElementGroupMergeTask(this, comboCollected, triggerElement, comboOrigin, sameTypeCollected, triggerType));
            } else if (sameTypeCollected.size() > 0) {
                this.animateCollect(sameTypeCollected, triggerElement, collectCtx, new MatchClearTask(this, triggerElement, sameTypeCollected, triggerType));
            } else if (comboCollected != null && comboCollected.size() > 0) {
                this.animateMagicCollect(comboCollected, triggerElement, comboOrigin, new MatchClearTaskAlt(this, triggerElement, comboCollected, triggerType));
            } else {
                // Wrapping looks up the current cell at the super element's position and puts it
                // in a one-element group, the shape addSwap takes here.
                ArrayList selfEntries = this.wrapElements(AppUtils.listOf(triggerElement));
                // The pending priority is set before addSwap, so the round the swap starts sees this
                // handler's.
                this.state.pendingPriority = this.priority;
                ExplodeInformation explodeInfo = this.state.addSwap(null, null, selfEntries, true);
                this.boardView.swapController.explode2(explodeInfo);
            }
        } else {
            chain.runNext(ctx);
        }

    }

    public final void animateCollect(ArrayList<GameElement> collected, GameElement triggerElement, HashMap<String, Object> ctx, Runnable onComplete) {
        for(int i = 0; i < collected.size(); ++i) {
            GameElement target = (GameElement)collected.get(i);
            // Images start 0.05 s apart and all travel for the same 0.5 s, so they land in start
            // order: with 5 targets the last one starts at 0.2 s and lands at 0.7 s.
            float delay = (float)i * 0.05F;
            // Only the last image gets onComplete, so the completion task runs once, when the last
            // image lands.
            Runnable completionCallback = i == collected.size() - 1 ? onComplete : null;
            ElementType elementType = triggerElement.getType();
            Image superImage = createSuperImage(elementType);
            int sourceX = triggerElement.posX;
            int sourceY = triggerElement.posY;
            Vector2 fromPos = this.boardView.gridToStage(sourceX, sourceY);
            Vector2 toPos = this.boardView.gridToStage(target.posX, target.posY);
            float fromX = fromPos.x;
            float fromY = fromPos.y;
            // Align value 1 is center, so the image is centered on the super element's cell.
            superImage.setPosition(fromX, fromY, 1);
            this.boardView.getStage().addActor(superImage);
            DelayAction delayAction = Actions.delay(delay);
            float destX = toPos.x;
            float destY = toPos.y;
            ArcMoveAction arcAction = (ArcMoveAction)EffectHelper.obtainAction(ArcMoveAction.class);
            arcAction.setPosition(destX, destY, 1);
            arcAction.setDuration(0.5F);
            // The image flies on an arc 400 units high while it grows to 3x and then shrinks to
            // 1.2x, each step taking 0.25 s, filling the 0.5 s flight.
            arcAction.arcHeight = 400.0F;
            arcAction.setInterpolation((Interpolation)null);
            Action scaleAction = Actions.sequence(Actions.scaleTo(3.0F, 3.0F, 0.25F), Actions.scaleTo(1.2F, 1.2F, 0.25F));
            // On arrival, SuperSameEffectTask gets the target, its stage position and the shared
            // ctx holding the elements and magics codes.
            Action arrivalAction = Actions.run(new SuperSameEffectTask(this, elementType, toPos, ctx, target, completionCallback));
            Action removeAction = Actions.removeActor();
            superImage.addAction(Actions.sequence(delayAction, Actions.parallel(arcAction, scaleAction), arrivalAction, removeAction));
        }

    }

    public static Image createSuperImage(ElementType type) {
        String fileName;
        // eleA to eleF map to their own pieces; every other type falls to the G piece.
        switch (type) {
            case eleA:
                fileName = "element/superSameAPiece";
                break;
            case eleB:
                fileName = "element/superSameBPiece";
                break;
            case eleC:
                fileName = "element/superSameCPiece";
                break;
            case eleD:
                fileName = "element/superSameDPiece";
                break;
            case eleE:
                fileName = "element/superSameEPiece";
                break;
            case eleF:
                fileName = "element/superSameFPiece";
                break;
            default:
                fileName = "element/superSameGPiece";
        }

        Image image = GameContext.getInstance().assets.createImage(fileName);
        // The size is fixed at 50 by 50 with the origin centered, so the scale actions in the fly
        // animations grow and shrink the image about its middle.
        image.setSize(50.0F, 50.0F);
        image.setOrigin(1);
        return image;
    }

    public final void animateMagicCollect(ArrayList<GameElement> collected, GameElement triggerElement, GameElement comboOrigin, Runnable onComplete) {
        for(int i = 0; i < collected.size(); ++i) {
            GameElement target = (GameElement)collected.get(i);
            // The magic type is chosen for each target, so with a line magic each cell re-rolls
            // horizontal or vertical on its own, apart from the code stored in handle.
            MagicType magicType = comboOrigin.magicSpell.getMagicType();
            if (comboOrigin.magicSpell.getMagicType() == MagicType.horizontal || comboOrigin.magicSpell.getMagicType() == MagicType.vertical) {
                magicType = MathUtils.randomBoolean() ? MagicType.horizontal : MagicType.vertical;
            }

            float delay = (float)i * 0.05F;
            Runnable completionCallback = i == collected.size() - 1 ? onComplete : null;
            ElementType elementType = triggerElement.getType();
            Image superImage = createSuperImage(elementType);
            int sourceX = triggerElement.posX;
            int sourceY = triggerElement.posY;
            Vector2 fromPos = this.boardView.gridToStage(sourceX, sourceY);
            Vector2 toPos = this.boardView.gridToStage(target.posX, target.posY);
            float fromX = fromPos.x;
            float fromY = fromPos.y;
            superImage.setPosition(fromX, fromY, 1);
            this.boardView.getStage().addActor(superImage);
            DelayAction delayAction = Actions.delay(delay);
            float destX = toPos.x;
            float destY = toPos.y;
            ArcMoveAction arcAction = (ArcMoveAction)EffectHelper.obtainAction(ArcMoveAction.class);
            arcAction.setPosition(destX, destY, 1);
            arcAction.setDuration(0.5F);
            arcAction.arcHeight = 400.0F;
            arcAction.setInterpolation((Interpolation)null);
            Action scaleAction = Actions.sequence(Actions.scaleTo(3.0F, 3.0F, 0.25F), Actions.scaleTo(1.2F, 1.2F, 0.25F));
            // Timing is the same as in animateCollect; on arrival, MagicActivateTask gets this
            // cell's magic type instead of the shared ctx.
            Action arrivalAction = Actions.run(new MagicActivateTask(this, elementType, toPos, target, magicType, completionCallback));
            Action removeAction = Actions.removeActor();
            superImage.addAction(Actions.sequence(delayAction, Actions.parallel(arcAction, scaleAction), arrivalAction, removeAction));
        }

    }

    public final ElementType pickFallbackElement(ElementType exclude) {
        HashMap<ElementType, Integer> elementCounts = new HashMap();

        for(int y = this.state.minY; y < this.state.maxY; ++y) {
            for(int x = this.state.minX; x < this.state.maxX; ++x) {
                GameElement el = LevelState2.getCellAt(this.state.cells, x, y);
                // Only MagicElement cells of a type other than exclude are counted.
                if (el != null && el instanceof MagicElement && el.getType() != exclude) {
                    Integer count = (Integer)elementCounts.get(el.getType());
                    if (count == null) {
                        count = 0;
                    }
                    Integer newCount = count + 1;
                    elementCounts.put(el.getType(), newCount);
                }
            }
        }

        int maxCount = 0;
        ElementType maxType = null;
        Set<ElementType> types = elementCounts.keySet();

        // The strict greater-than keeps the first type met at the top count, so ties fall to
        // HashMap iteration order; counts of eleB 3 and eleC 5 give eleC.
        for (ElementType t : types) {
            Integer count = (Integer)elementCounts.get(t);
            if (count > maxCount) {
                maxCount = count;
                maxType = t;
            }
        }

        ElementType result;
        // With no such cells, a weighted pick is made from a copy of the level's element chances
        // with exclude's code removed, so the level's map is left unchanged.
        if (maxType == null) {
            HashMap chanceCopy = new HashMap(this.state.levelData.getElementChance());
            chanceCopy.remove(exclude.code);
            result = ElementType.getElementType(ElementFactory.pickWeightedElement(chanceCopy));
        } else {
            result = maxType;
        }

        return result;
    }

    /**
     * Each element is replaced by the cell currently at its position and wrapped as a one-element
     * group; the list matches the shape of the explode groups built elsewhere for addSwap.
     */
    public final ArrayList wrapElements(ArrayList elements) {
        ArrayList entries = new ArrayList();

        for (GameElement el : (ArrayList<GameElement>) elements) {
            entries.add(AppUtils.listOf(LevelState2.getCellAt(this.state.cells, el.posX, el.posY)));
        }

        return entries;
    }
}
