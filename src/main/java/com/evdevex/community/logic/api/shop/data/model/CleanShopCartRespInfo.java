/*
 * Serializable payload with no fields; it carries nothing beyond its type.
 */
package com.evdevex.community.logic.api.shop.data.model;

import java.io.Serializable;

public class CleanShopCartRespInfo implements Serializable {}
