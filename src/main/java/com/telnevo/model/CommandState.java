/*
 * Two controller states, each carrying the lowercase id that status output prints.
 */
package com.telnevo.model;

public enum CommandState {
    IDLE("idle"),
    IN_COMMAND("in-command");

    private final String id;

    CommandState(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }
}
