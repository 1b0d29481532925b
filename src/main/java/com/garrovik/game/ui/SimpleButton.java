package com.garrovik.game.ui;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Button drawn from two still texture regions: an AnimationButton whose animations hold one frame
 * each, so pressing, enabling and clicking work as they do there.
 */
public class SimpleButton extends AnimationButton {

    public SimpleButton(float x, float y, float width, float height,
            TextureRegion buttonUp, TextureRegion buttonDown) {
        // Frame duration 0 is harmless because each animation has only one frame.
        super(x, y, width, height, new Animation<TextureRegion>(0, buttonUp),
                new Animation<TextureRegion>(0, buttonDown));
    }

    public void draw(SpriteBatch batcher) {
        // State time 0 always picks the single frame.
        draw(batcher, 0);
    }
}
