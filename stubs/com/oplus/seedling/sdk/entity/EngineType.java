/*
 * Stand-in for the seedling engine SDK (com.oplus.seedling.sdk) of the seedling card host,
 * another program: the engine that renders a host's seedling cards, the full one or the lite one.
 */
package com.oplus.seedling.sdk.entity;

public enum EngineType {
    STANDARD,
    LITE
}
