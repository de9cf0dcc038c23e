/*
 * Turns a swap's ExplodeInformation into the set of elements to explode, then fires them.
 * prepareExplode walks each matched group: markMagicElements picks where a new magic piece forms
 * and passes every member to preExplodeElement2. That method adds the member to animationElements
 * and recursively follows the cells its magic targets and, for fixed pieces, adjacent matches,
 * raising chainLevel with distance. explode2 then triggers those elements and the broken fences at
 * their cells, plays the combo sound and spends a move for a player swap.
 */
package game.controller;

import app.anim.AppUtils;
import app.barrier.LayerBarrier;
import app.board2.Fence;
import app.board2.GameElement;
import app.board2.LevelState2;
import app.board2.MagicSpell;
import app.booster.BoardView;
import app.util.Logger;
import app.util.SoundPlayer;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.fenvabex.match3.core.entity.ExplodeContext;
import com.fenvabex.match3.core.entity.ExplodeInformation;
import com.fenvabex.match3.core.entity.MagicPlan;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.MagicType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ExplodeInfoBuilder {

    public final BoardView screen;
    public final LevelState2 model;

    public ExplodeInfoBuilder(BoardView screen) {
        this.screen = screen;
        this.model = screen.state;
    }

    public void prepareExplode(final ExplodeInformation information) {
        model.exploding = false;
        model.matches.clear();

        // Jam spreads from a swap that moves a piece on or onto jam, and from a group that has a
        // piece on jam (LinkedBarrierBase.finishUpdate), as ComboScorer weighs it.
        if (AppUtils.isSwapLocked(information.firstElement) || AppUtils.isSwapLocked(information.secondElement)) {
            // Each element is checked for null before the flag is set, so a missing first or
            // second element is skipped.
            if (information.firstElement != null) information.firstElement.explodeContext.genTileWhenExplode = true;
            if (information.secondElement != null) information.secondElement.explodeContext.genTileWhenExplode = true;
        }
        // Each group is planned on its own; markMagicElements is what adds the group's members,
        // and everything they reach, to animationElements.
        for (List<GameElement> list : information.currMatchElements) {
            AppUtils.markMatchedGroup(list);
            markMagicElements(list, information);
        }

        // Copied only after all groups are walked, so the list holds everything the recursion
        // added.
        information.oneTimeExplodeElements = new ArrayList<>(information.animationElements);
        // Fences come from the resolver's board, not from model; a null fenceList leaves
        // currMatchFences null, which explode2 checks before looping.
        final LevelState2 resolverModel = (LevelState2) model.comboResolver.board;
        information.currMatchFences = getRelateFences(resolverModel.fenceList, information.oneTimeExplodeElements);

        System.currentTimeMillis();

        Logger.info("beforeExplode() -information.currMatchElementsInFlat.size=" + information.currMatchElementsInFlat.size() + ", information.animationElements.size=" + information.animationElements.size());
    }

    public final void explode2(ExplodeInformation information) {
        Logger.info("explode() - information=" + information);
        prepareExplode(information);

        for (final GameElement e : (ArrayList<GameElement>) information.animationElements) {
            e.trigger();
        }

        if (information.currMatchFences != null && information.currMatchFences.size() > 0) {
            for (Fence f2 : information.currMatchFences) {
                // Only fences whose broken flag is set are triggered; getRelateFences has already
                // dropped fences whose level is Integer.MAX_VALUE.
                if (f2.broken) {
                    f2.trigger();
                }
            }
        }

        if (!model.isAnimating) {
            // Caps comboCount at 8 in the model itself; for example, level 11 becomes 8 and plays
            // game/sound.combo.8. No sound plays while animating.
            if (model.comboCount > 8) {
                model.comboCount = 8;
            }
            String soundKey = "game/sound.combo." + model.comboCount;
            SoundPlayer.play(soundKey);
        }

        // Auto explosions cost no move, and neither does any swap on a level whose move limit is 0
        // or less.
        if (!information.auto) {
            if (model.levelData.getPassCondition().getMoveLimit() > 0) {
                screen.decreaseMoves();
            }
        }
    }


    public final void preExplodeElement2(final GameElement aElement, final ExplodeInformation ei) {
        // An element in an ongoing swap is only counted in explodeTimes and stays out of
        // animationElements, and nothing it reaches is followed.
        if (model.isInSwap(aElement)) {
            aElement.explodeContext.explodeTimes++;
            return;
        }

        // Elements that are still falling are left out, along with everything they would reach.
        if (model.dropElements.contains(aElement)) {
            Logger.info(">>>>>>>>>>>>>>>>>>>>preExplodeElement() - element in Drop Queue, element=" + aElement);
            return;
        }

        ei.animationElements.add(aElement);

        MagicSpell magic = aElement.getMagic();
        ExplodeContext state = aElement.explodeContext;
        if (magic != null) {
            final MagicSpell spell1 = aElement.getMagic();
            if (spell1 != null) {
                final LevelState2 spellModel = spell1.level;
                List<GridPoint2> positions = spell1.findTargets(spellModel.cells, spell1.tile, spellModel);
                if (positions != null && positions.size() > 0) {
                    for (GridPoint2 gp : positions) {
                        // The reach is measured as the larger of the two axis distances; for
                        // example, a spell at (2,3) hitting (5,4) gives max(3,1) = 3, so the
                        // target's chainLevel is the source's level plus 3.
                        final int distX = Math.abs(gp.x - aElement.posX);
                        final int distY = Math.abs(gp.y - aElement.posY);
                        final int val = Math.max(distX, distY);
                        final GameElement e = LevelState2.getCellAt(model.cells, gp.x, gp.y);

                        if (e == null) {
                            continue;
                        }

                        // A locked target cannot move, but it still inherits genTileWhenExplode
                        // from a source that has it, or gets it directly when it is a chick
                        // element.
                        if (e.isLocked()) {
                            if (state.genTileWhenExplode || AppUtils.isChickElement(e)) {
                                e.explodeContext.genTileWhenExplode = true;
                            }
                        }

                        // A target already linked to aElement, by magic or by adjacency, is
                        // skipped. Each source-to-target pair is handled at most once, which
                        // bounds the recursion even when two spells target each other.
                        if (e.isMovable() && !e.explodeContext.nearbyRelatedElements.contains(aElement) && !e.explodeContext.magicRelatedElements.contains(aElement)) {
                            e.explodeContext.chainLevel = state.chainLevel + val;
                            e.explodeContext.magicRelatedElements.add(aElement);
                            e.explodeContext.relatedMagics.add(spell1);
                            preExplodeElement2(e, ei);
                        }
                    }
                }
            }
        }

        // Fixed pieces spread only when they belong to the current match or are layer barriers;
        // adjacent matches then take a chainLevel offset from aElement.getPriority(e) instead of
        // from distance.
        if (aElement.isFixed() && (ei.currMatchElementsInFlat.contains(aElement) || aElement instanceof LayerBarrier)) {
            final HashSet<GameElement> set = new HashSet<>();
            model.comboResolver.addAdjacentMatches(model.cells, aElement, set, model.offsetX, model.width, model.offsetY, model.height);
            if (set.size() > 0) {
                for (GameElement e : set) {
                    if (!e.explodeContext.nearbyRelatedElements.contains(aElement) && !e.explodeContext.magicRelatedElements.contains(aElement)) {
                        e.explodeContext.chainLevel = state.chainLevel + aElement.getPriority(e);
                        e.explodeContext.nearbyRelatedElements.add(aElement);
                        preExplodeElement2(e, ei);
                    }
                }
            }
        }
    }

    /**
     * 进行魔法元素的标记
     * 四个及以上的元素会选出一个落点生成魔法: 优先选交换的两个点中没有魔法的元素, 否则在没有魔法的元素中随机选一个,
     * 其余元素移向该落点
     *
     * @param matchedElements
     * @param ei
     */
    public void markMagicElements(List<GameElement> matchedElements, ExplodeInformation ei) {
        // 清空状态
        if (matchedElements != null) {
            // Every member's chainLevel restarts at 0, so levels in the recursion below count from
            // this group.
            for (GameElement e : matchedElements) {
                e.explodeContext.chainLevel = 0;
            }
        }

        final List<GameElement> matchedInFlat = matchedElements;

        MagicPlan plan = null;
        // Groups of three or fewer get no plan, but their members are still passed to
        // preExplodeElement2 below.
        if (matchedInFlat.size() > 3) {
            int targetIndex = -1;
            // The first member at either swap point that has no magicSpell of its own is preferred
            // as the spot where the new piece forms.
            if (ei.firstGridPoint != null && ei.secondGridPoint != null) {
                for (int i = 0; i < matchedInFlat.size(); i++) {
                    final GameElement e = matchedInFlat.get(i);
                    final boolean atSwapPoint = (e.posX == ei.firstGridPoint.x && e.posY == ei.firstGridPoint.y)
                            || (e.posX == ei.secondGridPoint.x && e.posY == ei.secondGridPoint.y);
                    if (atSwapPoint && e.magicSpell == null) {
                        targetIndex = i;
                        break;
                    }
                }
            }

            // Fallback: a random member without magic. If every member already has magic,
            // targetIndex stays -1 and no plan is made.
            if (targetIndex < 0) {
                final List<GameElement> candidates = new ArrayList<>();
                for (int i = 0; i < matchedInFlat.size(); i++) {
                    final GameElement e = matchedInFlat.get(i);
                    if (e != null && e.magicSpell == null) {
                        candidates.add(e);
                    }
                }
                if (candidates.size() > 0) {
                    targetIndex = matchedInFlat.indexOf(candidates.get(MathUtils.random(0, candidates.size() - 1)));
                }
            }

            if (targetIndex >= 0) {
                final GameElement target = matchedInFlat.get(targetIndex);
                MagicType magicType = null;
                ElementType elementType = null;
                // Four in a straight line give a line piece, tested vertical first; any other
                // shape of four, such as a 2x2 square, gives help.
                if (matchedInFlat.size() == 4) {
                    if (AppUtils.isVerticalMatch(matchedInFlat)) {
                        magicType = MagicType.vertical;
                    } else if (AppUtils.isHorizontalMatch(matchedInFlat)) {
                        magicType = MagicType.horizontal;
                    } else {
                        magicType = MagicType.help;
                    }
                } else if (matchedInFlat.size() == 5) {
                    // Five in a line set only elementType same and leave magicType null; other
                    // shapes of five are judged by their bounding box below.
                    if (AppUtils.isVerticalMatch(matchedInFlat) || AppUtils.isHorizontalMatch(matchedInFlat)) {
                        elementType = ElementType.same;
                    } else {
                        int minX = Integer.MAX_VALUE;
                        int maxX = Integer.MIN_VALUE;
                        int maxY = Integer.MIN_VALUE;
                        int minY = Integer.MAX_VALUE;
                        // Example: a T of (0,0), (1,0), (2,0), (1,1), (1,2) spans 2 on both axes
                        // and becomes grid, while an L of (0,0) to (3,0) plus (0,1) spans 3 by 1
                        // and becomes help.
                        for (GameElement e : matchedInFlat) {
                            if (e.posX < minX) {
                                minX = e.posX;
                            }
                            if (e.posX > maxX) {
                                maxX = e.posX;
                            }
                            if (e.posY < minY) {
                                minY = e.posY;
                            }
                            if (e.posY > maxY) {
                                maxY = e.posY;
                            }
                        }
                        // 占满3x3范围的五个元素
                        if (maxX - minX == 2 && maxY - minY == 2) {
                            magicType = MagicType.grid;
                        } else {
                            magicType = MagicType.help;
                        }
                    }
                } else if (matchedInFlat.size() >= 6) {
                    // Six or more matched elements always give Super, whatever their shape.
                    magicType = MagicType.Super;
                }

                plan = new MagicPlan();
                plan.target = target;
                plan.magicType = magicType;
                plan.elementType = elementType;
            }
        }

        // The target member records what to create, and every other member gets moveTo set to the
        // target's cell.
        for (GameElement c : matchedInFlat) {
            if (plan != null) {
                final GameElement target = (GameElement) plan.target;
                if (target != null) {
                    if (c.equals(target)) {
                        final MagicType magicType = (MagicType) plan.magicType;
                        if (magicType != null) {
                            c.explodeContext.createMagicType = magicType;
                        }

                        final ElementType elementType = (ElementType) plan.elementType;
                        if (elementType != null) {
                            c.explodeContext.createElementType = elementType;
                        }
                    } else {
                        c.explodeContext.moveTo = new GridPoint2(target.posX, target.posY);
                    }
                }
            }
            preExplodeElement2(c, ei);
        }

        // No count is made once the level is finished; a five-in-line plan is counted as
        // MagicType.same, since its magicType is null.
        if (plan != null && !model.isFinished) {
            final MagicType magicType = (MagicType) plan.magicType;
            if (magicType != null) {
                model.magicCounter.incrementCount(magicType);
            }

            final ElementType elementType = (ElementType) plan.elementType;
            if (elementType != null && elementType == ElementType.same) {
                model.magicCounter.incrementCount(MagicType.same);
            }
        }
    }

    /**
     * 收集与给定元素相关的可破坏栅栏
     *
     * @param fences
     * @param matchedInFlat
     */
    private static List<Fence> getRelateFences(java.util.List<Fence> fences, List<GameElement> matchedInFlat) {
        // Returns null, not an empty list, when fences is null. The result holds each fence at
        // most once, and fences whose level is Integer.MAX_VALUE are excluded.
        final List<Fence> dest = new ArrayList<>();
        if (fences == null) {
            return null;
        }

        for (final GameElement e : matchedInFlat) {
            final List<Fence> ff = collectRelateFence(fences, e);
            if (ff != null && ff.size() > 0) {
                for (Fence f : ff) {
                    if (f.level != Integer.MAX_VALUE && !dest.contains(f)) {
                        dest.add(f);
                    }
                }
            }
        }

        return dest;
    }

    /**
     * Collects fences with either endpoint on e's cell, and returns null rather than an empty list
     * when none match.
     */
    private static List<Fence> collectRelateFence(java.util.List<Fence> fences, final GameElement e) {
        List<Fence> list = null;

        for (Fence fence : fences) {
            if ((fence.from.x == e.posX && fence.from.y == e.posY)
                    || (fence.to.x == e.posX && fence.to.y == e.posY)) {
                if (list == null) {
                    list = new ArrayList<>();
                }

                if (!list.contains(fence)) {
                    list.add(fence);
                }
            }
        }

        return list;
    }
}
