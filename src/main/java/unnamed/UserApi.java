/*
 * Fetches the user's info with a GET to a fixed path on the common base URL and relays the outcome
 * to the caller's response. On success the info is stored in UserCache first; a failure passes its
 * code and message straight through.
 */
package unnamed;

import com.obraren.tool.network.CommonParams;
import com.obraren.tool.network.Network;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;

/**
 * 用户信息接口：取到的信息存入 UserCache 再交给调用方
 */
public class UserApi {
    static final String PATH_USER_INFO = "/api/user/info";

    public static void requestUserInfo(IResponse<? super UserInfo> response) {
        Network.get(CommonParams.buildUrl(PATH_USER_INFO)).execute(new IResponse<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // Saving before onSuccess means code run from the caller's callback already sees
                // the new info in the cache.
                UserCache.save(userInfo);
                response.onSuccess(userInfo);
            }

            @Override
            public void onFailure(String code, String msg) {
                response.onFailure(code, msg);
            }
        });
    }
}
