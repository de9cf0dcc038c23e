/*
 * Shows a scrolling list of coin packs and handles buying them. initUI loads the layout, builds
 * one row per pack and adds an optional saving-offer row and an optional free-video row above six
 * paid packs. A paid row's purchase locks its button, shows the loading image and blocks closing,
 * then asks the billing service; the answer is posted to the render thread, which unlocks the
 * button and calls showBuyResult to play the coin spray and toast. All rows share the dialog's
 * loading image and closeEnabled flag.
 */
package game.dialog

import app.billing.BillingClient
import app.core.GameContext
import app.data.PlayerProfile
import app.data.DailyTimer
import app.dialog.CoinBurst
import app.dialog.CoinSpray
import app.level.LevelUtils
import app.text.Strings
import app.ui.view.HeaderViews
import app.ui.BaseWidget
import app.ui.widget.LabelButton
import app.util.UiLoader
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.ToastFactory
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.fenvabex.entities.BuyCoinType
import com.fenvabex.match3.core.entity.MagicUse
import com.lorrolix.common.LorroLix
import com.lorrolix.common.LorroLixCallback
import com.google.android.gms.internal.ads.ShopViews
import kotlin.jvm.internal.GameFacade
import kotlin.jvm.internal.StorePrices

/**
 * The saving-coin row exists only when its conditions hold at build time, so savingCoinLine stays
 * null otherwise. Every purchase callback must check it before use.
 */
class BuyCoinDialog @JvmOverloads constructor(fullScreen: Boolean = true) : AnimatedDialog(fullScreen) {
	var savingCoinLine: SavingCoinLine? = null
	lateinit var watchAdLine: WatchAdCoinLine
	/**
	 * first holds contentGroup and second the loading image; every row reads them.
	 */
	@JvmField val dialogViews = MagicUse()

	companion object {
		// Success plays a coin animation from the tapped actor to the coins bar and shows a toast.
		// Failure only shows a message, and the count is not used.
		fun showBuyResult(dialog: BuyCoinDialog, data: LorroLixCallback.CallbackData, count: Int, actor: Actor) {
			if (data.result) {
				// Takes the actor's centre in stage coordinates, so the spray starts at the icon
				// even inside the scrolling table.
				val p = actor.localToStageCoordinates(Vector2(actor.width / 2, actor.height / 2))
				val target = dialog.middleWidget.getCenterPosition()
				// The spray gets one coin actor per piece returned by splitCount. With 0.1s
				// stagger and 0.3s travel, the last coin lands 0.1 × (n − 1) + 0.3 seconds after
				// start.
				val coins = LevelUtils.splitCount(count)
				val coinSpray: CoinBurst = CoinSpray(coins.size)
				coinSpray.staggerDelay = 0.1f
				coinSpray.moveDuration = 0.3f
				coinSpray.startPosition = p
				coinSpray.targetPosition = target
				// The listener receives the same split list the spray was sized from.
				coinSpray.listener = CoinRewardCallback2(dialog, coins)
				// Runs once the spray has finished.
				coinSpray.onFinished = DelayedShowRunnable(dialog)
				// Added to the stage rather than the dialog, so the coins draw above it and may
				// fly outside its bounds.
				dialog.getStage().addActor(coinSpray)
				coinSpray.start()
				// The toast appears at once, while the coins are still in flight.
				ToastFactory.newToast(Strings.get("vstring/msg_buy_succeed")).show(dialog.getStage())
			} else {
				ToastFactory.newToast(Strings.get("vstring/msg_buy_failed")).showWarning(dialog.getStage())
			}
		}
	}

	override fun bindUI() {
		UiLoader.load(this, "ui/dialog/buy_coin_dialog.xml")
	}

