package cn.uc.gamesdk.info;

/** Stand-in for the UC game SDK: the ids the game is registered under, handed to initSDK. */
public class GameParamInfo {
	private int mCpId;
	private int mGameId;
	private int mServerId;
	private FeatureSwitch mFeatureSwitch;

	public void setCpId(int cpId) { mCpId = cpId; }

	public void setGameId(int gameId) { mGameId = gameId; }

	public void setServerId(int serverId) { mServerId = serverId; }

	public void setFeatureSwitch(FeatureSwitch featureSwitch) { mFeatureSwitch = featureSwitch; }
}
