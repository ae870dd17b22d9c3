package com.zennetec.nowchat

import javax.inject.Scope

/** Scope of the objects that live as long as one chat session. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class NowChatScope
