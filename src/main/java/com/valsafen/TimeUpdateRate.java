/*
 * Time update rate options; UNLIMITED is its single constant.
 */
package com.valsafen;

public enum TimeUpdateRate {
    UNLIMITED
}
