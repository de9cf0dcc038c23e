/*
 * Offers a coin reward with a six-step progress bar and six alternative backgrounds. A receive
 * button appears after a delay, and a double-reward button is tied to a rewarded video. act()
 * polls GameFacade.isVideoReady() on each frame to enable or grey out the double-reward button,
 * and watchingAd keeps the button disabled once a video has started. A receive tap dismisses the
 * dialog. Nested runnables then open a RewardDialog with the coins, and when that closes they save
 * the game, show the success text and run this dialog's callback.
 */
package game.dialog

import app.data.GameHelper
import app.ui.view.BoardViews
import app.util.SoundPlayer
import app.util.UiLoader
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.fenvabex.reward.RewardType
import com.lorrolix.common.scene2d.ui.actors.BaseProgressBar
import kotlin.jvm.internal.GameFacade
import app.challenge.RewardItem
import app.text.Strings

class LuckyPackDialog : AnimatedDialog2(true) {
	@JvmField val ui = BoardViews()
	/**
	 * Compared with 5 when doubleReward is tapped; a video can start only while it is below 5.
	 */
	@JvmField var progress = 0
	/**
	 * Read when initUI fills coinsLabel and again when the reward is granted and the success text
	 * is formatted, so the value held at grant time is the one paid.
	 */
	@JvmField var coinReward = 10
	/**
	 * Set once a rewarded video starts, which stops act() from enabling the button again.
	 */
	@JvmField var watchingAd = false

	override fun bindUI() {
		UiLoader.load(this, "ui/dialog/lucky_pack_dialog.xml")
	}

	override fun initUI() {
		ui.coinsLabel = findActor("coinsLabel")
		ui.infoLabel = findActor("infoLabel")

		ui.coinGroup = findActor("coinGroup")
		ui.doubleRewardGroup = findActor("doubleRewardGroup")
		ui.infoGroup = findActor("infoGroup")
		val progressGroup = findActor<Group>("progressGroup")

		ui.bg1 = findActor("bg1")
		ui.bg2 = findActor("bg2")
		ui.bg3 = findActor("bg3")
		ui.bg4 = findActor("bg4")
		ui.bg5 = findActor("bg5")
		ui.bg6 = findActor("bg6")

		ui.rewardImage = findActor<Image>("coin")
		val closeButton = findActor<ImageButton>("close")

		ui.doubleReward = findActor("doubleReward")
		ui.receive = findActor("receive")
		ui.btnLabel = findActor("btnLabel")
		ui.littleLabel = findActor("littleLabel")
		ui.progressBar = findActor("progressBar")

		// The bar's maximum is 6, the same count as bg1 to bg6, and the bar starts at step 1
		// together with showBackground(1).
		val progressBar: BaseProgressBar = ui.progressBar
		progressBar.maxProgress = 6f
		progressBar.setProgress(1f)

		ui.coinsLabel.setText(coinReward.toString() + "")
		showBackground(1)

		// Hidden at first and made visible by a delay action after 2 seconds; until then the
		// button cannot be tapped.
		ui.receive.isVisible = false
		ui.receive.addAction(Actions.delay(2f, Actions.visible(true)))
	}

	override fun addListeners() {
		ui.receive.addListener(ReceiveClickListener())

		ui.doubleReward.addListener(object : ClickListener() {
			override fun clicked(event: InputEvent?, x: Float, y: Float) {
				SoundPlayer.play("common/sound.button.close")
				// Below progress 5, a tap disables the button and calls GameFacade.showRewardedVideo with an
				// AdResultHandler when GameFacade.isVideoReady() is true. At 5 or more it only disables the button.
				if (progress < 5) {
					ui.doubleReward.touchable = Touchable.disabled
					val callback = AdResultHandler(this@LuckyPackDialog)
					if (GameFacade.isVideoReady()) {
						watchingAd = true
						GameFacade.showRewardedVideo(callback)
					}
				} else {
					ui.doubleReward.touchable = Touchable.disabled
				}
			}
		})
	}

