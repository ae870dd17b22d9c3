package com.zennetec.mobilesky.utils

import android.net.Uri
import app.deeplink.MobileDeepLinkParser
import deeplink.MobileDeepLink
import io.reactivex.rxjava3.core.Maybe

/** The mobile deep link of a uri, if it is one: the parser's first result, empty when it has none. */
fun MobileDeepLinkParser.parseMobileLink(uri: Uri?): Maybe<MobileDeepLink> =
    Maybe.create { emitter ->
        val parsing = parse(uri).firstElement().subscribe(
            { emitter.onSuccess(it) },
            { emitter.onError(it) },
            { emitter.onComplete() },
        )
        emitter.setCancellable { parsing.dispose() }
    }
