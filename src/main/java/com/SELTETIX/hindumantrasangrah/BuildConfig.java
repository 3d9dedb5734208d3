package com.SELTETIX.hindumantrasangrah;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
