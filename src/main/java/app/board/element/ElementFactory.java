/*
 * Builds one board element for grid cell (x, y) from a level's string properties, and lets callers
 * draw a weighted random element name. createElement resolves each property code to its enum,
 * turns the element code into a concrete GameElement subclass with its starting counter, and
 * renders it. It then adds any magic, lock, frost, ice and covering overlays and an input
 * listener. The random path runs through pickWeightedElement, which reads the element chance table
 * held in the board view's level data. Magic objects come from MagicFactory, so the two classes
 * together produce a fully equipped element from a single property map.
 */
package app.board.element;

import app.barrier.AddFiveMovesElement;
import app.barrier.BarrierElement;
import app.barrier.BlankElement;
import app.barrier.BombBarrier;
import app.barrier.BombBarrier2;
import app.barrier.BringDownGoal;
import app.barrier.CrushBarrier;
import app.barrier.GoldGoal;
import app.barrier.HardDropBarrier;
import app.barrier.HelperSpawner;
import app.barrier.InertElement;
import app.barrier.LayerBarrier;
import app.barrier.LinkedBarrier;
import app.barrier.LinkedElement;
import app.barrier.MagicBarrier;
import app.barrier.MagicElement;
import app.barrier.MoveStep;
import app.barrier.SmallCrossBarrier;
import app.barrier.SpecialElement;
import app.barrier.TakeHomeTarget;
import app.barrier.UnionBarrier;
import app.booster.BoardView;
import app.board2.CoveringEffect;
import app.board2.FrozenEffect;
import app.board2.GameElement;
import app.board2.IceEffect;
import app.board2.LockBarrier;
import app.core.GameContext;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pools;
import com.fenvabex.match3.core.enums.CoveringType;
import com.fenvabex.match3.core.enums.ElementType;
import com.fenvabex.match3.core.enums.FrozenType;
import com.fenvabex.match3.core.enums.HardFrozenType;
import com.fenvabex.match3.core.enums.LockType;
import com.fenvabex.match3.core.enums.MagicType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stateless holder of static factory methods; it keeps no fields, so each call depends only on its
 * arguments, the board view's level data and the shared asset store.
 */
public final class ElementFactory {

