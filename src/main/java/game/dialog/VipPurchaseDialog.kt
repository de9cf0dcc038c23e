/*
 * Sells a weekly, monthly or yearly subscription and links to the terms, privacy and
 * subscription-management pages. Prices are resolved first in loadData and then written into the
 * labels and a config-driven description in initUI; loadData must therefore run before initUI. A
 * purchase click calls startPurchase, which shows a loading image, sets purchasing and hands a
 * VipSaveCallback to the billing client. While purchasing is set, the close button and the
 * purchase and legal-link buttons ignore clicks. onShown sizes the description panel to fill the
 * space between the bottom group and the button row, and the ResultViews fields hold actors whose
 * layout names, given in each findActor call, differ from the field names.
 */
package game.dialog

import app.billing.BillingClient
import app.core.GameContext
import app.data.PlayerProfile
import app.data.VipStatus
import app.dialog.Toast
import app.data.profile.PlayerProfile as SaveData
import app.text.Strings
import app.ui.view.ResultViews
import app.util.ActorLayout
import app.util.ConfigManager
import app.util.Logger
import app.util.SoundPlayer
import app.util.UiLoader
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import com.fenvabex.entities.BuyCoinType
import com.lorrolix.common.LorroLix

class VipPurchaseDialog(index: Int) : BaseDialog() {
    private var closeCallback: Runnable? = null
    private lateinit var productInfo: SaveData
    private lateinit var weeklyPrice: String
    private lateinit var monthlyPrice: String
    private lateinit var yearlyPrice: String
    /**
     * Set only in startPurchase here; it is not cleared in this class, and the restore and
     * manage-subscription listeners ignore it.
     */
    @JvmField var purchasing = false
    private lateinit var scrollPane: ScrollPane
    private lateinit var descContent: Group
    /**
     * Always false, so initUI hides the month/year group and moves the week group down by 50
     * units.
     */
    private val showMonthYear = false

    /**
     * Assigned at the start of initUI; addListeners and onShown dereference it, so they must run
     * after initUI.
     */
    lateinit var views: ResultViews

    override fun bindUI() {
        UiLoader.load(this, "ui/dialog/buy_vip_dialog.xml");
    }

    override fun initUI() {
        views = ResultViews()
        views.titleLabel = findActor("privacyPolicy");
        views.subtitleLabel = findActor("termsOfUse");
        views.retryButton = findActor("month");
        views.homeButton = findActor("year");
        views.scoreLabel = findActor("descLabel");
        views.container = findActor("bottomGroup");

        views.rowGroup = findActor("buttonGroup");
        views.panelGroup = findActor("descGroup");
        val infoGroup = findActor<Group>("infoGroup");
        val manageGroup = findActor<Group>("manageGroup");
        val manageSubsGroup = findActor<Group>("manageSubsGroup");
        val monthGroup = findActor<Group>("monthGroup");
        views.iconGroup = findActor("monthYearGroup");
        val restoreGroup = findActor<Group>("restoreGroup");
        views.buttonGroup = findActor("resultGroup");
        views.footerGroup = findActor("weekGroup");
        val yearGroup = findActor<Group>("yearGroup");

        views.leftImage = findActor("descBg");
        views.rightImage = findActor("loading");
        val close = findActor<ImageButton>("close");
        val infoLabel = findActor<Label>("infoLabel");
        views.valueLabel = findActor("lb_removeAd");
        views.countLabel = findActor("manageSubs");
        views.bonusLabel = findActor("restorePurchases");
        views.rankLabel = findActor("weekInfoLabel");
        views.closeButton = findActor("week");

        // The flag is set on the font's shared data, so it applies to every label drawing with
        // that font, not only this one.
        views.valueLabel!!.style.font.data.markupEnabled = true;

        views.rankLabel!!.setText(Strings.format("vstring/vip_free_tial", weeklyPrice));
        views.retryButton!!.setText("${monthlyPrice}/${Strings.get("vstring/vip_1_month")}");
        views.homeButton!!.setText("${yearlyPrice}/${Strings.get("vstring/vip_1_year")}");
        val config = ConfigManager.getInstance()
        // Placeholders {0} to {2} take the three resolved prices, and {3} takes a store name
        // chosen by the current platform.
        val desc = config.getString("sub_description")
            .replace("{0}", weeklyPrice)
            .replace("{1}", monthlyPrice)
            .replace("{2}", yearlyPrice)
            .replace("{3}", if (LorroLix.platform == LorroLix.Platform.ios) "iTunes" else "Google")
        views.scoreLabel!!.setText(desc);
        // The extra 20 units of height carry over into descContent, which is sized from this label
        // so the scroll pane covers the whole text.
        views.scoreLabel!!.setHeight(views.scoreLabel!!.prefHeight+20);
        if (!showMonthYear) {
            views.iconGroup!!.isVisible = false;
            views.footerGroup!!.moveBy(0F, -50F);
        }
        VipStatus.getInstance()
        // Subscription state 1 swaps the purchase row (buttonGroup) for the result group
        // (resultGroup).
        if (VipStatus.getState() == 1) {
            views.rowGroup!!.isVisible = false;
            views.buttonGroup!!.isVisible = true;
        }

        // Wrapping the label in a group whose size equals the text gives the scroll pane a child
        // of known height, with the label centred in it.
        descContent = Group()
        descContent.setSize(views.scoreLabel!!.getWidth(), views.scoreLabel!!.getHeight());
        descContent.addActor(views.scoreLabel);
        views.scoreLabel!!.setPosition(descContent.getWidth() / 2, descContent.getHeight() / 2, Align.center);

        val scrollStyle = ScrollPane.ScrollPaneStyle();
        scrollStyle.vScroll = GameContext.getInstance().assets.getDrawable("interface/scrollBg");
        scrollStyle.vScrollKnob = GameContext.getInstance().assets.getDrawable("interface/scrollKnob");
        scrollPane = ScrollPane(descContent, scrollStyle);
        scrollPane.setFadeScrollBars(false);
        // Only vertical scrolling and vertical overscroll are allowed; the overscroll distance is
        // 30, with speeds between 30 and 200.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setOverscroll(false, true);
        scrollPane.setupOverscroll(30F, 30F, 200F);
        // This is an initial size taken from descGroup; onShown later recomputes the height.
        scrollPane.setSize(views.panelGroup!!.getWidth(), views.panelGroup!!.getHeight());
        views.panelGroup!!.addActor(scrollPane);
    }

