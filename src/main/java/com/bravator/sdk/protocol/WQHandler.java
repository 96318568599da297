/*
 * Declares WQHandler, an interface with no members to implement.
 */
package com.bravator.sdk.protocol;

public interface WQHandler {
}
