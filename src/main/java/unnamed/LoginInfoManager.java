/*
 * Stores login data: the mobile number, password and user name go into preferences under fixed
 * keys, and the token goes to the shared request parameters.
 */
package unnamed;

import com.obraren.tool.network.CommonParams;
import com.obraren.tool.utils.PrefsUtils;

/**
 * 登录信息：手机号、账号与密码存本地，登录凭证交给公共请求头
 */
public class LoginInfoManager {
    static final String KEY_MOBILE = "login_mobile";
    static final String KEY_USER_NAME = "login_user_name";
    static final String KEY_PASSWORD = "login_password";

    public static void saveMobile(String mobile) {
        PrefsUtils.putString(KEY_MOBILE, mobile);
    }

    /** token 为空（免登录）时保留原凭证 */
    public static void saveLoginInfo(String token, String password, String userName) {
        if (token != null) {
            CommonParams.saveToken(token);
        }
        // Password and user name are written on every call, whether or not a token came.
        PrefsUtils.putString(KEY_PASSWORD, password);
        PrefsUtils.putString(KEY_USER_NAME, userName);
    }
}
