/*
 * Maps a MagicType to a new, unshared MagicSpell instance that ElementFactory attaches to
 * elements. Each call builds a fresh object, so elements never share magic state.
 */
package app.board.element;

import com.fenvabex.match3.core.enums.MagicType;

import app.board2.MagicSpell;

import app.magic.BigBombMagic;
import app.magic.BigCrossMagic;
import app.magic.BigGridMagic;
import app.magic.ClearBombMagic;
import app.magic.ClearSameMagic;
import app.magic.CrossMagic;
import app.magic.GridBombMagic;
import app.magic.GridMagic;
import app.magic.HelperMagic;
import app.magic.HorizontalMatch;
import app.magic.ScatterMagic;
import app.magic.SameMagic;
import app.magic.SmallCrossMagic;
import app.magic.SmallXCrossMagic;
import app.magic.SuperMagic;
import app.magic.VerticalMagic;

public final class MagicFactory {

	/**
	 * Returns a new spell for the given type. Types not listed, including the combined
	 * horizontal-or-vertical code, return null.
	 */
	public static MagicSpell createMagic(MagicType type) {
		MagicSpell magic = null;
		switch (type) {
		case horizontal:
			magic = new HorizontalMatch();
			break;
		case vertical:
			magic = new VerticalMagic();
			break;
		case cross:
			magic = new CrossMagic();
			break;
		case Super:
			magic = new SuperMagic();
			break;
		case same:
			magic = new SameMagic();
			break;
		case clear:
			magic = new ClearSameMagic();
			break;
		case help:
			magic = new HelperMagic();
			break;
		case grid:
			magic = new GridMagic();
			break;
		case onceGrid:
			magic = new GridBombMagic();
			break;
		case bigGrid:
			magic = new BigGridMagic();
			break;
		case bigCross:
			magic = new BigCrossMagic();
			break;
		case smallCross:
			magic = new SmallCrossMagic();
			break;
		case clearBomb:
			magic = new ClearBombMagic();
			break;
		case bigBomb:
			magic = new BigBombMagic();
			break;
		case smallXCross:
			magic = new SmallXCrossMagic();
			break;
		// help2 is the only case that configures its spell, setting the scatter count to 2.
		case help2: {
			ScatterMagic scatterMagic = new ScatterMagic();
			magic = scatterMagic;
			scatterMagic.count = 2;
			break;
		}

		// Falling through here leaves magic null, which callers pass to setMagic unchanged.
		default:
			break;
		}
		return magic;
	}
}
