/*
 * Shows the panel seen before a level starts: the level number or daily-challenge title, the goal
 * image and text, stars earned, partner animations, and play and watch-ad buttons. initUI reads
 * the player profile to work out the stars and whether the ad option appears. addListeners
 * attaches handlers that either open BuyHeartDialog or call enterLevel. enterLevel is shared by
 * the play button and a successful rewarded video; it charges a life on normal levels and switches
 * to GameScreen. fadeIn checks for a tutorial guide half a second after the base fade starts.
 */
package game.dialog

import app.core.GameContext
import app.data.GuideManager
import app.data.PlayerProfile
import app.text.Strings
import app.ui.widget.LabelButton
import app.spine.SpineActor
import app.util.SoundPlayer
import app.util.UiLoader
import com.badlogic.gdx.math.ToastFactory
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.fenvabex.frame.GameHolder
import com.fenvabex.match3.core.entity.LevelDataDefinition
import com.fenvabex.match3.core.enums.PassConditionType
import com.fenvabex.screens.GameScreen
import com.lorrolix.common.LorroLix
import com.lorrolix.common.LorroLixCallback
import com.google.android.gms.internal.ads.PassConditionViews
import match3.board.ElementVisuals
import kotlin.jvm.internal.GameFacade
import java.util.ArrayList
import java.util.HashMap

/**
 * level and passCondition are read once from levelData when the dialog is built.
 */
class PassConditionDialog(val levelData: LevelDataDefinition) : AnimatedDialog2(true) {
	val views = PassConditionViews()
	val level = levelData.getLevel()
	val passCondition = levelData.getPassCondition()

	override fun bindUI() {
		UiLoader.load(this, "ui/dialog/passcondition_dialog.xml")
	}

	override fun initUI() {
		views.levelLabel = findActor("levelLabel") as Label
		views.targetDescLabel = findActor("targetDescLabel") as Label
		views.partnerGroup = findActor("roleGroup") as Group
		val starGroup = findActor("starGroup") as Group
		val targetGroup = findActor("targetGroup") as Group
		views.watchAdGroup = findActor("watchAdGroup") as Group
		views.star1 = findActor("star1") as Image
		views.star2 = findActor("star2") as Image
		views.star3 = findActor("star3") as Image
		views.targetImage = findActor("targetImg") as Image
		val close = findActor("close") as ImageButton
		views.watchAdButton = findActor("watchAd") as ImageButton
		views.playButton = findActor("play") as LabelButton
		// Daily challenges get a fixed title instead of the level number and always show zero
		// stars. Running out of lives alone does not hide their ad group.
		val isDailyChallenge = levelData.isDailyChallenge()
		if (isDailyChallenge) {
			(views.levelLabel as Label).setText(Strings.get("vstring/title_daily_challenge"))
		} else {
			(views.levelLabel as Label).setText(Strings.format("vstring/game_level", level))
		}
		(views.targetImage as Image).drawable = GameContext.getInstance().assets.getDrawable(ElementVisuals.targetImages[passCondition.getPassConditionType()])
		(views.targetDescLabel as Label).setText(when (passCondition.getPassConditionType()) {
			PassConditionType.takeHome -> Strings.get("vgame/game_type_home")
			PassConditionType.findHiddenObjects -> Strings.get("vgame/game_type_map")
			PassConditionType.findGolds -> Strings.get("vgame/game_type_gold")
			PassConditionType.bringDown -> Strings.get("vgame/game_type_goal")
			PassConditionType.fillJam -> Strings.get("vgame/game_type_jam")
			// dropJam uses the same text as fillJam; any type not listed gets an empty string.
			PassConditionType.dropJam -> Strings.get("vgame/game_type_jam")
			else -> ""
		})
		// Highest level the player has passed; used only when this level has no stored record.
		val maxPassLevel = PlayerProfile.instance.createSaveData().user.passLevel
		// 读取关卡历史数据
		val historyLevelData = PlayerProfile.instance.loadLevelData(level)
		// Example: level 10 with no stored record shows 3 stars if passLevel is 12 and 0 if it is
		// 9. A stored record always wins, even when it has fewer stars.
		val starNum = if (isDailyChallenge) {
			0
		} else {
			if (historyLevelData != null) {
				// 有历史记录，显示最高历史星级
				historyLevelData.starNum
			} else if (maxPassLevel >= level) {
				// 没有历史记录，但已通过该关，则显示三星
				3
			} else {
				0
			}
		}
		// These checks only turn stars on and never hide one, so any star past starNum keeps the
		// visibility it already had.
		if (starNum >= 1) {
			(views.star1 as Image).isVisible = true
		}
		if (starNum >= 2) {
			(views.star2 as Image).isVisible = true
		}
		if (starNum >= 3) {
			(views.star3 as Image).isVisible = true
		}

		// 没体力，不可下载视频是不显示看视频按钮
		if ((PlayerProfile.instance.lives <= 0 && !isDailyChallenge) || !GameFacade.isVideoReady()) {
			(views.watchAdGroup as Group).isVisible = false
			(views.playButton as LabelButton).moveBy(0f, 50f)
		}
		// When partners are present, each one plays a looping "idle" animation inside the partner
		// group. Only one or two partners are moved; with more, each keeps the x set by
		// initElement.
		val partners = levelData.getPartners()
		val partnerActors = ArrayList<SpineActor>()
		if (partners != null) {
			for (partner in partners) {
				var actor = ElementVisuals.initElement(partner.type)
				actor.setAnimation("idle", true, null)
				partnerActors.add(actor)
				(views.partnerGroup as Group).addActor(actor)
			}
			if (partnerActors.size == 1) {
				// 1个伙伴，居中
				partnerActors[0].x = (views.partnerGroup as Group).width / 2
			} else if (partnerActors.size == 2) {
				// 2个伙伴，左右分开
				partnerActors[0].x = (views.partnerGroup as Group).width / 2 - 100
				// With a group width of 400, the two partners sit at x 100 and 300.
				partnerActors[1].x = (views.partnerGroup as Group).width / 2 + 100
			}
		}
	}

