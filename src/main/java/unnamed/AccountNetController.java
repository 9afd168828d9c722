/*
 * Posts account requests to paths under the common base URL and passes each response to the
 * caller's IResponse unchanged. Each call wraps the caller's listener in an IResponse fixed to the
 * exact result class, CheckManyUserDto or LoginResultBean. The caller's wildcard listener type
 * does not name a single class to parse into.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.network.CommonParams;
import com.obraren.tool.network.Network;
import com.obraren.tool.network.request.RequestBuilder;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.business.net.bean.account.CheckManyUserDto;
import com.quavafen.stepaward.business.net.bean.account.LoginResultBean;

import java.util.Map;

/**
 * 账号接口：多账号检查、验证码登录、账号登录。回调按各接口的数据类型解析后转交调用方
 */
public class AccountNetController {
    static final String PATH_CHECK_MANY_USER = "/api/account/checkManyUser";
    static final String PATH_LOGIN_BY_CODE = "/api/account/loginByCode";
    static final String PATH_LOGIN = "/api/account/login";

    public static void checkManyUser(String mobile, IResponse<? super CheckManyUserDto> response) {
        Network.post(CommonParams.buildUrl(PATH_CHECK_MANY_USER))
                .addParam("mobile", mobile)
                .execute(new IResponse<CheckManyUserDto>() {
                    @Override
                    public void onSuccess(CheckManyUserDto dto) {
                        response.onSuccess(dto);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        response.onFailure(code, msg);
                    }
                });
    }

    public static void loginByCode(String mobile, String code, IResponse<? super LoginResultBean> response) {
        Network.post(CommonParams.buildUrl(PATH_LOGIN_BY_CODE))
                .addParam("mobile", mobile)
                .addParam("code", code)
                .execute(new LoginForward(response));
    }

    public static void login(JSONObject params, IResponse<? super LoginResultBean> response) {
        RequestBuilder builder = Network.post(CommonParams.buildUrl(PATH_LOGIN));
        // Every entry becomes a request parameter as it is, with no guaranteed order. An empty
        // object sends a request with no parameters, and a null params object throws before any
        // request is built.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            builder.addParam(entry.getKey(), entry.getValue());
        }
        builder.execute(new LoginForward(response));
    }

    /** 直接实现带类型的 IResponse，网络层据此解析登录结果 */
    private static class LoginForward implements IResponse<LoginResultBean> {
        /**
         * Declared `? super` so that a listener for a supertype, such as IResponse<Object>, can
         * receive the login result.
         */
        private final IResponse<? super LoginResultBean> target;

        LoginForward(IResponse<? super LoginResultBean> target) {
            this.target = target;
        }

        @Override
        public void onSuccess(LoginResultBean bean) {
            target.onSuccess(bean);
        }

        @Override
        public void onFailure(String code, String msg) {
            target.onFailure(code, msg);
        }
    }
}
