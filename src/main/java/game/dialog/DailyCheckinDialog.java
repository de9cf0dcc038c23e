/*
 * Seven-day check-in calendar. loadData gets the streak from the stored check-in dates and whether
 * a reward can be claimed. initUI, which must run after that, puts a DaySlot (a Day7Slot on day
 * seven) into each dayN group and shows either the reward button or the checked-in group. Claiming
 * animates the chosen slot's cover away, and after one second CheckinRewardRunnable opens the
 * reward dialog. Tapping any day shows a SelectorToast listing that day's rewards.
 */
package game.dialog;

import app.anim.AppUtils;
import app.core.GameContext;
import app.data.DailyCheckInManager;
import app.text.Strings;
import app.challenge.ChallengeLevels;
import app.ui.BaseWidget;
import app.ui.widget.LabelButton;
import app.util.ActorLayout;
import app.util.SoundPlayer;
import app.util.UiLoader;
import app.view.DayViews;
import app.widget.SelectorToast;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.google.android.gms.internal.ads.DailyCheckinViews;

import java.util.ArrayList;
import java.util.Date;

public final class DailyCheckinDialog extends AnimatedDialog {
    /**
     * Set in loadData and used again at claim time to fetch the reward for the chosen index.
     */
    public DailyCheckInManager manager;
    /**
     * Chooses between the reward button and the checked-in group, and lets a full week reset the
     * streak in loadData.
     */
    public boolean claimable;
    public final DailyCheckinViews views;
    /**
     * One slot per day in order, so slots.get(k) is day k + 1.
     */
    public final ArrayList slots;
    /**
     * Starts at 1 but is overwritten by loadData: it becomes the count of stored dates, 0 when the
     * last date is too old, and 0 again when it reaches 7 or more while a claim is open.
     */
    public int streak;
    /**
     * The toast currently on the stage; kept so the next day tap can remove it first, leaving at
     * most one.
     */
    public SelectorToast selectedToast;

    /**
     * One day's tile: loads a layout, records its label, cover and reward images, then swaps in
     * cover and reward drawables whose names are built from the day number.
     */
    public class DaySlot extends BaseWidget {
        public final boolean locked;
        public final int day;
        public DayViews slotViews;

        /**
         * bindUI and initUI are virtual, so for a Day7Slot its overrides run here and the day7
         * layout is loaded before the drawables are set.
         */
        public DaySlot(int day, boolean locked) {
            super();
            this.day = day;
            this.locked = locked;
            DailyCheckInManager.getInstance().getReward(day - 1);
            bindUI();
            initUI();
            Image image = (Image) this.slotViews.cover;
            GameContext context = GameContext.getInstance();
            // slotViews is filled by initUI above, so this lookup depends on that call having run
            // first.
            String coverName = android.support.v4.media.NumberedNames.withPrefix(day, "interface/day");
            image.setDrawable(context.assets.getDrawable(coverName));
            Image rewardIcon = (Image) this.slotViews.reward;
            GameContext rewardContext = GameContext.getInstance();
            String rewardName = android.support.v4.media.NumberedNames.withPrefix(day, "interface/dayReward");
            rewardIcon.setDrawable(rewardContext.assets.getDrawable(rewardName));
        }

        public void bindUI() {
            UiLoader.load(this, "day");
        }

        public void initUI() {
            this.slotViews = new DayViews();
            Label label = (Label) findActor("label");
            this.slotViews.label = label;
            Image cover = (Image) findActor("cover");
            this.slotViews.cover = cover;
            Image reward = (Image) findActor("reward");
            this.slotViews.reward = reward;
            ((Label) this.slotViews.label).setText(Strings.format("vstring/label_which_day", Integer.valueOf(this.day)));
            // A locked slot hides its cover and label and returns early, leaving only the reward
            // image visible.
            if (this.locked) {
                ((Image) this.slotViews.cover).setVisible(false);
                ((Label) this.slotViews.label).setVisible(false);
                return;
            }
            ((Image) this.slotViews.cover).setVisible(true);
            ((Label) this.slotViews.label).setVisible(true);
        }
    }

