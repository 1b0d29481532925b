/*
 * Draws every frame of a two-fighter beam duel, in either single-player or multi-player mode, plus
 * its selection, lobby and result screens. The constructor takes its buttons from the current
 * input processor and caches the player, enemy and force control from the world for the chosen
 * mode. It also builds one y-down camera that the sprite batch and the shape renderer share, and
 * starts a fade-in. render clears the screen, paints the ground bands and background, then draws
 * only the screen for the first true state of the active world. It finishes with the fading
 * overlay. Both beams meet at a point set by the signed difference of the two kamehame values.
 */
package com.garrovik.game.GameWorld;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.garrovik.game.DHHelpers.AssetLoader;
import com.garrovik.game.DHHelpers.InputHandlerMultiPlayer;
import com.garrovik.game.DHHelpers.InputHandlerSinglePlayer;
import com.garrovik.game.GameObjects.Enemy;
import com.garrovik.game.GameObjects.ForceControl;
import com.garrovik.game.GameObjects.Player;
import com.garrovik.game.TweenAccessors.Value;
import com.garrovik.game.TweenAccessors.ValueAccessor;
import com.garrovik.game.dragonheroes.GameConstants;
import com.garrovik.game.ui.SimpleButton;

import java.util.List;

public class GameRenderer {

    /**
     * Width of the start and end caps of each beam; the stretched middle part starts and ends this
     * far inside the beam's ends.
     */
    private static final float FIRST_PART_WIDTH = 10;
    // IS_SINGLE_PLAYER, otherwise multi player
    private int isSingleMulti = GameConstants.IS_SINGLE_PLAYER;
    /**
     * Only the world that matches isSingleMulti is read by the drawing code, except
     * drawRoomConnectButton, which always uses myWorldMulti.
     */
    private GameWorldSinglePlayer myWorldSingle;
    private GameWorldMultiPlayer myWorldMulti;
    /**
     * Vertical reference for labels, result text and the ground bands, so those follow the screen
     * height the caller passes in.
     */
    private int midPointY;
    /**
     * Fetched once in the constructor. enemyCharacters and fightStartButton are only set in
     * single-player mode, and the sign-in group of buttons only in multi-player mode.
     */
    private List<SimpleButton> menuButtons;
    private List<SimpleButton> enemyCharacters;
    private List<SimpleButton> playerCharacters;
    private SimpleButton fightStartButton, signInButton, findEnemyButton, autoFindEnemyButton, whoFindingYouButton, signOutButton;
    private OrthographicCamera cam;
    private SpriteBatch batcher;
    private ShapeRenderer shapeRenderer;

    //Player & Enemy attributes
    private Player player;
    /**
     * Cached beam values, refreshed at the start of each render; the beam drawers compare them to
     * choose colours and the player beam's length.
     */
    private long kamehamePlayer = 0;
    private Enemy enemy;
    private long kamehameEnemy = 0;
    private ForceControl forceControl;

    /**
     * Beam animation triples, picked again every frame according to which side is ahead.
     */
    private Animation<TextureRegion> kamehamePlayerAnimation1, kamehamePlayerAnimation2, kamehamePlayerAnimation3;
    private Animation<TextureRegion> kamehameEnemyAnimation1, kamehameEnemyAnimation2, kamehameEnemyAnimation3;
    /**
     * Per-character sprite sets, filled by updatePlayerAnimation and updateEnemyAnimation; call
     * those again after a character id changes, or the old sprites stay.
     */
    private Animation<TextureRegion> playerAnimationStanding, enemyAnimationStanding;
    private Animation<TextureRegion> playerAnimationPreparing, enemyAnimationPreparing;
    private Animation<TextureRegion> playerAnimationFiring, enemyAnimationFiring;
    private Animation<TextureRegion> playerAnimationFired, enemyAnimationFired;

    //Transition Effects
    private Color transitionColor;
    /**
     * Opacity of the full-screen overlay, tweened from 1 down to 0 by prepareTransition;
     * drawTransition paints the overlay while it is above 0.
     */
    private Value alpha = new Value();
    private TweenManager manager;

