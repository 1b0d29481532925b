/*
 * Holds one fighter's screen box, its pose code, an accumulated kamehame value, the chosen
 * character id and an alive flag. The game worlds step the pose through the four status constants
 * and add power until one side's total decides the fight. onRestart clears the pose, the power and
 * the alive flag for the next round, but keeps the character id.
 */
package com.garrovik.game.GameObjects;

import com.badlogic.gdx.math.Vector2;
import com.garrovik.game.dragonheroes.GameConstants;

public class Player {
    /**
     * The pose codes run in this order: STANDING, PREPARING_TO_FIRE and FIRING during the ready
     * countdown, then FIRED once the battle runs.
     */
    public static final int STANDING = 0;
    public static final int PREPARING_TO_FIRE = 1;
    public static final int FIRING = 2;
    public static final int FIRED = 3;

    private Vector2 position;
    private int width;
    private float height;

    private int playerStatus;
    private int characterId;
    /**
     * Kept as a long so that repeated addKamehameValue calls have a wide range. The worlds compare
     * the difference between the two sides' values.
     */
    private long kamehameValue = 0;
    private boolean isAlive;
    public boolean isEnergyAdded = false;

    /**
     * Status starts at STANDING, DEFAULT_CHARACTER_ID and alive; the kamehame value starts at 0
     * from its field initializer.
     */
    public Player(float x, float y, int width, int height) {
        this.width = width;
        this.height = height;
        position = new Vector2(x, y);
        playerStatus = STANDING;
        this.characterId = GameConstants.DEFAULT_CHARACTER_ID;
        isAlive = true;
    }

    public void update(float delta) {

    }

    public void updateReady(float runTime) {
    }

    public int getStatusAction() {
        return playerStatus;
    }

    public void setStatusAction(int action) {
        playerStatus = action;
    }

    public void die() {
        isAlive = false;
    }

    public void decelerate() {

    }

    /**
     * The character id and isEnergyAdded are left as they are, so a restarted round keeps the same
     * fighter.
     */
    public void onRestart(float y) {
        playerStatus = STANDING;
        kamehameValue = 0;
        isAlive = true;
    }

    public float getX() {
        return position.x;
    }

    public float getY() {
        return position.y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public boolean isAlive() {
        return isAlive;
    }

    public long getKamehameValue() {
        return kamehameValue;
    }

    public void addKamehameValue(long power) {
        kamehameValue += power;
    }

    public int getCharacterId() {
        return characterId;
    }

    public void setCharacterId(int characterId) {
        this.characterId = characterId;
    }

    /**
     * The int argument widens to long. The worlds pass 0 here to clear both sides before a
     * synchronized round.
     */
    public void setKamehameValue(int kamehameValue) {
        this.kamehameValue = kamehameValue;
    }
}
