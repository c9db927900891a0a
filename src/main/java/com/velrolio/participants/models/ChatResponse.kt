package com.velrolio.participants.models

/**
 * Chat poll answer; the refresh rates are in seconds.
 */
class ChatResponse(val refreshRate: Long, val refreshRateIdle: Long, val messages: List<ChatMessage>)
