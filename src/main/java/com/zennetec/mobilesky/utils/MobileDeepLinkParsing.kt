package com.zennetec.mobilesky.utils

import android.net.Uri
import app.deeplink.MobileDeepLinkParser
import deeplink.MobileDeepLink
import io.reactivex.rxjava3.core.Maybe

/**
 * The mobile deep link of a uri, if it is one: the parser's first result, empty when it has none
 * (parsing directly, after Quebec, the parser tells "no deep link" by the null that fromCallable
 * rejects with a NullPointerException).
 */
fun MobileDeepLinkParser.parseMobileLink(uri: Uri?): Maybe<MobileDeepLink> =
    Maybe.create { emitter ->
        val parsing = parse(uri).firstElement().subscribe(
            { emitter.onSuccess(it) },
            { if (it is NullPointerException) emitter.onComplete() else emitter.onError(it) },
            { emitter.onComplete() },
        )
        emitter.setCancellable { parsing.dispose() }
    }
