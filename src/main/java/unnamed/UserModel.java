/*
 * Posts a logout request to a fixed path on the common base URL and hands the result straight to
 * the caller's response, with no local cleanup.
 */
package unnamed;

import com.obraren.tool.network.CommonParams;
import com.obraren.tool.network.Network;
import com.obraren.tool.network.response.IResponse;

/**
 * 账号操作：退出登录
 */
public class UserModel {
    static final String PATH_LOGOUT = "/api/user/logout";

    public static void logout(IResponse<Object> response) {
        Network.post(CommonParams.buildUrl(PATH_LOGOUT)).execute(response);
    }
}
