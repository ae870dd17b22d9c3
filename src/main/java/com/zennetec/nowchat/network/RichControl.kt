package com.zennetec.nowchat.network

/** The rich controls a virtual agent sends; output controls only show content and wait for no answer. */
enum class RichControl(val uiType: String, val isOutput: Boolean = false) {
    TOPIC_PICKER("TopicPicker"),
    INPUT_TEXT("InputText"),
    FILE_UPLOAD("FileUpload"),
    DATE_PICKER("Date"),
    DATE_TIME_PICKER("DateTime"),
    TIME_PICKER("Time"),
    BOOLEAN("Boolean"),
    PICKER("Picker"),
    CUSTOM("CustomControl"),
    MULTI_SELECT("Multiselect"),
    SYSTEM_ERROR("SystemError"),
    OUTPUT_CARD("OutputCard", isOutput = true),
    UNKNOWN("")
}
