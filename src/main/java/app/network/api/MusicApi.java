package app.network.api;

import h.g0;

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
    @l.j0.d
    @l.j0.l_2("/api/music/quick-ques-getcoin?app_id=7")
    l.b<g0> quickQuestionGetCoin(@l.j0.h_2("Authorization") String authHeader,
                                 @l.j0.b("score") int score,
                                 @l.j0.b("is_double") int isDouble,
                                 @l.j0.b("device_id") String deviceId);

    /**
     * 消耗金币
     *
     * @param authHeader 头部字段用户信息
     * @param type       类型
     * @param deviceId   设备唯一编号
     */
    @l.j0.d
    @l.j0.l_2("/api/music/coins-cost?app_id=7")
    l.b<g0> coinsCost(@l.j0.h_2("Authorization") String authHeader,
                      @l.j0.b("type") int type,
                      @l.j0.b("device_id") String deviceId);

    /**
     * 提交题目答案的结果
     *
     * @param authHeader  头部字段用户信息
     * @param answerright 是否答对
     * @param questionid  题目id
     * @param deviceId    设备唯一编号
     */
    @l.j0.d
    @l.j0.l_2("/api/music/answer-result?app_id=7")
    l.b<g0> answerResult(@l.j0.h_2("Authorization") String authHeader,
                         @l.j0.b("isright") Integer answerright,
                         @l.j0.b("questionid") int questionid,
                         @l.j0.b("device_id") String deviceId);

    /**
     * 获取快速答题题目列表
     *
     * @param authHeader 头部字段用户信息
     * @param isappend   是否需要拼接数据
     * @param deviceId   设备唯一编号
     */
    @l.j0.d
    @l.j0.l_2("/api/music/quick-ques-list?app_id=7")
    l.b<g0> quickQuestionList(@l.j0.h_2("Authorization") String authHeader,
                              @l.j0.b("isappend") Integer isappend,
                              @l.j0.b("device_id") String deviceId);

    /**
     * @param authHeader 头部字段用户信息
     * @param deviceId   设备唯一编号
     */
    @l.j0.d
    @l.j0.l_2("/api/music/anonymous?app_id=7")
    l.b<g0> anonymous(@l.j0.h_2("Authorization") String authHeader,
                      @l.j0.b("device_id") String deviceId);

    /**
     * 获取单题列表
     *
     * @param authHeader 头部字段用户信息
     * @param level      获取第几套
     * @param deviceId   设备唯一编号
     */
    @l.j0.d
    @l.j0.l_2("/api/music/single-ques-list?app_id=7")
    l.b<g0> singleQuestionList(@l.j0.h_2("Authorization") String authHeader,
                               @l.j0.b("level") int level,
                               @l.j0.b("device_id") String deviceId);

    /**
     * 获取音乐配置
     *
     * @param authHeader 头部字段用户信息
     * @param deviceId   设备唯一编号
     */
    @l.j0.d
    @l.j0.l_2("/api/music/config?app_id=7")
    l.b<g0> config(@l.j0.h_2("Authorization") String authHeader,
                   @l.j0.b("device_id") String deviceId);

    /**
     * 获取答题卡题目列表
     *
     * @param authHeader 头部字段用户信息
     * @param deviceId   设备唯一编号
     */
    @l.j0.d
    @l.j0.l_2("/api/music/card-ques-list?app_id=7")
    l.b<g0> cardQuestionList(@l.j0.h_2("Authorization") String authHeader,
                             @l.j0.b("device_id") String deviceId);

}
