/*
 * Builds every shared texture region, animation, sound and font as public static fields when
 * load() runs, and reads and writes saved progress through a Preferences store that load() also
 * opens. Many fields point at the same object: all up-button fields share one region, every
 * fighter state shares one animation, and all seven sound names hold one Sound. Because of that
 * sharing, dispose() frees the texture, the sound and the five fonts each once. load() must run
 * before any field, getter or setter is used, and dispose() assumes it has.
 */
package com.garrovik.game.DHHelpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.garrovik.game.dragonheroes.GameConstants;

/**
 * Loads the game's art, sounds and fonts, and keeps the saved progress (money and unlocked
 * fighters) in libGDX Preferences. The art is a placeholder sheet of solid colours, one 4x4 cell
 * each; the fonts are libGDX's built-in font; one silent sound stands for every sound.
 */
public class AssetLoader {

    /**
     * Side length in texels of each square cell; cell(c, r) starts at (c*CELL, r*CELL), so cell(5,
     * 1) covers texels 20 to 23 across and 4 to 7 down.
     */
    private static final int CELL = 4;

    /**
     * The single texture that every region here is cut from; it is the only native resource behind
     * the regions and is freed in dispose().
     */
    private static Texture texture;
    /**
     * Null until the last step of load(); the money and unlock accessors dereference it, so
     * calling them earlier throws NullPointerException.
     */
    private static Preferences prefs;

    public static TextureRegion bg2, blackBackground, whiteBackground, kameBatlesRegion;
    public static TextureRegion singlePlayerButtonUp, singlePlayerButtonDown, multiPlayerButtonUp,
            multiPlayerButtonDown, gokuDragonButtonUp, gokuDragonButtonDown, shareButtonUp, shareButtonDown;
    public static TextureRegion char1ButtonUp, char1ButtonDown, char2ButtonUp, char2ButtonDown, char3ButtonUp,
            char3ButtonDown, char4ButtonUp, char4ButtonDown, char5ButtonUp, char5ButtonDown, char6ButtonUp,
            char6ButtonDown;
    public static TextureRegion replayButtonUp, replayButtonDown, fightButtonUp, fightButtonDown;
    public static TextureRegion signInButtonUp, signInButtonDown, autoFindEnemyButtonUp, autoFindEnemyButtonDown,
            findEnemyButtonUp, findEnemyButtonDown, whoFindingYouButtonUp, whoFindingYouButtonDown,
            signOutButtonUp, signOutButtonDown;
    /**
     * The up regions come from the two marker cells, while both down regions share the common
     * pressed cell.
     */
    public static TextureRegion aRegionUp, aRegionDown, bRegionUp, bRegionDown;

    /**
     * After load(), all twenty-four fighter-state fields refer to one single-frame animation
     * object.
     */
    public static Animation<TextureRegion> songokuKidStandingAnimation, songokuKidPreparingAnimation,
            songokuKidFiringAnimation, songokuKidFiredAnimation;
    public static Animation<TextureRegion> gohanStandingAnimation, gohanPreparingAnimation, gohanFiringAnimation,
            gohanFiredAnimation;
    public static Animation<TextureRegion> cadicStandingAnimation, cadicPreparingAnimation, cadicFiringAnimation,
            cadicFiredAnimation;
    public static Animation<TextureRegion> cadicSuperStandingAnimation, cadicSuperPreparingAnimation,
            cadicSuperFiringAnimation, cadicSuperFiredAnimation;
    public static Animation<TextureRegion> gokuSaiyanStandingAnimation, gokuSaiyanPreparingAnimation,
            gokuSaiyanFiringAnimation, gokuSaiyanFiredAnimation;
    public static Animation<TextureRegion> gokuSuperStandingAnimation, gokuSuperPreparingAnimation,
            gokuSuperFiringAnimation, gokuSuperFiredAnimation;
    /**
     * kamehame11 to kamehame13 share one animation made from the beamWeaker cell, and kamehame21
     * to kamehame23 share one made from the beamStronger cell.
     */
    public static Animation<TextureRegion> kamehame11Animation, kamehame12Animation, kamehame13Animation,
            kamehame21Animation, kamehame22Animation, kamehame23Animation;
    public static Animation<TextureRegion> fireOnAnimation, waterOnAnimation, powerUpAnimation, boomAnimation,
            loadingAnimation;

