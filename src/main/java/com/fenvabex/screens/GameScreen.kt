/*
 * Runs one match-3 level. It builds the level model from the "levelData" parameter, picks a board
 * view by the level's pass condition, and places the HUD, the partner role panels and the booster
 * bar around that board. initScreenUIs reads levelData, which initProperties sets, and
 * bindListeners reads topGroup, which initScreenUIs sets, so they must run in that order. At the
 * end of a level, onLevelFailed and onLevelCompleted decide where the player goes next. A win
 * stores the stars and rewards on the grid, saves the profile, may push the new pass level to the
 * server, and shows the success dialog.
 */
package com.fenvabex.screens

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.android.billingclient.api.HandlerChain
import com.fenvabex.entities.BoosterType
import com.fenvabex.match3.core.entity.LevelDataDefinition
import com.fenvabex.match3.core.enums.ElementType
import com.fenvabex.match3.core.enums.PassConditionType
import match3.board.ElementVisuals
import app.booster.BoosterTouchListener
import app.booster.PlayButtonListener
import app.booster.ShopButtonListener
import app.match3.ai.CollectibleBonusScorer
import app.match3.ai.GoalBonusScorer
import app.match3.ai.MoveFinder
import app.board2.DelayedStart
import app.core.GameContext
import app.effect.BeeAnimation
import app.game.roles.CallbackRunnable
import app.game.roles.DispatchRunnable
import app.game.roles.GoalSpec
import app.game.roles.RolePanel
import app.game.roles.ElementARole
import app.game.roles.ElementBRole
import app.game.roles.ElementCRole
import app.game.roles.ElementERole
import app.game.roles.SmallCrossRole
import app.ui.view.DailyViews
import assets.ResourceLoader
import game.board.JamBoard
import game.level.BoardScreen as RoadBoard
import app.game.screen.BoardScreen as HiddenObjectBoard
import game.dialog.HelpDialog2
import game.drop.Match3Game
import rules.GameRulesEngine
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.fenvabex.frame.VGame
import com.fenvabex.frame.VScreen
import com.fenvabex.match3.core.entity.Grid
import com.fenvabex.restful.entity.SocializeUser
import com.lorrolix.common.LorroLix
import app.booster.BoardGroup
import app.booster.BoardView
import app.booster.BoosterList
import app.booster.BoosterPanel
import app.booster.LevelHud
import app.booster.ComboResolver
import app.board2.FailSoundRunnable
import app.board2.LevelState2
import app.data.DailyTimer
import app.data.GameHelper
import app.data.PlayerProfile
import login.LoginServiceImpl
import api.RedeemApi
import game.controller.ModelHolder
import game.controller.SaveResultCallback
import app.util.ActorLayout
import app.util.SoundPlayer
import game.dialog.SuccessDialog
import app.ui.view.MainViews
import kotlin.jvm.internal.GameFacade

class GameScreen(game: VGame) : VScreen(game) {
    /**
     * mainGroup, topGroup, bottomGroup, levelInfo and bottomBar are set in initScreenUIs; reading
     * any of them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mainGroup: BoardView
    lateinit var topGroup: LevelHud
    lateinit var bottomGroup: BoosterList
    lateinit var levelInfo: BoardGroup
    lateinit var bottomBar: BoosterPanel
    /**
     * stateHolder and levelData are set in initProperties, before any UI is built.
     */
    lateinit var stateHolder: ComboResolver
    lateinit var levelData: LevelState2

    /** What the hidden-object goal has found (RevealHiddenObjects). */
    @JvmField val gameLogic = GameLogic()

    /**
     * An inner class, so it reads the screen's levelData and topGroup directly. The shown code
     * never clears its found-key set, so a key counts once for the screen's whole life.
     */
    inner class GameLogic {
        @JvmField val stats = Stats()
        // HashSet.add returns false for a key that is already present, which is what keeps a
        // repeated anchor key from counting twice.
        private val foundKeys = HashSet<Int>()

        // Returns the position of the first pass-condition target whose type matches, or -1 when
        // none does. markHiddenObject uses this position in grid.targets, so both lists must hold
        // their targets in the same order, and a -1 makes that lookup throw.
        fun indexOfCondition(type: String): Int = levelData.passCondition.targets.indexOfFirst { it.type == type }

        /** A hidden object found for the first time, by its anchor key, counts toward the goal. */
        fun markHiddenObject(key: Int) {
            if (foundKeys.add(key)) {
                // Example: the first call with key 12 raises the target's progress and the HUD by
                // 1; a second call with 12 changes neither.
                levelData.grid.targets[indexOfCondition(PassConditionType.findHiddenObjects.type)].progress++
                topGroup.addGoalProgress(1)
            }
        }
    }

