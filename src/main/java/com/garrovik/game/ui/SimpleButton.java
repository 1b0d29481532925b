package com.garrovik.game.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.garrovik.game.DHHelpers.AssetLoader;

/**
 * Button drawn from two texture regions, with a pressed state kept between touch down and touch
 * up; the still twin of AnimationButton.
 */
public class SimpleButton {

    public float x, y, width, height;
    private boolean isPressed = false;
    private boolean isEnabled = true;

    private TextureRegion buttonUp;
    private TextureRegion buttonDown;

    private Rectangle bounds;

    public SimpleButton(float x, float y, float width, float height,
            TextureRegion buttonUp, TextureRegion buttonDown) {

        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;

        this.buttonUp = buttonUp;
        this.buttonDown = buttonDown;

        bounds = new Rectangle(x, y, width, height);
    }

    public void draw(SpriteBatch batcher) {
        // A disabled button shows its down region, as AnimationButton does.
        if (isEnabled && !isPressed) {
            batcher.draw(buttonUp, x, y, width, height);
        } else {
            batcher.draw(buttonDown, x, y, width, height);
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
     * Fires only when the press began on this button and ends inside it.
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

    public void setEnable(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
