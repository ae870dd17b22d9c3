package com.zennetec.mobilesky.ui.documents.templates.activitystream

import android.media.MediaDataSource
import com.zennetec.storage.FileVault
import logging.Logger
import java.io.FileInputStream
import java.io.IOException

/**
 * Media data source that reads a file kept in the [FileVault] on demand,
 * so that it can be handed to a media player without loading it whole.
 */
class VaultMediaDataSource(private val fileVault: FileVault, private vararg val nameSpace: String) : MediaDataSource() {
    /**
     * Opened at construction, so the file must already exist in the vault.
     */
    private var stream: FileInputStream = fileVault.openStream(*nameSpace)

    private var position = 0

    @Throws(IOException::class)
    override fun close() {
        stream.close()
    }

    override fun getSize(): Long {
        return fileVault.sizeOf(*nameSpace)
    }

    @Throws(IOException::class)
    override fun readAt(pos: Long, buffer: ByteArray, offset: Int, length: Int): Int {
        if (pos < position) {
            // The stream cannot seek backwards, so it is reopened from the start
            Logger.debug("Resetting stream!  this is not efficient!")
            stream.close()
            stream = fileVault.openStream(*nameSpace)
            position = 0
        }

        // skip can move fewer bytes than asked, so position adds the actual count; from 100 to pos
        // 4096 it asks for 3996.
        position += stream.skip(pos - position).toInt()
        val read = stream.read(buffer, offset, length)
        // At end of file, read returns -1, which is passed back unchanged without moving position.
        if (read > 0) {
            position += read
        }

        return read
    }

    class Factory {
        fun create(fileVault: FileVault, vararg nameSpace: String) = VaultMediaDataSource(fileVault, *nameSpace)
    }
}
