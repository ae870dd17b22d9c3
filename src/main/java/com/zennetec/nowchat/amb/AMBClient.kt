package com.zennetec.nowchat.amb

import com.zennetec.nowchat.NowChat
import com.zennetec.nowchat.repo.SessionContextDao
import dagger.Lazy

/** The chat's live channel (AMB) to the instance, for the session in [sessionContextDao]. */
class AMBClient(
    private val clientProvider: BayeuxClientProvider,
    private val nowChat: Lazy<NowChat>,
    private val sessionContextDao: SessionContextDao,
)
