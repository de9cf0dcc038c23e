/*
 * Shows an offer to buy the saving-coins pack and runs its purchase. Every frame, act calls
 * refreshView, which picks between the buy group and the reminder group by comparing coins with
 * the pack's count. A click on the buy button locks the button and the dialog's close, then asks
 * the billing service to purchase the pack. The result comes back through Gdx.app.postRunnable. On
 * success ten coin actors fly toward middleWidget and a toast appears; on failure a warning toast
 * shows and the dialog unlocks.
 */
package game.dialog

import app.billing.BillingClient
import app.data.PlayerProfile
import app.data.DailyTimer
import app.effect.CoinFlyAction
import app.text.Strings
import app.ui.view.LevelCompleteViews
import app.ui.widget.SavingCoinsWidget
import app.util.ActorLayout
import app.util.SoundPlayer
import app.util.UiLoader
import androidx.appcompat.widget.ScreenConfig
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.ToastFactory
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import com.fenvabex.entities.BuyCoinType
import com.lorrolix.common.LorroLix
import com.lorrolix.common.LorroLixCallback
import com.google.android.gms.internal.drive.EffectHelper
import kotlin.jvm.internal.StorePrices

class BuyCoinDialog2 : AnimatedDialog(true) {
    @JvmField val view = LevelCompleteViews()
    /**
     * Set on the first buy click and checked by the click listener, so a second purchase cannot
     * start while one is pending; only the failure path clears it.
     */
    @JvmField var buying = false

    val savingPriceText: String
    /**
     * Shown in origPriceLabel; it is looked up with coins3's product id, and its fallback is built
     * from savingCoin's origPrice.
     */
    val origPriceText: String

    /**
     * Read from the profile once, when the dialog is built; refreshView compares it with
     * savingCoin.count.
     */
    @JvmField var coins = PlayerProfile.getInstance().savingCoins
    /**
     * Created in initUI; the image in its widgets.b is where the coin-fly effect starts.
     */
    lateinit var savingView: SavingCoinsWidget

    init {
        val coin1 = BuyCoinType.savingCoin
        // Button text is the store's price, or "$" and the price while the store gives none.
        savingPriceText = StorePrices.priceOrDefault(coin1.produceId, "$" + coin1.price)
        val coin2 = BuyCoinType.coins3
        origPriceText = StorePrices.priceOrDefault(coin2.produceId, "$" + coin1.origPrice)
    }

    /**
     * Runs every frame, so the countdown label and group visibility follow the timer without any
     * other trigger.
     */
    override fun act(delta: Float) {
        super.act(delta)
        refreshView()
    }

    /**
     * With coins at or above the pack count (coins 120 against a count of 100), the buy group
     * shows and the title shows today's remaining time; below the count, only the reminder group
     * shows.
     */
    fun refreshView() {
        val coin = BuyCoinType.savingCoin
        if (coins >= coin.count) {
            view.container.isVisible = true
            view.starsGroup.isVisible = false
            view.titleLabel.setText(DailyTimer.getInstance().timeLeftToday)
        } else {
            view.container.isVisible = false
            view.starsGroup.isVisible = true
        }
    }

    override fun bindUI() {
        UiLoader.load(this, "ui/dialog/buy_saving_coins_dialog.xml")
    }

    /**
     * Looks up by name the actors that bindUI loaded, so it must run after bindUI. The view fields
     * carry other names: scoreLabel holds origPriceLabel, container holds btnGroup, starsGroup
     * holds remindGroup and starImage holds the loading image.
     */
    override fun initUI() {
        view.titleLabel = findActor("timeLabel")
        view.nextButton = findActor("buy")

        view.scoreLabel = findActor("origPriceLabel")
        view.container = findActor("btnGroup")

        view.starsGroup = findActor("remindGroup")
        view.bonusGroup = findActor("savingGroup")
        view.starImage = findActor("loading")

        val closeButton: ImageButton = findActor("close")

        view.hintLabel = findActor("infoLabel")


        view.nextButton.setText(savingPriceText)
        view.scoreLabel.setText(origPriceText)
        view.hintLabel.setText(
            Strings.format(
                "vstring/label_saving_coins_info",
                BuyCoinType.savingCoin.count
            )
        )

        // The widget is added to savingGroup and centred there before the banner, the layout and
        // the entry animation are set up.
        savingView = SavingCoinsWidget()
        view.bonusGroup.addActor(savingView)

        ActorLayout.centerInParent(savingView)

        addBanner()
        buildLayout()
        fadeInFromAbove()
    }

