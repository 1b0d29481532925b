/*
 * Declares the platform-side operations the game core calls through one interface: sign-in and
 * sign-out, room, invitation and quick-game handling, sending scores, signal characters and touch
 * points, sharing, exit confirmation, and ads.
 */
package com.garrovik.game.dragonheroes;

public interface IDragonHeroes {
	
	public void acceptPopUpInvitation();

	public void broadcastScore(boolean isFinal);

	public void broadcastSignals(char inChar);

	public void checkIfLogedIn();

	public void confirmExitGame();

	public void googleServiceSignIn();

	public void googleServiceSignOut();

	public void shareGokuDragon();
	
	public void shareThisGame();

	public void invitePlayer();

	public boolean isConnected();

	public void quickGameStart();

	public void seeInvitation();

	public void sendTouchedPoint();

	public void showAds();
	
	public void leaveRoomFromGame();
	
	public void showBannerAds(boolean visible);

}
