package com.zennetec.nowchat.utilities

/** Renders the Markdown of chat messages. */
class MarkdownUtils
