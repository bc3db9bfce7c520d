/*
 * An empty public class with no fields, methods or constructors declared.
 */
package com.chen.ad.common;

public class AdConfig {
}
