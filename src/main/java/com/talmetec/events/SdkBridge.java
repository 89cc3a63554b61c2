package com.talmetec.events;

/**
 * Named only in the keep-list of com/braravan/BraraVan.java; no member of it is called.
 */
public class SdkBridge {
}
