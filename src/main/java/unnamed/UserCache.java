/*
 * Holds the last user info in a static field set by package code such as UserApi; clear drops it
 * and blanks the login data kept by LoginInfoManager.
 */
package unnamed;

import com.quavafen.stepaward.business.net.bean.account.UserInfo;

/**
 * 内存中的用户信息与本地保存的登录信息，退出登录时一并清除
 */
public class UserCache {
    private static UserInfo userInfo;

    static void save(UserInfo info) {
        userInfo = info;
    }

    public static void clear() {
        userInfo = null;
        LoginInfoManager.saveMobile("");
        LoginInfoManager.saveLoginInfo(null, "", "");
    }
}
