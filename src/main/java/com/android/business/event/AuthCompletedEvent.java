package com.android.business.event;

/**
 * Posted when an authentication step (real name, bank card) is completed.
 */
public class AuthCompletedEvent {
}
