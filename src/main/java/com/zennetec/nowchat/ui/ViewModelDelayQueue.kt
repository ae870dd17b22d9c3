package com.zennetec.nowchat.ui

import android.os.Handler
import android.os.Looper
import com.zennetec.nowchat.ui.models.InlineViewModel

/**
 * Paces the conversation list: when several new messages arrive at once, they are shown one after
 * another, [delayMillis] apart, rather than all at once.
 */
class ViewModelDelayQueue(private val delayMillis: Long = 600L) {
    private val handler = Handler(Looper.getMainLooper())
    private var shownCount = 0

    /** Hands [list] (newest first) to [show], revealing each item beyond those shown in turn. */
    fun submit(list: List<InlineViewModel>, show: (List<InlineViewModel>) -> Unit) {
        handler.removeCallbacksAndMessages(null)
        if (list.size <= shownCount + 1) {
            shownCount = list.size
            show(list)
            return
        }
        for (count in shownCount + 1..list.size) {
            handler.postDelayed({
                shownCount = count
                show(list.takeLast(count))
            }, (count - shownCount - 1) * delayMillis)
        }
    }

    fun clear() {
        handler.removeCallbacksAndMessages(null)
        shownCount = 0
    }
}
