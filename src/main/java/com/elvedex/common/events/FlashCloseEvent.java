package com.elvedex.common.events;

/** Posted when the hot-start splash ad screen (FlashAdActivity) is destroyed. */
public class FlashCloseEvent {
}