    public GameRenderer(GameWorldSinglePlayer myWorldSingle, GameWorldMultiPlayer myWorldMulti, int isSingleMulti, int gameHeight, int midPointY) {

        this.isSingleMulti = isSingleMulti;
        this.myWorldSingle = myWorldSingle;
        this.myWorldMulti = myWorldMulti;
        this.midPointY = midPointY;

        // The current input processor must already be the handler for this mode, or these casts
        // throw ClassCastException.
        if (this.isSingleMulti == GameConstants.IS_SINGLE_PLAYER) {
            menuButtons = ((InputHandlerSinglePlayer) Gdx.input.getInputProcessor()).getMenuButtons();
            enemyCharacters = ((InputHandlerSinglePlayer) Gdx.input.getInputProcessor()).getEnemyCharacters();
            playerCharacters = ((InputHandlerSinglePlayer) Gdx.input.getInputProcessor()).getPlayerCharacters();
            fightStartButton = ((InputHandlerSinglePlayer) Gdx.input.getInputProcessor()).getFightStartButton();
        } else {
            menuButtons = ((InputHandlerMultiPlayer) Gdx.input.getInputProcessor()).getMenuButtons();
            playerCharacters = ((InputHandlerMultiPlayer) Gdx.input.getInputProcessor()).getPlayerCharacters();
        }

        // A separate check so that multi-player mode also fetches the five room buttons that
        // drawRoomConnectButton toggles.
        if (isSingleMulti != GameConstants.IS_SINGLE_PLAYER) {
            signInButton = ((InputHandlerMultiPlayer) Gdx.input.getInputProcessor()).getSignInButton();
            findEnemyButton = ((InputHandlerMultiPlayer) Gdx.input.getInputProcessor()).getFindEnemyButton();
            autoFindEnemyButton = ((InputHandlerMultiPlayer) Gdx.input.getInputProcessor()).getAutoFindEnemyButton();
            whoFindingYouButton = ((InputHandlerMultiPlayer) Gdx.input.getInputProcessor()).getWhoFindingYouButton();
            signOutButton = ((InputHandlerMultiPlayer) Gdx.input.getInputProcessor()).getSignOutButton();
        }

        // With yDown set to true the origin is the top-left corner and y grows downward, in
        // GAME_WIDTH by gameHeight virtual units, so every coordinate below is in that space.
        cam = new OrthographicCamera();
        cam.setToOrtho(true, GameConstants.GAME_WIDTH, gameHeight);

        batcher = new SpriteBatch();
        // Both renderers use the same combined matrix, so shapes and sprites line up; the camera
        // is not moved after this.
        batcher.setProjectionMatrix(cam.combined);

        shapeRenderer = new ShapeRenderer();
        shapeRenderer.setProjectionMatrix(cam.combined);

        // Order matters: initAssets reads the player's and enemy's character ids, so the objects
        // must be cached first.
        initGameObjects();
        initAssets();

        transitionColor = new Color();
        // Starts a two-second fade from opaque black to clear over the first frames.
        prepareTransition(0, 0, 0, 2f);
    }

    private void initGameObjects() {
        if (isSingleMulti == GameConstants.IS_SINGLE_PLAYER) {
            player = myWorldSingle.getPlayer();
        } else {
            player = myWorldMulti.getPlayer();
        }
        // The kamehame values are only read when an object exists; otherwise the fields keep 0
        // until the first render refreshes them.
        if (player != null) {
            kamehamePlayer = player.getKamehameValue();
        }
        if (isSingleMulti == GameConstants.IS_SINGLE_PLAYER) {
            enemy = myWorldSingle.getEnemy();
        } else {
            enemy = myWorldMulti.getEnemy();
        }
        if (enemy != null) {
            kamehameEnemy = enemy.getKamehameValue();
        }

        if (isSingleMulti == GameConstants.IS_SINGLE_PLAYER) {
            forceControl = myWorldSingle.getForceControl();
        } else {
            forceControl = myWorldMulti.getForceControl();
        }
    }

    private void initAssets() {
        updatePlayerAnimation();
        updateEnemyAnimation();
    }

