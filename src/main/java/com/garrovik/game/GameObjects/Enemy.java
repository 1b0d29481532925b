/*
 * Holds the opponent's state: position and size, character id, alive flag, an action status code
 * and an accumulating power value. In single player a CountDown restarted on every completion adds
 * power each cycle, the amount growing with the character id. In multi player the value changes
 * only through addKamehameValue and setKamehameValue. onRestart brings status, power and life back
 * to their start values without moving the enemy.
 */
package com.garrovik.game.GameObjects;

import com.badlogic.gdx.math.Vector2;
import com.garrovik.game.DHHelpers.CountDown;
import com.garrovik.game.dragonheroes.GameConstants;

public class Enemy {
    /**
     * Status codes are stored and read only through setStatusAction and getStatusAction; the class
     * itself only ever assigns STANDING.
     */
    public static final int STANDING = 0;
    public static final int PREPARING_TO_FIRE = 1;
    public static final int FIRING = 2;
    public static final int FIRED = 3;

    private String displayName;
    public boolean isEnergyAdded;
    private long kamehameValue = 0;
    private int enemyStatus = STANDING;
    private boolean isMultiPlayer = false;
    /**
     * Started only in single-player construction; in multi player it is never started or updated
     * here.
     */
    private CountDown countDownUpdatePower = new CountDown(10);
    private int width;
    private float height;
    private Vector2 position;
    private int characterId;
    private boolean isAlive;

    public Enemy(float x, float y, int width, int height, boolean isMultiPlayer) {
        this.width = width;
        this.height = height;
        this.isMultiPlayer = isMultiPlayer;
        position = new Vector2(x, y);
        enemyStatus = STANDING;
        // This constructor falls back to the default character; the other takes the id as a
        // parameter.
        characterId = GameConstants.DEFAULT_CHARACTER_ID;
        isAlive = true;
        if (!isMultiPlayer) {
            countDownUpdatePower.start();
        }
    }

    public Enemy(float x, float y, int width, int height, boolean isMultiPlayer, int characterId) {
        this.width = width;
        this.height = height;
        this.isMultiPlayer = isMultiPlayer;
        this.characterId = characterId;
        position = new Vector2(x, y);
        enemyStatus = STANDING;
        isAlive = true;
        if (!isMultiPlayer) {
            countDownUpdatePower.start();
        }
    }

    public void update(float delta) {
        // In single player the enemy gains power on a timer, scaled by its character
        if (!isMultiPlayer) {
            countDownUpdatePower.update();
            if (countDownUpdatePower.hasCompleted()) {
                // Each completed cycle adds characterId + 2, so character 3 gains 5 per cycle and
                // character 0 gains 2.
                kamehameValue += characterId + 2;
                countDownUpdatePower.start();
            }
        }
    }

    public void updateReady(float runTime) {

    }

    public int getStatusAction() {
        return enemyStatus;
    }

    public void setStatusAction(int status) {
        enemyStatus = status;
    }

    public void onClick() {
        if(isAlive){

        }
    }

    public void die() {
        isAlive = false;
    }

    public void decelerate() {

    }

    /**
     * Leaves position, size and characterId as they were; only status, power and the alive flag
     * are reset.
     */
    public void onRestart(float y) {
        enemyStatus = STANDING;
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

    public void addKamehameValue(long value) {
        this.kamehameValue += value;
    }

    public int getCharacterId() {
        return characterId;
    }

    public void setCharacterId(int characterId) {
        this.characterId = characterId;
    }

    public void setName(String displayName) {
        this.displayName = displayName;
    }

    public String getName() {
        return this.displayName;
    }

    /**
     * Takes an int that is widened to the long field, unlike addKamehameValue, which already takes
     * a long.
     */
    public void setKamehameValue(int value) {
        this.kamehameValue = value;
    }
}
