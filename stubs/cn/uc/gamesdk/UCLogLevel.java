package cn.uc.gamesdk;

/** Stand-in for the UC game SDK's UCLogLevel, with the value that the game uses. */
public enum UCLogLevel {
	DEBUG
}
