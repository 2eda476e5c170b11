package com.ss.arison;

/** Posted when the user name shown in the prompt changes. */
public class UserNameChangedEvent {
}
