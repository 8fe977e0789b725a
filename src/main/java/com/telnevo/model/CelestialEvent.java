/*
 * Immutable pair of an event's description text and its owner's name.
 */
package com.telnevo.model;

public record CelestialEvent(String description, String owner) {
}
