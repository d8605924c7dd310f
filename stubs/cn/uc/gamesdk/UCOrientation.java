package cn.uc.gamesdk;

/** Stand-in for the UC game SDK's UCOrientation, with the value that the game uses. */
public enum UCOrientation {
	PORTRAIT
}
