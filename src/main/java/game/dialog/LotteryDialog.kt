/*
 * Runs a six-slot prize wheel with two buttons: a paid spin that costs 200 coins, and a free
 * button that shows a rewarded video through PurchaseResultCallback. spin picks a slot, plays that
 * slot's wheel animation and then opens a RewardDialog with the prize. The spun and
 * freeSpinStarted flags tell act() how to place or hide the play and watch-ad groups on each
 * frame. Paid spins draw a prize by weight. Watch-ad spins follow a pattern keyed to the stored
 * lotteryTimes counter, which the animation callback increments.
 */
package game.dialog

import app.ui.widget.LabelButton
import app.spine.SpineActor
import app.booster.DeferredAction
import app.data.PlayerProfile
import app.game.roles.DispatchRunnable
import app.util.SoundPlayer
import app.util.UiLoader
import com.android.billingclient.api.LotteryResult
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Array
import com.fenvabex.reward.RewardType
import com.lorrolix.common.LorroLix
import com.google.android.gms.internal.ads.PrizeDialogViews
import kotlin.jvm.internal.GameFacade
import app.challenge.RewardItem

class LotteryDialog : AnimatedDialog(true) {

	/**
	 * Set by spin and never cleared in this class; once it is true, act() keeps both button groups
	 * hidden.
	 */
	@JvmField var spun = false
	@JvmField var freeSpinStarted = false

	val ui = PrizeDialogViews()
	/**
	 * Layout-file positions saved in initUI, so act() can move the play group back after centring
	 * it.
	 */
	var playGroupX: Float = 0.toFloat()
	var playGroupY: Float = 0.toFloat()

	var watchAdGroupX: Float = 0.toFloat()
	var watchAdGroupY: Float = 0.toFloat()

	override fun bindUI() {
		UiLoader.load(this, "ui/dialog/lottery_dialog.xml")
	}

	override fun initUI() {
		ui.a = findActor<Group>("playGroup")
		ui.b = findActor<Group>("watchAdGroup")

		val closeButton = findActor<ImageButton>("close")

		ui.c = findActor<SpineActor>("spin")
		ui.d = findActor<LabelButton>("start")
		ui.f = findActor<LabelButton>("startFree")

		playGroupX = (ui.a as Group).x
		playGroupY = (ui.a as Group).y

		watchAdGroupX = (ui.b as Group).x
		watchAdGroupY = (ui.b as Group).y

		(ui.d as LabelButton).setText("200")

		addBanner()
		buildLayout()
		fadeInFromAbove()
	}

	override fun addListeners() {
		(ui.d as LabelButton).addListener(object : ClickListener() {
			override fun clicked(event: InputEvent?, x: Float, y: Float) {
				SoundPlayer.play("common/sound.button.click")
				// Needs strictly more than 200 coins, so with exactly 200 the coin shop opens
				// instead of a spin.
				if (PlayerProfile.getInstance().getCoins() > 200) {
					PlayerProfile.getInstance().spendCoins(200)
					middleWidget.refresh()
					spin(false)
				} else {
					// Hides this dialog's content, attaches a BuyCoinDialog to it and gives that
					// dialog a DispatchRunnable built from 6 and this dialog.
					hideContent()
					val dialog = BuyCoinDialog()
					dialog.attachTo(this@LotteryDialog)
					dialog.callback = DispatchRunnable(6, this@LotteryDialog)
				}
			}
		})

		val self = this
		(ui.f as LabelButton).addListener(object : ClickListener() {
			override fun clicked(event: InputEvent?, x: Float, y: Float) {
				SoundPlayer.play("common/sound.button.click")
				val callback = PurchaseResultCallback(self)
				// The free spin starts only when GameFacade.isVideoReady() is true. freeSpinStarted then stops act()
				// from rearranging the groups.
				if (GameFacade.isVideoReady()) {
					freeSpinStarted = true
					(ui.f as LabelButton).image.color = Color.LIGHT_GRAY
					(ui.f as LabelButton).touchable = Touchable.disabled
					GameFacade.showRewardedVideo(callback)
				}
			}
		})
	}

	/**
	 * Brings the wheel back when the coin shop opened over it closes, with the coins just bought.
	 */
	fun refresh() {
		middleWidget.refresh()
		fadeInFromAbove()
	}

