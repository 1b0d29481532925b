package com.garrovik.game.dragonheroes;

/**
 * Exposes the C2D_MESSAGE permission name as a string constant.
 */
public final class Manifest
{
	public final static class permission
	{
		public final static String C2D_MESSAGE = "com.garrovik.game.dragonheroes.permission.C2D_MESSAGE";
	}
}
