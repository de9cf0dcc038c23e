/*
 * Shows an offer of extra moves with four ways to take it: spend 400 coins, spend 700 coins, watch
 * a rewarded video, or use a free add10 button that a profile setting can reveal. The lifecycle
 * hooks run in a fixed order. bindUI loads the layout, initUI looks up actors and starts the
 * entrance animation, addListeners wires the clicks, and act polls video readiness every frame. A
 * coin purchase plays a flying-coin animation and runs the matching callback one second later.
 * Without enough coins, the dialog hides its content and opens a BuyCoinDialog over itself. The
 * watchingAd flag keeps act from overwriting the button while a video is loading.
 */
package game.dialog

import com.fenvabex.screens.GameScreen
import app.ui.holder.SupplyDialogViews
import app.ui.widget.LabelButton
import app.util.SoundPlayer
import app.util.ActorLayout
import app.util.UiLoader
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.utils.Align
import app.text.Strings
import app.data.PlayerProfile

class SupplyDialog(private val gameContext: GameScreen) : AnimatedDialog(true) {
    private val views = SupplyDialogViews();
    /**
     * Captured once at construction; initUI compares its levelId, while act reads adMovesTaken
     * through gameContext directly.
     */
    @JvmField val supplyModel = gameContext.levelData
    /**
     * Both labels are lateinit and filled by loadData, so loadData must run before the first act;
     * otherwise reading them throws.
     */
    private lateinit var freeLabel: String
    private lateinit var noAdLabel: String
    /**
     * Each callback is run after its purchase completes; add10Callback is also passed to dismiss
     * by the free button, which costs nothing.
     */
    @JvmField var add10Callback: Runnable? = null
    @JvmField var add5Callback: Runnable? = null
    @JvmField var add3Callback: Runnable? = null
    override fun bindUI() {
        UiLoader.load(this, "ui/dialog/supply_dialog.xml");
    }

    override fun initUI() {
        // Later code casts these fields to concrete widget types, so each lookup must find an
        // actor of that type under the given name.
        views.add10PriceLabel = findActor<Label>("add10PriceLabel");
        views.add5PriceLabel = findActor<Label>("add5PriceLabbel");
        views.watchAdLabel = findActor<Label>("watchAdLabel");
        val add10Group = findActor<Group>("add10Group");
        val add3Group = findActor<Group>("add3Group");
        val add5Group = findActor<Group>("add5Group");
        views.add10Button = findActor<Image>("add10Btn");
        views.add10Coin = findActor<Image>("add10Coin");
        views.add5Button = findActor<Image>("add5Btn");
        views.add5Coin = findActor<Image>("add5Coin");
        views.watchAdButton = findActor<Image>("watchAdBtn");
        val close = findActor<ImageButton>("close");
        views.add10FreeButton = findActor<LabelButton>("add10BtnFree");
        (views.add5PriceLabel as Label).setText("400")
        (views.add10PriceLabel as Label).setText("700")
        addBanner();
        buildLayout();
        fadeInFromAbove();

        // The free button shows when the stored setting is 0 or equals the current level id; for
        // example, a setting of 12 shows it on level 12 and hides it on level 13.
        val showAdd10Free = PlayerProfile.getInstance().gameSettings.getInteger("showAdd10Free");
        if (showAdd10Free == 0 || showAdd10Free == supplyModel.levelId) {
            (views.add10FreeButton as LabelButton).isVisible = true;
            // Scheduled on this dialog half a second after it opens, and only when the free button
            // is visible.
            addAction(Actions.delay(0.5F, Actions.run(Add10FreeRunnable(this))));
        } else {
            (views.add10FreeButton as LabelButton).isVisible = false;
        }
    }