    /**
     * After load(), all seven names hold the same Sound object, which is why dispose() frees it
     * through click alone.
     */
    public static Sound click, died, fired, firing, force, forcefail, preparing;

    /**
     * These are five distinct BitmapFont objects. smallshadow has the same scale as smallfont but
     * is a separate object, so changing its colour leaves smallfont as it is.
     */
    public static BitmapFont largefont, mediumfont, smallfont, verysmallfont, smallshadow;

    public static void load() {
        // Loaded first because cell() cuts every region from this static field.
        texture = new Texture(Gdx.files.internal("data/art.png"));

        // Cells of the sheet, left to right on two rows.
        bg2 = cell(0, 0);
        TextureRegion buttonUp = cell(1, 0);
        TextureRegion buttonDown = cell(2, 0);
        TextureRegion fighter = cell(3, 0);
        TextureRegion beamWeaker = cell(4, 0);
        TextureRegion beamStronger = cell(5, 0);
        TextureRegion markerL = cell(6, 0);
        TextureRegion markerR = cell(7, 0);
        blackBackground = cell(0, 1);
        whiteBackground = cell(1, 1);
        TextureRegion powerUp = cell(2, 1);
        TextureRegion boom = cell(3, 1);
        TextureRegion loading = cell(4, 1);
        kameBatlesRegion = cell(5, 1);

        // Every menu and room button uses the same up region and the same down region, so nothing
        // in their art tells them apart.
        singlePlayerButtonUp = multiPlayerButtonUp = gokuDragonButtonUp = shareButtonUp = buttonUp;
        replayButtonUp = fightButtonUp = signInButtonUp = autoFindEnemyButtonUp = buttonUp;
        findEnemyButtonUp = whoFindingYouButtonUp = signOutButtonUp = buttonUp;
        singlePlayerButtonDown = multiPlayerButtonDown = gokuDragonButtonDown = shareButtonDown = buttonDown;
        replayButtonDown = fightButtonDown = signInButtonDown = autoFindEnemyButtonDown = buttonDown;
        findEnemyButtonDown = whoFindingYouButtonDown = signOutButtonDown = buttonDown;
        // Fighter buttons show the fighter cell when up and the common pressed cell when down.
        char1ButtonUp = char2ButtonUp = char3ButtonUp = char4ButtonUp = char5ButtonUp = char6ButtonUp = fighter;
        char1ButtonDown = char2ButtonDown = char3ButtonDown = buttonDown;
        char4ButtonDown = char5ButtonDown = char6ButtonDown = buttonDown;
        aRegionUp = markerL;
        bRegionUp = markerR;
        aRegionDown = bRegionDown = buttonDown;

        // Built once and shared by every fighter state, so they all show the same frame with the
        // same 0.2 s frame duration.
        Animation<TextureRegion> fighterAnimation = animation(fighter);
        songokuKidStandingAnimation = songokuKidPreparingAnimation = fighterAnimation;
        songokuKidFiringAnimation = songokuKidFiredAnimation = fighterAnimation;
        gohanStandingAnimation = gohanPreparingAnimation = gohanFiringAnimation = gohanFiredAnimation = fighterAnimation;
        cadicStandingAnimation = cadicPreparingAnimation = cadicFiringAnimation = cadicFiredAnimation = fighterAnimation;
        cadicSuperStandingAnimation = cadicSuperPreparingAnimation = fighterAnimation;
        cadicSuperFiringAnimation = cadicSuperFiredAnimation = fighterAnimation;
        gokuSaiyanStandingAnimation = gokuSaiyanPreparingAnimation = fighterAnimation;
        gokuSaiyanFiringAnimation = gokuSaiyanFiredAnimation = fighterAnimation;
        gokuSuperStandingAnimation = gokuSuperPreparingAnimation = fighterAnimation;
        gokuSuperFiringAnimation = gokuSuperFiredAnimation = fighterAnimation;
        kamehame11Animation = kamehame12Animation = kamehame13Animation = animation(beamWeaker);
        kamehame21Animation = kamehame22Animation = kamehame23Animation = animation(beamStronger);
        fireOnAnimation = animation(markerL);
        waterOnAnimation = animation(markerR);
        powerUpAnimation = animation(powerUp);
        boomAnimation = animation(boom);
        loadingAnimation = animation(loading);

        // Loaded once and assigned to all seven names in a single chained assignment.
        click = died = fired = firing = force = forcefail = preparing =
                Gdx.audio.newSound(Gdx.files.internal("data/silence.wav"));

        // Each font() call creates its own font because the scale is stored on that font's data. A
        // scale of 2f draws glyphs at twice the built-in size, and 0.6f at six tenths of it.
        largefont = font(2f);
        mediumfont = font(1.2f);
        smallfont = font(0.8f);
        verysmallfont = font(0.6f);
        smallshadow = font(0.8f);
        // Only the shadow font is recoloured; the other four keep the default colour.
        smallshadow.setColor(Color.DARK_GRAY);

        // Opened last; getCurrentMoney, getPlayerUnlock and their setters all depend on it.
        prefs = Gdx.app.getPreferences("DragonHeroes");
    }

