/*
 * Holds the order counts, income figures and VIP texts; every field has a default, so MeParams()
 * needs no arguments.
 */
package app.me.ui

data class MeParams(
    val 待付款: Int = 0,
    val 待发货: Int = 0,
    val 待收货: Int = 0,
    val 待评价: Int = 0,
    val 优惠券数: Int = 0,
    val 预约数: Int = 0,
    val 量体数: Int = 0,
    val 浏览数: Int = 0,
    val 商品收入: Float = 0.0f,
    val 邀请收入: Float = 0.0f,
    val 累计收入: Float = 0.0f,
    val vip: String = "VIP",
    val vipDesc: String = "开通会员，省钱赚钱开启副业",
    val vipDate: String = ""
)
