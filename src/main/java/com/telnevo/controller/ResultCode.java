/*
 * Outcomes a command can report; only ACCEPTED counts as accepted in CommandResult.
 */
package com.telnevo.controller;

public enum ResultCode {
    ACCEPTED,
    INVALID_VALUE,
    UNSUPPORTED,
    EVENT_IN_PROGRESS
}