    /**
     * Cuts one CELL-square region at the given column and row, then flips it on y like the fonts
     * built with new BitmapFont(true). For example, cell(2, 1) spans x 8 to 11 and y 4 to 7.
     */
    private static TextureRegion cell(int column, int row) {
        TextureRegion region = new TextureRegion(texture, column * CELL, row * CELL, CELL, CELL);
        region.flip(false, true);
        return region;
    }

    /**
     * Wraps the frames in an Animation at 0.2 seconds per frame; with a single frame, the same
     * region is returned at every run time.
     */
    private static Animation<TextureRegion> animation(TextureRegion... frames) {
        return new Animation<TextureRegion>(0.2f, frames);
    }

    /**
     * Builds libGDX's built-in font flipped on y, then multiplies its glyph size by the given
     * scale.
     */
    private static BitmapFont font(float scale) {
        BitmapFont font = new BitmapFont(true);
        font.getData().setScale(scale);
        return font;
    }

    /**
     * Returns 0 when nothing is stored. The value can be negative, because setCurrentMoney stores
     * any int (a lost multi-player match leaves -10).
     */
    public static int getCurrentMoney() {
        return prefs.getInteger("currentMoney", 0);
    }

    /**
     * Flushes right after writing so the value is persisted without a separate save step.
     */
    public static void setCurrentMoney(int money) {
        prefs.putInteger("currentMoney", money);
        prefs.flush();
    }

    /**
     * Number of fighters unlocked, counted from the first; fighter DEFAULT_CHARACTER_ID is
     * playable from the start.
     */
    public static int getPlayerUnlock() {
        return prefs.getInteger("playerUnlock", GameConstants.DEFAULT_CHARACTER_ID + 1);
    }

    /**
     * Stores any int as given and flushes at once, like setCurrentMoney.
     */
    public static void setPlayerUnlock(int playerUnlock) {
        prefs.putInteger("playerUnlock", playerUnlock);
        prefs.flush();
    }

    /**
     * Frees the texture, the one shared sound through click, and the five fonts; the regions and
     * animations hold no native resources of their own.
     */
    public static void dispose() {
        texture.dispose();
        click.dispose();
        largefont.dispose();
        mediumfont.dispose();
        smallfont.dispose();
        verysmallfont.dispose();
        smallshadow.dispose();
    }
}
