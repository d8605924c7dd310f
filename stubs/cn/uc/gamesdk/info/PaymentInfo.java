/*
 * Stores the request; only custom info and amount can be read back.
 */
package cn.uc.gamesdk.info;

/** Stand-in for the UC game SDK: what the game asks to be paid. */
public class PaymentInfo {
	private String mCustomInfo;
	private int mServerId;
	private String mRoleId;
	private String mRoleName;
	private String mNotifyUrl;
	private float mAmount;

	public void setCustomInfo(String customInfo) { mCustomInfo = customInfo; }

	public String getCustomInfo() { return mCustomInfo; }

	public void setServerId(int serverId) { mServerId = serverId; }

	public void setRoleId(String roleId) { mRoleId = roleId; }

	public void setRoleName(String roleName) { mRoleName = roleName; }

	public void setNotifyUrl(String notifyUrl) { mNotifyUrl = notifyUrl; }

	public void setAmount(float amount) { mAmount = amount; }

	public float getAmount() { return mAmount; }
}