    /**
     * Maps character ids 0 to 5 to their four animations (standing, preparing, firing, fired); any
     * other id falls back to the same set as id 1. For example, id 3 selects the cadicSuper set.
     */
    public void updatePlayerAnimation(){
        switch (player.getCharacterId()) {
            case 0:
                playerAnimationStanding  = AssetLoader.songokuKidStandingAnimation;
                playerAnimationPreparing = AssetLoader.songokuKidPreparingAnimation;
                playerAnimationFiring    = AssetLoader.songokuKidFiringAnimation;
                playerAnimationFired     = AssetLoader.songokuKidFiredAnimation;
                break;
            case 1:
                playerAnimationStanding  = AssetLoader.gohanStandingAnimation;
                playerAnimationPreparing = AssetLoader.gohanPreparingAnimation;
                playerAnimationFiring    = AssetLoader.gohanFiringAnimation;
                playerAnimationFired     = AssetLoader.gohanFiredAnimation;
                break;
            case 2:
                playerAnimationStanding  = AssetLoader.cadicStandingAnimation;
                playerAnimationPreparing = AssetLoader.cadicPreparingAnimation;
                playerAnimationFiring    = AssetLoader.cadicFiringAnimation;
                playerAnimationFired     = AssetLoader.cadicFiredAnimation;
                break;
            case 3:
                playerAnimationStanding  = AssetLoader.cadicSuperStandingAnimation;
                playerAnimationPreparing = AssetLoader.cadicSuperPreparingAnimation;
                playerAnimationFiring    = AssetLoader.cadicSuperFiringAnimation;
                playerAnimationFired     = AssetLoader.cadicSuperFiredAnimation;
                break;
            case 4:
                playerAnimationStanding  = AssetLoader.gokuSaiyanStandingAnimation;
                playerAnimationPreparing = AssetLoader.gokuSaiyanPreparingAnimation;
                playerAnimationFiring    = AssetLoader.gokuSaiyanFiringAnimation;
                playerAnimationFired     = AssetLoader.gokuSaiyanFiredAnimation;
                break;
            case 5:
                playerAnimationStanding  = AssetLoader.gokuSuperStandingAnimation;
                playerAnimationPreparing = AssetLoader.gokuSuperPreparingAnimation;
                playerAnimationFiring    = AssetLoader.gokuSuperFiringAnimation;
                playerAnimationFired     = AssetLoader.gokuSuperFiredAnimation;
                break;
            default:
                playerAnimationStanding  = AssetLoader.gohanStandingAnimation;
                playerAnimationPreparing = AssetLoader.gohanPreparingAnimation;
                playerAnimationFiring    = AssetLoader.gohanFiringAnimation;
                playerAnimationFired     = AssetLoader.gohanFiredAnimation;
                break;
        }
    }
    /**
     * Same mapping for the enemy; the frames are mirrored at draw time, not here, so both sides
     * can share one set of assets.
     */
    public void updateEnemyAnimation(){
        switch (enemy.getCharacterId()) {
            case 0:
                enemyAnimationStanding  = AssetLoader.songokuKidStandingAnimation;
                enemyAnimationPreparing = AssetLoader.songokuKidPreparingAnimation;
                enemyAnimationFiring    = AssetLoader.songokuKidFiringAnimation;
                enemyAnimationFired     = AssetLoader.songokuKidFiredAnimation;
                break;
            case 1:
                enemyAnimationStanding  = AssetLoader.gohanStandingAnimation;
                enemyAnimationPreparing = AssetLoader.gohanPreparingAnimation;
                enemyAnimationFiring    = AssetLoader.gohanFiringAnimation;
                enemyAnimationFired     = AssetLoader.gohanFiredAnimation;
                break;
            case 2:
                enemyAnimationStanding  = AssetLoader.cadicStandingAnimation;
                enemyAnimationPreparing = AssetLoader.cadicPreparingAnimation;
                enemyAnimationFiring    = AssetLoader.cadicFiringAnimation;
                enemyAnimationFired     = AssetLoader.cadicFiredAnimation;
                break;
            case 3:
                enemyAnimationStanding  = AssetLoader.cadicSuperStandingAnimation;
                enemyAnimationPreparing = AssetLoader.cadicSuperPreparingAnimation;
                enemyAnimationFiring    = AssetLoader.cadicSuperFiringAnimation;
                enemyAnimationFired     = AssetLoader.cadicSuperFiredAnimation;
                break;
            case 4:
                enemyAnimationStanding  = AssetLoader.gokuSaiyanStandingAnimation;
                enemyAnimationPreparing = AssetLoader.gokuSaiyanPreparingAnimation;
                enemyAnimationFiring    = AssetLoader.gokuSaiyanFiringAnimation;
                enemyAnimationFired     = AssetLoader.gokuSaiyanFiredAnimation;
                break;
            case 5:
                enemyAnimationStanding  = AssetLoader.gokuSuperStandingAnimation;
                enemyAnimationPreparing = AssetLoader.gokuSuperPreparingAnimation;
                enemyAnimationFiring    = AssetLoader.gokuSuperFiringAnimation;
                enemyAnimationFired     = AssetLoader.gokuSuperFiredAnimation;
                break;
            default:
                enemyAnimationStanding  = AssetLoader.gohanStandingAnimation;
                enemyAnimationPreparing = AssetLoader.gohanPreparingAnimation;
                enemyAnimationFiring    = AssetLoader.gohanFiringAnimation;
                enemyAnimationFired     = AssetLoader.gohanFiredAnimation;
                break;
        }
    }


