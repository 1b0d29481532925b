/*
 * Turns touches and the Back key into actions for the multiplayer screen, choosing what a touch
 * reaches from the state of the shared GameWorldMultiPlayer. In the room state it handles the two
 * six-button character grids and the sign-in and matchmaking buttons. While a match runs it passes
 * touches to the world's ForceControl. After a win, loss or draw it lets the replay button send a
 * single 'r' signal. A button is pressed in touchDown and its action runs in touchUp. The getters
 * hand the same button lists and objects to other callers.
 */
package com.garrovik.game.DHHelpers;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.garrovik.game.GameObjects.ForceControl;
import com.garrovik.game.GameWorld.GameWorldMultiPlayer;
import com.garrovik.game.Screens.GameScreenSelectMode;
import com.garrovik.game.dragonheroes.DHGame;
import com.garrovik.game.dragonheroes.GameConstants;
import com.garrovik.game.ui.SimpleButton;

import java.util.ArrayList;
import java.util.List;

public class InputHandlerMultiPlayer implements InputProcessor {

  // re-play button
  private SimpleButton rePlayButton;

  // Character selection, one button represent one character
  private SimpleButton enemyCharacterOne, enemyCharacterTwo, enemyCharacterThree,
          enemyCharacterFour, enemyCharacterFive, enemyCharacterSix;
  private SimpleButton playerCharacterOne, playerCharacterTwo, playerCharacterThree,
          playerCharacterFour, playerCharacterFive, playerCharacterSix;

  // Multi-player services
  private SimpleButton signInButton, autoFindEnemyButton, findEnemyButton, whoFindingYouButton, signOutButton;

  // DragonHeroes Game instance
  DHGame game;

  // World class
  private GameWorldMultiPlayer myWorld;

  // ForceControl class
  private ForceControl forceControl;

  // Menu buttons
  private List<SimpleButton> menuButtons;

  /**
   * The list order matches the ids passed to setCharacterId in touchUp: the button at index 0
   * selects id 0, index 5 selects id 5.
   */
  private List<SimpleButton> enemyCharacters;

  /**
   * Same order as the enemy list, but touchDown only offers touches to the first
   * AssetLoader.getPlayerUnlock() entries.
   */
  private List<SimpleButton> playerCharacters;

  // To avoid consecutive re-play invitations
  private boolean isReplayClicked;

