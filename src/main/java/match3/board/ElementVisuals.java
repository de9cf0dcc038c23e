/*
 * Maps board element codes to Spine actors, and pass-condition types to background and target
 * image paths. initElement compares the role name with each ElementType code in turn. It then
 * creates the matching common/role skeleton from the shared GameContext spine factory, scales it
 * and sets its Clean animation. The two static maps are filled once when the class loads, and
 * fillJam and dropJam share the same entries.
 */
package match3.board;

import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.PassConditionType;

import java.util.HashMap;

import app.core.GameContext;
import app.spine.SpineActor;

public final class ElementVisuals {
	/**
	 * Looked up by PassConditionType; a type not added in the static block yields null.
	 */
	public static final HashMap<PassConditionType, String> targetImages = new HashMap<>();
	public static final HashMap<PassConditionType, String> backgrounds = new HashMap<>();

	/**
	 * A roleName that matches no listed code leaves element null, so the setScale call below
	 * throws a NullPointerException.
	 */
	public static SpineActor initElement(String roleName) {
		SpineActor element = null;
		if (ElementType.eleA.code.equals(roleName)) {
			element = GameContext.getInstance().spines.create("common/roleA", 1.0F);
		} else if (ElementType.eleB.code.equals(roleName)) {
			element = GameContext.getInstance().spines.create("common/roleB", 1.0F);
		} else if (ElementType.eleC.code.equals(roleName)) {
			element = GameContext.getInstance().spines.create("common/roleC", 1.0F);
		} else if (ElementType.eleD.code.equals(roleName)) {
			element = GameContext.getInstance().spines.create("common/roleD", 1.0F);
		} else if (ElementType.eleE.code.equals(roleName)) {
			element = GameContext.getInstance().spines.create("common/roleE", 1.0F);
		} else if (ElementType.eleF.code.equals(roleName)) {
			element = GameContext.getInstance().spines.create("common/roleF", 1.0F);
		} else if (ElementType.eleG.code.equals(roleName)) {
			// eleG has no skeleton of its own and reuses the roleA skeleton.
			element = GameContext.getInstance().spines.create("common/roleA", 1.0F);
		}

		// Whichever branch matched, the actor is shown at 90% scale.
		element.setScale(0.9F);
		element.setAnimation("Clean", false, null);
		return element;
	}

	static {
		backgrounds.put(PassConditionType.takeHome, "game/gameBg1");
		backgrounds.put(PassConditionType.findHiddenObjects, "game/gameBg2");
		backgrounds.put(PassConditionType.findGolds, "game/gameBg3");
		backgrounds.put(PassConditionType.bringDown, "game/gameBg4");
		backgrounds.put(PassConditionType.fillJam, "game/gameBg5");
		// dropJam shares fillJam's background.
		backgrounds.put(PassConditionType.dropJam, "game/gameBg5");

		targetImages.put(PassConditionType.takeHome, "interface/targetImage1");
		targetImages.put(PassConditionType.findHiddenObjects, "interface/targetImage2");
		targetImages.put(PassConditionType.findGolds, "interface/targetImage3");
		targetImages.put(PassConditionType.bringDown, "interface/targetImage4");
		targetImages.put(PassConditionType.fillJam, "interface/targetImage5");
		// dropJam shares fillJam's target image.
		targetImages.put(PassConditionType.dropJam, "interface/targetImage5");
	}
}
