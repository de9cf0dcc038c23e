/*
 * Lets the player choose a quantity of one booster and buy it with coins. The decrement and
 * increment buttons change count and update the total on the buy button. With enough coins the
 * purchase is applied to the profile, saved, and the dialog is dismissed after a short delay.
 * Otherwise this dialog's content is hidden and a coin-purchase dialog is opened and attached to
 * it.
 */
package game.dialog;

import com.badlogic.gdx.math.ToastFactory;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenvabex.entities.BoosterType;
import com.google.android.gms.measurement.internal.BringForwardRunnable;
import app.ui.widget.LabelButton;
import app.spine.SpineActor;
import app.core.GameContext;
import app.data.GameHelper;
import app.data.PlayerProfile;
import app.text.Strings;
import app.ui.view.ShopItemViews;
import app.util.ActorLayout;
import app.util.SoundPlayer;
import app.util.UiLoader;
import app.widget.ActionBarWidget;

public final class BuyBoosterDialog extends AnimatedDialog
{
	public BoosterType booster;
	public ShopItemViews ui;
	/**
	 * Chosen quantity; the caller sets the starting value before initUI, and the decrement button
	 * never lowers it below 1.
	 */
	public int count;
	/**
	 * Price of one booster in coins.
	 */
	public int boosterPrice;
	/**
	 * Passed to dismiss after a successful purchase.
	 */
	public Runnable onFinish;
	
	public BuyBoosterDialog(boolean dismissOnTouchOutside) {
		super(dismissOnTouchOutside);
	}
	
	@Override
	public final void bindUI()
	{
		UiLoader.load(this, "ui/dialog/buy_booster_dialog.xml");
	}
	
	@Override
	public final void initUI()
	{
		ShopItemViews ui = this.ui;
		// priceLabel displays the quantity, countLabel the booster name and nameLabel its
		// description.
		ui.priceLabel = (Label) findActor("numLabel");
		ui.nameLabel = (Label) findActor("descLabel");
		ui.countLabel = (Label) findActor("titleLabel");
		ui.container = (Group) findActor("helpGroup");
		Image coin = (Image) findActor("coin");
		ui.icon = (Image) findActor("img");
		ImageButton close = (ImageButton) findActor("close");
		// buyButton is the decrement control, infoButton the increment control, and buyActor the
		// button that actually buys.
		ui.buyButton = (ImageButton) findActor("decr");
		ui.infoButton = (ImageButton) findActor("incr");
		ui.buyActor = (LabelButton) findActor("buy");
		
		ui.countLabel.setText(Strings.get(booster.name));
		ui.nameLabel.setText(Strings.get(booster.desc));
		ui.priceLabel.setText(""+count);
		ui.icon.setDrawable(GameContext.getInstance().assets.getDrawable(booster.image));
		// Until the quantity changes, the buy button shows the price of a single booster.
		ui.buyActor.setText("" + boosterPrice);
		// get spine model
		String modelName = booster == BoosterType.cross ? "help/helpBoosterCross"
				: booster == BoosterType.bomb ? "help/helpBoosterBomb"
					: "help/helpBoosterRemoveOne";
		SpineActor model = GameContext.getInstance().spines.create(modelName, 0.7f);
		model.setAnimation("help", true, null);
		ui.container.addActor(model);
		ActorLayout.centerInParent(model);
		
		buildLayout();
		
		// The action bar joins items before the layout is redone, so it is placed along with them ahead of
		// the entrance animation.
		ActionBarWidget actionBar = this.bottomWidget = new ActionBarWidget(false);
		items.add(actionBar);
		buildLayout();
		
		fadeInFromAbove();
	}
	
	@Override
	public final void addListeners()
	{
		ShopItemViews ui = this.ui;
		ui.buyButton.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				// The quantity stops at 1, where a tap only plays the sound. Example: count 3 at
				// price 40 becomes 2, and the button shows 80.
				if(count > 1){
					ui.priceLabel.setText(""+(--count));
					ui.buyActor.setText("" + count * boosterPrice);
				}
				super.clicked(event, x, y);
			};
		});
		ui.infoButton.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				// Incrementing has no upper limit.
				ui.priceLabel.setText(""+(++count));
				ui.buyActor.setText("" + count * boosterPrice);
				super.clicked(event, x, y);
			};
		});
		ui.buyActor.addListener(new ClickListener(){
			public void clicked(InputEvent event, float x, float y) {
				int currentCoins = PlayerProfile.getInstance().getCoins();
				// Example: count 3 at price 40 needs 120 coins; holding 100 sends the tap to the
				// coin dialog instead.
				if(currentCoins >= (count * boosterPrice)){
					SoundPlayer.play("common/sound.buy.success");
					PlayerProfile.getInstance().spendCoins(count * boosterPrice);
					PlayerProfile.getInstance().addBooster(booster, count);
					disposeWidgets();
					ToastFactory.newToast(Strings.get("vstring/msg_buy_succeed")).show(getStage());
					// Saving after both the spend and the booster grant stores the two changes
					// together.
					GameHelper.saveGame();
					// Removing the buy listeners stops a second tap from buying again during the
					// 0.2 second wait before dismiss.
					ui.buyActor.clearListeners();
					addAction(Actions.delay(0.2f, Actions.run(new Runnable() {
						@Override
						public void run() {
							dismiss(onFinish);
						}
					})));
				}else{
					SoundPlayer.play("common/sound.button.click");
					hideContent();
					// The coin dialog is attached to this one and given a BringForwardRunnable
					// built with this dialog as its callback.
					BaseDialog dialog = new BuyCoinDialog(false);
					dialog.attachTo(BuyBoosterDialog.this);
					dialog.callback = new BringForwardRunnable(2, BuyBoosterDialog.this);
				}
				super.clicked(event, x, y);
			};
		});
	}
}
