package com.evdevex.community.logic.xmpp.constant;

/**
 * This class holds no members; the enums named after it carry the push constants.
 */
public final class PushConstants {
}
