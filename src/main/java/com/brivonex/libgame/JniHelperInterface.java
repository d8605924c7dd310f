/*
 * Callback passed to GameHelper.init and handed back by getJni to request SDK login.
 */
package com.brivonex.libgame;

public interface JniHelperInterface {
    public void doSdkLogin();
}
