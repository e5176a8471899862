/*
 * Bundles sixteen no-argument callbacks, one per tappable entry of the Me screen, so the
 * composable receives navigation actions as plain lambdas.
 */
package app.me.ui

class MeClickParams(
    val 个人信息: () -> Unit,
    val 设置: () -> Unit,
    val 最近浏览: () -> Unit,
    val 我的优惠券: () -> Unit,
    val 我的预约: () -> Unit,
    val 量体数据: () -> Unit,
    val 全部订单: () -> Unit,
    val 待付款: () -> Unit,
    val 待发货: () -> Unit,
    val 待收货: () -> Unit,
    val 待评价: () -> Unit,
    val 收入: () -> Unit,
    val 开通vip: () -> Unit,
    val 关注收藏: () -> Unit,
    val 常见问题: () -> Unit,
    val 联系客服: () -> Unit
) {
    companion object
}
