/*
 * A 40x80 hit area that slides back and forth horizontally at 150 units per second. It bounces
 * between x 320 and the right edge, GAME_WIDTH - 40. It counts a click only as a press inside the
 * area followed by a release inside it. clickStatus is simply stored for callers.
 */
package com.garrovik.game.GameObjects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.garrovik.game.dragonheroes.GameConstants;

public class ForceButton {
    public static final int CLICK_NON = 0;
    public static final int CLICK_OK = 1;
    public static final int CLICK_KO = 2;

    private float width = 40;
    private float height = 80;
    /**
     * The start position is the left turning point of the bounce as well as the reset position.
     */
    private float startPositionX = 320, startPositionY = GameConstants.GAME_HEIGHT / 2 + 30;
    private int veloValue = 150;
    private int clickStatus = CLICK_NON;
    private boolean isPressed = false;
    private Vector2 position;
    private Vector2 velocity;
    private Rectangle bounds;

    public ForceButton() {
        position = new Vector2(startPositionX, startPositionY);
        velocity = new Vector2(0, 0);
        bounds = new Rectangle(position.x, position.y, width, height);
    }

    public void update(float delta) {

        // Bounce horizontally between the start position and the right edge
        if (position.x <= startPositionX) {
            // Starting at rest on x 320, the first update sets velocity to +150; with delta 0.1
            // the button then moves 15 units right.
            velocity.x = veloValue;
        } else if (position.x >= GameConstants.GAME_WIDTH - width) {
            velocity.x = -veloValue;
        }

        // cpy() keeps velocity itself from being rescaled by delta on every frame.
        position.add(velocity.cpy().scl(delta));
        bounds.setPosition(position);
    }

    public void updateReady(float runTime) {

    }

    /**
     * Stops the button at the start position; bounds follow only on the next update, which also
     * restarts the motion.
     */
    public void onRestart(float y) {
        position.x = startPositionX;
        velocity.x = 0;
        velocity.y = 0;
    }

    public float getX() {
        return position.x;
    }

    public float getY() {
        return position.y;
    }

    /**
     * A touch outside the area returns false but leaves any earlier press standing.
     */
    public boolean isTouchDown(int screenX, int screenY) {
        boolean touched = true;
        if (bounds.contains(screenX, screenY)) {
            isPressed = true;
        } else {
            touched = false;
        }
        return touched;
    }

    public boolean isTouchUp(int screenX, int screenY) {
        boolean touched = false;

        // It only counts as a touchUp if the button is in a pressed state.
        if (bounds.contains(screenX, screenY) && isPressed) {
            isPressed = false;
            touched = true;
        }

        // Whenever a finger is released, we will cancel any presses.
        isPressed = false;
        return touched;
    }

    public void draw(SpriteBatch batcher, float runtime) {
    }

    public int getClickStatus() {
        return clickStatus;
    }

    public void setClickStatus(int clickStatus) {
        this.clickStatus = clickStatus;
    }
}
