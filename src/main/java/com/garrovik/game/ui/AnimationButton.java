/*
 * Draws a button whose up and down images are animations picked by run time, and tracks a press
 * from touch down to touch up. A tap counts only when both events land inside the bounds while the
 * button is enabled, and it plays the click sound on release.
 */
package com.garrovik.game.ui;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.garrovik.game.DHHelpers.AssetLoader;

public class AnimationButton {

	public float x, y, width, height;
    private boolean isPressed = false;
    private boolean isEnabled = true;

    private Animation<TextureRegion> buttonUp;
    private Animation<TextureRegion> buttonDown;

    /**
     * Built once in the constructor, so later changes to the public x and y move the drawing but
     * not the touch area.
     */
    private Rectangle bounds;

    public AnimationButton(float x, float y, float width, float height,
            Animation<TextureRegion> buttonUp, Animation<TextureRegion> buttonDown) {

        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;

        this.buttonUp = buttonUp;
        this.buttonDown = buttonDown;

        bounds = new Rectangle(x, y, width, height);
    }

    public void draw(SpriteBatch batcher, float runTime) {
    	
    	if (isEnabled) {
    		if (isPressed) {
               batcher.draw(buttonDown.getKeyFrame(runTime), x, y, width, height);
       		} else {
		        batcher.draw(buttonUp.getKeyFrame(runTime), x, y, width, height);
		     }
    	} else {
	       // A disabled button shows the down animation, so it looks pressed.
	       batcher.draw(buttonDown.getKeyFrame(runTime), x, y, width, height);    		
    	}
    }

    public boolean isTouchDown(int screenX, int screenY) {

        if (isEnabled && bounds.contains(screenX, screenY)) {
            isPressed = true;
            return true;
        }

        return false;
    }

    /**
     * Returns true only for a release inside bounds after a press. Any release while enabled
     * clears the press, so sliding off before lifting cancels the tap.
     */
    public boolean isTouchUp(int screenX, int screenY) {
        if (isEnabled) {
            if (bounds.contains(screenX, screenY) && isPressed) {
                isPressed = false;
                AssetLoader.click.play(1);
                return true;
            }
            isPressed = false;
        }
        return false;
    }

	
    /**
     * This leaves isPressed unchanged, and touch up does not clear it while disabled.
     */
    public void setEnable(boolean isEnabled) {
    	this.isEnabled = isEnabled;
    }

    public float getX(){
        return x;
    }
    
    public float getY(){
        return y;
    }
}