    /**
     * Draws the "You" label, the player's beam value, the optional power-up effect and the sprite
     * for the current action.
     */
    private void drawPlayer(float runTime) {
        AssetLoader.verysmallfont.draw(batcher, "You", 84, midPointY - 99);
        long kamehameValue;
        if (isSingleMulti == GameConstants.IS_SINGLE_PLAYER) {
            // The value shown comes straight from the world's player object on every call, not
            // from the cached kamehamePlayer.
            kamehameValue = myWorldSingle.getPlayer().getKamehameValue();
        } else {
            kamehameValue = myWorldMulti.getPlayer().getKamehameValue();
        }
        String kameStr = String.valueOf(kamehameValue);
        int length = kameStr.length();
        // Shifts the text 3 units left per digit so that it stays roughly centred near x = 90; for
        // example, "150" has length 3 and is drawn at x = 81.
        AssetLoader.smallfont.draw(batcher, kameStr, 90 - length * 3, midPointY - 80);

        // The power-up is drawn before the sprite so that the sprite sits on top. It is 15 units
        // left of the player and starts half its width above the player's y.
        if(player.isEnergyAdded){
            batcher.draw(AssetLoader.powerUpAnimation.getKeyFrame(runTime),
                    player.getX() - 15,  player.getY() - GameConstants.POWER_UP_WIDTH / 2.0f,
                    GameConstants.POWER_UP_WIDTH / 2.0f, GameConstants.POWER_UP_WIDTH / 2.0f,
                    GameConstants.POWER_UP_WIDTH, GameConstants.POWER_UP_WIDTH, 1f, 1f, 0);
        }

        // Only these four action states draw a sprite; any other status leaves the player
        // invisible this frame. The origin is the centre with scale 1 and rotation 0, so nothing
        // is transformed.
        if (player.getStatusAction() == Player.STANDING)
            batcher.draw(playerAnimationStanding.getKeyFrame(runTime), player.getX(), player.getY(), player.getWidth() / 2.0f, player.getHeight() / 2.0f,
                    player.getWidth(), player.getHeight(), 1, 1, 0);
        else if (player.getStatusAction() == Player.PREPARING_TO_FIRE)
            batcher.draw(playerAnimationPreparing.getKeyFrame(runTime), player.getX(), player.getY(), player.getWidth() / 2.0f, player.getHeight() / 2.0f,
                    player.getWidth(), player.getHeight(), 1, 1, 0);
        else if (player.getStatusAction() == Player.FIRING)
            batcher.draw(playerAnimationFiring.getKeyFrame(runTime), player.getX(), player.getY(), player.getWidth() / 2.0f, player.getHeight() / 2.0f,
                    player.getWidth(), player.getHeight(), 1, 1, 0);
        else if (player.getStatusAction() == Player.FIRED)
            batcher.draw(playerAnimationFired.getKeyFrame(runTime), player.getX(), player.getY(), player.getWidth() / 2.0f, player.getHeight() / 2.0f,
                    player.getWidth(), player.getHeight(), 1, 1, 0);
    }

    /**
     * Money is drawn at x = 25, 90 units below the vertical centre of the screen.
     */
    private void drawCurrentMoney() {
        AssetLoader.mediumfont.draw(batcher, "$" + AssetLoader.getCurrentMoney(), 25, GameConstants.GAME_HEIGHT / 2.0f + 90);
    }

    /**
     * Buttons before the unlock count are enabled and the rest, up to index 5, are disabled. This
     * assumes six buttons and an unlock count from 0 to 6; for example, an unlock count of 2
     * enables indices 0 and 1 and disables 2 to 5.
     */
    private void drawPlayerCharacters(float runTime) {
        int playerUnlock = AssetLoader.getPlayerUnlock();
        AssetLoader.mediumfont.draw(batcher, "YOU", 100, midPointY - 120);
        int i;
        for (i = 0; i < playerUnlock; i++) {
            playerCharacters.get(i).setEnable(true);
            playerCharacters.get(i).draw(batcher);
        }
        for (i = playerUnlock; i < 6; i++) {
            playerCharacters.get(i).setEnable(false);
            playerCharacters.get(i).draw(batcher);
        }
        // Preview of the chosen player character, using its preparing animation, at a fixed 110 by
        // 110 size.
        batcher.draw(playerAnimationPreparing.getKeyFrame(runTime), 50, GameConstants.GAME_HEIGHT / 2.0f, 110, 110);
    }

    // The beam is drawn in three parts: start cap, stretched middle and end cap.
    private void drawKamehamePlayer(float runTime, long kamehameValue) {
        // The middle part runs from 130 with length 100 + diff, where diff is kamehamePlayer -
        // kamehameEnemy, so it ends at 230 + diff. The end cap is placed at 240 + kamehameValue -
        // 10; render passes the same diff, so both meet at x = 240 + diff. For example, 30 against
        // 10 gives diff 20, a middle of 130 to 250 and an end cap of 250 to 260.
        float firstPartX        = 120;
        float secondPartX       = firstPartX + FIRST_PART_WIDTH;
        float secondPartLengthX = (240-firstPartX-2*FIRST_PART_WIDTH+(kamehamePlayer - kamehameEnemy));
        float thirdPartX        = 240+kamehameValue-FIRST_PART_WIDTH;
        // A side that is behind or tied uses the kamehame1x animations and a side that is ahead
        // uses kamehame2x. The enemy uses the same rule from its side, so a tie gives both beams
        // the 1x look.
        if (kamehamePlayer <= kamehameEnemy) {
            kamehamePlayerAnimation1 = AssetLoader.kamehame11Animation;
            kamehamePlayerAnimation2 = AssetLoader.kamehame12Animation;
            kamehamePlayerAnimation3 = AssetLoader.kamehame13Animation;
        } else {
            kamehamePlayerAnimation1 = AssetLoader.kamehame21Animation;
            kamehamePlayerAnimation2 = AssetLoader.kamehame22Animation;
            kamehamePlayerAnimation3 = AssetLoader.kamehame23Animation;
        }
        // The y offsets +20 and -20 cancel out, so all three parts start at GAME_HEIGHT / 2.
        batcher.draw(kamehamePlayerAnimation1.getKeyFrame(runTime), firstPartX,  GameConstants.GAME_HEIGHT / 2.0f + 20 - 20 , FIRST_PART_WIDTH, GameConstants.KAME_HEIGHT);
        batcher.draw(kamehamePlayerAnimation2.getKeyFrame(runTime), secondPartX, GameConstants.GAME_HEIGHT / 2.0f + 20 - 20 , secondPartLengthX, GameConstants.KAME_HEIGHT);
        batcher.draw(kamehamePlayerAnimation3.getKeyFrame(runTime), thirdPartX,  GameConstants.GAME_HEIGHT / 2.0f + 20 - 20 , FIRST_PART_WIDTH, GameConstants.KAME_HEIGHT);
    }

