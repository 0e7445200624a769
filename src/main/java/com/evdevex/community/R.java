package com.evdevex.community;

public final class R {}