    /**
     * Last-day tile: loads the day7 layout but reuses the DaySlot view setup through super.initUI.
     */
    public final class Day7Slot extends DaySlot {

        public Day7Slot(int day, boolean locked) {
            super(day, locked);
        }

        @Override
        public final void bindUI() {
            UiLoader.load(this, "day7");
        }

        @Override
        public final void initUI() {
            super.initUI();
            Label label = (Label) findActor("label");
            Image cover = (Image) findActor("cover");
            Image reward = (Image) findActor("reward");
        }
    }

    public DailyCheckinDialog() {
        super(true);
        this.views = new DailyCheckinViews();
        this.slots = new ArrayList();
        this.streak = 1;
    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "ui/dialog/daily_checkin_dialog.xml");
    }

    @Override
    public final void initUI() {
        Group contentGroup = (Group) findActor("contentGroup");
        Group day1 = (Group) findActor("day1");
        Group day2 = (Group) findActor("day2");
        Group day3 = (Group) findActor("day3");
        Group day4 = (Group) findActor("day4");
        Group day5 = (Group) findActor("day5");
        Group day6 = (Group) findActor("day6");
        Group day7 = (Group) findActor("day7");
        Group hasCheckInGroup = (Group) findActor("hasCheckInGroup");
        this.views.checkedInGroup = hasCheckInGroup;
        Group remindGroup = (Group) findActor("remindGroup");
        this.views.remindGroup = remindGroup;
        ImageButton close = (ImageButton) findActor("close");
        LabelButton confirm = (LabelButton) findActor("confirm");
        this.views.confirmButton = confirm;
        LabelButton reward = (LabelButton) findActor("reward");
        this.views.rewardButton = reward;
        // Days 1 to streak are built locked; for example a streak of 3 locks days 1 to 3 and
        // leaves days 4 to 7 unlocked.
        for (int i = 1; i <= 7; i++) {
            boolean locked;
            DaySlot daySlot;
            if (this.streak >= i) {
                locked = true;
            } else {
                locked = false;
            }
            if (i == 7) {
                daySlot = new Day7Slot(i, locked);
            } else {
                daySlot = new DaySlot(i, locked);
            }
            this.slots.add(daySlot);
            ((Group) findActor("day" + i)).addActor(daySlot);
            ActorLayout.centerInParent(daySlot);
        }
        // A claimable reward shows the reward button and hides the checked-in group; otherwise the
        // reverse.
        if (this.claimable) {
            ((LabelButton) this.views.rewardButton).setVisible(true);
            ((Group) this.views.checkedInGroup).setVisible(false);
        } else {
            ((LabelButton) this.views.rewardButton).setVisible(false);
            ((Group) this.views.checkedInGroup).setVisible(true);
        }
        if (this.streak > 0) {
            for (int i2 = 1; i2 <= this.streak; i2++) {
                Actor stampCoin = findActor("day" + i2);
            }
        }
    }

    @Override
    public final void addListeners() {
        ((LabelButton) this.views.rewardButton).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                int rewardIdx;
                SoundPlayer.play("common/sound.button.click");
                ((LabelButton) DailyCheckinDialog.this.views.rewardButton).setVisible(false);
                // Chooses the slot to claim: a streak of 2 gives index 2, day 3, and a streak of 7
                // wraps to index 0, day 1.
                if (DailyCheckinDialog.this.streak == 7) {
                    rewardIdx = 0;
                } else {
                    rewardIdx = DailyCheckinDialog.this.streak;
                }
                DaySlot slot = (DaySlot) DailyCheckinDialog.this.slots.get(rewardIdx);
                ((Label) slot.slotViews.label).setVisible(false);
                ((Image) slot.slotViews.cover).addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0.0f, -200.0f, 0.3f, Interpolation.pow2In), Actions.alpha(0.0f, 0.3f, Interpolation.pow2In)), Actions.removeActor()));
                // The one-second delay lets the cover animation finish before the reward dialog
                // opens; the reward comes from the manager for the same index.
                DailyCheckinDialog.this.addAction(Actions.delay(1.0f, Actions.run(new CheckinRewardRunnable(DailyCheckinDialog.this, DailyCheckinDialog.this.manager.getReward(rewardIdx)))));
            }
        });
        ((LabelButton) this.views.confirmButton).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                // Confirm closes the dialog and runs the callback set through setCallback.
                DailyCheckinDialog.this.dismiss(DailyCheckinDialog.this.callback);
            }
        });
        for (int i = 1; i <= 7; i++) {
            // day is copied into a final local for the listener; dayActor is the whole group, so a
            // tap anywhere on it, including its slot, opens the toast.
            final int day = i;
            final Actor dayActor = findActor("day" + i);
            dayActor.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    SoundPlayer.play("common/sound.button.click");
                    // Pulses the group to 1.2 times and back, 0.4 seconds in total.
                    dayActor.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f), Actions.scaleTo(1.0f, 1.0f, 0.2f)));
                    // The previous toast is removed first, so repeated taps never stack toasts.
                    if (DailyCheckinDialog.this.selectedToast != null) {
                        DailyCheckinDialog.this.selectedToast.remove();
                    }
                    ChallengeLevels rewardItem = DailyCheckInManager.getInstance().getReward(day - 1);
                    DailyCheckinDialog.this.selectedToast = new SelectorToast(rewardItem.rewards);
                    // Anchor is the top center of the day group in stage coordinates; for example
                    // a group at stage x 100 and 80 wide gives 140, and a toast 200 wide is then
                    // placed at x 40 with its bottom on the group's top.
                    Vector2 position = dayActor.localToStageCoordinates(new Vector2(dayActor.getWidth() / 2.0f, dayActor.getHeight()));
                    DailyCheckinDialog.this.selectedToast.setPosition(position.x - (DailyCheckinDialog.this.selectedToast.getWidth() / 2.0f), position.y);
                    // Added to the stage rather than the dialog, so the stage-coordinate position
                    // computed above applies directly.
                    DailyCheckinDialog.this.getStage().addActor(DailyCheckinDialog.this.selectedToast);
                    // Starts clear; the named show action is what makes it visible.
                    DailyCheckinDialog.this.selectedToast.setColor(Color.CLEAR);
                    AppUtils.addActionByName(DailyCheckinDialog.this.selectedToast, "action_dialog/ToastDialogShow");
                }
            });
        }
    }

    @Override
    public final void loadData() {
        this.manager = DailyCheckInManager.getInstance();
        // Read before the streak so the week-reset check below can use it.
        this.claimable = this.manager.isClaimable();
        int size;
        try {
            // Only the number of stored dates and the age of the last one matter; dates before the
            // last are not compared.
            ArrayList dates = this.manager.getCheckInDates();
            if (!dates.isEmpty()) {
                size = dates.size();
                String last = (String) dates.get(dates.size() - 1);
                // The last date is parsed with the manager's format; a parse failure or any other
                // exception lands in the catch and gives a streak of 0.
                long time = this.manager.dateFormat.parse(last).getTime();
                // the streak is lost after more than two days without a check-in
                if (new Date().getTime() - time > 172800000L) {
                    size = 0;
                }
            } else {
                size = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            size = 0;
        }
        this.streak = size;
        // A full week with a new claim open restarts the calendar: streak 0 leaves every slot
        // unlocked and makes the next claim index 0, day 1.
        if (size >= 7 && this.claimable) {
            this.streak = 0;
        }
    }

    @Override
    public final void setCallback(Runnable callback) {
        this.callback = callback;
    }
}
