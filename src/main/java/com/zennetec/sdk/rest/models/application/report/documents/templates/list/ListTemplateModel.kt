package com.zennetec.sdk.rest.models.application.report.documents.templates.list

import android.os.Parcelable

import com.zennetec.sdk.rest.models.application.report.documents.DocumentParceler
import com.zennetec.sdk.rest.models.application.report.documents.templates.SGVGroup
import com.zennetec.sdk.rest.models.application.report.documents.templates.SGVTemplateModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.calendar.ListTemplateItem

import kotlinx.parcelize.Parcelize

@Parcelize
class ListTemplateModel : SGVTemplateModel<SGVGroup<ListTemplateItem>, ListTemplateItem>(), Parcelable {
    private companion object : DocumentParceler<ListTemplateModel>(ListTemplateModel::class.java)
}