    class Stats {
        @JvmField var hiddenObjectsFound = 0
    }

    override fun loadResources() {
        // Requests the assets registered under this class's fully qualified name.
        ResourceLoader.requestLoad(javaClass.name)
    }

    /** The model of the level handed in as "levelData", and its combo rules. */
    override fun initProperties() {
        // A missing parameter, or one that is not a LevelDataDefinition, makes this cast throw
        // before any UI exists.
        levelData = LevelState2(params["levelData"] as LevelDataDefinition)
        // The model gets its own ComboResolver built on the rules engine; stateHolder below is a
        // separate instance built from the game and this screen.
        levelData.comboResolver = ComboResolver(GameRulesEngine(), HandlerChain(), levelData)
        stateHolder = ComboResolver(game, this, levelData)
    }

    /** The board for the level's goal, the HUD, the role panels and the boosters. */
    override fun initScreenUIs() {
        // The actors looked up by name below (star slots, move and score widgets, goal widgets,
        // roleGroup, boosterGroup, shop) are expected under the stage root after this call, and
        // findActor returns null for any that are missing.
        bindUI("ui/screen/game_screen.xml")
        val root = stage.root
        val definition = levelData.levelData
        topGroup = LevelHud()
        topGroup.owner = this
        topGroup.levelData = definition
        topGroup.levelState = levelData
        topGroup.moveCounter = levelData.grid
        topGroup.starThresholds = definition.starScores
        topGroup.tmpVector = Vector2()
        // The HUD tracks only the first grid target as its goal, so an empty target list throws
        // here.
        topGroup.goalState = levelData.grid.targets[0]
        topGroup.hudWidgets = DailyViews()
        topGroup.hudWidgets.star1Slot = root.findActor("star1Slot")
        topGroup.hudWidgets.star2Slot = root.findActor("star2Slot")
        topGroup.hudWidgets.star3Slot = root.findActor("star3Slot")
        topGroup.hudWidgets.movesIcon = root.findActor("movesIcon")
        topGroup.hudWidgets.movesLabel = root.findActor("movesLabel")
        topGroup.hudWidgets.scoreLabel = root.findActor("scoreLabel")
        topGroup.hudWidgets.scoreBar = root.findActor("scoreBar")
        // The score bar runs up to the third star threshold. Example: thresholds 1000/2000/3000
        // give a bar that is full at 3000.
        topGroup.hudWidgets.scoreBar.maxProgress = definition.starScores[2].toFloat()
        // Shows the level's starting move count before the first move.
        topGroup.hudWidgets.movesLabel.setText(levelData.grid.moves.toString())
        topGroup.goalView = GoalSpec()
        topGroup.goalView.goal = topGroup.goalState
        topGroup.goalView.widgets.icon = root.findActor("goalIcon")
        // The goal's picture: its goal type's target image, else the piece that it collects.
        val goalType = PassConditionType.getType(topGroup.goalState.type)
        (topGroup.goalView.widgets.icon as Image).drawable = GameContext.getInstance().assets.getDrawable(
            if (goalType != null) ElementVisuals.targetImages[goalType] else ElementType.getElementType(topGroup.goalState.type)?.imageName)
        topGroup.goalView.widgets.label = root.findActor("goalLabel")
        topGroup.goalView.widgets.group = root.findActor("goalGroup")
        val goalSpine = GameContext.getInstance().spines.create("common/progressActive", 1f)
        // Starts hidden inside the goal group and is stored in widgets.spine only after it has
        // been added there.
        goalSpine.isVisible = false
        (topGroup.goalView.widgets.group as Group).addActor(goalSpine)
        topGroup.goalView.widgets.spine = goalSpine
        // Called only after icon, label, group and spine are all assigned.
        topGroup.goalView.refresh()
        root.addActor(topGroup)

        // Goal types with their own board class get that class. findGolds and bringDown use the
        // base board with a MoveFinder driven by a different scorer, and every other type gets the
        // plain BoardView.
        mainGroup = when (levelData.passCondition.passConditionType) {
            PassConditionType.takeHome -> RoadBoard(this)
            PassConditionType.dropJam -> Match3Game(this)
            PassConditionType.findHiddenObjects -> HiddenObjectBoard(this)
            PassConditionType.fillJam -> JamBoard(this)
            PassConditionType.findGolds -> object : BoardView(this) {
                override fun createMatchFinder() {
                    val scorer = CollectibleBonusScorer(state)
                    // The collectible total is counted once, when the finder is created, not on
                    // each move.
                    scorer.collectibleTotal = scorer.countCollectibles()
                    matchFinder = MoveFinder(state.comboResolver, scorer)
                }
            }
            PassConditionType.bringDown -> object : BoardView(this) {
                override fun createMatchFinder() {
                    val scorer = GoalBonusScorer(state)
                    // This scorer takes the state's start context as its layout.
                    scorer.layout = state.startContext
                    matchFinder = MoveFinder(state.comboResolver, scorer)
                }
            }
            else -> BoardView(this)
        }
        // The board is a screen-sized layer that centres its grid itself, under the HUD.
        root.addActorAt(0, mainGroup)

        levelInfo = BoardGroup()
        levelInfo.owner = this
        levelInfo.board = levelData
        // A level without partners gets an empty list, so the loop below adds no panels.
        levelInfo.tiles = definition.partners ?: ArrayList()
        levelInfo.tileMap = HashMap<String, RolePanel>()
        levelInfo.rows = ArrayList<RolePanel>()
        levelInfo.columns = ArrayList<RolePanel>()
        for (partner in levelInfo.tiles) {
            // Each colour's partner has its own role; a colour without one gets a plain panel.
            val panel = when (partner.type) {
                "A" -> ElementARole(partner.type, partner.count, mainGroup)
                "B" -> ElementBRole(partner.type, partner.count, mainGroup)
                "C" -> ElementCRole(partner.type, partner.count, mainGroup)
                "D" -> SmallCrossRole(partner.type, partner.count, mainGroup)
                "E" -> ElementERole(partner.type, partner.count, mainGroup)
                else -> RolePanel(partner.type, partner.count, mainGroup)
            }
            // Panels line up side by side: the n-th panel's x is n times its own width. Example:
            // with panels 100 wide, the third panel goes at 200.
            panel.x = levelInfo.rows.size * panel.width
            // A repeated partner type replaces the earlier map entry, but both panels stay in rows
            // and on screen.
            levelInfo.tileMap[partner.type] = panel
            levelInfo.rows.add(panel)
            levelInfo.addActor(panel)
        }
        root.findActor<Group>("roleGroup").addActor(levelInfo)

        bottomGroup = BoosterList()
        bottomGroup.layout = this
        bottomGroup.itemsByType = HashMap<BoosterType, BoosterList.BoosterItem>()
        // One item for every BoosterType, in enum order; each x uses the number already in the
        // map, so the items run left to right.
        for (type in BoosterType.values()) {
            val item = bottomGroup.BoosterItem(type)
            // Example: with items 80 wide, the second booster goes at 80.
            item.x = bottomGroup.itemsByType.size * item.width
            item.addListener(BoosterTouchListener(bottomGroup, item))
            bottomGroup.itemsByType[type] = item
            bottomGroup.addActor(item)
        }
        bottomBar = BoosterPanel()
        bottomBar.layout = this
        // The panel reads and changes booster stock through the same level model as the board.
        bottomBar.booster = levelData
        bottomBar.animator = BeeAnimation()
        // The bar's animation uses its own spine instance, separate from the goal's.
        bottomBar.animator.actor = GameContext.getInstance().spines.create("common/progressActive", 1f)
        // Like the goal's spine, it stays out of sight at the bar's corner; hide() still plays it out.
        bottomBar.animator.actor.isVisible = false
        bottomBar.addActor(bottomBar.animator.actor)
        bottomBar.addActor(bottomGroup)
        bottomBar.visible = true
        root.findActor<Group>("boosterGroup").addActor(bottomBar)
        // The shop button acts on the booster panel, so purchases land in this level's bar.
        root.findActor<Actor>("shop").addListener(ShopButtonListener(bottomBar))
    }

