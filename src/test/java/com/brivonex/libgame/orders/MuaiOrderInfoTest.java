/*
 * Checks MuaiOrderInfo's strings for fixed inputs: 255 appears as FF and 10 as 0A in the extra
 * info, and the order id must be 14 digits followed by a fixed tail.
 */
package com.brivonex.libgame.orders;

import static org.junit.Assert.*;

import org.junit.Test;

public class MuaiOrderInfoTest {

	@Test
	public void stringsFollowTheLayoutsInTheComments() {
		MuaiOrderInfo order = new MuaiOrderInfo(255, 60, 6, 4096, 10, "", "", "", 1);
		assertEquals("0A000FF01000", order.getExtraInfo());
		assertEquals("60元宝", order.getOrderName());
		String id = new MuaiOrderInfo(42, 60, 6, 4096, 7, "", "", "", 1).getPlatformOrderId();
		assertTrue(id, id.matches("\\d{14}0070000000042"));
	}
}
