/*
 * Builds the Gson that reads document JSON into concrete model classes. Each polymorphic base type
 * gets an adapter that reads a discriminator, picks a subclass and asks the deserialization
 * context to read the same JSON as that subclass; the subclass has no adapter of its own, so it is
 * filled by reflection. CellFilter's reader matches "Type" against fixed strings rather than an
 * enum, and its writer serializes each filter as its runtime class so that the subclass fields are
 * written. A chart report first reads as the class ChartReportModel.getType reports, or plainly as
 * the base class when there is none, then reads again as LatestScoreModel when needed. PLAIN is
 * the fallback wherever reading the base type through the context would call the same adapter
 * again.
 */
package com.zennetec.sdk.rest.models.application.report.documents

import com.zennetec.sdk.rest.deserializers.ActionModelDeserializer
import com.zennetec.sdk.rest.models.application.report.documents.custom_map.CustomMapTemplateModel
import com.zennetec.sdk.rest.models.application.report.documents.filters.BooleanFilter
import com.zennetec.sdk.rest.models.application.report.documents.filters.BoxFilter
import com.zennetec.sdk.rest.models.application.report.documents.filters.CellFilter
import com.zennetec.sdk.rest.models.application.report.documents.filters.DateFilter
import com.zennetec.sdk.rest.models.application.report.documents.filters.DurationFilter
import com.zennetec.sdk.rest.models.application.report.documents.filters.ItemSorting
import com.zennetec.sdk.rest.models.application.report.documents.filters.ListFilter
import com.zennetec.sdk.rest.models.application.report.documents.filters.SliderFilter
import com.zennetec.sdk.rest.models.application.report.documents.filters.TextFilter
import com.zennetec.sdk.rest.models.application.report.documents.templates.TemplateModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.TemplateType
import com.zennetec.sdk.rest.models.application.report.documents.templates.action.ActionModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.activity_stream.ActivityStreamTemplateModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.cells.CellsTemplateModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.chart.ChartTemplateModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.form.FormScreenTemplateModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.list.ListTemplateModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.map.MapTemplateModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ParameterTemplateModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.redirections.RedirectionsTemplateModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.selrevan.SelreVanTemplateModel
import com.zennetec.sdk.rest.models.clp.chart.ChartReportModel
import com.zennetec.sdk.rest.models.clp.chart.score.BaseScoreReportModel
import com.zennetec.sdk.rest.models.clp.chart.score.LatestScoreModel
import com.zennetec.sdk.rest.models.dynamic_menu.AlpTabModel
import com.zennetec.sdk.rest.models.dynamic_menu.TabModel
import com.zennetec.sdk.rest.models.dynamic_menu.TabType
import com.zennetec.sdk.rest.models.sgv.cells.Cell
import com.zennetec.sdk.rest.models.sgv.cells.CellType
import com.zennetec.sdk.rest.models.sgv.cells.ChecklistCell
import com.zennetec.sdk.rest.models.sgv.cells.MediaCell
import com.zennetec.sdk.rest.models.sgv.cells.NumberCell
import com.zennetec.sdk.rest.models.sgv.cells.PdfMediaCell
import com.zennetec.sdk.rest.models.sgv.cells.RatingCell
import com.zennetec.sdk.rest.models.sgv.cells.TextCell
import com.zennetec.sdk.rest.models.sgv.cells.WorkflowCell
import com.zennetec.sdk.rest.models.sgv.views.LinearLayoutSGVModel
import com.zennetec.sdk.rest.models.sgv.views.SGVModel
import com.zennetec.sdk.rest.models.sgv.views.VideoPreviewSGVModel
import com.zennetec.sdk.rest.serializers.ActionModelSerializer

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializer

/**
 * Gson for documents: templates, cells, views and actions are read as the type their "Type"
 * names. A type without a model reads as null. An ALP tab reads as an AlpTabModel, a chart
 * report as the model of its "chartType" (a single score showing its latest value as a
 * LatestScoreModel), and a list's filter as the filter its "Type" names.
 */
object DocumentGson {
    /**
     * Has none of the adapters below, so fields read through it inside a plain tab or chart report
     * get none of them either.
     */
    private val PLAIN = Gson()

    /**
     * Built once from a default Gson; DocumentParceler reads and writes through it.
     */
    @JvmField
    val GSON: Gson = create(Gson())

