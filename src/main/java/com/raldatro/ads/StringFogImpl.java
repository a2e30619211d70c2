/*
 * Empty class with no fields or methods.
 */
package com.raldatro.ads;

public class StringFogImpl {
}
