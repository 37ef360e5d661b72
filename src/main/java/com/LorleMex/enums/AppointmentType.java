/*
 * Two kinds of entry: an appointment or a note.
 */
package com.LorleMex.enums;

public enum AppointmentType {
	APPOINTMENT, NOTE
}