    /** The pause entry, and the level start: the help dialog or the booster reward check. */
    override fun bindListeners() {
        // Pausing opens the same menu that the back key opens through back().
        root().findActor<Actor>("pause").addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                showPauseMenu()
            }
        })
        // The debug autoplay dialog hangs on the moves icon; it opens only in test mode.
        topGroup.hudWidgets.movesIcon.addListener(PlayButtonListener(topGroup))
        // The level starts once its board has settled; under autoplay it plays itself instead.
        DelayedStart(this, CallbackRunnable(3, this)).run()
    }

    /**
     * Shorthand for the stage root that the layout filled.
     */
    private fun root(): Group = stage.root

    /** The pause menu: help pages, music and sound, retry and quit. */
    fun showPauseMenu() {
        val menu = HelpDialog2(true)
        // Stored before it is shown, so back() can tell whether a menu is already open.
        pauseMenu = menu
        menu.levelState = levelData
        // Quit goes back to the map at this level; retry opens this level's start dialog again.
        val resolver = ComboResolver(game, this, null)
        menu.quitCallback = DispatchRunnable(1, resolver)
        menu.closeCallback = CallbackRunnable(1, resolver)
        menu.show2(stage)
    }

    /**
     * Null until the first pause. After that it keeps the last menu, and a null stage on that menu
     * means it is no longer showing.
     */
    private var pauseMenu: HelpDialog2? = null

    override fun back() {
        // One back key, one menu: while the pause menu shows, the key opens no other.
        if (pauseMenu?.stage == null) showPauseMenu()
    }

    /**
     * Two exits: a daily challenge leaves for LevelScreen at once, while any other level stays on
     * this screen and schedules the failure handling on the board.
     */
    fun onLevelFailed() {
        // A failed daily challenge reopens the challenge dialog without advancing to the next
        // challenge.
        if (levelData.levelData.isDailyChallenge) {
            GameFacade.showInterstitial()
            val params = HashMap<String, Any>()
            // LevelScreen.show reads both flags: it opens the daily challenge dialog and passes
            // false to setBonusMode.
            params["autoOpenChallengeDialog"] = true
            params["autoMoveToNextChallenge"] = false
            game.goScreen(LevelScreen::class.java, params)
        } else {
            // The failure dialog waits 0.2 seconds on mainGroup's action queue before it appears.
            val action =
                Actions.delay(0.2f,
                    Actions.run(FailSoundRunnable(this@GameScreen)))

            // The delay counts only while mainGroup is on a stage that keeps acting.
            mainGroup.addAction(action)

            // When the analysis service is null, nothing is logged; the level id is sent as a
            // string.
            val go = LorroLix.analysisSevice
            go?.logWarning(levelData.levelId.toString() + "")
        }
    }

    fun onLevelCompleted() {
        // A daily challenge skips stars, rewards and the success dialog, and returns after
        // advancing the challenge.
        if (levelData.levelData.isDailyChallenge) {
            GameFacade.showInterstitial()
            val timer = DailyTimer.getInstance()
            // The finished count is capped at 5. Example: a stored 5 stays 5.
            var count: Int = timer.settings.getInteger("dailyChallengeFinishedCount")!!.toInt()
            count++
            if (count >= 5) {
                count = 5
            }
            timer.settings.putInteger("dailyChallengeFinishedCount", count, true)

            val gameProfile = PlayerProfile.getInstance().createSaveData()
            // The challenge level goes up by one on every finished challenge, with no cap.
            gameProfile.user.challengeLevel = gameProfile.user.challengeLevel + 1
            PlayerProfile.getInstance().saveData(gameProfile)
            GameHelper.saveGame()
            val params = HashMap<String, Any>()
            // LevelScreen.show passes true to setBonusMode, so the challenge dialog opens moving
            // on.
            params["autoMoveToNextChallenge"] = true
            params["autoOpenChallengeDialog"] = true
            game.goScreen(LevelScreen::class.java, params)
            // Ends here, so nothing below runs for a daily challenge.
            return
        }
        val go = LorroLix.analysisSevice
        if (go != null) {
            go.logInfo(levelData.levelId.toString() + "")
            // Only wins without a retry reach the per-level log below.
            if (!levelData.retried) {
                val level = levelData.levelId
                // Logged for levels 1 to 150, then only every tenth. Example: 160 is logged, 155
                // is not.
                if (level <= 150 || level % 10 == 0) {
                    LorroLix.analysisSevice.logError("level_" + level)
                }
            }
        }
        SoundPlayer.play("game/sound.game.success")
        // The star thresholds and level id come from the board's model, and the score from
        // levelData.grid.
        val c: ModelHolder = mainGroup.moveController
        val grid: Grid = levelData.grid
        val m: IntArray = c.model.levelData.starScores
        val score = grid.score
        // Two stars unless score reaches starScores[2] (3) or falls below starScores[1] (1).
        // Example: thresholds 1000/2000 and score 1500 give 2.
        var stars = 2
        if (score >= m[2]) {
            stars = 3
        } else if (score < m[1]) {
            stars = 1
        }
        // Read before the profile is saved below, so "beyond the pass level" compares against the
        // profile as it was before this win.
        var maxPassLevel = PlayerProfile.getInstance().passLevel
        val level = c.model.levelId
        var coinReward = 0
        // Coins are paid only when this level is beyond the profile's pass level.
        if (level > maxPassLevel) {
            coinReward = 50
        }

        maxPassLevel = PlayerProfile.getInstance().passLevel
        var savingCoinReward = 0
        // The saving-coin reward needs both level 15 or higher and a level beyond the pass level.
        if (level >= 15 && level > maxPassLevel) {
            // Example: with pass level 20, level 21 earns 50 coins and 500 saving coins; with pass
            // level 9, level 10 earns 50 coins but no saving coins; replaying level 20 earns
            // neither.
            savingCoinReward = 500
        }

        // Written onto the grid before the success dialog is created below.
        grid.coinReward = coinReward
        grid.savingCoinReward = savingCoinReward
        grid.stars = stars

        // From here maxPassLevel holds the grid id, which is the key for the per-level record
        // below.
        maxPassLevel = grid.id

        val gameProfile = PlayerProfile.getInstance().createSaveData()
        //如果当前通关关卡大于本地存档的关卡号则覆盖，否则不覆盖
        val saveLevel = gameProfile.user.passLevel
        val curLevel = grid.id
        // Also decides whether the server copy is updated below.
        val isPassNewLevel = curLevel > saveLevel
        if (isPassNewLevel) {
            gameProfile.user.passLevel = curLevel
        }
        // Each completion overwrites the level's record with "score|stars". Example: "1500|2".
        PlayerProfile.getInstance().gameData.putString(maxPassLevel.toString(), "$score|$stars", true)
        gameProfile.winCount = gameProfile.winCount + 1
        // One save carries both the new pass level and the raised win count.
        PlayerProfile.getInstance().saveData(gameProfile)
        val login = LorroLix.loginService
        if (login != null) {
            // The server copy is only updated when the player is logged in and this win passed a
            // new level.
            if ((login as LoginServiceImpl).isLoggedIn() && isPassNewLevel) {
                Gdx.app.log("PenguinFriendsMatch", "saveGameData() - start submit,gameUser=$gameProfile")
                // A fresh object, so every field not set below goes as null in the request.
                val gameUser = SocializeUser()
                gameUser.id = gameProfile.user.id
                gameUser.passLevel = gameProfile.user.passLevel

                // The submitted totals are the saved balances plus this win's rewards.
                gameUser.coin = gameProfile.user.coin.toInt() + coinReward
                gameUser.savingCoin = gameProfile.user.savingCoin.toInt() + savingCoinReward

                // The booster info goes up unchanged from the saved profile.
                gameUser.setBoosterInfo(gameProfile.user.boosterInfo)
                // This method does not read a result here and goes straight on to the fade.
                RedeemApi.instance.updateUser(gameUser, SaveResultCallback())
            }
        }

        // Board, HUD and booster panels fade over 0.2 seconds and are then hidden beneath the
        // success dialog.
        topGroup.addAction(Actions.sequence(Actions.alpha(0f, 0.2f), Actions.visible(false)))
        mainGroup.addAction(Actions.sequence(Actions.alpha(0f, 0.2f), Actions.visible(false)))
        bottomGroup.addAction(Actions.sequence(Actions.alpha(0f, 0.2f), Actions.visible(false)))
        bottomBar.addAction(Actions.sequence(Actions.alpha(0f, 0.2f), Actions.visible(false)))

        // skipGroup is optional; findActor returns null when no such actor exists.
        val skipGroup: Actor? = stage.root.findActor("skipGroup")
        skipGroup?.addAction(Actions.alpha(0f, 0.2f))

        val dialog = SuccessDialog(false)
        dialog.ui = MainViews()
        // The dialog starts at step 0, unclaimed and unfinished, with this screen as its game
        // context.
        dialog.step = 0
        dialog.claimed = false
        dialog.finished = false
        dialog.gameContext = this
        dialog.show2(stage)
        // Centred after show2, once the dialog is on the stage.
        ActorLayout.centerInStage(dialog, stage)
    }
}
