/*
 * Every state is a singleton except ShowCategories and Navigate, which carry data and compare by
 * content; consumers branch on the concrete type.
 */
package settings

import com.zennetec.sdk.rest.responces.Category

/** What the notification preferences screen shows, and where it goes next. */
abstract class UiState {
    object SwitchChecked : UiState()
    object SwitchNotChecked : UiState()
    object SwitchEnabled : UiState()
    object SwitchDisabled : UiState()
    object ShowProgressBar : UiState()
    object HideProgressBar : UiState()
    data class ShowCategories(val categories: List<Category>) : UiState()
    object HideCategories : UiState()
    object NoNetwork : UiState()
    /**
     * Emitted only on the ViewModel's navigation stream.
     */
    data class Navigate(val categoryId: String, val categoryName: String) : UiState()
}
