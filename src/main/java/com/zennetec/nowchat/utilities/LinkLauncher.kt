package com.zennetec.nowchat.utilities

import com.zennetec.nowchat.NowChat
import com.zennetec.nowchat.helpers.UrlUtils

/** Opens the links of chat messages; relative addresses are on the instance. */
class LinkLauncher(
    private val urlUtils: UrlUtils,
    private val nowChat: NowChat,
)