	override fun initUI() {
		// Casts fail with ClassCastException if the layout gives these actors other types.
		dialogViews.first = findActor("contentGroup") as Group
		dialogViews.second = findActor("loading") as Image
		val close = findActor("close") as ImageButton
		PlayerProfile.instance.createSaveData()
		val content = Table()
		val scrollPane = ScrollPane(content)
		// Horizontal scrolling is off and vertical scrolling stays on. The pane is sized to
		// contentGroup, so the rows scroll inside it.
		scrollPane.setScrollingDisabled(true, false)
		// Taken from contentGroup's current size, so later resizes of the group do not resize the
		// pane.
		scrollPane.setSize((dialogViews.first as Group).width, (dialogViews.first as Group).height)
		scrollPane.setPosition(0f, 0f)
		(dialogViews.first as Group).addActor(scrollPane)
		// watchAdLine is built even when its row is not added, so the lateinit property is always
		// initialised.
		watchAdLine = WatchAdCoinLine(BuyCoinType.watchAd)
		// All six paid rows are built before the optional rows but added after them.
		val line1 = CoinLine(BuyCoinType.coins1)
		val line2 = CoinLine(BuyCoinType.coins2)
		val line3 = CoinLine(BuyCoinType.coins3)
		val line4 = CoinLine(BuyCoinType.coins4)
		val line5 = CoinLine(BuyCoinType.coins5)
		val line6 = CoinLine(BuyCoinType.coins6)
		// 满14关，显示省钱
		if (PlayerProfile.instance.passLevel >= 14
				&& PlayerProfile.instance.savingCoins >= BuyCoinType.savingCoin.count) {
			// Shown only when the player has passed at least 14 levels and savingCoins reaches the
			// pack's count; passLevel 13 hides it whatever the coins.
			content.row()
			savingCoinLine = SavingCoinLine(BuyCoinType.savingCoin)
			content.add(savingCoinLine)
		}
		// 看视频领取免费金币
		if (GameFacade.isVideoReady()) {
			content.row()
			content.add(watchAdLine)
		}
		// Rows are ordered saving offer first, then the free-coin row, then packs from coins6 down
		// to coins1.
		content.row()
		content.add(line6)
		content.row()
		content.add(line5)
		content.row()
		content.add(line4)
		content.row()
		content.add(line3)
		content.row()
		content.add(line2)
		content.row()
		content.add(line1)
		// Banner and layout are set up only after all rows are in the table, and the slide-in
		// comes last.
		addBanner()
		buildLayout()
		fadeInFromAbove()
	}

	override fun setCallback(runnable: Runnable?) {
		// Stores the runnable as the dialog's callback; null is accepted.
		callback = runnable
	}

	open inner class CoinLine(val coinType: BuyCoinType) : BaseWidget() {
		lateinit var lineViews: HeaderViews
		/**
		 * Declared before the init block, so these values are already set when bindUI and initUI
		 * run.
		 */
		val produceId = coinType.produceId
		val imageName = coinType.imageName
		val count = coinType.count
		/**
		 * Falls back to "$" plus the pack's price, for example "$0.99", until the store reports
		 * one.
		 */
		val priceText = StorePrices.priceOrDefault(produceId, "$" + coinType.price)

		/**
		 * bindUI and initUI run from this base initializer, before a subclass's own property
		 * initializers. Overrides may therefore only touch lateinit fields or state set here.
		 */
		init {
			bindUI()
			initUI()
		}

		open fun bindUI() {
			UiLoader.load(this, "buyCoinLine")
		}

		open fun initUI() {
			lineViews = HeaderViews()
			lineViews.titleLabel = findActor("coinsLabel") as Label
			// The row's "buy" button is kept in closeButton and drives purchases.
			lineViews.closeButton = findActor("buy") as LabelButton
			lineViews.subtitleLabel = findActor("tagLabel") as Label
			lineViews.container = findActor("tagGroup") as Group
			lineViews.icon = findActor("img") as Image
			// Pack icon drawable comes from the coin type's image name.
			lineViews.icon.drawable = GameContext.getInstance().assets.getDrawable(imageName)
			lineViews.titleLabel.setText("" + count)
			lineViews.closeButton.setText(priceText)
			// When a type is both popular and best, only the popular tag is shown.
			if (coinType.popular) {
				lineViews.container.isVisible = true
				lineViews.subtitleLabel.setText(Strings.get("vstring/label_most_popular"))
			} else if (coinType.best) {
				lineViews.container.isVisible = true
				lineViews.subtitleLabel.setText(Strings.get("vstring/label_best_deal"))
			} else {
				lineViews.container.isVisible = false
			}
			lineViews.closeButton.addListener(ToggleClickListener(this))
		}

		/**
		 * Until the billing callback answers, the buy button is greyed and untouchable, the
		 * loading image is shown and closing is blocked.
		 */
		open fun purchase() {
			// A new callback per purchase, so each billing answer updates the row that asked.
			val m = CoinPurchaseCallback()
			lineViews.closeButton.label.color = Color.LIGHT_GRAY
			lineViews.closeButton.touchable = Touchable.disabled
			(dialogViews.second as Image).isVisible = true
			closeEnabled = false
			val billingService = LorroLix.billingService
			if (billingService != null) {
				(billingService as BillingClient).purchase(produceId, m)
			}
		}

		inner class CoinPurchaseCallback : LorroLixCallback {
			override fun callback(data: LorroLixCallback.CallbackData) {
				// The billing result is posted to the render thread, because these scene2d actors
				// are changed there.
				Gdx.app.postRunnable(CoinPurchaseRunnable(data))
			}

			inner class CoinPurchaseRunnable(private val data: LorroLixCallback.CallbackData) : Runnable {
				override fun run() {
					// The button is unlocked whatever the result, before the coin animation
					// starts.
					lineViews.closeButton.label.color = Color.WHITE
					lineViews.closeButton.touchable = Touchable.enabled
					showBuyResult(this@BuyCoinDialog, data, count, lineViews.icon)
					// Only a failed result hides the loading image and re-enables closing here.
					if (!data.result) {
						(dialogViews.second as Image).isVisible = false
						// A successful purchase leaves the loading image and closeEnabled as they
						// were.
						closeEnabled = true
					}
				}
			}
		}
	}

