package custommap

import com.zennetec.sdk.rest.models.application.report.documents.custom_map.CustomMapTemplateModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ParameterData

/**
 * The ids a map bundle is asked for by: the map of the template's places, the template's default
 * provider, and the parameter document.
 */
class CustomMapRequest(parameterData: ParameterData?, customMapTemplateModel: CustomMapTemplateModel) {
    val customMapId: String? = customMapTemplateModel.items?.firstNotNullOfOrNull { it?.customMapId }
    val providerId: String? = customMapTemplateModel.defaultProviderId
    val documentId: String? = parameterData?.id
}
