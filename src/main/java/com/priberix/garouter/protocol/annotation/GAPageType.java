package com.priberix.garouter.protocol.annotation;

/**
 * standard: a new holder each time; unique: at most one unique page on the stack; single: one
 * instance per page name, reused and moved to the top.
 */
public enum GAPageType {
    standard,
    unique,
    single
}
