package com.zennetec.mobilesky.performance

import org.parceler.Parcel

/**
 * One traced transaction of the debug drawer: what was requested and how long its network, server
 * and web parts took, in milliseconds (null when not measured).
 */
@Parcel
data class TransactionDetail(
    val traceId: String? = null,
    val name: String? = null,
    val networkTime: Long? = null,
    val serverTime: Long? = null,
    val webTime: Long? = null,
)
