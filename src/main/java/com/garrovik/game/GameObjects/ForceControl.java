/*
 * Runs the sequence game that builds the player's power. Each round draws a random L/R sequence of
 * INPUT_FORCE_NUMBER entries, each shown as a fire (L) or water (R) animation button, and drops
 * these buttons from y 0 until the first passes a line, which enables input. Releases on the left
 * or right button are matched entry by entry against the sequence. A wrong entry costs
 * POWER_CLICKED_WRONG, plays a fail sound and starts a new round. A full match arms a countdown,
 * and when it completes update() adds POWER_CLICKED_RIGHT, briefly flags energy on the player and
 * starts a new round. isSingleMulti picks which world's player is scored, and the multi-player
 * world also broadcasts each change.
 */
package com.garrovik.game.GameObjects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Timer;
import com.garrovik.game.DHHelpers.AssetLoader;
import com.garrovik.game.DHHelpers.CountDown;
import com.garrovik.game.GameWorld.GameWorldMultiPlayer;
import com.garrovik.game.GameWorld.GameWorldSinglePlayer;
import com.garrovik.game.dragonheroes.GameConstants;
import com.garrovik.game.ui.AnimationButton;
import com.garrovik.game.ui.SimpleButton;

import java.util.Random;

public class ForceControl {

    private boolean isClickedEnable;
    private boolean isInputDone;
    private float timeToDelayUpdateScore;
    /**
     * Armed only after a complete correct sequence; its completion pays out the reward.
     */
    CountDown countDownUpdateScore = new CountDown();
    /**
     * IS_SINGLE_PLAYER uses myWorldSingle; any other value uses myWorldMulti and broadcasts score
     * changes.
     */
    int isSingleMulti = GameConstants.IS_SINGLE_PLAYER;
    private int inputSeqNum = 0;
    private Random rand = new Random();
    GameWorldSinglePlayer myWorldSingle;
    GameWorldMultiPlayer myWorldMulti;
    /**
     * These are parallel arrays indexed by inputSeqNum: entered moves, and the target sequence
     * they must match.
     */
    private char[] inputString;
    private char[] randomString;
    private AnimationButton[] buttons;
    private SimpleButton lButton, rButton;

    public ForceControl(GameWorldSinglePlayer myWorldSingle, GameWorldMultiPlayer myWorldMulti, int isSingleMulti) {
        this.isSingleMulti = isSingleMulti;
        this.myWorldSingle = myWorldSingle;
        this.myWorldMulti = myWorldMulti;
        inputSeqNum = 0;
        inputString = new char[GameConstants.INPUT_FORCE_NUMBER];
        randomString = new char[GameConstants.INPUT_FORCE_NUMBER];
        buttons = new AnimationButton[GameConstants.INPUT_FORCE_NUMBER];
        createRandomString();
        initInputString();
        lButton = new SimpleButton(25, GameConstants.GAME_HEIGHT - 80, 50, 50, AssetLoader.aRegionUp,
                AssetLoader.aRegionDown);
        rButton = new SimpleButton(405, GameConstants.GAME_HEIGHT - 80, 50, 50, AssetLoader.bRegionUp,
                AssetLoader.bRegionDown);
        lButton.setEnable(true);
        rButton.setEnable(true);

    }

    /**
     * Slot i starts at x = i*20 + 80 and y 0, so slot 2 sits at x 120 above the screen line the
     * buttons fall toward.
     */
    public void createRandomString() {
        for (int i = 0; i < GameConstants.INPUT_FORCE_NUMBER; i++) {
            switch (rand.nextInt(2)) {
                case 0:
                    randomString[i] = 'L';
                    buttons[i] = new AnimationButton(i * 20 + 80, 0, 24, 24, AssetLoader.fireOnAnimation,
                            AssetLoader.fireOnAnimation);
                    break;
                case 1:
                    randomString[i] = 'R';
                    buttons[i] = new AnimationButton(i * 20 + 80, 0, 24, 24, AssetLoader.waterOnAnimation,
                            AssetLoader.waterOnAnimation);
                    break;
            }
        }
    }

    public void isTouchDown(int screenX, int screenY) {
        lButton.isTouchDown(screenX, screenY);
        rButton.isTouchDown(screenX, screenY);
    }

