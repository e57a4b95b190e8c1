/* Stand-in for the USDK host's base class of user plug-ins. */
package net.welbedex.usdk.internal;

import net.welbedex.usdk.UserExtraData;

public abstract class UserAdapter {

    public abstract boolean isSupportMethod(String methodName);

    public void login() {
    }

    public void logout() {
    }

    public void exit() {
    }

    public void submitExtraData(UserExtraData extraData) {
    }
}