    /**
     * The power-up goes first so the enemy sprite covers it. In single-player the label is the
     * fixed word "Enemy"; in multi-player it is the opponent's name.
     */
    private void drawEnemy(float runTime) {
        if(enemy.isEnergyAdded){
            batcher.draw(AssetLoader.powerUpAnimation.getKeyFrame(runTime),
                    enemy.getX() - 15,  enemy.getY() - GameConstants.POWER_UP_WIDTH / 2.0f,
                    GameConstants.POWER_UP_WIDTH / 2.0f, GameConstants.POWER_UP_WIDTH / 2.0f,
                    GameConstants.POWER_UP_WIDTH, GameConstants.POWER_UP_WIDTH, 1f, 1f, 0);
        }
        String enemyName;
        if (isSingleMulti == GameConstants.IS_SINGLE_PLAYER) {
            enemyName = "Enemy";
        } else {
            enemyName = myWorldMulti.getEnemy().getName();
        }
        // Moves the name 2 units left per character to centre it near x = 380; the value below
        // uses 3 units per digit, like the player's.
        AssetLoader.verysmallfont.draw(batcher, enemyName, 380 - (enemyName.length() * 2), midPointY - 99);
        long kamehameValue;
        if (isSingleMulti == GameConstants.IS_SINGLE_PLAYER) {
            kamehameValue = myWorldSingle.getEnemy().getKamehameValue();
        } else {
            kamehameValue = myWorldMulti.getEnemy().getKamehameValue();
        }
        String kameStr = String.valueOf(kamehameValue);
        int length = kameStr.length();
        AssetLoader.smallfont.draw(batcher, kameStr, 380 - length * 3, midPointY - 80);

        // Same four states as the player, but each frame goes through drawEnemyWithAnimation so
        // that the enemy faces left.
        if (enemy.getStatusAction() == Enemy.STANDING)
            drawEnemyWithAnimation(enemyAnimationStanding.getKeyFrame(runTime));
        else if (enemy.getStatusAction() == Enemy.PREPARING_TO_FIRE)
            drawEnemyWithAnimation(enemyAnimationPreparing.getKeyFrame(runTime));
        else if (enemy.getStatusAction() == Enemy.FIRING)
            drawEnemyWithAnimation(enemyAnimationFiring.getKeyFrame(runTime));
        else if (enemy.getStatusAction() == Enemy.FIRED)
            drawEnemyWithAnimation(enemyAnimationFired.getKeyFrame(runTime));
    }

    /**
     * Draws the enemy selection screen: every enemy button without changing its enable flag, a
     * mirrored preview at x = 320, and a price label under each of six buttons.
     */
    private void drawEnemyCharacters(float runTime) {
        AssetLoader.mediumfont.draw(batcher, "ENEMY", 320, midPointY - 120);
        for (SimpleButton button : enemyCharacters) {
            button.draw(batcher);
        }

        // A new region copies the frame's bounds, so flipping the copy leaves the shared animation
        // frame facing right for the player side.
        TextureRegion tr = new TextureRegion(enemyAnimationPreparing.getKeyFrame(runTime));
        tr.flip(true, false);
        batcher.draw(tr, 320, GameConstants.GAME_HEIGHT / 2.0f, 110, 110);

        // The label for index i reads "$i", matching the "+id$" reward that drawHighScore shows in
        // single-player mode; enemyCharacters must hold at least six buttons.
        for (int i = 0; i < 6; i++) {
            String dollarForEachCharacter = "$" + i;
            AssetLoader.verysmallfont.draw(batcher, dollarForEachCharacter, enemyCharacters.get(i).getX() + 2, enemyCharacters.get(i).getY() + 25);
        }
    }

    /**
     * Starts at the meeting point 240 + kamehameValue, and the end cap sits just left of the
     * enemy's x, with the middle filling the gap. For example, a diff of 20 with the enemy at x =
     * 400 gives a start cap of 260 to 270, a middle of 270 to 390 and an end cap of 390 to 400.
     */
    private void drawKamehameEnemy(float runTime, long kamehameValue) {
        float firstPartX        = 240 + kamehameValue;
        float secondPartX       = firstPartX + FIRST_PART_WIDTH;
        float thirdPartX        = enemy.getX()-FIRST_PART_WIDTH;
        float secondPartLengthX = thirdPartX-secondPartX;
        if (kamehameEnemy <= kamehamePlayer) {
            kamehameEnemyAnimation1 = AssetLoader.kamehame11Animation;
            kamehameEnemyAnimation2 = AssetLoader.kamehame12Animation;
            kamehameEnemyAnimation3 = AssetLoader.kamehame13Animation;
        } else {
            kamehameEnemyAnimation1 = AssetLoader.kamehame21Animation;
            kamehameEnemyAnimation2 = AssetLoader.kamehame22Animation;
            kamehameEnemyAnimation3 = AssetLoader.kamehame23Animation;
        }
        batcher.draw(kamehameEnemyAnimation1.getKeyFrame(runTime), firstPartX,  GameConstants.GAME_HEIGHT / 2.0f + 20 - 20 , FIRST_PART_WIDTH, GameConstants.KAME_HEIGHT);
        batcher.draw(kamehameEnemyAnimation2.getKeyFrame(runTime), secondPartX, GameConstants.GAME_HEIGHT / 2.0f + 20 - 20 , secondPartLengthX, GameConstants.KAME_HEIGHT);
        batcher.draw(kamehameEnemyAnimation3.getKeyFrame(runTime), thirdPartX,  GameConstants.GAME_HEIGHT / 2.0f + 20 - 20 , FIRST_PART_WIDTH, GameConstants.KAME_HEIGHT);
    }