  /**
   * Builds every button at fixed game coordinates, reading its textures from AssetLoader at
   * construction time, and takes the ForceControl the world already holds.
   */
  public InputHandlerMultiPlayer(DHGame _game, GameWorldMultiPlayer _myWorld, float _scaleFactorX, float _scaleFactorY) {

    // Get DHGame and GameWorld instances
    this.game = _game;
    this.myWorld = _myWorld;

    // Get all gesture controls from GameWorld class
    forceControl = myWorld.getForceControl();

    // Character buttons are 40 by 40 squares spaced 40 apart, so neighbouring buttons in a grid
    // share edges with no gap.
    int width = 40;
    int height = width;

    // initialize all buttons
    menuButtons = new ArrayList<>();

    // The replay button is the only entry in menuButtons, 120 by 30 at x 180, 80 units above the
    // bottom of the game height.
    this.rePlayButton = new SimpleButton(180,
            GameConstants.GAME_HEIGHT - 80, 120, 30, AssetLoader.replayButtonUp, AssetLoader.replayButtonDown);
    menuButtons.add(rePlayButton);


    enemyCharacters = new ArrayList<>();

    // Enemy grid: columns at x 300, 340 and 380, rows starting at GAME_HEIGHT / 2 - 90 and - 50,
    // giving three columns by two rows.
    enemyCharacterOne = new SimpleButton(300, GameConstants.GAME_HEIGHT / 2f - 90, width, height,
            AssetLoader.char1ButtonUp, AssetLoader.char1ButtonDown);

    enemyCharacterTwo = new SimpleButton(340, GameConstants.GAME_HEIGHT / 2f - 90, width, height,
            AssetLoader.char2ButtonUp, AssetLoader.char2ButtonDown);

    enemyCharacterThree = new SimpleButton(380, GameConstants.GAME_HEIGHT / 2f - 90, width, height,
            AssetLoader.char3ButtonUp, AssetLoader.char3ButtonDown);

    enemyCharacterFour = new SimpleButton(300, GameConstants.GAME_HEIGHT / 2f - 50, width, height,
            AssetLoader.char4ButtonUp, AssetLoader.char4ButtonDown);

    enemyCharacterFive = new SimpleButton(340, GameConstants.GAME_HEIGHT / 2f - 50, width, height,
            AssetLoader.char5ButtonUp, AssetLoader.char5ButtonDown);

    enemyCharacterSix = new SimpleButton(380, GameConstants.GAME_HEIGHT / 2f - 50, width, height,
            AssetLoader.char6ButtonUp, AssetLoader.char6ButtonDown);

    enemyCharacters.add(enemyCharacterOne);
    enemyCharacters.add(enemyCharacterTwo);
    enemyCharacters.add(enemyCharacterThree);
    enemyCharacters.add(enemyCharacterFour);
    enemyCharacters.add(enemyCharacterFive);
    enemyCharacters.add(enemyCharacterSix);


    playerCharacters = new ArrayList<>();

    // Player grid columns are written as 100f - width and so on, giving x 60, 100 and 140 with
    // width 40; changing width moves the columns too.
    playerCharacterOne = new SimpleButton(100f - width, GameConstants.GAME_HEIGHT / 2f - 90, width, height,
            AssetLoader.char1ButtonUp, AssetLoader.char1ButtonDown);

    playerCharacterTwo = new SimpleButton(140f - width, GameConstants.GAME_HEIGHT / 2f - 90, width, height,
            AssetLoader.char2ButtonUp, AssetLoader.char2ButtonDown);

    playerCharacterThree = new SimpleButton(180f - width, GameConstants.GAME_HEIGHT / 2f - 90, width, height,
            AssetLoader.char3ButtonUp, AssetLoader.char3ButtonDown);

    playerCharacterFour = new SimpleButton(100f - width, GameConstants.GAME_HEIGHT / 2f - 50, width, height,
            AssetLoader.char4ButtonUp, AssetLoader.char4ButtonDown);

    playerCharacterFive = new SimpleButton(140f - width, GameConstants.GAME_HEIGHT / 2f - 50, width, height,
            AssetLoader.char5ButtonUp, AssetLoader.char5ButtonDown);

    playerCharacterSix = new SimpleButton(180f - width, GameConstants.GAME_HEIGHT / 2f - 50, width, height,
            AssetLoader.char6ButtonUp, AssetLoader.char6ButtonDown);

    playerCharacters.add(playerCharacterOne);
    playerCharacters.add(playerCharacterTwo);
    playerCharacters.add(playerCharacterThree);
    playerCharacters.add(playerCharacterFour);
    playerCharacters.add(playerCharacterFive);
    playerCharacters.add(playerCharacterSix);

    // The five service buttons form one column at x 320, each 30 high and 40 apart, which leaves a
    // 10-unit gap between them, from GAME_HEIGHT / 2 - 80 down to + 80.
    signInButton = new SimpleButton(320,
            GameConstants.GAME_HEIGHT / 2f - 80, 120, 30, AssetLoader.signInButtonUp, AssetLoader.signInButtonDown);

    autoFindEnemyButton = new SimpleButton(320,
            GameConstants.GAME_HEIGHT / 2f - 40, 120, 30, AssetLoader.autoFindEnemyButtonUp, AssetLoader.autoFindEnemyButtonDown);

    findEnemyButton = new SimpleButton(320,
            GameConstants.GAME_HEIGHT / 2f, 120, 30, AssetLoader.findEnemyButtonUp, AssetLoader.findEnemyButtonDown);

    whoFindingYouButton = new SimpleButton(320,
            GameConstants.GAME_HEIGHT / 2f + 40, 120, 30, AssetLoader.whoFindingYouButtonUp, AssetLoader.whoFindingYouButtonDown);

    signOutButton = new SimpleButton(320,
            GameConstants.GAME_HEIGHT / 2f + 80, 120, 30, AssetLoader.signOutButtonUp, AssetLoader.signOutButtonDown);


  }

