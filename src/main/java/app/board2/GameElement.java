/*
 * Base board piece: an actor on a 76-unit grid cell that holds its type, an optional magic and
 * optional blockers (lock, frost, covering, ice), and runs its own explosion. trigger decides
 * whether the piece leaves the board and counts it toward a goal. It then schedules two timed
 * steps: first the blocker hit or plain update with scoring and the goal fly, then removal, score
 * posting and release from its pending explode info. The controller is notified once an info has
 * no pieces left. attach must run before anything reads board2 or context; subclasses override the
 * hooks and queries.
 */
package app.board2;

import app.barrier.AddFiveMovesElement;
import app.barrier.BringDownGoal;
import app.barrier.MoveStep;
import app.barrier.SpecialElement;
import app.barrier.TakeHomeTarget;
import app.booster.BoardView;
import app.core.GameContext;
import app.util.ActorLayout;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.fenvabex.match3.core.entity.ExplodeContext;
import com.fenvabex.match3.core.entity.ExplodeInformation;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.MagicType;
import com.google.android.gms.internal.ads.PieceRenderer;
import game.controller.ExplodeFlowController;
import match3.board.PieceMoveAnimation;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class GameElement extends Actor implements Breakable {

    public BoardView board2;
    public LevelState2 context;

    public ElementType type;
    public int posX;
    public int posY;
    /**
     * Owned by this piece: the constructor gives it fresh entry, pending and path lists and sets
     * this piece as its origin.
     */
    public final PieceMoveAnimation pieceMoveAnimation;
    public final ExplodeContext explodeContext;
    public boolean active;
    /**
     * Goal count read in trigger; a positive value books a fly delay slot and launches the fly to
     * the goal.
     */
    public int pending;
    public int baseScore;
    public int score;
    public boolean scored;
    /**
     * Follow time handed to the fly animation, taken from the per-count delay table in trigger.
     */
    public float flyDuration;
    public MagicSpell magicSpell;
    public PieceRenderer sprite;
    public LockBarrier lock;
    public boolean updated;
    public boolean spawned;
    public boolean isShuffling;
    public FrozenEffect frost;
    public CoveringEffect covering;
    public IceEffect ice;

    public GameElement() {
        // The context starts with one explode time, chain level 0 and empty related lists, so
        // reads before any explosion see empty lists rather than null.
        this.explodeContext = new ExplodeContext();
        this.explodeContext.explodeTimes = 1;
        this.explodeContext.chainLevel = 0;
        this.explodeContext.nearbyRelatedElements = new ArrayList<>();
        this.explodeContext.magicRelatedElements = new ArrayList<>();
        this.explodeContext.relatedMagics = new ArrayList<>();
        // Each piece is exactly one grid cell, matching the 76-unit spacing used for positions.
        // The centred origin makes scaling pivot on the cell centre.
        setSize(76, 76);
        ActorLayout.centerOrigin(this);
        this.pieceMoveAnimation = new PieceMoveAnimation();
        this.pieceMoveAnimation.entries = new ArrayList();
        this.pieceMoveAnimation.pending = new ArrayList();
        this.pieceMoveAnimation.elapsed = 0.0f;
        this.pieceMoveAnimation.origin = this;
        this.pieceMoveAnimation.path = new ArrayList(1);
        this.pieceMoveAnimation.sequence = null;
    }

    public GameElement(int gridX, int gridY, ElementType type) {
        this();
        this.posX = gridX;
        this.posY = gridY;
        // Grid to pixels: cell (2, 3) sits at (152, 228).
        setPosition(gridX * 76.0f, gridY * 76.0f);
        this.type = type;
    }

    public GameElement(int gridX, int gridY, ElementType type, BoardView inputController) {
        this(gridX, gridY, type);
        attach(inputController);
    }

    public ElementType getType() {
        return this.type;
    }

    public MagicSpell getMagic() {
        // A piece under any blocker reports no magic, so its magic cannot fire until every blocker
        // is gone.
        if (anyNotNull(lock, frost, ice, covering)) {
            return null;
        }
        return magicSpell;
    }

    public boolean isFrozen() {
        return false;
    }

    public boolean isLocked() {
        return false;
    }

    public boolean isBlank() {
        return false;
    }

    public boolean isFixed() {
        return false;
    }

    public boolean isMovable() {
        // Any blocker makes this true before the type check; without blockers, only a
        // BringDownGoal is immovable.
        if (anyNotNull(covering, frost, ice, lock)) {
			return true;
		}
		return !(this instanceof BringDownGoal);
    }

    public boolean canCombine(GameElement element) {
        // A covering, frost or ice makes this true; otherwise the answer comes from canTarget,
        // which holds only for AddFiveMovesElement.
        if (anyNotNull(covering, frost, ice)) {
			return true;
		}
		return canTarget(element);
    }

    public boolean canTarget(GameElement element) {
        return this instanceof AddFiveMovesElement;
    }

    public boolean isBreakable() {
        return false;
    }

    public boolean isStatic() {
        return false;
    }

    public int getPriority(GameElement element) {
        return 0;
    }

    /**
     * Seconds waited by trigger's second step, and by frost and ice before they clear themselves.
     */
    public float getDelay() {
        return 0.2f;
    }

    public String getCode() {
        return this.type.code;
    }

    public final BaseTile getTileAt() {
        return this.context.getTileAt(this.posX, this.posY);
    }

    /**
     * True once the actor stands on its cell: a piece still falling or swapping is not landed.
     */
    public boolean isLanded() {
        // Uses exact float equality, so it holds only after a move has set the position to
        // precisely posX * 76 and posY * 76.
        return getX() == this.posX * 76.0f && getY() == this.posY * 76.0f;
    }

    public void onDragStart() {
    }

    public void onDragEnd() {
    }

    public void onPreUpdate() {
    }

    public void onPostUpdate() {
    }

    public void addCount() {
        // Called from trigger when the piece counts toward a goal. It raises goal progress at
        // once, separately from the addGoalProgress call made when the fly finishes.
        this.board2.screen.topGroup.goalState.progress++;
    }

    public void initRenderer() {
        this.sprite = new PieceRenderer(this);
    }
    public ElementFlyAnimation createPieceMoveAnimation() {
		return new ElementFlyAnimation();
	}

    public int getCountOf() {
        // Pieces that stay on the board count for nothing; active ones take the top group's count
        // for this element's code.
        if (this.active) {
            return this.board2.screen.topGroup.getCountFor(getCode());
        }
        return 0;
    }

    public boolean isSpecial() {
        return this instanceof MoveStep;
    }

    public final boolean isAdjacent(GameElement element) {
        if (this.posX == element.posX) {
            // Only orthogonal neighbours count: (3,4) and (3,5) are adjacent, (3,4) and (4,5) are
            // not.
            if (java.lang.Math.abs(this.posY - element.posY) == 1) {
                return true;
            }
        }
        if (this.posY == element.posY && java.lang.Math.abs(this.posX - element.posX) == 1) {
            return true;
        }
        return false;
    }

    public final boolean isOutOfBounds() {
        // Minimum bounds are inclusive and maximum bounds exclusive; with minX 0 and maxX 9, posX
        // 9 is out of bounds.
        return this.posX >= this.context.maxX || this.posX < this.context.minX || this.posY >= this.context.maxY || this.posY < this.context.minY;
    }

    public final boolean isSameKind(GameElement element) {
        if (element == null) {
            return false;
        }
        // A magic of type same on either piece blocks a match by kind, even between identical
        // types.
        if (this.magicSpell != null && this.magicSpell.getMagicType() == MagicType.same) {
            return false;
        }
        if (element.magicSpell != null && element.magicSpell.getMagicType() == MagicType.same) {
            return false;
        }
        if (element.getType() == getType()) {
            return true;
        }
        return false;
    }

    public boolean canSwapHorizontal() {
        return !(this instanceof SpecialElement);
    }

    public boolean canSwapVertical() {
        return !(this instanceof TakeHomeTarget);
    }

    public boolean canMoveDown() {
        return !(this instanceof SpecialElement);
    }

    public void onUpdateEnd() {
    }

    public void onUpdate() {
    }

    public final void playEffect(String effectName) {
        // The piece centre is converted to stage coordinates, so the particle added to the stage
        // root lines up with the piece wherever its parent group sits. Nothing plays while the
        // board view has no stage.
        Vector2 worldVec = localToStageCoordinates(new Vector2(getWidth() / 2.0f, getHeight() / 2.0f));
        float worldX = worldVec.x;
        float worldY = worldVec.y;
        Stage stage = this.board2.getStage();
        if (stage != null) {
            Group root = stage.getRoot();
            if (root != null) {
                Actor actor = GameContext.getInstance().particles.createEffect(effectName, 1.0f);
                actor.setPosition(worldX, worldY);
                root.addActor(actor);
            }
        }
    }

    public void runEffects() {
        // Hits covering, frost and lock, then runs the update hooks; unlike triggerAll, ice is not
        // in this list.
        Breakable[] breakables = {this.covering, this.frost, this.lock};
        for (Breakable breakable : breakables) {
            if (breakable != null) {
                breakable.trigger();
            }
        }
        onUpdate();
        onUpdateEnd();
    }

    public void finishUpdate() {
        onUpdate();
        onUpdateEnd();
    }

    @Override
    public void trigger() {
        // Resets both flags first, so a repeated trigger does not keep values from an earlier run.
        this.pending = 0;
        this.active = false;
        ExplodeContext state = this.explodeContext;
        // active decides whether the piece leaves the board in the second step. Forced explosions
        // use canSwapVertical and booster ones canSwapHorizontal; any blocker keeps the piece, and
        // an ordinary hit uses canMoveDown.
        if (state.forceExplode) {
            this.active = canSwapVertical();
        } else if (state.boosterExplode) {
            this.active = canSwapHorizontal();
        } else if (this.covering != null) {
            this.active = false;
        } else if (this.ice != null) {
            this.active = false;
        } else if (this.frost != null) {
            this.active = false;
        } else if (this.lock != null) {
            this.active = false;
        } else {
            this.active = canMoveDown();
        }
        this.pending = getCountOf();
        if (this.pending > 0) {
            // The delays map, keyed by goal count, staggers flights: the first piece with count 3
            // gets 0 s, the next 0.1 s, then 0.2 s.
            Float delay = this.context.delays.get(this.pending);
            if (delay == null) {
                delay = 0f;
            }
            this.flyDuration = delay;
            this.context.delays.put(this.pending, delay + 0.1f);
            addCount();
        }
        // The first step waits chainLevel * 0.05 s, so chain level 4 waits 0.2 s. It hits the
        // outermost blocker in the order covering, ice, frost, lock, or else finishes the plain
        // update and scores. It launches the goal fly when pending is positive.
        addAction(Actions.sequence(Actions.delay(state.chainLevel * 0.05f, Actions.run(new Runnable() {
            @Override
            public void run() {
                // Forced explosions reach covering, frost and lock through runEffects; booster
                // explosions also reach ice through triggerAll. Both then score.
                if (state.forceExplode) {
                    runEffects();
                    updateScore();
                } else if (state.boosterExplode) {
                    triggerAll();
                    updateScore();
                } else if (covering != null) {
                    covering.trigger();
                } else if (ice != null) {
                    ice.trigger();
                } else if (frost != null) {
                    frost.trigger();
                } else if (lock != null) {
                    lock.trigger();
                } else {
                    finishUpdate();
                    updateScore();
                }
                if (pending > 0) {
                    spawnFlyAnimation();
                }
            }
        })), Actions.delay(getDelay(), Actions.run(new Runnable() {
            @Override
            public void run() {
                // Runs getDelay() seconds after the first step. Only active pieces clear their
                // cell and leave the stage, but onRemove runs for every piece.
                if (active) {
                    removeFromBoard();
                }
                onRemove();
                ExplodeFlowController controller = board2.inputController;
                // The reset, score posting and changes to the model's swaps and finishedInfos all
                // happen while holding the controller's monitor.
                synchronized (controller) {
                    state.reset();
                    controller.screen.screen.topGroup.addScore(score);
                    LevelState2 model = controller.model;
                    // find the explode info still waiting for this element
                    Iterator it = model.swaps.iterator();
                    ExplodeInformation info;
                    // Linear search for the first info whose animationElements contains this
                    // piece; info stays null when none does.
                    do {
                        if (!it.hasNext()) {
                            info = null;
                            break;
                        }
                        info = (ExplodeInformation) it.next();
                    } while (!info.animationElements.contains(GameElement.this));
                    if (info != null) {
                        info.animationElements.remove(GameElement.this);
                        // The last piece of an info to finish moves it from swaps to finishedInfos
                        // and notifies the controller; earlier pieces only remove themselves.
                        if (info.animationElements.isEmpty()) {
                            model.swaps.remove(info);
                            model.finishedInfos.add(info);
                            controller.notifyAllElementsExplodeFinished2();
                        }
                    }
                }
            }
        }))));
    }

    public void spawnFlyAnimation() {
        // Captured in a local so the source reports the count at launch, even if pending changes
        // later.
        int count = this.pending;
        ElementFlyAnimation animation = createPieceMoveAnimation();
        animation.source = new FlyAnimationSource() {
            @Override
            public Vector2 getSource() {
                // The start point is computed from posX and posY each time it is read.
                return board2.gridToStage(posX, posY);
            }

            @Override
            public Actor createActor() {
                return GameElement.this.createActor();
            }

            @Override
            public int getCount() {
                return count;
            }

            @Override
            public Runnable getOnFinish() {
                return new Runnable() {
                    @Override
                    public void run() {
                        // Each finished flight adds one to goal progress, whatever count was.
                        board2.screen.topGroup.addGoalProgress(1);
                    }
                };
            }

            @Override
            public float getDuration() {
                return flyDuration;
            }

            @Override
            public Vector2 getTarget() {
                // A null target makes flyToTop return without adding an actor.
                Vector2 target = board2.screen.topGroup.getTargetCenter();
                return target;
            }
        };
        animation.stage = getStage();
        animation.flyToTop();
    }

    @Override
    public final String toString() {
        return "Element{posX=" + this.posX + ", posY=" + this.posY + ", elementType=" + this.type + "}";
    }

    public void updateScore() {
        // Only pieces that leave the board get a new score; otherwise score keeps its previous
        // value, which trigger's second step still posts.
        if (this.active) {
            this.score = computeScore();
        }
    }

    /**
     * Gives 60 while animating or when magic-related elements exist; otherwise the combo count * 20,
     * so combo 3 gives 60 and combo 5 gives 100.
     */
    public int computeScore() {
        boolean animating = this.context.isAnimating;
        int result = 60;
        if (animating) {
            return 60;
        }
        int scaledScore = this.context.comboCount * 20;
        if (this.explodeContext.magicRelatedElements.size() <= 0) {
            result = scaledScore;
        }
        return result;
    }

    public void onHit() {
    }

    public final void attach(BoardView inputController) {
        // Sets both the view and its state; methods that read board2 or context need this call
        // first.
        this.board2 = inputController;
        this.context = inputController.state;
    }

    public Actor createActor() {
        Actor actor = GameContext.getInstance().assets.createImage(this.type.imageName);
        actor.setSize(actor.getWidth(), actor.getHeight());
        ActorLayout.centerOrigin(actor);
        return actor;
    }

    public final void setMagic(MagicSpell magicSpell) {
        // A null spell only clears the magic; a non-null one is bound to this piece and its level
        // state.
        if (magicSpell != null) {
            magicSpell.tile = this;
            magicSpell.level = this.context;
        }
        this.magicSpell = magicSpell;
    }

    public final void updateName() {
        // Encodes the grid cell, e.g. a_3_5 for cell (3, 5); it must be called again after the
        // piece moves.
        setName("a_" + this.posX + "_" + this.posY);
    }

    public void onInit() {
        updateName();
    }

    public void onRemove() {
    }

    public void triggerAll() {
        Breakable[] breakables = {this.ice, this.covering, this.frost, this.lock};
        for (Breakable breakable : breakables) {
            if (breakable != null) {
                breakable.trigger();
            }
        }
        finishUpdate();
    }

    public void removeFromBoard() {
        // Clears the model cell first, then detaches the actor from its parent.
        this.context.putCell(this.posX, this.posY, null);
        remove();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        // sprite is set by initRenderer, which must run before the first draw.
        this.sprite.render(batch, parentAlpha);
    }

    public abstract GameElement copy();

    public static void copyEffects(GameElement source, GameElement target) {
        MagicSpell magicSpell = source.magicSpell;
        if (magicSpell != null) {
            // The magic is copied and bound to target. The blocker objects are assigned by
            // reference, so both pieces share them, and each blocker's element field is left
            // unchanged.
            target.setMagic(magicSpell.copy());
        }
        target.lock = source.lock;
        target.frost = source.frost;
        target.covering = source.covering;
        target.ice = source.ice;
    }

    public static boolean anyNotNull(Object... objects) {
        // Returns true at the first non-null argument, and false when none are given or all are
        // null.
        for (Object obj : objects) {
            if (obj != null) {
                return true;
            }
        }
        return false;
    }
    
}
