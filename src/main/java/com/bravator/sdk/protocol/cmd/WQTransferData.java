/*
 * Declares WQTransferData, a class with no fields or methods.
 */
package com.bravator.sdk.protocol.cmd;

public class WQTransferData {
}