    /**
     * Copies and mirrors the frame on every call, so the shared animation is never changed, then
     * draws it at the enemy's bounds with no scaling or rotation.
     */
    private void drawEnemyWithAnimation(TextureRegion keyFrame) {
        TextureRegion tr = new TextureRegion(keyFrame);
        tr.flip(true, false);
        batcher.draw(tr, enemy.getX(), enemy.getY(), enemy.getWidth() / 2.0f, enemy.getHeight() / 2.0f,
                enemy.getWidth(), enemy.getHeight(), 1, 1, 0);
    }

    /**
     * The force control draws itself with the shared batch, so it must be called between
     * batcher.begin and end.
     */
    private void drawForceControl(float runTime) {
        forceControl.draw(batcher, runTime);
    }


    private void drawMenuUI() {
        for (SimpleButton button : menuButtons) {
            button.draw(batcher);
        }
    }

    /**
     * The button is re-enabled every time it is drawn, so the selection screen always shows it as
     * active.
     */
    private void drawFightStartButton() {
        fightStartButton.setEnable(true);
        fightStartButton.draw(batcher);
    }

    /**
     * Shows "LOSE"; only multi-player mode adds the fixed "-10$" next to it.
     */
    private void drawGameOver() {
        AssetLoader.largefont.draw(batcher, "LOSE", 195, midPointY);
        // Only multi player shows the fixed money change.
        if (isSingleMulti == GameConstants.IS_MULTI_PLAYER) {
            AssetLoader.smallshadow.draw(batcher, "-10$", 285, midPointY);
        }
    }

    /**
     * Shows "WIN". Multi-player shows a fixed +20$; single-player shows the enemy's character id
     * as the reward, so beating id 4 shows "+4$".
     */
    private void drawHighScore() {
        AssetLoader.largefont.draw(batcher, "WIN", 200, midPointY);
        if (isSingleMulti == GameConstants.IS_MULTI_PLAYER) {
            AssetLoader.smallshadow.draw(batcher, "+20$", 280, midPointY);
        } else {
            AssetLoader.smallshadow.draw(batcher, "+" + enemy.getCharacterId() + "$", 280, midPointY);
        }

    }

    private void drawDraw() {
        AssetLoader.largefont.draw(batcher, "DRAW", 195, midPointY);
    }

    private void drawTimeUp() {
        AssetLoader.mediumfont.draw(batcher, "Time Up!", 180, midPointY);
    }

    private void drawScore() {
    }

    /**
     * Shows the countdown at one tenth of the value the world stores, centred near x = 225 at
     * midPointY.
     */
    private void drawStartTimer() {
        if (isSingleMulti == GameConstants.IS_SINGLE_PLAYER) {
            AssetLoader.largefont.draw(batcher, "" + myWorldSingle.getmStartTimer() / 10, 225, midPointY);
        } else {
            AssetLoader.largefont.draw(batcher, "" + myWorldMulti.getmStartTimer() / 10, 225, midPointY);
        }
    }

    /**
     * Shows the battle timer, scaled the same way, near the top centre at (240, 50).
     */
    private void drawBattleTimer() {
        if (isSingleMulti == GameConstants.IS_SINGLE_PLAYER) {
            AssetLoader.mediumfont.draw(batcher, "" + myWorldSingle.getmBattleTimer() / 10, 240, 50);
        } else {
            AssetLoader.mediumfont.draw(batcher, "" + myWorldMulti.getmBattleTimer() / 10, 240, 50);
        }
    }

    /**
     * Draws an 80 by 80 explosion over the loser. On the player it starts 15 units left of its x;
     * on the enemy it is centred on the enemy's x and y.
     */
    private void drawBoom(float runTime, boolean isPlayer){
        if(isPlayer){
            batcher.draw(AssetLoader.boomAnimation.getKeyFrame(runTime), player.getX() - 15,  player.getY() - 80/2.0f,
                    80, 80);
        }else{
            batcher.draw(AssetLoader.boomAnimation.getKeyFrame(runTime), enemy.getX() -80/2.0f,  enemy.getY() - 80/2.0f,
                    80, 80);
        }
    }

