/*
 * On subscribe, passes a parameter document through unchanged. First it logs one warning if the
 * template has a GPS variable and neither fine nor coarse location is granted. The reported flag
 * allows one warning per helper instance until reset is called.
 */
package parameterdocument

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.zennetec.sdk.rest.models.application.report.documents.FullDocumentNetworkModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.ParameterTemplateModel
import com.zennetec.sdk.rest.models.application.report.documents.templates.parameter.VariableType
import io.reactivex.rxjava3.core.Single
import logging.Logger

/**
 * Checks, for a parameter document with a GPS variable, that the app may read the location. A
 * missing permission is reported once until reset, and the document goes on without a position.
 */
class ParameterDocumentLocationPermissionHelper(private val context: Context) {
    private var reported = false

    fun checkLocationPermission(document: FullDocumentNetworkModel): Single<FullDocumentNetworkModel> =
        Single.fromCallable {
            val template = document.getTemplate() as? ParameterTemplateModel
            // False when the template is not a parameter template or has no variables; null
            // variables do not match.
            val needsLocation = template?.variables?.any { it?.type == VariableType.GPS } == true
            if (needsLocation && !reported && !hasLocationPermission()) {
                Logger.warn("Document %s reads the GPS position, but location permission is not granted", document.getId())
                // Set only when the warning is logged, so checks made while permission is granted
                // never use up the single warning.
                reported = true
            }
            document
        }

    fun reset() {
        reported = false
    }

    /**
     * Either permission is enough: fine or coarse.
     */
    private fun hasLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
}
