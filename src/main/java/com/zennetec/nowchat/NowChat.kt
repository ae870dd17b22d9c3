package com.zennetec.nowchat

import android.app.Application

/** The chat module of the app: the application and the address of the instance it chats with. */
class NowChat(val application: Application, val hostUrl: String)