    /**
     * Used only in multi-player mode, where these buttons were fetched. It reads the connection
     * state on every frame and draws all five buttons in both cases; only their enable flags
     * change.
     */
    private void drawRoomConnectButton() {

        // While disconnected only sign-in is enabled; once connected, all room buttons but sign-in
        // are.
        if (!myWorldMulti.getGame().getiDragonHeroes().isConnected()) {
            signInButton.setEnable(true);
            findEnemyButton.setEnable(false);
            autoFindEnemyButton.setEnable(false);
            whoFindingYouButton.setEnable(false);
            signOutButton.setEnable(false);

            signInButton.draw(batcher);
            findEnemyButton.draw(batcher);
            autoFindEnemyButton.draw(batcher);
            whoFindingYouButton.draw(batcher);
            signOutButton.draw(batcher);
        } else {
            signInButton.setEnable(false);
            findEnemyButton.setEnable(true);
            autoFindEnemyButton.setEnable(true);
            whoFindingYouButton.setEnable(true);
            signOutButton.setEnable(true);

            signInButton.draw(batcher);
            findEnemyButton.draw(batcher);
            autoFindEnemyButton.draw(batcher);
            whoFindingYouButton.draw(batcher);
            signOutButton.draw(batcher);
        }
    }


    /**
     * Order of drawing: clear, filled bands, opaque background, the screen for the current state,
     * then the overlay after batcher.end, because the shape renderer and the sprite batch must not
     * be active at the same time.
     */
    public void render(float delta, float runTime) {

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        shapeRenderer.begin(ShapeType.Filled);
        shapeRenderer.setColor(0.0f, 0.8f, 1f, 1);
        // Sky from the top down to midPointY + 66, then an 11-unit green strip and a 52-unit brown
        // strip directly below it, which stack downward because of the y-down camera.
        shapeRenderer.rect(0, 0, GameConstants.GAME_WIDTH, midPointY + 66);

        shapeRenderer.setColor(111f/255, 186f/255, 45f/255, 1);
        shapeRenderer.rect(0, midPointY + 66, GameConstants.GAME_WIDTH, 11);
        shapeRenderer.setColor(147f/255, 80f/255, 27f/255, 1);
        shapeRenderer.rect(0, midPointY + 77, GameConstants.GAME_WIDTH, 52);

        shapeRenderer.end();

        batcher.begin();

        // With blending off, the background replaces whatever the bands drew inside its GAME_WIDTH
        // by GAME_HEIGHT rectangle; blending is turned back on for the translucent sprites.
        batcher.disableBlending();
        batcher.draw(AssetLoader.bg2, 0, 0, GameConstants.GAME_WIDTH, GameConstants.GAME_HEIGHT);
        batcher.enableBlending();


        // Refreshed before any helper runs. kamehameValue is the signed difference and is positive
        // when the player is ahead; both beam drawers place the meeting point from it.
        kamehamePlayer = player.getKamehameValue();
        kamehameEnemy = enemy.getKamehameValue();

        long kamehameValue = kamehamePlayer - kamehameEnemy;

        // States are checked in a fixed order and the first true one wins, so only one screen is
        // drawn per frame; if none is true, only the background shows.
        if (isSingleMulti == GameConstants.IS_SINGLE_PLAYER) {
            if (myWorldSingle.isEnemySelect()) {
                drawEnemyCharacters(runTime);
                drawPlayerCharacters(runTime);
                drawFightStartButton();
            } else if (myWorldSingle.isReady()) {
                drawPlayer(runTime);
                drawEnemy(runTime);
                drawStartTimer();
            } else if (myWorldSingle.isRunning()) {
                drawPlayer(runTime);
                drawEnemy(runTime);
                drawKamehamePlayer(runTime, kamehameValue);
                drawKamehameEnemy(runTime, kamehameValue);
                drawForceControl(runTime);
                drawScore();
                drawBattleTimer();
            } else if (myWorldSingle.isFightDone()) {
                // "Time Up!" appears only when the battle timer is exactly 0, on top of the
                // outcome drawn below it.
                if(myWorldSingle.getmBattleTimer()==0){
                    drawTimeUp();
                }
                // The side with the larger beam value stays on screen with the explosion over the
                // other side; a tie draws both fighters and no explosion.
                if(player.getKamehameValue()>enemy.getKamehameValue()){
                    drawPlayer(runTime);
                    drawBoom(runTime,false);

                }else if(player.getKamehameValue()<enemy.getKamehameValue()){
                    drawEnemy(runTime);
                    drawBoom(runTime,true);
                }else{
                    drawPlayer(runTime);
                    drawEnemy(runTime);
                }
            } else if (myWorldSingle.isGameOver()) {
                // On a loss only the enemy is drawn, together with the result text, the menu
                // buttons and the money.
                drawEnemy(runTime);
                drawGameOver();
                drawMenuUI();
                drawCurrentMoney();
            } else if (myWorldSingle.isHighScore()) {
                drawPlayer(runTime);
                drawHighScore();
                drawMenuUI();
                drawCurrentMoney();
            } else if (myWorldSingle.isDraw()) {
                drawPlayer(runTime);
                drawEnemy(runTime);
                drawDraw();
                drawMenuUI();
                drawCurrentMoney();
            }
        } else {
            // Multi-player states follow the same first-match order, with extra room, loading and
            // synchronizing screens at the front.
            if (myWorldMulti.isRoomConnect()) {
                drawPlayerCharacters(runTime);
                drawRoomConnectButton();
            } else if (myWorldMulti.isLoading()) {
                // While loading, a white background covers everything and a 40 by 40 spinner is
                // centred on x = 240 at half the screen height.
                batcher.draw(AssetLoader.whiteBackground, 0, 0, GameConstants.GAME_WIDTH, GameConstants.GAME_HEIGHT);
                batcher.draw(AssetLoader.loadingAnimation.getKeyFrame(runTime),
                        220, GameConstants.GAME_HEIGHT / 2.0f - 20,
                        20, 20, 40, 40, 1f, 1f, 0);
            } else if (myWorldMulti.isSynchronizing()) {
                drawPlayer(runTime);
                drawEnemy(runTime);
                // While synchronizing, both fighters stay visible under a larger 80 by 80 spinner
                // that spans x = 200 to 280.
                batcher.draw(AssetLoader.loadingAnimation.getKeyFrame(runTime),
                        200,  GameConstants.GAME_HEIGHT / 2.0f - 40,
                        40,  40, 80, 80, 1f, 1f, 0);
            } else if (myWorldMulti.isReady()) {
                drawPlayer(runTime);
                drawEnemy(runTime);
                drawStartTimer();
            } else if (myWorldMulti.isRunning()) {
                drawPlayer(runTime);
                drawEnemy(runTime);

                // The same beam value drives both beams here too; the force control is drawn last,
                // after the timer, so it appears on top.
                drawKamehamePlayer(runTime, kamehameValue);
                drawKamehameEnemy(runTime, kamehameValue);
                drawScore();
                drawBattleTimer();

                drawForceControl(runTime);
            } else if (myWorldMulti.isFightDone()) {
                if(myWorldMulti.getmBattleTimer()==0){
                    drawTimeUp();
                }
                if(player.getKamehameValue()>enemy.getKamehameValue()){
                    drawPlayer(runTime);
                    drawBoom(runTime,false);
                }else if(player.getKamehameValue()<enemy.getKamehameValue()){
                    drawEnemy(runTime);
                    drawBoom(runTime,true);
                }else{
                    drawPlayer(runTime);
                    drawEnemy(runTime);
                }
            } else if (myWorldMulti.isGameOver()) {
                drawEnemy(runTime);
                drawGameOver();
                drawMenuUI();
                drawCurrentMoney();
            } else if (myWorldMulti.isHighScore()) {
                drawPlayer(runTime);
                drawHighScore();
                drawMenuUI();
                drawCurrentMoney();
            } else if (myWorldMulti.isDraw()) {
                drawPlayer(runTime);
                drawEnemy(runTime);
                drawDraw();
                drawMenuUI();
                drawCurrentMoney();
            }
        }

        batcher.end();
        // Runs after batcher.end because it uses the shape renderer.
        drawTransition(delta);
    }

