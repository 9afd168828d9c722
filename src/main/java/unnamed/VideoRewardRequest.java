/*
 * Posts a reward claim for a watched rewarded video to a fixed path, sending type, step and money
 * as request parameters, and hands the JSON reply unparsed to the caller.
 */
package unnamed;

import com.obraren.tool.network.CommonParams;
import com.obraren.tool.network.Network;
import com.obraren.tool.network.response.IResponse;

import org.json.JSONObject;

/**
 * 看完激励视频后领取奖励的网络请求
 */
public class VideoRewardRequest {
    static final String PATH_VIDEO_REWARD = "/api/reward/video";

    public static void requestReward(int type, int step, int money, IResponse<JSONObject> response) {
        Network.post(CommonParams.buildUrl(PATH_VIDEO_REWARD))
                .addParam("type", type)
                .addParam("step", step)
                .addParam("money", money)
                .execute(response);
    }
}
