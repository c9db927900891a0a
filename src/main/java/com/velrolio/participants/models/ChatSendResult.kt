/*
 * Body of the send-message reply, a single success flag.
 */
package com.velrolio.participants.models

class ChatSendResult(val success: Boolean)