  @Override
  public boolean touchDown(int screenX, int screenY, int pointer, int button) {

    // Convert the previous screen coordinates to game coordinates
    int gameX = (int) (screenX / GameConstants.SCALE_X);
    int gameY = (int) (screenY / GameConstants.SCALE_Y);

    // In the room state every enemy button, the unlocked player buttons and all five service
    // buttons are offered the same touch.
    if (myWorld.isRoomConnect()) {
        for (SimpleButton sb : enemyCharacters) {
            sb.isTouchDown(gameX, gameY);
        }
        // Only unlocked player characters react to touches
        for (int index = 0; index < AssetLoader.getPlayerUnlock(); index++) {
            playerCharacters.get(index).isTouchDown(gameX, gameY);
        }

        signInButton.isTouchDown(gameX, gameY);
        findEnemyButton.isTouchDown(gameX, gameY);
        autoFindEnemyButton.isTouchDown(gameX, gameY);
        whoFindingYouButton.isTouchDown(gameX, gameY);
        signOutButton.isTouchDown(gameX, gameY);

    } else {
        // Gesture input reaches ForceControl only while the match runs and is not synchronizing.
        if (!myWorld.isSynchronizing()) {
            if (myWorld.isRunning()) {
                forceControl.isTouchDown(gameX, gameY);
            }
        }
    }

    // This check sits outside the room branch, so the replay button is offered the press in any
    // end state.
    if (myWorld.isGameOver() || myWorld.isHighScore() || myWorld.isDraw()) {
        rePlayButton.isTouchDown(gameX, gameY);
    }

    // touchDown reports the event as handled, while touchUp returns false.
    return true;
  }

  @Override
  public boolean touchUp(int screenX, int screenY, int pointer, int button) {

    // Convert the previous screen coordinates to game coordinates
    int gameX = (int) (screenX / GameConstants.SCALE_X);
    int gameY = (int) (screenY / GameConstants.SCALE_Y);

    // Each else-if chain lets one touch select at most one character per side; the first button in
    // the chain that reports a touch-up wins.
    if (myWorld.isRoomConnect()) {
        if (enemyCharacterOne.isTouchUp(gameX, gameY)) {
            myWorld.getEnemy().setCharacterId(0);
        } else if (enemyCharacterTwo.isTouchUp(gameX, gameY)) {
            myWorld.getEnemy().setCharacterId(1);
        } else if (enemyCharacterThree.isTouchUp(gameX, gameY)) {
            myWorld.getEnemy().setCharacterId(2);
        } else if (enemyCharacterFour.isTouchUp(gameX, gameY)) {
            myWorld.getEnemy().setCharacterId(3);
        } else if (enemyCharacterFive.isTouchUp(gameX, gameY)) {
            myWorld.getEnemy().setCharacterId(4);
        } else if (enemyCharacterSix.isTouchUp(gameX, gameY)) {
            myWorld.getEnemy().setCharacterId(5);
        }
        // The renderer is asked to refresh the enemy animation on every touch-up in the room
        // state, even when no enemy button fired.
        myWorld.getRenderer().updateEnemyAnimation();

        if (playerCharacterOne.isTouchUp(gameX, gameY)) {
            myWorld.getPlayer().setCharacterId(0);
        } else if (playerCharacterTwo.isTouchUp(gameX, gameY)) {
            myWorld.getPlayer().setCharacterId(1);
        } else if (playerCharacterThree.isTouchUp(gameX, gameY)) {
            myWorld.getPlayer().setCharacterId(2);
        } else if (playerCharacterFour.isTouchUp(gameX, gameY)) {
            myWorld.getPlayer().setCharacterId(3);
        } else if (playerCharacterFive.isTouchUp(gameX, gameY)) {
            myWorld.getPlayer().setCharacterId(4);
        } else if (playerCharacterSix.isTouchUp(gameX, gameY)) {
            myWorld.getPlayer().setCharacterId(5);
        }
        myWorld.getRenderer().updatePlayerAnimation();

        // Each service action goes to the platform interface held by DHGame; at most one of them
        // runs per touch-up.
        if (signInButton.isTouchUp(gameX, gameY)) {
            game.getiDragonHeroes().googleServiceSignIn();
        } else if (findEnemyButton.isTouchUp(gameX, gameY)) {
            game.getiDragonHeroes().invitePlayer();
        } else if (autoFindEnemyButton.isTouchUp(gameX, gameY)) {
            game.getiDragonHeroes().quickGameStart();
        } else if (whoFindingYouButton.isTouchUp(gameX, gameY)) {
            game.getiDragonHeroes().seeInvitation();
        } else if (signOutButton.isTouchUp(gameX, gameY)) {
            game.getiDragonHeroes().googleServiceSignOut();
        }
    } else {
        // While a match runs, the replay guard is cleared so the next finished match may again
        // send one replay signal.
        if (myWorld.isRunning()) {

            isReplayClicked = false;

            forceControl.isTouchUp(gameX, gameY);


        } else if (myWorld.isGameOver() || myWorld.isHighScore() || myWorld.isDraw()) {
            // A replay click only counts if the button reports a touch-up and no signal has gone
            // out since the match last ran.
            if (rePlayButton.isTouchUp(gameX, gameY)) {
                if (!isReplayClicked) {
                    // 'r' goes to the other players through broadcastSignals; the flag below
                    // blocks repeat sends until isReplayClicked is cleared again.
                    game.getiDragonHeroes().broadcastSignals('r');

                    isReplayClicked = true;
                }
            }
        }
    }

    return false;
  }

