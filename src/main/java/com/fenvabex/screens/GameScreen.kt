package com.fenvabex.screens

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Stage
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
import kotlin.jvm.internal.g_2

class GameScreen(game: VGame) : VScreen(game) {
    lateinit var mainGroup: BoardView
    lateinit var topGroup: LevelHud
    lateinit var bottomGroup: BoosterList
    lateinit var levelInfo: BoardGroup
    lateinit var bottomBar: BoosterPanel
    lateinit var stateHolder: ComboResolver
    lateinit var levelData: LevelState2

    fun onLevelFailed() {
        // A failed daily challenge reopens the challenge dialog without advancing to the next
        // challenge.
        if (levelData.levelData.isDailyChallenge) {
            g_2.x()
            val params = HashMap<String, Any>()
            params["autoOpenChallengeDialog"] = true
            params["autoMoveToNextChallenge"] = false
            game.goScreen(LevelScreen::class.java, params)
        } else {
            // The failure dialog waits 0.2 seconds on mainGroup's action queue before it appears.
            val action =
                Actions.delay(0.2f,
                    Actions.run(FailSoundRunnable(this@GameScreen)))

            mainGroup.addAction(action)

            val go = LorroLix.analysisSevice
            go?.logWarning(levelData.levelId.toString() + "")
        }
    }

    fun onLevelCompleted() {
        // A daily challenge skips stars, rewards and the success dialog, and returns after
        // advancing the challenge.
        if (levelData.levelData.isDailyChallenge) {
            g_2.x()
            val timer = DailyTimer.getInstance()
            // The finished count is capped at 5. Example: a stored 5 stays 5.
            var count: Int = timer.settings.getInteger("dailyChallengeFinishedCount")!!.toInt()
            count++
            if (count >= 5) {
                count = 5
            }
            timer.settings.putInteger("dailyChallengeFinishedCount", count, true)

            val gameProfile = PlayerProfile.getInstance().createSaveData()
            gameProfile.user.challengeLevel = gameProfile.user.challengeLevel + 1
            PlayerProfile.getInstance().saveData(gameProfile)
            GameHelper.saveGame()
            val params = HashMap<String, Any>()
            params["autoMoveToNextChallenge"] = true
            params["autoOpenChallengeDialog"] = true
            game.goScreen(LevelScreen::class.java, params)
            return
        }
        val go = LorroLix.analysisSevice
        if (go != null) {
            go.logInfo(levelData.levelId.toString() + "")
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
            savingCoinReward = 500
        }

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
        val isPassNewLevel = curLevel > saveLevel
        if (isPassNewLevel) {
            gameProfile.user.passLevel = curLevel
        }
        // Each completion overwrites the level's record with "score|stars". Example: "1500|2".
        PlayerProfile.getInstance().gameData.putString(maxPassLevel.toString(), "$score|$stars", true)
        gameProfile.winCount = gameProfile.winCount + 1
        PlayerProfile.getInstance().saveData(gameProfile)
        val login = LorroLix.loginService
        if (login != null) {
            // The server copy is only updated when the player is logged in and this win passed a
            // new level.
            if ((login as LoginServiceImpl).isLoggedIn() && isPassNewLevel) {
                Gdx.app.log("PenguinFriendsMatch", "saveGameData() - start submit,gameUser=$gameProfile")
                val gameUser = SocializeUser()
                gameUser.id = gameProfile.user.id
                gameUser.passLevel = gameProfile.user.passLevel

                // The submitted totals are the saved balances plus this win's rewards.
                gameUser.coin = gameProfile.user.coin.toInt() + coinReward
                gameUser.savingCoin = gameProfile.user.savingCoin.toInt() + savingCoinReward

                gameUser.setBoosterInfo(gameProfile.user.boosterInfo)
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
        dialog.step = 0
        dialog.claimed = false
        dialog.finished = false
        dialog.gameContext = this
        dialog.show2(stage)
        ActorLayout.centerInStage(dialog, stage)
    }
}