    /**
     * Only the last entered move is compared, since earlier ones already matched. The else-if
     * allows at most one move per release.
     */
    public void isTouchUp(int screenX, int screenY) {
        if (isClickedEnable) {
            if (lButton.isTouchUp(screenX, screenY)) {
                inputString[inputSeqNum] = 'L';
                inputSeqNum++;
            } else if (rButton.isTouchUp(screenX, screenY)) {
                inputString[inputSeqNum] = 'R';
                inputSeqNum++;
            }
            // A mismatch resets at once, so inputSeqNum never passes the index of the first wrong
            // entry.
            if ((inputSeqNum >= 1) && (inputString[inputSeqNum - 1] != randomString[inputSeqNum - 1])) {
                if (isSingleMulti == GameConstants.IS_SINGLE_PLAYER) {
                    myWorldSingle.getPlayer().addKamehameValue(GameConstants.POWER_CLICKED_WRONG);
                } else {
                    myWorldMulti.getPlayer().addKamehameValue(GameConstants.POWER_CLICKED_WRONG);
                    myWorldMulti.getGame().getiDragonHeroes().broadcastScore(false);
                }
                AssetLoader.forcefail.play();
                resetForceControl();
            } else if ((inputSeqNum >= 1) && (inputString[inputSeqNum - 1] == randomString[inputSeqNum - 1])) {
                // A matched entry k moves to x 80 + k*10, so entry 2 lands at x 100, packed twice
                // as tightly as the falling row's 20-unit spacing.
                buttons[inputSeqNum - 1].x = 80 + ((inputSeqNum - 1) * 10);
                buttons[inputSeqNum - 1].y = GameConstants.GAME_HEIGHT / 2 + 20;
                if (inputSeqNum == GameConstants.INPUT_FORCE_NUMBER) {
                    // Turning input off here keeps inputSeqNum from growing past the array length.
                    isClickedEnable = false;
                    isInputDone = true;
                }
            }
        }
    }

    private void resetForceControl() {
        inputSeqNum = 0;
        // Clicks stay off until update() has dropped the new sequence below the line again.
        isClickedEnable = false;
        isInputDone = false;
        initInputString();
        createRandomString();
    }

    private void initInputString() {
        for (int i = 0; i < GameConstants.INPUT_FORCE_NUMBER; i++) {
            // '#' marks an empty slot; it never equals the 'L' or 'R' of the target.
            inputString[i] = '#';
        }
    }

    public void update(float delta) {
        // Drop the sequence buttons down until they reach the input line
        if (inputSeqNum == 0) {
            if (buttons[0].y > GameConstants.GAME_HEIGHT / 2 - 40) {
                isClickedEnable = true;
                // While inputSeqNum is 0 this early return skips the countdown handling, so the
                // reward countdown only ticks after at least one correct entry.
                return;
            }
            for (int i = 0; i < GameConstants.INPUT_FORCE_NUMBER; i += 1) {
                // The drop is 5 units per call, not scaled by delta, so the fall speed follows the
                // frame rate.
                buttons[i].y += 5;
            }

        }
        // The completion check comes before arming, so a countdown started this frame is first
        // updated on the next call.
        countDownUpdateScore.update();
        if (countDownUpdateScore.hasCompleted()) {
            countDownUpdateScore.cancel();
            updateScoreToPlayer();
            resetForceControl();
        }
        if (isInputDone) {
            isInputDone = false;
            countDownUpdateScore.setCountDown(GameConstants.COUNTDOWN_UPDATE_SCORE);
            countDownUpdateScore.start();
        }
    }

    private void updateScoreToPlayer() {
        if (isSingleMulti == GameConstants.IS_SINGLE_PLAYER) {
            myWorldSingle.getPlayer().addKamehameValue(GameConstants.POWER_CLICKED_RIGHT);
            setEnergyAddedForPlayer();
            AssetLoader.force.play();
        } else {
            myWorldMulti.getPlayer().addKamehameValue(GameConstants.POWER_CLICKED_RIGHT);
            setEnergyAddedForPlayer();
            AssetLoader.force.play();
            myWorldMulti.getGame().getiDragonHeroes().broadcastScore(false);
        }
    }

    public void draw(SpriteBatch batcher, float runTime) {
        drawInputButton(batcher);
        drawRandomString(batcher, runTime);
        drawInputString(batcher);
    }

    private void drawInputButton(SpriteBatch batcher) {
        lButton.draw(batcher);
        rButton.draw(batcher);
    }

    private void drawRandomString(SpriteBatch batcher, float runTime) {
        for (int i = 0; i < GameConstants.INPUT_FORCE_NUMBER; i++) {
            // Each animation button is disabled right before it is drawn, on every frame.
            buttons[i].setEnable(false);
            buttons[i].draw(batcher, runTime);
        }
    }

    private void drawInputString(SpriteBatch batcher) {
        if (inputString != null) {
        }
    }

    /**
     * Unlike resetForceControl, this leaves isClickedEnable, isInputDone and any running countdown
     * unchanged.
     */
    public void onRestart() {
        inputSeqNum = 0;
        initInputString();
        createRandomString();
    }

    public void setEnergyAddedForPlayer() {
        if (isSingleMulti == GameConstants.IS_SINGLE_PLAYER) {
            myWorldSingle.getPlayer().isEnergyAdded = true;
            // libGDX's Timer clears the flag 0.3 seconds later. Each call schedules its own task,
            // so an earlier task can clear the flag before a later call's 0.3 seconds are up.
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    myWorldSingle.getPlayer().isEnergyAdded = false;
                }
            }, 0.3f);
        } else {
            myWorldMulti.getPlayer().isEnergyAdded = true;
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    myWorldMulti.getPlayer().isEnergyAdded = false;
                }
            }, 0.3f);
        }
    }
}
