package models

import android.content.res.Resources
import com.zennetec.mobilesky.performance.TransactionDetail
import com.zennetec.sdk.EnvironmentSettings

/**
 * What the debug drawer shows of one traced transaction: the network, server and web times of
 * the detail, with the resources and instance version the rows are formatted with.
 */
class TransactionDetailModel(
    val resources: Resources,
    val detail: TransactionDetail,
    val apiVersion: EnvironmentSettings
) {
    val networkTime: Int? get() = detail.networkTime?.toInt()
    val serverTime: Int? get() = detail.serverTime?.toInt()
    val webTime: Int? get() = detail.webTime?.toInt()
}
