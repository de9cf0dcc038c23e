/*
 * A gift-box dialog that opens and hands out rewards one at a time. prepareRewards turns a reward
 * list into pendingRewards and picks a matching list of slot positions. Progress rewards are split
 * so no part passes its progress total. fadeIn starts the lottery, which clears earlier reward
 * actors and plays the box's "open" animation. When that animation ends, spawnNextReward makes one
 * reward actor and flies icons from the gift into it. The burst's onFinished is an
 * ActorPositionTask given the dialog, the actor and its slot. prepareRewards must run before
 * fadeIn, because spawning reads both pending lists.
 */
package game.dialog;

import app.dialog.CoinBurst;
import app.data.PlayerProfile;
import app.level.LevelUtils;
import app.ui.view.GiftViews;
import app.util.SoundPlayer;
import app.util.UiLoader;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.reward.RewardType;
import reward.BombRewardItem;
import reward.BoosterAProgressItem;
import reward.BoosterBProgressItem;
import reward.BoosterCProgressItem;
import reward.CoinsOrLifeRewardItem;
import reward.CrossOrLifeRewardItem;
import reward.RemoveOneRewardItem;
import reward.UnlimitedLife30ProgressItem;
import reward.UnlimitedLife60ProgressItem;
import app.challenge.RewardItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RewardDialog
extends BaseDialog {
    /**
     * Null until prepareRewards runs. Items are taken from the front, so rewards appear in the
     * order prepareRewards built them.
     */
    public ArrayList pendingRewards;
    /**
     * Kept in step with pendingRewards: each spawn takes one entry from each list.
     */
    public ArrayList pendingPositions;
    public final GiftViews views;
    /**
     * Every spawned reward actor is kept here so startLottery can remove it from the dialog before
     * a new opening.
     */
    public final ArrayList rewardActors;
    /**
     * Each array gives the slot layout for a set of exactly that many rewards. slotPositions8 also
     * supplies the slots for sets larger than eight.
     */
    public static final Vector2[] slotPositions1 = new Vector2[]{new Vector2(360.0f, 970.0f)};
    public static final Vector2[] slotPositions2 = new Vector2[]{new Vector2(243.0f, 950.0f), new Vector2(460.0f, 1000.0f)};
    public static final Vector2[] slotPositions3 = new Vector2[]{new Vector2(225.0f, 1030.0f), new Vector2(480.0f, 1040.0f), new Vector2(360.0f, 930.0f)};
    public static final Vector2[] slotPositions4 = new Vector2[]{new Vector2(282.0f, 1040.0f), new Vector2(466.0f, 1040.0f), new Vector2(185.0f, 880.0f), new Vector2(528.0f, 880.0f)};
    public static final Vector2[] slotPositions5 = new Vector2[]{new Vector2(245.0f, 1040.0f), new Vector2(435.0f, 1040.0f), new Vector2(152.0f, 880.0f), new Vector2(560.0f, 880.0f), new Vector2(360.0f, 850.0f)};
    public static final Vector2[] slotPositions6 = new Vector2[]{new Vector2(173.0f, 1040.0f), new Vector2(360.0f, 1040.0f), new Vector2(560.0f, 1049.0f), new Vector2(159.0f, 880.0f), new Vector2(360.0f, 880.0f), new Vector2(580.0f, 880.0f)};
    public static final Vector2[] slotPositions7 = new Vector2[]{new Vector2(260.0f, 1040.0f), new Vector2(435.0f, 1040.0f), new Vector2(152.0f, 930.0f), new Vector2(560.0f, 930.0f), new Vector2(360.0f, 870.0f), new Vector2(193.0f, 782.0f), new Vector2(545.0f, 782.0f)};
    public static final Vector2[] slotPositions8 = new Vector2[]{new Vector2(245.0f, 1050.0f), new Vector2(435.0f, 1040.0f), new Vector2(152.0f, 936.0f), new Vector2(560.0f, 930.0f), new Vector2(360.0f, 890.0f), new Vector2(193.0f, 782.0f), new Vector2(545.0f, 782.0f), new Vector2(360.0f, 730.0f)};

    @Override
    public void addListeners() {
        final GiftViews giftViews = this.views;
        // Open restarts the lottery, and next closes the dialog with its callback. startLottery
        // hides both buttons, so they cannot be pressed while an opening is running.
        giftViews.openButton.addListener(new ClickListener(){

            @Override
            public final void clicked(InputEvent inputEvent, float f2, float f3) {
                SoundPlayer.play("common/sound.button.click");
                RewardDialog.this.startLottery();
            }
        });
        giftViews.nextButton.addListener(new ClickListener(){

            @Override
            public final void clicked(InputEvent inputEvent, float f2, float f3) {
                SoundPlayer.play("common/sound.button.click");
                RewardDialog.this.close();
            }
        });
    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "ui/dialog/common_reward_dialog.xml");
    }

    @Override
    public void initUI() {
        this.views.bindViews(this);
        // The gift plays "enter" once, then loops "idle" until startLottery changes it to the
        // opening animations.
        this.views.giftActor.setAnimation("enter", false, null);
        this.views.giftActor.addAnimation("idle", true, 0.0f, null);
    }

    @Override
    public final void fadeIn() {
        // The dialog fades in from fully transparent over 0.2 seconds. The lottery starts in the
        // same call, so rewards begin appearing without waiting for the open button.
        this.setColor(Color.CLEAR);
        this.addAction(Actions.alpha(1.0f, 0.2f));
        this.startLottery();
    }

    @Override
    public final void dismiss(Runnable runnable) {
        // Fades out over 0.15 seconds, runs the callback wrapper, then removes the dialog. The
        // callback therefore runs while the dialog is still attached.
        this.addAction(Actions.sequence(Actions.alpha(0.0f, 0.15f), Actions.run(new NullSafeRunnable(runnable)), Actions.removeActor()));
    }

    /*
     * Shows the next pending reward and flies its icons into it; once none
     * is left, the close button appears.
     */
    public static void spawnNextReward(RewardDialog dialog) {
        // Stops when either list is empty. With more than eight rewards, the eight slots are
        // reused in turn, so every reward is shown before the close button.
        if (dialog.pendingRewards.size() > 0 && dialog.pendingPositions.size() > 0) {
            // Rewards are taken from the front of the list, in step with their slot positions.
            RewardItem rewardItem = (RewardItem)dialog.pendingRewards.remove(0);
            // Copies the slot, so later changes to position cannot alter the shared static slot
            // arrays.
            Vector2 position = new Vector2((Vector2)dialog.pendingPositions.remove(0));
            reward.RewardItem rewardActor;
            // Each reward type picks its actor class, and some classes take a variant flag. For
            // example, coin uses CoinsOrLifeRewardItem with 0, while unlimitedLife60Min uses the
            // same class with 1.
            switch (rewardItem.type) {
                case coin:
                    rewardActor = new CoinsOrLifeRewardItem(0, rewardItem);
                    break;
                case boosterA:
                    rewardActor = new RemoveOneRewardItem(rewardItem);
                    break;
                case boosterB:
                    rewardActor = new CrossOrLifeRewardItem(0, rewardItem);
                    break;
                case boosterC:
                    rewardActor = new BombRewardItem(rewardItem);
                    break;
                case unlimitedLife30Min:
                    rewardActor = new CrossOrLifeRewardItem(1, rewardItem);
                    break;
                case unlimitedLife60Min:
                    rewardActor = new CoinsOrLifeRewardItem(1, rewardItem);
                    break;
                case progressBoosterA:
                    rewardActor = new BoosterAProgressItem(rewardItem);
                    break;
                case progressBoosterB:
                    rewardActor = new BoosterBProgressItem(rewardItem);
                    break;
                case progressBoosterC:
                    rewardActor = new BoosterCProgressItem(rewardItem);
                    break;
                case progressUnlimitedLife30Min:
                    rewardActor = new UnlimitedLife30ProgressItem(rewardItem);
                    break;
                case progressUnlimitedLife60Min:
                    rewardActor = new UnlimitedLife60ProgressItem(rewardItem);
                    break;
                default:
                    rewardActor = null;
                    break;
            }
            if (rewardActor != null) {
                rewardActor.start();
            }
            // Every new actor starts horizontally centred at height 680 with scale 0, then grows
            // to full size over 0.15 seconds.
            rewardActor.setPosition(dialog.getWidth() / 2.0f - rewardActor.getWidth() / 2.0f, 680.0f);
            rewardActor.setScale(0.0f);
            rewardActor.addAction(Actions.scaleTo(1.0f, 1.0f, 0.15f));
            dialog.addActor(rewardActor);
            dialog.rewardActors.add(rewardActor);
            RewardItem data = rewardActor.data;
            int count = data.count;
            GiftViews giftViews = dialog.views;
            // Icons fly from the gift group's centre, raised by 20, to the centre of the new
            // reward actor. Align value 1 makes getX and getY return centre coordinates.
            Vector2 startPosition = new Vector2(giftViews.giftGroup.getX(1), giftViews.giftGroup.getY(1) + 20.0f);
            Vector2 targetPosition = new Vector2(rewardActor.getX(1), rewardActor.getY(1));
            // The number of parts in values sets how many icons fly. RewardItemCallback later adds
            // one part for each icon that arrives, so the amounts grow as the icons land.
            ArrayList values = LevelUtils.splitCount(count);
            CoinBurst coinBurst = new FlyRewardAction(values.size(), data);
            coinBurst.staggerDelay = 0.15f;
            coinBurst.spawnDelay = 0.5f;
            coinBurst.startPosition = startPosition;
            coinBurst.targetPosition = targetPosition;
            coinBurst.listener = new RewardItemCallback(rewardActor, values);
            coinBurst.onFinished = new ActorPositionTask(dialog, rewardActor, position);
            giftViews.animationGroup.addActor(coinBurst);
            coinBurst.start();
        } else {
            // The close button appears only here, after the pending lists run out. For an empty
            // reward list, it appears as soon as the opening animation ends.
            dialog.showCloseButton();
        }
    }

    public RewardDialog() {
        this.views = new GiftViews();
        this.rewardActors = new ArrayList();
    }

    /**
     * Runs when a reward actor has reached its slot, and spawns the next reward.
     */
    public static final class RewardCallback implements Runnable {
        public final RewardDialog dialog;

        public RewardCallback(RewardDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public final void run() {
            RewardDialog.spawnNextReward(this.dialog);
        }
    }

    public void showCloseButton() {
        this.views.nextButton.setVisible(true);
    }

    public final void prepareRewards(List<RewardItem> list) {
        ArrayList<RewardItem> arrayList = new ArrayList<RewardItem>();
        for (RewardItem rewardItem : list) {
            RewardType type = rewardItem.type;
            // The most a single part of this progress reward may fill. splitReward uses it to cut
            // the reward into parts.
            int n2 = type.progressTotal;
            switch (type) {
                // Reward types not listed below add nothing, so they are dropped from the dialog.
                default: {
                    break;
                }
                case coin: 
                case boosterA: 
                case boosterB: 
                case boosterC: 
                case unlimitedLife30Min: 
                case unlimitedLife60Min: {
                    arrayList.add(rewardItem);
                    break;
                }
                case progressBoosterA: {
                    // The player's stored progress for this booster is read first, so the first
                    // split part only tops it up to the total.
                    int n3 = PlayerProfile.getInstance().gameSettings.getInteger("progressBoosterA");
                    arrayList.addAll(RewardDialog.splitReward(rewardItem, n3, n2));
                    break;
                }
                case progressBoosterB: {
                    int n4 = PlayerProfile.getInstance().gameSettings.getInteger("progressBoosterB");
                    arrayList.addAll(RewardDialog.splitReward(rewardItem, n4, n2));
                    break;
                }
                case progressBoosterC: {
                    int n5 = PlayerProfile.getInstance().gameSettings.getInteger("progressBoosterC");
                    arrayList.addAll(RewardDialog.splitReward(rewardItem, n5, n2));
                    break;
                }
                case progressUnlimitedLife30Min: {
                    int n6 = PlayerProfile.getInstance().gameSettings.getInteger("progressUnlimitedLife30Min");
                    arrayList.addAll(RewardDialog.splitReward(rewardItem, n6, n2));
                    break;
                }
                case progressUnlimitedLife60Min: {
                    int n7 = PlayerProfile.getInstance().gameSettings.getInteger("progressUnlimitedLife60Min");
                    arrayList.addAll(RewardDialog.splitReward(rewardItem, n7, n2));
                }
            }
        }
        this.pendingRewards = arrayList;
        // The layout is chosen from the count after splitting. For example, one progress reward
        // split into three parts uses slotPositions3.
        if (arrayList.size() == 1) {
            this.pendingPositions = new ArrayList<Vector2>(Arrays.asList(slotPositions1));
        } else if (arrayList.size() == 2) {
            this.pendingPositions = new ArrayList<Vector2>(Arrays.asList(slotPositions2));
        } else if (arrayList.size() == 3) {
            this.pendingPositions = new ArrayList<Vector2>(Arrays.asList(slotPositions3));
        } else if (arrayList.size() == 4) {
            this.pendingPositions = new ArrayList<Vector2>(Arrays.asList(slotPositions4));
        } else if (arrayList.size() == 5) {
            this.pendingPositions = new ArrayList<Vector2>(Arrays.asList(slotPositions5));
        } else if (arrayList.size() == 6) {
            this.pendingPositions = new ArrayList<Vector2>(Arrays.asList(slotPositions6));
        } else if (arrayList.size() == 7) {
            this.pendingPositions = new ArrayList<Vector2>(Arrays.asList(slotPositions7));
        } else if (arrayList.size() == 8) {
            this.pendingPositions = new ArrayList<Vector2>(Arrays.asList(slotPositions8));
        } else {
            // A count of 0 also lands here and leaves the positions empty. A count of 10 uses
            // slots 0 to 7 of slotPositions8, then slots 0 and 1 again.
            this.pendingPositions = new ArrayList<Vector2>();
            for (int i = 0; i < arrayList.size(); ++i) {
                this.pendingPositions.add(slotPositions8[i % slotPositions8.length]);
            }
        }
    }

    /**
     * Closes with the callback the dialog holds, which dismiss runs after the fade.
     */
    public void close() {
        this.dismiss(this.callback);
    }

    // Splits a progress reward into parts that each fill at most one progress total.
    public static ArrayList splitReward(RewardItem rewardItem, int n, int n2) {
        ArrayList<RewardItem> arrayList = new ArrayList<RewardItem>();
        int n3 = rewardItem.count;
        // Example with stored progress 7, a count of 10 and a total of 10. The sum 17 is over 10,
        // so the first part is 3, leaving 7, which is less than one full total. The result is
        // parts 3 and 7. With progress 0, a count of 25 and a total of 10, the parts are 10, 10
        // and 5.
        if (n + n3 > n2) {
            int n4 = n2 - n;
            arrayList.add(new RewardItem(rewardItem.type, n4));
            int n5 = n3 - n4;
            int n6 = n5 / n2;
            int n7 = n5 % n2;
            if (n6 > 0) {
                for (int i2 = 0; i2 < n6; ++i2) {
                    arrayList.add(new RewardItem(rewardItem.type, n2));
                }
            }
            if (n7 > 0) {
                arrayList.add(new RewardItem(rewardItem.type, n7));
            }
        } else {
            // A reward that exactly reaches the total, such as progress 4 plus a count of 6 with a
            // total of 10, is not split. The same item object is returned.
            arrayList.add(rewardItem);
        }
        return arrayList;
    }

    public void startLottery() {
        SoundPlayer.play("common/sound.lottery.lucky");
        // Actors from an earlier opening are removed here. Otherwise a second opening would stack
        // new actors over the old ones.
        for (Actor actor : (ArrayList<Actor>)this.rewardActors) {
            actor.remove();
        }
        this.rewardActors.clear();
        final GiftViews giftViews = this.views;
        // The completion runnable for "open" starts the first spawn. The "opened" loop queued
        // after it keeps the box shown as open while rewards arrive.
        giftViews.giftActor.playAnimation("open", false, new Runnable(){

            @Override
            public final void run() {
                RewardDialog.spawnNextReward(RewardDialog.this);
            }
        });
        giftViews.giftActor.addAnimation("opened", true, 0.0f, null);
        giftViews.openButton.setVisible(false);
        giftViews.nextButton.setVisible(false);
    }

}
