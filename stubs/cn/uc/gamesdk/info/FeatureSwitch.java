package cn.uc.gamesdk.info;

/** Stand-in for the UC game SDK: two feature flags handed to GameParamInfo. */
public class FeatureSwitch {
	private final boolean mFirst;
	private final boolean mSecond;

	public FeatureSwitch(boolean first, boolean second) {
		mFirst = first;
		mSecond = second;
	}
}
