/*
 * Pairs a result code with a message; accepted is true only for ACCEPTED.
 */
package com.telnevo.controller;

public record CommandResult(ResultCode code, String message) {
    public boolean accepted() {
        return code == ResultCode.ACCEPTED;
    }
}