	inner class WatchAdCoinLine(coinType: BuyCoinType) : CoinLine(coinType) {
		/**
		 * Assigned after the base initializer, so it is still null while initUI runs.
		 */
		@JvmField val owner = this@BuyCoinDialog

		override fun initUI() {
			super.initUI()
			// Shows a fixed range label instead of the pack's count.
			lineViews.titleLabel.setText("10~1000")
			// The price text is replaced by the free label, and the button uses the yellow skin.
			lineViews.closeButton.setText(Strings.get("vstring/label_free"))
			lineViews.closeButton.image.drawable = GameContext.getInstance().assets.getDrawable("core/buttonYellow")
		}

		/**
		 * This row does not lock the button or show loading the way paid rows do.
		 */
		override fun purchase() {
			// If no video is ready at tap time, nothing happens and no callback fires.
			val m = LoginResultCallback(this)
			if (GameFacade.isVideoReady()) {
				GameFacade.showRewardedVideo(m)
			}
		}
	}

	inner class SavingCoinLine(coinType: BuyCoinType) : CoinLine(coinType) {
		lateinit var savingViews: ShopViews
		/**
		 * Refreshes the remaining-time label on every frame.
		 */
		override fun act(delta: Float) {
			super.act(delta)
			(savingViews.a as Label).setText(DailyTimer.getInstance().timeLeftToday)
		}

		override fun bindUI() {
			// A different layout, which must still contain every actor the base initUI looks up:
			// coinsLabel, buy, tagLabel, tagGroup and img.
			UiLoader.load(this, "buySavingCoinLine")
		}

		override fun initUI() {
			// The base setup runs first, so the count, buy label and tag are filled before the
			// saving fields.
			super.initUI()
			savingViews = ShopViews()
			val coinsLabel = findActor("coinsLabel") as Label
			savingViews.a = findActor("timeLabel") as Label
			savingViews.b = findActor("buy") as LabelButton
			savingViews.c = findActor("origPriceLabel") as Label
			val tagLabel = findActor("tagLabel") as Label
			val tagGroup = findActor("tagGroup") as Group
			val timeGroup = findActor("timeGroup") as Group
			savingViews.d = findActor("img") as Image
			val tagBg = findActor("tagBg") as Image
			val t = BuyCoinType.savingCoin
			// The store's price as on the buy button, but with origPrice while the store gives none.
			val text = StorePrices.priceOrDefault(t.produceId, "$" + t.origPrice)
			(savingViews.c as Label).setText(text)
		}

		override fun purchase() {
			val m = SavingCoinPurchaseCallback()
			(savingViews.b as LabelButton).label.color = Color.LIGHT_GRAY
			(savingViews.b as LabelButton).touchable = Touchable.disabled
			(dialogViews.second as Image).isVisible = true
			// Same locking as the paid rows; savingViews.b is the same "buy" actor the base initUI
			// stored.
			closeEnabled = false
			val billingService = LorroLix.billingService
			if (billingService != null) {
				(billingService as BillingClient).purchase(produceId, m)
			}
		}

		inner class SavingCoinPurchaseCallback : LorroLixCallback {
			override fun callback(data: LorroLixCallback.CallbackData) {
				Gdx.app.postRunnable(SavingCoinPurchaseRunnable(data))
			}

			inner class SavingCoinPurchaseRunnable(private val data: LorroLixCallback.CallbackData) : Runnable {
				override fun run() {
					(savingViews.b as LabelButton).label.color = Color.WHITE
					(savingViews.b as LabelButton).touchable = Touchable.enabled
					// The spray starts from the saving row's image.
					showBuyResult(this@BuyCoinDialog, data, count, savingViews.d as Image)
					// On success the stored savingCoins value is set to 0 and the row is removed.
					// The initUI condition then no longer adds it.
					if (data.result) {
						// The null check makes a second success on an already removed row do
						// nothing.
						if (savingCoinLine != null) {
							// 已购买，取消省钱条目
							PlayerProfile.instance.gameSettings.putInteger("savingCoins", 0, true)
							// Removing the actor takes the row out of the table, and clearing the
							// field keeps later callbacks from touching it.
							savingCoinLine!!.remove()
							savingCoinLine = null
						}
					} else {
						(dialogViews.second as Image).isVisible = false
						closeEnabled = true
					}
				}
			}
		}
	}
}