    /**
     * Uses newBuilder, so the given Gson keeps its own settings and adapters and is itself left
     * unchanged.
     */
    @JvmStatic
    fun create(gson: Gson): Gson = gson.newBuilder()
        .registerTypeAdapter(TemplateModel::class.java, byType<TemplateModel, TemplateType> { type ->
            when (type) {
                // The when is exhaustive, so every TemplateType needs a class here; a JSON type
                // that matches no constant reads as null in byType.
                TemplateType.CELLS -> CellsTemplateModel::class.java
                TemplateType.LIST -> ListTemplateModel::class.java
                TemplateType.FORM_SCREEN -> FormScreenTemplateModel::class.java
                TemplateType.ACTIVITY_STREAM -> ActivityStreamTemplateModel::class.java
                TemplateType.REDIRECTIONS -> RedirectionsTemplateModel::class.java
                TemplateType.MAP -> MapTemplateModel::class.java
                TemplateType.PARAMETER -> ParameterTemplateModel::class.java
                TemplateType.CHART -> ChartTemplateModel::class.java
                TemplateType.SELREVAN -> SelreVanTemplateModel::class.java
                TemplateType.CUSTOM_MAP -> CustomMapTemplateModel::class.java
            }
        })
        .registerTypeAdapter(Cell::class.java, byType<Cell, CellType> { type ->
            when (type) {
                // For example, a cell whose Type reads as CellType.NUMBER is read as a NumberCell
                // with all of its JSON fields.
                CellType.TEXT -> TextCell::class.java
                CellType.NUMBER -> NumberCell::class.java
                CellType.MEDIA -> MediaCell::class.java
                CellType.PDF_MEDIA -> PdfMediaCell::class.java
                // RATING and SPANNABLE_RATING both map to RatingCell, so the model class alone
                // does not tell them apart.
                CellType.RATING, CellType.SPANNABLE_RATING -> RatingCell::class.java
                CellType.CHECKLIST -> ChecklistCell::class.java
                CellType.WORKFLOW -> WorkflowCell::class.java
            }
        })
        .registerTypeAdapter(SGVModel::class.java, byType<SGVModel, SGVModel.Type> { type ->
            when (type) {
                // A view whose Type is neither constant reads as null.
                SGVModel.Type.LINEAR_LAYOUT -> LinearLayoutSGVModel::class.java
                SGVModel.Type.VIDEO_PREVIEW -> VideoPreviewSGVModel::class.java
            }
        })
        .registerTypeAdapter(CellFilter::class.java, JsonDeserializer<CellFilter?> { json, _, context ->
            when (json.asJsonObject.get("Type")?.asString) {
                "LIST" -> ListFilter::class.java
                "TEXT" -> TextFilter::class.java
                "BOOLEAN" -> BooleanFilter::class.java
                "BOX" -> BoxFilter::class.java
                "DATE" -> DateFilter::class.java
                "SLIDER" -> SliderFilter::class.java
                "DURATION" -> DurationFilter::class.java
                "SORTING" -> ItemSorting::class.java
                else -> null
            }?.let { context.deserialize<CellFilter>(json, it) }
        })
        .registerTypeAdapter(CellFilter::class.java, JsonSerializer<CellFilter> { src, _, context ->
            context.serialize(src, src.javaClass)
        })
        .registerTypeAdapter(ActionModel::class.java, ActionModelDeserializer())
        .registerTypeAdapter(ActionModel::class.java, ActionModelSerializer())
        .registerTypeAdapter(TabModel::class.java, JsonDeserializer<TabModel> { json, _, context ->
            if (json.asJsonObject.get("Type")?.asString == TabType.ALP.name) {
                // Reached only when Type equals the constant name of TabType.ALP exactly;
                // AlpTabModel has no adapter here, so this does not call back into this
                // deserializer.
                context.deserialize(json, AlpTabModel::class.java)
            } else {
                // The plain Gson reads the base class, because going through the context would
                // call this same deserializer again without end.
                PLAIN.fromJson(json, TabModel::class.java)
            }
        })
        .registerTypeAdapter(ChartReportModel::class.java, JsonDeserializer<ChartReportModel> { json, _, context ->
            val report = ChartReportModel.getType(json)?.classOfChartReportModel?.let { context.deserialize<ChartReportModel>(json, it) }
                ?: PLAIN.fromJson(json, ChartReportModel::class.java)
            // A single score that shows its latest value is a latest-score chart, whose time series follows it.
            if (report is BaseScoreReportModel && report.showLatest) context.deserialize(json, LatestScoreModel::class.java) else report
        })
        .create()

    /**
     * Builds a deserializer that reads "Type" as the enum E, maps it to a subclass with modelClass
     * and reads the whole object as that subclass.
     */
    private inline fun <T, reified E : Enum<E>> byType(crossinline modelClass: (E) -> Class<out T>) =
        JsonDeserializer<T?> { json: JsonElement, _, context: JsonDeserializationContext ->
            val type: E? = context.deserialize(json.asJsonObject.get("Type"), E::class.java)
            // A missing or unrecognised Type gives a null model instead of an exception, while a
            // JSON value that is not an object throws IllegalStateException at asJsonObject.
            type?.let { context.deserialize<T>(json, modelClass(it)) }
        }
}