	/**
	 * Picks a slot from 1 to 6 and plays the animation named "rotate" plus that slot. Input to the
	 * whole stage stays disabled until the animation's completion callback enables it again, so
	 * nothing can be tapped mid-spin.
	 */
	fun spin(watchAd: Boolean) {
		SoundPlayer.play("common/sound.span")
		var n = 1
		spun = true
		stage.root.touchable = Touchable.disabled
		val lotteryResult: LotteryResult
		if (watchAd) {
			val rewards = Array<RewardItem>()
			rewards.add(RewardItem(RewardType.coin, 50))
			rewards.add(RewardItem(RewardType.boosterA, 1))
			rewards.add(RewardItem(RewardType.unlimitedLife60Min, 1))
			rewards.add(RewardItem(RewardType.boosterC, 1))
			rewards.add(RewardItem(RewardType.coin, 500))
			rewards.add(RewardItem(RewardType.boosterB, 1))
			// Counter of finished watch-ad spins. For example, 22 gives 22 % 20 = 2 and slot 3,
			// the unlimited-life item, while 7 falls to the else branch and gets slot 1 or 2 with
			// equal chance.
			val lotteryTimes = PlayerProfile.getInstance().gameSettings.getInteger("lotteryTimes")

			// Fixed slots on some spin counts, otherwise a coin flip between the first two
			when (lotteryTimes % 20) {
				0 -> n = 5
				2 -> n = 3
				5 -> n = 6
				10 -> n = 4
				12 -> n = 3
				15, 18 -> n = 2
				else -> n = if (MathUtils.randomBoolean()) 1 else 2
			}

			// Slot n maps to list position n - 1, so slot 5 is the 500-coin item.
			val rewardItem = rewards.get(n - 1)
			lotteryResult = LotteryResult(n, rewardItem)
		} else {
			// Each prize is its own object and keys both maps below: countRewardMap gives its
			// wheel slot and rewardCountMap gives its draw weight.
			val coin = RewardItem(RewardType.coin, 50)
			val boosterA = RewardItem(RewardType.boosterA, 1)
			val unlimitedLife60Min = RewardItem(RewardType.unlimitedLife60Min, 1)
			val boosterC = RewardItem(RewardType.boosterC, 1)
			val coinA = RewardItem(RewardType.coin, 500)
			val boosterB = RewardItem(RewardType.boosterB, 1)

			val countRewardMap = HashMap<RewardItem, Int>()
			countRewardMap.put(coin, 1)
			countRewardMap.put(boosterA, 2)
			countRewardMap.put(unlimitedLife60Min, 3)
			countRewardMap.put(boosterC, 4)
			countRewardMap.put(coinA, 5)
			countRewardMap.put(boosterB, 6)

			val rewardCountMap = HashMap<RewardItem, Int>()
			rewardCountMap.put(coin, 150)
			rewardCountMap.put(boosterA, 100)
			rewardCountMap.put(unlimitedLife60Min, 100)
			rewardCountMap.put(boosterC, 100)
			rewardCountMap.put(coinA, 100)
			rewardCountMap.put(boosterB, 100)

			val list = ArrayList<RewardItem>()

			var totalCount = 0
			val map = HashMap<RewardItem, Int>()
			// Items with a weight of zero or less are skipped and can never be drawn; totalCount
			// sums the other weights, 650 here.
			for (rewardItem in rewardCountMap.keys) {
				val count = rewardCountMap[rewardItem]
				if (count!! <= 0) continue
				totalCount += count
				map.put(rewardItem, count)
				list.add(rewardItem)
			}

			// HashMap key order is not fixed, so sorting by RewardItem's natural order makes the
			// cumulative table below repeatable.
			list.sort()

			// Running totals of the weights; if the 150-weight item sorted first, the marks would
			// be 150, 250, 350, 450, 550, 650.
			val markArr = IntArray(list.size)
			for (i in list.indices) {
				val owendCount = map[list.get(i)]
				if (i == 0) {
					markArr[i] = owendCount!!
				} else {
					markArr[i] = owendCount!! + markArr[i - 1]
				}
			}

			// The index runs from 0 to totalCount - 1 inclusive, and the first mark above it wins,
			// so in the example above 149 picks the first item and 150 the second.
			val index = MathUtils.random(0, totalCount - 1)

			// Falls back to the first item when no mark is hit
			var result: RewardItem = list.get(0)

			for (i in list.indices) {
				val mark = markArr[i]
				if (index < mark) {
					result = list.get(i)
					break
				}
			}

			// The slot is looked up from the drawn item and not from its sorted position, so the
			// wheel animation matches the prize.
			val count = countRewardMap[result]
			lotteryResult = LotteryResult(count!!, result)
		}

		(ui.c as SpineActor).playAnimation("rotate" + lotteryResult.slot, false, object : Runnable {
			// Runs when the rotate animation ends. It enables stage input again, shows the prize,
			// and for watch-ad spins stores lotteryTimes + 1, so the next such spin moves along
			// the pattern.
			override fun run() {
				stage.root.touchable = Touchable.enabled
				val rewardItem = lotteryResult.reward as RewardItem
				val dialog = RewardDialog()
				val rewards = ArrayList<RewardItem>()
				rewards.add(rewardItem)
				dialog.prepareRewards(rewards)
				dialog.show2(stage)
				dialog.callback = DeferredAction(6, this@LotteryDialog)

				if (watchAd) {
					val playerProfile = PlayerProfile.getInstance()
					var lotteryTimes = playerProfile.gameSettings.getInteger("lotteryTimes")
					lotteryTimes++
					playerProfile.gameSettings.putInteger("lotteryTimes",lotteryTimes, true)
				}
			}
		})

		// The safe call skips logging when analysisSevice is null.
		if (watchAd) {
			LorroLix.analysisSevice?.logError("watch_ad_do_spin")
		} else {
			LorroLix.analysisSevice?.logError("do_spin")
		}
	}

	/**
	 * Runs every frame. After a spin both groups stay hidden. Before a free spin starts, the
	 * layout follows GameFacade.isVideoReady(): when it is false only the play group shows, centred; when it is true
	 * both groups sit at their saved positions.
	 */
	override fun act(delta: Float) {
		super.act(delta)

		if (spun) {
			(ui.a as Group).isVisible = false
			(ui.b as Group).isVisible = false
		} else if (!freeSpinStarted) {
			if (!GameFacade.isVideoReady()) {
				(ui.a as Group).isVisible = true
				(ui.b as Group).isVisible = false
				(ui.a as Group).setPosition(width / 2f - (ui.a as Group).width / 2f, playGroupY)
			} else {
				(ui.a as Group).isVisible = true
				(ui.b as Group).isVisible = true
				(ui.a as Group).setPosition(playGroupX, playGroupY)
				(ui.b as Group).setPosition(watchAdGroupX, watchAdGroupY)
			}
		}
	}
}
