/*
 * Declares no methods; RecEntity implements it as a shared type.
 */
package com.bralaren.suteng.entity;

public interface ScanEntity {
}