    override fun addListeners() {
        addClickListener(views.watchAdButton as Image) {
            SoundPlayer.play("common/sound.button.click");
            // The ad flow starts only when GameFacade.isVideoReady() returns true, which is the same check act()
            // uses to show the no-ad label.
            if (kotlin.jvm.internal.GameFacade.isVideoReady()) {
                // Set before the video is requested so act stops restoring the button color,
                // touchability and label while the loading text is shown.
                watchingAd = true;
                (views.watchAdLabel as Label).setText(Strings.get("vstring/label_loading"));
                (views.watchAdButton as Image).color = Color.LIGHT_GRAY;
                (views.watchAdButton as Image).touchable = Touchable.disabled;
                kotlin.jvm.internal.GameFacade.showRewardedVideo(PurchaseCallback(this));
            }
        };
        addClickListener(views.add5Button as Image) {
            SoundPlayer.play("common/sound.button.click");
            val coins = PlayerProfile.getInstance().getCoins();
            // On success, the button's listeners are cleared, so each coin option can be bought at
            // most once while this dialog is open.
            if (coins>=400) {
                playCoinBuyAnimation(400, views.add5Coin as Image, add5Callback);
                (views.add5Button as Image).clearListeners();
            } else {
                // Both coin options build the same callback object for the coin shop, with the
                // argument 5 and this dialog.
                hideContent();
                val buyCoinDialog = BuyCoinDialog(false);
                buyCoinDialog.attachTo(this);
                buyCoinDialog.callback = com.google.android.gms.measurement.internal.BringForwardRunnable(5, this);
            }
        };
        addClickListener(views.add10Button as Image) {
            SoundPlayer.play("common/sound.button.click");
            val coins = PlayerProfile.getInstance().getCoins();
            if (coins>=700) {
                playCoinBuyAnimation(700,
                    views.add10Coin as Image, add10Callback);
                (views.add10Button as Image).clearListeners();
            } else {
                hideContent();
                val buyCoinDialog = BuyCoinDialog(false);
                buyCoinDialog.attachTo(this);
                buyCoinDialog.callback = com.google.android.gms.measurement.internal.BringForwardRunnable(5, this);
            }
        };
        addClickListener(views.add10FreeButton as LabelButton) {
            SoundPlayer.play("common/sound.button.click");
            // No coin check: the dialog closes and hands add10Callback to dismiss.
            dismiss(add10Callback);
        };
    }

    override fun loadData() {
        freeLabel = Strings.get("vstring/label_free");
        noAdLabel = Strings.get("vstring/label_no_ad");
    }

    /**
     * Only the watch-ad click sets this to true here; while it is true, act leaves the watch-ad
     * widgets untouched.
     */
    @JvmField var watchingAd = false;
    override fun act(delta: Float) {
        super.act(delta);
        if (!watchingAd) {
            // An unavailable video takes priority, so the no-ad label shows even when free uses
            // remain.
            val adAvailable = kotlin.jvm.internal.GameFacade.isVideoReady();
            if (!adAvailable) {
                (views.watchAdButton as Image).color = Color.LIGHT_GRAY;
                (views.watchAdButton as Image).touchable = Touchable.disabled;
                (views.watchAdLabel as Label).setText(noAdLabel);
            } else {
                // free is 3 minus the ads already watched. With one watched, the label shows two
                // free uses; at 3 or more, free is 0 or less, the button is disabled, and the
                // label still shows that number.
                val free = 3-gameContext.levelData.adMovesTaken;
                if (free<=0) {
                    (views.watchAdButton as Image).color = Color.LIGHT_GRAY;
                    (views.watchAdButton as Image).touchable = Touchable.disabled;
                } else {
                    (views.watchAdButton as Image).color = Color.WHITE;
                    (views.watchAdButton as Image).touchable = Touchable.enabled;
                }
                (views.watchAdLabel as Label).setText(freeLabel+"("+free+")");
            }
        }
    }

    /**
     * The payment step is the first action of the flying coin, so it runs on the coin actor's next
     * act before the move starts.
     */
    private fun playCoinBuyAnimation(coins: Int, coinActor: Actor, callback: Runnable?) {
        val action: RunnableAction = Actions.run(com.google.android.gms.common.api.internal.PayCoinsRunnable(coins, 1, this));
        SoundPlayer.play("common/sound.buy.success");
        // The coin starts at the centre of middleWidget and is added to the stage rather than to
        // the dialog.
        val coin = androidx.appcompat.widget.ScreenConfig.templateActor("coin");
        val pos = middleWidget.getCenterPosition();
        coin.setPosition(pos.x, pos.y, Align.center);
        ActorLayout.centerOrigin(coin);
        stage.addActor(coin);
        // The target centre is converted to stage coordinates because the coin lives on the stage,
        // not inside the target's parent.
        val target = coinActor.localToStageCoordinates(Vector2(coinActor.width / 2, coinActor.height / 2));
        // The coin flies for 0.6 s with exponential easing and is then removed from the stage.
        coin.addAction(Actions.sequence(action, Actions.moveToAligned(target.x, target.y, Align.center, 0.6f, Interpolation.exp5), Actions.removeActor()));
        // The one-second delay runs on the dialog and outlasts the 0.6 s flight, so the callback
        // fires after the coin has landed.
        addAction(Actions.delay(1F, Actions.run(WrappedTask(0, this, callback))));
    }
}
