/*
 * Offers a beginner pack for purchase. loadData fills the two price strings and the pack contents,
 * and initUI binds the views from the XML layout and writes those prices and a growing user count
 * into labels. addListeners then sends the store purchase request. A buy tap locks the dialog by
 * setting purchasing and clearing closeEnabled, and the close listener refuses to dismiss while
 * purchasing is true. BeginnerPackPurchaseCallback receives the dialog itself as its argument.
 */
package game.dialog

import app.ui.widget.LabelButton
import app.util.SoundPlayer
import app.util.UiLoader
import app.billing.BillingClient
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.fenvabex.entities.BuyCoinType
import com.fenvabex.reward.RewardType
import com.lorrolix.common.LorroLix
import com.google.android.gms.internal.ads.BeginnerPackViews
import kotlin.jvm.internal.StorePrices
import app.challenge.RewardItem
import app.text.Strings
import app.widget.ActionBarWidget
import java.text.SimpleDateFormat
import java.util.Date

class BeginnerPackDialog : AnimatedDialog(true) {
	@JvmField val ui = BeginnerPackViews()

	/**
	 * Filled by loadData and written into the buy button by initUI, so loadData must have run
	 * before initUI; both strings are null until then.
	 */
	var priceText: String? = null
	var origPriceText: String? = null
	/**
	 * Set when a buy tap sends the request; while it is true, the close button does nothing.
	 */
	@JvmField var purchasing = false
	@JvmField var finished = false
	lateinit var rewards: ArrayList<RewardItem>

	override fun bindUI() {
		UiLoader.load(this, "ui/dialog/buy_beginner_pack_dialog.xml")
	}

	override fun initUI() {
		ui.buyButton = findActor<LabelButton>("buy")
		ui.infoLabel = findActor<Label>("infoLabel")

		ui.origPriceLabel = findActor<Label>("origPriceLabel")
		val groupA = findActor<Group>("A")
		val groupB = findActor<Group>("B")
		val groupC = findActor<Group>("C")
		val groupD = findActor<Group>("D")
		val coinGroup = findActor<Group>("coin")
		ui.tagGroup = findActor<Group>("tagGroup")

		val closeButton = findActor<Image>("close")
		ui.loadingImage = findActor<Image>("loading")
		(ui.buyButton as LabelButton).setText(priceText)
		(ui.origPriceLabel as Label).setText(origPriceText)

		// Shown user count grows by one per minute since the start date
		var nUser = 50000
		// A parse failure is caught and printed, which leaves nUser at its starting 50000.
		try {
			val dateFormat = SimpleDateFormat("yyyy-MM-dd mm:hh:ss")
			val beginDate: Date = dateFormat.parse("2021-07-26 00:00:00")
			// Elapsed milliseconds divided by 60000 gives whole minutes, so 90 minutes and 30
			// seconds after the start adds 90, giving 50090.
			nUser += ((System.currentTimeMillis() - beginDate.time) / (60 * 1000)).toInt()
		} catch (e: Exception) {
			e.printStackTrace()
		}

		(ui.infoLabel as Label).setText(Strings.format("vstring/label_people_choice", "" + nUser))

		// bottomWidget is added to items ahead of buildLayout, and the fade-in starts only after
		// the layout is built.
		padding = 30.0f
		addBanner()
		bottomWidget = ActionBarWidget(false)
		items.add(bottomWidget)
		buildLayout()
		fadeInFromAbove()
	}

	override fun addCloseListener() {
		closeButton.addListener(object : ClickListener() {
			override fun clicked(event: InputEvent?, x: Float, y: Float) {
				// Ignores taps while a purchase is under way, so the dialog cannot be dismissed
				// during it.
				if (purchasing) return
				SoundPlayer.play("common/sound.panel.out")
				dismiss(callback)
			}
		})
	}

	override fun addListeners() {
		(ui.buyButton as LabelButton).addListener(object : ClickListener() {
			// Greys and disables the buy button and shows the loading image before the request is
			// sent, so a second tap cannot start another purchase.
			override fun clicked(event: InputEvent?, x: Float, y: Float) {
				SoundPlayer.play("common/sound.button.click")
				val callback = BeginnerPackPurchaseCallback(this@BeginnerPackDialog)
				(ui.buyButton as LabelButton).image.color = Color.LIGHT_GRAY
				(ui.buyButton as LabelButton).touchable = Touchable.disabled
				(ui.loadingImage as Image).isVisible = true
				purchasing = true
				this@BeginnerPackDialog.closeEnabled = false

				// The request is sent only when LorroLix.billingService is non-null, after casting
				// it to BillingClient.
				val billingService = LorroLix.billingService
				if (billingService != null) {
					val produceId = BuyCoinType.beginnerPack.produceId
					(billingService as BillingClient).purchase(produceId, callback)
				}
			}
		})
	}

	override fun loadData() {
		val packType = BuyCoinType.beginnerPack
		// Passes the beginner pack's product id to priceOrDefault, with "$" followed by
		// packType.price as the default text.
		priceText = StorePrices.priceOrDefault(packType.produceId, "$" + packType.price)

		val origType = BuyCoinType.coins2
		// The original-price label uses the product id and origPrice of coins2, not those of the
		// beginner pack.
		origPriceText = StorePrices.priceOrDefault(origType.produceId, "$" + origType.origPrice)

		// Stored in the lateinit rewards field; reading rewards before loadData runs throws
		// UninitializedPropertyAccessException.
		val rewards = ArrayList<RewardItem>()
		rewards.add(RewardItem(RewardType.coin, 2000))
		rewards.add(RewardItem(RewardType.unlimitedLife60Min, 2))
		rewards.add(RewardItem(RewardType.boosterA, 5))
		rewards.add(RewardItem(RewardType.boosterB, 5))
		rewards.add(RewardItem(RewardType.boosterC, 5))
		this.rewards = rewards
	}

	companion object {
		const val ZERO = 0
	}
}