    override fun addListeners() {
        view.nextButton.addListener(BuyButtonListener())
    }

    private inner class BuyButtonListener : ClickListener() {
        override fun clicked(event: InputEvent?, x: Float, y: Float) {
            // Input is locked before the purchase: the label turns grey, touch is disabled, the
            // loading image shows, and buying and closeEnabled are set. With no billing service,
            // no purchase is made and none of this is undone.
            if (buying) return
            SoundPlayer.play("common/sound.button.click")
            val callback = BillingCallback()
            view.nextButton.label.color = Color.LIGHT_GRAY
            view.nextButton.touchable = Touchable.disabled
            view.starImage.isVisible = true
            buying = true
            closeEnabled = false
            val billingService = LorroLix.billingService
            if (billingService != null) {
                (billingService as BillingClient).purchase(BuyCoinType.savingCoin.produceId, callback)
            }
        }

        private inner class BillingCallback : LorroLixCallback {
            override fun callback(data: LorroLixCallback.CallbackData) {
                // Posting the result makes the UI changes run on libGDX's render thread, where the
                // scene2d actors are updated.
                Gdx.app.postRunnable(BuyResultRunnable(data))
            }

            private inner class BuyResultRunnable(private val data: LorroLixCallback.CallbackData) : Runnable {
                override fun run() {
                    //restore button state
                    view.nextButton.label.color = Color.WHITE
                    view.nextButton.touchable = Touchable.enabled

                    // The pack is split across ten coin actors by integer division; a count of 25
                    // gives a delta of 2 per coin, 20 in total.
                    val count: Int = BuyCoinType.savingCoin.count
                    val icon = savingView.widgets.b as Image
                    if (data.result) {
                        //success
                        val delta = count / 10
                        // Coin i starts after i*0.1 s, so the ten coins leave one by one. Each
                        // scales to full size while CoinFlyAction moves it over 0.3 s to the
                        // centre of middleWidget. SavingCoinRunnable then gets delta and i, and
                        // the coin is removed.
                        for (i in 0..9) {
                            val coin: Actor = ScreenConfig.templateActor("coin")
                            // The start point is the icon's centre, expressed in this dialog's
                            // coordinates.
                            val start = icon.localToAscendantCoordinates(
                                this@BuyCoinDialog2,
                                Vector2(icon.width / 2, icon.height / 2)
                            )
                            coin.setPosition(start.x, start.y, Align.center)
                            stage.addActor(coin)

                            val end = middleWidget.centerPosition
                            // Subtracting half the coin's size makes the coin's centre, not its
                            // corner, land on the target.
                            val x = end.x - coin.width / 2
                            val y = end.y - coin.height / 2

                            val action = EffectHelper.obtainAction(CoinFlyAction::class.java) as CoinFlyAction
                            action.setPosition(x, y)
                            action.duration = 0.3f
                            action.startDelay = 0.15f
                            action.removeOnFinish = true
                            action.interpolation = null
                            action.setInterpolation(Interpolation.exp5)
                            coin.addAction(
                                Actions.sequence(
                                    Actions.delay(i * 0.1f),
                                    Actions.parallel(
                                        Actions.scaleTo(1f, 1f, 0.15f),
                                        action
                                    ),
                                    Actions.run(SavingCoinRunnable(this@BuyCoinDialog2, delta, i)),
                                    Actions.removeActor()
                                )
                            )
                        }
                        ToastFactory.newToast(Strings.get("vstring/msg_buy_succeed")).show(stage)
                    } else {
                        //failed
                        ToastFactory.newToast(Strings.get("vstring/msg_buy_failed")).showWarning(stage)
                        // Only this branch hides the loading image and clears buying and
                        // closeEnabled. After a success they stay set, so further clicks on the
                        // buy button return early.
                        view.starImage.isVisible = false
                        buying = false
                        closeEnabled = true
                    }
                }
            }
        }
    }

}