  @Override
  public boolean keyDown(int keycode) {

    // A running, loading or finished game (win, loss or draw) goes back to the room screen.
    // From the room screen the room is left and the mode selection screen opens.
    if (keycode == Input.Keys.BACK) {
      if (myWorld.isRunning()) {
        game.getiDragonHeroes().leaveRoomFromGame();
        // The room is left and roomConnect is called on the world; the same pair follows Back
        // while loading and after a finished match.
        myWorld.roomConnect();
      } else if (myWorld.isLoading()) {
        game.getiDragonHeroes().leaveRoomFromGame();
        myWorld.roomConnect();
      } else if (myWorld.isGameOver() || myWorld.isHighScore() || myWorld.isDraw()) {
        game.getiDragonHeroes().leaveRoomFromGame();
        myWorld.roomConnect();
      } else if (myWorld.isRoomConnect()) {
        game.getiDragonHeroes().leaveRoomFromGame();
        game.setScreen(new GameScreenSelectMode(game));
      }
    }

    // Back is handled but still reported as unhandled.
    return false;
  }

  // unimplemented methods
  @Override
  public boolean keyUp(int keycode) {
    return false;
  }

  @Override
  public boolean keyTyped(char character) {
    return false;
  }

  @Override
  public boolean touchDragged(int screenX, int screenY, int pointer) {
    return false;
  }

  @Override
  public boolean mouseMoved(int screenX, int screenY) {
    return false;
  }

  @Override
  public boolean scrolled(float amountX, float amountY) {
    return false;
  }

  /**
   * Returns the list itself rather than a copy, so callers see and affect the same buttons that
   * touch handling checks.
   */
  public List<SimpleButton> getMenuButtons() {
    return menuButtons;
  }

  /**
   * Returns the same list that touchUp maps to enemy character ids.
   */
  public List<SimpleButton> getEnemyMultiCharacters() {
      return enemyCharacters;
  }

  /**
   * Holds all six player buttons, including ones beyond the unlock count that touchDown skips.
   */
  public List<SimpleButton> getPlayerCharacters() {
      return playerCharacters;
  }

  public SimpleButton getSignInButton() {
    return signInButton;
  }

  public SimpleButton getFindEnemyButton() {
    return findEnemyButton;
  }

  public SimpleButton getAutoFindEnemyButton() {
    return autoFindEnemyButton;
  }

  public SimpleButton getWhoFindingYouButton() {
    return whoFindingYouButton;
  }

  public SimpleButton getSignOutButton() {
    return signOutButton;
  }

  /**
   * The same ForceControl instance taken from the world in the constructor and fed by touch input
   * while a match runs.
   */
  public ForceControl getForceControl() {
    return forceControl;
  }
}
