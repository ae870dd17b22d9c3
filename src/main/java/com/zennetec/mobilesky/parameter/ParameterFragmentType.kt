package com.zennetec.mobilesky.parameter

/** The screens of a parameter document: its template, or one of the modals editing an input. */
enum class ParameterFragmentType {
    PARAMETER_TEMPLATE_FRAGMENT,
    PARAMETER_STRING_MODAL_FRAGMENT,
    PARAMETER_ATTACHMENT_MODAL_FRAGMENT,
    PARAMETER_CHOICE_MODAL_FRAGMENT,
    PARAMETER_REFERENCE_LIST_MODAL_FRAGMENT,
    PARAMETER_RANKING_MODAL_FRAGMENT,
    PARAMETER_CUSTOM_MAP_MODAL_FRAGMENT,
}
