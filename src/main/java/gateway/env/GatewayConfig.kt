/*
 * Holds the gateway environment and builds request URLs and a request-parameter string from it.
 * The environment starts as DEV and can be read anywhere but changed only inside GatewayConfig.
 * The nested providers fall back to it when no environment is passed. baseUrl and getRankUrl
 * return the same host for every environment value.
 */
package gateway.env

import app.json.JsonObject2

object GatewayConfig {
    
    /**
     * 环境类型枚举
     */
    enum class Environment {
        DEV,        // 开发环境
        TEST,       // 测试环境
        STAGING,    // 预发环境
        PRODUCTION  // 生产环境
    }
    
    /**
     * 当前环境配置
     */
    var environment: Environment = Environment.DEV
        /**
         * The private setter means only code inside this object can change the environment.
         */
        private set

    /**
     * 是否启用调试模式
     * 生产环境时为 false
     */
    private var debugEnabled: Boolean = environment != Environment.PRODUCTION

    /**
     * 根据环境获取基础 URL
     */
    fun baseUrl(environment: Environment): String {
        return when (environment) {
            Environment.DEV -> "https://gateway.service.example"
            Environment.TEST -> "https://gateway.service.example"
            Environment.STAGING -> "https://gateway.service.example"
            Environment.PRODUCTION -> "https://gateway.service.example"
        }
    }

    
    /**
     * 环境是否已设置
     */
    private var environmentSet: Boolean = environment == environment

    /**
     * The result wraps the body and URL parameters under fixed keys; for example postBody "{}"
     * gives an object with jalderel_post_body "{}" and jalderel_post_fillurl holding urlParams.
     */
    fun buildRequestParams(urlParams: JsonObject2, postBody: String): String {
        val params = JsonObject2()
        params.put("jalderel_post_body", postBody)
        params.put("jalderel_post_fillurl", urlParams)
        return params.toString()
    }
    
    /**
     * 歌手列表URL提供者
     */
    object SingerListUrlProvider {
        /**
         * Appends the singer-list path to baseUrl, so with no argument and environment DEV it
         * yields the gateway host plus /selnozo/v1/singer/list.
         */
        fun getSingerListUrl(environment: Environment = GatewayConfig.environment): String {
            val baseUrl = GatewayConfig.baseUrl(environment)
            return "$baseUrl/selnozo/v1/singer/list"
        }
    }
    
    /**
     * Rank接口URL提供者
     */
    object RankUrlProvider {
        fun getRankUrl(environment: Environment = GatewayConfig.environment): String {
            // Each branch holds a full URL instead of building it from baseUrl, and all four
            // branches hold the same string.
            return when (environment) {
                Environment.DEV -> "https://gateway.service.example/selnozo/v1/home/get_rank_selnozo"
                Environment.TEST -> "https://gateway.service.example/selnozo/v1/home/get_rank_selnozo"
                Environment.STAGING -> "https://gateway.service.example/selnozo/v1/home/get_rank_selnozo"
                Environment.PRODUCTION -> "https://gateway.service.example/selnozo/v1/home/get_rank_selnozo"
            }
        }
    }
}
