/*
 * A dialog for buying lives with coins, at 200 coins a life and at most 8 lives in total. initUI
 * fills the number label and price button, and the plus and minus listeners keep heartCount, the
 * label and the price in step. With enough coins, a purchase spends them, stores the new lives,
 * saves, and dismisses with pendingAction after a short delay. When coins are short, it hides its
 * content and opens a coin shop attached to itself.
 */
package game.dialog;

import app.board2.DeferredAction;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.google.android.gms.internal.ads.ShopViews;
import app.data.GameHelper;
import app.data.PlayerProfile;
import app.text.Strings;
import app.ui.widget.LabelButton;
import app.util.SoundPlayer;
import app.util.UiLoader;
import app.widget.CoinBarWidget;

public final class BuyHeartDialog extends AnimatedDialog {

    // 界面部件。
    public final ShopViews heartWidgets;

    // 购买的生命数量。
    public int heartCount;

    /**
     * 创建窗口。
     */
    public BuyHeartDialog(boolean showCloseButton) {
        super(showCloseButton);
        heartWidgets = new ShopViews();
        heartCount = 1;
    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "ui/dialog/buy_heart_dialog.xml");
    }

    @Override
    public final void initUI() {
        ShopViews widgets = this.heartWidgets;
        widgets.a = (Label) findActor("numLabel");
        Image coin = (Image) findActor("coin");
        ImageButton close = (ImageButton) findActor("close");
        widgets.b = (ImageButton) findActor("decr");
        widgets.c = (ImageButton) findActor("incr");
        widgets.d = (LabelButton) findActor("buy");

        ((Label) widgets.a).setText("" + heartCount);
        ((LabelButton) widgets.d).setText("200");

        // The CoinBarWidget is set as the top widget and added to items before buildLayout, so it
        // is part of the layout. The drop-in animation runs last, once the layout exists.
        padding = 30;
        topWidget = new CoinBarWidget(false);
        items.add(topWidget);
        addBottomWidget();
        buildLayout();
        fadeInFromAbove();
    }

    @Override
    public final void addListeners() {
        // 数量-
        ((ImageButton) heartWidgets.b).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                // Minus stops at 1. For example, heartCount 3 becomes 2, the label shows 2 and the
                // price shows 400.
                if (heartCount > 1) {
                    heartCount--;
                    ((Label) heartWidgets.a).setText("" + heartCount);
                    ((LabelButton) heartWidgets.d).setText("" + heartCount * 200);
                }
                super.clicked(event, x, y);
            }
        });
        // 数量+
        ((ImageButton) heartWidgets.c).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                // Plus works only while current lives plus heartCount stay under 8. With 5 lives
                // and heartCount 2 the sum is 7, so heartCount becomes 3 and the price 600. The
                // next tap gives 8 and shows the full-lives warning instead.
                if (PlayerProfile.getInstance().getLives() + heartCount < 8) {
                    heartCount++;
                    ((Label) heartWidgets.a).setText("" + heartCount);
                    ((LabelButton) heartWidgets.d).setText("" + heartCount * 200);
                } else {
                    com.badlogic.gdx.math.ToastFactory.newToast(Strings.format("vstring/msg_full_lives", 8)).showWarning(getStage());
                }
                super.clicked(event, x, y);
            }
        });
        // 购买按钮
        ((LabelButton) heartWidgets.d).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // 如是金币足够就直接购买
                if (PlayerProfile.getInstance().getCoins() >= heartCount * 200) {
                    // The buy button's listeners are cleared so that further taps can't buy again
                    // during the 0.2 second wait before dismiss.
                    SoundPlayer.play("common/sound.buy.success");
                    ((LabelButton) heartWidgets.d).clearListeners();
                    PlayerProfile.getInstance().spendCoins(heartCount * 200);
                    PlayerProfile profile = PlayerProfile.getInstance();
                    // The stored total is clamped to 8. For example, 6 lives and heartCount 3 give
                    // 9, which is stored as 8.
                    int live = profile.getLives() + heartCount;
                    if (live > 8) {
                        live = 8;
                    }
                    profile.gameSettings.putInteger("lives", live, true);

                    // 更新界面显示
                    updateHeartLabels();

                    GameHelper.saveGame();

                    com.badlogic.gdx.math.ToastFactory.newToast(Strings.get("vstring/msg_buy_succeed")).show(getStage());
                    //延迟一段时间
                    addAction(Actions.delay(0.2f, Actions.run(new Runnable() {
                        // pendingAction is handed to dismiss as the callback for after closing.
                        @Override
                        public void run() {
                            // 动画关闭界面。
                            dismiss(pendingAction);
                        }
                    })));
                }
                //否则
                else {
                    // 隐藏自己。
                    hideContent();
                    // 弹出购买金币的对话框。
                    BuyCoinDialog buyCoinDialog = new BuyCoinDialog(false);
                    // This dialog is kept and only its content is hidden. updateHearts is the
                    // method that redraws the coin bar and fades the content in again.
                    buyCoinDialog.attachTo(BuyHeartDialog.this);
                    buyCoinDialog.callback = new DeferredAction(1, BuyHeartDialog.this);
                }
            }
        });
    }

    /**
     * Passed to dismiss after a successful purchase; nothing in this class assigns it.
     */
    public Runnable pendingAction;

    /**
     * Shows the player's coins and lives again in the bar above the dialog.
     */
    public final void updateHeartLabels() {
        topWidget.refresh();
    }

    /**
     * Brings the content back when the coin shop opened over it closes, with the coins just bought.
     */
    public final void updateHearts() {
        updateHeartLabels();
        // Unlike updateHeartLabels, this also replays the drop-in animation, which shows the
        // hidden content again.
        fadeInFromAbove();
    }

}
