/*
 * Runs a five-level daily challenge screen, backed by DailyTimer settings that store the day's
 * level list, finished count, replay count and date. loadData must fill levelIds before initUI
 * replaces the five placeholder images with LevelBadge nodes. updateState turns bonusMode,
 * challengeTimes and finishedCount into a numeric state. updateLayout then uses that state to
 * place and animate the character, show or hide the groups, and lock or unlock the badges. Clicks
 * on the badges or the challenge button go to startLevel, which only opens the level whose index
 * equals finishedCount. Paying coins for another round rewrites the settings and runs the same
 * load, state and layout chain again.
 */
package game.dialog

import app.anim.AppUtils
import app.barrier.ValueRunnable
import app.board2.DeferredAction
import app.data.DailyTimer
import app.data.GameHelper
import app.game.roles.CallbackRunnable
import app.game.roles.DispatchRunnable
import app.data.PlayerProfile
import app.ui.view.MenuViews
import app.util.SoundPlayer
import app.util.UiLoader
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.fenvabex.match3.core.enums.LevelState
import com.fenvabex.match3.core.utils.LevelDataReaderAgent
import game.ui.map.LevelBadge
import game.ui.map.UserHeadView
import kotlin.jvm.internal.GameFacade
import app.widget.SelectorToast
import app.ui.widget.LabelButton
import java.util.Date

/**
 * Only the boolean passed to the constructor is forwarded to AnimatedDialog.
 */
class DailyChallengeDialog : AnimatedDialog {

    /**
     * Holds exactly five ids after loadData, which either reads five saved ids or creates a new
     * list. It is lateinit, so initUI throws UninitializedPropertyAccessException if loadData has
     * not run first.
     */
    lateinit var levelIds: ArrayList<Int>
    /**
     * Number of today's levels already passed, read from settings and capped at levelIds.size. The
     * badge at index finishedCount is the only one startLevel will open.
     */
    var finishedCount = 0
    /**
     * Read from "dailyChallengeTimes". With finishedCount it picks state 0/3/6 in normal mode or
     * 1/2/4/5/7 in bonus mode, and any value above 1 lands on state 6 or 7.
     */
    var challengeTimes = 0
    /**
     * Selects the bonus branch of updateState, whose states 1, 2, 4, 5 and 7 queue a character
     * walk in updateLayout; the once-more purchase resets it to false.
     */
    var bonusMode = false
    /**
     * startLevel ignores every click while this is false. updateLayout sets it true only when no
     * walk animation is queued.
     */
    @JvmField var animationDone = false
    /**
     * 0 and 1 allow play, 2 and 5 target reward1Group, 4 and 7 target reward2Group, and 3 and 6
     * show the once-more or finished group. Every branch below switches on these values.
     */
    var state = 0

    /**
     * Holds references to the named actors from the layout file, filled in by initUI and read by
     * the listeners and by updateLayout.
     */
    @JvmField val views = MenuViews()
    /**
     * Badges in order level1 to level5; updateLayout walks this list to reset every badge to
     * hasPass before locking some of them.
     */
    val levelNodes = ArrayList<LevelBadge>()
    lateinit var character: UserHeadView
    lateinit var toastDialog: SelectorToast

    constructor(animate: Boolean) : super(animate)

    /**
     * Must run after bindUI has loaded the layout, because every findActor call here looks up a
     * name from that layout. It also needs loadData to have run, because it reads levelIds.
     */
    override fun initUI() {
        views.nextTimeLabel = findActor<Label>("nextTimeLabel")
        views.onceMoreCoinLabel = findActor<Label>("onceMoreCoinLabel")
        views.timeLabel = findActor<Label>("timeLabel")
        val contentGroup = findActor<Group>("contentGroup")
        views.finishGroup = findActor<Group>("finishGroup")
        views.onceMoreGroup = findActor<Group>("onceMoreGroup")
        views.reward1Group = findActor<Group>("reward1")
        views.reward2Group = findActor<Group>("reward2")
        views.timeGroup = findActor<Group>("timeGroup")
        views.limitLabel = findActor<Label>("limitLabel")
        val levelImg1 = findActor<Image>("level1")
        val levelImg2 = findActor<Image>("level2")
        val levelImg3 = findActor<Image>("level3")
        val levelImg4 = findActor<Image>("level4")
        val levelImg5 = findActor<Image>("level5")
        val closeBtn = findActor<ImageButton>("close")
        views.challengeButton = findActor<LabelButton>("challenge")
        views.onceMoreButton = findActor<LabelButton>("onceMore")
        // Each placeholder image is swapped for a LevelBadge with the same name and position in
        // the same parent. Later findActor("levelN") calls therefore return the badge, with its
        // listener and updateState, and not the image.
        for (i in 1..5) {
            val image = findActor<Actor>("level" + i)
            // All badges start locked, and updateLayout sets their real state afterwards.
            val node = LevelBadge(levelIds[i-1], i, 0, LevelState.lock)
            node.setName("level" + i)
            node.setPosition(image.getX(), image.getY())
            image.getParent().addActor(node)
            image.remove()
            levelNodes.add(node)
        }
        // Shows the same price that the once-more listener checks and deducts, so the label and
        // the 380 in that listener have to change together.
        views.onceMoreCoinLabel.setText("x380")
        val profile = PlayerProfile.getInstance()
        val saveData = profile.createSaveData()
        // The character is built from a fresh save-data snapshot and made untouchable so it never
        // takes clicks meant for the badges beneath it.
        character = UserHeadView(saveData)
        character.setTouchable(Touchable.disabled)
        addActor(character)
        addBanner()
        buildLayout()
        fadeInFromAbove()
        // Runs last so the character and badges are placed with the state that loadData already
        // worked out.
        updateLayout()
    }

