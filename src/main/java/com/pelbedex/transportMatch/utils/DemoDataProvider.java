/*
 * Declares an empty class with no fields or methods.
 */
package com.pelbedex.transportMatch.utils;

public class DemoDataProvider {
}
