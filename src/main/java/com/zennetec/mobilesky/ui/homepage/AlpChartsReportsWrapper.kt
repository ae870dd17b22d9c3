package com.zennetec.mobilesky.ui.homepage

import android.os.Parcelable
import com.zennetec.sdk.rest.models.clp.chart.ChartItem
import kotlinx.parcelize.Parcelize

/** The loaded charts of an ALP, by chart id, as kept in the parcel cache. */
@Parcelize
class AlpChartsReportsWrapper(var chartItems: Map<String, ChartItem>? = null) : Parcelable
