/*
 * Holds the details of one in-game purchase and derives three strings from them: a time-stamped
 * platform order id, a fixed-width hex tag carrying realm, order and user ids, and a display name
 * built from the stone count.
 */
package com.brivonex.libgame.orders;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MuaiOrderInfo {

    private int mOrderId;
    private int mStone;
    private int mPayMoney;
    private int mAppUserId;
    private int mRealmId;
    private String mRealmIp;
    private String mSign;
    private String mProductName;
    private int mItemId;
    /**
     * The constructor takes stone before money, so callers whose own arguments are ordered the
     * other way must swap them when passing them in.
     */
    public MuaiOrderInfo(int id, int stone, int money, int userId, int realm, String ip, 
    		String sign, String productName, int item_id) {
    	mOrderId = id;
    	mStone = stone;
    	mPayMoney = money;
    	mAppUserId = userId;
    	mRealmId = realm;
    	mRealmIp = ip;
    	mSign = sign;
    	mProductName = productName;
    	mItemId = item_id;
	}
    
    public String getPlatformOrderId() {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");  
		String t = format.format(new Date());
    	// The local time as 14 digits, then the realm padded to 3 digits, then the order padded to
    	// 10: realm 5 with order 42 ends in "0050000000042". A realm above 999 lengthens the
    	// string and shifts the order digits.
    	return String.format("%s%03d%010d", t, mRealmId, mOrderId);
    }
    
    public String getExtraInfo() {
    	// Realm 10, order 300 and user 4095 give "0A" + "0012C" + "00FFF" = "0A0012C00FFF". The
    	// widths are minimums, so larger or negative values lengthen the string.
    	return String.format("%02X%05X%05X", mRealmId, mOrderId, mAppUserId);
    } 
    
    public String getOrderName() {
		return mStone+"元宝";
    }
    
    public int getOrderId() { return mOrderId; }
    
    public int getStone() { return mStone; }
    
    public int getPayMoney() { return mPayMoney; }
    
    public int getAppUserId() { return mAppUserId; }
    
    public int getRealmId() { return mRealmId; }
    
    public String getRealmIP() { return mRealmIp; }
    
    public String getSign() { return mSign; }
    
    public String getProductName() { return mProductName; }
    
    public int getItemId()  { return mItemId; }
}
