/*
 * Looks up the provider registered under the exact requested class and returns what it supplies; a
 * subclass or an unregistered class throws IllegalArgumentException.
 */
package com.zennetec.nowchat.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/** Builds the chat's view models from their providers, by class. */
class ViewModelFactory(
    private val viewModelMap: Map<Class<out ViewModel>, Provider<ViewModel>>,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val provider = viewModelMap[modelClass] ?: throw IllegalArgumentException("Unknown view model $modelClass")
        // The cast is unchecked, so each map entry must supply an instance of its key's class.
        return provider.get() as T
    }
}
