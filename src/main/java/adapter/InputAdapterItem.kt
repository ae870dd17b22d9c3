package adapter

import com.zennetec.mobilesky.parameter.adapter.ParameterAdapter
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.Input

/** One section's input list on a parameter page, with the adapter that shows it. */
class InputAdapterItem(
    val adapter: ParameterAdapter,
    val inputs: List<Input>?
)