    override fun addCloseListener() {
        // The closeButton referenced here is not views.closeButton, which this dialog uses as the
        // weekly purchase button.
        addClickListener(closeButton, object : Runnable {
            override fun run() {
                if (purchasing) return;
                SoundPlayer.play("common/sound.button.click");
                dismiss(closeCallback);
            }
        })
    }

    /**
     * If no billing service is present, no purchase request is made, but the loading image and the
     * purchasing flag are still set.
     */
    fun startPurchase(type: BuyCoinType) {
        Logger.debug("buy() - type=" + type)
        val callback = VipSaveCallback(this)
        views.rightImage!!.isVisible = true
        purchasing = true
        val billing = LorroLix.billingService
        if (billing != null) {
            val productId = type.produceId
            val client = billing as BillingClient
            // Logged before the assignment, so the log shows the callback that was installed
            // previously.
            Logger.debug("launchSubscriptionPurchaseFlow() - productId=" + productId + ",callback=" + client.purchaseCallback)
            // The callback is installed before the purchase request so the result is delivered to
            // this dialog's VipSaveCallback.
            client.purchaseCallback = callback
            client.purchaseManager.purchase(productId)
        }
    }

    override fun addListeners() {
        // The mapping follows layout names: "week" buys weekly, "month" buys monthly and "year"
        // buys yearly.
        views.closeButton!!.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                if (purchasing) return;
                SoundPlayer.play("common/sound.button.click");
                startPurchase(BuyCoinType.weekly);
            }
        });
        views.retryButton!!.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                if (purchasing) return;
                SoundPlayer.play("common/sound.button.click");
                startPurchase(BuyCoinType.monthly);
            }
        });
        views.homeButton!!.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                if (purchasing) return;
                SoundPlayer.play("common/sound.button.click");
                startPurchase(BuyCoinType.yearly);
            }
        });
        // subtitleLabel is the "termsOfUse" actor and titleLabel is the "privacyPolicy" actor;
        // each opens its configured link.
        views.subtitleLabel!!.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                if (purchasing) return;
                SoundPlayer.play("common/sound.button.click");
                val termOfUseUrl = ConfigManager.getInstance().getString("terms_of_use_url");
                // The URL opens only when GameFacade.hasText returns true for it.
                if (kotlin.jvm.internal.GameFacade.hasText(termOfUseUrl)) {
                    Gdx.net.openURI(termOfUseUrl);
                }
            }
        });
        views.titleLabel!!.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                if (purchasing) return;
                SoundPlayer.play("common/sound.button.click");
                val url = ConfigManager.getInstance().getString("privacy_policy_url");
                if (kotlin.jvm.internal.GameFacade.hasText(url)) {
                    Gdx.net.openURI(url);
                }
            }
        });
        views.bonusLabel!!.addListener(RestorePurchasesListener(this));
        views.bonusLabel!!.addListener(RestoreResultListener(this));
        // countLabel is the "manageSubs" actor.
        views.countLabel!!.addListener(ManageSubscriptionsListener());
    }

    override fun dismiss(callback: Runnable?) {
        super.dismiss(callback)
        // The banner is refreshed after the base dismiss has run.
        kotlin.jvm.internal.GameFacade.refreshBanner()
    }

    /**
     * Each price uses the store price when available, otherwise "$" followed by the product's
     * default price; for example, a missing weekly store price with a default of 1.99 gives
     * "$1.99".
     */
    override fun loadData() {
        productInfo = PlayerProfile.getInstance().createSaveData()
        var type = BuyCoinType.weekly
        weeklyPrice = kotlin.jvm.internal.StorePrices.priceOrDefault(type.produceId, "\$" + type.price)
        type = BuyCoinType.monthly
        monthlyPrice = kotlin.jvm.internal.StorePrices.priceOrDefault(type.produceId, "\$" + type.price)
        type = BuyCoinType.yearly
        yearlyPrice = kotlin.jvm.internal.StorePrices.priceOrDefault(type.produceId, "\$" + type.price)
    }

    /**
     * The description panel spans from the top of the bottom group up to the button row; for
     * example, a top edge at 180 and a row at 900 give a height of 720, which the background image
     * and the scroll pane then copy.
     */
    override fun onShown() {
        ActorLayout.alignToStage(closeButton, stage, Align.top or Align.right)
        ActorLayout.alignToStage(views.container, stage, Align.bottom)
        views.panelGroup!!.y = views.container!!.getY(Align.top)
        views.panelGroup!!.height = views.rowGroup!!.getY() - views.panelGroup!!.y;
        views.leftImage!!.height = views.panelGroup!!.height;
        scrollPane.height = views.panelGroup!!.height
    }

    /**
     * The stored callback is used only by the close button; the purchase paths never run it.
     */
    override fun setCallback(callback: Runnable?) {
        closeCallback = callback;
    }

    /**
     * Blocks all input to the dialog for one second, then shows a success toast and re-enables
     * input; no billing call is made.
     */
    internal class RestorePurchasesListener
        (private val dialog: VipPurchaseDialog) : ClickListener() {
        override fun clicked(event: InputEvent?, x: Float, y: Float) {
            SoundPlayer.play("common/sound.button.click")
            dialog.touchable = Touchable.disabled
            dialog.addAction(Actions.delay(1F, Actions.run(RestoreToastTask(this))))
        }

        private class RestoreToastTask
            (private val listener: RestorePurchasesListener) : Runnable {
            override fun run() {
                com.badlogic.gdx.math.ToastFactory.newToast(Strings.get("vstring/msg_oper_succeed")).show(listener.dialog.stage)
                listener.dialog.touchable = Touchable.enabled
            }
        }
    }

    /**
     * Same timing and input blocking as RestorePurchasesListener, but it builds a Toast directly
     * instead of using the toast factory.
     */
    internal class RestoreResultListener
        (private val dialog: VipPurchaseDialog) : ClickListener() {
        override fun clicked(event: InputEvent?, x: Float, y: Float) {
            SoundPlayer.play("common/sound.button.click")
            dialog.touchable = Touchable.disabled
            dialog.addAction(Actions.delay(1F, Actions.run(RestoreResultDialogTask(this))))
        }

        private class RestoreResultDialogTask
            (private val listener: RestoreResultListener) : Runnable {
            override fun run() {
                val msg: String = Strings.get("vstring/msg_oper_succeed")
                val stage: Stage = listener.dialog.stage
                val toast = Toast()
                toast.setMessage(msg)
                toast.show(stage)
                listener.dialog.touchable = Touchable.enabled
            }
        }
    }

    /**
     * Opens the manage_subs_url link, but only when GameFacade.hasText returns true for it. This listener does
     * not check purchasing.
     */
    private class ManageSubscriptionsListener : ClickListener() {
        override fun clicked(event: InputEvent?, x: Float, y: Float) {
            SoundPlayer.play("common/sound.button.click");
            val termOfUseUrl = ConfigManager.getInstance().getString("manage_subs_url");
            if (kotlin.jvm.internal.GameFacade.hasText(termOfUseUrl)) {
                Gdx.net.openURI(termOfUseUrl);
            }
        }
    }

    companion object {
        const val STATE_IDLE = 0
    }
}
