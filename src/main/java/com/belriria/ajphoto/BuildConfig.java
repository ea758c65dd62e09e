package com.belriria.ajphoto;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