	/**
	 * Returns a new element, or null when the element code resolves to no type. When it returns
	 * null, none of the other properties are read into an object. Property keys read are elements,
	 * magics, locks, frozens, hardFrozens and coverings; a missing key means that feature is
	 * absent.
	 */
	public static GameElement createElement(int x, int y, Map<String, String> props, BoardView boardView) {
		
		BoardView bv = boardView;
		
		// The chance table is only used when the element code asks for a random pick, but it is
		// read on every call, so boardView must carry level data.
		Map<String, Integer> elementChance = bv.state.levelData.getElementChance();

		String elementProp = props.get("elements");

		// A magics code is matched against each MagicType code; an unmatched code leaves magicType
		// null, and the element then gets no extra magic.
		String strMagic = props.get("magics");
		MagicType magicType = null;
		if (strMagic != null) {
			// The combined horizontal-or-vertical code is replaced by one of the two concrete
			// codes, chosen with equal chance, before the lookup, so a stored element always
			// carries a single direction.
			if (strMagic.equals(MagicType.hOrV.code)) {
				// horizontal or vertical
				if (MathUtils.randomBoolean()) {
					strMagic = MagicType.horizontal.code;
				} else {
					strMagic = MagicType.vertical.code;
				}
			}
			// Linear scan; the first enum constant whose code equals the string wins.
			for (MagicType m : MagicType.values()) {
				if (strMagic.equals(m.code)) {
					magicType = m;
					break;
				}
			}
		}

		// Locks, frozens, hardFrozens and coverings use the same scan, each leaving its type null
		// when the key is absent or unmatched.
		String strLock = props.get("locks");
		LockType lockType = null;
		if (strLock != null) {
			for (LockType m : LockType.values()) {
				if (strLock.equals(m.code)) {
					lockType = m;
					break;
				}
			}
		}

		String strFrozen = props.get("frozens");
		FrozenType frozenType = null;
		if (strFrozen != null) {
			for (FrozenType m : FrozenType.values()) {
				if (strFrozen.equals(m.code)) {
					frozenType = m;
					break;
				}
			}
		}
		
		// Hard frost is read from its own key, so one cell can carry both a frost and an ice
		// overlay.
		String strFrozen2 = props.get("hardFrozens");
		HardFrozenType hardFrozenType = null;
		if (strFrozen2 != null) {
			for (HardFrozenType m : HardFrozenType.values()) {
				if (strFrozen2.equals(m.code)) {
					hardFrozenType = m;
					break;
				}
			}
		}
		
		String strCovering = props.get("coverings");
		CoveringType coveringType = null;
		if (strCovering != null) {
			for (CoveringType m : CoveringType.values()) {
				if (strCovering.equals(m.code)) {
					coveringType = m;
					break;
				}
			}
		}

		ElementType elementType = null;
		// The random code draws a name from the level's weighted chances and then resolves it like
		// any stored element code.
		if (ElementType.randomAll.code.equals(elementProp)) {
			String elementTypeStr = pickWeightedElement(elementChance);
			elementType = ElementType.getElementType(elementTypeStr);
		} else if(ElementType.spaceHolder.code.equals(elementProp)){
			elementType = null;
		} else{
			elementType = ElementType.getElementType(elementProp);
		}
		
		// Stopping here skips every overlay, so locks or frost on an empty cell are dropped.
		if(elementType == null){
			return null;
		}

		GameElement element = null;
		// Each numbered variant of a family builds the same class and differs only in its starting
		// counter, which equals the variant's number. For example, barrier4 gives turnsLeft 4.
		switch (elementType) {
		// The plain barrier starts at 1 and barrier6 at 6; the class is given elementType too, so
		// it knows which variant it is.
		case barrier:
			element = new BarrierElement(x, y, elementType, bv);
			((BarrierElement) element).turnsLeft = 1;
			break;
		case barrier2:
			element = new BarrierElement(x, y, elementType, bv);
			((BarrierElement) element).turnsLeft = 2;
			break;
		case barrier3:
			element = new BarrierElement(x, y, elementType, bv);
			((BarrierElement) element).turnsLeft = 3;
			break;
		case barrier4:
			element = new BarrierElement(x, y, elementType, bv);
			((BarrierElement) element).turnsLeft = 4;
			break;
		case barrier5:
			element = new BarrierElement(x, y, elementType, bv);
			((BarrierElement) element).turnsLeft = 5;
			break;
		case barrier6:
			element = new BarrierElement(x, y, elementType, bv);
			((BarrierElement) element).turnsLeft = 6;
			break;
		// Layer barriers store the variant number as their starting stage.
		case layerBarrier:
			element = new LayerBarrier(x, y, elementType, bv);
			((LayerBarrier) element).stage = 1;
			break;
		case layerBarrier2:
			element = new LayerBarrier(x, y, elementType, bv);
			((LayerBarrier) element).stage = 2;
			break;
		case layerBarrier3:
			element = new LayerBarrier(x, y, elementType, bv);
			((LayerBarrier) element).stage = 3;
			break;
		case layerBarrier4:
			element = new LayerBarrier(x, y, elementType, bv);
			((LayerBarrier) element).stage = 4;
			break;
		case layerBarrier5:
			element = new LayerBarrier(x, y, elementType, bv);
			((LayerBarrier) element).stage = 5;
			break;
		case layerBarrier6:
			element = new LayerBarrier(x, y, elementType, bv);
			((LayerBarrier) element).stage = 6;
			break;
		// Linked barriers come in two skins, A and B, each with layers 1 to 10 taken from the
		// variant number.
		case linkedBarrierA1:
			element = new LinkedBarrier(x, y, elementType, bv);
			((LinkedBarrier) element).layer = 1;
			((LinkedBarrier) element).skinName = "A";
			break;
		case linkedBarrierA2:
			element = new LinkedBarrier(x, y, elementType, bv);
			((LinkedBarrier) element).layer = 2;
			((LinkedBarrier) element).skinName = "A";
			break;
		case linkedBarrierA3:
			element = new LinkedBarrier(x, y, elementType, bv);
			((LinkedBarrier) element).layer = 3;
			((LinkedBarrier) element).skinName = "A";
			break;
		case linkedBarrierA4:
			element = new LinkedBarrier(x, y, elementType, bv);
			((LinkedBarrier) element).layer = 4;
			((LinkedBarrier) element).skinName = "A";
			break;
		case linkedBarrierA5:
			element = new LinkedBarrier(x, y, elementType, bv);
			((LinkedBarrier) element).layer = 5;
			((LinkedBarrier) element).skinName = "A";
			break;
		case linkedBarrierA6:
			element = new LinkedBarrier(x, y, elementType, bv);
			((LinkedBarrier) element).layer = 6;
			((LinkedBarrier) element).skinName = "A";
			break;
		case linkedBarrierA7:
			element = new LinkedBarrier(x, y, elementType, bv);
			((LinkedBarrier) element).layer = 7;
			((LinkedBarrier) element).skinName = "A";
			break;
		case linkedBarrierA8:
			element = new LinkedBarrier(x, y, elementType, bv);
			((LinkedBarrier) element).layer = 8;
			((LinkedBarrier) element).skinName = "A";
			break;
		case linkedBarrierA9:
			element = new LinkedBarrier(x, y, elementType, bv);
			((LinkedBarrier) element).layer = 9;
			((LinkedBarrier) element).skinName = "A";
			break;
		case linkedBarrierA10:
			element = new LinkedBarrier(x, y, elementType, bv);
			((LinkedBarrier) element).layer = 10;
			((LinkedBarrier) element).skinName = "A";
			break;
		case linkedBarrierB1:
			element = new LinkedBarrier(x, y, elementType, bv);
			((LinkedBarrier) element).layer = 1;
			((LinkedBarrier) element).skinName = "B";
			break;
		case linkedBarrierB2:
			element = new LinkedBarrier(x, y, elementType, bv);
			((LinkedBarrier) element).layer = 2;
			((LinkedBarrier) element).skinName = "B";
			break;
		case linkedBarrierB3:
			element = new LinkedBarrier(x, y, elementType, bv);
			((LinkedBarrier) element).layer = 3;
			((LinkedBarrier) element).skinName = "B";
			break;
		case linkedBarrierB4:
			element = new LinkedBarrier(x, y, elementType, bv);
			((LinkedBarrier) element).layer = 4;
			((LinkedBarrier) element).skinName = "B";
			break;
		case linkedBarrierB5:
			element = new LinkedBarrier(x, y, elementType, bv);
			((LinkedBarrier) element).layer = 5;
			((LinkedBarrier) element).skinName = "B";
			break;
		case linkedBarrierB6:
			element = new LinkedBarrier(x, y, elementType, bv);
			((LinkedBarrier) element).layer = 6;
			((LinkedBarrier) element).skinName = "B";
			break;
		case linkedBarrierB7:
			element = new LinkedBarrier(x, y, elementType, bv);
			((LinkedBarrier) element).layer = 7;
			((LinkedBarrier) element).skinName = "B";
			break;
		case linkedBarrierB8:
			element = new LinkedBarrier(x, y, elementType, bv);
			((LinkedBarrier) element).layer = 8;
			((LinkedBarrier) element).skinName = "B";
			break;
		case linkedBarrierB9:
			element = new LinkedBarrier(x, y, elementType, bv);
			((LinkedBarrier) element).layer = 9;
			((LinkedBarrier) element).skinName = "B";
			break;
		case linkedBarrierB10:
			element = new LinkedBarrier(x, y, elementType, bv);
			((LinkedBarrier) element).layer = 10;
			((LinkedBarrier) element).skinName = "B";
			break;

		// The add-five-moves element is built with turnsLeft from 1 to 4, the same pattern as
		// barriers.
		case add5Moves:
			element = new AddFiveMovesElement(x, y, elementType, bv);
			((AddFiveMovesElement) element).turnsLeft = 1;
			break;
		case add5Moves2:
			element = new AddFiveMovesElement(x, y, elementType, bv);
			((AddFiveMovesElement) element).turnsLeft = 2;
			break;
		case add5Moves3:
			element = new AddFiveMovesElement(x, y, elementType, bv);
			((AddFiveMovesElement) element).turnsLeft = 3;
			break;
		case add5Moves4:
			element = new AddFiveMovesElement(x, y, elementType, bv);
			((AddFiveMovesElement) element).turnsLeft = 4;
			break;

		// Bomb barriers also get a grid magic at creation; explodeStage holds the variant number.
		case bombBarrier:
			element = new BombBarrier(x, y, elementType, bv);
			((BombBarrier) element).explodeStage = 1;
			element.setMagic(MagicFactory.createMagic(MagicType.grid));
			break;
		case bombBarrier2:
			element = new BombBarrier(x, y, elementType, bv);
			((BombBarrier) element).explodeStage = 2;
			element.setMagic(MagicFactory.createMagic(MagicType.grid));
			break;
		case bombBarrier3:
			element = new BombBarrier(x, y, elementType, bv);
			((BombBarrier) element).explodeStage = 3;
			element.setMagic(MagicFactory.createMagic(MagicType.grid));
			break;
		case bombBarrier4:
			element = new BombBarrier(x, y, elementType, bv);
			((BombBarrier) element).explodeStage = 4;
			element.setMagic(MagicFactory.createMagic(MagicType.grid));
			break;

		// The vertical family builds BombBarrier2 with hitCount from the variant and a vertical
		// magic.
		case verticalBarrier:
			element = new BombBarrier2(x, y, elementType, bv);
			((BombBarrier2) element).hitCount = 1;
			element.setMagic(MagicFactory.createMagic(MagicType.vertical));
			break;
		case verticalBarrier2:
			element = new BombBarrier2(x, y, elementType, bv);
			((BombBarrier2) element).hitCount = 2;
			element.setMagic(MagicFactory.createMagic(MagicType.vertical));
			break;
		case verticalBarrier3:
			element = new BombBarrier2(x, y, elementType, bv);
			((BombBarrier2) element).hitCount = 3;
			element.setMagic(MagicFactory.createMagic(MagicType.vertical));
			break;
		case verticalBarrier4:
			element = new BombBarrier2(x, y, elementType, bv);
			((BombBarrier2) element).hitCount = 4;
			element.setMagic(MagicFactory.createMagic(MagicType.vertical));
			break;

		// The horizontal family builds CrushBarrier with a stage count and a horizontal magic.
		case horizontalBarrier:
			element = new CrushBarrier(x, y, elementType, bv);
			((CrushBarrier) element).stage = 1;
			element.setMagic(MagicFactory.createMagic(MagicType.horizontal));
			break;
		case horizontalBarrier2:
			element = new CrushBarrier(x, y, elementType, bv);
			((CrushBarrier) element).stage = 2;
			element.setMagic(MagicFactory.createMagic(MagicType.horizontal));
			break;
		case horizontalBarrier3:
			element = new CrushBarrier(x, y, elementType, bv);
			((CrushBarrier) element).stage = 3;
			element.setMagic(MagicFactory.createMagic(MagicType.horizontal));
			break;
		case horizontalBarrier4:
			element = new CrushBarrier(x, y, elementType, bv);
			((CrushBarrier) element).stage = 4;
			element.setMagic(MagicFactory.createMagic(MagicType.horizontal));
			break;

		// Union barriers belong to group A or B; hitCount runs 1 to 4 within each group.
		case unionBarrier:
			element = new UnionBarrier(x, y, elementType, bv);
			((UnionBarrier) element).hitCount = 1;
			((UnionBarrier) element).groupId = "A";
			break;
		case unionBarrier2:
			element = new UnionBarrier(x, y, elementType, bv);
			((UnionBarrier) element).hitCount = 2;
			((UnionBarrier) element).groupId = "A";
			break;
		case unionBarrier3:
			element = new UnionBarrier(x, y, elementType, bv);
			((UnionBarrier) element).hitCount = 3;
			((UnionBarrier) element).groupId = "A";
			break;
		case unionBarrier4:
			element = new UnionBarrier(x, y, elementType, bv);
			((UnionBarrier) element).hitCount = 4;
			((UnionBarrier) element).groupId = "A";
			break;
		case unionBarrierB:
			element = new UnionBarrier(x, y, elementType, bv);
			((UnionBarrier) element).hitCount = 1;
			((UnionBarrier) element).groupId = "B";
			break;
		case unionBarrierB2:
			element = new UnionBarrier(x, y, elementType, bv);
			((UnionBarrier) element).hitCount = 2;
			((UnionBarrier) element).groupId = "B";
			break;
		case unionBarrierB3:
			element = new UnionBarrier(x, y, elementType, bv);
			((UnionBarrier) element).hitCount = 3;
			((UnionBarrier) element).groupId = "B";
			break;
		case unionBarrierB4:
			element = new UnionBarrier(x, y, elementType, bv);
			((UnionBarrier) element).hitCount = 4;
			((UnionBarrier) element).groupId = "B";
			break;

		case goal:
			element = new BringDownGoal(x, y, elementType, bv);
			break;

		case gold:
			element = new GoldGoal(x, y, elementType, bv);
			break;
		case hardDropableBarrier:
			element = new HardDropBarrier(x, y, elementType, bv);
			break;
		// Here the count runs the other way: helperProducer starts with remaining 4 and
		// helperProducer4 with 1.
		case helperProducer:
			element = new HelperSpawner(x, y, elementType, bv);
			((HelperSpawner) element).remaining = 4;
			break;
		case helperProducer2:
			element = new HelperSpawner(x, y, elementType, bv);
			((HelperSpawner) element).remaining = 3;
			break;
		case helperProducer3:
			element = new HelperSpawner(x, y, elementType, bv);
			((HelperSpawner) element).remaining = 2;
			break;
		case helperProducer4:
			element = new HelperSpawner(x, y, elementType, bv);
			((HelperSpawner) element).remaining = 1;
			break;

		// The small X cross family gets a smallXCross magic and explodeStep 1 to 4.
		case smallXCrossBarrier:
			element = new SmallCrossBarrier(x, y, elementType, bv);
			((SmallCrossBarrier) element).explodeStep = 1;
			element.setMagic(MagicFactory.createMagic(MagicType.smallXCross));
			break;
		case smallXCrossBarrier2:
			element = new SmallCrossBarrier(x, y, elementType, bv);
			((SmallCrossBarrier) element).explodeStep = 2;
			element.setMagic(MagicFactory.createMagic(MagicType.smallXCross));
			break;
		case smallXCrossBarrier3:
			element = new SmallCrossBarrier(x, y, elementType, bv);
			((SmallCrossBarrier) element).explodeStep = 3;
			element.setMagic(MagicFactory.createMagic(MagicType.smallXCross));
			break;
		case smallXCrossBarrier4:
			element = new SmallCrossBarrier(x, y, elementType, bv);
			((SmallCrossBarrier) element).explodeStep = 4;
			element.setMagic(MagicFactory.createMagic(MagicType.smallXCross));
			break;

		// blank and dropableBlank build different classes; both are later excluded from input
		// handling.
		case blank:
			element = new InertElement(x, y, elementType, bv);
			break;
			
		case dropableBlank:
			element = new BlankElement(x, y, elementType, bv);
			break;
			
		case bigBomb:
			element = new SpecialElement(x, y, elementType, bv);
			break;

		case clearBomb:
			element = new LinkedElement(x, y, elementType, bv);
			break;
			
		case boss:
			element = new MoveStep(x, y, elementType, bv);
			break;
			
		case same:
			element = new MagicBarrier(x, y, elementType, bv);
			break;
			
		case destination:
			element = new TakeHomeTarget(x, y, elementType, bv);
			break;
			
		// Every type not listed above falls through to a pooled MagicElement, which is positioned
		// here by hand because it is not built through the (x, y, type, view) constructor.
		default:
			// plain elements come from the pool and are positioned here
			element = Pools.obtain(MagicElement.class);
			element.type = elementType;
			element.attach(bv);
			element.posX = x;
			element.posY = y;
			// The screen position is the grid coordinate times 76; cell (2, 3) lands at (152,
			// 228).
			element.setPosition(x * 76.0F, y * 76.0F);
			break;
		}
		
		// The renderer is set up before any magic or overlay is attached below.
		element.initRenderer();
		
		// The magics property is applied after the switch, so for barrier families that already
		// set a magic, this call comes second.
		if (magicType != null) {
			element.setMagic(MagicFactory.createMagic(magicType));
		}

		// Every lock uses the texture of LockType.lock, whichever lock code was given.
		if (lockType != null) {
			LockBarrier lockBarrier = new LockBarrier();
			lockBarrier.region = GameContext.getInstance().assets.getTexture(LockType.lock.imageName);
			// Only the basic lock code sets hitCount to 1; other lock codes leave LockBarrier's
			// own default.
			if (lockType == LockType.lock) {
				lockBarrier.hitCount = 1;
			}
			lockBarrier.owner = element;
			lockBarrier.board = element.board2;

			element.lock = lockBarrier;
		}

		// The frost counter starts at the type's needExplodeTimes.
		if (frozenType != null) {
			FrozenEffect effect = new FrozenEffect();
			effect.frozenType = frozenType;
			effect.counter = frozenType.needExplodeTimes;
			// Both frost families load all six textures of their family, so a frozen3 cell still
			// has frozen to frozen6 available. Frost types outside these two families get no
			// textures here.
			if (frozenType == FrozenType.frozen || frozenType == FrozenType.frozen2 || frozenType == FrozenType.frozen3
					|| frozenType == FrozenType.frozen4 || frozenType == FrozenType.frozen5 || frozenType == FrozenType.frozen6) {
				effect.texture = GameContext.getInstance().assets.getTexture(FrozenType.frozen.imageName);
				effect.texture2 = GameContext.getInstance().assets.getTexture(FrozenType.frozen2.imageName);
				effect.texture3 = GameContext.getInstance().assets.getTexture(FrozenType.frozen3.imageName);
				effect.texture4 = GameContext.getInstance().assets.getTexture(FrozenType.frozen4.imageName);
				effect.texture5 = GameContext.getInstance().assets.getTexture(FrozenType.frozen5.imageName);
				effect.texture6 = GameContext.getInstance().assets.getTexture(FrozenType.frozen6.imageName);
			} else if (frozenType == FrozenType.frozenB || frozenType == FrozenType.frozenB2 || frozenType == FrozenType.frozenB3
					|| frozenType == FrozenType.frozenB4 || frozenType == FrozenType.frozenB5 || frozenType == FrozenType.frozenB6) {
				effect.texture = GameContext.getInstance().assets.getTexture(FrozenType.frozenB.imageName);
				effect.texture2 = GameContext.getInstance().assets.getTexture(FrozenType.frozenB2.imageName);
				effect.texture3 = GameContext.getInstance().assets.getTexture(FrozenType.frozenB3.imageName);
				effect.texture4 = GameContext.getInstance().assets.getTexture(FrozenType.frozenB4.imageName);
				effect.texture5 = GameContext.getInstance().assets.getTexture(FrozenType.frozenB5.imageName);
				effect.texture6 = GameContext.getInstance().assets.getTexture(FrozenType.frozenB6.imageName);
			}
			effect.element = element;
			effect.context = element.board2;

			element.frost = effect;
		}
		
		
		// Ice always loads the six frozen textures of HardFrozenType, whichever hard frost code
		// was given.
		if (hardFrozenType != null) {
			IceEffect effect = new IceEffect();
			effect.counter = hardFrozenType.needExplodeTimes;

			effect.texture = GameContext.getInstance().assets.getTexture(HardFrozenType.frozen.imageName);
			effect.texture2 = GameContext.getInstance().assets.getTexture(HardFrozenType.frozen2.imageName);
			effect.texture3 = GameContext.getInstance().assets.getTexture(HardFrozenType.frozen3.imageName);
			effect.texture4 = GameContext.getInstance().assets.getTexture(HardFrozenType.frozen4.imageName);
			effect.texture5 = GameContext.getInstance().assets.getTexture(HardFrozenType.frozen5.imageName);
			effect.texture6 = GameContext.getInstance().assets.getTexture(HardFrozenType.frozen6.imageName);

			effect.element = element;
			effect.context = element.board2;

			element.ice = effect;
		}

		// Both covering textures are loaded in every case.
		if (coveringType != null) {
			CoveringEffect effect = new CoveringEffect();
			// covering starts the counter at 1 and covering2 at 2; any other covering code leaves
			// CoveringEffect's default.
			if (coveringType == CoveringType.covering) {
				effect.counter = 1;
			} else if (coveringType == CoveringType.covering2) {
				effect.counter = 2;
			}
			
			effect.texture = GameContext.getInstance().assets.getTexture(CoveringType.covering.imageName);
			effect.texture2 = GameContext.getInstance().assets.getTexture(CoveringType.covering2.imageName);
			
			effect.element = element;
			effect.context = element.board2;
			
			element.covering = effect;
		}
		
		// Elements other than the two blank types get a board input listener; the check uses the
		// element's stored type.
		if(element.type != ElementType.blank && element.type != ElementType.dropableBlank){
			element.addListener(new BoardInputListener(element));
		}

		return element;
	}
	
