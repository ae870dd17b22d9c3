package com.zennetec.mobilesky.ui.documents.templates.activitystream

import android.os.Parcelable
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionModel
import kotlinx.parcelize.Parcelize

/** An entry of a screen's bottom action sheet: its title and the action it runs. */
@Parcelize
data class BottomSheetMenuItem(
    val id: String? = null,
    val title: String? = null,
    val actionModel: ActionModel? = null,
) : Parcelable
