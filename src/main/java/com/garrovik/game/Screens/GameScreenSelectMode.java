/*
 * Shows the mode-selection menu. The constructor sizes a y-down camera and sprite batch to the
 * game width, places four menu buttons and six character tiles, and registers an input processor.
 * Each frame, render clears the screen and draws the background, buttons, logo, character tiles
 * and money panel inside one batch begin/end pair. Touches are mapped from screen pixels to game
 * units; touch up acts on the first menu button that reports a release, either switching screens
 * or calling the platform interface. The screenshot helpers read the framebuffer and flip its rows
 * before writing a PNG.
 */
package com.garrovik.game.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.ScreenUtils;
import com.garrovik.game.DHHelpers.AssetLoader;
import com.garrovik.game.dragonheroes.DHGame;
import com.garrovik.game.dragonheroes.GameConstants;
import com.garrovik.game.ui.SimpleButton;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class GameScreenSelectMode implements Screen {
	 
    static GameScreenSelectMode instance = null;
 
    private DHGame game;
    private OrthographicCamera cam;
    private SpriteBatch batcher;
    private SimpleButton singlePlayer, multiPlayer ,gokuDragonButton , shareButton;
    /**
     * Built once in the constructor, so a money change made while this screen is alive is not
     * shown until a new instance is created.
     */
    private String currentDollar;
    private float runTime = 0;
    
    /**
     * Used as both the width and height of each character tile and as the x offset. For example,
     * 60 - 40 = 20, 100 - 40 = 60 and 140 - 40 = 100, so the three tiles in a row touch edge to
     * edge.
     */
    int buttonWidth = 40;
    private List<SimpleButton> playerCharacters;   
    private SimpleButton playerCharacterOne, playerCharacterTwo, playerCharacterThree,
    playerCharacterFour, playerCharacterFive, playerCharacterSix;
    
    /**
     * Kept between frames and overwritten only for indices 1 to 5, so a locked index 0 shows
     * whatever value was last set, starting as "$0".
     */
    private String dollarForEachCharacter = "$0";
    private InputProcessor inputProcessor = new InputProcessor() {
		
		@Override
		public boolean touchDragged(int screenX, int screenY, int pointer) {
			return false;
		}
		
		@Override
		public boolean touchDown(int screenX, int screenY, int pointer, int button) {
			// Dividing by the scale turns pixels into game units. With a scale of 2, pixel 680
			// becomes 340, the left edge of the menu buttons.
			int x = (int) (screenX / GameConstants.SCALE_X);
			int y = (int) (screenY / GameConstants.SCALE_Y);
			// Every menu button gets the press so each can record its own pressed state. Returning
			// false leaves the event unconsumed.
			singlePlayer.isTouchDown(x,y);
			multiPlayer.isTouchDown(x, y);
			shareButton.isTouchDown(x, y);
			gokuDragonButton.isTouchDown(x, y);
			return false;
		}
		
		@Override
		public boolean touchUp(int screenX, int screenY, int pointer, int button) {
			int x = (int) (screenX / GameConstants.SCALE_X);
			int y = (int) (screenY / GameConstants.SCALE_Y);

			// Only the first button in this order whose isTouchUp returns true acts. The buttons
			// after it are not called for this event.
			if (singlePlayer.isTouchUp(x, y)){
				game.setScreen(new GameScreenSinglePlayer(game));                
			} else if (multiPlayer.isTouchUp(x, y)){			
				// The login check runs before the multiplayer screen is built. The new screen is
				// stored on the game first, and setScreen then reads back that stored instance.
				game.getiDragonHeroes().checkIfLogedIn();
				GameScreenMultiPlayer gameScreenMultiPlayer = new GameScreenMultiPlayer(game);
				game.setGameScreenMultiPlayer(gameScreenMultiPlayer);
				game.setScreen(game.getGameScreenMultiPlayer());
			} else if (shareButton.isTouchUp(x, y)){			
				game.getiDragonHeroes().shareThisGame();
			} else if (gokuDragonButton.isTouchUp(x, y)){			
				game.getiDragonHeroes().shareGokuDragon();
			}
			return false;
		}

		@Override
		public boolean scrolled(float amountX, float amountY) {
			return false;
		}
		
		@Override
		public boolean mouseMoved(int screenX, int screenY) {
			return false;
		}
		
		@Override
		public boolean keyUp(int keycode) {
			return false;
		}
		
		@Override
		public boolean keyTyped(char character) {
			return false;
		}
		
		@Override
		public boolean keyDown(int keycode) {
			// This only reaches here because the constructor calls setCatchBackKey(true), which
			// stops the platform from handling Back itself.
			if (keycode == Keys.BACK){
				game.getiDragonHeroes().confirmExitGame();
			}
			return false;
		}
	}; 
	
	private String guideString1 = "\"Single Player\": Practice skill. Get 0 - 5 USD/Battle.";
	private String guideString2 = "\"Kame Battle\": Find other players. Play with them!";
	private String guideString3 = "  Get $20 if you win. Lost $10 if you lose";
	   
    public GameScreenSelectMode(DHGame game) {
        this.game = game;
        game.getiDragonHeroes().showBannerAds(false);
        float screenWidth = Gdx.graphics.getWidth();
        float screenHeight = Gdx.graphics.getHeight();
        float gameWidth = GameConstants.GAME_WIDTH;
        // Keeps the screen's aspect ratio at a fixed game width. For example, a 1600x900 screen
        // with a game width of 400 gives 900 / 4 = 225.
        float gameHeight = screenHeight / (screenWidth / gameWidth);
        // Menu buttons hang off this computed height, while the logo, tiles and panel use
        // GameConstants.GAME_HEIGHT.
        int midPointY = (int) (gameHeight / 2);
       
        // Screen size
		cam = new OrthographicCamera();
		// Passing true makes y grow downward, which matches the top-left origin of the touch
		// coordinates that the processor divides by scale.
		cam.setToOrtho(true, gameWidth, gameHeight);
		batcher = new SpriteBatch();
		
		// Attach batcher to camera
		batcher.setProjectionMatrix(cam.combined);
		
		//Single player 
		singlePlayer = new SimpleButton(
        		340, midPointY, 96, 24,
        		AssetLoader.singlePlayerButtonUp,
        		AssetLoader.singlePlayerButtonDown);
        
        // Multi Player
        multiPlayer = new SimpleButton(
        		340, midPointY + 27, 96, 24,
        		AssetLoader.multiPlayerButtonUp,
        		AssetLoader.multiPlayerButtonDown);
                
        //Goku Dragon button
        gokuDragonButton = new SimpleButton(
        		340, midPointY + 54, 96, 24,
        		AssetLoader.gokuDragonButtonUp,
				AssetLoader.gokuDragonButtonDown);

		//Share button
        shareButton = new SimpleButton(
        		340, midPointY + 81, 96, 24,
        		AssetLoader.shareButtonUp,
				AssetLoader.shareButtonDown);
        
        // Replaces whatever processor was active, so input reaches this menu from construction
        // onward.
        Gdx.input.setInputProcessor(inputProcessor);
		Gdx.input.setCatchBackKey(true);
		
		initPlayerCharacter();
		
		currentDollar = "$"+	AssetLoader.getCurrentMoney();
    }
    
    private void initPlayerCharacter(){
    	
    	// The list order is the unlock order: the first playerUnlock entries are enabled. The
    	// tiles form a 3x2 grid with rows at GAME_HEIGHT/2 - 120 and GAME_HEIGHT/2 - 80.
    	playerCharacters = new ArrayList<SimpleButton>();
    	
    	playerCharacterOne = new SimpleButton(
    			60 - buttonWidth, GameConstants.GAME_HEIGHT / 2 - 120,buttonWidth,buttonWidth,
    			AssetLoader.char1ButtonUp,
    			AssetLoader.char1ButtonDown);
    	
    	playerCharacterTwo = new SimpleButton(
    			100 - buttonWidth, GameConstants.GAME_HEIGHT / 2 - 120,buttonWidth,buttonWidth,
    			AssetLoader.char2ButtonUp,
    			AssetLoader.char2ButtonDown);
    	
    	playerCharacterThree = new SimpleButton(
    			140 - buttonWidth, GameConstants.GAME_HEIGHT / 2 - 120,buttonWidth,buttonWidth,
    			AssetLoader.char3ButtonUp,
    			AssetLoader.char3ButtonDown);
    	
    	playerCharacterFour= new SimpleButton(
    			60 - buttonWidth, GameConstants.GAME_HEIGHT / 2 - 80,buttonWidth,buttonWidth,
    			AssetLoader.char4ButtonUp,
    			AssetLoader.char4ButtonDown);
    	
    	playerCharacterFive= new SimpleButton(
    			100 - buttonWidth, GameConstants.GAME_HEIGHT / 2 - 80,buttonWidth,buttonWidth,
    			AssetLoader.char5ButtonUp,
    			AssetLoader.char5ButtonDown);
    	
    	playerCharacterSix= new SimpleButton(
    			140 - buttonWidth, GameConstants.GAME_HEIGHT / 2 - 80,buttonWidth,buttonWidth,
    			AssetLoader.char6ButtonUp,
    			AssetLoader.char6ButtonDown);
    	
    	playerCharacters.add(playerCharacterOne);
    	playerCharacters.add(playerCharacterTwo);
    	playerCharacters.add(playerCharacterThree);
    	playerCharacters.add(playerCharacterFour);
    	playerCharacters.add(playerCharacterFive);
    	playerCharacters.add(playerCharacterSix);
    }
    
    private void drawPlayerCharacters(float runTime){
    	
    	// The value must be between 0 and 6. A larger value makes get(i) run past the six entries
    	// and throw.
    	int playerUnlock = AssetLoader.getPlayerUnlock();
    	
		for (int i = 0; i < playerUnlock ; i++) {
			playerCharacters.get(i).setEnable(true);
			playerCharacters.get(i).draw(batcher);
		}
		// Locked tiles are drawn disabled with a price overlaid at x + 2, y + 25.
		for (int i = playerUnlock ; i < 6; i++) {
			playerCharacters.get(i).setEnable(false);
			playerCharacters.get(i).draw(batcher);
			// With playerUnlock = 3, indices 3, 4 and 5 are locked and show $2000, $8000 and
			// $16000.
			if(i == 1){
				dollarForEachCharacter = "$500";
			} else if(i == 2){
				dollarForEachCharacter = "$1000";
			} else if(i == 3){
				dollarForEachCharacter = "$2000";
			} else if(i == 4){
				dollarForEachCharacter = "$8000";
			} else if(i == 5){
				dollarForEachCharacter = "$16000";
			}
			AssetLoader.verysmallfont.draw(batcher, dollarForEachCharacter,playerCharacters.get(i).getX()+2,playerCharacters.get(i).getY()+25);
		}
	}
    
    private void drawLogo() {
 		
    	batcher.draw(AssetLoader.kameBatlesRegion, 240, GameConstants.GAME_HEIGHT / 2 - 100, 192, 64);
 	}
    
    private void drawCurrentUSD() {
    	// A 310x110 backdrop sits behind the balance line and three guide lines, which are spaced
    	// 20 units apart below it.
    	batcher.draw(AssetLoader.blackBackground, 10, GameConstants.GAME_HEIGHT / 2 , 310, 110);
    	AssetLoader.smallfont.draw(batcher, "CURRENT: ", 21, GameConstants.GAME_HEIGHT / 2 + 19);
    	AssetLoader.smallfont.draw(batcher, currentDollar, 21+100, GameConstants.GAME_HEIGHT / 2 + 19);
    	
    	AssetLoader.verysmallfont.draw(batcher, guideString1, 21, GameConstants.GAME_HEIGHT / 2 + 29+20);
    	AssetLoader.verysmallfont.draw(batcher, guideString2, 21, GameConstants.GAME_HEIGHT / 2 + 29+40);
    	AssetLoader.verysmallfont.draw(batcher, guideString3, 21, GameConstants.GAME_HEIGHT / 2 + 29+60);
    	
 	}
    
    @Override
    public void render(float delta) {

    	 runTime += delta;
        Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Draw order sets the layering: the background goes first, and the money panel is drawn
        // last so it sits on top.
        batcher.begin();
		batcher.draw(AssetLoader.bg2, 0, 0, GameConstants.GAME_WIDTH, GameConstants.GAME_HEIGHT);
        singlePlayer.draw(batcher);
        multiPlayer.draw(batcher);
        shareButton.draw(batcher);
        gokuDragonButton.draw(batcher);
       
        drawLogo();
        drawPlayerCharacters(runTime);
        drawCurrentUSD();
        
        batcher.end();
    }
    
   @Override
    public void resize(int width, int height) {
        
    }
    
    @Override
    public void show() {
        
    }
    
    @Override
    public void hide() {
        
    }
    
    @Override
    public void pause() {
        
    }
    
    @Override
    public void resume() {
        
    }
    
    @Override
    public void dispose() {
        // The textures and fonts come from AssetLoader and are not released here.
        batcher.dispose();
    }

    /**
     * Captures the whole backbuffer with rows flipped and writes it as a PNG to a fixed path. Any
     * exception is swallowed, so a failed write leaves no trace.
     */
    private void saveScreenShot(){
    	FileHandle fh;
		try {
		    fh = new FileHandle("/sdcard/Pictures/kameBattlesImage.png");
		    Pixmap pixmap = getScreenshot( 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
		    PixmapIO.writePNG(fh, pixmap);
		    pixmap.dispose();
		} catch (Exception e) {} 
    }

	/**
	 * The framebuffer is read bottom row first because of OpenGL's bottom-left origin, so yDown
	 * reverses the rows into top-down order.
	 */
	private static Pixmap getScreenshot(int x, int y, int w, int h, boolean yDown){
	    final Pixmap pixmap = ScreenUtils.getFrameBufferPixmap(x, y, w, h);

	    if (yDown) {
	        // Flip the pixmap upside down
	        ByteBuffer pixels = pixmap.getPixels();
	        // Each pixel takes 4 bytes (RGBA). For example, w = 800 gives 3200 bytes per line.
	        int numBytes = w * h * 4;
	        byte[] lines = new byte[numBytes];
	        int numBytesPerLine = w * 4;
	        // Output row i is copied from source row h - i - 1. For example, with h = 600, row 0
	        // takes row 599.
	        for (int i = 0; i < h; i++) {
	            ((Buffer) pixels).position((h - i - 1) * numBytesPerLine);
	            pixels.get(lines, i * numBytesPerLine, numBytesPerLine);
	        }
	        ((Buffer) pixels).clear();
	        // The clear() just before this resets the position to 0, so put overwrites the
	        // pixmap's own buffer with the flipped rows.
	        pixels.put(lines);
	    }

	    return pixmap;
	}
}