	/**
	 * Returns a key from chances, chosen with probability proportional to its value. Keys with a
	 * value of 0 or less can never be picked.
	 */
	public static String pickWeightedElement(Map<String, Integer> chances){
		int sum = 0;
		
		List<String> keys = new ArrayList<String>();
		Map<String, Integer> m = new HashMap<String, Integer>();
		// Only positive chances are kept and summed, both in the copy m and in the key list.
		for(String key : chances.keySet()){
			Integer chance = chances.get(key);
			if(chance > 0){
				sum += chance;
				m.put(key, chance);
				
				keys.add(key);
			}
		}
		
		// Sorting fixes the key order, so the same random number maps to the same key whatever the
		// map's iteration order.
		Collections.sort(keys);
		
		// Running totals: for kept chances {b=3, a=2}, sorted keys [a, b] give accum [2, 5].
		int[] accum = new int[keys.size()];
		for(int i=0;i<keys.size();i++){
			String key = keys.get(i);
			if(i==0){
				accum[i] = m.get(key);
			}else{
				accum[i] = m.get(key) + accum[i-1];
			}
		}
		
		// Picks r from 0 to sum-1 inclusive; with sum 5, r is one of 0 to 4.
		int r = MathUtils.random(0, sum-1);
		
		int idx = 0;
		
		// The first running total above r picks the key. In the example, r of 0 or 1 gives a (2 of
		// 5) and r from 2 to 4 gives b (3 of 5).
		for(int i=0;i<keys.size();i++){
			if(r < accum[i]){
				idx = i;
				break;
			}
		}
		
		// idx starts at 0, and since r is below the last total the loop always breaks on a match.
		return keys.get(idx);
	}
}
