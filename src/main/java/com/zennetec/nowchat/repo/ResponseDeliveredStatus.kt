package com.zennetec.nowchat.repo

/** Whether a virtual agent's prompt has been answered. */
enum class ResponseDeliveredStatus {
    DELIVERED_OR_NA,
    AWAITING_USER_RESPONSE,
    UNANSWERED_PAST_ITEM
}
