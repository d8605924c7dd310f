package cn.uc.gamesdk;

/** Stand-in for the UC game SDK's UCLoginFaceType, with the value that the game uses. */
public enum UCLoginFaceType {
	USE_WIDGET
}
