/*
 * Checked exception with no message or state of its own.
 */
package com.belrivel.http.remote.error;

public class ExpiredException extends Exception {}
