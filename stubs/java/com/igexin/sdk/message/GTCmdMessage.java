package com.igexin.sdk.message;

/**
 * Stand-in for the Getui push SDK's GTCmdMessage (not served): the result of a command sent to
 * the push service.
 */
public class GTCmdMessage {
}
