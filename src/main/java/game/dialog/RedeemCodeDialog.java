/*
 * Lets the player type a numeric redeem code and submit it. Tapping the text group opens the
 * platform text input, prefilled with the current label text, and NameInputListener2 receives the
 * answer. Tapping submit trims and parses that same text. A positive number hides submit and goes
 * to RedeemApi.findRedeemCode with a RedeemResultHandler. Anything else posts RedeemErrorRunnable.
 * showDialog is the way back: it makes submit visible again and posts OperationFailedRunnable.
 */
package game.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.google.android.gms.internal.ads.PrizeDialogViews;
import api.RedeemApi;
import app.text.Strings;
import app.util.SoundPlayer;
import app.util.UiLoader;
import app.ui.widget.LabelButton;

import java.text.SimpleDateFormat;

// ---------------------------------------------------------------------------
// RedeemCodeDialog — dialog for typing in a numeric redeem code and submitting
// it to the redeem service.
// ---------------------------------------------------------------------------
public final class RedeemCodeDialog extends AnimatedDialog {

	/**
	 * A value of 0 in this constant name denotes the idle state; nothing in this class reads it.
	 */
	public static final int STATE_IDLE = 0;

	// ---- ui components ----
	public final PrizeDialogViews views = new PrizeDialogViews();
	public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public RedeemCodeDialog() {
		super(true);
	}

	@Override
	public final void bindUI() {
		// The layout must define every actor that initUI looks up by name, because findActor
		// returns null for a missing name and the later calls on that actor would then throw.
		UiLoader.load(this, "ui/dialog/redeem_code_dialog.xml");
	}

	@Override
	public final void initUI() {
		// views.a is the label that the text prompt prefills and the submit listener parses, so it
		// is the only source of the submitted code.
		views.a = (Label) findActor("textLabel");
		views.b = (Label) findActor("msgLabel");
		views.c = (Group) findActor("msgGroup");
		views.d = (Group) findActor("textGroup");
		Image close = (Image) findActor("close");
		// views.f is hidden while a lookup is pending and made visible again only through
		// showDialog.
		views.f = (LabelButton) findActor("submit");
		addBanner();
		buildLayout();
		fadeInFromAbove();
	}

	@Override
	public final void addListeners() {
		((Group) views.d).addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The label's current text is offered as the initial input, so reopening the
				// prompt resumes editing the code already typed.
				Gdx.input.getTextInput(new NameInputListener2(RedeemCodeDialog.this),
						Strings.get("vstring/title_redeem_code"), ((Label) views.a).getText().toString(), "");
				super.clicked(event, x, y);
			}
		});

		((LabelButton) views.f).addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				// A libgdx Label returns its text as a StringBuilder, so toString is needed to get
				// a String.
				String code = ((Label) views.a).getText().toString();
				// codeInt stays 0 for null, empty, non-numeric or out-of-int-range input, because
				// a parse failure is only printed, not rethrown.
				int codeInt = 0;
				if (code != null && code.length() != 0) {
					// Trimming comes after the emptiness check, so " 1234 " is submitted as 1234.
					// Text made only of spaces trims to "", fails to parse and leaves 0.
					code = code.trim();
					try {
						// "0042" parses to 42 and is submitted. "3000000000" is beyond int range,
						// throws NumberFormatException and leaves 0.
						codeInt = Integer.parseInt(code);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Zero and negative numbers fall into the error branch, the same as unparseable
				// text.
				if (codeInt > 0) {
					((LabelButton) views.f).setVisible(false);
					// Submit is hidden before the request, and a hidden scene2d actor gets no
					// taps, so the same code cannot be sent twice while the lookup is pending.
					RedeemApi.instance.findRedeemCode(codeInt, new RedeemResultHandler(RedeemCodeDialog.this, codeInt));
				} else {
					// The error is posted to run on the rendering thread rather than inside this
					// listener call.
					Gdx.app.postRunnable(new RedeemErrorRunnable(RedeemCodeDialog.this));
				}
				super.clicked(event, x, y);
			}
		});
	}

	/**
	 * Restores the submit button, then queues OperationFailedRunnable on the rendering thread.
	 */
	public static void showDialog(RedeemCodeDialog dialog) {
		((LabelButton) dialog.views.f).setVisible(true);
		Gdx.app.postRunnable(new OperationFailedRunnable(dialog));
	}
}
