package com.ixriza.sdk.longlink

/** One asked-for reconnect, waiting in ReconnectHandler's queue. */
internal class ReconnectRequest