    /**
     * Both reward groups open the same kind of toast, fed with the reward list of the small or the
     * big coin pack from DailyTimer.
     */
    override fun addListeners() {
        views.reward1Group.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                val slots = DailyTimer.getInstance().smallCoinPack
                toastDialog = SelectorToast(slots.rewards)
                // Anchor is the top centre of the group in stage coordinates. For a group 80 wide
                // and 60 high the local point is (40, 60), and the toast's x is then moved left by
                // half its own width so it sits centred above the group.
                val pos = views.reward1Group.localToStageCoordinates(
                    Vector2(views.reward1Group.getWidth()/2f, views.reward1Group.getHeight()))
                toastDialog.setPosition(
                    pos.x - toastDialog.getWidth()/2f, pos.y)
                // The toast goes on the stage, not in this dialog, so it is not clipped by the
                // dialog's bounds. Each click creates a new toast and overwrites the toastDialog
                // field.
                stage.addActor(toastDialog)
                // The toast starts fully transparent so that the named show action can fade it in.
                toastDialog.setColor(Color.CLEAR)
                AppUtils.addActionByName(toastDialog, "action_dialog/ToastDialogShow")
            }
        })
        views.reward2Group.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                val slots = DailyTimer.getInstance().bigCoinPack
                toastDialog = SelectorToast(slots.rewards)
                val pos = views.reward2Group.localToStageCoordinates(
                    Vector2(views.reward2Group.getWidth()/2f, views.reward2Group.getHeight()))
                toastDialog.setPosition(
                    pos.x - toastDialog.getWidth()/2f, pos.y)
                stage.addActor(toastDialog)
                toastDialog.setColor(Color.CLEAR)
                AppUtils.addActionByName(toastDialog, "action_dialog/ToastDialogShow")
            }
        })

        // Buys another round for 380 coins, or opens the coin shop when the player cannot afford
        // it.
        views.onceMoreButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                if (PlayerProfile.getInstance().coins >= 380) {
                    SoundPlayer.play("common/sound.buy.success")
                    PlayerProfile.getInstance().spendCoins(380)
                    GameHelper.saveGame()
                    // Coins are deducted and the game saved before the challenge settings are
                    // rewritten.
                    disposeWidgets()
                    val timer = DailyTimer.getInstance()
                    val times = timer.settings.getInteger("dailyChallengeTimes")
                    // A new list, a raised replay count and a zero finished count are written only
                    // while the stored count is below DailyTimer.version - 1. Otherwise the
                    // settings stay as they are and the reload below shows the current round
                    // again.
                    if (times < DailyTimer.version - 1) {
                        val slots = DailyTimer.createRandomNumbers()
                        timer.settings.putString(
                            "dailyChallengeList", DailyTimer.joinNumbers(slots), false)
                        timer.settings.putString(
                            "dailyChallengeTimes", "" + (times + 1), false)
                        // In this batch of three writes, only this last one passes true as the
                        // final argument.
                        timer.settings.putInteger(
                            "dailyChallengeFinishedCount",
                            0, true)
                    }
                    bonusMode = false
                    // Reads back the list and counters just written; loadData also calls
                    // updateState itself. It keeps the new list only when today's date is already
                    // stored, otherwise it creates a fresh list.
                    loadData()
                    updateState()
                    updateLayout()
                    // Set after updateState and updateLayout have already run, so those two calls
                    // used the finishedCount that loadData read from settings.
                    finishedCount = 0
                    val node = findActor<Actor>(
                        "level" + (finishedCount + 1))
                    val levelId = levelIds[finishedCount]
                    // Adds a second listener to level1; it already has the startLevel listener
                    // from the loop further down.
                    node.addListener(ChapterClickListener(
                        this@DailyChallengeDialog, levelId))
                } else {
                    // Not enough coins: the content is hidden and the coin shop is added as a
                    // child of this dialog, centred. For example, a 600-wide dialog with a
                    // 400-wide shop puts the shop at x = 300 - 200 = 100.
                    hideContent()
                    val buyCoin = BuyCoinDialog(false)
                    buyCoin.callback = com.google.android.gms.measurement.internal.BringForwardRunnable(
                        5,
                        this@DailyChallengeDialog)
                    buyCoin.setPosition(
                        this@DailyChallengeDialog.getWidth() / 2f - buyCoin.getWidth() / 2f,
                        this@DailyChallengeDialog.getHeight() / 2f - buyCoin.getHeight() / 2f
                    )
                    this@DailyChallengeDialog.addActor(buyCoin)
                }
            }
        })

        // The challenge button always asks for the current level, so it passes the same checks in
        // startLevel as a click on that level's badge.
        views.challengeButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                startLevel(this@DailyChallengeDialog, finishedCount)
            }
        })
        // Every badge gets a listener, but startLevel only acts when the clicked index equals
        // finishedCount. Clicks on passed or locked badges therefore do nothing.
        for (index in 0..4) {
            findActor<Actor>("level" + (index+1))
                .addListener(object : ClickListener() {
                    override fun clicked(event: InputEvent?, x: Float, y: Float) {
                        startLevel(this@DailyChallengeDialog, index)
                    }
                })
        }
    }

    override fun act(delta: Float) {
        super.act(delta)
        val timer = DailyTimer.getInstance()
        // Both countdown labels are refreshed every frame with the same time left until the end of
        // the day.
        views.timeLabel.setText(timer.getTimeLeftToday())
        views.nextTimeLabel.setText(timer.getTimeLeftToday())
    }

    /**
     * The dialog fades to alpha 0 over 0.15 s, then runs the callback, then removes itself. The
     * callback therefore runs while the dialog is still on the stage.
     */
    override fun dismiss(callback: Runnable?) {
        addAction(
            Actions.sequence(
                Actions.alpha(0f, 0.15f),
                Actions.run(RunnableWrapper(callback)),
                Actions.removeActor()
            )
        )
    }

    /**
     * Lets a null callback go into Actions.run: running the wrapper then does nothing.
     */
    class RunnableWrapper(val runnable: Runnable?) : Runnable {
        override fun run() {
            runnable?.run()
        }
    }

    override fun bindUI() {
        // Bind the UI from the XML definition
        UiLoader.load(this, "ui/dialog/daily_challenge_dialog.xml")
    }

    /**
     * Keeps today's saved list only when the stored date equals today and the stored list has
     * exactly five entries. In every other case it creates a new list and resets the finished
     * count, the replay count and the date.
     */
    override fun loadData() {
        val timer = DailyTimer.getInstance()
        val today = timer.dayFormat.format(Date())
        val settings = timer.settings

        var levels: ArrayList<Int>? = null
        var needRandom = true

        val savedDay = settings.getString("dailyChallengeDate", null)
        if (!GameFacade.hasText(savedDay) || today != savedDay) {
            needRandom = true
        } else {
            val savedLevels = settings.getString("dailyChallengeList", null)
            if (GameFacade.hasText(savedLevels)) {
                // dropLastWhile drops trailing empty pieces, so "3,7,9,12,15," gives five ids. A
                // piece that is not a number makes toInt throw NumberFormatException, and nothing
                // here catches it.
                val parts = savedLevels.split(",").dropLastWhile { it.isEmpty() }
                levels = ArrayList()
                for (part in parts) {
                    levels.add(part.toInt())
                }
            }
            if (levels == null || levels.size != 5) {
                needRandom = true
            } else {
                // Loaded existing
                needRandom = false
            }
        }
        if (needRandom || levels == null) {
            levels = DailyTimer.createRandomNumbers() as ArrayList<Int>
            settings.putString("dailyChallengeList", DailyTimer.joinNumbers(levels), false)
            settings.putInteger("dailyChallengeFinishedCount", 0, false)
            settings.putInteger("dailyChallengeTimes", 0, false)
            // The date is written last, with the final argument true, after the list and the
            // zeroed counters.
            settings.putString("dailyChallengeDate", today, true)
        }
        levelIds = levels!!
        finishedCount = timer.settings.getInteger(
            "dailyChallengeFinishedCount")
        // Caps a stored count above the list size at 5, so updateState sees at most 5 and states 3
        // to 7 are reached at exactly 5.
        if (finishedCount > levelIds.size) {
            finishedCount = levelIds.size
        }
        challengeTimes = timer.settings.getInteger(
            "dailyChallengeTimes")
        updateState()
    }

    /**
     * Starts fully transparent and fades to opaque over 0.2 s.
     */
    override fun fadeIn() {
        color = Color.CLEAR
        addAction(Actions.alpha(1f, 0.2f))
    }

    // Derives the dialog state from bonus mode, challenge times and progress
    fun updateState() {
        // Bonus mode example: challengeTimes 0 with finishedCount 2 gives state 2, while 0, 1, 3
        // or 4 gives state 1 and 5 or more gives state 4. A negative finishedCount matches no
        // branch and leaves state unchanged.
        if (bonusMode) {
            if (challengeTimes == 0) {
                if (finishedCount == 0 || finishedCount == 1
                    || finishedCount == 3 || finishedCount == 4) {
                    state = 1
                } else if (finishedCount == 2) {
                    state = 2
                } else if (finishedCount >= 5) {
                    state = 4
                }
            } else if (challengeTimes == 1) {
                if (finishedCount == 0 || finishedCount == 1
                    || finishedCount == 3 || finishedCount == 4) {
                    state = 1
                } else if (finishedCount == 2) {
                    state = 5
                } else if (finishedCount >= 5) {
                    state = 7
                }
            } else {
                state = 7
            }
        } else {
            // Normal mode: any count from 0 to 4 gives the playable state 0. Reaching 5 gives 3 on
            // the first round, where once more is offered, and 6 on later rounds, where the
            // finished group is shown.
            if (challengeTimes == 0) {
                if (finishedCount>=0 && finishedCount<5) {
                    state = 0
                } else if (finishedCount >= 5) {
                    state = 3
                }
            } else if (challengeTimes == 1) {
                if (finishedCount>=0 && finishedCount<5) {
                    state = 0
                } else if (finishedCount >= 5) {
                    state = 6
                }
            } else {
                state = 6
            }
        }
    }

    /**
     * Puts the character on the current anchor, queues a walk to a reward or to the next level
     * when the state needs one, and then sets group visibility and badge states. It relies on
     * updateState having run first.
     */
    fun updateLayout() {
        // update level status, character position
        var targetNode: Actor? = null
        // State 0 stands on the next level to play (finishedCount 2 gives "level3"), while state 1
        // stands on the level just finished. States 3 and 6 fall to the else branch, reward2Group.
        when(state) {
            0 -> {
                targetNode = findActor<Actor>(
                    "level" + (finishedCount + 1))
            }
            1 -> {
                targetNode = findActor<Actor>(
                    "level" + finishedCount)
            }
            2,5 -> {
                targetNode = findActor<Actor>("level2")
            }
            4,7 -> {
                targetNode = findActor<Actor>("level5")
            }
            else -> targetNode = views.reward2Group
        }
        if (targetNode!=null) {
            // Converts the target's bottom centre into this dialog's coordinates. Subtracting half
            // the character's width then centres the character over that point.
            val nodePos = targetNode.localToAscendantCoordinates(
                this, Vector2(targetNode.getWidth()/2f, 0f))
            character.setPosition(
                nodePos.x - character.getWidth()/2f,
                nodePos.y)
        }

        var action: RunnableAction? = null
        var targetGift: Actor? = null
        var targetGiftPos: Vector2? = null
        // Only states 1, 2, 4, 5 and 7 pick a walk target; each gets its own runnable, which runs
        // when the one-second walk ends.
        when (state) {
            1 -> {
                targetGift = findActor<Actor>("level" + (finishedCount + 1))
                targetGiftPos = targetGift.localToAscendantCoordinates(
                    this, Vector2(targetGift.getWidth()/2f, 0f))
                action = Actions.run(DeferredAction(
                    2, this))
            }
            2,5 -> {
                targetGift = views.reward1Group
                targetGiftPos = targetGift.localToAscendantCoordinates(
                    this, Vector2(targetGift.getWidth()/2f, 0f))
                action = Actions.run(CallbackRunnable(
                    5, this))
            }
            4,7 -> {
                targetGift = views.reward2Group
                targetGiftPos = targetGift.localToAscendantCoordinates(
                    this, Vector2(targetGift.getWidth()/2f, 0f))
                action = Actions.run(DispatchRunnable(
                        5, this))
            }
        }
        // animationDone stays false while a walk is queued. In that case this method does not set
        // it, so startLevel ignores clicks until something else sets it.
        if (targetGift!=null && action!=null) {
            character.addAction(
                Actions.sequence(
                    Actions.moveTo(
                        targetGiftPos!!.x - character.getWidth()/2f,
                        targetGiftPos.y,
                        1f),
                    action
                )
            )
        } else {
            animationDone = true
        }

        // Update child group visibilities
        when (state) {
            // In states 0 and 1 both reward chests are shown, but the first one is hidden once two
            // levels are finished.
            0,1 -> {
                views.timeGroup.setVisible(true)
                views.finishGroup.setVisible(false)
                views.onceMoreGroup.setVisible(false)
                views.reward1Group.setVisible(true)
                views.reward2Group.setVisible(true)
                character.setVisible(true)
                if (finishedCount>=2) {
                    views.reward1Group.setVisible(false)
                }
            }
            3 -> {
                views.timeGroup.setVisible(false)
                views.finishGroup.setVisible(false)
                views.onceMoreGroup.setVisible(true)
                views.reward1Group.setVisible(false)
                views.reward2Group.setVisible(false)
                character.setVisible(false)
            }
            4 -> {
                views.timeGroup.setVisible(true)
                views.finishGroup.setVisible(false)
                views.onceMoreGroup.setVisible(false)
                views.reward1Group.setVisible(false)
                views.reward2Group.setVisible(true)
                character.setVisible(true)
            }
            6,7 -> {
                views.timeGroup.setVisible(false)
                views.finishGroup.setVisible(true)
                views.onceMoreGroup.setVisible(false)
                views.reward1Group.setVisible(false)
                views.reward2Group.setVisible(false)
                character.setVisible(false)
            }
        }
        // update levels nodes
        when (state) {
            // In finished states every badge ends up locked: the first loop sets all to hasPass,
            // and the second then sets all five to lock.
            3,4,6,7 -> {
                for (levelNode in levelNodes) {
                    levelNode.updateState(LevelState.hasPass)
                }
                for (index in 1..5) {
                    val levelNode = findActor<LevelBadge>("level" + index)
                    if (levelNode != null) {
                        levelNode.updateState(LevelState.lock)
                    }
                }
            }
            else -> {
                for (levelNode in levelNodes) {
                    levelNode.updateState(LevelState.hasPass)
                }
                // Example with finishedCount 1: level1 stays hasPass, level3 to level5 are locked
                // and level2 becomes current. With finishedCount 4 the range 6..5 is empty and
                // only level5 is marked current.
                for (index in (finishedCount+2)..5) {
                    val levelNode = findActor<LevelBadge>(
                        "level" + index)
                    if (levelNode != null) {
                        levelNode.updateState(LevelState.lock)
                    }
                }
                val currNode = findActor<LevelBadge>(
                    "level" + (finishedCount + 1))
                if (currNode != null) {
                    currNode.updateState(LevelState.current)
                }
            }
        }
    }

    companion object {
        /**
         * Shared entry point for the challenge button and the badge clicks; the dialog is passed
         * in explicitly because this is a companion function.
         */
        @JvmStatic
        fun startLevel(dialog: DailyChallengeDialog, index: Int) {
            // Guards apply in order: the walk animation must be done, the state must be playable,
            // and the index must be the next unfinished level.
            if (!dialog.animationDone) return
            when (dialog.state) {
                3,4,6,7 -> return
            }
            if (index==dialog.finishedCount) {
                // start
                try {
                    // Only the level at the current index is loaded. It is flagged as a daily
                    // challenge before PassConditionDialog is built from it, and the callback is
                    // set right after the dialog is shown.
                    val levelId = dialog.levelIds[index]
                    val levelAgent = LevelDataReaderAgent()
                    val levelData = levelAgent.getLevelData(levelId)
                    levelData.setDailyChallenge(true)
                    val callback = ValueRunnable(1)
                    val passDialog = PassConditionDialog(levelData)
                    passDialog.show2(dialog.stage)
                    passDialog.callback = callback
                } catch (e: Exception) {
                    // Any failure while loading or showing the level is printed, and the click
                    // then does nothing.
                    e.printStackTrace()
                }
            }
        }
    }

}
