/*
 * An item-view template whose groups and items are ListTemplateItem entries. It adds no fields of
 * its own, so all its data sits in SGVTemplateModel's lists. Its private companion is a
 * DocumentParceler bound to this class.
 */
package com.zennetec.sdk.rest.models.application.report.documents.templates.activity_stream

import android.os.Parcelable

import com.zennetec.sdk.rest.models.application.report.documents.DocumentParceler
import com.zennetec.sdk.rest.models.application.report.documents.templates.SGVGroup
import com.zennetec.sdk.rest.models.application.report.documents.templates.SGVTemplateModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.calendar.ListTemplateItem

import kotlinx.parcelize.Parcelize

@Parcelize
class ActivityStreamTemplateModel : SGVTemplateModel<SGVGroup<ListTemplateItem>, ListTemplateItem>(), Parcelable {
    private companion object : DocumentParceler<ActivityStreamTemplateModel>(ActivityStreamTemplateModel::class.java)
}
