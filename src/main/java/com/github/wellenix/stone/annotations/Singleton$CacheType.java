package com.github.wellenix.stone.annotations;

/**
 * Cache strength choices for Singleton, listed from weakest to strongest reference.
 */
public enum Singleton$CacheType {WEAK, SOFT, STRONG}
