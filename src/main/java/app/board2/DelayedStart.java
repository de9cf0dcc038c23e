/*
 * Runs the opening of a level before play begins. On a small board or one with fewer than two
 * camera targets, StartSequence drops the first pieces; otherwise it pans the camera across the
 * targets. CameraSequence then shows the role panels, starts drops and seed pointers, and plays
 * any pre-added and VIP moves before running action. LaunchAction chains the VIP move after the
 * pre-added ones. Each step holds its parent, so later steps reach owner and action through that
 * chain.
 */
package app.board2;

import com.fenvabex.screens.GameScreen;

import app.board.DropAnimator;
import app.booster.BoardGroup;
import app.booster.BoardView;
import app.booster.TaggedRunnable;
import app.booster.ViewTaskRunnable;
import app.config.AutoplayConfig;
import app.data.PlayerProfile;
import app.game.roles.CallbackRunnable;
import app.game.roles.RoleCallback;
import app.game.roles.RolePanel;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.fenvabex.match3.core.entity.CameraTarget;
import com.fenvabex.restful.entity.SocializeUser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 延迟启动：先播放相机动画，再进入下一步游戏流程
 */
public final class DelayedStart implements Runnable {
    /**
     * The screen whose board, role panels and level data the sequence works on.
     */
    public final GameScreen owner;
    /**
     * Runs last, after the opening animations and bonus moves; under autoplay CameraSequence never
     * runs it.
     */
    public final Runnable action;

    public DelayedStart(GameScreen owner, CallbackRunnable runnable) {
        this.owner = owner;
        this.action = runnable;
    }

    @Override
    public final void run() {
        StartSequence sequence = new StartSequence(this);
        sequence.run();
    }

    public static final class StartSequence implements Runnable {
        public final DelayedStart delayed;

        public StartSequence(DelayedStart delayed) {
            this.delayed = delayed;
        }

        @Override
        public final void run() {
            BoardView mainGroup = this.delayed.owner.mainGroup;
            CameraSequence cameraSequence = new CameraSequence(this);
            LevelState2 state = mainGroup.state;
            // 9 matches the window LevelState2.getVisibleBounds builds (centre −4 to +5). A board
            // no larger than that, or a level with fewer than two camera targets, gets no pan.
            if (state.width <= 9 && state.height <= 9 || state.levelData.getCameraTargets() == null || state.levelData.getCameraTargets().size() <= 1) {
                // Under autoplay, a false result from dropElements2 starts play at once, while a
                // true one records the start time in magicCounter.score.
                if (!mainGroup.dropElements2()) {
                    if (AutoplayConfig.enabled) {
                        mainGroup.beginPlay();
                    }
                } else if (AutoplayConfig.enabled) {
                    state.magicCounter.score = System.currentTimeMillis();
                }

                // Runs directly here; the panning branch instead passes it to
                // animateCameraSequence.
                cameraSequence.run();
            } else {
                ArrayList<CameraTarget> targets = new ArrayList<>();
                List<CameraTarget> stageTargets = state.levelData.getCameraTargets();
                if (stageTargets != null && stageTargets.size() > 1) {
                    for (int i = 0; i < stageTargets.size(); ++i) {
                        CameraTarget target = stageTargets.get(i);
                        targets.add(target);
                    }

                    // 相邻目标移动方向相同时，去掉中间的目标
                    List<CameraTarget> toRemove = new ArrayList<>();

                    // Marks are taken against the unpruned list, and the first and last targets
                    // are never checked. So directions R, R, R, D keep only the first and the last
                    // target.
                    for (int i = 1; i < targets.size() - 1; ++i) {
                        CameraTarget current = targets.get(i);
                        CameraTarget prev = targets.get(i - 1);
                        if (current.moveToNextDirection == prev.moveToNextDirection) {
                            toRemove.add(current);
                        }
                    }

                    if (toRemove.size() > 0) {
                        targets.removeAll(toRemove);
                    }
                }

                mainGroup.resetLayers();
                mainGroup.animateCameraSequence(targets, new ViewTaskRunnable(mainGroup, cameraSequence, 0));
            }
        }

        public static final class CameraSequence implements Runnable {
            public final StartSequence sequence;

            public CameraSequence(StartSequence sequence) {
                this.sequence = sequence;
            }

            @Override
            public final void run() {
                GameScreen levelGroup = this.sequence.delayed.owner;
                BoardGroup boardGroup = levelGroup.levelInfo;
                // Each role panel becomes visible, plays "enter" once, then loops "idle", which is
                // queued behind it.
                if (boardGroup.tileMap.size() > 0) {
                    for (RolePanel panel : (Collection<RolePanel>) boardGroup.tileMap.values()) {
                        panel.setVisible(true);
                        panel.roleActor.setAnimation("enter", false, new RoleCallback(0, panel));
                        panel.roleActor.addAnimation("idle", true, 0.0F, null);
                    }
                }

                BoardView boardView = levelGroup.mainGroup;
                DropAnimator dropFlowLayer = boardView.dropFlowLayer;
                if (dropFlowLayer != null) {
                    dropFlowLayer.scheduleDrops();
                }

                Group pointSeedLayer = boardView.pointSeedLayer;
                if (pointSeedLayer != null) {
                    // Clearing first leaves only the pointers addSeedPointers adds.
                    pointSeedLayer.clear();
                    boardView.pointSeedLayer.addSeedPointers();
                }

                if (!AutoplayConfig.enabled) {
                    SocializeUser user = PlayerProfile.getInstance().createSaveData().user;
                    // VIP means a vip value of exactly 1; null counts as no VIP.
                    boolean hasVip = user.getVip() != null && user.getVip() == 1;
                    // With 3 pre-added moves and VIP, the player gets +3 and then +1 before action
                    // runs. Without VIP it is only +3; VIP alone gives +1.
                    if (this.sequence.delayed.owner.levelData.levelData.getPreAddMoves() > 0) {
                        int preAddMoves = this.sequence.delayed.owner.levelData.levelData.getPreAddMoves();
                        LaunchAction action = new LaunchAction(this, hasVip);
                        boardView.playAddMovesAnimation(preAddMoves, new TaggedRunnable(0, boardView, action));
                    } else if (hasVip) {
                        boardView.playAddMovesAnimation(1, new TaggedRunnable(0, boardView, this.sequence.delayed.action));
                    } else {
                        this.sequence.delayed.action.run();
                    }

                }
            }

            public static final class LaunchAction implements Runnable {
                public final CameraSequence sequence;
                public final boolean vip;

                public LaunchAction(CameraSequence sequence, boolean vip) {
                    this.sequence = sequence;
                    this.vip = vip;
                }

                @Override
                public final void run() {
                    // Runs after the pre-added moves animation; a VIP player gets one more move
                    // before action.
                    if (this.vip) {
                        DelayedStart delayedStart = this.sequence.sequence.delayed;
                        BoardView boardView = delayedStart.owner.mainGroup;
                        boardView.playAddMovesAnimation(1, new TaggedRunnable(0, boardView, delayedStart.action));
                    } else {
                        this.sequence.sequence.delayed.action.run();
                    }
                }
            }
        }
    }
}
