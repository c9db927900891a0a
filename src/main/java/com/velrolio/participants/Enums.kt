/*
 * Scans every EYES entry for a matching code, so "closed" gives CLOSE and an unmatched string
 * gives null.
 */
package com.velrolio.participants

fun findByCode(value: String): EYES? = EYES.values().find { it.getCode() == value }