	/**
	 * Runs every frame, so the button's colour and touchability follow GameFacade.isVideoReady(). When it is false
	 * the button is grey and disabled; when it is true it is white, enabled and relabelled.
	 */
	override fun act(delta: Float) {
		super.act(delta)

		val videoReady = GameFacade.isVideoReady()

		if (!videoReady) {
			ui.doubleReward.image.setColor(Color.LIGHT_GRAY)
			ui.doubleReward.touchable = Touchable.disabled
		} else {
			ui.doubleReward.image.setColor(Color.WHITE)
			// Once watchingAd is set the button stays disabled even while a video is ready, so a
			// second video cannot be started from it.
			if (!watchingAd) {
				ui.doubleReward.touchable = Touchable.enabled
			}
			ui.btnLabel.setText(Strings.get("vstring/label_double_reward"))
		}
	}

	/**
	 * Shows exactly one of bg1 to bg6 for i from 1 to 6; any other value leaves every background
	 * as it is.
	 */
	fun showBackground(i: Int) {
		if (i == 1) {
			ui.bg1.isVisible = true
			ui.bg2.isVisible = false
			ui.bg3.isVisible = false
			ui.bg4.isVisible = false
			ui.bg5.isVisible = false
			ui.bg6.isVisible = false
		} else if (i == 2) {
			ui.bg1.isVisible = false
			ui.bg2.isVisible = true
			ui.bg3.isVisible = false
			ui.bg4.isVisible = false
			ui.bg5.isVisible = false
			ui.bg6.isVisible = false
		} else if (i == 3) {
			ui.bg1.isVisible = false
			ui.bg2.isVisible = false
			ui.bg3.isVisible = true
			ui.bg4.isVisible = false
			ui.bg5.isVisible = false
			ui.bg6.isVisible = false
		} else if (i == 4) {
			ui.bg1.isVisible = false
			ui.bg2.isVisible = false
			ui.bg3.isVisible = false
			ui.bg4.isVisible = true
			ui.bg5.isVisible = false
			ui.bg6.isVisible = false
		} else if (i == 5) {
			ui.bg1.isVisible = false
			ui.bg2.isVisible = false
			ui.bg3.isVisible = false
			ui.bg4.isVisible = false
			ui.bg5.isVisible = true
			ui.bg6.isVisible = false
		} else if (i == 6) {
			ui.bg1.isVisible = false
			ui.bg2.isVisible = false
			ui.bg3.isVisible = false
			ui.bg4.isVisible = false
			ui.bg5.isVisible = false
			ui.bg6.isVisible = true
		}
	}

	inner class ReceiveClickListener : ClickListener() {
		override fun clicked(event: InputEvent?, x: Float, y: Float) {
			SoundPlayer.play("common/sound.button.close")
			// Disabled before dismissing, so a second tap cannot queue a second reward.
			ui.receive.touchable = Touchable.disabled
			dismiss(ReceiveRewardRunnable())
		}

		inner class ReceiveRewardRunnable :
			Runnable {
			override fun run() {
				// Builds a one-item list of coinReward coins for a new RewardDialog shown on this
				// dialog's stage.
				val rewards = ArrayList<RewardItem>()
				rewards.add(RewardItem(RewardType.coin, coinReward))
				val d = RewardDialog()
				d.show2(stage)
				d.prepareRewards(rewards)
				d.callback = ReceiveCompleteRunnable()
			}

			inner class ReceiveCompleteRunnable : Runnable {

				/**
				 * Runs when the reward dialog closes. It calls GameHelper.saveGame(), replaces the
				 * buttons with the success message, then runs this dialog's own callback if one is
				 * set.
				 */
				override fun run() {
					GameHelper.saveGame()

					ui.receive.isVisible = false
					ui.doubleRewardGroup.isVisible = false
					ui.infoGroup.isVisible = true

					ui.infoLabel.setText(Strings.format("vstring/label_receive_success", coinReward))

					if (callback != null) {
						callback.run()
					}
				}
			}
		}
	}
}