    /**
     * Colour channels are given from 0 to 255 and turned into 0 to 1. alpha is reset to 1 and
     * eased to 0 over the given duration with easeOutQuad. Each call replaces the TweenManager, so
     * any earlier fade stops advancing. For example, (255, 255, 255, 0.5f) gives a white flash
     * that clears in half a second.
     */
    public void prepareTransition(int r, int g, int b, float duration) {
        transitionColor.set(r / 255.0f, g / 255.0f, b / 255.0f, 1);
        alpha.setValue(1);
        // Registers the accessor again on every call; the tween type -1 passed below is handed to
        // that accessor.
        Tween.registerAccessor(Value.class, new ValueAccessor());
        manager = new TweenManager();
        Tween.to(alpha, -1, duration).target(0).ease(TweenEquations.easeOutQuad).start(manager);
    }

    /**
     * The tween only advances while the overlay is visible. Blending is enabled just for this
     * translucent rectangle and disabled again afterwards, so the next frame's opaque background
     * is unaffected.
     */
    private void drawTransition(float delta) {
        if (alpha.getValue() > 0) {
            manager.update(delta);
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA,
                    GL20.GL_ONE_MINUS_SRC_ALPHA);
            shapeRenderer.begin(ShapeType.Filled);
            shapeRenderer.setColor(transitionColor.r, transitionColor.g,
                    transitionColor.b, alpha.getValue());
            shapeRenderer.rect(0, 0, GameConstants.GAME_WIDTH, GameConstants.GAME_HEIGHT);
            shapeRenderer.end();
            Gdx.gl.glDisable(GL20.GL_BLEND);
        }
    }

    /**
     * Frees only the batch and the shape renderer created here; the shared AssetLoader textures
     * and fonts are not released by this method.
     */
    public void dispose() {
        batcher.dispose();
        shapeRenderer.dispose();
    }
}
