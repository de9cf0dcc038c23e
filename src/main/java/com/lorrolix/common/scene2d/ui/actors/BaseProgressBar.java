/*
 * Scene2d progress-bar actor. draw clamps progress into 0..maxProgress, always paints the
 * background through drawBack, and then paints the fill through drawHorizontal or drawVertical
 * according to progressType. These three hooks throw here, so a subclass has to override them.
 */
package com.lorrolix.common.scene2d.ui.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class BaseProgressBar extends Actor{
	
	public enum ProgressType{
		horizontal,vertical
	}
	
	public ProgressType progressType;
	
	public float maxProgress;
	public float progress;
	public Color fillColor,backColor;

	@Override
	public final void draw(Batch batcher, float parentAlpha) {
		Color color = getColor();
		batcher.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		if(progress<0) {
			progress = 0;
		}
		if(progress>maxProgress) {
			progress = maxProgress;
		}
		drawBack(batcher, parentAlpha);
		// Zero progress draws only the background, and a null progressType also draws no fill.
		if(progress<=0) {
			return;
		}
		if(progressType== ProgressType.horizontal){
			drawHorizontal(batcher,parentAlpha);
		}else if(progressType==ProgressType.vertical){
			drawVertical(batcher,parentAlpha);
		}
	}

	public void drawBack(Batch batcher, float parentAlpha) {
		throw new NullPointerException();
	}

	public void drawHorizontal(Batch batcher, float parentAlpha) {
		throw new NullPointerException();
	}

	public void drawVertical(Batch batcher, float parentAlpha) {
		throw new NullPointerException();
	}

	/**
	 * Also clamps the stored value, then returns a fraction: with maxProgress 200 and progress 250
	 * it returns 1.0.
	 */
	public final float getProgress() {
		if(progress<0){
			progress=0;
		}
		if(progress>maxProgress){
			progress=maxProgress;
		}
		return progress/maxProgress;
	}

	/**
	 * Stores the raw value; clamping waits for the next draw or getProgress.
	 */
	public void setProgress(float progress) {
		this.progress = progress;
	}
}