	override fun addListeners() {
		addClickListener(views.playButton as LabelButton, Runnable {
			SoundPlayer.play("common/sound.button.click")
			val lives = PlayerProfile.instance.lives
			// Play is blocked only when lives are used up, no unlimited-life time is left, and the
			// level is not a daily challenge. Otherwise the button's listeners are removed before
			// dismiss, so more taps on it do nothing.
			if (lives <= 0
					&& PlayerProfile.instance.unlimitedLifeExpireTime - System.currentTimeMillis() <= 0
					&& !levelData.isDailyChallenge()) {
				// 弹出购买体力对话框
				BuyHeartDialog(false).show2(stage)
			} else {
				(views.playButton as LabelButton).clearListeners()
				dismiss(Runnable {
					// enterLevel is passed to dismiss as its callback instead of being called
					// directly.
					enterLevel(this)
				})
			}
		})
		addClickListener(views.watchAdButton as ImageButton, WatchAdRunnable())
	}


	/**
	 * Nothing to load; all state comes from levelData and the profile in initUI.
	 */
	override fun loadData() {
	}

	override fun fadeIn() {
		super.fadeIn()
		addAction(Actions.delay(0.5f, Actions.run {
			// The guide key comes from the player's passLevel plus one, not from this dialog's
			// level. For example, passLevel 9 gives "passcondition_10".
			val showGuideId = "passcondition_${PlayerProfile.instance.passLevel + 1}"
			// The log call runs only when showGuide returns true and analysisSevice is not null.
			if (GuideManager.instance.showGuide(showGuideId, parent, null)) {
				LorroLix.analysisSevice?.logError(showGuideId)
			}
		}))
	}
	companion object {
		fun enterLevel(dialog: PassConditionDialog) {
			val levelData = dialog.levelData
			// Daily challenges and unlimited-life levels start without using a life.
			if (!levelData.isDailyChallenge() && !levelData.isUnlimitedLife()) {
				val lives = PlayerProfile.instance.lives
				// 满体力时开始扣体力，记录扣除时间
				if (lives == 8) {
					// When the player is at 8 lives, the moment the first life is spent is saved
					// as lastLostLifeTime; at any other count the earlier time stays.
					PlayerProfile.instance.gameSettings.putLong(true, "lastLostLifeTime", System.currentTimeMillis())
				}
				// Never goes below zero: 3 lives becomes 2, and 0 stays 0.
				PlayerProfile.instance.gameSettings.putInteger("lives", if (lives - 1 < 0) 0 else lives - 1, true)
			}
			val map = HashMap<String, Any>()
			map.put("levelData", levelData)
			HashMap<String, Any>().put("levelData", levelData)
			// GameScreen gets the level data under the key "levelData".
			GameHolder.get().goScreen(GameScreen::class.java, map)
		}
	}

	inner class WatchAdRunnable : Runnable {
		override fun run() {
			SoundPlayer.play("common/sound.button.click")
			// Unlike the play button, this check does not look at unlimitedLifeExpireTime.
			if (PlayerProfile.instance.lives <= 0 && !levelData.isDailyChallenge()) {
					BuyHeartDialog(false).show2(stage)
					return
			}
			val m = WatchAdCallback()
			// Video readiness is checked again at tap time; if no video is ready, the tap does
			// nothing.
			if (GameFacade.isVideoReady()) {
				GameFacade.showRewardedVideo(m)
			}
		}

		inner class WatchAdCallback : LorroLixCallback {
			override fun callback(data: LorroLixCallback.CallbackData) {
				val result = data.result
				// A good result adds 4 moves to this level before entering it. A failed one shows
				// data.msg as a translated warning toast and leaves the dialog open.
				if (result) {
					// 关卡配置增加步数
					levelData.setPreAddMoves(4)
					// Unlike the play button, this path calls enterLevel without calling dismiss
					// first.
					enterLevel(this@PassConditionDialog)
				} else {
					// 观看视频失败
					ToastFactory.newToast(Strings.get(data.msg)).showWarning(stage)
				}
			}
		}
	}
}
