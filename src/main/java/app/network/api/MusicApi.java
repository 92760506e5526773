package app.network.api;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Fields go out under their annotation names, so answerright is sent as "isright". isDouble is an
 * int, not a boolean. isright and isappend are boxed Integer, unlike the int fields elsewhere.
 * Every call sends Authorization and device_id, including anonymous.
 */
public interface MusicApi {

    /**
     * 领取快速答题金币
     *
     * @param authHeader 头部字段用户信息
     * @param score      分数
     * @param isDouble   是否加倍
     * @param deviceId   设备唯一编号
     */
    @FormUrlEncoded
    @POST("/api/music/quick-ques-getcoin?app_id=7")
    Call<ResponseBody> quickQuestionGetCoin(@Header("Authorization") String authHeader,
                                 @Field("score") int score,
                                 @Field("is_double") int isDouble,
                                 @Field("device_id") String deviceId);

    /**
     * 消耗金币
     *
     * @param authHeader 头部字段用户信息
     * @param type       类型
     * @param deviceId   设备唯一编号
     */
    @FormUrlEncoded
    @POST("/api/music/coins-cost?app_id=7")
    Call<ResponseBody> coinsCost(@Header("Authorization") String authHeader,
                      @Field("type") int type,
                      @Field("device_id") String deviceId);

    /**
     * 提交题目答案的结果
     *
     * @param authHeader  头部字段用户信息
     * @param answerright 是否答对
     * @param questionid  题目id
     * @param deviceId    设备唯一编号
     */
    @FormUrlEncoded
    @POST("/api/music/answer-result?app_id=7")
    Call<ResponseBody> answerResult(@Header("Authorization") String authHeader,
                         @Field("isright") Integer answerright,
                         @Field("questionid") int questionid,
                         @Field("device_id") String deviceId);

    /**
     * 获取快速答题题目列表
     *
     * @param authHeader 头部字段用户信息
     * @param isappend   是否需要拼接数据
     * @param deviceId   设备唯一编号
     */
    @FormUrlEncoded
    @POST("/api/music/quick-ques-list?app_id=7")
    Call<ResponseBody> quickQuestionList(@Header("Authorization") String authHeader,
                              @Field("isappend") Integer isappend,
                              @Field("device_id") String deviceId);

    /**
     * @param authHeader 头部字段用户信息
     * @param deviceId   设备唯一编号
     */
    @FormUrlEncoded
    @POST("/api/music/anonymous?app_id=7")
    Call<ResponseBody> anonymous(@Header("Authorization") String authHeader,
                      @Field("device_id") String deviceId);

    /**
     * 获取单题列表
     *
     * @param authHeader 头部字段用户信息
     * @param level      获取第几套
     * @param deviceId   设备唯一编号
     */
    @FormUrlEncoded
    @POST("/api/music/single-ques-list?app_id=7")
    Call<ResponseBody> singleQuestionList(@Header("Authorization") String authHeader,
                               @Field("level") int level,
                               @Field("device_id") String deviceId);

    /**
     * 获取音乐配置
     *
     * @param authHeader 头部字段用户信息
     * @param deviceId   设备唯一编号
     */
    @FormUrlEncoded
    @POST("/api/music/config?app_id=7")
    Call<ResponseBody> config(@Header("Authorization") String authHeader,
                   @Field("device_id") String deviceId);

    /**
     * 获取答题卡题目列表
     *
     * @param authHeader 头部字段用户信息
     * @param deviceId   设备唯一编号
     */
    @FormUrlEncoded
    @POST("/api/music/card-ques-list?app_id=7")
    Call<ResponseBody> cardQuestionList(@Header("Authorization") String authHeader,
                             @Field("device_id") String deviceId);

}
