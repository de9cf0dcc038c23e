/*
 * Shown when a level is failed, with the level number and two choices. Retry dismisses this dialog
 * and opens a PassConditionDialog built from level data read again by id. Pass buys a level pass
 * through the billing service. After a successful purchase the dialog is dismissed and every
 * target of the level is marked as reached before the screen checks the level result.
 */
package game.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.ToastFactory;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.fenvabex.entities.BuyCoinType;
import com.fenvabex.match3.core.entity.LevelDataDefinition;
import com.fenvabex.match3.core.entity.TargetPair;
import com.fenvabex.match3.core.utils.LevelDataReaderAgent;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;
import com.google.android.gms.internal.ads.PopupViews;
import app.ui.widget.LabelButton;
import com.fenvabex.screens.GameScreen;
import app.board2.LevelState2;
import app.game.roles.CallbackRunnable;
import app.lifecycle.BillingService;
import app.text.Strings;
import app.util.SoundPlayer;
import app.util.UiLoader;

public final class FailureDialog extends AnimatedDialog2
{
	/**
	 * Must be set before initUI, which reads its level id for the label.
	 */
	public GameScreen levelState;
	public PopupViews ui;
	
	public FailureDialog(boolean dismissOnTouchOutside) {
		super(dismissOnTouchOutside);
	}
	
	@Override
	public final void bindUI()
	{
		UiLoader.load(this, "ui/dialog/failure_dialog.xml");
	}
	
	@Override
	public final void initUI()
	{
		PopupViews ui = this.ui;
		// ui.a holds the level label, ui.b the pass button and ui.c the retry button.
		ui.a = (Label) findActor("levelLabel");
		Image coin = (Image) findActor("coin");
		ImageButton close = (ImageButton) findActor("close");
		ui.b = (LabelButton) findActor("pass");
		ui.c = (LabelButton) findActor("retry");
		
		((Label)ui.a).setText(Strings.format("vstring/game_level", levelState.levelData.levelId));
	}
	
	@Override
	public final void addListeners()
	{
		PopupViews ui = this.ui;
		addClickListener((LabelButton) ui.c, new Runnable() {
			@Override
			public void run() {
				SoundPlayer.play("common/sound.button.close");
				dismiss(null);
				// The level definition is loaded again by level id rather than taken from the
				// running level state.
				LevelDataDefinition lv = (new LevelDataReaderAgent()).getLevelData(levelState.levelData.levelId);
				BaseDialog dialog = new PassConditionDialog(lv);
				dialog.show2(levelState.stage);
				dialog.callback = new CallbackRunnable(6, FailureDialog.this);
			}
		});
		addClickListener((LabelButton) ui.b, new Runnable() {
			@Override
			public void run() {
				SoundPlayer.play("common/sound.button.click");
				// purchase a level pass
				BillingService billing = LorroLix.billingService;
				// With no billing service, a tap only plays the sound.
				if(billing != null){
					billing.purchase(BuyCoinType.passLevel.produceId, new LorroLixCallback() {
						@Override
						public void callback(final CallbackData data) {
							// The result is handled through postRunnable, so dismissing and
							// changing level state happen on the render thread.
							Gdx.app.postRunnable(new Runnable(){
								@Override
								public void run(){
									if(data.result){
										// The level changes run inside the runnable given to
										// dismiss.
										dismiss(new Runnable() {
											@Override
											public void run() {
												GameScreen handler = levelState;
												LevelState2 levelData = handler.levelData;
												// Clearing hasPendingMoves and setting every
												// target's progress to its targetCount puts the
												// level in a completed state before checkLevelResult
												// evaluates it.
												levelData.hasPendingMoves = false;
												for(TargetPair tp : levelData.grid.targets){
													tp.progress = tp.targetCount;
												}
												handler.mainGroup.checkLevelResult();
											}
										});
									} else {
										// On failure the dialog stays open, so both choices remain
										// available.
										ToastFactory.newToast(Strings.get("vstring/msg_oper_failed")).showWarning(getStage());
									}
								}
							});
						}
					});
				}
			}
		});
	}
}
